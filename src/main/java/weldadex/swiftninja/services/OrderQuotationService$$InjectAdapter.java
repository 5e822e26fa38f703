/*
 * Builds and fills OrderQuotationService instances for the Dagger object graph. attach looks up
 * bindings for the three injected field types through the Linker, and getDependencies reports them
 * as members-injection dependencies. injectMembers copies each binding's value into the service
 * field of the same name. get creates a new instance and injects it, so every call returns a
 * separate object. attach has to run first, because the binding fields stay null until then.
 */
package weldadex.swiftninja.services;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;

/**
 * A {@link dagger.internal.Binding} and {@link MembersInjector} for {@link OrderQuotationService}.
 */
public final class OrderQuotationService$$InjectAdapter extends Binding<OrderQuotationService> implements Provider<OrderQuotationService>, MembersInjector<OrderQuotationService> {
  private Binding<Bus> bus;
  private Binding<IServiceManager> mServiceManager;
  private Binding<RestClient> mRestClient;

  /**
   * Creates {@link dagger.internal.Binding}-based Injector implementation for {@link OrderQuotationService}.
   */
  public OrderQuotationService$$InjectAdapter() {
    // The first key names the provided type and the second the members-injection entry; both must
    // match the strings other bindings use to request this one.
    super("weldadex.swiftninja.services.OrderQuotationService", "members/weldadex.swiftninja.services.OrderQuotationService", NOT_SINGLETON, OrderQuotationService.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", OrderQuotationService.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", OrderQuotationService.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", OrderQuotationService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Nothing goes into getBindings because get uses the no-argument constructor; all three
    // dependencies are needed only for field injection.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(mRestClient);
  }

  @Override
  public OrderQuotationService get() {
    OrderQuotationService result = new OrderQuotationService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OrderQuotationService object) {
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
    object.mRestClient = mRestClient.get();
  }
}

/*
 * Wires three fields of the route selection presenter from Dagger bindings. attach asks the Linker
 * for one binding per key (Bus, RestClient, IServiceManager). getDependencies reports those
 * bindings as members-injection dependencies. injectMembers copies each binding's value into the
 * presenter's package-visible fields, so attach must run before injectMembers, because the binding
 * fields stay null until then.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;

public final class RouteSelectionPresenterImpl$$InjectAdapter extends Binding<RouteSelectionPresenterImpl>
    implements MembersInjector<RouteSelectionPresenterImpl> {
  private Binding<Bus> bus;
  private Binding<RestClient> mRestClient;
  private Binding<IServiceManager> mServiceManager;

  public RouteSelectionPresenterImpl$$InjectAdapter() {
    // A null provide key together with a "members/" key means this binding only fills fields and
    // never constructs the presenter; false marks it as not a singleton.
    super(null, "members/weldadex.swiftninja.presenters.impl.RouteSelectionPresenterImpl", false, RouteSelectionPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each key is a fully qualified type name; the presenter class is passed as the requester, and
    // this adapter's class loader resolves the type.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RouteSelectionPresenterImpl.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", RouteSelectionPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", RouteSelectionPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bindings go into the members set and not the get set, because they are used only when
    // fields are filled.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public void injectMembers(RouteSelectionPresenterImpl object) {
    // Each get() asks the linked binding for a value at the moment of injection.
    object.bus = bus.get();
    object.mRestClient = mRestClient.get();
    object.mServiceManager = mServiceManager.get();
  }
}

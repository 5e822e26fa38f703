/*
 * Dagger 1 binding that builds AccessTokenService instances and fills their three @Inject fields.
 * attach asks the Linker for the bindings of the shared-preferences repository, the RestClient and
 * the Otto Bus, each keyed by its fully qualified type name. getDependencies reports them, and
 * injectMembers copies each binding's value into the service. attach must run before get or
 * injectMembers, or the binding fields are still null.
 */
package weldadex.swiftninja.services;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A binding representing a service that can inject its annotated dependencies.
 */
@SuppressWarnings("ALL")
public final class AccessTokenService$$InjectAdapter extends Binding<AccessTokenService>
    implements Provider<AccessTokenService>, MembersInjector<AccessTokenService> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<RestClient> mRestClient;
  private Binding<Bus> bus;

  public AccessTokenService$$InjectAdapter() {
    // The false flag marks the binding as not a singleton, so each get() builds a fresh service.
    super("weldadex.swiftninja.services.AccessTokenService", "members/weldadex.swiftninja.services.AccessTokenService", false, AccessTokenService.class);
  }

  @Override
  public void attach(Linker linker) {
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", AccessTokenService.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", AccessTokenService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AccessTokenService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go only into the members-injection set, because the service is built with its
    // no-argument constructor rather than through constructor injection.
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(bus);
  }

  @Override
  public AccessTokenService get() {
    AccessTokenService result = new AccessTokenService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccessTokenService object) {
    // The target fields are package-private, which this same-package class relies on to assign
    // them directly.
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mRestClient = mRestClient.get();
    object.bus = bus.get();
  }

}

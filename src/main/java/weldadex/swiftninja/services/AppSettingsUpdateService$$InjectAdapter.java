/*
 * Dagger 1 binding that builds AppSettingsUpdateService instances and fills their two @Inject
 * fields. attach looks up the shared-preferences repository and RestClient bindings by type name.
 * getDependencies lists them for members injection, and injectMembers assigns their values. get
 * combines construction with injection, so it needs attach to have run first.
 */
package weldadex.swiftninja.services;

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
public final class AppSettingsUpdateService$$InjectAdapter extends Binding<AppSettingsUpdateService>
    implements Provider<AppSettingsUpdateService>, MembersInjector<AppSettingsUpdateService> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<RestClient> mRestClient;

  public AppSettingsUpdateService$$InjectAdapter() {
    // The false flag means the binding is not a singleton, so each get() returns a new service.
    super("weldadex.swiftninja.services.AppSettingsUpdateService", "members/weldadex.swiftninja.services.AppSettingsUpdateService", false, AppSettingsUpdateService.class);
  }

  @Override
  public void attach(Linker linker) {
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", AppSettingsUpdateService.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", AppSettingsUpdateService.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members-injection set only, since the service has a no-argument constructor
    // and no injected constructor.
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mRestClient);
  }

  @Override
  public AppSettingsUpdateService get() {
    // A fresh instance is injected before being returned, so callers never see null dependencies.
    AppSettingsUpdateService result = new AppSettingsUpdateService();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppSettingsUpdateService object) {
    // The fields are assigned directly, which requires them to stay package-private.
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mRestClient = mRestClient.get();
  }

}

/*
 * Dagger adapter that creates and fills OpenRouteTab. attach asks the Linker for the bindings of
 * ISharedPreferencesRepository and RestClient. injectMembers copies each binding's current value
 * into the fragment's matching field. get builds a fragment with the no-argument constructor and
 * injects it, so attach must run before get or injectMembers.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * Binding for weldadex.swiftninja.views.slidingtab.layouts.OpenRouteTab
 */
public final class OpenRouteTab$$InjectAdapter extends Binding<OpenRouteTab> implements Provider<OpenRouteTab>, MembersInjector<OpenRouteTab> {
  private Binding<RestClient> mRestClient;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public OpenRouteTab$$InjectAdapter() {
    // The provide key, members key, false singleton flag and required-by class are handed to
    // Binding.
    super("weldadex.swiftninja.views.slidingtab.layouts.OpenRouteTab",
        "members/weldadex.swiftninja.views.slidingtab.layouts.OpenRouteTab",
        false,
        OpenRouteTab.class);
  }

  @Override
  public void attach(Linker linker) {
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding(
        "weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", OpenRouteTab.class,
        getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding(
        "weldadex.swiftninja.rest.RestClient", OpenRouteTab.class,
        getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    // Both bindings are reported as member-injection dependencies, so the Linker resolves them
    // before injectMembers reads them.
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mRestClient);
  }

  @Override
  public OpenRouteTab get() {
    OpenRouteTab result = new OpenRouteTab();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(OpenRouteTab object) {
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mRestClient = mRestClient.get();
  }
}

/*
 * Creates and fills WaypointTab fragments for the Dagger object graph. attach asks the Linker for
 * the RestClient and ISharedPreferencesRepository bindings, and getDependencies reports both as
 * dependencies for member injection. injectMembers copies each binding's current value into the
 * tab's package-visible fields, and get builds a tab with the no-argument constructor and then
 * injects it. attach must run before get or injectMembers, because the two binding fields are null
 * until then.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class WaypointTab$$InjectAdapter extends Binding<WaypointTab> implements Provider<WaypointTab>, MembersInjector<WaypointTab> {
  private Binding<RestClient> mRestClient;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public WaypointTab$$InjectAdapter() {
    // The first key serves get and the members/ key serves injectMembers. false marks the binding
    // as not a singleton, so every call to get returns a new tab.
    super("weldadex.swiftninja.views.slidingtab.layouts.WaypointTab", "members/weldadex.swiftninja.views.slidingtab.layouts.WaypointTab", false, WaypointTab.class);
  }

  @Override
  public void attach(Linker linker) {
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", WaypointTab.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", WaypointTab.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  @Override
  public WaypointTab get() {
    WaypointTab result = new WaypointTab();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WaypointTab object) {
    object.mRestClient = mRestClient.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }
}

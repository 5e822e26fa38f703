/*
 * Supplies Dagger with a members-only injector for WaypointListAdapter. attach resolves the
 * ISharedPreferencesRepository binding through the linker by its key string. getDependencies
 * reports that binding so the graph links it too. injectMembers then writes the resolved instance
 * into the adapter's field, so attach must run before injectMembers or the binding is still null.
 */
package weldadex.swiftninja.views.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A helper that can inject fields annotated with {@code @Inject}.
 */
public final class WaypointListAdapter$$InjectAdapter extends Binding<WaypointListAdapter>
    implements MembersInjector<WaypointListAdapter> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public WaypointListAdapter$$InjectAdapter() {
    // The null provide key and false singleton flag register this binding only under the members
    // key, for member injection.
    super(null, "members/weldadex.swiftninja.views.adapters.WaypointListAdapter", false, WaypointListAdapter.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", WaypointListAdapter.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  @SuppressWarnings("unchecked")
  @Override public void injectMembers(WaypointListAdapter object) {
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }
}

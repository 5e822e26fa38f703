/*
 * Lets Dagger's object graph fill the three @Inject fields of WaypointPresenterImpl on an existing
 * instance. attach looks up a binding for each dependency by its type key, getDependencies reports
 * those bindings to the graph, and injectMembers copies each binding's value into the matching
 * presenter field. attach must run first, because until it does the three binding fields are null.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A binding for {@link WaypointPresenterImpl}'s
 * members.
 */
public final class WaypointPresenterImpl$$InjectAdapter extends Binding<WaypointPresenterImpl> implements MembersInjector<WaypointPresenterImpl> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<Bus> bus;
  private Binding<IServiceManager> mServiceManager;

  public WaypointPresenterImpl$$InjectAdapter() {
    // The null provider key means this binding cannot build a presenter; it only injects members
    // into one. The "members/" key and the false singleton flag go with that role.
    super(null, "members/weldadex.swiftninja.presenters.impl.WaypointPresenterImpl", false, WaypointPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Each lookup uses the dependency's fully qualified type name as its key and records the
    // presenter class as the type that requires it.
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", WaypointPresenterImpl.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WaypointPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", WaypointPresenterImpl.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's transitive dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the member-injection set rather than getBindings, since they feed fields
    // and not a constructor.
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying their dependencies.
   */
  @Override
  public void injectMembers(WaypointPresenterImpl object) {
    // Each get() asks the linked binding for its current instance, so the presenter receives
    // whatever scope that binding applies.
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
  }
}

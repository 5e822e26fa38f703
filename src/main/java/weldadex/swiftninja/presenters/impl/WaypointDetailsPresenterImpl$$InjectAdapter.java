/*
 * Dagger adapter that fills the three injected fields of WaypointDetailsPresenterImpl: attach
 * looks up one binding per field through the linker, getDependencies reports them as
 * members-injection dependencies, and injectMembers copies each binding's current value into the
 * matching field. attach must run before injectMembers, because the binding fields stay null until
 * then.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class WaypointDetailsPresenterImpl$$InjectAdapter
    extends Binding<WaypointDetailsPresenterImpl>
    implements MembersInjector<WaypointDetailsPresenterImpl> {
  private Binding<Bus> bus;
  private Binding<IServiceManager> mServiceManager;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public WaypointDetailsPresenterImpl$$InjectAdapter() {
    // The key uses the "members/" prefix and no provide key is passed, so this binding only
    // injects an existing instance and does not construct one.
    super(null, "members/weldadex.swiftninja.presenters.impl.WaypointDetailsPresenterImpl", false, WaypointDetailsPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are requested by fully qualified type name, with the presenter class recorded as
    // the requester.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WaypointDetailsPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", WaypointDetailsPresenterImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", WaypointDetailsPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These go into the members-injection set, not the get set, because they are only needed when
    // fields are filled.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  @Override
  public void injectMembers(WaypointDetailsPresenterImpl object) {
    // Each get() runs when injectMembers is called, so the presenter receives whatever each
    // binding supplies at that moment.
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }
}

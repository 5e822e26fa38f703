/*
 * Wires three fields of the scan confirmation presenter from Dagger bindings. attach resolves a
 * binding for each of Bus, ISharedPreferencesRepository and IServiceManager. getDependencies
 * declares them as members-injection dependencies. injectMembers assigns their values to the
 * presenter's package-visible fields, so attach has to run before injectMembers.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class ScanConfirmationPresenterImpl$$InjectAdapter extends Binding<ScanConfirmationPresenterImpl>
    implements MembersInjector<ScanConfirmationPresenterImpl> {
  private Binding<Bus> bus;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<IServiceManager> mServiceManager;

  public ScanConfirmationPresenterImpl$$InjectAdapter() {
    // A null provide key and a "members/" key make this a binding that only fills fields; false
    // means it is not a singleton.
    super(null, "members/weldadex.swiftninja.presenters.impl.ScanConfirmationPresenterImpl", false, ScanConfirmationPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The keys are fully qualified type names, resolved with this adapter's class loader on behalf
    // of the presenter class.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ScanConfirmationPresenterImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", ScanConfirmationPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", ScanConfirmationPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // These are listed as members dependencies because they are used only by injectMembers.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public void injectMembers(ScanConfirmationPresenterImpl object) {
    // Each value is fetched from its binding when injection happens.
    object.bus = bus.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mServiceManager = mServiceManager.get();
  }
}

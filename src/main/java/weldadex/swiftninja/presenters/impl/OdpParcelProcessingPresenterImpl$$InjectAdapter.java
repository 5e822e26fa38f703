/*
 * Dagger members-injection adapter that fills the Bus, service manager and shared-preferences
 * fields of OdpParcelProcessingPresenterImpl. The linker calls attach first to resolve each
 * dependency by its fully qualified type name. getDependencies then lists those bindings for
 * linking and validation. injectMembers copies each binding's instance into the presenter's
 * package-private fields.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class OdpParcelProcessingPresenterImpl$$InjectAdapter extends Binding<OdpParcelProcessingPresenterImpl>implements MembersInjector<OdpParcelProcessingPresenterImpl>
{
  private Binding<Bus> bus;
  private Binding<IServiceManager> mServiceManager;
  private Binding<ISharedPreferencesRepository> mSharedPrefs;
  
  public OdpParcelProcessingPresenterImpl$$InjectAdapter()
  {
    // The null provide key means this adapter only injects members of a presenter that already
    // exists and never constructs one.
    super(null, "members/weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl", false, weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl.class);
  }
  
  @Override public void attach(Linker linker)
  {
    // The presenter class is named as the requester, so a missing binding is reported against it.
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>)linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl.class, getClass().getClassLoader());
    mSharedPrefs = (Binding<ISharedPreferencesRepository>)linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl.class, getClass().getClassLoader());
  }
  
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // These go into the members-injection set only, because the presenter has no injected
    // constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(mSharedPrefs);
  }
  
  @Override public void injectMembers(OdpParcelProcessingPresenterImpl object)
  {
    // The bindings are null until attach has run, so calling this earlier throws a
    // NullPointerException.
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
    object.mSharedPrefs = mSharedPrefs.get();
  }
  
}

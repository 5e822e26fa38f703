/*
 * Fills ReschedulePresenterImpl's @Inject fields mServiceManager and bus from Dagger's object
 * graph. attach looks up the IServiceManager and Bus bindings by their fully qualified key strings
 * and must run before injectMembers, which reads each binding's instance into the presenter.
 * getDependencies reports both bindings so the graph can link them.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;

/**
 * A binding representing an object's field set.
 */
public final class ReschedulePresenterImpl$$InjectAdapter extends Binding<ReschedulePresenterImpl>
    implements MembersInjector<ReschedulePresenterImpl> {

  private Binding<IServiceManager> mServiceManager;

  private Binding<Bus> bus;

  public ReschedulePresenterImpl$$InjectAdapter() {
    // The null provide key means this adapter only injects members of an existing presenter; false
    // marks it as not a singleton.
    super(null, "members/weldadex.swiftninja.presenters.impl.ReschedulePresenterImpl", false,
        ReschedulePresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", ReschedulePresenterImpl.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", ReschedulePresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(ReschedulePresenterImpl object) {
    object.mServiceManager = mServiceManager.get();
    object.bus = bus.get();
  }

}

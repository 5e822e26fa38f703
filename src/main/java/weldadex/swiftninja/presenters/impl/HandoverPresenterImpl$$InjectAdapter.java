/*
 * Supplies the two injected fields of HandoverPresenterImpl, the Otto Bus and the IServiceManager,
 * from Dagger's object graph: attach looks up a binding for each by its class-name key,
 * getDependencies lists both as member-injection dependencies, and injectMembers copies each bound
 * instance into the presenter's package-visible fields.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;

public final class HandoverPresenterImpl$$InjectAdapter extends Binding<HandoverPresenterImpl> implements MembersInjector<HandoverPresenterImpl> {
  private Binding<Bus> bus;
  private Binding<IServiceManager> mServiceManager;

  public HandoverPresenterImpl$$InjectAdapter() {
    // The null provide key and false singleton flag make this a members-only binding that never
    // constructs the presenter.
    super(null, "members/weldadex.swiftninja.presenters.impl.HandoverPresenterImpl", false, HandoverPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HandoverPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", HandoverPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public void injectMembers(HandoverPresenterImpl object) {
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
  }

}

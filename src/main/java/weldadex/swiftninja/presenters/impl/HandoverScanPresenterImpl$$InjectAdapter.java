/*
 * Fills the Bus field of HandoverScanPresenterImpl from Dagger's object graph: attach requests the
 * binding keyed by the Bus class name, getDependencies records it as a member-injection
 * dependency, and injectMembers assigns its instance.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HandoverScanPresenterImpl$$InjectAdapter extends Binding<HandoverScanPresenterImpl> implements MembersInjector<HandoverScanPresenterImpl> {
  private Binding<Bus> bus;

  public HandoverScanPresenterImpl$$InjectAdapter() {
    // A null provide key and false singleton flag mean the binding only injects members.
    super(null, "members/weldadex.swiftninja.presenters.impl.HandoverScanPresenterImpl", false, HandoverScanPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HandoverScanPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(HandoverScanPresenterImpl object) {
    object.bus = bus.get();
  }

}

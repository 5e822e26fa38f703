/*
 * Injects the single Bus field of RescheduleCompletePresenterImpl from Dagger's object graph.
 * attach resolves the Bus binding through the linker and must come before injectMembers, which
 * reads that binding. getDependencies lists the binding as a members-injection dependency.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing an object's field set.
 */
public final class RescheduleCompletePresenterImpl$$InjectAdapter extends Binding<RescheduleCompletePresenterImpl>
    implements MembersInjector<RescheduleCompletePresenterImpl> {

  private Binding<Bus> bus;

  public RescheduleCompletePresenterImpl$$InjectAdapter() {
    // The null provide key means instances are never created here, only their members filled;
    // false leaves the binding unscoped.
    super(null, "members/weldadex.swiftninja.presenters.impl.RescheduleCompletePresenterImpl", false,
        RescheduleCompletePresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RescheduleCompletePresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(RescheduleCompletePresenterImpl object) {
    object.bus = bus.get();
  }

}

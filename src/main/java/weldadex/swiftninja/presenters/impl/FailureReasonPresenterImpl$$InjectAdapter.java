/*
 * Supplies the Bus field of FailureReasonPresenterImpl from Dagger's object graph: attach asks the
 * linker for the binding keyed by the Bus class name, getDependencies reports it as a
 * member-injection dependency, and injectMembers assigns the bound instance to the presenter's
 * package-visible field.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FailureReasonPresenterImpl$$InjectAdapter extends Binding<FailureReasonPresenterImpl> implements MembersInjector<FailureReasonPresenterImpl> {
  private Binding<Bus> bus;

  public FailureReasonPresenterImpl$$InjectAdapter() {
    // The null provide key and false singleton flag make this a members-only binding that never
    // constructs the presenter.
    super(null, "members/weldadex.swiftninja.presenters.impl.FailureReasonPresenterImpl", false, FailureReasonPresenterImpl.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FailureReasonPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public void injectMembers(FailureReasonPresenterImpl object) {
    object.bus = bus.get();
  }

}

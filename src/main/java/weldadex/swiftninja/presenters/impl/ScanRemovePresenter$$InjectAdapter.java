/*
 * Lets Dagger fill the two injectable fields of ScanRemovePresenter. attach requests bindings for
 * the event bus and the service manager, getDependencies lists both as members-injection
 * dependencies, and injectMembers assigns their instances to the presenter's package-private
 * fields. attach has to run first, as the binding fields are null until then.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;

/**
 * A {@code Binder} of dependencies and a {@code MembersInjector} of
 * injectable fields for {@link ScanRemovePresenter}.
 */
public final class ScanRemovePresenter$$InjectAdapter extends Binding<ScanRemovePresenter>
    implements MembersInjector<ScanRemovePresenter> {
  private Binding<Bus> bus;
  private Binding<IServiceManager> mServiceManager;

  public ScanRemovePresenter$$InjectAdapter() {
    // A null provide key means this binding only injects into an existing ScanRemovePresenter and
    // does not create one; false marks it as not a singleton.
    super(null, "members/weldadex.swiftninja.presenters.impl.ScanRemovePresenter", false, weldadex.swiftninja.presenters.impl.ScanRemovePresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", weldadex.swiftninja.presenters.impl.ScanRemovePresenter.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", weldadex.swiftninja.presenters.impl.ScanRemovePresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public void injectMembers(ScanRemovePresenter object) {
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
  }
}

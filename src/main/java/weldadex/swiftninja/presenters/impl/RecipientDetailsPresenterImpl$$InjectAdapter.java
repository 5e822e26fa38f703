/*
 * Supplies RecipientDetailsPresenterImpl's two @Inject fields, bus and mServiceManager, from
 * Dagger's object graph. attach must run first, because it resolves the Bus and IServiceManager
 * bindings through the linker. getDependencies then reports both as members-injection
 * dependencies, and injectMembers copies each binding's current instance into the presenter's
 * package-visible fields.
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
public final class RecipientDetailsPresenterImpl$$InjectAdapter extends Binding<RecipientDetailsPresenterImpl>
    implements MembersInjector<RecipientDetailsPresenterImpl> {

  private Binding<Bus> bus;

  private Binding<IServiceManager> mServiceManager;

  public RecipientDetailsPresenterImpl$$InjectAdapter() {
    // The null provide key makes this binding fill the members of an existing object and never
    // construct one; false marks it as not a singleton.
    super(null, "members/weldadex.swiftninja.presenters.impl.RecipientDetailsPresenterImpl", false,
        RecipientDetailsPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RecipientDetailsPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", RecipientDetailsPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public void injectMembers(RecipientDetailsPresenterImpl object) {
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
  }

}

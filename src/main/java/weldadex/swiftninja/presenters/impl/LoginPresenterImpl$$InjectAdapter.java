/*
 * Supplies LoginPresenterImpl instances to the Dagger object graph and fills their injected
 * fields. attach looks up bindings for the bus, the shared-preferences repository and the service
 * manager by key, and getDependencies reports those three as member-injection dependencies. get
 * builds a presenter with the no-argument constructor and then runs injectMembers on it. attach
 * has to run before get or injectMembers, because the binding fields are null until it does.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class LoginPresenterImpl$$InjectAdapter extends Binding<LoginPresenterImpl> implements Provider<LoginPresenterImpl>, MembersInjector<LoginPresenterImpl> {
  /**
   * Binding for LoginPresenterImpl.bus; it is set by attach and read in injectMembers.
   */
  private Binding<Bus> bus;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<IServiceManager> mServiceManager;

  public LoginPresenterImpl$$InjectAdapter() {
    // The first key lets the graph provide the class itself and the second keys member injection;
    // false marks the binding as not a singleton, so each get returns a new presenter.
    super("weldadex.swiftninja.presenters.impl.LoginPresenterImpl", "members/weldadex.swiftninja.presenters.impl.LoginPresenterImpl", false, weldadex.swiftninja.presenters.impl.LoginPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", weldadex.swiftninja.presenters.impl.LoginPresenterImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", weldadex.swiftninja.presenters.impl.LoginPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", weldadex.swiftninja.presenters.impl.LoginPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The bindings go into injectMembersBindings rather than getBindings because they feed fields,
    // not constructor parameters.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public weldadex.swiftninja.presenters.impl.LoginPresenterImpl get() {
    weldadex.swiftninja.presenters.impl.LoginPresenterImpl result = new weldadex.swiftninja.presenters.impl.LoginPresenterImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(weldadex.swiftninja.presenters.impl.LoginPresenterImpl object) {
    // Each field receives whatever its linked binding yields at this moment.
    object.bus = bus.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mServiceManager = mServiceManager.get();
  }
}

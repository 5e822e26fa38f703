/*
 * Builds and field-injects WaypointInteractorImpl objects for the dependency graph. attach
 * resolves one binding for each injected field, plus a members-only binding for the BaseDaoAccess
 * superclass, and getDependencies reports them. get and injectMembers then read from those
 * bindings. attach must run before get or injectMembers, because the binding fields stay null
 * until attach assigns them.
 */
package weldadex.swiftninja.interactors.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A binding that creates {@link WaypointInteractorImpl} instances and injects their fields.
 */
public final class WaypointInteractorImpl$$InjectAdapter extends Binding<WaypointInteractorImpl>
    implements Provider<WaypointInteractorImpl>, MembersInjector<WaypointInteractorImpl> {
  private Binding<Bus> mBus;
  private Binding<RestClient> mRestClient;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  /**
   * Members-only binding that injects the fields declared on the BaseDaoAccess superclass.
   */
  private Binding<BaseDaoAccess> supertype;

  public WaypointInteractorImpl$$InjectAdapter() {
    // Passes the provide key, the members key with its "members/" prefix, false for the singleton
    // flag, and the class that requires the bindings; get builds a new object on every call.
    super("weldadex.swiftninja.interactors.impl.WaypointInteractorImpl", "members/weldadex.swiftninja.interactors.impl.WaypointInteractorImpl", false, WaypointInteractorImpl.class);
  }

  /**
   * Used internally to link bindings/provider together.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", WaypointInteractorImpl.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", WaypointInteractorImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", WaypointInteractorImpl.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of BaseDaoAccess, not for a way to
    // construct it, which is all injectMembers needs.
    supertype = (Binding<BaseDaoAccess>) linker.requestBinding("members/weldadex.swiftninja.base.dao.BaseDaoAccess", WaypointInteractorImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every binding is listed as a members-injection dependency, since injectMembers consumes them
    // all rather than a constructor.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(supertype);
  }

  @Override
  public WaypointInteractorImpl get() {
    WaypointInteractorImpl result = new WaypointInteractorImpl();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WaypointInteractorImpl object) {
    object.mBus = mBus.get();
    object.mRestClient = mRestClient.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    // Inherited fields are injected last by delegating to the superclass binding; without this
    // step the BaseDaoAccess members would stay unset.
    supertype.injectMembers(object);
  }

}

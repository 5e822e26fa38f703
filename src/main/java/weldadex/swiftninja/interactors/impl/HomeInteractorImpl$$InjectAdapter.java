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
 * A {@code Binder} of {@code HomeInteractorImpl}.  Use of this
 * class is to be considered implementation details, where the class
 * may be renamed and/or the package configuration of this class
 * may change.
 * <p>
 * You should treat this class as an internal implementation detail
 * of the Dagger dependency injection framework, where no assumptions can
 * be made for backwards compatibility, source or binary, during updates
 * of the Dagger dependency framework.
 *
 * @see dagger.internal.Binding
 * @see dagger.internal.ModuleAdapter
 * @see dagger.internal.StaticInjection
 */
public final class HomeInteractorImpl$$InjectAdapter extends Binding<HomeInteractorImpl> implements Provider<HomeInteractorImpl>, MembersInjector<HomeInteractorImpl> {
  /**
   * Holds one binding per injected field, plus one for the BaseDaoAccess members.
   */
  private Binding<Bus> mBus;
  private Binding<RestClient> mRestClient;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<BaseDaoAccess> supertype;

  public HomeInteractorImpl$$InjectAdapter() {
    // The provide key is the class name and the members key adds "members/". false means each
    // get() builds a new instance.
    super("weldadex.swiftninja.interactors.impl.HomeInteractorImpl", "members/weldadex.swiftninja.interactors.impl.HomeInteractorImpl", false, HomeInteractorImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HomeInteractorImpl.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", HomeInteractorImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", HomeInteractorImpl.class, getClass().getClassLoader());
    // Requests BaseDaoAccess members so inherited fields are filled on the same object; that class
    // need not declare injections.
    supertype = (Binding<BaseDaoAccess>) linker.requestBinding("members/weldadex.swiftninja.base.dao.BaseDaoAccess", HomeInteractorImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings serve member injection only, since the constructor takes no arguments.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(supertype);
  }

  @Override public HomeInteractorImpl get() {
    // The constructor already injects through the object graph, so each field is assigned twice:
    // once there and once by injectMembers.
    HomeInteractorImpl result = new HomeInteractorImpl();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HomeInteractorImpl object) {
    object.mBus = mBus.get();
    object.mRestClient = mRestClient.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    // Superclass fields are injected last, after bus, rest client and preferences.
    supertype.injectMembers(object);
  }

}

/*
 * Wires five dependencies into an existing PlacedAtLocationPresenterImpl by assigning its fields,
 * rather than by building a new instance. The linker first calls attach, which looks up a binding
 * for each field type by its fully qualified name. getDependencies then reports those bindings so
 * the graph can check and order them. injectMembers finally copies each binding's current value
 * into the matching field. attach must run before the other two, because until then every binding
 * field is null.
 */
package weldadex.swiftninja.presenters.impl;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A {@code dagger.MembersInjector} implementation injected by weldadex.swiftninja.presenters.impl.PlacedAtLocationPresenterImpl class.
 */
public final class PlacedAtLocationPresenterImpl$$InjectAdapter extends Binding<PlacedAtLocationPresenterImpl> implements MembersInjector<PlacedAtLocationPresenterImpl> {
  /**
   * Each field holds the binding for the presenter field of the same name, and stays null until
   * attach runs.
   */
  private Binding<Bus> bus;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<RestClient> mRestClient;
  private Binding<IServiceManager> mServiceManager;
  private Binding<JobManager> jobManager;

  public PlacedAtLocationPresenterImpl$$InjectAdapter() {
    // The null provide key together with the members/ key makes this binding usable only to inject
    // members of an existing instance. The false flag marks it as not a singleton.
    super(null, "members/weldadex.swiftninja.presenters.impl.PlacedAtLocationPresenterImpl", false, PlacedAtLocationPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are the type names as plain strings, and the presenter class is named as the class that
    // requires each binding.
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", PlacedAtLocationPresenterImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>)linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", PlacedAtLocationPresenterImpl.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>)linker.requestBinding("weldadex.swiftninja.rest.RestClient", PlacedAtLocationPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>)linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", PlacedAtLocationPresenterImpl.class, getClass().getClassLoader());
    jobManager = (Binding<JobManager>)linker.requestBinding("com.birbit.android.jobqueue.JobManager", PlacedAtLocationPresenterImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All five go into the members-injection set, not getBindings, because they are supplied to
    // fields and not to a constructor.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(jobManager);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any fields in its superclasses.
   */
  @Override
  public void injectMembers(PlacedAtLocationPresenterImpl object) {
    // Assigns directly to the presenter's package-private fields, so their names and this adapter
    // must change together. Each get() returns whatever the bound provider yields at this moment.
    object.bus = bus.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mRestClient = mRestClient.get();
    object.mServiceManager = mServiceManager.get();
    object.jobManager = jobManager.get();
  }

}

package weldadex.swiftninja.presenters.impl;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A {@code Binding<PickupManagementPresenterImpl>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the constructor (optional)
 * <li>Injecting fields (optional)
 * <li>Injecting methods (optional)
 * <li>Providing the type for {@link MembersInjector} (optional)
 * </ul>
 */
public final class PickupManagementPresenterImpl$$InjectAdapter extends Binding<PickupManagementPresenterImpl>
    implements MembersInjector<PickupManagementPresenterImpl> {
  private Binding<Bus> bus;
  private Binding<JobManager> jobManager;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public PickupManagementPresenterImpl$$InjectAdapter() {
    // The null provide key makes this binding inject members only and never construct the
    // presenter. That matches the presenter's constructor calling inject(this) itself.
    super(null, "members/weldadex.swiftninja.presenters.impl.PickupManagementPresenterImpl", false, PickupManagementPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // These keys are fully qualified type names and must match what the graph binds. Renaming or
    // moving one of these types breaks linking.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PickupManagementPresenterImpl.class, getClass().getClassLoader());
    jobManager = (Binding<JobManager>) linker.requestBinding("com.birbit.android.jobqueue.JobManager", PickupManagementPresenterImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", PickupManagementPresenterImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to get dependencies of a type.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field dependencies. The constructor takes none.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(jobManager);
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  /**
   * Injects any member fields annotated with dependencies on the specified {@code members}
   *
   * @param object An object whose members were annotated with dependencies.
   */
  @Override
  public void injectMembers(PickupManagementPresenterImpl object) {
    // This writes the presenter's fields directly, so they must stay non-private and in this
    // package.
    object.bus = bus.get();
    object.jobManager = jobManager.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }
}

/*
 * Injects the four @Inject fields of RescheduleReceiptPresenterImpl: the service manager, the Otto
 * bus, the background JobManager and the shared preferences repository. attach resolves each field
 * by its fully qualified type key through the linker, and it must run before injectMembers, which
 * copies each binding's instance into the presenter's package-visible field. getDependencies lists
 * all four as members-injection dependencies so the graph can link them.
 */
package weldadex.swiftninja.presenters.impl;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A binding representing an object's field set.
 */
public final class RescheduleReceiptPresenterImpl$$InjectAdapter extends Binding<RescheduleReceiptPresenterImpl>
    implements MembersInjector<RescheduleReceiptPresenterImpl> {

  private Binding<IServiceManager> mServiceManager;

  private Binding<Bus> bus;

  private Binding<JobManager> jobManager;

  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public RescheduleReceiptPresenterImpl$$InjectAdapter() {
    // The null provide key makes this a members-only binding that never constructs a presenter,
    // and false leaves it unscoped.
    super(null, "members/weldadex.swiftninja.presenters.impl.RescheduleReceiptPresenterImpl", false,
        RescheduleReceiptPresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", RescheduleReceiptPresenterImpl.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RescheduleReceiptPresenterImpl.class, getClass().getClassLoader());
    // JobManager comes from the background job queue library, and the presenter uses it to queue
    // the update job and the photo upload jobs.
    jobManager = (Binding<JobManager>) linker.requestBinding("com.birbit.android.jobqueue.JobManager", RescheduleReceiptPresenterImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", RescheduleReceiptPresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(jobManager);
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  @Override
  public void injectMembers(RescheduleReceiptPresenterImpl object) {
    object.mServiceManager = mServiceManager.get();
    object.bus = bus.get();
    object.jobManager = jobManager.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }

}

/*
 * Injects the three dependency fields of SendWaypointPhotosJob, then runs the members injection
 * for its Job superclass. The Linker first calls attach to look up one binding per field plus one
 * for the superclass. getDependencies reports those bindings so the graph can check them.
 * injectMembers then copies an instance from each field binding into the job. attach must run
 * before injectMembers, because every binding field stays null until then.
 */
package weldadex.swiftninja.jobs;

import com.birbit.android.jobqueue.Job;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;

/**
 * A binding to inject the members of all {@link SendWaypointPhotosJob} objects, including Bindings
 * for their dependencies.
 */
public final class SendWaypointPhotosJob$$InjectAdapter extends Binding<SendWaypointPhotosJob> implements MembersInjector<SendWaypointPhotosJob> {
  private Binding<RestClient> mRestClient;
  private Binding<IServiceManager> mServiceManager;
  private Binding<Bus> mBus;
  /**
   * Members binding for the Job superclass, used to inject any fields declared above
   * SendWaypointPhotosJob.
   */
  private Binding<Job> supertype;

  public SendWaypointPhotosJob$$InjectAdapter() {
    // The null provide key means this binding only injects members and never constructs a job, and
    // NOT_SINGLETON keeps no shared instance.
    super(null, "members/weldadex.swiftninja.jobs.SendWaypointPhotosJob", NOT_SINGLETON, SendWaypointPhotosJob.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override public void attach(Linker linker) {
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", SendWaypointPhotosJob.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", SendWaypointPhotosJob.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SendWaypointPhotosJob.class, getClass().getClassLoader());
    // The trailing false lets Job declare no @Inject members at all without the link failing.
    supertype = (Binding<Job>) linker.requestBinding("members/com.birbit.android.jobqueue.Job", SendWaypointPhotosJob.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Collects the dependencies of this Binding.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only injectMembersBindings is filled; getBindings stays empty because no constructor binding
    // is involved.
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects any member fields on the given object.
   */
  @Override public void injectMembers(SendWaypointPhotosJob object) {
    // Direct assignment works because the target fields have package access and this class is in
    // the same package.
    object.mRestClient = mRestClient.get();
    object.mServiceManager = mServiceManager.get();
    object.mBus = mBus.get();
    // Superclass members are injected after the subclass fields, for the same object.
    supertype.injectMembers(object);
  }

}

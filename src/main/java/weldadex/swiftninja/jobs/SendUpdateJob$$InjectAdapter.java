/*
 * Fills the @Inject fields of a SendUpdateJob. attach looks up bindings for the REST client, the
 * service manager and the bus by their key strings. getDependencies reports those three and the
 * Job superclass binding so they are linked first. injectMembers assigns the bound values to the
 * job and then passes it to the superclass injector.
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
 * A {@link Binding} for members injection of {@link SendUpdateJob}.
 */
public final class SendUpdateJob$$InjectAdapter extends Binding<SendUpdateJob> implements MembersInjector<SendUpdateJob> {
  private Binding<RestClient> mRestClient;
  private Binding<IServiceManager> mServiceManager;
  private Binding<Bus> mBus;
  private Binding<Job> supertype;

  public SendUpdateJob$$InjectAdapter() {
    // This is a members-only key with no provide key, so the binding fills fields on an existing
    // job and never constructs one. It is not a singleton, so every job instance is injected
    // separately.
    super(null, "members/weldadex.swiftninja.jobs.SendUpdateJob", NOT_SINGLETON, SendUpdateJob.class);
  }
  @Override public void attach(Linker linker) {
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", SendUpdateJob.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", SendUpdateJob.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SendUpdateJob.class, getClass().getClassLoader());
    // Passing false lets the Job superclass link even though it declares no injected fields.
    supertype = (Binding<Job>) linker.requestBinding("members/com.birbit.android.jobqueue.Job", SendUpdateJob.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(supertype);
  }
  @Override public void injectMembers(SendUpdateJob object) {
    // The assignments go straight into the job's package-private transient fields. Because those
    // fields are not persisted, a reloaded job relies on this call to get them back.
    object.mRestClient = mRestClient.get();
    object.mServiceManager = mServiceManager.get();
    object.mBus = mBus.get();
    supertype.injectMembers(object);
  }
}

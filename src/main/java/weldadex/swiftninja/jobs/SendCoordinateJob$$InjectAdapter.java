/*
 * Fills the @Inject fields of a SendCoordinateJob. attach looks up the bus and
 * preferences-repository bindings by their key strings. getDependencies reports those two bindings
 * and the Job superclass binding so the linker resolves them first. injectMembers then copies the
 * bound values into the job and hands it to the superclass injector.
 */
package weldadex.swiftninja.jobs;

import com.birbit.android.jobqueue.Job;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A {@link Binding} for members injection of {@link SendCoordinateJob}.
 */
public final class SendCoordinateJob$$InjectAdapter extends Binding<SendCoordinateJob> implements MembersInjector<SendCoordinateJob> {
  private Binding<Bus> mBus;
  private Binding<ISharedPreferencesRepository> mSharedPreferences;
  private Binding<Job> supertype;

  public SendCoordinateJob$$InjectAdapter() {
    // The key starts with "members/" and no provide key is given, so this binding only injects
    // fields into an existing job and never creates one. NOT_SINGLETON means each job instance is
    // injected on its own.
    super(null, "members/weldadex.swiftninja.jobs.SendCoordinateJob", NOT_SINGLETON, SendCoordinateJob.class);
  }
  @Override public void attach(Linker linker) {
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", SendCoordinateJob.class, getClass().getClassLoader());
    mSharedPreferences = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", SendCoordinateJob.class, getClass().getClassLoader());
    // The false flag lets Job be linked even though it has no injectable members of its own.
    supertype = (Binding<Job>) linker.requestBinding("members/com.birbit.android.jobqueue.Job", SendCoordinateJob.class, getClass().getClassLoader(), false, true);
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mSharedPreferences);
    injectMembersBindings.add(supertype);
  }
  @Override public void injectMembers(SendCoordinateJob object) {
    // The job's fields are package-private, so they can be assigned directly here. They are
    // transient, so this has to run again whenever a persisted job is reloaded.
    object.mBus = mBus.get();
    object.mSharedPreferences = mSharedPreferences.get();
    supertype.injectMembers(object);
  }
}

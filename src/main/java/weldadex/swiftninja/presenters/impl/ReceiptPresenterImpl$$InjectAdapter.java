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
 * A {@code dagger.MembersInjector} implementation injected by weldadex.swiftninja.presenters.impl.ReceiptPresenterImpl class.
 */
public final class ReceiptPresenterImpl$$InjectAdapter extends Binding<ReceiptPresenterImpl> implements MembersInjector<ReceiptPresenterImpl> {
  private Binding<Bus> mBus;
  private Binding<JobManager> jobManager;
  private Binding<IServiceManager> mServiceManager;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public ReceiptPresenterImpl$$InjectAdapter() {
    // The null provide key and the "members/" key mean this binding only injects fields and does
    // not construct the presenter. false marks it as not a singleton.
    super(null, "members/weldadex.swiftninja.presenters.impl.ReceiptPresenterImpl", false, ReceiptPresenterImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the declared field types.
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", ReceiptPresenterImpl.class, getClass().getClassLoader());
    jobManager = (Binding<JobManager>)linker.requestBinding("com.birbit.android.jobqueue.JobManager", ReceiptPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>)linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", ReceiptPresenterImpl.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>)linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", ReceiptPresenterImpl.class, getClass().getClassLoader());
  }

  /**
   * Used internally to obtain dependency information, such as for cyclical
   * graphs.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field injection, so all go into the members set.
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(jobManager);
    injectMembersBindings.add(mServiceManager);
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * recursively injecting any fields in its superclasses.
   */
  @Override
  public void injectMembers(ReceiptPresenterImpl object) {
    // Runs from the presenter constructor's inject(this) call, before mView and the interactor are
    // set.
    object.mBus = mBus.get();
    object.jobManager = jobManager.get();
    object.mServiceManager = mServiceManager.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }

}

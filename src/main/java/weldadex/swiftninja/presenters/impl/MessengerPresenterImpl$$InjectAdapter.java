/*
 * Dagger members-injection adapter that fills the three injected fields of MessengerPresenterImpl.
 * The linker calls attach first, which looks up each dependency by its fully qualified type name.
 * getDependencies then reports those bindings as members-injection dependencies so the graph can
 * link and validate them. injectMembers finally copies each binding's current instance into the
 * presenter's package-private fields.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class MessengerPresenterImpl$$InjectAdapter extends Binding<MessengerPresenterImpl>implements MembersInjector<MessengerPresenterImpl>
{
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<Bus> mBus;
  private Binding<IServiceManager> mServiceManager;
  
  public MessengerPresenterImpl$$InjectAdapter()
  {
    // The null provide key means this adapter cannot construct a presenter and only injects
    // members of an instance that already exists; the members key is what the object graph matches
    // on inject(this).
    super(null, "members/weldadex.swiftninja.presenters.impl.MessengerPresenterImpl", false, weldadex.swiftninja.presenters.impl.MessengerPresenterImpl.class);
  }
  
  @Override public void attach(Linker linker)
  {
    // The presenter class is passed as the requester so that an unresolved key can be reported
    // against it.
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>)linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", weldadex.swiftninja.presenters.impl.MessengerPresenterImpl.class, getClass().getClassLoader());
    mBus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", weldadex.swiftninja.presenters.impl.MessengerPresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>)linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", weldadex.swiftninja.presenters.impl.MessengerPresenterImpl.class, getClass().getClassLoader());
  }
  
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    // Only the injectMembers set is filled; getBindings stays empty because there is no
    // constructor injection.
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mServiceManager);
  }
  
  @Override public void injectMembers(MessengerPresenterImpl object)
  {
    // attach must have run first, otherwise these bindings are null and get() throws a
    // NullPointerException.
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mBus = mBus.get();
    object.mServiceManager = mServiceManager.get();
  }
  
}

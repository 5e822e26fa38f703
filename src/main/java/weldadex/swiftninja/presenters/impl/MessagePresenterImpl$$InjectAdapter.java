/*
 * Lets the Dagger object graph fill the injected fields of an existing MessagePresenterImpl.
 * Unlike a providing adapter, it has no provide key and no get method, so the graph cannot
 * construct the presenter. The presenter constructor calls inject on itself to trigger this.
 * attach resolves the three bindings by key and has to run before injectMembers.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class MessagePresenterImpl$$InjectAdapter extends Binding<MessagePresenterImpl> implements MembersInjector<MessagePresenterImpl> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<Bus> mBus;
  private Binding<IServiceManager> mServiceManager;

  public MessagePresenterImpl$$InjectAdapter() {
    // The null provide key registers this adapter for members injection only.
    super(null, "members/weldadex.swiftninja.presenters.impl.MessagePresenterImpl", false, weldadex.swiftninja.presenters.impl.MessagePresenterImpl.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", weldadex.swiftninja.presenters.impl.MessagePresenterImpl.class, getClass().getClassLoader());
    mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", weldadex.swiftninja.presenters.impl.MessagePresenterImpl.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", weldadex.swiftninja.presenters.impl.MessagePresenterImpl.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are field dependencies, so none of them goes into getBindings.
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mBus);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public void injectMembers(weldadex.swiftninja.presenters.impl.MessagePresenterImpl object) {
    // Reads the current instance from each linked binding into the matching field.
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mBus = mBus.get();
    object.mServiceManager = mServiceManager.get();
  }
}

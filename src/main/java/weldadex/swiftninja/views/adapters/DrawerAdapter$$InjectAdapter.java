/*
 * Lets the object graph fill the two injected fields of DrawerAdapter. attach must run first: it
 * asks the linker for the bindings of the shared preferences repository and the service manager by
 * their class-name keys. getDependencies then reports both as members-injection dependencies, and
 * injectMembers copies each binding's current value into the adapter's fields.
 */
package weldadex.swiftninja.views.adapters;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A {@link dagger.internal.Binding<T>} that injects the members of {@link DrawerAdapter}.
 */
public final class DrawerAdapter$$InjectAdapter extends Binding<DrawerAdapter> implements MembersInjector<DrawerAdapter> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<IServiceManager> mServiceManager;

  public DrawerAdapter$$InjectAdapter() {
    // With no provide key, this binding only injects members into an existing adapter, and the
    // false flag makes it non-singleton.
    super(null, "members/weldadex.swiftninja.views.adapters.DrawerAdapter", false, DrawerAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", DrawerAdapter.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", DrawerAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mServiceManager);
  }

  @Override
  public void injectMembers(DrawerAdapter object) {
    // Both bindings are null until attach has run, so calling this first would throw.
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mServiceManager = mServiceManager.get();
  }

}

/*
 * Lets Dagger create and inject NVRetrofitInterceptor. attach looks up the preferences repository
 * binding, and get or injectMembers assigns it to the interceptor's field.
 */
package weldadex.swiftninja.rest;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class NVRetrofitInterceptor$$InjectAdapter extends Binding<NVRetrofitInterceptor> implements Provider<NVRetrofitInterceptor>, MembersInjector<NVRetrofitInterceptor> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public NVRetrofitInterceptor$$InjectAdapter() {
    // Not a singleton, so each get builds a fresh interceptor.
    super("weldadex.swiftninja.rest.NVRetrofitInterceptor", "members/weldadex.swiftninja.rest.NVRetrofitInterceptor", false, NVRetrofitInterceptor.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Must run before get, otherwise the binding is still null when injectMembers reads it.
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", NVRetrofitInterceptor.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  @Override
  public NVRetrofitInterceptor get() {
    // The no-argument constructor already injects itself through the object graph, so the field is
    // assigned there and then again by injectMembers.
    NVRetrofitInterceptor result = new NVRetrofitInterceptor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NVRetrofitInterceptor object) {
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }
}

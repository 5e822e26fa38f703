package weldadex.swiftninja.services;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A {@code Binding<RouteService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Creating new instances via {@code RouteService()}
 * <li>Injecting known injectable fields, possibly inherited
 * </ul>
 */
public final class RouteService$$InjectAdapter extends Binding<RouteService> implements Provider<RouteService>, MembersInjector<RouteService> {
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
  private Binding<RestClient> mRestClient;
  private Binding<Bus> bus;
  private Binding<IServiceManager> mServiceManager;

  /**
   * Arguments are the provide key, the members key, a false singleton flag (so get() builds a new
   * RouteService each call) and the class requiring the binding.
   */
  public RouteService$$InjectAdapter() {
    super("weldadex.swiftninja.services.RouteService", "members/weldadex.swiftninja.services.RouteService", false, RouteService.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    // Bindings are looked up by fully qualified key strings, which must match the injected field
    // types.
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", RouteService.class, getClass().getClassLoader());
    mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", RouteService.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", RouteService.class, getClass().getClassLoader());
    mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", RouteService.class, getClass().getClassLoader());
  }

  /**
   * Used internally gather dependencies needed by this Binding's bound type
   * and the types injected along with it. Entries are added to the provided sets.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four dependencies are needed only for member injection; creating RouteService needs
    // none.
    injectMembersBindings.add(mSharedPreferencesRepository);
    injectMembersBindings.add(mRestClient);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mServiceManager);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for {@code Provider<RouteService>}.
   */
  @Override public RouteService get() {
    RouteService result = new RouteService();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying the contract for {@code Provider<RouteService>}.
   */
  @Override public void injectMembers(RouteService object) {
    // This assigns the package-private @Inject fields directly, which is why this class lives in
    // RouteService's package.
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    object.mRestClient = mRestClient.get();
    object.bus = bus.get();
    object.mServiceManager = mServiceManager.get();
  }

}

/*
 * A Dagger adapter that builds LoadingFragment instances and fills their injected Bus field.
 * attach resolves the Bus binding through the linker, and getDependencies reports it as a
 * members-injection dependency. injectMembers then pulls a Bus from that binding, so attach must
 * run before injectMembers or get.
 */
package weldadex.swiftninja.views.fragments;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} that injects the dependencies for {@link LoadingFragment} and
 * provides an instance of type {@link LoadingFragment}.
 *
 * <p>This binding implements {@link dagger.MembersInjector} and {@link javax.inject.Provider}.
 */
public final class LoadingFragment$$InjectAdapter extends Binding<LoadingFragment>
    implements Provider<LoadingFragment>, MembersInjector<LoadingFragment> {
  private Binding<Bus> bus;

  public LoadingFragment$$InjectAdapter() {
    // The false flag marks this binding as not a singleton, so every get call builds a new
    // fragment.
    super("weldadex.swiftninja.views.fragments.LoadingFragment", "members/weldadex.swiftninja.views.fragments.LoadingFragment", false, LoadingFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LoadingFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(bus);
  }

  @Override
  public LoadingFragment get() {
    LoadingFragment result = new LoadingFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LoadingFragment object) {
    // Whether each call receives the same Bus depends on the scope of the Bus binding.
    object.bus = bus.get();
  }

}

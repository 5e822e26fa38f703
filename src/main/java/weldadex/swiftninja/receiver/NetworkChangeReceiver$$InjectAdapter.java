/*
 * Wires NetworkChangeReceiver into the Dagger object graph. attach resolves the Bus and
 * preferences bindings, get builds a receiver with its no-argument constructor and fills both
 * fields, and injectMembers fills them on an existing instance.
 */
package weldadex.swiftninja.receiver;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class NetworkChangeReceiver$$InjectAdapter extends Binding<NetworkChangeReceiver> implements Provider<NetworkChangeReceiver>, MembersInjector<NetworkChangeReceiver> {
  private Binding<Bus> bus;
  private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

  public NetworkChangeReceiver$$InjectAdapter() {
    // The false flag marks the binding as not singleton, so each get call returns a new receiver.
    super("weldadex.swiftninja.receiver.NetworkChangeReceiver", "members/weldadex.swiftninja.receiver.NetworkChangeReceiver", false, NetworkChangeReceiver.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // Bindings are looked up by fully qualified type key; attach must run before get or
    // injectMembers, or these fields are still null when read.
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NetworkChangeReceiver.class, getClass().getClassLoader());
    mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", NetworkChangeReceiver.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go only in the members set, since construction takes no injected arguments.
    injectMembersBindings.add(bus);
    injectMembersBindings.add(mSharedPreferencesRepository);
  }

  @Override
  public NetworkChangeReceiver get() {
    NetworkChangeReceiver result = new NetworkChangeReceiver();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(NetworkChangeReceiver object) {
    // Writing the fields directly requires the receiver's fields to stay non-private.
    object.bus = bus.get();
    object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
  }
}

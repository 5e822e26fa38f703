package weldadex.swiftninja.interactors.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.rest.RestClient;

/**
 * A {@code Binder} of {@code HandoverInteractorImpl}.  Use of this
 * class is to be considered implementation details, where the class
 * may be renamed and/or the package configuration of this class
 * may change.
 * <p>
 * You should treat this class as an internal implementation detail
 * of the Dagger dependency injection framework, where no assumptions can
 * be made for backwards compatibility, source or binary, during updates
 * of the Dagger dependency framework.
 * 
 * @see dagger.internal.Binding
 * @see dagger.internal.ModuleAdapter
 * @see dagger.internal.StaticInjection
 */
public final class HandoverInteractorImpl$$InjectAdapter extends Binding<HandoverInteractorImpl> implements Provider<HandoverInteractorImpl>, MembersInjector<HandoverInteractorImpl> {
  /**
   * Holds one binding per injected field, plus one for the BaseDaoAccess members.
   */
  private Binding<RestClient> restClient;
  private Binding<Bus> bus;
  private Binding<BaseDaoAccess> supertype;

  public HandoverInteractorImpl$$InjectAdapter() {
    // The provide key is the class name; the members key adds the "members/" prefix. false means
    // no single shared instance.
    super("weldadex.swiftninja.interactors.impl.HandoverInteractorImpl", "members/weldadex.swiftninja.interactors.impl.HandoverInteractorImpl", false, HandoverInteractorImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    restClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", HandoverInteractorImpl.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HandoverInteractorImpl.class, getClass().getClassLoader());
    // Requests the members of BaseDaoAccess so its fields are filled on this same object. That
    // class need not declare injections of its own.
    supertype = (Binding<BaseDaoAccess>) linker.requestBinding("members/weldadex.swiftninja.base.dao.BaseDaoAccess", HandoverInteractorImpl.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to get dependencies at run time.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three bindings are used only for member injection; the constructor takes no arguments.
    injectMembersBindings.add(restClient);
    injectMembersBindings.add(bus);
    injectMembersBindings.add(supertype);
  }

  @Override public HandoverInteractorImpl get() {
    // The constructor already injects through the object graph, so fields are assigned once there
    // and again by injectMembers.
    HandoverInteractorImpl result = new HandoverInteractorImpl();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(HandoverInteractorImpl object) {
    object.restClient = restClient.get();
    object.bus = bus.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}

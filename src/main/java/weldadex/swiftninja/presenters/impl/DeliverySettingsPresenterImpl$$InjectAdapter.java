package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DeliverySettingsPresenterImpl>} implementation which injects
 * the {@code @Inject} annotated fields of the provided type.
 */
public final class DeliverySettingsPresenterImpl$$InjectAdapter extends Binding<DeliverySettingsPresenterImpl> implements MembersInjector<DeliverySettingsPresenterImpl> {
    /**
     * Filled in by attach; injectMembers depends on it being linked first.
     */
    private Binding<com.squareup.otto.Bus> bus;

    public DeliverySettingsPresenterImpl$$InjectAdapter() {
        // A null provide key means this binding only injects fields of an existing instance and
        // never constructs one. False marks it as not a singleton.
        super(null, "members/weldadex.swiftninja.presenters.impl.DeliverySettingsPresenterImpl", false, weldadex.swiftninja.presenters.impl.DeliverySettingsPresenterImpl.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependency graph.
     */
    @Override
    public void attach(Linker linker) {
        // Requested by the Bus class name, with the presenter as the requester so that an
        // unresolved binding is reported against it.
        bus = (Binding<com.squareup.otto.Bus>) linker.requestBinding("com.squareup.otto.Bus", weldadex.swiftninja.presenters.impl.DeliverySettingsPresenterImpl.class, getClass().getClassLoader());
    }

    /**
     * Adds the bindings required for member injection to
     * {@code injectMembersBindings}.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // The bus is listed only as a members-injection dependency, because this adapter never
        // provides an instance.
        injectMembersBindings.add(bus);
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance.
     */
    @Override
    public void injectMembers(DeliverySettingsPresenterImpl object) {
        // Writes the field directly, so bus must stay non-private and in this package.
        object.bus = bus.get();
    }

}

package weldadex.swiftninja.interactors.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;

/**
 * Hook class to inject dependency for constructor injection
 */
@SuppressWarnings("ALL")
public final class MessengerInteractorImpl$$InjectAdapter extends Binding<MessengerInteractorImpl> implements Provider<MessengerInteractorImpl>, MembersInjector<MessengerInteractorImpl> {
    private Binding<RestClient> mRestClient;
    private Binding<Bus> mBus;

    public MessengerInteractorImpl$$InjectAdapter() {
        super("weldadex.swiftninja.interactors.impl.MessengerInteractorImpl", "members/weldadex.swiftninja.interactors.impl.MessengerInteractorImpl", false, MessengerInteractorImpl.class);
    }

    /**
     * Used internally to link bindings/providers together at runtime
     */
    @Override
    public void attach(Linker linker) {
        mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", MessengerInteractorImpl.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MessengerInteractorImpl.class, getClass().getClassLoader());
    }

    /**
     * Used internally gather dependencies for JIT bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mRestClient);
        injectMembersBindings.add(mBus);
    }

    /**
     * Used internally provide an instance of {@link weldadex.swiftninja.interactors.impl.MessengerInteractorImpl}
     */
    @Override
    public MessengerInteractorImpl get() {
        MessengerInteractorImpl result = new MessengerInteractorImpl();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies of the {@link MessengerInteractorImpl}
     */
    @Override
    public void injectMembers(MessengerInteractorImpl object) {
        object.mRestClient = mRestClient.get();
        object.mBus = mBus.get();
    }
}

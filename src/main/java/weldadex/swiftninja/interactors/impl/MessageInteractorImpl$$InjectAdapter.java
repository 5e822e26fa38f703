package weldadex.swiftninja.interactors.impl;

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
public final class MessageInteractorImpl$$InjectAdapter extends Binding<MessageInteractorImpl> implements Provider<MessageInteractorImpl>, MembersInjector<MessageInteractorImpl> {
    private Binding<RestClient> mRestClient;

    public MessageInteractorImpl$$InjectAdapter() {
        super("weldadex.swiftninja.interactors.impl.MessageInteractorImpl", "members/weldadex.swiftninja.interactors.impl.MessageInteractorImpl", false, MessageInteractorImpl.class);
    }

    /**
     * Used internally to link bindings/providers together at runtime
     */
    @Override
    public void attach(Linker linker) {
        mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", MessageInteractorImpl.class, getClass().getClassLoader());
    }

    /**
     * Used internally gather dependencies for JIT bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mRestClient);
    }

    /**
     * Used internally provide an instance of {@link weldadex.swiftninja.interactors.impl.MessageInteractorImpl}
     */
    @Override
    public MessageInteractorImpl get() {
        MessageInteractorImpl result = new MessageInteractorImpl();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies of the {@link MessageInteractorImpl}
     */
    @Override
    public void injectMembers(MessageInteractorImpl object) {
        object.mRestClient = mRestClient.get();
    }
}

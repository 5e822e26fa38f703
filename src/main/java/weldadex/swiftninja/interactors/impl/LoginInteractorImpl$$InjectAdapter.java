/*
 * Binds LoginInteractorImpl into the Dagger 1 object graph by resolving its three injected fields:
 * a RestClient, an otto Bus and the shared-preferences repository. The linker calls attach first,
 * which looks up one binding per field by its type-name key. getDependencies then reports those
 * bindings, and get or injectMembers copies their current values into the instance. The bindings
 * stay null until attach has run, so get and injectMembers depend on that order.
 */
package weldadex.swiftninja.interactors.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * Hook class to inject dependency for constructor injection
 */
@SuppressWarnings("ALL")
public final class LoginInteractorImpl$$InjectAdapter extends Binding<LoginInteractorImpl> implements Provider<LoginInteractorImpl>, MembersInjector<LoginInteractorImpl> {
    private Binding<RestClient> mRestClient;
    private Binding<Bus> mBus;
    private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;

    public LoginInteractorImpl$$InjectAdapter() {
        // The first key provides whole instances and the second, with the members/ prefix, injects
        // fields into an existing one; the class passed last is recorded as the one requiring this
        // binding.
        super("weldadex.swiftninja.interactors.impl.LoginInteractorImpl", "members/weldadex.swiftninja.interactors.impl.LoginInteractorImpl", false, LoginInteractorImpl.class);
    }

    /**
     * Used internally to link bindings/providers together at runtime
     */
    @Override
    public void attach(Linker linker) {
        mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", LoginInteractorImpl.class, getClass().getClassLoader());
        mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", LoginInteractorImpl.class, getClass().getClassLoader());
        mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", LoginInteractorImpl.class, getClass().getClassLoader());
    }

    /**
     * Used internally gather dependencies for JIT bindings
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three go into the members set and none into getBindings, because the class is built
        // with its no-argument constructor and receives nothing through it.
        injectMembersBindings.add(mRestClient);
        injectMembersBindings.add(mBus);
        injectMembersBindings.add(mSharedPreferencesRepository);
    }

    /**
     * Used internally provide an instance of {@link weldadex.swiftninja.interactors.impl.LoginInteractorImpl}
     */
    @Override
    public LoginInteractorImpl get() {
        // Builds a fresh instance on every call. The constructor already injects through the
        // application object graph, and injectMembers then assigns the same three fields again
        // from these bindings.
        LoginInteractorImpl result = new LoginInteractorImpl();
        injectMembers(result);
        return result;
    }

    /**
     * Used internally to inject dependencies of the {@link weldadex.swiftninja.interactors.impl.LoginInteractorImpl}
     */
    @Override
    public void injectMembers(LoginInteractorImpl object) {
        object.mRestClient = mRestClient.get();
        object.mBus = mBus.get();
        object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
    }
}

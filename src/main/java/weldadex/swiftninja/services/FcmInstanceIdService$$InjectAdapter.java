/*
 * Dagger binding that builds FcmInstanceIdService and injects its REST client and
 * shared-preferences repository. attach resolves both field bindings plus a members-only binding
 * for the FirebaseInstanceIdService superclass. injectMembers copies the two field values and then
 * delegates to the superclass binding on the same object. attach has to run first, since the
 * binding fields start null.
 */
package weldadex.swiftninja.services;

import com.google.firebase.iid.FirebaseInstanceIdService;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class FcmInstanceIdService$$InjectAdapter extends Binding<FcmInstanceIdService> implements Provider<FcmInstanceIdService>, MembersInjector<FcmInstanceIdService> {
    private Binding<RestClient> mRestClient;
    private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
    private Binding<FirebaseInstanceIdService> supertype;

    public FcmInstanceIdService$$InjectAdapter() {
        // False makes this a non-singleton binding, so each get() returns a new service object.
        super("weldadex.swiftninja.services.FcmInstanceIdService", "members/weldadex.swiftninja.services.FcmInstanceIdService", false, FcmInstanceIdService.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", FcmInstanceIdService.class, getClass().getClassLoader());
        this.mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", FcmInstanceIdService.class, getClass().getClassLoader());
        // The flags allow the superclass to have no injectable members (false) and mark it as a
        // library class (true), so linking does not fail.
        this.supertype = (Binding<FirebaseInstanceIdService>) linker.requestBinding("members/com.google.firebase.iid.FirebaseInstanceIdService", FcmInstanceIdService.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding, dagger.MembersInjector
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mRestClient);
        injectMembersBindings.add(this.mSharedPreferencesRepository);
        injectMembersBindings.add(this.supertype);
    }

    @Override // javax.inject.Provider
    public FcmInstanceIdService get() {
        FcmInstanceIdService result = new FcmInstanceIdService();
        injectMembers(result);
        return result;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(FcmInstanceIdService object) {
        object.mRestClient = this.mRestClient.get();
        object.mSharedPreferencesRepository = this.mSharedPreferencesRepository.get();
        // Superclass injection follows this class's own fields and acts on the same instance.
        this.supertype.injectMembers(object);
    }
}

/*
 * Dagger binding that builds FcmFirebaseMessagingService and injects its three fields. Beyond
 * those fields, it also links a members-only binding for the FirebaseMessagingService superclass.
 * injectMembers first copies this class's own bindings, then hands the same object to the
 * superclass binding so any injectable members declared there are filled as well. attach must have
 * run before injection, because every binding field starts null.
 */
package weldadex.swiftninja.services;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public final class FcmFirebaseMessagingService$$InjectAdapter extends Binding<FcmFirebaseMessagingService> implements Provider<FcmFirebaseMessagingService>, MembersInjector<FcmFirebaseMessagingService> {
    private Binding<Bus> mBus;
    private Binding<IServiceManager> mServiceManager;
    private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
    private Binding<FirebaseMessagingService> supertype;

    public FcmFirebaseMessagingService$$InjectAdapter() {
        // False marks the binding as non-singleton, and the "members/" key is what other adapters
        // use to request member injection for this class.
        super("weldadex.swiftninja.services.FcmFirebaseMessagingService", "members/weldadex.swiftninja.services.FcmFirebaseMessagingService", false, FcmFirebaseMessagingService.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        this.mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", FcmFirebaseMessagingService.class, getClass().getClassLoader());
        this.mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", FcmFirebaseMessagingService.class, getClass().getClassLoader());
        this.mBus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", FcmFirebaseMessagingService.class, getClass().getClassLoader());
        // The extra flags tell the Linker that the superclass may have no injectable members
        // (false) and that it comes from a library (true). Lookup therefore does not fail for a
        // framework class.
        this.supertype = (Binding<FirebaseMessagingService>) linker.requestBinding("members/com.google.firebase.messaging.FirebaseMessagingService", FcmFirebaseMessagingService.class, getClass().getClassLoader(), false, true);
    }

    @Override // dagger.internal.Binding, dagger.MembersInjector
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(this.mSharedPreferencesRepository);
        injectMembersBindings.add(this.mServiceManager);
        injectMembersBindings.add(this.mBus);
        // The superclass binding is listed as a dependency so it gets linked along with the field
        // bindings before injection.
        injectMembersBindings.add(this.supertype);
    }

    @Override // javax.inject.Provider
    public FcmFirebaseMessagingService get() {
        FcmFirebaseMessagingService result = new FcmFirebaseMessagingService();
        injectMembers(result);
        return result;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(FcmFirebaseMessagingService object) {
        object.mSharedPreferencesRepository = this.mSharedPreferencesRepository.get();
        object.mServiceManager = this.mServiceManager.get();
        object.mBus = this.mBus.get();
        // Superclass members are injected after this class's own fields, on the same object.
        this.supertype.injectMembers(object);
    }
}

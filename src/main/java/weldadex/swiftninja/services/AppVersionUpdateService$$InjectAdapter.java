/*
 * Dagger binding that builds AppVersionUpdateService instances and fills their injected fields.
 * attach looks up four bindings through the Linker by key, getDependencies reports them as
 * member-injection dependencies, and get or injectMembers then copies each binding's current value
 * into the service's package-private fields. attach must run before get or injectMembers; until
 * then every binding field is null.
 */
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

public final class AppVersionUpdateService$$InjectAdapter extends Binding<AppVersionUpdateService> implements Provider<AppVersionUpdateService>, MembersInjector<AppVersionUpdateService> {
    private Binding<Bus> bus;
    private Binding<RestClient> mRestClient;
    private Binding<IServiceManager> mServiceManager;
    private Binding<ISharedPreferencesRepository> mSharedPrefs;

    public AppVersionUpdateService$$InjectAdapter() {
        // The provide key and the "members/" key name the same class. The false flag marks the
        // binding as not a singleton, so each get() builds a fresh service.
        super("weldadex.swiftninja.services.AppVersionUpdateService", "members/weldadex.swiftninja.services.AppVersionUpdateService", false, AppVersionUpdateService.class);
    }

    @Override // dagger.internal.Binding
    public void attach(Linker linker) {
        // Each lookup names the service class as the requester and loads through this adapter's
        // class loader. The assignments further down follow this same order.
        this.mSharedPrefs = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", AppVersionUpdateService.class, getClass().getClassLoader());
        this.bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AppVersionUpdateService.class, getClass().getClassLoader());
        this.mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", AppVersionUpdateService.class, getClass().getClassLoader());
        this.mRestClient = (Binding<RestClient>) linker.requestBinding("weldadex.swiftninja.rest.RestClient", AppVersionUpdateService.class, getClass().getClassLoader());
    }

    @Override // dagger.internal.Binding, dagger.MembersInjector
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only the members set is filled because the service is built with its no-argument
        // constructor. getBindings stays untouched.
        injectMembersBindings.add(this.mSharedPrefs);
        injectMembersBindings.add(this.bus);
        injectMembersBindings.add(this.mServiceManager);
        injectMembersBindings.add(this.mRestClient);
    }

    @Override // javax.inject.Provider
    public AppVersionUpdateService get() {
        // The no-argument constructor also creates the service's shared updateEvent before any
        // field is injected.
        AppVersionUpdateService result = new AppVersionUpdateService();
        injectMembers(result);
        return result;
    }

    @Override // dagger.MembersInjector
    public void injectMembers(AppVersionUpdateService object) {
        object.mSharedPrefs = this.mSharedPrefs.get();
        object.bus = this.bus.get();
        object.mServiceManager = this.mServiceManager.get();
        object.mRestClient = this.mRestClient.get();
    }
}

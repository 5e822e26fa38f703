package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A class that provides the injection points to {@link HomePresenterImpl}'s
 * class
 */
public final class HomePresenterImpl$$InjectAdapter extends Binding<HomePresenterImpl> implements MembersInjector<HomePresenterImpl> {
	private Binding<ISharedPreferencesRepository> mSharedPreferencesRepository;
	private Binding<Bus> bus;
	private Binding<IServiceManager> mServiceManager;

	public HomePresenterImpl$$InjectAdapter() {
		// Members-only binding with no provide key, not a singleton. It can fill the @Inject
		// fields of a presenter built with new, but it cannot construct one.
		super(null, "members/weldadex.swiftninja.presenters.impl.HomePresenterImpl", false, HomePresenterImpl.class);
	}

	/**
	 * Get the {@link Binding} for the {@link ISharedPreferencesRepository} and
	 * the field {@link HomePresenterImpl#mSharedPreferencesRepository}
	 */
	@Override
	public void attach(Linker linker) {
		// Keys are fully qualified type names and must match the ones the modules provide.
		// Otherwise linking fails for HomePresenterImpl.
		mSharedPreferencesRepository = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", HomePresenterImpl.class, getClass().getClassLoader());
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HomePresenterImpl.class, getClass().getClassLoader());
		mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", HomePresenterImpl.class, getClass().getClassLoader());
	}

	/**
	 * Add the {@link Binding} for the {@link ISharedPreferencesRepository} and
	 * the field {@link HomePresenterImpl#mSharedPreferencesRepository} to the
	 * binding set.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// The bindings go only into the members set, because this class injects fields and never
		// constructs.
		injectMembersBindings.add(mSharedPreferencesRepository);
		injectMembersBindings.add(bus);
		injectMembersBindings.add(mServiceManager);
	}

	@Override
	public void injectMembers(HomePresenterImpl object) {
		// Writes the package-private @Inject fields directly, so those fields cannot become
		// private.
		object.mSharedPreferencesRepository = mSharedPreferencesRepository.get();
		object.bus = bus.get();
		object.mServiceManager = mServiceManager.get();
	}
}

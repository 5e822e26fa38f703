package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

/**
 * A class that provides the injection points to
 * {@link HyperlocalParcelCreatePresenterImpl}'s class
 */
public final class HyperlocalParcelCreatePresenterImpl$$InjectAdapter
		extends Binding<HyperlocalParcelCreatePresenterImpl> implements
		MembersInjector<HyperlocalParcelCreatePresenterImpl> {
	private Binding<Bus> bus;
	private Binding<IServiceManager> mServiceManager;
	private Binding<ISharedPreferencesRepository> mSharePrefs;

	public HyperlocalParcelCreatePresenterImpl$$InjectAdapter() {
		// No provide key and not a singleton, so this binding never constructs the presenter. It
		// only fills fields on an instance that already exists.
		super(null, "members/weldadex.swiftninja.presenters.impl.HyperlocalParcelCreatePresenterImpl", false,
				HyperlocalParcelCreatePresenterImpl.class);
	}

	/**
	 * Get the {@link Binding} for the {@link Bus} and the field {@link
	 * HyperlocalParcelCreatePresenterImpl#bus}
	 *
	 * Get the {@link Binding} for the {@link IServiceManager} and the field
	 * {@link HyperlocalParcelCreatePresenterImpl#mServiceManager}
	 *
	 * Get the {@link Binding} for the {@link ISharedPreferencesRepository} and
	 * the field {@link HyperlocalParcelCreatePresenterImpl#mSharePrefs}
	 */
	@Override
	public void attach(Linker linker) {
		// Each key is the fully qualified type name. A key the modules do not provide makes
		// linking fail for this presenter.
		bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", HyperlocalParcelCreatePresenterImpl.class,
				getClass().getClassLoader());
		mServiceManager = (Binding<IServiceManager>) linker.requestBinding("weldadex.swiftninja.services.managers.IServiceManager", HyperlocalParcelCreatePresenterImpl.class,
				getClass().getClassLoader());
		mSharePrefs = (Binding<ISharedPreferencesRepository>) linker.requestBinding("weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository", HyperlocalParcelCreatePresenterImpl.class,
				getClass().getClassLoader());
	}

	/**
	 * Add the {@link Binding} for the {@link Bus} and the field {@link
	 * HyperlocalParcelCreatePresenterImpl#bus} to the binding set.
	 *
	 * Add the {@link Binding} for the {@link IServiceManager} and the field
	 * {@link HyperlocalParcelCreatePresenterImpl#mServiceManager} to the
	 * binding set.
	 *
	 * Add the {@link Binding} for the {@link ISharedPreferencesRepository} and
	 * the field {@link HyperlocalParcelCreatePresenterImpl#mSharePrefs} to the
	 * binding set.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// The bindings are added only to the members set, since only fields are injected.
		injectMembersBindings.add(bus);
		injectMembersBindings.add(mServiceManager);
		injectMembersBindings.add(mSharePrefs);
	}

	@Override
	public void injectMembers(HyperlocalParcelCreatePresenterImpl object) {
		// Assigns the fields directly, so they must stay non-private and in this package.
		object.bus = bus.get();
		object.mServiceManager = mServiceManager.get();
		object.mSharePrefs = mSharePrefs.get();
	}
}

/*
 * Tells Dagger which activities and tabs may be injected and supplies the login presenter they
 * depend on, binding the ILoginPresenter interface to LoginPresenterImpl. The adapter creates this
 * module with its no-argument constructor and reaches getLoginPresenter through a provider.
 * Because of library = true, the binding may go unused without an error.
 */
package weldadex.swiftninja.di.modules;

import dagger.Provides;

import javax.inject.Singleton;

import weldadex.swiftninja.presenters.impl.LoginPresenterImpl;
import weldadex.swiftninja.presenters.interfaces.ILoginPresenter;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.activities.LoginActivity;
import weldadex.swiftninja.views.activities.PlacedAtLocationActivity;
import weldadex.swiftninja.views.activities.RecipientDetailsActivity;
import weldadex.swiftninja.views.activities.ScanActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;
import weldadex.swiftninja.views.activities.WaypointDetailsActivity;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.IdentificationNoTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;
import weldadex.swiftninja.views.slidingtab.layouts.VerificationSmsTab;

/**
 * This provider module provides necessary interfaces for necessary presenters.
 */

@dagger.Module(injects = {
        LoginActivity.class,
        HomeActivity.class,
        WaypointActivity.class,
        ScanActivity.class,
        ScannerTab.class,
        CameraTab.class,
        WaypointDetailsActivity.class,
        RecipientDetailsActivity.class,
        PlacedAtLocationActivity.class,
        VerificationSmsTab.class,
        IdentificationNoTab.class
}, library = true)
public class PresenterModule {

    // Stays public and takes no arguments because the adapter's newModule creates the module
    // through it.
    public PresenterModule() {
    }

    /**
     * There will only ever be 1 instance of LoginPresenterImpl per
     * object graph.
     *
     * @return ILoginPresenter interface implemented by LoginPresenterImpl
     */

    @Provides
    @Singleton
    public ILoginPresenter getLoginPresenter() {
        // Returns a new object on every direct call, since sharing across the graph depends on the
        // @Singleton scope; calling this method by hand bypasses that scope.
        return new LoginPresenterImpl();
    }

}

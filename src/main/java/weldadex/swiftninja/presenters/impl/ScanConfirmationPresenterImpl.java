/*
 * Starts a route once the driver confirms the scans: it checks an entered password against the
 * stored route, then gets an access token and calls the start-route API. startRouteApi records
 * routeId, starts AccessTokenService with the START_ROUTE code and shows progress. The matching
 * TokenEvent then calls scanInteractor.startRouteApi, whose outcome comes back as a
 * RouteStartEvent that updates the view. Bus events arrive only between onResume and onPause.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.RouteStartEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.interactors.impl.ScanInteractorImpl;
import weldadex.swiftninja.interactors.interfaces.IScanInteractor;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.presenters.interfaces.IScanConfirmationPresenter;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.views.interfaces.IScanConfirmationView;

public class ScanConfirmationPresenterImpl implements IScanConfirmationPresenter {

    @Inject
    Bus bus;

    private IScanInteractor scanInteractor;
    private IScanConfirmationView mView;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    IServiceManager mServiceManager;

    /**
     * Stored by startRouteApi so the token handler, which runs later, knows which route to start.
     */
    private int routeId;

    public ScanConfirmationPresenterImpl(IScanConfirmationView view) {
        // Injection fills bus, the preferences repository and the service manager before the
        // interactor and view are stored.
        NVDriverApplication.getObjectGraph().inject(this);
        scanInteractor = new ScanInteractorImpl();
        mView = view;
    }

    /**
     * Takes its collaborators directly and does not use the object graph.
     */
    public ScanConfirmationPresenterImpl(IScanConfirmationView mockedView, IScanInteractor mockedScanInteractor,
                                         Bus mockedBus, IServiceManager mockedServiceManager) {
        mView = mockedView;
        scanInteractor = mockedScanInteractor;
        bus = mockedBus;
        mServiceManager = mockedServiceManager;
    }

    @Override
    public void onResume() {
        bus.register(this);
    }

    @Override
    public void onPause() {
        bus.unregister(this);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public boolean validateRoutePassword(String input, int routeId) {
        // The comparison is exact and case-sensitive, and input must not be null because equals is
        // called on it.
        Route route = scanInteractor.getRouteById(routeId);
        String routePassword = route.getRoutePassword();
        return input.equals(routePassword);
    }

    @Subscribe
    public void onTokenEventReceived(TokenEvent event) {
        // Only tokens requested with START_ROUTE are handled; any other code is ignored.
        if (event.getData() == AccessTokenUtil.RequestCode.START_ROUTE.getValue()) {
            if (event.getIsSuccess()) {
                scanInteractor.startRouteApi(routeId);
            } else {
                // A failed token is reported to the view in the same way as a failed route start,
                // and progress is hidden.
                mView.handleRouteStartFailed();
                mView.hideProgress();
            }
        }
    }

    @Subscribe
    public void onRouteStartEventReceived(RouteStartEvent event) {
        if (event.getIsSuccess()) {
            mView.handleRouteStarted();
        } else {
            mView.handleRouteStartFailed();
        }
        // Progress is hidden whether the start succeeded or failed.
        mView.hideProgress();
    }

    @Override
    public void startRouteApi(int routeId) {
        this.routeId = routeId;

        Map<String, Object> extras = new HashMap<>();
        extras.put("requestCode", AccessTokenUtil.RequestCode.START_ROUTE.getValue());
        // The request code in the extras lets onTokenEventReceived tell this request apart from
        // others.
        mServiceManager.initiateService(AccessTokenService.class, extras, "AccessTokenService");

        mView.showProgress();
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // Successful logout navigates away, a failure with status 911 shows the prevention dialog,
        // and any other failure is ignored.
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else if (event.getStatus() == 911) {
            mView.showLogoutPreventionDialog();
        }
    }

}

/*
 * Drives a parcel handover. It builds a HandoverRouteBean from scanned tracking ids and asks the
 * service manager to start AccessTokenService. When a matching TokenEvent arrives on the Otto bus,
 * it hands the stored payload to HandoverInteractorImpl. Claim, confirm-transfer and logout events
 * then update the view, mostly by hiding progress and showing results or errors. The payload must
 * be built before the token reply arrives, and events are received only between onResume and
 * onPause.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.beans.HandoverRouteBean;
import weldadex.swiftninja.events.HandoverClaimEvent;
import weldadex.swiftninja.events.HandoverConfirmTransferEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.interactors.impl.HandoverInteractorImpl;
import weldadex.swiftninja.presenters.interfaces.IHandoverPresenter;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.views.interfaces.IHandoverView;

public class HandoverPresenterImpl implements IHandoverPresenter {

    private IHandoverView mView;
    private HandoverInteractorImpl mInteractor;

    @Inject
    IServiceManager mServiceManager;

    @Inject
    Bus bus;

    /**
     * Set by constructhandoverRoutePayload and read by onEventReceived; it stays null until the
     * first payload is built.
     */
    private HandoverRouteBean handoverPayload;

    public HandoverPresenterImpl(IHandoverView mView) {
        NVDriverApplication.getObjectGraph().inject(this);
        this.mView = mView;
        this.mInteractor = new HandoverInteractorImpl();
    }

    public HandoverPresenterImpl(IHandoverView view, Bus bus, HandoverInteractorImpl interactor) {

        this.mView = view;
        this.bus = bus;
        this.mInteractor = interactor;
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
        this.mView = null;
    }

    @Override
    public int getNonCdsRouteCount() {
        return mInteractor.getNonCdsRoutesCount();
    }

    @Override
    public int getSingleRouteId() {
        return mInteractor.getSingleNonCdsRoute();
    }

    @Override
    public void constructhandoverRoutePayload(String inboundType, List<String> scannedTrackingIds, Integer singleRouteId, Integer fromDriverId) {

        List<HandoverRouteBean.Order> orders = new ArrayList<>();

        // Progress stays visible until a token failure, claim or confirm-transfer event hides it.
        mView.showProgress(true);

        // Each tracking id becomes one order with the same inbound type; repeated ids become
        // separate orders.
        for (String trackingId : scannedTrackingIds) {

            HandoverRouteBean.Order order = new HandoverRouteBean.Order();
            order.setInboundType(inboundType);
            order.setTrackingId(trackingId);

            orders.add(order);
        }

        handoverPayload = new HandoverRouteBean();
        handoverPayload.setRouteId(singleRouteId);
        // The route date is the current time in milliseconds when the payload is built, not when
        // it is sent.
        handoverPayload.setRouteDate(DateTimeUtil.getCurrentTimeMillis());
        handoverPayload.setFromDriverId(fromDriverId);
        handoverPayload.setOrders(orders);

        Map<String, Object> extras = new HashMap<>();
        // The request code tags this token request so that onEventReceived can pick out its reply
        // among token events from other callers.
        extras.put("requestCode", AccessTokenUtil.RequestCode.HANDOVER_PARCEL.getValue());
        mServiceManager.initiateService(AccessTokenService.class, extras, "AccessTokenService");

    }


    @Subscribe
    public void onEventReceived(TokenEvent event) {

        // Token events carrying any other request code are ignored and leave progress showing.
        if (event.getData() == AccessTokenUtil.RequestCode.HANDOVER_PARCEL.getValue()) {

            if (event.getIsSuccess()) {
                mInteractor.handoverParcels(handoverPayload);
            } else {
                mView.showProgress(false);
                mView.toastTryAgain();
            }

        }

    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else if (event.getStatus().intValue() == 911) {
            mView.showLogoutPreventionDialog();
        }
    }

    @Subscribe
    public void onReceiveHandoverClaimEvent(HandoverClaimEvent event) {

        // A valid response still goes to showError with both scan maps so the view can decide what
        // to show; an invalid one shows the server message if present, otherwise a retry toast.
        if (event.isValidResponse()) {
            mView.showProgress(false);
            mView.showError(event.getInvalidScanMap(), event.getValidTrackingIdsMap(), event.getHandoverRouteBean());
        } else {
            mView.showProgress(false);
            if (event.getErrorMessage() == null) {
                mView.toastTryAgain();
            } else {
                mView.showHandoverErrorMessage(event.getErrorMessage());
            }
        }
    }

    @Subscribe
    public void onReceiveHandoverConfirmTransferEvent(HandoverConfirmTransferEvent event) {

        mView.showProgress(false);

        mView.confirmTransfer(event.getRouteId());

    }
}

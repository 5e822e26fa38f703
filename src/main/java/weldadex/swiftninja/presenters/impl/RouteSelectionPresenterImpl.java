/*
 * Drives the route handover screen: it builds a transfer payload from scanned tracking ids,
 * obtains an access token, posts the payload and acts on the server's reply. constructPayload
 * stores the payload in handoverPayload and starts AccessTokenService. The token result comes back
 * as a TokenEvent on the Otto bus and triggers handoverParcels only when it carries the
 * HANDOVER_PARCEL request code. Events reach the presenter only between onResume and onPause,
 * which register and unregister it. The reply replaces the stored route through the interactor and
 * then either confirms the transfer or lists the failed scans on the view.
 */
package weldadex.swiftninja.presenters.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.beans.FailedTrackingIdBean;
import weldadex.swiftninja.beans.HandoverRouteBean;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.interactors.impl.RouteSelectionInteractorImpl;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.presenters.interfaces.IRouteSelectionPresenter;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.RetroFitUtil;
import weldadex.swiftninja.views.interfaces.IRouteSelectionView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RouteSelectionPresenterImpl implements IRouteSelectionPresenter {

    /**
     * Set to null by onDestroy; the network callbacks check it because they can run after the view
     * is gone.
     */
    private IRouteSelectionView mView;
    private RouteSelectionInteractorImpl mInteractor;
    /**
     * Filled by the injection adapter when the view-only constructor calls inject.
     */
    @Inject
    Bus bus;

    @Inject
    RestClient mRestClient;

    @Inject
    IServiceManager mServiceManager;

    /**
     * Shared between constructPayload and the asynchronous callback, which reads it when the reply
     * arrives; a later constructPayload call replaces what that callback compares failed ids
     * against.
     */
    private HandoverRouteBean handoverPayload;


    /**
     * Takes every collaborator as an argument and does not use the object graph.
     */
    public RouteSelectionPresenterImpl(IRouteSelectionView mockedView, RouteSelectionInteractorImpl mockedInteractor,
                                       Bus mockedBus, RestClient mockedRestClient) {
        this.mView = mockedView;
        this.mInteractor = mockedInteractor;
        this.bus = mockedBus;
        this.mRestClient = mockedRestClient;
    }

    public RouteSelectionPresenterImpl(IRouteSelectionView iRouteSelectionView) {
        // Injection runs first, so bus, mRestClient and mServiceManager are set before the view
        // and a new interactor are stored.
        NVDriverApplication.getObjectGraph().inject(this);
        mView = iRouteSelectionView;
        mInteractor = new RouteSelectionInteractorImpl();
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
    public List<Route> getAllNonCdsRoutes() {
        return mInteractor.getAllNonCdsRoutes();
    }

    @Override
    public void constructPayload(String inboundMode, List<String> scannedTrackingIds, Integer routeSelected, Integer fromDriverId) {
        mView.showProgress(true);

        // Builds one order per scanned id, all with the same inbound mode; for example, ids A and
        // B in mode M give two orders of type M.
        List<HandoverRouteBean.Order> orders = new ArrayList<>();
        for (String trackingId : scannedTrackingIds) {
            HandoverRouteBean.Order order = new HandoverRouteBean.Order();
            order.setInboundType(inboundMode);
            order.setTrackingId(trackingId);
            orders.add(order);
        }

        handoverPayload = new HandoverRouteBean();
        handoverPayload.setRouteId(routeSelected);
        // The route date is the time at which the payload is built, in milliseconds.
        handoverPayload.setRouteDate(DateTimeUtil.getCurrentTimeMillis());
        handoverPayload.setOrders(orders);
        handoverPayload.setFromDriverId(fromDriverId);

        Map<String, Object> extras = new HashMap<>();
        // The request code travels in the extras so that the resulting TokenEvent can be matched
        // back to this request.
        extras.put("requestCode", AccessTokenUtil.RequestCode.HANDOVER_PARCEL.getValue());
        mServiceManager.initiateService(AccessTokenService.class, extras, "AccessTokenService");
    }


    @Subscribe
    public void onEventReceived(TokenEvent event) {
        // Token events with any other request code are ignored here.
        if (event.getData() == AccessTokenUtil.RequestCode.HANDOVER_PARCEL.getValue()) {
            if (event.getIsSuccess()) {
                handoverParcels();
            } else {
                mView.showProgress(false);
                mView.toastTryAgain();
            }

        }
    }

    private void handoverParcels() {

        // The call is asynchronous, and its Callback runs later.
        mRestClient.getApiOAuthService().transferParcels(handoverPayload, new Callback<Response>() {
            @Override
            public void success(Response response, Response rawResponse) {

                if (mView != null) {
                    mView.showProgress(false);
                }

                // The body is read once as a string and then parsed twice: org.json walks to
                // data.routes, and Gson maps the routes and the failures.
                String jsonString = RetroFitUtil.bodyToString(response);
                try {
                    Gson gson = new Gson();

                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONArray newRoutesArray = jsonObject.getJSONObject("data").getJSONArray("routes");
                    List<Route> newRoutes = gson.fromJson(newRoutesArray.toString(),
                            new TypeToken<List<Route>>() {
                            }.getType());
                    // An empty route list is sent into the JSONException handler, so the view
                    // shows try-again and get(0) is never reached.
                    if (newRoutes.isEmpty()) {
                        throw new JSONException("No routes in response");
                    }

                    // The same data object is mapped again, this time to read its failed orders.
                    FailedTrackingIdBean failedTrackingIdBean = gson.fromJson(jsonObject.getJSONObject("data").toString(), FailedTrackingIdBean.class);

                    Map<String, Integer> invalidScanMap = new HashMap<>();
                    if (failedTrackingIdBean.getFailedOrders() != null &&
                            failedTrackingIdBean.getFailedOrders().size() > 0) {
                        // Starts with every submitted tracking id mapped to its inbound type;
                        // removing the failed ids leaves only the ones that succeeded.
                        Map<String, String> validTrackingIdsMap = new HashMap<>();

                        for (HandoverRouteBean.Order scan : handoverPayload.getOrders()) {
                            validTrackingIdsMap.put(scan.getTrackingId(), scan.getInboundType());
                        }

                        // 1: order not found, 2: failed for any other reason
                        for (FailedTrackingIdBean.FailedOrderBean failedOrder : failedTrackingIdBean.getFailedOrders()) {
                            // The reason must match this text exactly; any other text gets code 2.
                            // For example, if A, B and C are submitted, with A under "Order not
                            // found!" and B under another reason, invalidScanMap is {A:1, B:2} and
                            // validTrackingIdsMap keeps only C.
                            if (failedOrder.getReason().equals("Order not found!")) {
                                for (String scan : failedOrder.getTrackingIds()) {
                                    invalidScanMap.put(scan, 1);
                                    if (validTrackingIdsMap.containsKey(scan)) {
                                        validTrackingIdsMap.remove(scan);
                                    }
                                }
                            } else {
                                for (String scan : failedOrder.getTrackingIds()) {
                                    invalidScanMap.put(scan, 2);
                                    if (validTrackingIdsMap.containsKey(scan)) {
                                        validTrackingIdsMap.remove(scan);
                                    }
                                }
                            }
                        }

                        if (mView != null) {
                            // Reached only when at least one failed order came back.
                            mView.showError(invalidScanMap, validTrackingIdsMap, handoverPayload);
                        }
                    }

                    // Replace the stored route with the one returned by the server
                    mInteractor.deleteRouteAndData(newRoutes.get(0));
                    // Only the first returned route is stored, even when several are returned.
                    mInteractor.insertRoute(newRoutes.get(0));

                    // The transfer is confirmed only when nothing failed; with partial failures
                    // the view gets showError, but the route is still replaced.
                    if (failedTrackingIdBean.getFailedOrders() == null ||
                            failedTrackingIdBean.getFailedOrders().size() <= 0) {
                        if (mView != null) {
                            mView.confirmTransfer(newRoutes.get(0).getId());
                        }
                    }

                } catch (JSONException e) {
                    // A malformed body is logged and the view is asked to try again.
                    e.printStackTrace();
                    if (mView != null) {
                        mView.toastTryAgain();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // When the view is already gone, the whole error report is skipped.
                if (mView != null) {
                    mView.showProgress(false);
                    Response response = error.getResponse();
                    if (response != null) {
                        // Only 404 and 500 bodies are read for a "description" field; if reading
                        // or parsing fails, the view falls back to try-again.
                        switch (response.getStatus()) {
                            case 404:
                            case 500:
                                try {
                                    String jsonString = RetroFitUtil.bodyToString(response);
                                    String description = new JSONObject(jsonString).getString("description");
                                    mView.showHandoverErrorMessage(description);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    mView.toastTryAgain();
                                }
                                break;
                            default:
                                mView.toastTryAgain();
                                break;
                        }
                    } else {
                        // There is no HTTP response, for example after a network error, so the
                        // only option is a generic retry prompt.
                        mView.toastTryAgain();
                    }

                }

            }
        });
    }


    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {
        // A successful logout navigates away, a failure with status 911 shows the prevention
        // dialog, and any other failure does nothing.
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else if (event.getStatus() == 911) {
            mView.showLogoutPreventionDialog();
        }
    }

}

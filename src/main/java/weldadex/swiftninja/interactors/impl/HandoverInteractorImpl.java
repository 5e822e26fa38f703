/*
 * Sends a parcel handover to the server and turns the reply into bus events and a locally stored
 * route. handoverParcels posts the payload asynchronously. On success it reads data.routes,
 * records the first route's id on the payload, and sorts the scanned tracking ids into valid and
 * invalid sets from the failed orders in data. It then replaces the local copy of that route and
 * posts either a HandoverClaimEvent or a HandoverConfirmTransferEvent. On failure it maps the HTTP
 * status to a HandoverClaimEvent. Route and waypoint storage go through DAO accessors inherited
 * from BaseDaoAccess.
 */
package weldadex.swiftninja.interactors.impl;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.beans.FailedTrackingIdBean;
import weldadex.swiftninja.beans.HandoverRouteBean;
import weldadex.swiftninja.events.HandoverClaimEvent;
import weldadex.swiftninja.events.HandoverConfirmTransferEvent;
import weldadex.swiftninja.interactors.interfaces.IHandoverInteractor;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.utils.RetroFitUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

public class HandoverInteractorImpl extends BaseDaoAccess implements IHandoverInteractor
{
    /**
     * Injecting from the application object graph in the constructor fills restClient, bus and the
     * inherited DAO accessors even when the class is created with plain new.
     */
    @Inject
    public HandoverInteractorImpl()
    {
        NVDriverApplication.getObjectGraph().inject(this);
    }

    @Inject
    RestClient restClient;
    @Inject
    Bus bus;

    @Override
    public int getNonCdsRoutesCount() {
        return routeDaoAccess.getNonCdsRoutesCount();
    }

    /**
     * Returns the id of the route as given by routeDaoAccess, not the route itself.
     */
    @Override
    public int getSingleNonCdsRoute() {
        return routeDaoAccess.getSingleNonCdsRouteId();
    }

    /**
     * The waypoints come from the route passed in, so the rows removed are those whose ids appear
     * in the server's new route. It runs just before that same route is inserted, so the insert
     * starts with no stored copy of the route or its listed waypoints.
     */
    public void deleteExistingRouteAndData(Route route)
    {
        routeDaoAccess.deleteRouteAndDataById(route.getId());
        for (Waypoint waypoint: route.getWaypoints()) {
            waypointDaoAccess.deleteWaypointAndDataById(waypoint.getId());
        }
    }

    @Override
    public void insertRoute(Route newRoute)
    {
        routeDaoAccess.insertNewRoute(newRoute);
    }

    /**
     * The method returns at once. The reply arrives later through the callback, and callers learn
     * the outcome only through events posted on bus.
     */
    @Override
    public void handoverParcels(final HandoverRouteBean routePayload) {
        restClient.getApiOAuthService().transferParcels(routePayload, new Callback<Response>() {
            @Override
            public void success(Response response, Response ignoredResponse) {
                String jsonString = RetroFitUtil.bodyToString(response);
                try {
                    Gson gson =  new Gson();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    JSONArray newRoutesArray = dataObject.getJSONArray("routes");
                    List<Route> newRoutes = gson.fromJson(newRoutesArray.toString(), new TypeToken<List<Route>>(){}.getType());

                    // The first entry of data.routes is taken as the new route. An empty array
                    // posts an invalid claim event and stores nothing.
                    if (newRoutes.isEmpty()) {
                        HandoverClaimEvent emptyRoutesEvent = new HandoverClaimEvent();
                        emptyRoutesEvent.setValidResponse(false);
                        bus.post(emptyRoutesEvent);
                        return;
                    }
                    // The payload is changed here so that the claim event below carries the new
                    // route id; the id is narrowed to int.
                    routePayload.setRouteId((int) newRoutes.get(0).getId());

                    // data is parsed a second time, into FailedTrackingIdBean, to pick up the
                    // failed orders that arrive next to the routes.
                    FailedTrackingIdBean failedTrackingIdBean = gson.fromJson(jsonObject.getJSONObject("data").toString(), FailedTrackingIdBean.class);
                    Map<String, Integer> invalidScanMap = new HashMap<>();
                    // This block runs only when the server reports failed orders.
                    // validTrackingIdsMap starts as every scanned tracking id with its inbound
                    // type. Each failed id is then moved into invalidScanMap, with code 1 for the
                    // reason "Order not found!" and code 2 for any other reason. Example: scans A,
                    // B and C, with failures {"Order not found!": [A]} and {X: [C]}, give invalid
                    // {A=1, C=2} and valid {B}.
                    if (failedTrackingIdBean.getFailedOrders() != null && failedTrackingIdBean.getFailedOrders().size() > 0)
                    {
                        // Duplicate tracking ids in the payload collapse into one key that holds
                        // the last inbound type.
                        Map<String, String> validTrackingIdsMap = new HashMap<>();
                        for (HandoverRouteBean.Order scan: routePayload.getOrders()) {
                            validTrackingIdsMap.put(scan.getTrackingId(), scan.getInboundType());
                        }

                        for (FailedTrackingIdBean.FailedOrderBean failedOrder: failedTrackingIdBean.getFailedOrders()) {
                            // The reason is compared exactly, so any other wording or case from
                            // the server falls into code 2.
                            if(failedOrder.getReason().equals("Order not found!"))
                            {
                                for (String scan: failedOrder.getTrackingIds()) {
                                    invalidScanMap.put(scan,1);

                                    if (validTrackingIdsMap.containsKey(scan))
                                    {
                                        validTrackingIdsMap.remove(scan);
                                    }
                                }
                            }
                            else
                            {
                                for (String scan: failedOrder.getTrackingIds()) {
                                    invalidScanMap.put(scan,2);

                                    if (validTrackingIdsMap.containsKey(scan))
                                    {
                                        validTrackingIdsMap.remove(scan);
                                    }
                                }
                            }

                        }
                        HandoverClaimEvent handoverClaimEvent = new HandoverClaimEvent();
                        handoverClaimEvent.setInvalidScanMap(invalidScanMap);
                        handoverClaimEvent.setValidTrackingIdsMap(validTrackingIdsMap);
                        handoverClaimEvent.setHandoverRouteBean(routePayload);
                        handoverClaimEvent.setValidResponse(true);

                        bus.post(handoverClaimEvent);
                    }

                    // The new route is stored even when some orders failed, so a partial handover
                    // still replaces the local copy.
                    deleteExistingRouteAndData(newRoutes.get(0));
                    insertRoute(newRoutes.get(0));

                    // The transfer is confirmed only when no orders failed, and only after the
                    // insert, so a subscriber that reads the route by this id finds it stored.
                    if (failedTrackingIdBean.getFailedOrders() == null || failedTrackingIdBean.getFailedOrders().size() <= 0)
                    {
                        HandoverConfirmTransferEvent event = new HandoverConfirmTransferEvent();
                        event.setRouteId(newRoutes.get(0).getId());
                        bus.post(event);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            // Each branch posts exactly one HandoverClaimEvent. The event is marked valid only
            // when a 409 body parses into failed orders.
            @Override
            public void failure(RetrofitError retrofitError) {
                HandoverClaimEvent handoverClaimEvent = new HandoverClaimEvent();
                Response r = retrofitError.getResponse();
                // A null response means no HTTP reply came back, for example after a network
                // error, and gives an invalid event with no message.
                if (r != null) {
                    switch (r.getStatus()) {
                        // For 404 and 500, the body's description becomes the error message. If it
                        // cannot be read, the event still goes out, just without a message.
                        case 404:
                        case 500:
                            try {
                                String jsonString = RetroFitUtil.bodyToString(r);
                                JSONObject jsonObject = new JSONObject(jsonString);
                                String description = jsonObject.getString("description");
                                handoverClaimEvent.setErrorMessage(description);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            handoverClaimEvent.setValidResponse(false);
                            bus.post(handoverClaimEvent);

                            break;
                        case 409:
                            // From this response body, obtain failed order ID list.
                            String json = new String(((TypedByteArray)retrofitError.getResponse().getBody()).getBytes());

                            Gson gson =  new Gson();
                            Map<String, Integer> invalidScanMap = new HashMap<>();

                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                FailedTrackingIdBean failedOrderList = gson.fromJson(dataObject.toString(), new TypeToken<FailedTrackingIdBean>(){}.getType());

                                // Classification here mirrors the success path: the same codes 1
                                // and 2, and the same valid map built from the payload's orders.
                                Map<String, String> validTrackingIdsMap = new HashMap<>();
                                for (HandoverRouteBean.Order scan: routePayload.getOrders()) {
                                    validTrackingIdsMap.put(scan.getTrackingId(), scan.getInboundType());
                                }

                                // A body with no failed orders is treated as malformed.
                                if (failedOrderList.getFailedOrders() == null) {
                                    throw new JSONException("No failed orders in response");
                                }
                                for (FailedTrackingIdBean.FailedOrderBean failedOrder: failedOrderList.getFailedOrders()) {
                                    if(failedOrder.getReason().equals("Order not found!"))
                                    {
                                        for (String scan: failedOrder.getTrackingIds()) {
                                            invalidScanMap.put(scan,1);

                                            if (validTrackingIdsMap.containsKey(scan))
                                            {
                                                validTrackingIdsMap.remove(scan);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        for (String scan: failedOrder.getTrackingIds()) {
                                            invalidScanMap.put(scan,2);

                                            if (validTrackingIdsMap.containsKey(scan))
                                            {
                                                validTrackingIdsMap.remove(scan);
                                            }
                                        }
                                    }

                                }
                                handoverClaimEvent.setInvalidScanMap(invalidScanMap);
                                handoverClaimEvent.setValidTrackingIdsMap(validTrackingIdsMap);
                                handoverClaimEvent.setHandoverRouteBean(routePayload);
                                handoverClaimEvent.setValidResponse(true);
                            } catch (JSONException e) {
                                // Any parse problem, including the missing failed orders above,
                                // turns the 409 into an invalid event instead of dropping it.
                                e.printStackTrace();
                                handoverClaimEvent.setValidResponse(false);
                            }
                            bus.post(handoverClaimEvent);
                            break;
                        // Every other status, such as 401, gives an invalid event with no message.
                        default:
                            handoverClaimEvent.setValidResponse(false);
                            bus.post(handoverClaimEvent);
                            break;
                    }
                } else {
                    handoverClaimEvent.setValidResponse(false);
                    bus.post(handoverClaimEvent);
                }
            }
        });
    }
}

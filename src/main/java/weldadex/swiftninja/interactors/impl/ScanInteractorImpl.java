/*
 * Holds the state of one scanning session: the orders expected for a route or waypoint keyed by
 * upper-cased tracking id, a list of orders still to scan, and lists of orders already scanned.
 * setScanType has to be called before setOrdersToScan, which reads it. setOrdersToScan records the
 * route and waypoint, finds the route's first waypoint and builds the order map for that scan
 * type. restoreScans then rebuilds the scanned and to-scan lists from scans persisted through
 * saveScan. Scan submission and route start go to the REST service without blocking, and each
 * outcome is posted on the injected bus as an event carrying a success flag.
 */
package weldadex.swiftninja.interactors.impl;

import android.util.Log;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.LockedJobDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.enums.CallToActions;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.events.RouteStartEvent;
import weldadex.swiftninja.events.ScanSubmitEvent;
import weldadex.swiftninja.interactors.interfaces.IScanInteractor;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Scan;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.utils.DateTimeUtil;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ScanInteractorImpl extends BaseDaoAccess implements IScanInteractor{
    private final String LOG_TAG = "SCAN_INTERACTOR";
    private final String JOB_TYPE_DELIVERY = "DELIVERY";
    private final int DEFAULT_HUB_ID = 1;
    @Inject RestClient mRestClient;
    @Inject Bus bus;

    /**
     * Expected orders for the current session, keyed by upper-cased tracking id. setOrdersToScan
     * replaces the whole map, and removeScannedOrder checks membership against it.
     */
    private HashMap<String, Order> orderMap;
    /**
     * Maps each tracking id, as stored and not upper-cased, to its distribution point id. Only
     * getOrderMapByRoute fills it and nothing here clears it, so entries from routes loaded
     * earlier stay.
     */
    private HashMap<String, Integer> distributionPointIdMap;
    /**
     * Orders scanned so far, newest first. After restoreScans it also holds placeholder orders
     * built for scans that are not VALID.
     */
    private List<Order> scannedOrders;
    /**
     * Like scannedOrders, but restoreScans adds only orders that matched the order map here.
     */
    private List<Order> scannedOrdersWithOrder;
    private List<Order> toScanOrders;
    private String scanType;
    private int routeId;
    private int waypointId;
    /**
     * Stays 0 until setOrdersToScan finds a route with at least one waypoint. If a later route has
     * none, the previous value is kept.
     */
    private long firstWaypointId;


    public ScanInteractorImpl() {
        orderMap = new HashMap<>();
        distributionPointIdMap = new HashMap<>();
        scannedOrders = new ArrayList<>();
        scannedOrdersWithOrder = new ArrayList<>();
        toScanOrders = new ArrayList<>();
        firstWaypointId = 0;

        // Field injection fills mRestClient and bus. The REST calls and event posts below rely on
        // this having run in the constructor.
        NVDriverApplication.getObjectGraph().inject(this);
    }

    @Override
    public void setOrdersToScan(Integer routeId, Integer waypointId) {
        // Both ids are stored first because setFirstWaypointId, removeScannedOrder and
        // restoreScans read these fields, not parameters.
        this.routeId = routeId;
        this.waypointId = waypointId;
        setFirstWaypointId();
        // Pickup and pickup-DP scans take orders from the waypoint's first job, and drop-off scans
        // take the waypoint's delivery jobs. Any other scan type loads every eligible pending
        // delivery order on the whole route.
        if (scanType.equals(ScanValues.PICKUP_SCAN.toString())) {
            orderMap = getPickupOrderMapByWaypoint(waypointId);
        } else if (scanType.equals(ScanValues.DROP_OFF_SCAN.toString())) {
            orderMap = getDropOffOrderMapByWaypoint(waypointId);
        } else if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
            orderMap = getPickupOrderMapByWaypoint(waypointId);
        } else {
            orderMap = getOrderMapByRoute(routeId);
        }
        // The to-scan list is rebuilt from the new map, so earlier removals are discarded. The
        // scanned lists are left untouched here.
        toScanOrders.clear();
        toScanOrders.addAll(orderMap.values());

    }

    @Override
    public HashMap<String, Order> getOrderMapByRoute(Integer routeId) {
        List<Order> orders = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();

        RouteDao routeDao = daoSession.getRouteDao();
        LockedJobDao lockedJobDao = daoSession.getLockedJobDao();
        // unique() gives null when no route has this id, so the route must already exist for the
        // next line to work.
        Route route = routeDao.queryBuilder().where(RouteDao.Properties.Id.eq(routeId)).unique();
        List<Waypoint> waypoints = route.getWaypoints();
        for (Waypoint waypoint : waypoints) {
            if (waypoint.getJobs().size() >= 1) {
                List<Job> jobs = waypoint.getJobs();
                for (Job job : jobs) {
                    // Only delivery-mode jobs are kept, with mode compared case-sensitively and
                    // status matched to PENDING ignoring case.
                    if (job != null && job.getMode().equals(JobMode.DELIVERY.toString())) {
                        if (job.getStatus().equalsIgnoreCase(StatusValue.PENDING.toString())) {
                            //check if job is in a locked state
                            LockedJob lockedJob = lockedJobDao.queryBuilder().where(LockedJobDao.Properties.JobId.eq (job.getId ())).unique ();

                            // A job whose LockedJob row has isLocked true is skipped as a whole.
                            // None of its orders reach the map or the distribution point map.
                            if(lockedJob !=null && lockedJob.getIsLocked ()){
                                continue;
                            }
                            List<Order> allOrders = job.getOrders();
                            for (Order order : allOrders) {
                                // Van-inbounded orders stay out of the map, but their distribution
                                // point is still recorded below.
                                if (!order.getIsVanInbounded()) {
                                    orders.add(order);
                                }
                                if (waypoint.getDistributionPointId() != null) {
                                    distributionPointIdMap.put(order.getTrackingId(), waypoint.getDistributionPointId());
                                }
                            }
                        }

                    }
                }
            }
        }

        // Orders without a tracking id are dropped. Keys are upper-cased, so if two orders share
        // the same upper-cased id, the later one replaces the earlier one.
        HashMap<String, Order> orderMap = new HashMap<>();
        for (Order order : orders) {
            if (order.getTrackingId() != null) {
                orderMap.put((order.getTrackingId()).toUpperCase(), order);
            }
        }
        return orderMap;
    }


    private HashMap<String, Order> getDropOffOrderMapByWaypoint(int waypointId){
        List<Order> orders = new ArrayList<>();
        Waypoint waypoint = waypointDaoAccess.getWaypointById(waypointId);
        // A waypoint without a distribution point yields an empty map. Otherwise every order of
        // its delivery jobs is taken, whatever the job status, lock or van-inbound flag.
        if (waypoint.getDistributionPointId() != null) {
            for (Job job : waypoint.getJobs()) {
                if (job != null && job.getMode().equals(JobMode.DELIVERY.toString())) {
                    for (Order order : job.getOrders()){
                        orders.add(order);
                    }
                }
            }
        }

        HashMap<String, Order> orderMap = new HashMap<>();
        for (Order order : orders) {
            if (order.getTrackingId() != null) {
                orderMap.put((order.getTrackingId()).toUpperCase(), order);
            }
        }
        return orderMap;
    }


    private HashMap<String, Order> getPickupOrderMapByWaypoint(int waypointId) {
        HashMap <String,Order> orderMap = new HashMap<>();

        Waypoint waypoint = waypointDaoAccess.getWaypointById(waypointId);
        if(!waypoint.getJobs().isEmpty()) {
            // Only the first job's orders are examined. An order qualifies as soon as one
            // call-to-action is named SCAN, and break stops checking the rest. Qualifying orders
            // are expected to have a tracking id, since it is upper-cased without a null check.
            List<Order> orders = waypoint.getJobs().get(0).getOrders();
            for (Order order : orders) {
                for (CallToAction callToAction : order.getCall_to_actions()) {
                    if (callToAction.getName().equals(CallToActions.SCAN.toString())) {
                        orderMap.put((order.getTrackingId()).toUpperCase(), order);
                        break;
                    }
                }
            }
        }
        return orderMap;
    }

    @Override
    public HashMap<String, Order> getOrderMap() {
        return orderMap;
    }

    @Override
    public Order getOrderByTrackingId(String input) {
        // Exact key lookup, so input must already be upper-case to match, e.g. "ab12" misses a key
        // stored as "AB12". Returns null when absent.
        return orderMap.get(input);
    }

    @Override
    public boolean isDuplicatedScan(Order order) {
        // Relies on Order equality through List.contains.
        return (scannedOrders.contains(order));
    }

    @Override
    public boolean isDuplicateTrackingId(String trackingId) {
        for(Order order : scannedOrders){
            // Compares case-sensitively against stored tracking ids, unlike the upper-cased keys
            // of orderMap.
            if(order.getTrackingId().equals(trackingId)){
                return true;
            }
        }
        return false;
    }

    @Override
    public void addScannedOrderToFront(Order order) {
        // Inserting at index 0 keeps the list newest first.
        scannedOrders.add(0, order);
    }

    @Override
    public List<Order> getScannedOrders() {
        return scannedOrders;
    }

    @Override
    public void clearScannedOrders() {
        scannedOrders.clear();
    }

    @Override
    public void addScannedOrderWithOrderToFront(Order order) {
        scannedOrdersWithOrder.add(0, order);
    }

    @Override
    public List<Order> getScannedOrdersWithOrder() {
        return scannedOrdersWithOrder;
    }

    @Override
    public void clearScannedOrdersWithOrder() {
        scannedOrdersWithOrder.clear();
    }

    @Override
    public void removeToScanOrder(Order order) {
        toScanOrders.remove(order);
    }

    @Override
    public void removeScannedOrder(Order order) {
        // Removes the order from the scanned list and deletes its persisted scan for the current
        // route, scan type and waypoint. The order returns to toScanOrders only if it belongs to
        // the current order map, so an order outside the expected set is not added back.
        scannedOrders.remove(order);
        scanDaoAccess.removeScan(order.getTrackingId(), routeId, scanType, waypointId);

        List<Order> allToScanOrders = new ArrayList<>();
        allToScanOrders.addAll(this.orderMap.values());

        if( allToScanOrders.contains(order)){
            toScanOrders.add(order);
        }
    }

    @Override
    public List<Order> getToScanOrders() {
        return toScanOrders;
    }

    @Override
    public void clearToScanOrders() {
        toScanOrders.clear();
    }

    @Override
    public void submitScanData(Integer routeId, List<Order> scannedOrders, String inboundType) {
        Map<String, List<Map<String, Object>>> payload = new HashMap<>();
        List<Map<String, Object>> parcels = new ArrayList<>();

        for (Order scannedOrder : scannedOrders) {
            Map<String, Object> parcel = new HashMap<>();
            // Each order must have a job linked to a waypoint. For restored placeholders that is
            // the waypoint built from firstWaypointId.
            parcel.put("waypointId", scannedOrder.getJob().getWaypoint().getId());
            parcel.put("trackingId", scannedOrder.getTrackingId());
            // The time is read once per parcel, so parcels in one payload can carry slightly
            // different inbound dates.
            parcel.put("inboundDate", DateTimeUtil.getCurrentTimeMillis());
            parcel.put("inboundType", inboundType);
            parcels.add(parcel);
        }
        // Final shape: {"parcels": [{waypointId, trackingId, inboundDate, inboundType}, ...]}. The
        // routeId parameter is used, not the session field.
        payload.put("parcels", parcels);

        Log.i(LOG_TAG, "payload to submit: " + payload);
        // The request is asynchronous: this method returns at once, and callers learn the result
        // only from the ScanSubmitEvent posted on the bus.
        mRestClient.getApiOAuthService().postSubmitParcels(routeId, payload, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {

                Log.i(LOG_TAG, "Great! Scan submitted.");
                ScanSubmitEvent submitEvent = new ScanSubmitEvent();
                submitEvent.setIsSuccess(true);
                bus.post(submitEvent);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(LOG_TAG, "Callback Failure for submit scan");
                ScanSubmitEvent submitEvent = new ScanSubmitEvent();
                submitEvent.setIsSuccess(false);
                bus.post(submitEvent);
            }
        });
    }

    @Override
    public void startRouteApi(Integer routeId){
        // The route-start request sends an empty map as its body.
        Map<String, String> payload = new HashMap<>();

        Log.i(LOG_TAG, "payload to start route: " + payload);
        // As with submission, the outcome arrives only as a RouteStartEvent on the bus.
        mRestClient.getApiOAuthService().putStartRoute(routeId, payload, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                Log.i(LOG_TAG, "Great! Route is started.");
                RouteStartEvent event = new RouteStartEvent();
                event.setIsSuccess(true);
                bus.post(event);
            }
            @Override
            public void failure(RetrofitError error) {
                Log.i(LOG_TAG, "Callback Failure for start route.");
                RouteStartEvent event = new RouteStartEvent();
                event.setIsSuccess(false);
                bus.post(event);
            }
        });
    }

    @Override
    public long getFirstWaypontId() {
        return firstWaypointId;
    }

    private void setFirstWaypointId(){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        RouteDao routeDao = daoSession.getRouteDao();
        // Reads the routeId field, so setOrdersToScan must store it before calling this method.
        Route route = routeDao.queryBuilder().where(RouteDao.Properties.Id.eq(routeId)).unique();
        if(route != null) {
            List<Waypoint> wayPoints = route.getWaypoints();
            if (wayPoints != null && wayPoints.size() > 0) {
                this.firstWaypointId = wayPoints.get(0).getId();
            }
        }
    }

    @Override
    public Route getRouteById(Integer routeId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        RouteDao routeDao = daoSession.getRouteDao();
        // Opens a new session each call and returns null when no route has this id.
        return routeDao.queryBuilder().where(RouteDao.Properties.Id.eq(routeId)).unique();
    }

    @Override
    public Integer getDistributionPointId(String trackingId) {
        // The key must be the tracking id as stored on the order, not upper-cased.
        return distributionPointIdMap.get(trackingId);
    }

    @Override
    public Order getOrderByStampId(String input) {

        // Linear scan over the map. It returns the first order whose stamp id exactly equals
        // input, or null if none does. HashMap iteration order is unspecified, so if two orders
        // share a stamp id, which one comes back is not defined.
        for (Iterator<Map.Entry<String, Order>> it = orderMap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry <String, Order> pair = it.next();
            Order order = orderMap.get(pair.getKey());

            if (order.getStampId() != null && order.getStampId().equals(input)) {
                return order;
            }
        }

        return null;
    }

    @Override
    public void saveScan(Scan scan) {
        // Persisted scans are what restoreScans reads back to rebuild the session.
        scanDaoAccess.insertScan(scan);
    }

    @Override
    public void restoreScans() {
        // Scans are fetched for the current route, scan type and waypoint, so setScanType and
        // setOrdersToScan must already have run.
        List<Scan> scans = scanDaoAccess.getScans(routeId, scanType, (long) waypointId);

        // Lists are cleared only when there is something to restore, so an empty result keeps the
        // in-memory scans.
        if( !scans.isEmpty()){
            scannedOrders.clear();
            scannedOrdersWithOrder.clear();
        }

        for(Scan scan : scans) {

            // A valid scan is resolved through the order map by its scanned text, and a scan with
            // no match is skipped. Each match goes to the front, so the last scan returned ends up
            // first.
            if(scan.getScanStatus().equals(ScanValues.VALID.toString())) {
                Order foundOrder = getOrderByTrackingId(scan.getScan());

                if(foundOrder != null) {
                    addScannedOrderToFront(foundOrder);
                    addScannedOrderWithOrderToFront(foundOrder);
                    removeToScanOrder(foundOrder);
                }
            } else {
                // A scan that is not VALID becomes a placeholder order carrying only the scanned
                // text as its tracking id. Its job and waypoint are built from firstWaypointId, so
                // submitScanData can still read a waypoint id. It goes only into scannedOrders.
                Order order = new Order(firstWaypointId);
                Job job = new Job(firstWaypointId);
                Waypoint waypoint = new Waypoint(firstWaypointId);
                waypoint.setId(firstWaypointId);
                order.setTrackingId(scan.getScan());
                job.setWaypoint(waypoint);
                order.setJob(job);
                addScannedOrderToFront(order);
            }
        }
    }

    @Override
    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    @Override
    public String getScanType(){
        return scanType;
    }

    public void clearScanData(int routeId) {
        // Uses the routeId argument but the current scanType field.
        scanDaoAccess.clearScans(routeId, scanType);
    }

    public int getWaypointId(){
        return waypointId;
    }

    @Override
    public Waypoint getWaypointById(Integer waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }
}

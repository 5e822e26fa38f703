/*
 * Downloads the driver's routes and related data from the REST API into the local SQLite database
 * in the background, and reports the outcome on the Otto bus as a SyncEvent. onStartCommand reads
 * the routes-only flag from the intent and asks AccessTokenService for a token, tagged with the
 * ROUTE_DOWNLOAD request code. The TokenEvent handler then starts RoutesDownloadTask, or reports
 * failure at once. That task replaces the stored tables inside one transaction, and after a full
 * sync that found pickup jobs it chains DPZonesDownloadTask before reporting. Both tasks share the
 * service fields syncEvent, isSyncOnlyRoutes and needDPZonesSync, and every path that handles a
 * ROUTE_DOWNLOAD token event ends by clearing the route-syncing flag in shared preferences and
 * posting syncEvent.
 */
package weldadex.swiftninja.services;

import android.app.Service;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.CallToActionDao;
import weldadex.swiftninja.dao.DPZoneDao;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailureReasonDao;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.LockedJobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.dao.RescheduleDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.dao.ScanDao;
import weldadex.swiftninja.dao.TagDao;
import weldadex.swiftninja.dao.VertexDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.dao.ZoneDao;
import weldadex.swiftninja.enums.CallToActions;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.events.SyncEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Tag;
import weldadex.swiftninja.models.Vertex;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.models.Zone;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.utils.RetroFitUtil;
import weldadex.swiftninja.utils.WaypointListUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class RouteService extends Service {

    private final String LOG_TAG = "ROUTE_SERVICE";
    public static final String START_SYNC = "weldadex.ninjadriver.services.RouteService.START_SYNC";

    /**
     * Injected fields are filled by the object graph in onCreate and are null before it runs; the
     * tasks below read them from background threads.
     */
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    RestClient mRestClient;

    @Inject
    Bus bus;

    @Inject
    IServiceManager mServiceManager;

    /**
     * The event object is shared with the DP zones task; a successful route sync starts a fresh
     * one. Each outcome sets only the fields it needs on it.
     */
    private SyncEvent syncEvent = new SyncEvent();
    /**
     * isSyncOnlyRoutes comes from each start intent; when true, failure reasons, scans and photos
     * are left alone and DP zones are not fetched. needDPZonesSync is read in
     * RoutesDownloadTask.onPostExecute, and the shown code only ever sets it to true.
     */
    private boolean isSyncOnlyRoutes = false, needDPZonesSync = false;

    /**
     * Inject dependencies and register on the bus
     */
    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "Starting Service onCreate");
        // Injection has to come before bus.register, because the bus field is itself injected and
        // would be null otherwise.
        NVDriverApplication.getObjectGraph().inject(this);
        // Registering is what lets onEventReceived receive TokenEvents; the matching unregister is
        // in onDestroy.
        bus.register(this);
        super.onCreate();
        Log.i(LOG_TAG, "Dependencies successfully injected");
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "Seek and Destroy");
        // Unregistering drops the bus's reference to this service so no events are delivered to it
        // after destruction.
        bus.unregister(this);
        super.onDestroy();
    }

    /**
     * Starting point of the service execution
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(LOG_TAG, "onStartCommand");
        Log.i(LOG_TAG, "on thread" + Thread.currentThread().getName());

        // A null intent is possible when the system restarts this sticky service; in that case the
        // previous isSyncOnlyRoutes value is kept.
        if (intent != null) {
            isSyncOnlyRoutes = intent.getBooleanExtra("isSyncOnlyRoutes", false);
        }

        // The request code travels with the token request so that onEventReceived can tell its own
        // reply from token events raised for other callers.
        Map<String, Object> extras = new HashMap<>();
        extras.put("requestCode", AccessTokenUtil.RequestCode.ROUTE_DOWNLOAD.getValue());
        mServiceManager.initiateService(AccessTokenService.class, extras, "AccessTokenService");
        // START_STICKY asks the system to recreate the service if its process is killed.
        return START_STICKY;
    }

    /**
     * Bus will call this method when a TokenEvent is posted from its provider
     */
    @Subscribe
    public void onEventReceived(TokenEvent event) {
        Log.i(LOG_TAG, "Update access token event, event is " + event.getIsSuccess());

        // Token events for other request codes are ignored here, so no SyncEvent is posted for
        // them.
        if (event.getData() == AccessTokenUtil.RequestCode.ROUTE_DOWNLOAD.getValue()) {
            if (event.getIsSuccess()) {
                // An AsyncTask instance can only be executed once, so each successful token event
                // creates a new task.
                RoutesDownloadTask routeDownloadTask = new RoutesDownloadTask();
                routeDownloadTask.execute();
            } else {
                // A token failure is reported with the current syncEvent, and the syncing flag is
                // cleared so it does not stay set with no task running.
                syncEvent.setIsSuccess(false);
                mSharedPreferencesRepository.setIsRouteSyncing(false);
                bus.post(syncEvent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is driven only through start commands and bus
        // events.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * The three custom exceptions carry the ids that the matching catch blocks in doInBackground
     * copy into syncEvent; throwing one aborts the sync and rolls back the transaction.
     */
    private class DuplicateWaypointException extends Exception{
        private long routeId;
        private long waypointId;
        public DuplicateWaypointException(String message, long routeId, long waypointId) {
            super(message);
            this.routeId = routeId;
            this.waypointId = waypointId;
        }

        public long getRouteId() {
            return routeId;
        }

        public long getWaypointId() {
            return waypointId;
        }
    }

    private class DuplicateRouteException extends Exception {
        private long routeId;
        public DuplicateRouteException(String message, long routeId) {
            super(message);
            this.routeId = routeId;
        }

        public long getRouteId() {
            return routeId;
        }
    }

    private class InvalidWaypointsLatLongException extends Exception {
        private long waypointId;
        public InvalidWaypointsLatLongException(String meesage, long waypointId) {
            super(meesage);
            this.waypointId = waypointId;
        }
        public long getWaypointId() {
            return waypointId;
        }
    }

    /**
     * Driver route download task
     */
    private class RoutesDownloadTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Used only for the failure reason list; the resupply parsing creates its own Gson.
         */
        Gson gson = new Gson();

        /**
         * Set only by the fallback RetrofitError path and the generic catch, and printed later in
         * onPostExecute.
         */
        Exception thrownException;

        @Override
        protected Boolean doInBackground(Void... params) {

            // Each run opens a new session; the database handle from it is used for an explicit
            // transaction so all deletes and inserts below commit together or not at all.
            DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
            DaoSession daoSession = daoMaster.newSession();
            SQLiteDatabase db = daoSession.getDatabase();
            RouteDao routeDao = daoSession.getRouteDao();
            WaypointDao waypointDao = daoSession.getWaypointDao();
            JobDao jobDao = daoSession.getJobDao();
            FailureReasonDao fDao = daoSession.getFailureReasonDao();
            OrderDao orderDao = daoSession.getOrderDao();
            TagDao tagDao = daoSession.getTagDao();
            ZoneDao zoneDao = daoSession.getZoneDao();
            VertexDao vertexDao = daoSession.getVertexDao();
            CallToActionDao callToActionDao = daoSession.getCallToActionDao();
            RescheduleDao rescheduleDao = daoSession.getRescheduleDao();
            LockedJobDao lockedJobDao = daoSession.getLockedJobDao();

            // Ensures at most one LockedJob row per job id across the whole sync, even when
            // several orders or waypoints repeat the same lock action.
            HashSet<Long> lockedJobIdSet = new HashSet<Long>();

            try {

                Log.i(LOG_TAG, "-- Begin insertion --");

                Log.i(LOG_TAG, "--Beginning Transaction--");
                // The transaction starts before anything is deleted; if any exception escapes
                // before setTransactionSuccessful, endTransaction in the finally block rolls back
                // and the previous data stays in place.
                db.beginTransaction();

                lockedJobIdSet.clear();

                // Full sync only: refreshes failure reasons and clears scans and photos.
                if (!isSyncOnlyRoutes) {

                    // parse failure reason data
                    Response fResponse = mRestClient.getApiOAuthService().getFailureReasons();
                    // The body is read as a string and walked as data.failureReasons before Gson
                    // maps the array; a missing key throws a JSONException that the generic catch
                    // turns into a failed sync.
                    String fJsonString = RetroFitUtil.bodyToString(fResponse);
                    JSONObject fJsonFailureReasonObject = new JSONObject(fJsonString);
                    JSONObject fDataObj = fJsonFailureReasonObject.getJSONObject("data");
                    JSONArray fJsonFailureReasons = fDataObj.getJSONArray("failureReasons");
                    List<FailureReason> mFailureReasonResponse = gson.fromJson(fJsonFailureReasons.toString(), new TypeToken<List<FailureReason>>() {
                    }.getType());

                    // Delete followed by insert fully replaces the failure reason table with the
                    // server list.
                    fDao.deleteAll();
                    for (int i = 0; i < mFailureReasonResponse.size(); i++) {
                        FailureReason OnlineFailureReason = mFailureReasonResponse.get(i);
                        fDao.insert(OnlineFailureReason);
                        Log.i(LOG_TAG, "inserted failure reason: " + OnlineFailureReason.getId());

                    }

                    //delete all existing records
                    ScanDao mScanDao = daoSession.getScanDao();
                    // Scans and photos are cleared only on a full sync and are not refilled here.
                    PhotoDao mPhotoDao = daoSession.getPhotoDao();
                    mScanDao.deleteAll();
                    mPhotoDao.deleteAll();
                }

                // These network calls run while the transaction is open. The route-related tables
                // below are cleared on every sync, routes-only included, so the downloaded routes
                // fully replace what was stored.
                List<Route> mRouteResponse = mRestClient.getApiOAuthService().getDriverRoutesV2().getData().getRoutes();

                //delete all existing records
                routeDao.deleteAll();
                tagDao.deleteAll();
                Log.i(LOG_TAG, "--deleting routes");

                waypointDao.deleteAll();
                Log.i(LOG_TAG, "--deleting waypoints");


                jobDao.deleteAll();
                Log.i(LOG_TAG, "--deleting jobs");


                orderDao.deleteAll();
                Log.i(LOG_TAG, "--deleting reservations");

                zoneDao.deleteAll();
                vertexDao.deleteAll();

                callToActionDao.deleteAll();
                rescheduleDao.deleteAll();
                lockedJobDao.deleteAll();



                Route route;
                Waypoint waypoint;
                Job job;
                Order order;
                CallToAction callToAction;
                LockedJob lockedJob;
                Tag tag;

                // Routes whose waypoint list is empty are skipped entirely: no route, tag or
                // waypoint row is written for them.
                for (int i = 0; i < mRouteResponse.size(); i++) {
                    if (mRouteResponse.get(i).getWaypoints().size() == 0) {

                    } else {
                        //set entries of routes table
                        route = mRouteResponse.get(i);

                        //insert tags related to this route
                        for (int t = 0; t < route.getTags().size(); t++) {
                            // Each tag is linked to its route and given the route id before
                            // insertion.
                            tag = route.getTags().get(t);
                            tag.setRoute(route);
                            tag.setRouteId(route.getId());
                            tagDao.insert(tag);
                        }

                        // Resupply routes inserted further down get true instead.
                        route.setCds(false);//set this to false to indicate that this is not a CDS route
                        routeDao.insert(route);
                        Log.i(LOG_TAG, "inserted route: " + route.getId());

                        //set entries for waypoints table
                        List<Long> wpIds = new ArrayList<Long>();

                        // wpIds only tracks waypoints of the current route, so the duplicate check
                        // does not span routes. The loop starts at index 1 and stops before the
                        // last index, so the first and last entries are not stored; with 5
                        // waypoints only indices 1, 2 and 3 are inserted, and with 2 or fewer none
                        // are, though the route row is still written.
                        for (int j = 1; j < route.getWaypoints().size() - 1; j++) {

                            // Per-waypoint counts of jobs by mode, used after the job loop to set
                            // hasDeliveryAndPickup.
                            Integer pickupModeCount = 0;    //status tracker for pickup and delivery mode in the same waypoint
                            Integer deliveryModeCount = 0;

                            waypoint = route.getWaypoints().get(j);
                            if (wpIds.contains(waypoint.getId())) {
                                String errorMsg = "Custom Exception: Found duplicate waypoints " + waypoint.getId();
                                throw new DuplicateWaypointException(errorMsg, route.getId(), waypoint.getId());
                            }

                            // An invalid coordinate aborts the whole sync, and everything inserted
                            // so far is rolled back.
                            if (!WaypointListUtil.isValidLatLong(waypoint)) {
                                String errorMsg = "Custom Exception: Invalid lat long of waypoint " + waypoint.getId();
                                throw new InvalidWaypointsLatLongException(errorMsg, waypoint.getId());
                            }

                            waypoint.setRoute(route);

                            // A null name is replaced before insertion so the stored waypoint
                            // always has a name.
                            if (waypoint.getName() == null) {
                                waypoint.setName("Unknown");
                            }

                            waypointDao.insert(waypoint);
                            wpIds.add(waypoint.getId());
                            Log.i(LOG_TAG, "inserted waypoint: " + waypoint.getId());

                            //set entries for job table
                            for (Job j2 : waypoint.getJobs()) {
                                // Per-job counters, written back with jobDao.update once all of
                                // the job's orders are processed.
                                job = j2;
                                int deliveryCount = 0;
                                int pickupCount = 0;
                                int scansRequiredCount = 0;

                                // Jobs with a null status are skipped completely: they are not
                                // stored, their orders are not stored, and they do not count
                                // toward the waypoint's mode counts.
                                if (job.getStatus() != null) {

                                    // Mode is compared without case; a null mode throws and ends
                                    // in the generic catch as a failed sync.
                                    if (job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                                        pickupModeCount++;
                                    } else if(job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())){
                                        deliveryModeCount++;
                                    }

                                    job.setWaypoint(waypoint);
                                    // The job is inserted before its orders so it exists when they
                                    // link to it; its counts are filled in later with an update.
                                    jobDao.insert(job);

                                    Log.i(LOG_TAG, "inserted job: " + job.getId());

                                    // If there are pickups, we need to fetch DP Zones
                                    if (!needDPZonesSync && job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                                        // A single stored pickup job anywhere in the sync is
                                        // enough to trigger the DP zones download after a full
                                        // sync.
                                        needDPZonesSync = true;
                                    }

                                    //set entries for order table
                                    for (Order o : job.getOrders()) {
                                        order = o;
                                        // Orders are tied to both the waypoint id and the job.
                                        order.setWaypointId(waypoint.getId());
                                        // Starts false and turns true only if a SCAN call to
                                        // action is found below.
                                        order.setScanRequired(false);   //initialize the scans required to false
                                        order.setJob(job);
                                        // The order row is inserted first and then rewritten with
                                        // insertOrReplace after each call to action, so its stored
                                        // flags match all actions handled so far.
                                        orderDao.insert(order);

                                        //set entries for call to action table
                                        for (int k = 0; k < order.getCall_to_actions().size(); k++) {
                                            // Each call to action is linked to its order before
                                            // insertion.
                                            callToAction = order.getCall_to_actions().get(k);
                                            callToAction.setOrder(order);
                                            callToAction.setJobId(callToAction.getJobId());
                                            callToActionDao.insert(callToAction);
                                            //indicate in the order table if there are orders to scan
                                            if (callToAction.getName().equalsIgnoreCase(CallToActions.SCAN.toString())) {
                                                // Every SCAN action raises the count, so an order
                                                // with two SCAN actions adds 2 to the job's
                                                // ordersToScanCount.
                                                order.setScanRequired(true);
                                                scansRequiredCount++;

                                            }
                                            //indicate in the order table if there are orders' vault to scan
                                            if (callToAction.getName().equalsIgnoreCase(CallToActions.VAULT_SCAN.toString())) {
                                                order.setVaultScanRequired(true);
                                            }

                                            if (callToAction.getName().equalsIgnoreCase(CallToActions.STAMP.toString())) {
                                                order.setStampRequired(true);
                                            }

                                            if (callToAction.getName().equalsIgnoreCase(CallToActions.REWEIGH.toString())) {
                                                order.setReweighRequired(true);
                                            }

                                            if (callToAction.getName().equalsIgnoreCase(CallToActions.DISPLAY_HYPERLOCAL_ORDER.toString())) {
                                                order.setDisplayHyperLocalOrderRequired(true);
                                            }
                                            // Rewrites the order row with the flags set so far for
                                            // this order.
                                            orderDao.insertOrReplace(order);

                                            //set entries for lockedJob table
                                            if (callToAction.getName().equalsIgnoreCase(CallToActions.LOCK_DELIVERY_UNTIL_PICK_UP_COMPLETED.toString())) {
                                                // Lock actions produce one LockedJob per job id for
                                                // the whole sync; the job id comes from the call to
                                                // action and the waypoint id from where the lock is
                                                // first seen.
                                                lockedJob = new LockedJob();

                                                if (!lockedJobIdSet.contains(callToAction.getJobId())) {
                                                    lockedJob.setIsLocked(true);
                                                    lockedJob.setJobId(callToAction.getJobId());
                                                    lockedJob.setWaypointId(waypoint.getId());
                                                    lockedJobDao.insert(lockedJob);
                                                    lockedJobIdSet.add(callToAction.getJobId());
                                                }
                                            }
                                        }
                                        // For reservation jobs pickupCount adds one per REWEIGH
                                        // action, matched case-sensitively here unlike the checks
                                        // above; other jobs add one per order by mode. Example: a
                                        // delivery job with 3 orders gets deliveryCount 3 and
                                        // pickupCount 0; a reservation job with 2 orders, each
                                        // holding one REWEIGH action, gets pickupCount 2.
                                        if (job.getType().equalsIgnoreCase(JobType.RESERVATION.toString())) {
                                            for (CallToAction cta : order.getCall_to_actions()) {
                                                if (cta.getName().equals(CallToActions.REWEIGH.toString())) {
                                                    pickupCount++;
                                                }
                                            }
                                        } else if (job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                                            deliveryCount++;
                                        }else  if (job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                                            pickupCount++;
                                        }

                                    }
                                    // The job row already exists, so the counts are saved with
                                    // update rather than insert.
                                    job.setDeliveryCount(deliveryCount);
                                    job.setPickupCount(pickupCount);
                                    job.setOrdersToScanCount(scansRequiredCount);
                                    jobDao.update(job);
                                }

                            }
                            //set waypoint as contain/not contain both jobs with mode delivery and mode pickup
                            if (deliveryModeCount > 0 && pickupModeCount > 0) {
                                // Example: one stored pickup job and one stored delivery job at
                                // the same waypoint give true; two delivery jobs give false.
                                waypoint.setHasDeliveryAndPickup(true);
                            } else {
                                waypoint.setHasDeliveryAndPickup(false);
                            }
                            // The waypoint was inserted before its jobs were counted, so the flag
                            // is saved with an update.
                            waypointDao.update(waypoint);
                        }
                    }
                }


                //save resup route and zones
                if (mSharedPreferencesRepository.isResupplyDriver() ) {

                    // Collects every driver route id, including routes skipped for having no
                    // waypoints, for the duplicate check below.
                    List<Long> myRouteIds = new ArrayList<Long>();

                    for (int i = 0; i < mRouteResponse.size(); i++) {
                        myRouteIds.add(mRouteResponse.get(i).getId());
                    }
                    Response rsResponse = mRestClient.getApiOAuthService().getResupplyRoutesV2();
                    String rsJsonString = RetroFitUtil.bodyToString(rsResponse);
                    JSONObject rsJsonObj = new JSONObject(rsJsonString);
                    JSONObject rsDataObj = rsJsonObj.getJSONObject("data");
                    JSONArray rSJsonRoutes = rsDataObj.getJSONArray("routes");
                    JSONArray rSJsonZones = rsDataObj.getJSONArray("zones");


                    Gson rSGson = new Gson();
                    List<Route> mResupplyRoutesResponse = rSGson.fromJson(rSJsonRoutes.toString(), new TypeToken<List<Route>>() {
                    }.getType());

                    // Resupply routes come from data.routes and zones from data.zones of the same
                    // response; either key missing fails the whole sync.
                    for (int i = 0; i < mResupplyRoutesResponse.size(); i++) {
                        route = mResupplyRoutesResponse.get(i);
                        // A resupply route whose id matches any driver route id aborts the sync
                        // and rolls back everything inserted so far.
                        if (myRouteIds.contains(route.getId())) {
                            String errorMsg = "Custom Exception: Found duplicate routes " + route.getId();
                            throw new DuplicateRouteException(errorMsg, route.getId());
                        }

                        route.setCds(true);
                        routeDao.insert(route);
                        Log.i(LOG_TAG, "inserted resup route: " + route.getId());

                        // Same window as the driver routes, skipping the first and last waypoints,
                        // but without the duplicate, coordinate or name checks, and their jobs are
                        // not stored.
                        for (int j = 1; j < route.getWaypoints().size() - 1; j++) {

                            waypoint = route.getWaypoints().get(j);
                            waypoint.setRoute(route);
                            waypointDao.insert(waypoint);
                            Log.i(LOG_TAG, "inserted resup waypoint: " + waypoint.getId());

                        }
                    }

                    // Each zone is inserted and then its vertices, each linked to the zone before
                    // insertion.
                    List<Zone> zonesList = rSGson.fromJson(rSJsonZones.toString(), new TypeToken<List<Zone>>() {
                    }.getType());

                    for (Zone z : zonesList) {
                        zoneDao.insert(z);
                        Log.i(LOG_TAG, "Inserted zone: " + z.getZoneId());

                        for (Vertex v : z.getVertices()) {
                            v.setZone(z);
                            vertexDao.insert(v);
                            Log.i(LOG_TAG, "Inserted vertex: " + v.getId());
                        }
                    }


                }

                Log.i(LOG_TAG, "-- Insertion Complete --");
                Log.i(LOG_TAG, "\u2591\u2591\u2584\u2580\u2580\u2580\u2584\u2591\u2584\u2584\u2591\u2591\u2591\u2591\u2591\u2591\u2560\u2593\u2591\u2591\u2591\u2591");
                Log.i(LOG_TAG, "\u2591\u2591\u2591\u2584\u2580\u2580\u2584\u2588\u2584\u2591\u2580\u2584\u2591\u2591\u2591\u2593\u256c\u2593\u2593\u2593\u2591\u2591");
                Log.i(LOG_TAG, "\u2591\u2591\u2580\u2591\u2591\u2591\u2591\u2588\u2591\u2580\u2584\u2591\u2591\u2591\u2593\u2593\u256c\u2593\u2593\u2593\u2593\u2591");
                Log.i(LOG_TAG, "\u2591\u2591\u2591\u2591\u2591\u2591\u2590\u258c\u2591\u2591\u2591\u2591\u2580\u2580\u2588\u2588\u2588\u2588\u2588\u2588\u2588\u2580");
                Log.i(LOG_TAG, "\u2592\u2592\u2584\u2588\u2588\u2588\u2588\u2588\u2588\u2584\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592\u2592");

                // Marks the transaction for commit only after every insert succeeded; the commit
                // itself happens in endTransaction in the finally block.
                db.setTransactionSuccessful();

                // A new SyncEvent is created so that fields such as duplicate ids or an error
                // message left by an earlier failed run do not carry into this success.
                syncEvent = new SyncEvent();
                syncEvent.setIsSuccess(true);
                syncEvent.setStatus(200);
                return true;
            } catch (RetrofitError re) {
                // The response is null when the request failed without any HTTP reply.
                Response response = re.getResponse();

                if (response != null) {
                    try {
                        String jsonMessage = RetroFitUtil.bodyToString(response);
                        JSONObject jsonObject = new JSONObject(jsonMessage);

                        // When the error body has a non-null errorMessage, it is passed to
                        // listeners; thrownException stays unset in that case. The status is 400
                        // whatever the actual HTTP status was.
                        if (jsonObject.has("errorMessage") && !jsonObject.isNull("errorMessage")) {
                            String errorMessage = jsonObject.getString("errorMessage");
                            syncEvent.setIsSuccess(false);
                            syncEvent.setStatus(400);
                            syncEvent.setErrorMessage(errorMessage);
                            return false;
                        }
                    } catch (Exception ex) {
                        // A failure to read or parse the error body is only printed, and handling
                        // falls through to the generic Retrofit failure below.
                        ex.printStackTrace();
                    }
                }

                thrownException = re;

                syncEvent.setIsSuccess(false);
                syncEvent.setStatus(400);
                return false;
            } catch (DuplicateWaypointException dwe) {
                // Every failure path reports status 400 and success false, adding the ids that
                // identify the problem where known.
                syncEvent.setIsSuccess(false);
                syncEvent.setStatus(400);
                syncEvent.setDuplicateRouteId(dwe.getRouteId());
                syncEvent.setDuplicateWaypointId(dwe.getWaypointId());
                return false;
            } catch (DuplicateRouteException dre) {
                syncEvent.setIsSuccess(false);
                syncEvent.setStatus(400);
                syncEvent.setDuplicateRouteId(dre.getRouteId());
                return false;
            } catch (InvalidWaypointsLatLongException iwlle) {
                syncEvent.setIsSuccess(false);
                syncEvent.setStatus(400);
                syncEvent.setInvalidLatLongWaypointId(iwlle.getWaypointId());
                return false;
            }  catch (Exception e) {
                Log.e(LOG_TAG, "e3: " + e.getMessage());
                thrownException = e;

                syncEvent.setIsSuccess(false);
                syncEvent.setStatus(400);
                return false;
            }
            finally {
                // Runs after the return value is computed; it commits if setTransactionSuccessful
                // was reached and rolls back otherwise, and any error here is only printed so the
                // returned result stands.
                Log.i(LOG_TAG, "-- Closing transaction --");
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Posts the sync result on the bus, or starts the DP zones download first when needed
         */
        @Override
        protected void onPostExecute(Boolean isSuccess) {
            // Runs on the main thread, which is where the result is posted on the bus.
            Log.i(LOG_TAG, "Post executing");

            if (thrownException != null) {
                thrownException.printStackTrace();
            }

            if (isSuccess) {
                Log.i(LOG_TAG, "Post executing successful");
                // A routes-only sync never fetches DP zones, even when pickup jobs were found.
                if (!isSyncOnlyRoutes) {
                    //if not sync route only then we do dp zone synchronisation.
                    if (needDPZonesSync) {
                        // The syncing flag stays set until the DP zones task finishes and posts
                        // the same shared syncEvent.
                        DPZonesDownloadTask dpZonesDownloadTask = new DPZonesDownloadTask();
                        dpZonesDownloadTask.execute();
                    } else {
                        //directly send event back and update last sync TMS
                        mSharedPreferencesRepository.setIsRouteSyncing(false);
                        bus.post(syncEvent);
                        // The last sync time is logged only on success; the failure branch below
                        // does not record it.
                        FabricUtil.setLog("last_route_sync_at", DateTimeUtil.getCurrentTimeDate());
                    }
                } else {
                    //sync route only so send back the event
                    mSharedPreferencesRepository.setIsRouteSyncing(false);
                    bus.post(syncEvent);
                    FabricUtil.setLog("last_route_sync_at", DateTimeUtil.getCurrentTimeDate());
                }
            } else {
                Log.i(LOG_TAG, "Post executing bus posted, flag route syncing to false");
                mSharedPreferencesRepository.setIsRouteSyncing(false);
                bus.post(syncEvent);
            }
        }
    }

    /**
     * Driver fetch dp zones details
     */
    private class DPZonesDownloadTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Replaces the stored DP zones with the server list and reports through the shared
         * syncEvent.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            // The network fetch and parsing happen before the transaction starts, so a failure
            // there leaves the existing DP zone rows untouched.
            DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
            DaoSession daoSession = daoMaster.newSession();
            SQLiteDatabase db = daoSession.getDatabase();
            DPZoneDao dpZoneDao = daoSession.getDPZoneDao();

            try {
                // The zones are read from data.dp_zones of the response body.
                Response response = mRestClient.getApiOAuthService().getDPZones();

                String jsonString = RetroFitUtil.bodyToString(response);
                JSONObject jsonFailureReasonObject = new JSONObject(jsonString);
                JSONObject dataObj = jsonFailureReasonObject.getJSONObject("data");
                JSONArray jsonDPZones = dataObj.getJSONArray("dp_zones");

                Gson gson = new Gson();
                List<DPZone> mDPZonesResponse = gson.fromJson(jsonDPZones.toString(), new TypeToken<List<DPZone>>() {
                }.getType());

                // Only the delete and the inserts run inside the transaction, so they commit
                // together or not at all.
                db.beginTransaction();

                dpZoneDao.deleteAll();

                DPZone dpZone;
                for (int i = 0; i < mDPZonesResponse.size(); i++) {

                    dpZone = mDPZonesResponse.get(i);
                    dpZoneDao.insert(dpZone);
                    Log.i(LOG_TAG, "inserted dp zone for " + dpZone.getCountry());
                }

                db.setTransactionSuccessful();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                // Overwrites the syncEvent that the route task marked successful, so listeners
                // receive a failure with this message even though the route data was already
                // committed.
                syncEvent.setErrorMessage("dp zones download error");
                syncEvent.setIsSuccess(false);
                syncEvent.setStatus(400);
                return false;
            }
            finally {
                try {
                    db.endTransaction();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Posts the sync result on the bus
         */
        @Override
        protected void onPostExecute(Boolean isSuccess) {

            // Both branches clear the syncing flag and post the event; only a success also logs
            // the last sync time.
            if (isSuccess) {
                mSharedPreferencesRepository.setIsRouteSyncing(false);
                bus.post(syncEvent);
                FabricUtil.setLog("last_route_sync_at", DateTimeUtil.getCurrentTimeDate());
            } else {
                Log.i(LOG_TAG, "Post executing bus posted, flag route syncing to false");
                mSharedPreferencesRepository.setIsRouteSyncing(false);
                bus.post(syncEvent);
            }
        }

    }

}

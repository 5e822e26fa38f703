/*
 * Drives the waypoint screen: it forwards lookups to a WaypointInteractorImpl, reorders waypoint
 * lists for display, totals collected cash-on-delivery amounts, and reacts to Otto bus events by
 * calling back into the view. Bus handlers only receive events between onStart and onStop, which
 * register and unregister this object. Route sync is started either by a bus event or by onResume
 * when shared preferences hold a pending-sync flag. It runs only when the local POD table is
 * empty; its result arrives as a SyncEvent that picks exactly one dialog to show. mView is set to
 * null in onDestroy, and every handler and sort method calls it without checking.
 */
package weldadex.swiftninja.presenters.impl;

import android.content.Context;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.events.FcmRouteSyncEvent;
import weldadex.swiftninja.events.JobUpdateEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.SyncEvent;
import weldadex.swiftninja.interactors.impl.WaypointInteractorImpl;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IWaypointPresenter;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.WaypointListUtil;
import weldadex.swiftninja.views.activities.WaypointActivity;
import weldadex.swiftninja.views.interfaces.IWaypointView;

public class WaypointPresenterImpl implements IWaypointPresenter {

    /**
     * These fields are package-private so the generated inject adapter can assign them directly.
     */
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;
    @Inject
    Bus bus;
    @Inject
    IServiceManager mServiceManager;
    private final String LOG_TAG = "WAYPOINT_PRESENTER";
    private IWaypointView mView;
    private WaypointInteractorImpl mWaypointInteractor;

    /**
     * Takes every collaborator except mServiceManager, which stays null, so the route-sync
     * handlers cannot be used on an instance built this way.
     */
    public WaypointPresenterImpl(ISharedPreferencesRepository mockedPrefs, IWaypointView mockedView, WaypointInteractorImpl mockedInteractor, Bus mockedBus) {
        this.mSharedPreferencesRepository = mockedPrefs;
        this.mView = mockedView;
        this.mWaypointInteractor = mockedInteractor;
        this.bus = mockedBus;
    }

    public WaypointPresenterImpl(IWaypointView view) {
        // Injection fills the three @Inject fields before the interactor and view are assigned.
        NVDriverApplication.getObjectGraph().inject(this);
        mWaypointInteractor = new WaypointInteractorImpl();
        this.mView = view;
    }

    @Override
    @Subscribe
    public void onLogoutSuccess(LogoutEvent event) {

        if (event.getIsSuccess()) {
            mView.navigateToLogout();

        } else {
            // 911: logout is not allowed in the current state
            if (event.getStatus().intValue() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }

    @Override
    public void onStart() {
        this.bus.register(this);
    }

    @Override
    public void onStop() {
        this.bus.unregister(this);
    }

    @Override
    public void onPause() {
        this.mSharedPreferencesRepository.setActiveActivityName("");
    }

    @Override
    public void onResume() {

        // When the pending flag is set, the sync handler is called directly instead of through the
        // bus; it still checks the POD queue first and may do nothing, leaving the flag set.
        if(this.mSharedPreferencesRepository.isPendingRouteSync()){
            onFcmSyncRouteEvent(new FcmRouteSyncEvent());
        }

        //set current active activity to the one that the user just resumed so we can track which activity the user is currently resumed on
        this.mSharedPreferencesRepository.setActiveActivityName(WaypointActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        this.mView = null;
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        if (event.getIsSuccess()) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }

    @Subscribe
    public void onJobUpdated(JobUpdateEvent event) {
        mView.jobSyncNotified();
    }

    @Override
    public List<Waypoint> getWaypointsByRouteId(int routeId) {
        return mWaypointInteractor.getWaypointsByRouteId(routeId);
    }

    @Override
    public Route getRouteById(int currentRouteId) {
        return mWaypointInteractor.getRouteById(currentRouteId);
    }

    @Override
    public List<Waypoint> sortWaypointsByDistance(List<Waypoint> waypointList) {
        // Distances and waypoints are both keyed by waypoint id, so two waypoints sharing an id
        // collapse into one entry, and the later waypoint in the list is the one returned.
        LinkedList<Waypoint> sortedWaypoint = new LinkedList<>();
        Map<Long, Float> distanceMap = new HashMap<>();
        Map<Long, Waypoint> waypointMap = new HashMap<>();
        Context context = mView.getContext();
        for (Waypoint waypoint : waypointList) {
            distanceMap.put(waypoint.getId(), WaypointListUtil.getDistance(waypoint, context));
            waypointMap.put(waypoint.getId(), waypoint);
        }

        Map<Long, Float> sortedMap = sortByValues(distanceMap);
        Iterator it = sortedMap.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry) it.next();
            sortedWaypoint.add(waypointMap.get(pair.getKey()));
        }

        return sortedWaypoint;
    }

    /**
     * Returns entries ordered by ascending distance; for example {1:5.0, 2:2.0} becomes {2:2.0,
     * 1:5.0}. Equal distances keep the iteration order of the incoming map.
     */
    public Map<Long, Float> sortByValues(Map<Long, Float> distanceMap) {
        List list = new LinkedList(distanceMap.entrySet());
        Collections.sort(list, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return ((Comparable) ((Map.Entry) (o1)).getValue())
                        .compareTo(((Map.Entry) (o2)).getValue());
            }
        });

        // A LinkedHashMap is needed because it keeps insertion order, which here is the sorted
        // order.
        Map sortedHashMap = new LinkedHashMap();
        for (Iterator it = list.iterator(); it.hasNext(); ) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }

    @Override
    public List<Waypoint> sortWaypointsByStatus(List<Waypoint> waypointList, int mRouteId) {
        List<Waypoint> nonScanWaypoints = new ArrayList<>();
        List<Waypoint> pendingWaypoints = new ArrayList<>();
        List<Waypoint> failedWaypoints = new ArrayList<>();
        List<Waypoint> partialSuccessWaypoints = new ArrayList<>();
        List<Waypoint> successWaypoints = new ArrayList<>();

        // Each waypoint goes into one bucket by its status on this route; a status outside the
        // five cases lands in no bucket and is dropped from the result.
        for (Waypoint waypoint : waypointList) {
            int status = WaypointListUtil.getWaypointStatus(waypoint, mRouteId);

            // status codes as returned by WaypointListUtil.getWaypointStatus
            switch (status) {
                case WaypointListUtil.STATUS_PENDING:
                    pendingWaypoints.add(waypoint);
                    break;
                case WaypointListUtil.STATUS_FAILED:
                    failedWaypoints.add(waypoint);
                    break;
                case WaypointListUtil.STATUS_PARTIAL_DONE:
                    partialSuccessWaypoints.add(waypoint);
                    break;
                case WaypointListUtil.STATUS_DONE:
                    successWaypoints.add(waypoint);
                    break;
                case WaypointListUtil.STATUS_SCAN_NEEDED:
                    nonScanWaypoints.add(waypoint);
                    break;
                default:
                    break;
            }
        }
        // The buckets are joined as scan-needed, pending, failed, partial, then done, and each
        // bucket keeps the input order of its waypoints.
        List<Waypoint> sortedWaypoints = new ArrayList<Waypoint>(nonScanWaypoints);
        sortedWaypoints.addAll(pendingWaypoints);
        sortedWaypoints.addAll(failedWaypoints);
        sortedWaypoints.addAll(partialSuccessWaypoints);
        sortedWaypoints.addAll(successWaypoints);

        return sortedWaypoints;
    }

    @Override
    public List<Waypoint> sortWaypointsByTimeslot(List<Waypoint> waypointList) {
        List<Waypoint> sortedWaypoints = WaypointListUtil.sortByTimeslot(waypointList);
        return sortedWaypoints;
    }

    @Override
    public List<Waypoint> getPriorityWaypoints(List<Waypoint> waypointList, Integer routeId) {
        long currentMillis = DateTimeUtil.getCurrentTimeMillis();
        List<Waypoint> priorityWaypoints = new ArrayList<>();

        for (int position = 0; position < waypointList.size(); position++) {
            Waypoint waypoint = waypointList.get(position);
            int status = WaypointListUtil.getWaypointStatus(waypoint, routeId);

            // pending waypoints whose time window ends within the next hour
            if (status == WaypointListUtil.STATUS_PENDING) {
                String endTimeString = waypoint.getTimeWindowEnd();
                if (endTimeString != null) {
                    long endTimeMillis = WaypointListUtil.dateStringToMillis(endTimeString);
                    // 3600000 ms is one hour. The difference is negative for a window that has
                    // already ended, so overdue pending waypoints are also picked; for example, an
                    // end time 30 minutes ago gives about -1800000, which is below the limit.
                    if ((endTimeMillis - currentMillis) < 3600000L) {
                        priorityWaypoints.add(waypoint);
                    }
                }
            }
        }
        return priorityWaypoints;
    }

    @Override
    public String getCollectedCodAmount(List<Waypoint> waypointList, List<Waypoint> priorityWaypointList) {
        double codCollected = 0;
        String codCollectedString = "";
        // The priority list is appended to the caller's own list, so the caller sees that list
        // grow after this call.
        waypointList.addAll(priorityWaypointList);
        for (Waypoint waypoint : waypointList) {
            if (waypoint != null) {
                for (Job job : waypoint.getJobs()) {
                    // Only jobs whose status equals SUCCESS, ignoring case, count, and only the
                    // COD of each job's first order is added; two such jobs with COD 10 and 5.5
                    // give 15.5.
                    if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS.toString())
                            && (!job.getOrders().isEmpty()) && job.getOrders().get(0).getCod() != null) {
                        codCollected += job.getOrders().get(0).getCod();
                    }
                }
            }
        }

        // A total of zero or less returns the empty string instead of a formatted amount.
        if (codCollected > 0) {
            codCollectedString = CustomStringUtil.getCurrencyStringWithSymbol(codCollected);
        }

        return codCollectedString;
    }

    @Override
    public Boolean isJobLocked(long jobId) {
        return mWaypointInteractor.isJobLocked(jobId);
    }

    /**
     * Turns a string such as "3 pm" into today's date at 15:00:00 in the default time zone. Input
     * that does not split into exactly two tokens returns 0, and a non-numeric hour throws
     * NumberFormatException.
     */
    protected long dateStringToMillis(String endTimeString) {
        Calendar calendar = Calendar.getInstance();
        long timeInMillis = 0;
        String[] strings = endTimeString.split("\\s+");
        if (strings.length == 2) {
            int hours = Integer.parseInt(strings[0]);
            String amOrPm = strings[1];

            // Setting 12 to 0 first handles noon and midnight: "12 am" becomes 0 and "12 pm"
            // becomes 0 + 12 = 12. Any suffix other than "pm" is read as am.
            if (hours == 12) {
                hours -= 12;
            }
            if (amOrPm.equalsIgnoreCase("pm")) {
                hours = hours + 12;
            }
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            timeInMillis = calendar.getTimeInMillis();
        }
        return timeInMillis;
    }

    @Subscribe
    public void onFcmSyncRouteEvent(FcmRouteSyncEvent fcmRouteSyncEvent) {
        // When POD rows are queued, this returns without starting a sync and leaves the pending
        // flag unchanged.
        if (!hasJobInQueue()) {
            // The pending flag is cleared before the service starts so that onResume does not
            // start a second sync.
            mSharedPreferencesRepository.setPendingRouteSync(false);
            mSharedPreferencesRepository.setIsRouteSyncing(true);

            Map<String, Object> extras = new HashMap<>();
            // The isSyncOnlyRoutes extra and the "RouteService" name are passed through the
            // service manager to RouteService.
            extras.put("isSyncOnlyRoutes", true);
            this.mServiceManager.initiateService(RouteService.class, extras, "RouteService");
            mView.showRouteSyncDialog();

        }
    }

    @Subscribe
    public void onRouteSyncedEvent(SyncEvent syncEvent) {
        // The service is stopped and the dialog dismissed for every outcome, before the result is
        // checked.
        this.mServiceManager.stopService(RouteService.class);
        mView.dismissRouteSyncDialog();
        if (syncEvent.getIsSuccess()) {
            mView.showMessageDialog(R.string.routes_updated_message);
            mView.jobSyncNotified();
            // Success marks the route UI as needing a refresh in shared preferences, in addition
            // to notifying the view.
            this.mSharedPreferencesRepository.setPendingRouteUiRefresh(true);

        } else {
            // Failures are checked in a fixed order and only the first match is shown: error
            // message, duplicate route and waypoint, duplicate route alone, invalid lat/long, and
            // finally a generic failure message.
            if (syncEvent.getErrorMessage() != null) {
                mView.showErrorMessageDialog(syncEvent.getErrorMessage());

            } else {
                if (syncEvent.getDuplicateRouteId() != null && syncEvent.getDuplicateWaypointId() != null) {
                    mView.foundDuplicateWaypointsDialog(syncEvent.getDuplicateRouteId(), syncEvent.getDuplicateWaypointId());
                } else {
                    if (syncEvent.getDuplicateRouteId() != null) {
                        mView.foundDuplicateRoutesDialog(syncEvent.getDuplicateRouteId());

                    } else {
                        if (syncEvent.getInvalidLatLongWaypointId() != null) {
                            mView.invalidWaypointsLatLongDialog(syncEvent.getInvalidLatLongWaypointId());

                        } else {
                            mView.showMessageDialog(R.string.routes_update_failed_message);
                        }
                    }
                }
            }
        }
    }

    private boolean hasJobInQueue() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        // A new DAO session is opened on each call.
        DaoSession daoSession = daoMaster.newSession();
        PodDao requestToSendDao = daoSession.getPodDao();

        // Returns true only when the POD query gives a non-null, non-empty list. The query runs a
        // second time for the emptiness check.
        return !(requestToSendDao.queryBuilder().list() == null || requestToSendDao.queryBuilder().list().isEmpty());
    }

}

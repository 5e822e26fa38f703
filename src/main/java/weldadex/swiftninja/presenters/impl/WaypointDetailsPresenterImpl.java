/*
 * Presenter for the waypoint details screen. Most lookups and saves are passed to a
 * WaypointDetailsInteractorImpl. It also maps a waypoint's time window to an icon, builds a
 * navigation intent, and runs a route-only sync. The sync flow is split across calls: syncRoutes
 * starts RouteService and sets routesSyncRequired, and onRouteSyncedEvent consumes that flag when
 * a SyncEvent arrives on the Otto bus. Bus events reach this presenter only between onResume
 * (register) and onPause (unregister), and the view is cleared in onDestroy.
 */
package weldadex.swiftninja.presenters.impl;

import android.content.Intent;
import android.net.Uri;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.enums.CallToActions;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.SyncEvent;
import weldadex.swiftninja.interactors.impl.WaypointDetailsInteractorImpl;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IWaypointDetailsPresenter;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.views.interfaces.IWaypointDetailsView;

public class WaypointDetailsPresenterImpl implements IWaypointDetailsPresenter {

    private final String LOG_TAG = "WAYPOINT_DETAILS_PRESENTER";
    @Inject
    Bus bus;
    private IWaypointDetailsView mView;
    private WaypointDetailsInteractorImpl waypointDetailsInteractor;
    @Inject
    IServiceManager mServiceManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;
    /**
     * Stays true from the moment syncRoutes starts RouteService until onRouteSyncedEvent handles
     * the result; while it is set, onResume starts the sync again.
     */
    private boolean routesSyncRequired = false;

    public WaypointDetailsPresenterImpl(IWaypointDetailsView view) {
        // Injection has to happen first, so that bus, mServiceManager and
        // mSharedPreferencesRepository are set before any other method uses them.
        NVDriverApplication.getObjectGraph().inject(this);
        waypointDetailsInteractor = new WaypointDetailsInteractorImpl();
        mView = view;
    }

    /**
     * Skips the object graph and uses the given collaborators directly;
     * mSharedPreferencesRepository is not assigned here.
     */
    public WaypointDetailsPresenterImpl(IWaypointDetailsView mockedView, WaypointDetailsInteractorImpl mockedInteractor, Bus mockedBus, IServiceManager mockedServiceManager) {
        mView = mockedView;
        waypointDetailsInteractor = mockedInteractor;
        bus = mockedBus;
        mServiceManager = mockedServiceManager;
    }

    @Override
    public String getTimeslot(Waypoint waypoint) {
        // Concatenates the window bounds as stored, e.g. start "9am" and end "6pm" give "9am -
        // 6pm".
        return waypoint.getTimeWindowStart() + " - " + waypoint.getTimeWindowEnd();
    }

    @Override
    public int getIcon(Waypoint waypoint) {
        String timeslot = getTimeslot(waypoint);
        // Stays 0 when the timeslot matches none of the exact strings below.
        int icon = 0;
        // Matching is exact and case-sensitive, and each range is listed in two spellings, e.g.
        // "9am - 12pm" and "9 AM - 12 PM" both select the 9am-12pm icon.
        if (timeslot.equals("6pm - 10pm")
                || timeslot.equals("6 PM - 10 PM")) {
            icon= R.drawable.ic_6pm_9pm_black;
        } else if (timeslot.equals("9am - 6pm")
                || timeslot.equals("9 AM - 6 PM")) {
            icon= R.drawable.ic_9am_6pm_black;
        } else if (timeslot.equals("9am - 12pm")
                || timeslot.equals("9 AM - 12 PM")) {
            icon= R.drawable.ic_9am_12pm_black;
        } else if (timeslot.equals("12pm - 3pm")
                || timeslot.equals("12 PM - 3 PM")) {
            icon= R.drawable.ic_12pm_3pm_black;
        } else if (timeslot.equals("3pm - 6pm")
                || timeslot.equals("3 PM - 6 PM")) {
            icon= R.drawable.ic_3pm_6pm_black;
        } else if (timeslot.equals("9am - 10pm")
                || timeslot.equals("9 AM - 10 PM")) {
            icon= R.drawable.ic_allday_black;
        }
        return icon;
    }

    @Override
    public Waypoint getWaypointById(Integer waypointId) {
        return waypointDetailsInteractor.getWaypoint(waypointId);
    }

    @Subscribe
    @Override
    public void messageReceived(MessageReceiveEvent event) {
        if (event.getIsSuccess()) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }


    @Override
    public void onPause() {
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        bus.register(this);
        // If a sync was started and its SyncEvent has not been handled yet, for example because
        // the bus was unregistered while paused, the sync is run again.
        if (routesSyncRequired) {
            syncRoutes();
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Subscribe
    @Override
    public void onLogoutSuccess(LogoutEvent event) {
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            // Only a failed logout with this exact status shows the prevention dialog; any other
            // failure status is ignored.
            if (event.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }

        }
    }

    @Override
    public Intent getNaviAppsIntent(String address, Double latitude, Double longitude) {
        String mClientLatitude = Double.toString(latitude);
        String mClientLongitude = Double.toString(longitude);
        String geoUri = "geo:0,0?q="+ Uri.encode(String.format("%s@%s,%s", address, mClientLatitude, mClientLongitude), "UTF-8");
        return new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));
    }

    @Override
    public void setWaypointSettings(Integer id) {
        // A null id is ignored, so no setting is written.
        if (id != null) {
            waypointDetailsInteractor.setWaypointSetting(id);
        }
    }

    @Override
    public boolean callAttempted(Integer id) {
        // A null id counts as "no call attempted" without consulting the interactor.
        if (id == null) {
            return false;
        } else {
            return waypointDetailsInteractor.getWaypointSetting(id);
        }
    }

    @Override
    public void updateWaypointCallAttempt(Integer id) {
        if (id != null) {
            waypointDetailsInteractor.updateWaypointSetting(id);
        }
    }

    @Override
    public void syncRoutes() {
        boolean isJobPending = hasJobsInQueue();
        if(isJobPending) {
            // While any POD row is still queued, the sync is refused and the user only sees a
            // message.
            mView.showMessageDialog(R.string.job_pending_sync);
        } else {
            // The flag is set before the service starts so that onRouteSyncedEvent accepts the
            // result.
            routesSyncRequired = true;
            // The pending flag is cleared and the syncing flag set before the service is started.
            mSharedPreferencesRepository.setPendingRouteSync(false);
            mSharedPreferencesRepository.setIsRouteSyncing(true);
            Map<String, Object> extras = new HashMap<>();
            // Asks RouteService to sync only routes.
            extras.put("isSyncOnlyRoutes", true);
            mServiceManager.initiateService(RouteService.class, extras, "RouteService");
            mView.showRouteSyncDialog();
        }

    }

    @Override
    public boolean nonPendingJobWithOdpOrders(List<Job> mJobs) {
        // Returns true at the first job whose status is SUCCESS or FAIL (case-insensitive) and
        // that has any order with a call-to-action named exactly REWEIGH; other jobs are skipped,
        // and an empty list gives false.
        for (Job job: mJobs ) {
            if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS.toString()) || job.getStatus().equalsIgnoreCase(StatusValue.FAIL.toString())) {
                for(Order order : job.getOrders()) {
                    for (CallToAction cta: order.getCall_to_actions() ) {
                        if (cta.getName().equals(CallToActions.REWEIGH.toString())) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void clearPhotosForWaypoint(Integer id) {
        waypointDetailsInteractor.clearPhotosForWaypoint(id);
    }

    @Override
    public List<Photo> getPhotosFromWaypoint(Integer waypointId) {
        return waypointDetailsInteractor.getImagesFromWaypoint(waypointId);
    }

    @Override
    public void addPhotosToWaypoint(List<Photo> photos, Integer waypointsId) {
        waypointDetailsInteractor.addPhotosToWaypoint(photos, waypointsId);
    }

    @Override
    public LockedJob getWaypointLockStatus(long id) {
        return waypointDetailsInteractor.getJobLock(id);
    }

    @Override
    public boolean hasPickup(List<Job> mJobs) {
        for(Job job : mJobs) {
            // Null entries are skipped; the result is true at the first job whose mode equals
            // PICKUP, ignoring case.
            if(job!=null&&job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())){
                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onRouteSyncedEvent(SyncEvent event) {
        // Sync events this presenter did not request are ignored. The flag is cleared first, so
        // each started sync is handled only once.
        if (routesSyncRequired) {
            routesSyncRequired = false;
            mServiceManager.stopService(RouteService.class);
            mView.dismissRouteSyncDialog();
            if (event.getIsSuccess()) {
                mSharedPreferencesRepository.setPendingRouteUiRefresh(true);
                mView.proceedWithHyperlocalReservation();
            } else {
                // Failures are checked in order: a duplicate route plus a duplicate waypoint, then
                // a duplicate route alone, then an invalid lat/long waypoint, and otherwise a
                // generic server error.
                if (event.getDuplicateRouteId() != null && event.getDuplicateWaypointId() != null) {
                    mView.foundDuplicateWaypointsDialog(event.getDuplicateRouteId(), event.getDuplicateWaypointId());
                } else if(event.getDuplicateRouteId() != null) {
                    mView.foundDuplicateRoutesDialog(event.getDuplicateRouteId());
                } else if(event.getInvalidLatLongWaypointId() != null) {
                    mView.invalidWaypointsLatLongDialog(event.getInvalidLatLongWaypointId());
                } else {
                    mView.showMessageDialog(R.string.unable_contact_server);
                }
            }
        }
    }

    /**
     * Opens a new DAO session on each call and builds the full Pod query twice; the result is true
     * when at least one Pod row exists.
     */
    public boolean hasJobsInQueue() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        PodDao mPodDao = session.getPodDao();
        return mPodDao.queryBuilder().list() != null && mPodDao.queryBuilder().list().size() > 0;

    }
}

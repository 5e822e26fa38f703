/*
 * Backs a pickup waypoint screen by filtering a waypoint's jobs and orders into the lists the view
 * needs: orders to reweigh, to retrieve, to retrieve and stamp, missing and unscanned. It also
 * sums additional and parcel costs, resolves the driver's position from GPS or stored last-known
 * coordinates, and queues background jobs that send the proof-of-pickup update and any waypoint
 * photos not yet queued. The constructor fills bus, jobManager and the preferences repository from
 * the application object graph before creating the interactor. setLocationManager must be called
 * before isGPSenabled or getMyLocation. Between onStart and onStop the presenter is registered on
 * the bus, so onUpdate receives JobAddedEvent posts only in that window.
 */
package weldadex.swiftninja.presenters.impl;

import android.location.Location;
import android.location.LocationManager;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.enums.CallToActions;
import weldadex.swiftninja.enums.FeePayer;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.enums.OrderType;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.interactors.impl.PickupManagementInteractorImpl;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IPickupManagementPresenter;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.PayloadUtil;
import weldadex.swiftninja.views.interfaces.IPickupManagementView;

public class PickupManagementPresenterImpl implements IPickupManagementPresenter {
    @Inject
    Bus bus;
    @Inject
    JobManager jobManager;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    private IPickupManagementView mView;
    private PickupManagementInteractorImpl mInteractor;
    /**
     * Stays null until setLocationManager is called; isGPSenabled and getMyLocation dereference
     * it.
     */
    private LocationManager locationManager;


    public PickupManagementPresenterImpl(IPickupManagementView view) {
        mView = view;
        // Fills the three @Inject fields; without this call bus, jobManager and
        // mSharedPreferencesRepository stay null and onStart would throw.
        NVDriverApplication.getObjectGraph().inject(this);
        mInteractor = new PickupManagementInteractorImpl();
    }


    @Override
    public void onStart() {
        // Registration is what lets onUpdate receive JobAddedEvent; onStop must unregister so the
        // bus stops delivering to this presenter.
        bus.register(this);
    }

    @Override
    public void onStop() {
        bus.unregister(this);
    }

    @Override
    public Waypoint getWaypointById(int id) {
        return mInteractor.getWaypointById(id);
    }

    @Override
    public List<Order> getToReweighOrders(Waypoint waypoint) {
        List<Order> toReweighOrders = new ArrayList<>();
            for (Job job : waypoint.getJobs()) {
                for (Order order : job.getOrders()) {
                    if (order.getReweighRequired() != null && order.getReweighRequired()) {
                        toReweighOrders.add(order);
                    }
                }
            }
        return toReweighOrders;
    }

    @Override
    public List<Order> getMissingOrders(Waypoint waypoint, List<Order> ordersToScan) {
        List<String> scanOrders = new ArrayList<>();
        for(Order order : ordersToScan) {
            scanOrders.add(order.getTrackingId());
        }

        List<Order> missingOrders = new ArrayList<>();
        for (Job job : waypoint.getJobs()) {
            if(!job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                for(Order order : job.getOrders()) {
                    if(order.getType().equalsIgnoreCase(OrderType.C2C.toString()) || order.getType().equalsIgnoreCase(OrderType.RETURN.toString())) {
                        if(!scanOrders.contains(order.getTrackingId())) {
                            missingOrders.add(order);
                        }
                    }
                }
            }
        }

        return missingOrders;
    }

    @Override
    public List<Order> getUnscannedOrders(List<Order> toScanOrders, List<Order> scannedOrders) {
        List<String> trackingIds = new ArrayList<>();
        for(Order scannedOrder : scannedOrders) {
            trackingIds.add(scannedOrder.getTrackingId());
        }

        List<Order> unscannedOrders = new ArrayList<>();
        for(Order toScanOrder : toScanOrders) {
            if(!trackingIds.contains(toScanOrder.getTrackingId())) {
                unscannedOrders.add(toScanOrder);
            }
        }
        return unscannedOrders;
    }

    @Override
    public List<Order> getToDisplayStagingOrders(Waypoint waypoint) {
        List<Order> toDisplayStagingOrders = new ArrayList<>();
        for (Job job : waypoint.getJobs()) {
            for (Order order : job.getOrders()) {
                if (order.getDisplayHyperLocalOrderRequired() != null && order.getDisplayHyperLocalOrderRequired()) {
                    toDisplayStagingOrders.add(order);
                }
            }
        }
        return toDisplayStagingOrders;
    }

    @Override
    public List<Order> getToRetrieveOrders(Waypoint waypoint) {
        List<Order> toRetrievePickUpOrders = new ArrayList<>();
        for (Job job : waypoint.getJobs()) {
            for (Order order : job.getOrders()) {
                if (order.getVaultScanRequired() != null && order.getVaultScanRequired() &&
                        (order.getStampRequired() == null || !order.getStampRequired())) {
                    toRetrievePickUpOrders.add(order);
                }
            }
        }
        return toRetrievePickUpOrders;
    }

    @Override
    public List<Order> getToRetrieveAndStampOrders(Waypoint waypoint) {
        List<Order> badgeAndStampPakageOrders = new ArrayList<>();
        for (Job job : waypoint.getJobs()) {
            for (Order order : job.getOrders()) {
                if (order.getVaultScanRequired() != null && order.getVaultScanRequired() &&
                        order.getStampRequired() != null && order.getStampRequired()) {
                    badgeAndStampPakageOrders.add(order);
                }
            }
        }
        return badgeAndStampPakageOrders;
    }

    @Override
    public int getProcessedExpectedOrderCount(List<Order> toScanOrders) {
        int processedOrdersCount = 0;
        for (Order order : toScanOrders) {
            if (order.getFailureReasonId() != null && order.getFailureReason() != null) {
                processedOrdersCount++;
            }
        }
        return processedOrdersCount;
    }

    @Override
    public double toCollectAdditionalCost(List<Order> badgeAndStampPakageOrders) {
        double toCollectAdditionalCost = 0;
        for(Order order : badgeAndStampPakageOrders) {
            if(isToCollectCashFromShipper(order) && order.getAdditionalPrice() != null) {
                toCollectAdditionalCost += order.getAdditionalPrice();
            }
        }
        return toCollectAdditionalCost;
    }

    @Override
    public double toAcknowledgeAdditionalCost(List<Order> badgeAndStampPakageOrders) {
        double toAcknowledgeAdditionalCost = 0;
        for(Order order : badgeAndStampPakageOrders) {
            if(!isToCollectCashFromShipper(order) && order.getAdditionalPrice() != null) {
                toAcknowledgeAdditionalCost += order.getAdditionalPrice();
            }
        }
        return toAcknowledgeAdditionalCost;
    }

    @Override
    public boolean isToCollectCashFromShipper(Order order) {
        boolean isCollectCash = false;
        List<CallToAction> callToActions = order.getCall_to_actions();
        for(CallToAction callToAction: callToActions) {
            if(callToAction.getName().equals(CallToActions.COLLECT_CASH_FROM_SHIPPER.toString())) {
                isCollectCash = true;
                break;
            }
        }
        return isCollectCash;
    }

    @Override
    public Long getReservationJobId(Waypoint waypoint) {
        for (Job job : waypoint.getJobs()) {
            if(job.getType().equals(JobType.RESERVATION.toString())) {
                return job.getId();
            }
        }
        return null;
    }

    @Override
    public boolean isReservationJobPending(Waypoint waypoint) {
        for (Job job : waypoint.getJobs()) {
            if(job.getType().equals(JobType.RESERVATION.toString())) {
                return job.getStatus().equals(StatusValue.PENDING.toString());
            }
        }
        return false;
    }

    @Override
    public boolean callAttempted(Integer waypointId) {
        // A null waypoint ID gives false without querying the interactor.
        return waypointId == null ?  false : mInteractor.getWaypointSetting(waypointId);
    }

    @Override
    public void updateWaypointCallAttempt(Integer waypointId) {
        // A null ID is ignored, so no setting is written.
        if (waypointId != null) {
            mInteractor.updateWaypointSetting(waypointId);
        }
    }

    @Override
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }

    @Override
    public boolean isGPSenabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public LocationLatLng getMyLocation() {
        Location location = GpsLocationUtil.getGpsLocation(locationManager);
        LocationLatLng myLocation = new LocationLatLng();
        if (location != null) {
            myLocation = new LocationLatLng(location.getLatitude(), location.getLongitude());
        } else {
            double prefsLat = mSharedPreferencesRepository.getLastKnownLatitude();
            double prefsLng = mSharedPreferencesRepository.getLastKnownLongitude();
            if (prefsLat != 0.0 && prefsLng != 0.0) {
                myLocation.setLat(mSharedPreferencesRepository.getLastKnownLatitude());
                myLocation.setLng(mSharedPreferencesRepository.getLastKnownLongitude());
            }
        }
        return myLocation;
    }

    @Override
    public void failedJobsUpdateService(int routeId, Waypoint waypoint, List<Order> failedOrders, LocationLatLng myLocation) {
        Pod podWaypoint = PayloadUtil.constructPodBody(waypoint, null, null, null, null, null, 0, 0,
                myLocation.getLat(), myLocation.getLng(), null, null,
                null, null, failedOrders, null, 0, null, null);

        jobManager.addJobInBackground(new SendUpdateJob(podWaypoint.getPodId(), routeId, waypoint.getId()));

        List<Photo> listWaypointPhotos = mInteractor.getWaypointPhotos(waypoint.getId());
        for (Photo photoTaken : listWaypointPhotos) {
            // Photos already in the job queue are skipped, so running this again for the same
            // waypoint does not add a second upload job for them.
            if(!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId(),
                        podWaypoint.getCommitDate(), waypoint.getId(), routeId));
            }
        }
    }

    @Override
    public boolean isAllowedToContinue(Waypoint waypoint) {
        if(waypoint.getDistributionPointId() == null) {
            for (Job job : waypoint.getJobs()) {
                if (job != null) {
                    for (Order order : job.getOrders()) {
                        if (order == null) {
                            continue;
                        }

                        if ((order.getType().equalsIgnoreCase(OrderType.C2C.toString()) ||
                                order.getType().equalsIgnoreCase(OrderType.RETURN.toString())) || isEnforceParcelPickupTracking(order)) {
                            return false;
                        }
                    }
                }
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public boolean hasDeliveryJobs(Waypoint waypoint) {
        for(Job job : waypoint.getJobs()) {
            if(job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Job getJobFromOrderId(Order order) {
        return mInteractor.getJobById(order.getJobId());
    }

    @Override
    public List<Order> removeNormalOrders(List<Order> toScanOrders) {
        List<Order> ordersToScan;
        if(toScanOrders == null) {
            ordersToScan = new ArrayList<>();
        } else {
            List<Order> normalOrdersToRemove = new ArrayList<>();
            for(Order order : toScanOrders) {
                if(!isEnforceParcelPickupTracking(order) &&
                        order.getType().equalsIgnoreCase(OrderType.NORMAL.toString())) {
                    normalOrdersToRemove.add(order);
                }
            }

            toScanOrders.removeAll(normalOrdersToRemove);
            ordersToScan = toScanOrders;
        }
        return ordersToScan;
    }

    @Override
    public List<Order> getSuccessOrders(List<Order> toRetrieveCompletedOrders) {
        List<Order> successOrders = new ArrayList<>();
        for(Order order : toRetrieveCompletedOrders) {
            if(order.getFailureReason() == null || order.getFailureReason().isEmpty()) {
                successOrders.add(order);
            }
        }
        return successOrders;
    }

    @Override
    public List<Order> getFailedOrders(List<Order> toRetrieveCompletedOrders) {
        List<Order> failedOrders = new ArrayList<>();
        for(Order order : toRetrieveCompletedOrders) {
            if(order.getFailureReason() != null && !order.getFailureReason().isEmpty()) {
                failedOrders.add(order);
            }
        }
        return failedOrders;
    }

    @Override
    public void ninjaBoxJobsUpdateService(int routeId, Waypoint waypoint, List<Order> ordersSuccess,
                                          List<Order> ordersFailed, LocationLatLng locationLatLng) {
        Pod pod = PayloadUtil.constructPodBody(waypoint, null, null, null, null,
                        null, 0, 0, locationLatLng.getLat(),
                        locationLatLng.getLng(),  null, null,
                        null, ordersSuccess, ordersFailed, null,
                        0, null, null);

        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), routeId, waypoint.getId()));

        List<Photo> waypointPhotos = mInteractor.getWaypointPhotos(waypoint.getId());
        for (Photo photoTaken : waypointPhotos) {
            if(!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId(),
                        pod.getCommitDate(), waypoint.getId(), routeId));
            }
        }
    }

    @Override
    public double toCollectNewlyCreatedOrdersCost(List<Order> allNewlyCreatedOrders, List<Order> stagingOrders) {
        double totalCost = 0;
        for(Order order : allNewlyCreatedOrders) {
            Double parcelCost = order.getParcelCost();
            if(!stagingOrders.contains(order) && parcelCost != null &&
                    order.getChargeTo().equals(FeePayer.SENDER.toString())) {
                totalCost += parcelCost;
            }
        }
        return totalCost;
    }

    @Subscribe
    public void onUpdate(JobAddedEvent event) {
        if (event.getStatus() == 1) {
            mView.navigateToWaypointList(event.getWaypointId());
        }
    }

    /**
     * A null enforce flag is treated as false.
     */
    private boolean isEnforceParcelPickupTracking(Order order) {
        Boolean isEnforceParcelPickupTracking = order.getIsEnforceParcelPickupTracking();
        return isEnforceParcelPickupTracking != null && isEnforceParcelPickupTracking;
    }

}

/*
 * Uploads a driver's proof of delivery for one waypoint and mirrors the result in the local
 * database and on the event bus. onAdded marks the waypoint as syncing and posts a JobAddedEvent.
 * onRun reloads the pod and the waypoint by id, builds a PodRequest with one JobsData per job and
 * its orders, and calls the v2 update endpoint. On status 200 it copies job actions into statuses,
 * deletes the pod and clears the waypoint flags. On an HTTP error it flags the waypoint and
 * rethrows so the queue retries. onCancel deletes the pod and clears the flags once the waypoint
 * has no pod left.
 */
package weldadex.swiftninja.jobs;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.api.model.request.PodRequest;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.events.JobAddedEvent;
import weldadex.swiftninja.events.JobUpdateEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.FabricUtil;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class SendUpdateJob extends Job {
    private static final String LOG_TAG = "SEND_UPDATE_JOB";
    private static final int QUEUE_PRIORITY = 1;
    /**
     * Jobs in the same group run one after another, so uploads for different waypoints never
     * overlap.
     */
    private static final String QUEUE_GROUP_BY_ID = "send_job";
    /**
     * 600000 ms is ten minutes between a failed run and the next one.
     */
    private static final long RETRY_DELAY_MILLIS = 600000L;
    /**
     * The limit counts runs. With the ten-minute delay, 18 runs span about 170 minutes before the
     * queue gives up and calls onCancel.
     */
    private static final int RETRY_LIMIT = 18;

    /**
     * The injected fields are transient, so they are not stored with the persisted job.
     * NVJobManager's injector sets them again before the job runs.
     */
    @Inject
    transient RestClient mRestClient;

    @Inject
    transient IServiceManager mServiceManager;

    @Inject
    transient Bus mBus;

    /**
     * Only ids are persisted. onRun reads the current pod and waypoint rows, so any edits made
     * after the job was queued are what gets sent.
     */
    private Long mPodId;
    private Integer mRouteId;
    private Long mWaypointId;

    /**
     * podId is matched against Pod.PodId and waypointId against Waypoint.Id. routeId is only
     * passed to updateJobsV2 and copied into events.
     */
    public SendUpdateJob(Long podId, Integer routeId, Long waypointId) {
        super(new Params(QUEUE_PRIORITY)
                .groupBy(QUEUE_GROUP_BY_ID)
                .persist()
                .requireNetwork());

        mPodId = podId;
        mRouteId = routeId;
        mWaypointId = waypointId;
    }

    @Override
    public void onAdded() {
        Log.i(LOG_TAG, "On added");

        // update the sync status of waypoint
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointDao waypointDao = daoSession.getWaypointDao();

        JobAddedEvent mJobAddedEvent = new JobAddedEvent();
        mJobAddedEvent.setStatus(1);
        mJobAddedEvent.setWaypointId(mWaypointId);

        // unique() returns null when no row matches, and the result is dereferenced right away, so
        // the waypoint row must exist when the job is added.
        Waypoint waypoint = waypointDao.queryBuilder()
                .where(WaypointDao.Properties.Id.eq(mWaypointId))
                .unique();

        // isSyncing stays true until a successful run or onCancel clears it.
        waypoint.setIsSyncing(true);
        waypointDao.update(waypoint);

        // The event is posted after the database update, so a listener that reads the waypoint
        // already sees isSyncing set.
        mBus.post(mJobAddedEvent);
    }

    /**
     * This method only receives events while refreshAccessToken has the job registered. A
     * TokenEvent with another request code belongs to a different caller and is ignored.
     */
    @Subscribe
    public void onAccessTokenEvent(TokenEvent event) {
        Log.i(LOG_TAG, "onAccessTokenEvent event: " + event.getData());

        // The retry comes from the queue and not from this event, so the job unregisters on
        // success and on failure alike.
        if (event.getData() == AccessTokenUtil.RequestCode.UPDATE_JOB.getValue()) {
            Log.i(LOG_TAG, "onAccessTokenEvent isSuccess: " + event.getIsSuccess());

            // DOESN'T MATTER WHETHER SUCCESS OR FAILED, WE TERMINATE THE CALL.
            try {
                // Otto throws when unregistering an object that is not registered; the catch keeps
                // that from escaping a bus callback.
                mBus.unregister(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void refreshAccessToken() {
        // The job registers before starting the service, so the TokenEvent cannot arrive before it
        // is listening.
        mBus.register(this);

        Log.i(LOG_TAG, "refreshAccessToken, refresh token now..");
        Map<String, Object> data = new HashMap<>();
        // The request code lets onAccessTokenEvent pick out the refresh it started.
        data.put("requestCode", AccessTokenUtil.RequestCode.UPDATE_JOB.getValue());

        // The service is started without waiting for it. onRun still rethrows the 401, so only a
        // later run can use a refreshed token.
        mServiceManager.initiateService(AccessTokenService.class, data, "AccessTokenService");
    }

    @Override
    public void onRun() throws Throwable {
        Log.i(LOG_TAG, "Trying onRun() " + mPodId);

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointDao waypointDao = daoSession.getWaypointDao();
        JobDao jobDao = daoSession.getJobDao();
        PodDao podDao = daoSession.getPodDao();
        // The pod is looked up by PodId, not by row id. A null result is handled below instead of
        // throwing.
        Pod mPod = podDao.queryBuilder().where(PodDao.Properties.PodId.eq(mPodId)).unique();
        Waypoint waypoint = waypointDao.queryBuilder().where(WaypointDao.Properties.Id.eq(mWaypointId)).unique();

        Log.i(LOG_TAG, "Api call now");

        PodRequest podRequest = new PodRequest();
        List<PodRequest.JobsData> mJobsDataList = new ArrayList<>();


        // A missing pod, such as one deleted by an earlier success or cancel for the same id, ends
        // the run through onCancel. That clears the flags and posts a failure event, and onRun
        // then returns normally, so the queue drops the job without a retry.
        if(null == mPod )
        {
            onCancel(2, null);

        } else
        {
            podRequest.setSignatureImage(mPod.getSignatureImage());
            podRequest.setCommitDate(mPod.getCommitDate());
            podRequest.setName(mPod.getName());
            podRequest.setContact(mPod.getContact());

            podRequest.setIcNumber(mPod.getIcNumber());
            podRequest.setPickupQuantity(mPod.getPickupQuantity());
            podRequest.setDeliveredQuantity(mPod.getDeliveredQuantity());
            podRequest.setConfirmationCode(mPod.getConfirmationCode());
            podRequest.setHiddenLocation(mPod.getHiddenLocation());
            podRequest.setLatitude(mPod.getLatitude());
            podRequest.setLongitude(mPod.getLongitude());
            podRequest.setRelationship(mPod.getRelationship());
            podRequest.setHiddenLocation(mPod.getHiddenLocation());
            podRequest.setWaypointId(mPod.getWaypointId());

            // Each stored job produces one JobsData with its own orders list. A job whose orders
            // are all skipped still sends an empty list.
            for (weldadex.swiftninja.models.Job j : mPod.getJobs()) {
                List<PodRequest.OrdersData> mOrdersList = new ArrayList<>();

                PodRequest.JobsData jobsData = new PodRequest.JobsData();
                jobsData.setId(j.getId());
                jobsData.setType(j.getType());
                jobsData.setMode(j.getMode());
                jobsData.setFailureReasonId(j.getFailureReasonId());
                jobsData.setFailureReason(j.getFailureReason());
                jobsData.setApproximateVolume(j.getApproxVolume());
                jobsData.setComments(j.getComments());
                jobsData.setConfirmationCode(j.getConfirmationCode());
                jobsData.setAction(j.getAction());
                jobsData.setStatus(j.getStatus());

                for (Order o : j.getOrders()) {
                    PodRequest.OrdersData ordersData = new PodRequest.OrdersData();

                    // skip orders without an action on reservations that have no distribution point
                    if (j.getType().equalsIgnoreCase(JobType.RESERVATION.toString()) && waypoint.getDistributionPointId() == null) {
                        if (o.getAction() == null) {
                            continue;
                        }
                    }

                    ordersData.setId(o.getId());
                    ordersData.setTrackingId(o.getTrackingId());
                    ordersData.setStampId(o.getStampId());
                    ordersData.setType(o.getType());
                    ordersData.setInstruction(o.getInstruction());
                    ordersData.setStatus(o.getStatus());
                    ordersData.setFailureReasonId(o.getFailureReasonId());
                    ordersData.setFailureReason(o.getFailureReason());
                    ordersData.setCod(o.getCod());
                    ordersData.setCashPickup(o.getCashPickup());
                    ordersData.setComments(o.getComments());

                    ordersData.setShipperId(o.getShipperId());
                    ordersData.setVanInbounded(o.getIsVanInbounded());
                    ordersData.setParcelSize(o.getParcelSize());
                    ordersData.setAllowReschedule(o.getAllowReschedule());
                    ordersData.setSource(o.getSource());
                    ordersData.setAction(o.getAction());
                    ordersData.setToLatitude(o.getToLatitude());
                    ordersData.setToLongitude(o.getToLongitude());

                    ordersData.setDeliveryType(o.getDeliveryType());
                    ordersData.setParcelWeight(o.getParcelWeight());
                    ordersData.setInsuredAmount(o.getInsuredAmount());
                    ordersData.setInsuranceFee(o.getInsuranceFee());
                    ordersData.setTotal(o.getTotal());

                    ordersData.setToRegion(o.getToRegion());
                    ordersData.setToDistrict(o.getToDistrict());
                    ordersData.setToProvince(o.getToProvince());
                    ordersData.setToCity(o.getToCity());
                    ordersData.setToState(o.getToState());
                    ordersData.setToCountry(o.getToCountry());
                    ordersData.setToAddress1(o.getToAddress());
                    ordersData.setToAddress2(o.getToAddress2());
                    ordersData.setBypassStatus(o.getBypassStatus());
                    ordersData.setMinSubsidizedAmount(o.getMinSubsidizedAmount());
                    ordersData.setMaxSubsidizedAmount(o.getMaxSubsidizedAmount());

                    mOrdersList.add(ordersData);
                }

                // Reschedule details are attached only when the job has them; otherwise the field
                // is left unset.
                if (j.getReschedule() != null) {
                    PodRequest.RescheduleData rescheduleData = new PodRequest.RescheduleData();
                    rescheduleData.setDate(j.getReschedule().getDate());
                    rescheduleData.setTimeWindow(j.getReschedule().getTimeWindow());
                    rescheduleData.setAddress1(j.getReschedule().getAddress1());
                    rescheduleData.setAddress2(j.getReschedule().getAddress2());
                    rescheduleData.setCity(j.getReschedule().getCity());
                    rescheduleData.setCountry(j.getReschedule().getCountry());
                    rescheduleData.setPostalCode(j.getReschedule().getPostalCode());

                    jobsData.setReschedule(rescheduleData);
                }

                // Exception orders belong to the pod, not to a job, so they are appended to every
                // job in pickup mode. With two pickup jobs, each list gets its own copy of them.
                if (mPod.getExceptionOrders() != null && j.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                    for (Order o : mPod.getExceptionOrders()) {
                        PodRequest.OrdersData ordersData = new PodRequest.OrdersData();

                        if (o.getStampId() == null) {
                            ordersData.setTrackingId(o.getTrackingId());
                        } else {
                            ordersData.setStampId(o.getStampId());
                        }

                        ordersData.setAction(o.getAction());
                        ordersData.setStampId(o.getStampId());
                        ordersData.setShipperId(o.getShipperId());
                        ordersData.setToLatitude(o.getToLatitude());
                        ordersData.setToLongitude(o.getToLongitude());
                        // The sender fields are filled from the waypoint being uploaded rather
                        // than from the order.
                        ordersData.setFromName(waypoint.getName());
                        ordersData.setFromContact(waypoint.getContact());
                        ordersData.setFromLatitude(waypoint.getLatitude());
                        ordersData.setFromLongitude(waypoint.getLongitude());
                        ordersData.setFromAddress1(waypoint.getAddress1());
                        ordersData.setFromAddress2(waypoint.getAddress2());
                        ordersData.setFromCity(waypoint.getCity());
                        ordersData.setFromCountry(waypoint.getCountry());
                        ordersData.setFromPostalCode(waypoint.getPostalCode());

                        ordersData.setDeliveryType(o.getDeliveryType());
                        // Weight takes precedence, and the parcel size is sent only when no weight
                        // is recorded.
                        if (o.getParcelWeight() != null) {
                            ordersData.setParcelWeight(o.getParcelWeight());
                        } else {
                            ordersData.setParcelSize(o.getParcelSize());
                        }
                        ordersData.setInsuredAmount(o.getInsuredAmount());
                        ordersData.setInsuranceFee(o.getInsuranceFee());
                        // The total for these orders is the parcel cost, while regular orders
                        // above send getTotal.
                        ordersData.setTotal(o.getParcelCost());
                        ordersData.setToDistrict(o.getToDistrict());
                        ordersData.setToProvince(o.getToProvince());
                        ordersData.setToCity(o.getToCity());
                        ordersData.setCod(o.getCod());
                        ordersData.setChargeTo(o.getChargeTo());

                        mOrdersList.add(ordersData);
                    }
                }

                jobsData.setOrders(mOrdersList);

                mJobsDataList.add(jobsData);
            }

            podRequest.setJobs(mJobsDataList);


            Response response;

            // Retrofit throws RetrofitError for network failures and for non-2xx responses, so the
            // code after this block only sees 2xx statuses.
            try {
                // use v2 Api
                response = mRestClient.getApiOAuthService().updateJobsV2(mRouteId, mWaypointId, podRequest);
            } catch (RetrofitError error) {
                // With no response, as after a network failure, nothing is flagged and the error
                // is only rethrown for a retry.
                if (error.getResponse() != null) {
                    // A 401 starts a token refresh and then falls through to the same error
                    // flagging used for other HTTP errors.
                    if (error.getResponse().getStatus() == 401) {
                        Log.i(LOG_TAG, "Oh no, auth token expired!");

                        refreshAccessToken();
                    }

                    Log.i(LOG_TAG, "Probably server error! Let's update the view");
                    // isSyncing stays true, so the waypoint shows both syncing and error until a
                    // later run succeeds or the job is cancelled.
                    waypoint.setIsSyncingError(true);
                    waypointDao.update(waypoint);

                    JobUpdateEvent mJobUpdateEvent = new JobUpdateEvent();
                    mJobUpdateEvent.setIsSuccess(false);

                    mBus.post(mJobUpdateEvent);
                }

                // Rethrowing passes the failure to shouldReRunOnThrowable, which schedules the
                // next run ten minutes later.
                throw error;
            }

            // Only 200 counts as success. Any other 2xx status leaves the pod and flags as they
            // are, and the job ends without a retry.
            if (response.getStatus() == 200) {
                JobUpdateEvent mJobUpdateEvent = new JobUpdateEvent();
                mJobUpdateEvent.setIsSuccess(true);
                mJobUpdateEvent.setWaypointId(mWaypointId);
                mJobUpdateEvent.setRouteId(mRouteId);

                FabricUtil.setLog("last_updated_job", "Route " + mRouteId + ", Waypoint " + mWaypointId);
                FabricUtil.setLog("last_updated_job_at", DateTimeUtil.getCurrentTimeDate());

                // update v2 job actions
                if (mPod.getJobs() != null) {
                    for (weldadex.swiftninja.models.Job j : mPod.getJobs()) {
                        weldadex.swiftninja.models.Job job = jobDao.queryBuilder()
                                .where(JobDao.Properties.Id.eq(j.getId()))
                                .unique();

                        if (j.getAction() != null) {
                            if (job.getOrders() != null && job.getOrders().size() > 0) {
                                job.getOrders().get(0).setStatus(j.getAction());
                            }
                            job.setStatus(j.getAction());
                        }
                        jobDao.update(job);
                    }
                }

                // Deleting the pod marks this upload as done. A later job with the same pod id
                // finds nothing and goes to onCancel.
                podDao.delete(mPod);
                waypoint.setIsSyncing(false);
                waypoint.setIsSyncingError(false);
                waypointDao.update(waypoint);

                Log.i(LOG_TAG, "Tell the good news now!");
                // The event is posted last, so listeners see the updated waypoint and jobs.
                mBus.post(mJobUpdateEvent);
            }
        }

    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.i(LOG_TAG, "Retrying... attempt number " + runCount);
        // Every throwable is retried after the fixed ten-minute delay, including the rethrown
        // RetrofitError. The queue stops once getRetryLimit runs have been used.
        RetryConstraint retryConstraint = new RetryConstraint(true);
        retryConstraint.setNewDelayInMs(RETRY_DELAY_MILLIS);
        return retryConstraint;
    }

    @Override
    protected int getRetryLimit() {
        return RETRY_LIMIT;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.i(LOG_TAG, "Max attempts tried...cancelling job");

        JobUpdateEvent mJobUpdateEvent = new JobUpdateEvent();
        mJobUpdateEvent.setIsSuccess(false);
        mJobUpdateEvent.setWaypointId(mWaypointId);
        mJobUpdateEvent.setRouteId(mRouteId);

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointDao waypointDao = daoSession.getWaypointDao();
        PodDao podDao = daoSession.getPodDao();

        Pod mPod = podDao.queryBuilder().where(PodDao.Properties.PodId.eq(mPodId)).unique();

        // The pod may already be gone when onRun called this method because the pod was missing.
        if (mPod != null) {
            podDao.delete(mPod);
        }


        // tell the view to stop trying to load
        if (podDao.queryBuilder().where(PodDao.Properties.WaypointId.eq(mWaypointId)).count() == 0) {
            Waypoint mWaypoint = waypointDao
                    .queryBuilder()
                    .where(WaypointDao.Properties.Id.eq(mWaypointId))
                    .unique();

            mWaypoint.setIsSyncing(false);
            mWaypoint.setIsSyncingError(false);
            waypointDao.update(mWaypoint);
        }

        // The failure event is posted even when the waypoint flags were kept.
        mBus.post(mJobUpdateEvent);
    }
}

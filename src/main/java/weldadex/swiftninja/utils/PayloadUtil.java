/*
 * Builds and stores a proof-of-delivery Pod for one waypoint and records each of the waypoint's
 * job and order outcomes against it. Earlier Pods for the waypoint are deleted first, then the new
 * Pod is inserted so its key can be stamped on each job that is not skipped and on any inserted
 * exception orders. Each job is settled by type. Reservation jobs take their outcome from the
 * success and failure order lists, and transaction jobs from the jobs-to-deliver list and the
 * delivered quantity. When a delivery settings map is given, its per-job flag decides instead.
 * Failed jobs get a reschedule when a date is supplied, and matching success orders release locked
 * jobs.
 */
package weldadex.swiftninja.utils;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.LockedJobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.dao.RescheduleDao;
import weldadex.swiftninja.enums.CallToActions;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Reschedule;
import weldadex.swiftninja.models.Waypoint;

/**
 * Holds a single static method with no fields; each call opens its own DAO session from the
 * application's DaoMaster.
 */
public class PayloadUtil {

    /**
     * Returns the Pod after it has been inserted and linked to the jobs. waypoint.getJobs() is
     * walked once, and every TRANSACTION job must have at least one order because its first order
     * is read directly. A null deliverySettingsMap selects the best-effort path. Otherwise any job
     * missing from the map is left untouched, including its Pod link.
     */
    public static Pod constructPodBody(Waypoint waypoint, String recipientName, String signature, String contact
            , String icNumber, String relationship, int pickupQuantity, int deliveryQuantity
            , double deviceLatitude, double deviceLongitude, Map<Long, Boolean> deliverySettingsMap
            , List<Job> jobsToDeliver, List<Job> jobsToCollect, List<Order> ordersSuccess, List<Order> ordersFailed
            , String rescheduleDate, int rescheduleTimeslotId, String hiddenLocation, String confirmationCode) {

        // Read once before any DAO work and used only as the Pod's commit date.
        long unixTime = DateTimeUtil.getCurrentTimeMillis();

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        // Every DAO used below comes from this one session.
        DaoSession session = daoMaster.newSession();
        PodDao podDao = session.getPodDao();
        JobDao jobDao = session.getJobDao();
        OrderDao orderDao = session.getOrderDao();
        RescheduleDao rescheduleDao = session.getRescheduleDao();
        LockedJobDao lockedJobDao = session.getLockedJobDao();

        // Built in memory now and inserted only after the old Pods for this waypoint are removed.
        Pod pod = new Pod();

        // Check for duplicate Pods & delete
        List<Pod> pendingPods = podDao.queryBuilder().where(PodDao.Properties.WaypointId
                .eq(waypoint.getId())).list();

        // Deleting before the insert leaves the new Pod as the only one stored for this waypoint
        // ID, so a repeat call for the same waypoint replaces its Pod rather than adding another.
        if(pendingPods != null && pendingPods.size() > 0) {
            for(Pod pPod : pendingPods) {
                podDao.delete(pPod);
            }
        }

        pod.setName(recipientName);
        pod.setSignatureImage(signature);
        pod.setCommitDate(unixTime);
        pod.setContact(contact);

        // A null IC number is written explicitly as null, whereas a null relationship below leaves
        // whatever value the new Pod already holds.
        if(icNumber != null) {
            pod.setIcNumber(icNumber);
        }
        else {
            pod.setIcNumber(null);
        }

        if(relationship != null) {
            pod.setRelationship(relationship);
        }

        // Quantities and device coordinates are stored as given, with no range check.
        pod.setPickupQuantity(pickupQuantity);
        pod.setDeliveredQuantity(deliveryQuantity);
        pod.setLatitude(deviceLatitude);
        pod.setLongitude(deviceLongitude);
        pod.setWaypointId(waypoint.getId());

        // The confirmation code is stored only alongside a hidden location; if the hidden location
        // is null, any code passed in is ignored.
        if(hiddenLocation != null) {
            pod.setHiddenLocation(hiddenLocation);
            pod.setConfirmationCode(confirmationCode);
        }

        // The key returned by insert is what jobs and exception orders store as podId, so the Pod
        // must be inserted before the job loop runs.
        Long podId = podDao.insert(pod);

        // Unmatched success orders of transaction jobs are inserted on the first pass only.
        boolean transactionExceptionOrdersInserted = false;

        // Iterate through each job to get appropriate data
        for(Job job : waypoint.getJobs()) {
            // Job type is compared with the enum's string form. Types other than RESERVATION and
            // TRANSACTION skip outcome handling but still reach the reschedule, Pod link and job
            // update at the end of the loop.
            if(job.getType().equals(JobType.RESERVATION.toString())) {

                // If delivery settings not enabled, do best delivery effort.
                if(deliverySettingsMap == null) {

                    // If All/Some Order are success
                    if(ordersSuccess != null) {
                        // A non-null success list marks the job SUCCESS even when that list is
                        // empty. FAIL is used only when there is no success list but there is a
                        // failure list. With neither list, the job's action is left as it was.
                        job.setAction(StatusValue.SUCCESS.toString());
                    }
                    else if(ordersFailed != null) {
                        job.setAction(StatusValue.FAIL.toString());
                    }

                    // Match success orders to job orders; unmatched ones are inserted as exception orders
                    if(ordersSuccess != null) {
                        for (Order successOrder : ordersSuccess) {

                            // Stays true unless one of this job's orders has exactly the same
                            // tracking ID; only this job's orders are checked.
                            boolean isExceptionOrder = true;

                            for (Order order : job.getOrders()) {
                                // Lock release compares tracking IDs ignoring case; the outcome
                                // update further below uses an exact comparison.
                                if (order.getTrackingId().equalsIgnoreCase(successOrder.getTrackingId())) {

                                    // Unlock jobs that are locked until this pickup is completed
                                    if(!order.getCall_to_actions().isEmpty()) {
                                        for(CallToAction c2a : order.getCall_to_actions()) {

                                            // Only call-to-actions named
                                            // LOCK_DELIVERY_UNTIL_PICK_UP_COMPLETED release
                                            // anything, and the LockedJob is looked up by the job
                                            // ID carried on the call-to-action rather than by this
                                            // order's job.
                                            if(c2a.getName().equalsIgnoreCase(CallToActions.LOCK_DELIVERY_UNTIL_PICK_UP_COMPLETED.toString())) {

                                                LockedJob lockedJob = lockedJobDao.queryBuilder().where(LockedJobDao
                                                        .Properties.JobId.eq(c2a.getJobId())).unique();

                                                // A missing entry or one already unlocked is left
                                                // alone, so only a change from locked to unlocked is
                                                // written.
                                                if (lockedJob != null) {
                                                    if (lockedJob.getIsLocked()) {
                                                        lockedJob.setIsLocked(false);
                                                        lockedJobDao.update(lockedJob);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                if (order.getTrackingId().equals(successOrder.getTrackingId())) {
                                    isExceptionOrder = false;
                                    // Matched orders take the driver-side values. Weight and size
                                    // are kept when the incoming value is null; every other field
                                    // is overwritten whatever the incoming value.
                                    order.setAction(StatusValue.SUCCESS.toString());
                                    order.setStampId(successOrder.getStampId());
                                    order.setToLatitude(successOrder.getToLatitude());
                                    order.setToLongitude(successOrder.getToLongitude());
                                    order.setDeliveryType(successOrder.getDeliveryType());

                                    if(successOrder.getParcelWeight() != null) {
                                        order.setParcelWeight(successOrder.getParcelWeight());
                                    }
                                    if(successOrder.getParcelSize() != null) {
                                        order.setParcelSize(successOrder.getParcelSize());
                                    }

                                    order.setInsuredAmount(successOrder.getInsuredAmount());
                                    order.setInsuranceFee(successOrder.getInsuranceFee());
                                    // The order's total comes from the parcel cost on the success
                                    // order.
                                    order.setTotal(successOrder.getParcelCost());

                                    order.setToDistrict(successOrder.getToDistrict());
                                    order.setToProvince(successOrder.getToProvince());
                                    order.setToCity(successOrder.getToCity());

                                    orderDao.update(order);
                                    // Stops at the first exact match, so if the job holds two
                                    // orders with the same tracking ID, only the first is updated.
                                    break;
                                }
                            }

                            // If exception order
                            if (isExceptionOrder) {

                                // Generate unique ID for order
                                successOrder.setOrderId(UUID.randomUUID().getMostSignificantBits() & Long
                                    .MAX_VALUE);

                            // The ID set just above keeps the UUID's high 64 bits with the sign
                            // bit cleared, so it is never negative; for example, high bits
                            // 0x8000000000000005 give 5. The order is then marked SUCCESS and tied
                            // to the waypoint's shipper and the new Pod.
                            successOrder.setAction(StatusValue.SUCCESS.toString());
                            successOrder.setShipperId(waypoint.getShipperId());
                            successOrder.setPod(pod);
                            successOrder.setPodId(podId);

                                // Inserts a new row on every pass that reaches here, each time
                                // with a freshly generated ID.
                                orderDao.insert(successOrder);
                            }
                        }
                    }

                    // Set all fail orders to job
                    if(ordersFailed != null) {
                        // Copies driver-side data, including the failure reason, onto each job
                        // order whose tracking ID exactly matches a failed order; failed orders
                        // with no match are ignored.
                        for(Order failOrder : ordersFailed) {
                            for (Order order : job.getOrders()) {
                                if (order.getTrackingId().equals(failOrder.getTrackingId())) {

                                    order.setAction(StatusValue.FAIL.toString());
                                    order.setStampId(failOrder.getStampId());

                                    order.setToLatitude(failOrder.getToLatitude());
                                    order.setToLongitude(failOrder.getToLongitude());
                                    order.setDeliveryType(failOrder.getDeliveryType());

                                    if(failOrder.getParcelWeight() != null) {
                                        order.setParcelWeight(failOrder.getParcelWeight());
                                    }
                                    if(failOrder.getParcelSize() != null) {
                                        order.setParcelSize(failOrder.getParcelSize());
                                    }

                                    order.setInsuredAmount(failOrder.getInsuredAmount());
                                    order.setInsuranceFee(failOrder.getInsuranceFee());
                                    order.setTotal(failOrder.getParcelCost());

                                    order.setToDistrict(failOrder.getToDistrict());
                                    order.setToProvince(failOrder.getToProvince());
                                    order.setToCity(failOrder.getToCity());
                                    order.setFailureReasonId(failOrder.getFailureReasonId());
                                    order.setFailureReason(failOrder.getFailureReason());

                                    orderDao.update(order);
                                    break;
                                }
                            }
                        }
                    }

                    // Set failure reasons on failed orders
                    if(ordersFailed != null && ordersFailed.size() > 0) {
                        for(Order failedOrder : ordersFailed) {
                            for (Order order : job.getOrders()) {
                                if (order.getTrackingId().equals(failedOrder.getTrackingId())) {
                                    order.setAction(StatusValue.FAIL.toString());
                                    order.setFailureReason(failedOrder.getFailureReason());
                                    order.setFailureReasonId(failedOrder.getFailureReasonId());
                                    orderDao.update(order);
                                    break;
                                }
                            }
                        }
                    }

                }
                else {

                    // If delivery settings are enabled, use the setting for this job
                    // A job missing from the map is skipped, as for transaction jobs.
                    if (deliverySettingsMap.get(job.getId()) == null) {
                        // continue skips the reschedule, Pod link and job update at the bottom of
                        // the loop, so an unlisted job keeps its stored state.
                        continue;
                    }
                    // The Boolean is known to be non-null here, so unboxing it is safe. true marks
                    // only the job SUCCESS and leaves its orders untouched. false copies
                    // failed-order data onto matching orders and then marks the job FAIL.
                    if (deliverySettingsMap.get(job.getId())) {
                        job.setAction(StatusValue.SUCCESS.toString());
                    } else {
                        if (ordersFailed != null) {
                            for (Order failOrder : ordersFailed) {
                                for (Order order : job.getOrders()) {
                                    if (order.getTrackingId().equals(failOrder.getTrackingId())) {
                                        order.setAction(StatusValue.FAIL.toString());
                                        order.setStampId(failOrder.getStampId());
                                        order.setToLatitude(failOrder.getToLatitude());
                                        order.setToLongitude(failOrder.getToLongitude());
                                        order.setDeliveryType(failOrder.getDeliveryType());

                                        if (failOrder.getParcelWeight() != null) {
                                            order.setParcelWeight(failOrder.getParcelWeight());
                                        }
                                        if (failOrder.getParcelSize() != null) {
                                            order.setParcelSize(failOrder.getParcelSize());
                                        }

                                        order.setInsuredAmount(failOrder.getInsuredAmount());
                                        order.setInsuranceFee(failOrder.getInsuranceFee());
                                        order.setTotal(failOrder.getParcelCost());

                                        order.setToDistrict(failOrder.getToDistrict());
                                        order.setToProvince(failOrder.getToProvince());
                                        order.setToCity(failOrder.getToCity());
                                        order.setFailureReasonId(failOrder.getFailureReasonId());
                                        order.setFailureReason(failOrder.getFailureReason());

                                        orderDao.update(order);
                                        break;
                                    }
                                }
                            }
                        }
                        // The job fails whenever its flag is false, whether or not any failed
                        // order matched.
                        job.setAction(StatusValue.FAIL.toString());
                    }
                }
            }
            else if(job.getType().equals(JobType.TRANSACTION.toString())) {
                // Transaction jobs are treated as single-order: the first order carries the
                // outcome and is the only order written at the end of this branch. An empty order
                // list throws here.
                Order firstOrder = job.getOrders().get(0);

                // If delivery settings not enabled, do best delivery effort.
                if(deliverySettingsMap == null) {

                    if (jobsToDeliver != null && jobsToDeliver.size() > 0){

                        // The delivered quantity sets the outcome for every matched job. Above
                        // zero, each job in jobsToDeliver whose first tracking ID matches,
                        // ignoring case, succeeds. At zero or below it fails with that listed
                        // job's first-order failure reason; for example, deliveryQuantity 0 with a
                        // matching listed job gives FAIL.
                        if (deliveryQuantity > 0) {
                            for (Job job1: jobsToDeliver){
                                if (job1.getOrders().get(0).getTrackingId().equalsIgnoreCase(firstOrder.getTrackingId())){
                                    firstOrder.setAction(StatusValue.SUCCESS.toString());
                                    job.setAction(StatusValue.SUCCESS.toString());
                                }
                            }
                        }
                        else {
                            for (Job failedJob : jobsToDeliver) {
                                if (failedJob.getOrders().get(0).getTrackingId().equalsIgnoreCase(firstOrder.getTrackingId())) {
                                    firstOrder.setAction(StatusValue.FAIL.toString());
                                    firstOrder.setFailureReason(failedJob.getOrders().get(0).getFailureReason());
                                    firstOrder.setFailureReasonId(failedJob.getOrders().get(0).getFailureReasonId());
                                    job.setAction(StatusValue.FAIL.toString());
                                }
                            }
                        }
                    }
                    else if (jobsToDeliver == null || jobsToCollect == null){
                        firstOrder.setAction(StatusValue.FAIL.toString());
                        job.setAction(StatusValue.FAIL.toString());
                    }

                    // Check Delivery Orders
                    if(ordersFailed != null && ordersFailed.size() > 0) {
                        for(Order failedOrder : ordersFailed) {
                            for (Order order : job.getOrders()) {
                                if (order.getTrackingId().equals(failedOrder.getTrackingId())) {
                                    job.setAction(StatusValue.FAIL.toString());
                                    order.setAction(StatusValue.FAIL.toString());
                                    order.setFailureReason(failedOrder.getFailureReason());
                                    order.setFailureReasonId(failedOrder.getFailureReasonId());
                                    break;
                                }
                            }
                        }
                    }

                    // Success orders are searched across every job of the waypoint, not only the
                    // current one, so a match can mark another job SUCCESS and release that job's
                    // lock using the order's job ID.
                    if (ordersSuccess != null && ordersSuccess.size() > 0){
                        for (Order successOrder : ordersSuccess){

                            boolean isExceptionOrder = true;

                            for (Job thisJob : waypoint.getJobs()) {

                                if (thisJob.getOrders() != null) {

                                    for (Order thisOrder : thisJob.getOrders()) {
                                        if (thisOrder.getTrackingId().equals(successOrder.getTrackingId())) {

                                            isExceptionOrder = false;

                                            LockedJob lockedJob = lockedJobDao.queryBuilder().where(LockedJobDao
                                                    .Properties.JobId.eq(thisOrder.getJobId())).unique();

                                            if (lockedJob != null) {
                                                if (lockedJob.getIsLocked()) {
                                                    lockedJob.setIsLocked(false);
                                                    lockedJobDao.update(lockedJob);
                                                }
                                            }

                                            // Only the action and stamp ID are copied here,
                                            // whereas the reservation path also copies address,
                                            // parcel and insurance data.
                                            thisJob.setAction(StatusValue.SUCCESS.toString());
                                            thisOrder.setAction(StatusValue.SUCCESS.toString());
                                            thisOrder.setStampId(successOrder.getStampId());

                                            break;
                                        }
                                    }

                                    // If found, break out
                                    if (!isExceptionOrder) {
                                        // The first exact match anywhere on the waypoint ends the
                                        // search for this success order.
                                        break;
                                    }
                                }
                            }

                            // If exception order
                            if (isExceptionOrder && !transactionExceptionOrdersInserted) {

                                // Generate unique ID for order
                                successOrder.setOrderId(UUID.randomUUID().getMostSignificantBits() & Long
                                        .MAX_VALUE);

                            // Uses the same non-negative random ID scheme as the reservation path;
                            // the order is marked SUCCESS and tied to the waypoint's shipper and
                            // the new Pod.
                            successOrder.setAction(StatusValue.SUCCESS.toString());
                            successOrder.setShipperId(waypoint.getShipperId());
                            successOrder.setPod(pod);
                            successOrder.setPodId(podId);

                                orderDao.insert(successOrder);
                            }
                        }
                        // Set after the first transaction job with a non-empty success list. Later
                        // transaction jobs still repeat the matching and lock release but insert
                        // no exception orders.
                        transactionExceptionOrdersInserted = true;
                    }
                }
                // If delivery settings are enabled, use the setting for this job
                else {
                    // With settings enabled, the flag drives both the job and its first order. A
                    // missing entry skips this job entirely, including the first-order update
                    // below.
                    if(deliverySettingsMap.get(job.getId()) == null) {
                        continue;
                    }
                    if (deliverySettingsMap.get(job.getId())) {
                        job.setAction(StatusValue.SUCCESS.toString());
                        firstOrder.setAction(StatusValue.SUCCESS.toString());
                    } else {
                        job.setAction(StatusValue.FAIL.toString());
                        firstOrder.setAction(StatusValue.FAIL.toString());
                    }
                }

                // Persists the first order on both paths; the job itself is written at the end of
                // the loop.
                orderDao.update(firstOrder);
            }

            // Save reschedule to database
            if(rescheduleDate != null) {

                // Only update reschedule if job failed
                if(job.getAction().equals(StatusValue.FAIL.toString())) {
                    // Runs only for jobs whose action is FAIL, using the job's ID, the requested
                    // date and timeslot, and the waypoint's address. insertOrReplace replaces an
                    // existing row with the same key instead of failing.
                    Reschedule reschedule = new Reschedule(job.getId());
                    reschedule.setDate(rescheduleDate);
                    reschedule.setTimeWindow(rescheduleTimeslotId);

                    reschedule.setAddress1(waypoint.getAddress1());
                    reschedule.setAddress2(waypoint.getAddress2());
                    reschedule.setCity(waypoint.getCity());
                    reschedule.setCountry(waypoint.getCountry());
                    reschedule.setPostalCode(waypoint.getPostalCode());

                    rescheduleDao.insertOrReplace(reschedule);

                    job.setReschedule(reschedule);
                }
            }

            // Every job that reaches this point, whatever its type or outcome, is linked to the
            // new Pod and saved.
            job.setPod(pod);
            job.setPodId(podId);

            jobDao.update(job);
        }

        // The returned Pod is the inserted instance whose key the jobs now reference.
        return pod;
    }
}

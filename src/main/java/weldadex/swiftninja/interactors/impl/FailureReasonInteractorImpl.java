/*
 * Reads failure reasons and writes a chosen reason onto stored jobs, orders and reservations
 * through the greenDAO session layer. Every method opens its own DaoSession from the application's
 * DaoMaster and runs its own query, so no state is kept between calls. Top-level reasons come back
 * sorted by their Order column, and the children of a picked reason are fetched by matching the
 * Parent column to its id. The update methods look a job up by id, so that id must name an
 * existing row.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailureReasonDao;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.interactors.interfaces.IFailureReasonInteractor;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;

public class FailureReasonInteractorImpl implements IFailureReasonInteractor{


    /**
     * Returns every reason row, children included, sorted ascending by the Order property;
     * narrowing to one parent's children is done by getChildrenFailureReasons.
     */
    @Override
    public List<FailureReason> getFailureReasons() {
        List<FailureReason> failureReasons = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        FailureReasonDao failureReasonDao = session.getFailureReasonDao();
        failureReasons = failureReasonDao.queryBuilder().orderAsc(FailureReasonDao.Properties.Order).list();
        return failureReasons;
    }


    /**
     * Expects a job with mJobId to exist. The reason id is narrowed to int, so 7L is stored as 7,
     * while values past Integer.MAX_VALUE wrap.
     */
    @Override
    public void updateJobFailureReason(String mJobId, String description, long failureReasonId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();
        OrderDao orderDao = session.getOrderDao();
        Job job = jobDao.queryBuilder().where(JobDao.Properties.Id.eq(mJobId)).unique();

        // The cleared comments are written straight away because the non-reservation branch below
        // updates only the order, not the job.
        if(job.getComments()!=null)
        {
            job.setComments(null);
            jobDao.update(job);
        }

        // Reservations keep the reason on the job row itself. Every other type stores it on the
        // job's first order, so such a job needs at least one order.
        if(job.getType().equalsIgnoreCase(JobType.RESERVATION.toString()))
        {
            job.setFailureReasonId((int) failureReasonId);
            job.setFailureReason(description);
            jobDao.update(job);
        }
        else {
            job.getOrders().get(0).setFailureReasonId((int) failureReasonId);
            job.getOrders().get(0).setFailureReason(description);
            orderDao.update(job.getOrders().get(0));
        }
    }

    /**
     * Works like the reservation branch above but is keyed by a Long id. A single update saves
     * both the cleared comments and the new reason.
     */
    @Override
    public void updateReservationFailureReason(Long mReservationId, String description, long failureReasonId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();
        Job reservation = jobDao.queryBuilder().where(JobDao.Properties.Id.eq(mReservationId)).unique();

        if(reservation.getComments()!=null)
        {
            reservation.setComments(null);
        }
        reservation.setFailureReasonId((int) failureReasonId);
        reservation.setFailureReason(description);
        jobDao.update(reservation);
    }

    /**
     * Returns the reasons whose Parent equals the given id, with no sort applied; an id with no
     * children gives an empty list.
     */
    @Override
    public List<FailureReason> getChildrenFailureReasons(long failureReasonId) {
        List<FailureReason> failureReasons = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        FailureReasonDao failureReasonDao = session.getFailureReasonDao();
        failureReasons = failureReasonDao.queryBuilder().where(FailureReasonDao.Properties.Parent.eq(failureReasonId)).list();
        return failureReasons;
    }

    /**
     * Reloads each job by id in a new session so callers get the current rows. The result keeps
     * the input's order and size, with null where a job no longer exists.
     */
    @Override
    public List<Job> refreshJobs(List<Job> otherJobs) {
        List<Job> jobs = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();

        JobDao jobDao = session.getJobDao();
        for (Job job: otherJobs) {
            Job refreshedJob = jobDao.queryBuilder().where(JobDao.Properties.Id.eq(job.getId())).unique();
            jobs.add(refreshedJob);
        }

        return jobs;
    }

    @Override
    public Job getJobById(int jobId) {
        Job job;
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();
        job = jobDao.queryBuilder().where(JobDao.Properties.Id.eq(jobId)).unique();
        return job;
    }

    /**
     * Expects the waypoint to exist, since its shipper name is read without a check.
     */
    @Override
    public String getShipperNameByWaypointId(int waypointId) {
        String shipperName;
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();
        Waypoint waypoint = waypointDao.queryBuilder().where(WaypointDao.Properties.Id.eq(waypointId)).unique();
        shipperName = waypoint.getShipperName();

        return shipperName;
    }
}

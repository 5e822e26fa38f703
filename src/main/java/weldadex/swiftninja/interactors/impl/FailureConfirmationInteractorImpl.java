/*
 * Loads jobs and failure reasons for the failure confirmation screen. Each method that reads the
 * job or failure reason tables opens a fresh DaoSession from the application's DaoMaster, so
 * entities returned by separate calls come from separate sessions. Waypoint and photo lookups go
 * through the inherited DAO accessors instead. refreshJobs re-reads jobs the caller already holds,
 * and getJobs sorts job ids into success and failure lists using a map the caller supplies.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.FailureReasonDao;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.interactors.interfaces.IFailureConfirmationInteractor;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

/**
 * The interactor for the failure confirmation activity.
 */
public class FailureConfirmationInteractorImpl extends BaseDaoAccess implements IFailureConfirmationInteractor {

    /**
     * Gets the failed jobs.
     *
     * @param failureReasonMap map keyed by the ids of the failed jobs.
     * @return the failed jobs.
     */
    @Override
    public List<Job> getFailedJobs(Map<String, String> failureReasonMap) {
        List<String> jobIds = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        // Only the keys are collected; the failure reason values in the map are not used here.
        for (Map.Entry<String, String> pair : failureReasonMap.entrySet()){
            jobIds.add(String.valueOf(pair.getKey()));
        }

        // Ids with no matching row are left out of the result rather than producing null entries.
        return jobDao.queryBuilder().where(JobDao.Properties.Id.in(jobIds)).list();
    }

    /**
     * Gets the failure reasons list.
     *
     * @return the failure reasons.
     */
    @Override
    public List<FailureReason> getFailureReasons() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        FailureReasonDao failureReasonDao = session.getFailureReasonDao();
        // Returns every failure reason row, with no filtering or ordering applied here.
        return failureReasonDao.loadAll();
    }

    /**
     * Refreshes the jobs from the DB.
     *
     * @param mFailedJobs the list of failed jobs.
     */
    @Override
    public List<Job> refreshJobs(List<Job> mFailedJobs) {
        List<Job> refreshedJobs = new ArrayList<>();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        // Jobs whose rows no longer exist are dropped, so the result can be shorter than the
        // input. For example, three jobs in with one row deleted gives two jobs out.
        for (Job job : mFailedJobs) {
            // Each job the caller holds is replaced by a newly read copy from this call's session.
            Job dbJob = jobDao.queryBuilder().where(JobDao.Properties.Id.eq(job.getId())).unique();
            if (dbJob != null) {
                refreshedJobs.add(dbJob);
            }
        }

        return refreshedJobs;
    }

    /**
     * Splits the jobs of the delivery settings map into successful and failed jobs.
     * @return Map of the successful and the failed jobs.
     */
    @Override
    public Map<String, List<Job>> getJobs(Map<Long, Boolean> deliverySettingsMap) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        Map<String, List<Job>> jobStatusMap = new HashMap<>();
        List<Job> failedJobs = new ArrayList<>();
        List<Job> successedJobs = new ArrayList<>();

        // Uses a raw Map.Entry, so the value has to be cast to Boolean; a null value throws when
        // it is unboxed in the test below.
        for (Map.Entry pair : deliverySettingsMap.entrySet()) {
            // Unlike refreshJobs, this has no null check: an id with no row adds null to whichever
            // list it is sorted into.
            Job job = jobDao.queryBuilder()
                    .where(JobDao.Properties.Id.eq(pair.getKey())).unique();

            if ((Boolean) pair.getValue()) {
                successedJobs.add(job);
            } else {
                failedJobs.add(job);
            }
        }

        // Both keys are always put, so either lookup returns a list, empty when nothing matched.
        // For example, the map {5: true, 9: false} gives successfulJobs [job 5] and failedJobs
        // [job 9].
        jobStatusMap.put("successfulJobs", successedJobs);
        jobStatusMap.put("failedJobs", failedJobs);

        return jobStatusMap;
    }

    @Override
    public Waypoint getWaypointById(int waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }

    @Override
    public List<Photo> getWaypointPhotos(long waypointId) {
        return photoDaoAccess.getWaypointPhotos(waypointId);
    }

}

package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.interactors.interfaces.IFailedDeliveryInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

/**
 * This interactor handles the data and logic for the failed delivery activity.
 */
public class FailedDeliveryInteractorImpl extends BaseDaoAccess implements IFailedDeliveryInteractor {

    /**
     * Get a waypoint's jobs from their Id.
     * @param waypointId The id of the waypoint.
     * @return List of jobs related to the waypoint with the given id.
     */
    @Override
    public List<Job> getJobs(int waypointId) {
        // Queries through its own new session rather than the shared DAO access.
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();
        // unique() expects at most one waypoint with this id.
        Waypoint waypoint = waypointDao.queryBuilder()
                .where(WaypointDao.Properties.Id.eq(waypointId))
                .unique();

        return waypoint.getJobs();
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

        // Each value picks the list: true goes to successfulJobs, false to failedJobs. An id with
        // no row adds null, and list order follows map iteration.
        for (Map.Entry pair : deliverySettingsMap.entrySet()) {
            Job job = jobDao.queryBuilder()
                    .where(JobDao.Properties.Id.eq(pair.getKey())).unique();

            if ((Boolean) pair.getValue()) {
                successedJobs.add(job);
            } else {
                failedJobs.add(job);
            }
        }

        // Callers look up these exact keys. Both are present even for an empty map.
        jobStatusMap.put("successfulJobs", successedJobs);
        jobStatusMap.put("failedJobs", failedJobs);

        return jobStatusMap;
    }

    /**
     * Returns the waypoint with the given id.
     * @param waypointId The id of the waypoint.
     * @return Waypoint with the given id.
     */
    @Override
    public Waypoint getWaypointById(int waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }

    @Override
    public List<Photo> getWaypointPhotos(long waypointId) {
        return photoDaoAccess.getWaypointPhotos(waypointId);
    }
}

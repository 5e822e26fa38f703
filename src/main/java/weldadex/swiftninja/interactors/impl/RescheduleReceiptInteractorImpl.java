/*
 * Serves the reschedule receipt step with reads only: a waypoint's jobs, a set of job ids split by
 * outcome, a waypoint by id, and its photos. The job and waypoint queries open their own DAO
 * session. The waypoint-by-id and photo lookups go through the access helpers inherited from
 * BaseDaoAccess. The two getJobs overloads differ by argument: an Integer waypoint id, or a map
 * from job row id to an outcome flag.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.interactors.interfaces.IRescheduleReceiptInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public class RescheduleReceiptInteractorImpl extends BaseDaoAccess implements IRescheduleReceiptInteractor {



    public RescheduleReceiptInteractorImpl() {
    }

    @Override
    public List<Job> getJobs(Integer waypoint_id) {
        List<Job> jobs = new ArrayList<>();

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();

        Waypoint waypoint = waypointDao
                                    .queryBuilder()
                                    .where(WaypointDao.Properties.Id.eq(waypoint_id))
                                    .unique();

        jobs = waypoint.getJobs();

        return jobs;
    }

    @Override
    public Map<String, List<Job>> getJobs(Map<Long, Boolean> deliverySettingsMap) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        Map<String, List<Job>> jobStatusMap = new HashMap<>();
        List<Job> failedJobs = new ArrayList<Job>();
        List<Job> successedJobs = new ArrayList<Job>();


        Iterator it = deliverySettingsMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            Job j = jobDao.
                    queryBuilder().
                    where(JobDao.Properties.Id.eq(pair.getKey())).
                    unique();
            // The flag is cast and unboxed, so a null value in the map throws here.
            if((Boolean) pair.getValue()){
                successedJobs.add(j);
            }else{
                failedJobs.add(j);
            }

        }
        jobStatusMap.put("successfulJobs", successedJobs);
        jobStatusMap.put("failedJobs", failedJobs);
        return jobStatusMap;
    }

    @Override
    public Waypoint getWaypointById(int waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }

    @Override
    public List<Photo> getWaypointPhotos(int waypatpoint_id) {
        return photoDaoAccess.getWaypointPhotos(waypatpoint_id);
    }

}

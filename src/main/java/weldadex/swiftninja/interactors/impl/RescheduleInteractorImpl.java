/*
 * Returns the jobs of one waypoint for the reschedule step by loading the waypoint row by Id
 * through a new DAO session and returning its job list.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.interactors.interfaces.IRescheduleInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Waypoint;

public class RescheduleInteractorImpl implements IRescheduleInteractor {


    public RescheduleInteractorImpl() {
    }

    @Override
    public List<Job> getJobs(Integer waypoint_id) {
        List<Job> jobs = new ArrayList<Job>();

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();

        Waypoint waypoint = waypointDao.
                queryBuilder().
                where(WaypointDao.Properties.Id.eq(waypoint_id)).
                unique();

        jobs = waypoint.getJobs();

        return jobs;
    }


}

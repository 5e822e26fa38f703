package weldadex.swiftninja.interactors.impl;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.interactors.interfaces.IAttachStampsInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Waypoint;

/**
 * This interactor handles the data and logic regarding of the
 * attach stamps activity.
 */

public class AttachStampsInteractorImpl extends BaseDaoAccess implements IAttachStampsInteractor {
    /**
     * Never cleared. Each setJobMapForWaypoint call appends to whatever is already here.
     */
    private List<Job> jobs = new ArrayList<>();

    @Override
    public void setJobMapForWaypoint(int waypointId) {
        Waypoint waypoint = waypointDaoAccess.getWaypointById(waypointId);

        if (waypoint != null) {
            List<Job> jobList = waypoint.getJobs();
            for(Job job : jobList){
                // Null jobs are skipped. The mode must equal the PICKUP name exactly, case
                // included.
                if(job != null && job.getMode().equals(JobMode.PICKUP.toString())){
                    jobs.add(job);
                }
            }
        }
    }

    /**
     * Retrieves the pickup jobs of the current waypoint
     * on the attach stamps activity.
     * @return List of pickup jobs.
     */
    @Override
    public List<Job> getJobs() {
        // Returns the live list, so the caller's edits are what updateStampsChanges writes back.
        return jobs;
    }

    /**
     * Updates the stamp id of the first order of each job into the database.
     */
    @Override
    public void updateStampsChanges() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        for (Job updatedJob : jobs) {
            // Each job is reloaded by id in a fresh session. Only its first order's stamp id is
            // copied over before the update.
            Job job = jobDao.queryBuilder().where(JobDao.Properties.Id.eq(updatedJob.getId())).unique();
            job.getOrders().get(0).setStampId(updatedJob.getOrders().get(0).getStampId());
            session.getOrderDao().update(job.getOrders().get(0));
            jobDao.update(job);
        }
    }
}

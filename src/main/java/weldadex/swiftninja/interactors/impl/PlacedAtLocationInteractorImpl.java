/*
 * Backs the placed-at-location step for one waypoint by keeping the chosen placement text and the
 * waypoint id in fields. It reads waypoint, job, confirmation-code and photo data from the local
 * database. setWaypointId must be called before getConfirmationCode, which queries by the stored
 * id. getJobs sorts job ids into successful and failed lists by the flag each id maps to.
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
import weldadex.swiftninja.interactors.interfaces.IPlacedAtLocationInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;

public class PlacedAtLocationInteractorImpl extends BaseDaoAccess implements IPlacedAtLocationInteractor {

    /**
     * Returned by getConfirmationCode when the waypoint has no jobs or its first job has no
     * orders.
     */
    private String DEFAULT_VERIFICATION_CODE = "111";
    private int waypointId;
    /**
     * Stays empty until setPlacedParcelAt is called.
     */
    private String placedParcelAt = "";

    public PlacedAtLocationInteractorImpl() {
    }

    @Override
    public void setPlacedParcelAt(String place) {
        placedParcelAt = place;
    }

    @Override
    public String getPlacedParcelAt() {
        return placedParcelAt;
    }

    @Override
    public String getConfirmationCode(){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession newSession = daoMaster.newSession();
        WaypointDao waypointDao = newSession.getWaypointDao();

        Waypoint waypoint = waypointDao.
                queryBuilder().
                where(WaypointDao.Properties.Id.eq(getWaypointId())).
                unique();

        // The waypoint row must exist. Only the first order of the first job supplies the code, so
        // jobs [A with orders x and y, B with order z] give x's confirmation code.
        List<Job> jobs = waypoint.getJobs();

        if(!jobs.isEmpty() && !jobs.get(0).getOrders().isEmpty()){
            return jobs.get(0).getOrders().get(0).getConfirmationCode();

        }else{
            return DEFAULT_VERIFICATION_CODE;
        }
    }

    @Override
    public void setWaypointId(int waypointId) {
        this.waypointId = waypointId;
    }

    @Override
    public int getWaypointId() {
        return waypointId;
    }

    @Override
    public Waypoint getWaypoint(int waypoint_id) {
        return waypointDaoAccess.getWaypointById(waypoint_id);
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
            // The value is cast and unboxed, so a null flag in the map throws instead of counting
            // as failed.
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
    public List<Photo> getWaypointPhotos(long waypoint_id) {
        return photoDaoAccess.getWaypointPhotos(waypoint_id);
    }

}

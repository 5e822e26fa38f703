/*
 * Fetches a single waypoint for the reschedule-complete step by querying its Id property through a
 * DAO session opened for the call, rather than through BaseDaoAccess helpers.
 */
package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.interactors.interfaces.IRescheduleCompleteInteractor;
import weldadex.swiftninja.models.Waypoint;

public class RescheduleCompleteInteractorImpl implements IRescheduleCompleteInteractor {


    public RescheduleCompleteInteractorImpl() {
    }

    @Override
    public Waypoint getWaypointById(int waypoint_id) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();

        Waypoint waypoint = waypointDao.
                queryBuilder().
                where(WaypointDao.Properties.Id.eq(waypoint_id)).
                unique();

        return waypoint;
    }



}

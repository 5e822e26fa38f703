/*
 * Looks up a waypoint by ID, and deletes a waypoint together with its jobs and their orders. Each
 * call uses a fresh session from the shared DaoMaster.
 */
package weldadex.swiftninja.base.dao;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;

public class WaypointDaoAccess implements IWaypointDaoAccess {
    /**
     * Returns null when no waypoint has this ID.
     */
    @Override
    public Waypoint getWaypointById(int waypointId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();
        return waypointDao.queryBuilder()
                .where(WaypointDao.Properties.Id.eq(waypointId))
                .unique();
    }

    /**
     * Deletes from the bottom up, orders before their job and jobs before the waypoint, reading
     * the relations from the loaded waypoint. An unknown ID does nothing. No route or tag rows are
     * touched.
     */
    @Override
    public void deleteWaypointAndDataById(long id) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();
        JobDao jobDao = session.getJobDao();
        OrderDao orderDao = session.getOrderDao();

        Waypoint waypoint = waypointDao.queryBuilder()
                .where(WaypointDao.Properties.Id.eq(id))
                .unique();

        if (waypoint != null) {
            for (Job job : waypoint.getJobs()) {
                for (Order order : job.getOrders()) {
                    orderDao.delete(order);
                }

                jobDao.delete(job);
            }

            waypointDao.delete(waypoint);
        }
    }
}

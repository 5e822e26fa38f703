/*
 * Reads and writes routes and the tags, waypoints, jobs and orders linked to them in the local
 * database, using sessions opened from the application-wide DaoMaster. The query methods split
 * routes by their Cds flag, while getAllCdsJobCount goes by a tag named "CDS" instead.
 * insertNewRoute stores a route tree from the top down, and deleteRouteAndDataById removes one
 * from the bottom up. The class has no fields and every method opens its own fresh session, so the
 * methods can be called in any order.
 */
package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.dao.TagDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Tag;
import weldadex.swiftninja.models.Waypoint;

public class RouteDaoAccess implements IRouteDaoAccess {
    @Override
    public List<Route> getAllDriverRoutesNotCds() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        // Newest routes come first: the results are sorted by descending ID, over all routes whose
        // Cds flag is not true.
        return routeDao.queryBuilder()
                .where(RouteDao.Properties.Cds.notEq(true))
                .orderDesc(RouteDao.Properties.Id)
                .list();
    }

    @Override
    public List<Route> getAllCdsRoutes() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        return routeDao.queryBuilder()
                .where(RouteDao.Properties.Cds.eq(true))
                .list();
    }

    /**
     * Sums the job counts of routes that carry a tag named exactly "CDS" (a case-sensitive match),
     * not of routes with the Cds flag set. A route counts only if it has both a parent route ID
     * and a job count. Example: route A (parent set, 3 jobs, CDS tag), route B (parent set, 5
     * jobs, no tag) and route C (no parent, 7 jobs, CDS tag) give 3.
     */
    @Override
    public int getAllCdsJobCount() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        TagDao tagDao = session.getTagDao();

        int count = 0;

        List<Route> routes = routeDao.queryBuilder().list();
        for (Route route : routes) {
            boolean tagCds = false;

            if (route.getParentRouteId() != null && route.getJobsCount() != null) {
                // There is one tag query per qualifying route. A route with several CDS tags still
                // counts once, because the flag is only set and never summed.
                List<Tag> currentTags = tagDao.queryBuilder()
                        .where(TagDao.Properties.RouteId.eq(route.getId()))
                        .list();
                for(Tag tag : currentTags) {
                    if (tag.getName().equals("CDS")) {
                        tagCds = true;
                    }
                }

                if (tagCds) {
                    count += route.getJobsCount().intValue();
                }
            }
        }

        return count;
    }

    @Override
    public int getNonCdsRoutesCount() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        return (int) routeDao.queryBuilder()
                .where(RouteDao.Properties.Cds.eq(false))
                .count();
    }

    /**
     * Precondition: exactly one route has Cds false, because unique() asks for a single match and
     * its ID is read straight off the result. The long ID is narrowed to int.
     */
    @Override
    public int getSingleNonCdsRouteId() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        return (int) routeDao.queryBuilder()
                .where(RouteDao.Properties.Cds.eq(false))
                .unique().getId();
    }

    @Override
    public List<Route> getNonCdsRoutes() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        return routeDao.queryBuilder()
                .where(RouteDao.Properties.Cds.eq(false))
                .list();
    }

    /**
     * Precondition: newRoute already carries its ID, because the tag's route ID is copied from it
     * before the route row is written. The tag is created with only its route link set.
     */
    @Override
    public void insertNewRoute(Route newRoute) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        WaypointDao waypointDao = session.getWaypointDao();
        JobDao jobDao = session.getJobDao();
        TagDao tagDao = session.getTagDao();
        OrderDao orderDao = session.getOrderDao();

        Tag tag = new Tag();
        tag.setRoute(newRoute);
        tag.setRouteId(newRoute.getId());
        tagDao.insert(tag);

        // Every route stored here is marked non-Cds, whatever the caller passed in.
        newRoute.setCds(false);
        routeDao.insert(newRoute);

        // The first and last waypoints are not stored
        for (int j = 1; j < newRoute.getWaypoints().size() - 1; j++) {
            // Example: with 5 waypoints, only indices 1 to 3 are written. With 2 or fewer, no
            // waypoints are written, and none of their jobs either.
            Waypoint waypoint = newRoute.getWaypoints().get(j);
            waypoint.setRoute(newRoute);
            // Stored waypoint names are never null; a missing name becomes "Unknown".
            if (waypoint.getName() == null) {
                waypoint.setName("Unknown");
            }

            waypointDao.insert(waypoint);

            for (int k = 0; k < waypoint.getJobs().size(); k++) {
                Job job = waypoint.getJobs().get(k);

                Job existingJob = jobDao.queryBuilder()
                        .where(JobDao.Properties.Id.eq(job.getId()))
                        .unique();

                // Jobs are deduplicated by ID. If a job row already exists, it keeps its first
                // waypoint and its orders are not inserted again.
                if (existingJob == null) {
                    job.setWaypoint(waypoint);
                    jobDao.insert(job);

                    List<Order> orders = job.getOrders();
                    for (Order order : orders) {
                        order.setJob(job);
                        orderDao.insert(order);
                    }
                }
            }
        }
    }

    /**
     * Removes children before parents: first the tags, then for each waypoint its jobs' orders,
     * each job and the waypoint, and finally the route. Relations are read from the loaded route,
     * so only rows linked to it are deleted. An unknown ID does nothing.
     */
    @Override
    public void deleteRouteAndDataById(long routeId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        WaypointDao waypointDao = session.getWaypointDao();
        JobDao jobDao = session.getJobDao();
        TagDao tagDao = session.getTagDao();
        OrderDao orderDao = session.getOrderDao();

        Route route = routeDao.queryBuilder()
                .where(RouteDao.Properties.Id.eq(routeId))
                .unique();

        if (route != null) {
            for (Tag tag : route.getTags()) {
                tagDao.delete(tag);
            }

            for (Waypoint waypoint : route.getWaypoints()) {
                for (Job job : waypoint.getJobs()) {
                    for (Order order : job.getOrders()) {
                        orderDao.delete(order);
                    }

                    jobDao.delete(job);
                }

                waypointDao.delete(waypoint);
            }

            routeDao.delete(route);
        }
    }

    @Override
    public Route getRouteById(int routeId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        // Returns null when no route has this ID.
        return routeDao.queryBuilder()
                .where(RouteDao.Properties.Id.eq(routeId))
                .unique();
    }
}

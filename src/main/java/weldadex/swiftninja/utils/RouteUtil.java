package weldadex.swiftninja.utils;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;

/**
 * RouteUtil - contains methods related to route use
 */
public class RouteUtil extends BaseDaoAccess {

	/**
	 * EXPIRATION_PERIOD - amount of time added to the route date before it can be unclaimed
	 */
	private static final long EXPIRATION_PERIOD = 3 * 60 * 1000;	// = 3 minutes

	/**
	 * getTimeRemainingToUnclaim - gets the amount of time before the route expires before it can be unclaimed in the database
     *
	 * @param route
	 * @return amount of time before the route expires before it can be unclaimed in the database
     */
	public static long getTimeRemainingToUnclaim(Route route) {

		// A null route or a null route date returns 0.
		long timeRemaining = 0;

		if(route != null && route.getDate() != null) {
			long currentTime = DateTimeUtil.getCurrentTimeMillis();

			// Remaining time is the route date plus 3 minutes minus now; e.g. date 10:00:00 and
			// now 10:01:00 give 120000 ms. The value goes negative once the window has passed.
			timeRemaining = route.getDate() - currentTime + EXPIRATION_PERIOD;
		}

		return timeRemaining;
	}

	/**
	 * isRouteBidded - determines if the route is bidded for
	 *
	 * @param route
	 * @return true if the route is bidded for
     */
	public static boolean isRouteBidded(Route route){
		return route != null && route.getParentRouteId() != null;
	}

	/**
	 * isRouteStarted - determines if the route has been started
	 *
	 * @param route
	 * @return true if the route has been started
     */
    public static boolean isRouteStarted(Route route) {
        return route != null && route.getRouteStartedAt() != null;
    }

	/**
	 * getSuccessCodTotal - gets the total amount of COD collected for the route
     *
	 * @param route
	 * @return the total amount of COD collected for the route as a currency string, or empty if none
     */
	public static String getSuccessCodTotal(Route route) {
		// The route must be non-null. Only jobs with SUCCESS status count, compared ignoring case,
		// and only the first order's COD of each job is added. A null COD is skipped.
		double codCollected = 0;
		String codCollectedString = "";

		DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
		DaoSession session = daoMaster.newSession();
		WaypointDao waypointDao = session.getWaypointDao();

		// Query all waypoints under the route
		List<Waypoint> waypoints = waypointDao.queryBuilder().where(WaypointDao.Properties.RouteId
				.eq(route.getRouteId())).list();

		for(Waypoint waypoint : waypoints) {
			if(waypoint != null) {
				// For every job that has been successfully completed, get collect cod amount
				for (Job job : waypoint.getJobs()) {
					if (job != null) {
						if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS
								.toString())) {
							if (!job.getOrders().isEmpty()) {
								if (job.getOrders().get(0).getCod() != null) {
									codCollected = codCollected + job
											.getOrders().get(0).getCod();
								}
							}
						}
					}
				}
			}
		}

		// A total of zero or below yields an empty string instead of a formatted zero.
		if(codCollected > 0) {
			codCollectedString = CustomStringUtil.getCurrencyStringWithSymbol
					(codCollected);
		}

		return codCollectedString;
	}
}

package weldadex.swiftninja.base.dao;

/**
 * Provides access to all Dao access methods for Swift Ninja
 * Some common instance variables are defined here e.g. Job
 * Logic methods can use these instance variable or may have their own if required
 */

public class BaseDaoAccess {
    public JobDaoAccess jobDaoAccess;
    public WaypointDaoAccess waypointDaoAccess;
    public RouteDaoAccess routeDaoAccess;
    public FailureReasonDaoAccess failureReasonDaoAccess;
    public ScanDaoAccess scanDaoAccess;

    public OrderDaoAccess orderDaoAccess;
    public PhotoDaoAccess photoDaoAccess;

    /**
     * No field has a value before this runs, so every check passes and each instance gets its own
     * helpers. The fields are public and can be replaced afterwards.
     */
    public BaseDaoAccess(){
        if(jobDaoAccess == null){
            this.jobDaoAccess = new JobDaoAccess();
        }

        if(waypointDaoAccess == null){
            this.waypointDaoAccess = new WaypointDaoAccess();
        }

        if(routeDaoAccess == null){
            this.routeDaoAccess = new RouteDaoAccess();
        }

        if (failureReasonDaoAccess == null) {
            this.failureReasonDaoAccess = new FailureReasonDaoAccess();
        }

        if( scanDaoAccess == null) {
            this.scanDaoAccess = new ScanDaoAccess();
        }

        if (orderDaoAccess == null) {
            orderDaoAccess = new OrderDaoAccess();
        }

        if (photoDaoAccess == null) {
            photoDaoAccess = new PhotoDaoAccess();
        }
    }
}

/*
 * Describes a route with its metadata, waypoints and tags, used both as a Gson-mapped object and
 * as a greenDAO entity tied to a DaoSession. Fields carrying @SerializedName map to snake_case
 * JSON keys, and the others use their own field names. The waypoint and tag lists load lazily: the
 * first getter call runs a query through the matching DAO and caches the result. The session must
 * therefore be attached with __setDaoSession before either getter is called while its list is
 * still null.
 */
package weldadex.swiftninja.models;

import com.google.gson.annotations.SerializedName;

import de.greenrobot.dao.DaoException;

import java.util.List;

import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.TagDao;
import weldadex.swiftninja.dao.WaypointDao;

public class Route {

    /**
     * Nullable key passed to the waypoint query in getWaypoints.
     */
    private Long routeId;
    /**
     * Primitive id passed to the tag query in getTags; it defaults to 0 when never set.
     */
    private long id;
    private Long date;
    private String comments;
    /**
     * Gson reads and writes this under the JSON key route_started_at rather than the field name.
     */
    @SerializedName("route_started_at")
    private Long routeStartedAt;
    @SerializedName("route_password")
    private String routePassword;
    @SerializedName("zone_id")
    private Integer zoneId;
    @SerializedName("parent_route_id")
    private Integer parentRouteId;
    @SerializedName("jobs_count")
    private Integer jobsCount;
    @SerializedName("largest_parcel_size")
    private String largestParcelSize;
    private Boolean cds;
    private List<Waypoint> waypoints;
    private List<Tag> tags;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public Route() {
    }

    public Route(Long routeId) {
        this.routeId = routeId;
    }

    /**
     * Leaves waypoints and tags null, so the getters fetch them on first use.
     */
    public Route(Long routeId, long id, Long date, String comments, Long routeStartedAt, String routePassword, Integer zoneId, Integer parentRouteId, Integer jobsCount, String largestParcelSize, Boolean cds) {
        this.routeId = routeId;
        this.id = id;
        this.date = date;
        this.comments = comments;
        this.routeStartedAt = routeStartedAt;
        this.routePassword = routePassword;
        this.zoneId = zoneId;
        this.parentRouteId = parentRouteId;
        this.jobsCount = jobsCount;
        this.largestParcelSize = largestParcelSize;
        this.cds = cds;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Stored but not serialized; the field is transient, so Gson and Java serialization both
        // skip it.
        this.daoSession = daoSession;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public Long getRouteStartedAt() {
        return routeStartedAt;
    }

    public void setRouteStartedAt(Long routeStartedAt) {
        this.routeStartedAt = routeStartedAt;
    }

    public String getRoutePassword() {
        return routePassword;
    }

    public void setRoutePassword(String routePassword) {
        this.routePassword = routePassword;
    }

    public Integer getZoneId() {
        return zoneId;
    }

    public void setZoneId(Integer zoneId) {
        this.zoneId = zoneId;
    }

    public Integer getParentRouteId() {
        return parentRouteId;
    }

    public void setParentRouteId(Integer parentRouteId) {
        this.parentRouteId = parentRouteId;
    }

    public Integer getJobsCount() {
        return jobsCount;
    }

    public void setJobsCount(Integer jobsCount) {
        this.jobsCount = jobsCount;
    }

    public String getLargestParcelSize() {
        return largestParcelSize;
    }

    public void setLargestParcelSize(String largestParcelSize) {
        this.largestParcelSize = largestParcelSize;
    }

    public Boolean getCds() {
        return cds;
    }

    public void setCds(Boolean cds) {
        this.cds = cds;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Waypoint> getWaypoints() {
        // A null list means not yet loaded; an empty list returned by the query counts as loaded
        // and is not queried again.
        if (waypoints == null) {
            // Without a session there is no DAO to query, so a detached entity fails here rather
            // than returning null.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            WaypointDao targetDao = daoSession.getWaypointDao();
            // Queries outside the lock so that a slow database read does not block other
            // synchronized calls on this route.
            List<Waypoint> waypointsNew = targetDao._queryRoute_Waypoints(routeId);
            synchronized (this) {
                // Re-checks under the lock: if two threads both queried, the first result stored
                // wins and the later one is discarded.
                if(waypoints == null) {
                    waypoints = waypointsNew;
                }
            }
        }
        // Returns the cached list itself; edits to it are not saved and last only until the field
        // is reset.
        return waypoints;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<Tag> getTags() {
        if (tags == null) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TagDao targetDao = daoSession.getTagDao();
            // Keyed by id, not routeId, so a route whose id was never set queries tags for 0.
            List<Tag> tagsNew = targetDao._queryRoute_Tags(id);
            synchronized (this) {
                if(tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

}

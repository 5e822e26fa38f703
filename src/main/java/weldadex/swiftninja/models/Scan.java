/*
 * Holds one scan entry: the scanned text, its type and status, the route and waypoint ids it
 * belongs to, and a creation value. It is a plain holder with only getters, setters and
 * constructors: no Gson key mapping and no Parcelable support. Every field is a nullable object.
 */
package weldadex.swiftninja.models;

public class Scan {

    /**
     * Boxed so that null can stand for an entry without an assigned key.
     */
    private Long scanId;
    private String scan;
    private String scanType;
    private Long routeId;
    private Long waypointId;
    private String scanStatus;
    private Long createdAt;
    /**
     * Leaves all seven fields null until setters fill them.
     */
    public Scan() {
    }

    public Scan(Long scanId) {
        this.scanId = scanId;
    }

    /**
     * Takes the fields in declaration order; swapping the two Long id arguments would compile, so
     * callers must keep routeId before waypointId.
     */
    public Scan(Long scanId, String scan, String scanType, Long routeId, Long waypointId,
            String scanStatus, Long createdAt) {
        this.scanId = scanId;
        this.scan = scan;
        this.scanType = scanType;
        this.routeId = routeId;
        this.waypointId = waypointId;
        this.scanStatus = scanStatus;
        this.createdAt = createdAt;
    }

    public Long getScanId() {
        return scanId;
    }

    public void setScanId(Long scanId) {
        this.scanId = scanId;
    }

    public String getScan() {
        return scan;
    }

    public void setScan(String scan) {
        this.scan = scan;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public Long getRouteId() {
        return routeId;
    }

    public void setRouteId(Long routeId) {
        this.routeId = routeId;
    }

    public Long getWaypointId() {
        return waypointId;
    }

    public void setWaypointId(Long waypointId) {
        this.waypointId = waypointId;
    }

    public String getScanStatus() {
        return scanStatus;
    }

    public void setScanStatus(String scanStatus) {
        this.scanStatus = scanStatus;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }
}

/*
 * Stores, queries, removes and clears scan records, keyed by job ID, scan type, waypoint ID and
 * tracking ID.
 */
package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.models.Scan;

public interface IScanDaoAccess {
    void insertScan(Scan scan);

    List<Scan> getScans(Integer jobId, String type, Long waypointId);

    void removeScan(String trackingId, int jobId, String type, long waypointId);

    void clearScans(int jobId, String type);
}

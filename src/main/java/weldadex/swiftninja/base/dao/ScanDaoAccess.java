/*
 * Stores, lists and deletes scans in the local database, and each method opens its own session
 * from the shared DaoMaster. Scans are filtered by route ID, scan type and waypoint ID. insertScan
 * also looks up the orders whose tracking ID or stamp ID equals the scanned value.
 */
package weldadex.swiftninja.base.dao;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.dao.ScanDao;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Scan;

public class ScanDaoAccess implements IScanDaoAccess {

    /**
     * A tracking ID match takes precedence; stamp IDs are tried only when no order has the scanned
     * value as its tracking ID. The scan row is inserted whether or not any order matched.
     */
    @Override
    public void insertScan(Scan scan) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        ScanDao scanDao = session.getScanDao();
        OrderDao orderDao = session.getOrderDao();

        // Find the orders matching the scanned value, by tracking ID or else by stamp ID
        List<Order> orders = orderDao.queryBuilder()
                .where(OrderDao.Properties.TrackingId.eq(scan.getScan()))
                .list();

        if (orders == null || orders.isEmpty()) {
            orders = orderDao.queryBuilder()
                    .where(OrderDao.Properties.StampId.eq(scan.getScan()))
                    .list();
        }

        if (orders != null) {
            for (Order order : orders) {
                // Each matched order is written back in its current state.
                orderDao.update(order);
            }
        }

        scanDao.insert(scan);
    }

    @Override
    public void clearScans(int routeId, String scanType) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        ScanDao scanDao = session.getScanDao();

        // Delete every single one of those scans to be cleared
        List<Scan> scanList = scanDao.queryBuilder()
                .where(ScanDao.Properties.RouteId.eq(routeId))
                .where(ScanDao.Properties.ScanType.eq(scanType))
                .list();

        // deleteInTx removes all matches in one transaction; an empty list deletes nothing.
        scanDao.deleteInTx(scanList);
    }

    @Override
    public List<Scan> getScans(Integer routeId, String scanType, Long waypointId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        ScanDao scanDao = session.getScanDao();

        // Successive where() calls are combined with AND, so all three conditions must hold. A
        // null result becomes an empty list below, so callers never receive null.
        List<Scan> list = scanDao.queryBuilder()
                .where(ScanDao.Properties.RouteId.eq(routeId))
                .where(ScanDao.Properties.ScanType.eq(scanType))
                .where(ScanDao.Properties.WaypointId.eq(waypointId))
                .list();

        if (list == null) {
            list = new ArrayList<>();
        }

        return list;
    }

    @Override
    public void removeScan(String trackingId, int routeId, String scanType, long waypointId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        ScanDao scanDao = session.getScanDao();

        // Delete single scan by tracking ID
        Scan scan = scanDao.queryBuilder()
                .where(ScanDao.Properties.Scan.eq(trackingId))
                .where(ScanDao.Properties.RouteId.eq(routeId))
                .where(ScanDao.Properties.ScanType.eq(scanType))
                .where(ScanDao.Properties.WaypointId.eq(waypointId))
                .unique();

        // At most one scan may match all four conditions, since unique() is used. When none
        // matches, the call does nothing.
        if (scan != null) {
            scanDao.delete(scan);
        }
    }
}

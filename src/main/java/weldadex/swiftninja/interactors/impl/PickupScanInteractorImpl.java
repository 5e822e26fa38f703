/*
 * Holds the in-memory state of one pickup scan session at a waypoint. setOrdersToScan has to run
 * first: it stores the route and waypoint ids, maps scan-required orders by normalised tracking id
 * and by stamp id, and fills the to-scan list. Callers then resolve a scan through either map,
 * move matched orders from the to-scan list to the front of the scanned lists, and save each scan.
 * restoreScansFromDB rebuilds the scanned lists from stored pickup scans for the same route and
 * waypoint, so it also needs the maps already filled.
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
import weldadex.swiftninja.dao.OrderDao;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.interactors.interfaces.IPickupScanInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Scan;
import weldadex.swiftninja.models.Waypoint;

public class PickupScanInteractorImpl extends BaseDaoAccess implements IPickupScanInteractor {

    /**
     * Keys are upper-cased and trimmed tracking ids, but getOrderByTrackingId looks up the raw
     * input. An input such as " abc1 " therefore matches only after the caller turns it into
     * "ABC1".
     */
    private HashMap<String, Order> trackingIdOrderMap = new HashMap<>();
    private HashMap<String, Order> stampIdOrderMap = new HashMap<>();
    /**
     * Both scanned lists hold the newest entry first. restoreScansFromDB puts placeholder orders
     * for non-valid scans into scannedOrders but not into scannedOrdersWithOrder.
     */
    private List<Order> scannedOrders = new ArrayList<>();
    private List<Order> scannedOrdersWithOrder = new ArrayList<>();
    private List<Order> toScanOrders = new ArrayList<>();
    private int routeId;
    private int waypointId;

    @Override
    public void setOrdersToScan(int routeId, int waypointId){
        this.routeId = routeId;
        this.waypointId = waypointId;
        this.trackingIdOrderMap = getPickupOrderMapByWaypoint(waypointId);
        this.stampIdOrderMap = getStampIdOrderMap(trackingIdOrderMap);
        // The list is cleared before refilling, so calling this again for another waypoint drops
        // the previous waypoint's orders. The scanned lists are not reset here.
        toScanOrders.clear();
        toScanOrders.addAll(this.trackingIdOrderMap.values());
    }

    private HashMap<String, Order> getPickupOrderMapByWaypoint(int waypointId){
        HashMap<String, Order> orderMap = new HashMap<>();
        Waypoint waypoint = waypointDaoAccess.getWaypointById(waypointId);

        // Orders whose scan-required flag is false stay out of both maps and the to-scan list. For
        // example, a job with three orders of which one needs scanning yields a one-entry map.
        if(!waypoint.getJobs().isEmpty()) {
            for (Job job : waypoint.getJobs()) {
                for (Order order : job.getOrders()) {
                    if (order.getScanRequired()) {
                        // If two orders normalise to the same tracking id, the later one replaces
                        // the earlier.
                        orderMap.put(order.getTrackingId().toUpperCase().trim(), order);
                    }
                }
            }
        }
        return orderMap;
    }

    /**
     * The map is built from the tracking map, so only scan-required orders can get a stamp entry.
     * Null or empty stamp ids are skipped, and stamp ids are used as stored, with no case or space
     * normalisation.
     */
    private HashMap<String, Order> getStampIdOrderMap(HashMap<String, Order> trackingIdOrderMap) {
        HashMap<String, Order> stampIdOrderMap = new HashMap<>();
        Iterator it = trackingIdOrderMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry<String, Order> pair = (Map.Entry<String, Order>) it.next();
            Order currentOrder = trackingIdOrderMap.get(pair.getKey());
            if(currentOrder.getStampId() != null && !currentOrder.getStampId().isEmpty()) {
                stampIdOrderMap.put(currentOrder.getStampId(), currentOrder);
            }
        }
        return stampIdOrderMap;
    }

    @Override
    public HashMap<String, Order> getTrackingIdOrderMap() {
        return trackingIdOrderMap;
    }

    @Override
    public List<Order> getToScanOrders(Long waypoint_id) {
        return toScanOrders;
    }

    @Override
    public List<Order> getScannedOrders() {
        return scannedOrders;
    }

    @Override
    public List<Order> getScannedOrdersWithOrder() {
        return scannedOrdersWithOrder;
    }

    @Override
    public Order getOrderByTrackingId(String inputScan) {
        return trackingIdOrderMap.get(inputScan);
    }

    @Override
    public Order getOrderByStampId(String input) {
        return stampIdOrderMap.get(input);
    }

    @Override
    public boolean isDuplicatedScan(Order order) {
        return scannedOrders.contains(order);
    }

    @Override
    public void addScannedOrderToFront(Order order) {
        // Inserting at index 0 keeps the newest scan first. On an ArrayList, each insert shifts
        // every existing entry one place along.
        scannedOrders.add(0, order);
    }

    @Override
    public void addScannedOrderWithOrderToFront(Order order) {
        scannedOrdersWithOrder.add(0, order);
    }

    @Override
    public void removeToScanOrder(Order order) {
        toScanOrders.remove(order);
    }

    @Override
    public int getRouteId() {
        return routeId;
    }

    @Override
    public int getWaypointId() {
        return waypointId;
    }

    @Override
    public void saveScan(Scan scan) {
        scanDaoAccess.insertScan(scan);
    }

    @Override
    public boolean isDuplicateTrackingId(String trackingId) {
        for(Order order : scannedOrders) {
            if(order.getTrackingId().equals(trackingId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void restoreScansFromDB() {
        // Reads pickup scans for the stored routeId and waypointId, so these must already be set
        // by setOrdersToScan.
        List<Scan> scans = scanDaoAccess
                                .getScans(routeId, ScanValues.PICKUP_SCAN.toString(), (long) waypointId);
        // The lists are cleared only when stored scans exist; with none, any scans already held in
        // memory are kept.
        if(!scans.isEmpty()){
            scannedOrders.clear();
            scannedOrdersWithOrder.clear();
        }

        for(Scan scan : scans) {
            if(scan.getScanStatus().equals(ScanValues.VALID.toString())) {
                // The text of a valid scan is tried first as a tracking id and then as a stamp id.
                // A valid scan that matches neither adds nothing. Each match goes to the front, so
                // the last scan returned by the query ends up first.
                Order foundOrder = getOrderByTrackingId(scan.getScan());
                if(foundOrder == null) {
                    foundOrder = getOrderByStampId(scan.getScan());
                }

                if(foundOrder != null) {
                    addScannedOrderToFront(foundOrder);
                    addScannedOrderWithOrderToFront(foundOrder);
                    removeToScanOrder(foundOrder);
                }

            } else {
                // A scan that is not valid becomes an unsaved placeholder order. Its job and
                // waypoint carry the current waypoint id and its tracking id is the raw scan text.
                // It enters only scannedOrders and leaves the to-scan list unchanged.
                Order extraOrder = new Order((long) waypointId);
                Job extraJob = new Job((long) waypointId);
                Waypoint waypoint = new Waypoint((long) waypointId);
                waypoint.setId(waypointId);
                extraOrder.setTrackingId(scan.getScan());
                extraJob.setWaypoint(waypoint);
                extraOrder.setJob(extraJob);
                addScannedOrderToFront(extraOrder);
            }
        }
    }

    @Override
    public void updateOrderInDB(Order order) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        OrderDao orderDao = session.getOrderDao();

        final List<Order> orders = orderDao.
                queryBuilder().
                where(OrderDao.Properties.TrackingId.eq(order.getTrackingId())).
                list();

        for(Order orderDB : orders){
            if(orderDB.getCall_to_actions() != null && !orderDB.getCall_to_actions().isEmpty()) {
                orderDB.setStampId(order.getStampId());
                orderDao.update(orderDB);
            }
        }
    }

}

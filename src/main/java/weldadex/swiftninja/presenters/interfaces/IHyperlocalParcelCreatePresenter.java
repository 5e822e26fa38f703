/*
 * Defines the presenter for creating a hyperlocal parcel. It lists DP zones, copies a chosen zone
 * onto an Order and returns that Order. It exposes a numeric COD limit and a String size limit,
 * and sends an order quotation request with the article count, weight and purchase value.
 */
package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.Order;

public interface IHyperlocalParcelCreatePresenter {
    List<DPZone> getAllDPZones();
    Order setDpZoneSelectedData(DPZone dpZone, Order order);
    double getMaxParcelCodLimit();
    String getMaxParcelSizeLimit();
    /**
     * Sends the zone, waypoint id, article count, weight and purchase value together with the
     * Order in one call.
     */
    void orderQuotationApi(Order order,
                           DPZone dpZone,
                           long waypointId,
                           int noOfArticles,
                           double articleWeight,
                           double purchaseValue);
    void onStart();
    void onStop();
}

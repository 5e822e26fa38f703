/*
 * Defines the presenter for processing an on-demand parcel. It requests a quotation for an order
 * at a waypoint, checks whether cash is to be collected from the shipper, and returns the order's
 * original weight and size and a size limit.
 */
package weldadex.swiftninja.presenters.interfaces;

import weldadex.swiftninja.models.Order;

public interface IOdpParcelProcessingPresenter {
    void orderQuotationApi(Order order, long waypointId);
    boolean isToCollectCashFromShipper(Order order);
    double getOrderOriginalWeight(Order order);
    String getOrderOriginalSize(Order order);
    String getMaxParcelSizeLimit();
    void onStart();
    void onStop();
}

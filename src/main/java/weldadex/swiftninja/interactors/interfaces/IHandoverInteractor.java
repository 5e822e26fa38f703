/*
 * Declares non-cds route queries, a route insert, and handing parcels over as described by a
 * HandoverRouteBean.
 */
package weldadex.swiftninja.interactors.interfaces;

import weldadex.swiftninja.beans.HandoverRouteBean;
import weldadex.swiftninja.models.Route;

public interface IHandoverInteractor {

    int getSingleNonCdsRoute();

    int getNonCdsRoutesCount();

    void handoverParcels(HandoverRouteBean handoverRouteBean);

    void insertRoute(Route route);
}

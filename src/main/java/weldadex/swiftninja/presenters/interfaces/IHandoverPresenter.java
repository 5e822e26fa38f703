/*
 * Defines the presenter for route handover. It builds a handover payload from a date string, route
 * ids and counts, and reports a single route id and a count of routes labelled non-CDS.
 */
package weldadex.swiftninja.presenters.interfaces;

import java.util.List;

public interface IHandoverPresenter {

    /**
     * tagCount and parcelCount are boxed Integer objects, so a null can be passed for either.
     */
    void constructhandoverRoutePayload(String date,
                                       List<String> routeIds,
                                       Integer tagCount,
                                       Integer parcelCount);
    int getSingleRouteId();
    int getNonCdsRouteCount();
    void onDestroy();
    void onResume();
    void onPause();
}

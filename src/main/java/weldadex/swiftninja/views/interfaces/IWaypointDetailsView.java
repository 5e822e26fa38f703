/*
 * View contract for a waypoint detail screen: one callback to continue a reservation, the logout
 * pair, dialogs for duplicate routes, duplicate waypoints and invalid coordinates, a route sync
 * dialog pair, Message confirmation and a message dialog by resource id.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IWaypointDetailsView {

    void proceedWithHyperlocalReservation();

    void showLogoutPreventionDialog();

    void navigateToLogout();

    void foundDuplicateRoutesDialog(Long mRouteId);

    /**
     * Takes both the route id and the waypoint id as boxed Longs.
     */
    void foundDuplicateWaypointsDialog(Long mRouteId, Long mWaypointId);

    void invalidWaypointsLatLongDialog(Long mWaypointId);

    void showRouteSyncDialog();

    void dismissRouteSyncDialog();

    void showMessageConfirmation(Message message);

    void showMessageDialog(int duplicateMessageStringResId);

}

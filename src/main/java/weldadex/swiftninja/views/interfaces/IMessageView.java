/*
 * Ten void callbacks: the logout pair, an error dialog, dialogs for duplicate routes, duplicate
 * waypoints and invalid waypoint coordinates, a route sync dialog pair, Message confirmation and a
 * message dialog by resource id.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IMessageView {

    void showLogoutPreventionDialog();

    void navigateToLogout();

    void showErrorMessageDialog(String errorMessage);

    void foundDuplicateRoutesDialog(Long mRouteId);

    /**
     * Takes the route id and the waypoint id, both as boxed Longs.
     */
    void foundDuplicateWaypointsDialog(Long mRouteId, Long mWaypointId);

    void invalidWaypointsLatLongDialog(Long mWaypointId);

    void showRouteSyncDialog();

    void dismissRouteSyncDialog();

    void showMessageConfirmation(Message messages);

    void showMessageDialog(int duplicateMessageStringResId);
}

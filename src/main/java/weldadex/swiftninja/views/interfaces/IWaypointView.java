/*
 * View contract for a waypoint list screen: the logout pair, error, duplicate, invalid coordinate
 * and sync dialogs, message prompts, a job sync notice, a Context getter, an amount computed from
 * waypoint lists, and a search icon change.
 */
package weldadex.swiftninja.views.interfaces;

import android.content.Context;

import java.util.List;

import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Waypoint;

public interface IWaypointView {

    void showLogoutPreventionDialog();

    void navigateToLogout();

    void showErrorMessageDialog(String errorMessage);

    void foundDuplicateRoutesDialog(Long mRouteId);

    void foundDuplicateWaypointsDialog(Long mRouteId, Long mWaypointId);

    void invalidWaypointsLatLongDialog(Long mWaypointId);

    void showRouteSyncDialog();

    void dismissRouteSyncDialog();

    void showMessageConfirmation(Message message);

    void showMessageDialog(int duplicateMessageStringResId);

    void jobSyncNotified();

    /**
     * Returns an android.content.Context, the only Android type imported here.
     */
    Context getContext();

    /**
     * The only method here that returns text: it takes the full waypoint list and the waypoints
     * that have parcel ids and returns the collected amount as a String.
     */
    String getCodCollectedAmount(List<Waypoint> waypointList, List<Waypoint> waypointWithParcelIds);

    void makeSearchIconTransparent();
}

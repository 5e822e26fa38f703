/*
 * View contract for a route list screen: progress show and hide, the route list, forced update
 * dialogs, dialogs for duplicate or invalid route and waypoint data, a route sync dialog pair,
 * message prompts and a Context getter.
 */
package weldadex.swiftninja.views.interfaces;

import android.content.Context;

import java.util.List;

import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Route;

public interface IHomeView {

    void showProgress();

    void showRouteList(List<Route> unmodifiableList);

    void hideProgress();

    void showLogoutPreventionDialog();

    /**
     * Unlike showForceAppUpdateDialog, this variant receives an error string.
     */
    void showForceUnifiedAppUpdateDialog(String err);

    void showForceAppUpdateDialog();

    void navigateToLogout();

    void showErrorMessageDialog(String errorMessage);

    void foundDuplicateRoutesDialog(Long mRouteId);

    /**
     * Takes both the route id and the waypoint id as boxed Longs.
     */
    void foundDuplicateWaypointsDialog(Long mRouteId, Long mWaypointId);

    void invalidWaypointsLatLongDialog(Long mWaypointId);

    void showRouteSyncDialog();

    void dismissRouteSyncDialog();

    void showMessageConfirmation(Message message);

    /**
     * Takes an int resource id rather than message text.
     */
    void showMessageDialog(int duplicateMessageStringResId);

    /**
     * Returns an android.content.Context, the only Android type this contract exposes.
     */
    Context getContext();
}

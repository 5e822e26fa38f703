/*
 * Matches IFailedDeliveryView: navigation to the waypoint list with a Pod and a boxed Long job id,
 * the logout pair, and Message confirmation.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Pod;

public interface IFailureConfirmationView {

    void navigateToWaypointList(Pod pod, Long jobId);

    void showLogoutPreventionDialog();

    void navigateToLogout();

    void showMessageConfirmation(Message message);
}

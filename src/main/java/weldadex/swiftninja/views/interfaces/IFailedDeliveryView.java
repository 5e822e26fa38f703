/*
 * View contract whose waypoint list navigation takes a Pod together with a boxed Long job id,
 * alongside the logout pair and Message confirmation.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Pod;

public interface IFailedDeliveryView {

    void navigateToWaypointList(Pod pod, Long jobId);

    void showLogoutPreventionDialog();

    void navigateToLogout();

    void showMessageConfirmation(Message message);
}

/*
 * View contract whose waypoint list navigation takes the job id as a String, not a Pod and a Long;
 * it also has the logout pair and Message confirmation.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IRescheduleReceiptView {

    void navigateToWaypointList(String jobId);

    void showLogoutPreventionDialog();

    void navigateToLogout();

    void showMessageConfirmation(Message message);
}

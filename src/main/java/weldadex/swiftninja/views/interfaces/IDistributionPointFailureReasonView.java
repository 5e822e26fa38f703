/*
 * Has the same three callbacks as IDeliverySettingsView: Message confirmation, a logout prevention
 * dialog and navigation to logout.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IDistributionPointFailureReasonView {

    void showMessageConfirmation(Message message);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}

/*
 * View contract with three void callbacks: a Message shown for confirmation, plus the logout
 * prevention dialog and logout navigation.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IDeliverySettingsView {

    void showMessageConfirmation(Message message);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}

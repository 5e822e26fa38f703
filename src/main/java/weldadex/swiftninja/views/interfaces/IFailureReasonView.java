/*
 * View contract with three void callbacks: Message confirmation, the logout prevention dialog and
 * logout navigation.
 */
package weldadex.swiftninja.views.interfaces;

import weldadex.swiftninja.models.Message;

public interface IFailureReasonView {

    void showMessageConfirmation(Message message);

    void showLogoutPreventionDialog();

    void navigateToLogout();
}

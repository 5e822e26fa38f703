/*
 * View contract for a login screen: it returns the entered username and password as strings and
 * receives field errors, progress state, retry and error prompts, login outcome callbacks and
 * navigation to home.
 */
package weldadex.swiftninja.views.interfaces;

public interface ILoginView {

    String getUsername();

    String getPassword();

    void setUsernameError();

    void setPasswordError();

    void showProgress();

    void hideProgress();

    /**
     * Unlike the no-argument showProgress and hideProgress pair, this one takes a boolean that
     * picks between the two states.
     */
    void showProgressBar(boolean b);

    void showSignUpLink(String s);

    void showRetryOption();

    void showErrorMessage(String message);

    void onLoginInvalidCredentials(String errorMessage);

    void onLoginErrorAndTryAgain();

    void onLoginProvisioningError();

    void navigateToHome();
}

/*
 * Defines the login presenter. A view is attached with setLoginView, and validateCredentials takes
 * a username, a password and a version string. The outcomes are reported through the username,
 * password, retry, invalid-credential, error-message and success callbacks. A sign-up link flow
 * has its own success and failure callbacks, next to lifecycle hooks, a logged-in check and a flag
 * for a pending route sync.
 */
package weldadex.swiftninja.presenters.interfaces;

import weldadex.swiftninja.events.LoginEvent;
import weldadex.swiftninja.views.interfaces.ILoginView;

public interface ILoginPresenter {
    void onUsernameError();

    void onPasswordError();

    void onLoginErrorTryAgain();

    /**
     * The success callback receives the LoginEvent itself, while the error callbacks receive a
     * String or nothing.
     */
    void onSuccess(LoginEvent loginEvent);
    
    void setLoginView(ILoginView loginView);

    void validateCredentials(String username, String password, String version);

    boolean getIsLoggedIn();

    void onErrorMessageReturn(String error);

    void onLoginInvalidCredentials(String error);

    void onStart();

    void onStop();

    void onResume();

    void onPause();

    void onDestroy();

    void getAndShowSignUpLink();

    void getSignUpLinkFailedCallback();

    void getSignUpLinkSuccessCallback(String message);

    void setSyncRoutePendingTrue();

    String getVersion();
}

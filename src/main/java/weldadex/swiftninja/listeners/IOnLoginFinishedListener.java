package weldadex.swiftninja.listeners;

/**
 * Listener interface for login result callbacks.
 */
public interface IOnLoginFinishedListener {
    /**
     * Each method reports one login outcome: a username error, a password error, or success.
     */
    void onUsernameError();

    void onPasswordError();

    void onSuccess();
}

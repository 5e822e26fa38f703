package weldadex.swiftninja.views.interfaces;

/**
 * Attached to BaseActivity. Used to show or dismiss the connection status snackbar
 */
public interface IBaseActivityView {

    /**
     * Neither call takes arguments, so the view picks the snackbar content itself.
     */
    void showConnectionStatusSnackbar();

    void dismissConnectionStatusSnackbar();
}

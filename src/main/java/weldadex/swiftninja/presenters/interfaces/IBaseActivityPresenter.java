/*
 * Holds only the start and stop lifecycle hooks for an activity presenter.
 */
package weldadex.swiftninja.presenters.interfaces;

public interface IBaseActivityPresenter {
    void onStart();

    void onStop();
}

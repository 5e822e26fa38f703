/*
 * Defines the presenter for the home screen. It offers several sync entry points: initial, routes
 * only, full, with a dialog, and per user for app version and settings. Route listing, user name
 * and a boxed initial-login flag are also here. It adds lifecycle hooks, queue and resupply
 * checks, event handlers for sync, logout and messages, and a call that starts the location
 * service.
 */
package weldadex.swiftninja.presenters.interfaces;

import com.squareup.otto.Subscribe;

import java.util.List;

import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.SyncEvent;
import weldadex.swiftninja.models.Route;

public interface IHomePresenter {

    void initialSync();

    void syncOnlyRoutes();

    void sync();

    void syncAppVersion(long userId);

    void syncAppSettings(long userId);

    void initialSyncWithDialog();

    void onRestart();

    List<Route> getAllRoutes();

    String getUserName();

    /**
     * The flag is a boxed Boolean in both the setter and the getter, so null can be stored as well
     * as true or false.
     */
    void setIsInitialLogin(Boolean isInitialLogin);

    Boolean isInitialLogin();

    void onResume();

    void onPause();

    void onStart();

    void onStop();

    boolean getIsResupplyDriver();

    boolean hasJobInQueue();

    void onSync(SyncEvent syncEvent);

    void onLogoutSuccess(LogoutEvent logoutEvent);

    @Subscribe
    void messageReceived(MessageReceiveEvent messageReceiveEvent);

    void onDestroy();

    void startLocationService();
}

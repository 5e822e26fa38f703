/*
 * Backs the message screen. It reads messages and records their read time through an interactor.
 * Between onResume and onPause it listens on the bus for incoming messages, logout results,
 * push-triggered route sync requests and route sync results. A route sync starts only when the
 * local Pod table is empty; it updates preference flags, starts RouteService with a routes-only
 * extra and shows a dialog. The SyncEvent that follows stops the service and chooses one result
 * dialog.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.events.FcmRouteSyncEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.SyncEvent;
import weldadex.swiftninja.interactors.impl.MessageInteractorImpl;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.interfaces.IMessagePresenter;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.views.activities.MessageActivity;
import weldadex.swiftninja.views.interfaces.IMessageView;

public class MessagePresenterImpl implements IMessagePresenter {

    private IMessageView mView;
    private MessageInteractorImpl mInteractor;

    @Inject
    Bus mBus;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    IServiceManager mServiceManager;

    /**
     * Injects the bus, the preferences repository and the service manager from the object graph
     * through the members adapter.
     */
    public MessagePresenterImpl(IMessageView messageView) {
        NVDriverApplication.getObjectGraph().inject(this);
        mView = messageView;
        mInteractor = new MessageInteractorImpl();
    }

    /**
     * Takes its collaborators directly and skips the graph, so mServiceManager stays null.
     */
    public MessagePresenterImpl(IMessageView messageView, MessageInteractorImpl messageInteractor,
                                Bus bus, ISharedPreferencesRepository sharedPreferencesRepository) {
        mView = messageView;
        mInteractor = messageInteractor;
        this.mBus = bus;
        mSharedPreferencesRepository = sharedPreferencesRepository;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {
        // Pairs with the register call in onResume, so events reach this presenter only while the
        // screen is resumed.
        mBus.unregister(this);
        mSharedPreferencesRepository.setActiveActivityName("");
    }

    @Override
    public void onResume() {
        mBus.register(this);

        // A sync requested while this screen was not listening is run now by calling the handler
        // directly. It comes after register so that the resulting SyncEvent is received.
        if (mSharedPreferencesRepository.isPendingRouteSync()) {
            onFcmSyncRouteEvent(new FcmRouteSyncEvent());
        }

        // Marks this screen as active; onPause clears the name again.
        mSharedPreferencesRepository.setActiveActivityName(MessageActivity.class.getSimpleName());
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent messageReceiveEvent) {
        if (messageReceiveEvent.getIsSuccess()) {
            mView.showMessageConfirmation(messageReceiveEvent.getMessage());
        }
    }

    @Override
    public List<Message> getAllMessages() {
        List<Message> messages = new ArrayList<>();
        messages = mInteractor.getMessages();
        return messages;
    }

    @Override
    public void updateReadTime(Message message) {
        mInteractor.updateReadTime(message);
    }

    @Override
    @Subscribe
    public void onLogoutSuccess(LogoutEvent logoutEvent) {
        if (logoutEvent.getIsSuccess()) {
            mView.navigateToLogout();
        }
        else if (logoutEvent.getStatus() == 911) {
            mView.showLogoutPreventionDialog();
        }
    }

    @Subscribe
    public void onFcmSyncRouteEvent(FcmRouteSyncEvent fcmRouteSyncEvent) {
        // While any Pod rows exist the request is ignored, and the pending flag keeps its current
        // value.
        if (!hasJobInQueue()) {
            mSharedPreferencesRepository.setPendingRouteSync(false);
            mSharedPreferencesRepository.setIsRouteSyncing(true);

            // The isSyncOnlyRoutes extra asks RouteService for a routes-only sync.
            HashMap<String, Object> extras = new HashMap<>();
            extras.put("isSyncOnlyRoutes", true);
            mServiceManager.initiateService(RouteService.class, extras, RouteService.class.getSimpleName()); //Turn on sync route service
            mView.showRouteSyncDialog();
        }
    }

    @Subscribe
    public void onRouteSyncedEvent(SyncEvent syncEvent) {
        // The service is stopped and the sync dialog dismissed whatever the outcome, before the
        // result dialog is chosen.
        mServiceManager.stopService(RouteService.class);
        mView.dismissRouteSyncDialog();

        // The checks run in this order: success, then the error message, then route and waypoint
        // duplicates together, then a duplicate route alone, then invalid coordinates. So an event
        // carrying both duplicate ids gets the waypoint dialog, not the route one.
        if (syncEvent.getIsSuccess()) { //Sync Route is successful
            mView.showMessageDialog(R.string.routes_updated_message);
            mSharedPreferencesRepository.setPendingRouteUiRefresh(true); //Turn on route UI refresh
        } else if (syncEvent.getErrorMessage() != null) { //Sync Route service failed
            mView.showErrorMessageDialog(syncEvent.getErrorMessage());
        } else if (syncEvent.getDuplicateRouteId() != null && syncEvent.getDuplicateWaypointId() != null) { //Duplicate Routes Waypoints found?
            mView.foundDuplicateWaypointsDialog(syncEvent.getDuplicateRouteId(), syncEvent.getDuplicateWaypointId());
        } else if (syncEvent.getDuplicateRouteId() != null) { //Duplicate Route found?
            mView.foundDuplicateRoutesDialog(syncEvent.getDuplicateRouteId());
        } else if (syncEvent.getInvalidLatLongWaypointId() != null) { //Invalid Waypoints latlong found
            mView.invalidWaypointsLatLongDialog(syncEvent.getInvalidLatLongWaypointId());
        } else { //Sync Route service failed
            mView.showMessageDialog(R.string.routes_update_failed_message);
        }
    }

    /**
     * Returns true when the Pod table has at least one row. It opens a new DAO session and runs
     * the same full query twice.
     */
    private boolean hasJobInQueue() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PodDao podDao = daoSession.getPodDao();
        if (podDao.queryBuilder().list() != null && podDao.queryBuilder().list().size() > 0) {
            return true;
        }
        return false;
    }
}

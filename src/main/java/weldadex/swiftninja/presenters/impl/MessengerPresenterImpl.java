/*
 * Presenter for the messenger screen that passes message lists through its interactor, orders and
 * counts them for the view, and reacts to Otto bus events for incoming messages, logout, route
 * sync and pagination. Subscribed handlers receive events only between onStart and onStop, because
 * those calls register and unregister the presenter. onResume and onPause record the active
 * activity name in shared preferences, and onResume also replays a route sync that was left
 * pending. A route sync sets preference flags, starts RouteService with a routes-only extra and
 * shows a dialog, and the SyncEvent handler then stops the service and chooses a result dialog.
 */
package weldadex.swiftninja.presenters.impl;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.events.FcmRouteSyncEvent;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessagePaginationEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.SyncEvent;
import weldadex.swiftninja.interactors.impl.MessengerInteractorImpl;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.interfaces.IMessengerPresenter;
import weldadex.swiftninja.services.RouteService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.views.activities.MessengerActivity;
import weldadex.swiftninja.views.interfaces.IMessengerView;

public class MessengerPresenterImpl implements IMessengerPresenter {

    private String LOG_TAG = "MESSENGER_PRESENTER";
    private String ACTIVITY_TAG = "MESSENGER_ACTIVITY";

    /**
     * Set by the constructor and cleared in onDestroy.
     */
    private IMessengerView mView;
    private MessengerInteractorImpl mInteractor;

    @Inject
    Bus mBus;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    IServiceManager mServiceManager;

    /* Default Constructor */
    public MessengerPresenterImpl(IMessengerView messengerView) {
        this.mView = messengerView;
        mInteractor = new MessengerInteractorImpl();

        // Dagger fills mBus, mSharedPreferencesRepository and mServiceManager here, so they are
        // null until this call returns.
        NVDriverApplication.getObjectGraph().inject(this);
    }

    /* Constructor for Unit Test */
    public MessengerPresenterImpl(IMessengerView mockedView, MessengerInteractorImpl mockedInteractor, Bus mockedBus, ISharedPreferencesRepository mockedSharedPreferencesRepository) {
        // Nothing is injected on this path, so mServiceManager stays null unless a test sets it.
        this.mView = mockedView;
        this.mInteractor = mockedInteractor;
        this.mBus = mockedBus;
        this.mSharedPreferencesRepository = mockedSharedPreferencesRepository;
    }

    @Override
    public List<Message> getMessages() {
        return mInteractor.getMessages();
    }

    @Override
    public String getUnreadCount(List<Message> mMessages) {
        // Unread means a null read time; for example, three messages with one read yield "2".
        int count = 0;
        for (Message message : mMessages) {
            if (message.getReadTime() == null) count++;
        }

        return String.valueOf(count);
    }

    @Subscribe
    @Override
    public void onReceiveGcm(MessageReceiveEvent event) {
        // Failed receive events are dropped without telling the view.
        if (event.getIsSuccess()) {
            messageReceived(event);
        }
    }

    private void messageReceived(MessageReceiveEvent event) {
        // After onDestroy mView is null, so a late event is ignored here.
        if (mView != null) {
            mView.onReceiveMessage(event.getMessage());
        }
    }

    @Override
    public void onStart() {
        mBus.register(this);
    }

    @Override
    public void onPause() {
        // The empty name marks that the messenger screen is no longer the active one while it is
        // paused.
        mSharedPreferencesRepository.setActiveActivityName("");
    }

    @Override
    public void onResume() {
        if (mSharedPreferencesRepository.isPendingRouteSync()) {
            // The event handler is called directly rather than posted on the bus, so it runs
            // synchronously before the activity name is recorded.
            onFcmSyncRouteEvent(new FcmRouteSyncEvent());
        }

        mSharedPreferencesRepository.setActiveActivityName(MessengerActivity.class.getSimpleName());
    }

    @Override
    public void onStop() {
        mBus.unregister(this);
    }

    @Override
    public void onDestroy() {
        this.mView = null;
    }

    @Override
    public List<Message> sort(List<Message> mMessages) {

        // Messages with priority above 0 come first and the rest follow, each group ordered by
        // sortArrayList; for example, priorities and ids (1,4), (0,9), (2,7) give [7, 4, 9].
        List<Message> messages = new ArrayList<Message>();
        List<Message> priorityMessage = new ArrayList<Message>();
        List<Message> normalMessage = new ArrayList<Message>();

        /* init the mapper to split urgent messages from normal messages. */
        for (Message mm : mMessages) {
            if (mm.getPriority() > 0) {
                priorityMessage.add(mm);
            } else {
                normalMessage.add(mm);
            }
        }

        /* sorting urgent messages */
        messages.addAll(sortArrayList(priorityMessage));

        /* sorting normal messages */
        messages.addAll(sortArrayList(normalMessage));

        return messages;
    }

    @Override
    public void getNewMessages(int page) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        List<Message> messages = new ArrayList<Message>();

        mInteractor.requestMessages(page);
    }

    /**
     * Duplicates, as judged by Message.equals, are skipped. The first message is kept; a later one
     * goes to the front if its id exceeds the highest id seen so far, else after every message
     * with a higher id. Ids 5, 3, 8 give [8, 5, 3].
     */
    private List<Message> sortArrayList(List<Message> m) {
        List<Message> sortedList = new ArrayList<Message>();
        Long mostCurrent = 0L;
        for (Message message : m) {
            if (sortedList.contains(message)) {
                continue;
            } else {
                if (mostCurrent == 0) {
                    sortedList.add(message);
                    mostCurrent = message.getMessageId();
                } else {
                    if (message.getMessageId() > mostCurrent) {
                        sortedList.add(0, message);
                        mostCurrent = message.getMessageId();
                    } else {
                        int i = 0;
                        // The scan stops at the first entry whose id is not higher, so an equal id
                        // goes ahead of the existing one: inserting 5 into [8, 5, 3] gives index
                        // 1.
                        while (i < sortedList.size()
                                && sortedList.get(i).getMessageId() > message.getMessageId()) {
                            i++;
                        }
                        sortedList.add(i, message);
                    }
                }
            }
        }
        return sortedList;
    }

    @Subscribe
    @Override
    public void onLogoutSuccess(LogoutEvent event) {
        // Only a failure with status 911 shows the prevention dialog; any other failure leaves the
        // view unchanged.
        if (event.getIsSuccess()) {
            mView.navigateToLogout();
        } else {
            if (event.getStatus() == 911) {
                mView.showLogoutPreventionDialog();
            }
        }
    }

    /**
     * Listen to {@link MessengerActivity}
     * Push Notification Event for ROUTE SYNC
     *
     * @param event
     */
    @Subscribe
    public void onFcmSyncRouteEvent(FcmRouteSyncEvent event) {
        // Check whether Routes are in POD Confirmation;
        if (!hasJobInQueue()) {
            // If POD jobs are queued, none of this runs and the pending flag keeps its value, so a
            // sync requested while pending is tried again on the next onResume.
            mSharedPreferencesRepository.setPendingRouteSync(false);
            mSharedPreferencesRepository.setIsRouteSyncing(true);

            Map<String, Object> extras = new HashMap<>();
            // This flag tells RouteService to sync only routes.
            extras.put("isSyncOnlyRoutes", true);
            mServiceManager.initiateService(RouteService.class, extras, "RouteService");
            mView.showRouteSyncDialog();
        }
    }

    @Subscribe
    public void onRouteSyncedEvent(SyncEvent syncEvent) {
        // The service is stopped and the dialog dismissed whatever the outcome, before the result
        // branches run.
        mServiceManager.stopService(RouteService.class);
        mView.dismissRouteSyncDialog();
        if (syncEvent.getIsSuccess()) {
            mView.showMessageDialog(R.string.routes_updated_message);
            // The UI refresh is only flagged here for later; the route list itself is not redrawn
            // by this presenter.
            mSharedPreferencesRepository.setPendingRouteUiRefresh(true);
        } else {
            // Failure causes are checked in order and the first match wins, so a non-null error
            // message hides any duplicate or invalid-coordinate ids, and a duplicate route with a
            // waypoint id beats a route id alone.
            if (syncEvent.getErrorMessage() != null) {
                mView.showErrorMessageDialog(syncEvent.getErrorMessage());
            } else if (syncEvent.getDuplicateRouteId() != null && syncEvent.getDuplicateWaypointId() != null) {
                mView.foundDuplicateWaypointsDialog(syncEvent.getDuplicateRouteId(), syncEvent.getDuplicateWaypointId());
            } else if (syncEvent.getDuplicateRouteId() != null) {
                mView.foundDuplicateRoutesDialog(syncEvent.getDuplicateRouteId());
            } else if (syncEvent.getInvalidLatLongWaypointId() != null) {
                mView.invalidWaypointsLatLongDialog(syncEvent.getInvalidLatLongWaypointId());
            } else {
                mView.showMessageDialog(R.string.routes_update_failed_message);
            }
        }
    }

    private boolean hasJobInQueue() {
        // A new DAO session is opened on each call; the result is true when the POD table has at
        // least one row.
        DaoMaster mDaoMaster = NVDriverApplication.getDaoMaster();
        DaoSession mDaoSession = mDaoMaster.newSession();
        PodDao podDao = mDaoSession.getPodDao();
        return podDao.queryBuilder().list() != null && podDao.queryBuilder().list().size() > 0;
    }

    @Subscribe
    public void onMessageSyncComplete(MessagePaginationEvent event) {
        // The pagination event is passed to the view unchanged.
        mView.onRefreshPagination(event);
    }
}

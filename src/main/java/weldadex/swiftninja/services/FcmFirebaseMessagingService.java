/*
 * Handles incoming FCM messages, whose "task" data value selects one of two actions. For a
 * route-sync task aimed at the logged-in driver, it posts FcmRouteSyncEvent on the main thread,
 * but only when the current screen allows syncing, no POD rows wait in the local database and no
 * sync is running. Otherwise, it sets a pending-sync flag in shared preferences. For an inbox
 * task, it parses the "message_receipt" JSON, skips message IDs already stored, inserts a new
 * Message through a greenDAO session and posts MessageReceiveEvent. The service is injected from
 * the application's object graph on every message, since it is created by Firebase rather than by
 * Dagger.
 */
package weldadex.swiftninja.services;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.MessageDao;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.enums.DownstreamTask;
import weldadex.swiftninja.events.FcmRouteSyncEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.RouteSyncUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FcmFirebaseMessagingService extends FirebaseMessagingService {
    private final String LOG_TAG = "FCMSERVICE";

    private final Handler mHandler = new Handler(Looper.getMainLooper());


    @Inject IServiceManager mServiceManager;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    Bus mBus;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Firebase instantiates the service itself, so the injected fields stay null unless this
        // runs before they are used.
        NVDriverApplication.getObjectGraph().inject(this);

        if (remoteMessage.getData().size() < 0) {
            Log.d(LOG_TAG, "Message data payload: " + remoteMessage.getData());

        } else {
            if (remoteMessage.getNotification() != null) {
                Log.d(LOG_TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            }
            // A message without a "task" value is ignored after its notification body is logged.
            if (remoteMessage.getData().get("task") != null) {

                String task = remoteMessage.getData().get("task");
                if (task.equals(DownstreamTask.SYNC_ROUTES.toString())) {
                    // sync routes
                    if (mSharedPreferencesRepository.isLoggedIn()) {
                        // The stored driver ID is compared in string form with the "driver_id"
                        // value. A message for a different driver, or one with no driver_id, is
                        // dropped without setting the pending flag.
                        if (mSharedPreferencesRepository.getDriverId().toString().equals(remoteMessage.getData().get("driver_id"))) {

                            if (validClassForSync()) {
                                // Unlike the check on the current screen, a busy queue or a
                                // running sync still defers the request, so the sync can happen on
                                // a later payload.
                                if (!hasJobInQueue() && !isRouteStillSyncing()) {
                                    // onMessageReceived runs off the main thread, so the event is
                                    // handed to the main looper and subscribers receive it there.
                                    // The inbox event below is posted from the calling thread
                                    // instead.
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mBus.post(new FcmRouteSyncEvent());
                                        }
                                    });
                                } else {
                                    // route need to update in the next payload
                                    // or still syncing
                                    mSharedPreferencesRepository.setPendingRouteSync(true);
                                }
                            } else {
                                // route need to update in the next payload
                                mSharedPreferencesRepository.setPendingRouteSync(true);
                            }
                        }
                    }
                } else if (task.equals(DownstreamTask.SHOW_INBOX.toString())) {

                    // A missing or empty receipt is skipped with only a log line.
                    if (remoteMessage.getData().get("message_receipt") == null
                            || remoteMessage.getData().get("message_receipt").equals("")) {
                        Log.d(LOG_TAG, "GCM push with Null data! Ignore this message.");
                    } else {
                        Message message = new Message();

                        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
                        // Each inbox message opens its own DAO session.
                        DaoSession daoSession = daoMaster.newSession();
                        MessageDao messageDao = daoSession.getMessageDao();

                        MessageReceiveEvent messageReceiveEvent = new MessageReceiveEvent();
                        // The success flag is set up front, but the event is posted only after a
                        // new message is actually inserted.
                        messageReceiveEvent.setIsSuccess(true);

                        try {
                            JSONObject jsonObject = new JSONObject(remoteMessage.getData().get("message_receipt"));

                            // Check duplicated content base on message id
                            Message messageList = messageDao.queryBuilder().where(MessageDao.Properties.Id.eq(jsonObject.getLong("message_id"))).unique();

                            if (messageList == null) {
                                message.setId(jsonObject.getLong("message_id"));
                                String msg = jsonObject.getString("message");
                                message.setMessage(msg);
                                message.setFromName((String) jsonObject.get("sender_name"));

                                // is_priority true stores 1, while false or an absent key stores
                                // 0. For example, {"is_priority":true} gives priority byte 1.
                                Integer priority = 0;
                                if (jsonObject.has("is_priority")) {
                                    boolean isPriority = jsonObject.getBoolean("is_priority");
                                    if (isPriority) {
                                        priority = 1;
                                    } else {
                                        priority = 0;
                                    }
                                }

                                message.setPriority(priority.byteValue());

                                // A null read time records the new message as unread.
                                message.setReadTime(null);

                                // A missing sent_time throws JSONException here, before the
                                // insert, so nothing is stored and no event is posted.
                                message.setSentTime(jsonObject.getLong("sent_time"));

                                messageDao.insert(message);

                                // pass the stored message along with the event
                                messageReceiveEvent.setMessage(message);
                                mBus.post(messageReceiveEvent);
                            }
                        } catch (JSONException e) {
                            // Parse failures are only printed. The caller gets no event for them.
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onMessageSent(String msgId) {
        super.onMessageSent(msgId);
        Log.d(LOG_TAG, "Message sent: " + msgId);
    }

    @Override
    public void onSendError(String msgId, Exception exception) {
        super.onSendError(msgId, exception);
        Log.d(LOG_TAG, "Error sending upstream message: " + exception);
    }

    /**
     * Check if current activity is valid class type
     * @return boolean
     */
    private boolean validClassForSync() {
        // Syncing is allowed only when the stored active-activity name appears in the list from
        // RouteSyncUtil.
        String currentActivity = mSharedPreferencesRepository.getActiveActivityName();

        List<String> validClassForSync = RouteSyncUtil.getValidActivitiesForSync();

        return validClassForSync.contains(currentActivity);
    }

    /**
     * Check if job in local queue
     * @return boolean
     */
    private boolean hasJobInQueue() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();

        PodDao podDao = daoSession.getPodDao();

        // Returns true only when the POD table holds at least one row. For example, zero rows
        // gives false, so the sync may proceed.
        return !(podDao.queryBuilder().list() == null || podDao.queryBuilder().list().size() <= 0);
    }

    /**
     * Check if it's still syncing routes
     */

    private boolean isRouteStillSyncing() {
        // The flag is read from shared preferences and is set elsewhere in the program.
        return mSharedPreferencesRepository.isRouteSyncing();
    }
}

/*
 * Sends the driver's current location as an upstream Firebase Cloud Messaging message. The
 * constructor stores the bean and asks for a persisted, network-requiring job in the
 * send_coordinate group, so queued coordinates go out one at a time. onRun turns the bean into a
 * map with Jackson, tags it with a message id and sends it to the project's sender address. Any
 * throw is retried until the limit is reached, and then onCancel only logs.
 */
package weldadex.swiftninja.jobs;

import android.util.Log;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.otto.Bus;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

import weldadex.swiftninja.R;
import weldadex.swiftninja.beans.LocationMessageBean;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.DateTimeUtil;

public class SendCoordinateJob extends Job {
    private final String LOG_TAG = "SEND_COORDINATE_JOB";
    private final int RETRY_LIMIT = 20;
    @Inject
    transient Bus mBus;
    @Inject
    transient ISharedPreferencesRepository mSharedPreferences;

    private AtomicInteger msgId = new AtomicInteger();

    private LocationMessageBean mLocationMessageBean;

    public SendCoordinateJob(LocationMessageBean locationMessageBean) {
        // Persisting keeps queued coordinates across restarts. The bean is the only state stored
        // with the job, because the injected fields are transient.
        super(new Params(1)
                .groupBy("send_coordinate")
                .persist()
                .requireNetwork());

        mLocationMessageBean = locationMessageBean;
    }

    @Override
    public void onAdded() {
        Log.i(LOG_TAG, "On added");
    }

    @Override
    public void onRun() throws Throwable {
        Log.i(LOG_TAG, "Trying onRun()");
        // The id is the driver id followed by the current milliseconds. For example, driver 42 at
        // 1000 ms gives "421000", so two sends in the same millisecond would share an id.
        String id = mSharedPreferences.getDriverId() + String.valueOf(DateTimeUtil.getCurrentTimeMillis());
        ObjectMapper objectMapper = new ObjectMapper();
        Map<String, String> mLocationMessageMap = objectMapper.convertValue(mLocationMessageBean, Map.class);
        FirebaseMessaging fcm = FirebaseMessaging.getInstance();
        // The recipient is the sender id from resources followed by "@gcm.googleapis.com", which
        // is the FCM upstream address form.
        fcm.send(new RemoteMessage.Builder(getApplicationContext().getString(R.string.gcm_defaultSenderId) + "@gcm.googleapis.com")
                .setMessageId(id)
                .setData(mLocationMessageMap)
                .build());

        mBus.unregister(this);
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        Log.i(LOG_TAG, "Retrying... attempt number " + runCount);
        // Every failure is retried with no new delay, so the only stop is RETRY_LIMIT, which is 20
        // runs.
        return RetryConstraint.RETRY;
    }

    @Override
    protected int getRetryLimit() {
        return RETRY_LIMIT;
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
        Log.i(LOG_TAG, "Max attempts tried...cancelling job");
        Log.i(LOG_TAG, "Cancel Reason id: " + cancelReason);
    }
}

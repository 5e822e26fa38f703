/*
 * Starts a network time sync with the TrueTime library each time an intent is handled and the
 * library is not yet initialized. The client targets time.google.com with long time limits and
 * many retries and keeps its result in the app's shared preferences. Its handlers only log the
 * next value, an error or completion. The work runs on the io scheduler and reports on the main
 * thread, so onHandleIntent returns without waiting for the sync. The intent's contents are never
 * read.
 */
package weldadex.swiftninja.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.instacart.library.truetime.TrueTimeRx;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;

public class TrueTimeService extends IntentService {

    public static final String RECEIVER = "RECEIVER";
    public static final String START_SYNC = "START_SYNC";
    public static final String LOG_TAG = "TRUE_TIME_SYNC";

    public TrueTimeService() {
        super("TrueTimeService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent workIntent) {
        if (TrueTimeRx.isInitialized() == false) {
            Log.i(LOG_TAG, "Not init, trying to sync time");
            // Times are in milliseconds: 31428 ms (about 31 s) to connect and 20000 ms limits on
            // root and server response delay, with up to 100 retries.
            TrueTimeRx.build()
                    .withConnectionTimeout(31_428)
                    .withRetryCount(100)
                    .withRootDelayMax(20000)
                    .withServerResponseDelayMax(20000)
                    .withSharedPreferences(getApplicationContext())
                    .withLoggingEnabled(true)
                    .initializeRx("time.google.com")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            new Consumer<Date>() {
                                            @Override
                                            public void accept(Date date) {
                                                Log.i(LOG_TAG, "onNext");
                                            }
                                        },
                            new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) {
                                                // Errors are only logged, so after a failed sync the
                                                // library stays uninitialized and the next handled
                                                // intent tries again.
                                                Log.e(LOG_TAG, "onError", throwable);
                                            }
                                        },
                            new Action() {
                                            @Override
                                            public void run() {
                                                Log.i(LOG_TAG, "onCompleted");
                                            }
                            }
                    );
        } else {
            Log.i(LOG_TAG, "It is initialized!");
        }
    }
}

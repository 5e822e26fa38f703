/*
 * Runs on the IntentService worker thread, one intent at a time. It first counts the stored pods;
 * a non-zero count posts a refusal event on the main thread and stops there. Otherwise it sends
 * the FCM token in a logout call, and both Retrofit callbacks end in clearSession. clearSession
 * deletes routes, waypoints and jobs, resets the preferences and posts success with status 200.
 */
package weldadex.swiftninja.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Logs the driver out. While proofs of delivery are still queued for upload the logout is refused
 * with status 911, so nothing unsent is lost. Otherwise the server is told, and then the local
 * session is cleared whatever the server answered: routes, waypoints, jobs and every stored
 * preference, including the logged-in flag. The result goes out as a LogoutEvent.
 */
public class LogoutService extends IntentService {
    private static final String LOG_TAG = "LOGOUT_SERVICE";
    private static final int STATUS_LOGOUT_PREVENTED = 911;

    @Inject
    RestClient mRestClient;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    Bus bus;

    public LogoutService() {
        super(LOG_TAG);
    }

    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "Service onCreate");
        // Injection runs before super.onCreate, so the fields are set before any intent is
        // handled.
        NVDriverApplication.getObjectGraph().inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(LOG_TAG, "onHandleIntent, service started");

        DaoSession session = NVDriverApplication.getDaoMaster().newSession();
        // A single stored pod is enough to block the logout, since the count is compared with
        // zero.
        if (session.getPodDao().queryBuilder().count() > 0) {
            final LogoutEvent logoutEvent = new LogoutEvent();
            logoutEvent.setIsSuccess(false);
            logoutEvent.setStatus(STATUS_LOGOUT_PREVENTED);
            // The post is moved to the main looper because Otto's default bus enforces the main
            // thread, and subscribers such as onLogoutSuccess touch the view.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    bus.post(logoutEvent);
                }
            });
            return;
        }

        Map<String, String> params = new HashMap<>();
        // The token is read before clearSession, because resetAll wipes it along with the other
        // preferences.
        params.put("fcm_registration_token", mSharedPreferencesRepository.getFcmRegistrationToken());

        mRestClient.getApiOAuthService().logout(params, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                // Retrofit delivers async callbacks on the main thread on Android, so clearSession
                // can post to the bus directly.
                clearSession();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(LOG_TAG, "Api response failure: " + error.getMessage());
                // A failed call still clears the session, so an unreachable server never keeps the
                // device logged in.
                clearSession();
            }
        });
    }

    private void clearSession() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        // Pods are not deleted here; the count check above found none when the logout began.
        session.getRouteDao().deleteAll();
        session.getWaypointDao().deleteAll();
        session.getJobDao().deleteAll();

        // This also clears the logged-in flag that GcmRegistrationIntentService and
        // LocationUpdatesService check.
        mSharedPreferencesRepository.resetAll();

        LogoutEvent logoutEvent = new LogoutEvent();
        logoutEvent.setIsSuccess(true);
        logoutEvent.setStatus(200);
        bus.post(logoutEvent);
    }
}

package weldadex.swiftninja.services;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.HashMap;
import java.util.Map;

import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.sharedpreferences.SharedPreferencesRepositoryImpl;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Started by HomeActivity on every resume once Play services are available. When the push token
 * differs from the one stored at login or at the last run, it is sent to the server in place of the
 * stored one and then stored itself.
 */
public class GcmRegistrationIntentService extends IntentService {
    private static final String LOG_TAG = "GCM_REGISTRATION_SERVICE";

    /**
     * Allows up to 10 retries, as FcmInstanceIdService does.
     */
    private final int RETRY_ATTEMPT = 10;

    private RestClient mRestClient;

    private ISharedPreferencesRepository mSharedPreferencesRepository;

    public GcmRegistrationIntentService() {
        super(LOG_TAG);
    }

    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "Service onCreate");
        // Not among the object graph's injects, so it makes its own collaborators.
        mRestClient = new RestClient();
        mSharedPreferencesRepository = new SharedPreferencesRepositoryImpl(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String token = FirebaseInstanceId.getInstance().getToken();

        if (token != null && mSharedPreferencesRepository.isLoggedIn()
                && !token.equals(mSharedPreferencesRepository.getFcmRegistrationToken())) {
            sendRegistrationToServer(token, RETRY_ATTEMPT);
        }
    }

    private void sendRegistrationToServer(final String token, final int attempt) {
        Map<String, String> params = new HashMap<>();
        params.put("expired_fcm_registration_token", mSharedPreferencesRepository.getFcmRegistrationToken());
        params.put("fcm_registration_token", token);

        mRestClient.getApiOAuthService().refreshFcmToken(params, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                mSharedPreferencesRepository.setFcmRegistrationToken(token);
            }

            @Override
            public void failure(RetrofitError error) {
                // Only an HTTP 500 is retried.
                if (error.getResponse() != null && error.getResponse().getStatus() == 500) {
                    if (attempt > 0) {
                        sendRegistrationToServer(token, attempt - 1);
                    }
                }
            }
        });
    }
}

/*
 * IntentService that decides whether the stored access token is still usable and reports the
 * answer on the Otto bus as a TokenEvent. onHandleIntent reads an int "requestCode" extra and
 * passes it to handleAccessToken. A token with more than a minute left gives an immediate success
 * event. Otherwise a RefreshAccessTokenTask logs in again with the stored credentials, stores the
 * new token, expiry and driver id, and posts a success or failure event. Each event carries the
 * requestCode as its data, so subscribers can match the answer to their request.
 */
package weldadex.swiftninja.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.utils.RetroFitUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

public class AccessTokenService extends IntentService {
    private static final String LOG_TAG = "ACCESS_TOKEN_SERVICE";
    /**
     * The token is treated as expired one minute (60,000 ms) before its real expiry time.
     */
    private static final Long TIME_TOLERANCE = 60 * 1000L; // 1 min
    /**
     * This sentinel is sent back as the event data when the intent or its extras are missing.
     */
    private static final int REQUEST_CODE_NULL = -1;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    @Inject
    RestClient mRestClient;

    @Inject
    Bus bus;

    public AccessTokenService() {
        super(LOG_TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.i(LOG_TAG, "onHandleIntent, service started");
        // The default is kept for both a null intent and a null extras bundle, and also when the
        // key is absent.
        int requestCode = REQUEST_CODE_NULL;

        if (intent != null) {
            if (intent.getExtras() != null) {
                requestCode = intent.getExtras().getInt("requestCode", REQUEST_CODE_NULL);
            }
        }
        handleAccessToken(requestCode);

    }

    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "Starting Service onCreate");
        // Injection happens here so the fields are set before any intent reaches onHandleIntent.
        NVDriverApplication.getObjectGraph().inject(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.i(LOG_TAG, "Seek and Destroy");
        super.onDestroy();
    }

    public void handleAccessToken(int requestCode) {

        Long currentTime = DateTimeUtil.getCurrentTimeMillis(); // Current time
        Long tokenExpiryTime = mSharedPreferencesRepository.getExpiryDate(); // Expiry time

        // For example, with an expiry of 1,000,000 and a current time of 950,000 the difference is
        // 50,000, which is below 60,000, so a refresh runs. An already expired token gives a
        // negative difference and also refreshes.
        Long timeDiff = tokenExpiryTime - currentTime;

        if (timeDiff < TIME_TOLERANCE) { // refresh token required

            Log.i(LOG_TAG, "Token is expired! Token refresh required.");
            Log.i(LOG_TAG, "Refresh token now, calling login api.");

             /* Executes the sync now */
            new RefreshAccessTokenTask(requestCode).execute();

            // execute() only queues the task and returns, so this logs before the login call has
            // finished. The result arrives later through onPostExecute.
            Log.i(LOG_TAG, "Login api return.");
        } else { // does not need to refresh token
            Log.i(LOG_TAG, "Great! Token is not expired.");
            Log.i(LOG_TAG, "Access token usable");
                /* Send event to otto bus */
            TokenEvent tokenEvent = new TokenEvent();
            tokenEvent.setIsSuccess(true);
            tokenEvent.setData(requestCode);
            // This event is posted from the service's worker thread, whereas a refreshed token's
            // event is posted from onPostExecute.
            bus.post(tokenEvent);
        }
    }

    /**
     * This Async Refresh Token Task will synchronously call the login api
     * If the api succeeds, store the access token; the result event is posted to the bus
     */
    private class RefreshAccessTokenTask extends AsyncTask<Void, Void, TokenEvent> {
        /**
         * The code is stored so it can be attached to the event once the background work ends.
         */
        private int requestCode;

        protected RefreshAccessTokenTask(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        protected TokenEvent doInBackground(Void... params) {
            Log.i(LOG_TAG, "Preparing payload for refresh token");
            Map<String, String> mLoginPayload = new HashMap<>();
            mLoginPayload.put("username", mSharedPreferencesRepository.getUserName());
            mLoginPayload.put("password", mSharedPreferencesRepository.getPassword());
            final TokenEvent tokenEvent = new TokenEvent();

            try {
                // This is the blocking login call, which is why it runs in doInBackground. Network
                // and HTTP errors thrown here end in the catch below with a failure event.
                Response response = mRestClient.getApiService().refreshToken(mLoginPayload);
                // Only status 200 counts as success, and any other status, such as 201, produces a
                // failure event.
                if (response.getStatus() == 200) {
                    String stringJson = RetroFitUtil.bodyToString(response);
                    try {
                        JSONObject result = new JSONObject(stringJson);
                        // The expected body is {"data": {"accessToken", "expirationDate",
                        // "driverId"}}. All three are read before anything is stored, so a missing
                        // key throws and leaves the stored values unchanged.
                        JSONObject dataObject = result.getJSONObject("data");

                        String accessToken = dataObject.getString("accessToken");
                        Long expiryDate = dataObject.getLong("expirationDate");
                        Long driverId = dataObject.getLong("driverId"); // Save the back end Id

                        mSharedPreferencesRepository.setDriverId(driverId);
                        mSharedPreferencesRepository.setAccessToken(accessToken);
                        mSharedPreferencesRepository.setExpiryDate(expiryDate);
                        // The new expiry and the time of the update are recorded through
                        // FabricUtil.
                        FabricUtil.setLog("access_token_expiry", expiryDate);
                        FabricUtil.setLog("access_token_updated_at", DateTimeUtil.getCurrentTimeDate());

                        tokenEvent.setIsSuccess(true);

                    } catch (JSONException jsonEx) {
                        jsonEx.printStackTrace();
                        tokenEvent.setIsSuccess(false);
                    }
                } else { // Api response failed for some reason
                    Log.i(LOG_TAG, "Callback failure for refresh token");
                    tokenEvent.setIsSuccess(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(LOG_TAG, "Exception cause Callback failure for refresh token");
                tokenEvent.setIsSuccess(false);
            }
            return tokenEvent;
        }

        @Override
        protected void onPostExecute(TokenEvent syncEvent) {
            Log.i(LOG_TAG, "onPostExecute bus posting event now");
            // AsyncTask runs onPostExecute on the main thread, so the refresh result is posted to
            // the bus from there.
            syncEvent.setData(requestCode);
            bus.post(syncEvent);
        }

    }
}

/*
 * IntentService that fetches the app settings and copies any values the server sends into shared
 * preferences. onHandleIntent only starts the asynchronous call and returns, and the callback does
 * the work later. Each of the three keys under "data" is stored only when present. The last-sync
 * time is updated only when both parcel limits were present. For example, a response holding only
 * registrationUrl and maxParcelCodLimit stores those two values and leaves the sync time
 * unchanged.
 */
package weldadex.swiftninja.services;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.Log;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.RetroFitUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppSettingsUpdateService extends IntentService {
    private static final String LOG_TAG = "APP_SETTINGS_SERVICE";


    @Inject
    RestClient mRestClient;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    public AppSettingsUpdateService() {
        super(LOG_TAG);
    }

    @Override
    public void onCreate() {
        Log.i(LOG_TAG, "Service onCreate");
        NVDriverApplication.getObjectGraph().inject(this);
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Log.i(LOG_TAG, "onHandleIntent, service started");
        mRestClient.getApiService().getAppSettings(new Callback<Response>() {
            @Override
            public void success(Response resObj, Response response) {
                // The body is read from the second parameter as text and parsed by hand below.
                String stringJson = RetroFitUtil.bodyToString(response);
                Log.i(LOG_TAG, "Api response: " + stringJson);

                try {
                    JSONObject result = new JSONObject(stringJson);
                    JSONObject dataObject = result.getJSONObject("data");

                    if (dataObject.has("registrationUrl")) {
                        mSharedPreferencesRepository.setDriverSingUpUrl(dataObject.getString("registrationUrl"));
                    }

                    if (dataObject.has("maxParcelSizeLimit")) {
                        // org.json's getString turns a numeric value into its string form, so a
                        // size limit of 30 is stored as "30".
                        mSharedPreferencesRepository.setMaxParcelSizeLimit(dataObject.getString("maxParcelSizeLimit"));
                    }

                    if (dataObject.has("maxParcelCodLimit")) {
                        // getDouble accepts a number or a numeric string. Any other value throws
                        // JSONException, but values already stored above are kept.
                        mSharedPreferencesRepository.setMaxParcelCodLimit(dataObject.getDouble("maxParcelCodLimit"));
                    }

                    if (dataObject.has("maxParcelSizeLimit") && dataObject.has("maxParcelCodLimit")) {
                        mSharedPreferencesRepository.setLastMillisAppSettingsSync(DateTimeUtil.getCurrentTimeMillis());
                    }

                } catch (JSONException jsonEx) {
                    Log.i(LOG_TAG, "Api response error, JsonException!!");
                    jsonEx.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure nothing is retried and the stored preferences stay as they were.
                Log.i(LOG_TAG, "Api response failure");
            }
        });
    }
}

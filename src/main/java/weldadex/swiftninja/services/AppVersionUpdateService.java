/*
 * Reports the device's app version and hardware details to the server once a fresh access token is
 * available. A start command asks AccessTokenService, through the service manager, to refresh the
 * token, tagging the request with the UPDATE_APP_VERSION code. The matching TokenEvent comes back
 * over the Otto bus. On success, an AsyncTask sends the payload keyed by the device ID, and the
 * reply's target version code and sync time are saved to shared preferences. Every outcome is
 * announced by posting the single reused AppVersionUpdateEvent with its success flag set.
 */
package weldadex.swiftninja.services;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.AppVersionUpdateEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.DeviceUtil;
import weldadex.swiftninja.utils.RetroFitUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppVersionUpdateService extends Service {

    private static final String TAG = "AppVersionIntentService";

    @Inject
    RestClient mRestClient;

    @Inject
    ISharedPreferencesRepository mSharedPrefs;

    @Inject
    Bus bus;

    @Inject
    IServiceManager mServiceManager;

    /**
     * One event object serves every request, so each post overwrites the success flag left by the
     * previous one.
     */
    private AppVersionUpdateEvent updateEvent;

    public AppVersionUpdateService() {
        updateEvent = new AppVersionUpdateEvent();
    }

    @Override
    public void onCreate() {
        // Injection must come before register, because bus is null until the object graph fills
        // it.
        NVDriverApplication.getObjectGraph().inject(this);
        bus.register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops a destroyed instance from still reacting to token events posted by
        // later requests.
        bus.unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so it returns no binder.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // start refresh access token
        Map<String, Object> extras = new HashMap<>();
        // The request code travels with the token request so the resulting TokenEvent can be
        // matched back to this service. Other callers of AccessTokenService share the same bus.
        extras.put("requestCode", AccessTokenUtil.RequestCode.UPDATE_APP_VERSION.getValue());
        mServiceManager.initiateService(AccessTokenService.class, extras, "AccessTokenService");
        // Every start, including a sticky restart by the system, triggers another token refresh
        // and, if it succeeds, another upload.
        return START_STICKY;
    }

    @Subscribe
    public void onEventReceived(TokenEvent event) {
        Log.i(TAG, "Update access token event, event is " + event.getIsSuccess());
        // Token events carrying any other request code belong to other callers and are ignored
        // without posting anything.
        if (event.getData() == AccessTokenUtil.RequestCode.UPDATE_APP_VERSION.getValue()) {
            if (event.getIsSuccess()) {

                // The same identifier as at login: the Android ID, replaced by the telephony
                // device ID when READ_PHONE_STATE is granted and the device has one.
                String imei = DeviceUtil.getDeviceId(this);

                AppVersionUpdateTask appVersionUpdateTask = new AppVersionUpdateTask(imei);
                appVersionUpdateTask.execute();
            } else {
                // A failed token refresh is reported as a failed update without contacting the
                // server.
                updateEvent.setSuccess(false);
                bus.post(updateEvent);
            }
        }
    }

    private class AppVersionUpdateTask extends AsyncTask<Void, Void, Void> {

        private String imei;

        public AppVersionUpdateTask(String imei) {
            this.imei = imei;
        }

        @Override
        protected Void doInBackground(Void... params) {
            Log.i(TAG, "Preparing payload of app info");
            Map<String, Object> deviceDetailsPayload = new HashMap<>();

            // The version code and name are fixed literals, not read from the installed package.
            deviceDetailsPayload.put("currentAppVersionCode", 501400000);
            deviceDetailsPayload.put("currentAppVersionName", "5.14.0.0");
            deviceDetailsPayload.put("os", "android");
            deviceDetailsPayload.put("osVersion", Build.VERSION.RELEASE);
            deviceDetailsPayload.put("manufacturer", Build.MANUFACTURER);
            deviceDetailsPayload.put("brand", Build.BRAND);
            deviceDetailsPayload.put("product", Build.PRODUCT);
            deviceDetailsPayload.put("model", Build.MODEL);
            deviceDetailsPayload.put("rooted",  DeviceUtil.isDeviceRooted());

            Log.i(TAG, "Calling update device details endpoint...");
            // With the Callback form, Retrofit 1 runs the request on its own executor and delivers
            // success or failure later. doInBackground therefore returns at once after queuing the
            // call.
            mRestClient.getApiOAuthService().putDeviceDetails(imei, deviceDetailsPayload, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    try {
                        // The second Response holds the raw HTTP reply. Its body must be JSON with
                        // a "data" object, and a missing "data" throws JSONException, which is
                        // reported as failure.
                        String data = RetroFitUtil.bodyToString(response2);
                        JSONObject jsonResponse = new JSONObject(data);
                        JSONObject dataObject = jsonResponse.getJSONObject("data");
                        // A missing or JSON-null field both give 0. For example, {"data":{}}
                        // stores 0, while {"data":{"targetAppVersionCode":501500000}} stores
                        // 501500000.
                        int targetAppVersionCode = dataObject.isNull("targetAppVersionCode") ? 0 : dataObject.getInt("targetAppVersionCode");
                        // Both preference writes happen only after the reply parsed. A failure
                        // leaves the previous sync time and target version in place.
                        mSharedPrefs.setLastMillisAppVersionSync(DateTimeUtil.getCurrentTimeMillis());
                        mSharedPrefs.setTargetAppVersion(targetAppVersionCode);

                        updateEvent.setSuccess(true);
                        bus.post(updateEvent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        updateEvent.setSuccess(false);
                        bus.post(updateEvent);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Any transport or HTTP error ends in the same failure event, without any
                    // retry.
                    updateEvent.setSuccess(false);
                    bus.post(updateEvent);
                }
            });
            return null;
        }
    }

}

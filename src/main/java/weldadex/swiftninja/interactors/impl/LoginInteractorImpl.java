/*
 * Handles driver sign-in, the app-settings fetch and device provisioning by calling the REST API
 * asynchronously through Retrofit callbacks. Login and settings results are parsed from the raw
 * JSON body and stored in the injected shared-preferences repository. Login failures and settings
 * results go to the ILoginPresenter passed in, while login success and provisioning are posted as
 * events on the otto Bus. The injected fields are filled in the constructor, so every callback can
 * rely on them, and provisioning reuses one shared callback field.
 */
package weldadex.swiftninja.interactors.impl;

import android.os.Build;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.otto.Bus;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.api.model.request.ProvisionRequest;
import weldadex.swiftninja.api.model.response.ProvisionResponse;
import weldadex.swiftninja.events.LoginEvent;
import weldadex.swiftninja.events.ProvisionEvent;
import weldadex.swiftninja.interactors.interfaces.ILoginInteractor;
import weldadex.swiftninja.presenters.interfaces.ILoginPresenter;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.DeviceUtil;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.utils.RetroFitUtil;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Implementation of {@link ILoginInteractor}.
 * All methods and business logic related to the ILoginActivity and its fragments
 */
public class LoginInteractorImpl implements ILoginInteractor {

    private final String LOG_TAG = "LOGIN_INTERACTOR";
    @Inject
    RestClient mRestClient;
    @Inject
    Bus mBus;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    /**
     * Shared by every provisioning request. On success it saves the currency symbol before posting
     * a successful ProvisionEvent, so subscribers can read the symbol. Any network or HTTP failure
     * posts the same event with success false and no further detail.
     */
    private Callback<ProvisionResponse> mCallback = new Callback<ProvisionResponse>() {

        @Override
        public void success(ProvisionResponse provisionResponse, Response response) {
            ProvisionResponse.Data data = provisionResponse.getData();
            mSharedPreferencesRepository.setCurrencySymbol(data.getCurrencySymbol());
            ProvisionEvent provisionEvent = new ProvisionEvent();
            provisionEvent.setSuccess(true);
            mBus.post(provisionEvent);
        }

        @Override
        public void failure(RetrofitError error) {
            ProvisionEvent provisionEvent = new ProvisionEvent();
            provisionEvent.setSuccess(false);
            mBus.post(provisionEvent);
        }
    };

    public LoginInteractorImpl() {

        // Fills the three @Inject fields from the application object graph at construction, before
        // any method or callback dereferences them.
        NVDriverApplication.getObjectGraph().inject(this);
    }

    /**
     * Sends login credentials to the back end
     */
    @Override
    public void login(final String username, final String password, final ILoginPresenter listener) {
        Log.i(LOG_TAG, "Preparing payload for login");
        // The token is read once and captured by the callback, so the value sent in the payload is
        // the same one saved to preferences after a successful login.
        final String firebaseToken = FirebaseInstanceId.getInstance().getToken();
        final Map<String, String> mLoginPayload = new HashMap<>();
        mLoginPayload.put("username", username);
        mLoginPayload.put("password", password);
        mLoginPayload.put("fcm_registration_token", firebaseToken);

        Log.i(LOG_TAG, "Calling login endpoint...");
        mRestClient.getApiService().login(mLoginPayload, new Callback<Response>() {

            @Override
            public void success(Response resObj, Response response) {
                Log.i(LOG_TAG, "Callback success for login");
                String strJsonResponse = RetroFitUtil.bodyToString(response);
                Log.i(LOG_TAG, "Response object received");
                try {
                    // A missing key or wrong type among driverId, accessToken, expirationDate,
                    // maxBiddableWaypoints or tags.RESUPPLY throws JSONException. That skips all
                    // storage and the LoginEvent, and only the exception message reaches the
                    // listener.
                    JSONObject responseObject = new JSONObject(strJsonResponse);
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    Long driverId = dataObject.getLong("driverId");
                    String accessToken = dataObject.getString("accessToken");
                    Long expiryDate = dataObject.getLong("expirationDate");
                    Integer maxBiddableWaypoints = dataObject.getInt(
                            "maxBiddableWaypoints");
                    boolean isResupplyDriver = dataObject.getJSONObject("tags").getBoolean(
                            "RESUPPLY");
                    Log.i(LOG_TAG, "Driver " + driverId +
                            " is now preparing to post an event to Login");
                    LoginEvent event = new LoginEvent();
                    event.setIsSuccess(true);
                    // The status is fixed at 200 here rather than read from the HTTP response.
                    event.setStatus(200);
                    event.setDriverId(driverId);

                    mSharedPreferencesRepository.setUserName(username);
                    mSharedPreferencesRepository.setPassword(password);
                    mSharedPreferencesRepository.setAccessToken(accessToken);
                    mSharedPreferencesRepository.setExpiryDate(expiryDate);
                    mSharedPreferencesRepository.setDriverIsResupply(isResupplyDriver);
                    mSharedPreferencesRepository.setMaxBiddableWaypoint(maxBiddableWaypoints);
                    // The current bid limit starts equal to the server maximum; for example, a
                    // maxBiddableWaypoints of 5 stores 5 in both settings.
                    mSharedPreferencesRepository.setCurrentBidLimit(maxBiddableWaypoints);
                    mSharedPreferencesRepository.setFcmRegistrationToken(firebaseToken);
                    // Resets the stored app-version sync time to zero on every successful login.
                    mSharedPreferencesRepository.setLastMillisAppVersionSync(0l);

                    FabricUtil.setUserName(username);
                    FabricUtil.setLog("access_token_expiry", expiryDate);
                    FabricUtil.setLog("access_token_updated_at", DateTimeUtil.getCurrentTimeDate());

                    // Posted only after every preference write above, so a LoginEvent subscriber
                    // finds the access token and driver flags already stored.
                    mBus.post(event);
                    Log.i(LOG_TAG, "Event posted");
                } catch (JSONException e) {
                    listener.onErrorMessageReturn("" + e.getMessage());
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(LOG_TAG, "Callback failure for login");
                // A 401 calls onLoginInvalidCredentials and then onPasswordError. A 404 or 500
                // forwards the localized error message when there is one and otherwise asks to try
                // again. Any other status, or no response at all, asks to try again. Failures go
                // only to the listener, never to the bus.
                if (error.getResponse() != null) {
                    int status = error.getResponse().getStatus();
                    switch (status) {
                        case 401:
                            listener.onLoginInvalidCredentials(username);
                            listener.onPasswordError();
                            break;

                        case 404:
                        case 500:
                            if (error.getLocalizedMessage() != null) {
                                listener.onErrorMessageReturn(error.getLocalizedMessage());
                                // The break sits inside the if, so a null message falls through to
                                // the try-again call below.
                                break;
                            }
                            listener.onLoginErrorTryAgain();
                            break;
                        default:
                            listener.onLoginErrorTryAgain();
                            break;
                    }
                } else {
                    listener.onLoginErrorTryAgain();
                }
            }
        });
    }

    /**
     * Sends a GET request to the back end to retrieve sign up web link
     * that opens the driver sign up page and a driver use to sign up
     */
    @Override
    public void getSignUpLink(final ILoginPresenter listener) {
        Log.i(LOG_TAG, "Calling get sign-up-link endpoint...");

        mRestClient.getApiService().getAppSettings(new Callback<Response>() {
            @Override
            public void success(Response res, Response response) {
                String strJsonResponse = RetroFitUtil.bodyToString(response);
                Log.i(LOG_TAG, "SignUp Callback success, response: " + strJsonResponse);
                try {
                    JSONObject responseObject = new JSONObject(strJsonResponse);
                    JSONObject dataObject = responseObject.getJSONObject("data");
                    String signupLink = dataObject.getString("registrationUrl");
                    // The link is delivered before the limits are read, so a JSONException from
                    // those fields calls getSignUpLinkFailedCallback after the success callback
                    // has already run.
                    listener.getSignUpLinkSuccessCallback(signupLink);

                    if (dataObject.has("maxParcelSizeLimit")) {
                        mSharedPreferencesRepository.setMaxParcelSizeLimit(
                                dataObject.getString("maxParcelSizeLimit"));
                    }
                    if (dataObject.has("maxParcelCodLimit")) {
                        mSharedPreferencesRepository.setMaxParcelCodLimit(
                                dataObject.getDouble("maxParcelCodLimit"));
                    }

                    // The sync time is stamped only when both limits arrived. If either is absent,
                    // any limit that was present is still saved, but the last sync time keeps its
                    // old value.
                    if (dataObject.has("maxParcelSizeLimit") && dataObject.has("maxParcelCodLimit")) {
                        mSharedPreferencesRepository.setLastMillisAppSettingsSync(
                                DateTimeUtil.getCurrentTimeMillis());
                    }
                } catch (JSONException e) {
                    Log.i(LOG_TAG, "SignUp Callback success, JsonException!!");
                    listener.getSignUpLinkFailedCallback();
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(LOG_TAG, "SignUp Callback failure");
                listener.getSignUpLinkFailedCallback();
            }
        });
    }

    @Override
    public void provisioning(String deviceId) {
        ProvisionRequest provisionRequest = createProvisioningRequest(deviceId);
        // The result arrives through mCallback as a ProvisionEvent on the bus, not through a
        // listener.
        mRestClient.getApiService().provisioning(provisionRequest, mCallback);
    }

    /**
     * Describes the device from android.os.Build values, the given device id stored as imei, and a
     * root check; the application name and the version name and code are constants.
     */
    private ProvisionRequest createProvisioningRequest(String deviceId) {
        ProvisionRequest request = new ProvisionRequest();

        request.application = "NINJA_DRIVER";
        request.imei = deviceId;
        request.os = "android";
        request.osVersion = Build.VERSION.RELEASE;
        request.brand = Build.BRAND;
        request.manufacturer = Build.MANUFACTURER;
        request.model = Build.MODEL;
        request.product = Build.PRODUCT;
        request.rooted = DeviceUtil.isDeviceRooted();
        request.currentAppVersionName = "5.14.0.0";
        request.currentAppVersionCode = 501400000;
        return request;
    }
}

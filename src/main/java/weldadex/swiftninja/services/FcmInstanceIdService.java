/*
 * Sends a newly issued FCM token to the server together with the previously stored one, but only
 * while a user is logged in. When the request fails with HTTP 500, it calls itself again with one
 * fewer remaining attempt, stopping once the count reaches zero.
 */
package weldadex.swiftninja.services;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class FcmInstanceIdService extends FirebaseInstanceIdService {

    @Inject
    RestClient mRestClient;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    /**
     * Retries on top of the first request, so one refresh makes at most 11 requests in total.
     */
    private final int RETRY_ATTEMPT = 10;

    @Override
    public void onTokenRefresh() {

        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        sendRegistrationToServer(refreshedToken, RETRY_ATTEMPT);
    }

    /**
     * Sends the refreshed token to the server, replacing the stored one,
     * and retries on server errors.
     *
     * @param refreshedToken The new token.
     * @param attempt Remaining retries.
     */
    private void sendRegistrationToServer(final String refreshedToken, final int attempt) {
        // Injection runs on every attempt, so the fields are set even though Firebase, not Dagger,
        // created the service.
        NVDriverApplication.getObjectGraph().inject(this);

        // When no one is logged in, nothing is sent and the new token is not kept by this method.
        if (mSharedPreferencesRepository.isLoggedIn()) {
            String oldFcmToken = mSharedPreferencesRepository.getFcmRegistrationToken();

            Map<String, String> params = new HashMap<>();
            // The stored token is only read here. This method never writes the refreshed token
            // back to preferences.
            params.put("expired_fcm_registration_token", oldFcmToken);
            params.put("fcm_registration_token", refreshedToken);

            mRestClient.getApiOAuthService().refreshFcmToken(params, new Callback<Response>() {
                @Override
                public void success(Response response, Response response2) {
                    // nothing to do in here.
                }

                @Override
                public void failure(RetrofitError error) {
                    // Only a 500 reply is retried, immediately and with no delay. A failure
                    // without a response, such as a network error, or any other status ends the
                    // attempts. For example, starting at 10 the counts go 9, 8 … 0, and a failure
                    // at 0 stops.
                    if (error.getResponse() != null && error.getResponse().getStatus() == 500) {
                        if (attempt > 0) {
                            sendRegistrationToServer(refreshedToken, attempt - 1);
                        }
                    }
                }
            });
        }
    }
}

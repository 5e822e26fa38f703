/*
 * Adds a bearer Authorization header to every Retrofit request that uses it. The access token is
 * read from shared preferences at request time, so a newly saved token applies without rebuilding
 * the adapter.
 */
package weldadex.swiftninja.rest;

import android.util.Log;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

import retrofit.RequestInterceptor;

public class NVRetrofitInterceptor implements RequestInterceptor {
    private String LOG_TAG = NVRetrofitInterceptor.class.getSimpleName();
    private String BEAR_TOKEN_PREFIX = "Bearer ";

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    public NVRetrofitInterceptor() {
        // Injects itself because RestClient creates it with new, outside the graph.
        NVDriverApplication.getObjectGraph().inject(this);
    }

    @Override
    public void intercept(RequestFacade request) {
        // Add Token to the Authorization Header
        String accessToken = mSharedPreferencesRepository.getAccessToken();
        // Logs only whether a token exists, not the token itself.
        Log.i(LOG_TAG, "Token present: " + !accessToken.isEmpty());

        // With an empty token the request goes out with no Authorization header.
        if (!accessToken.isEmpty()) {
            request.addHeader("Authorization", BEAR_TOKEN_PREFIX + accessToken);
        }
    }
}

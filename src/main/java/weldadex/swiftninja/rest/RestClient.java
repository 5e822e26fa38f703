/*
 * Builds the Retrofit ApiService used for network calls. One shared RestAdapter.Builder holds the
 * endpoint, an OkHttp client with 60-second timeouts, a profiler that logs each call, and
 * executors that run requests on a thread pool and deliver callbacks on the main thread. The plain
 * service is built once here, and getApiOAuthService rebuilds from the same builder with a
 * bearer-token interceptor.
 */
package weldadex.swiftninja.rest;

import android.util.Log;

import com.squareup.okhttp.OkHttpClient;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.rest.api.ApiService;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.FabricUtil;

import retrofit.Profiler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.MainThreadExecutor;
import retrofit.client.OkClient;

@Singleton
public class RestClient {
    private ApiService apiService;

    /**
     * Kept after construction so getApiOAuthService can reuse the endpoint, client, profiler and
     * executors.
     */
    private RestAdapter.Builder authAdapterBuilder;

    public RestClient() {
        // Cached pool: idle threads are reused and new ones are created as concurrent requests
        // need them.
        ExecutorService authExecutorService = Executors.newCachedThreadPool();

        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setReadTimeout(60, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(60, TimeUnit.SECONDS);
        // Adds Okhttp Library with support to overall connection timeout

        authAdapterBuilder = new RestAdapter.Builder()
                .setEndpoint(NVDriverApplication.getApiEndpoint())
                .setLogLevel(("master".equals("master")) ? RestAdapter.LogLevel.BASIC : RestAdapter.LogLevel.BASIC)
                .setProfiler(new Profiler() {
                    @Override
                    public Object beforeCall() {
                        return null;
                    }

                    @Override
                    public void afterCall(RequestInformation requestInfo, long elapsedTime, int statusCode, Object beforeCallData) {
                        // For example, status 200, method GET and 350 ms give "HTTP 200 GET <path>
                        // (350ms)", stored with the current time as the last call.
                        String apiLogs = String.format(Locale.getDefault(), "HTTP %d %s %s (%dms)", statusCode, requestInfo.getMethod(), requestInfo.getRelativePath(), elapsedTime);
                        Log.d("Retrofit Profiler", apiLogs);

                        FabricUtil.setLog("last_api_called", apiLogs);
                        FabricUtil.setLog("last_api_called_at", DateTimeUtil.getCurrentTimeDate());
                    }

                })
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // Applies only to services built before getApiOAuthService replaces this
                        // interceptor on the shared builder.
                        request.addHeader("Cache-Control", "no-cache");
                    }
                })
                .setExecutors(authExecutorService, new MainThreadExecutor())
                .setClient(new OkClient(okHttpClient));

        apiService = authAdapterBuilder.build().create(ApiService.class);
    }

    public ApiService getApiService() {
        return apiService;
    }

    public ApiService getApiOAuthService() {
        // Replacing the interceptor drops the Cache-Control header for later builds; each call
        // also builds a new adapter, interceptor and service.
        authAdapterBuilder.setRequestInterceptor(new NVRetrofitInterceptor());

        return authAdapterBuilder.build().create(ApiService.class);
    }
}

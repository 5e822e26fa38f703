/*
 * Fetches a price quotation for an order from a started Android service. onStartCommand copies ten
 * route and parcel values from the intent extras into fields and asks the service manager to start
 * AccessTokenService with the ORDER_QUOTATION request code. The token result returns as a
 * TokenEvent on the Otto bus. If the result is for that code and succeeded, getOrderQuotationApi
 * sends the stored values through the REST client; otherwise a failed GetOrderQuotationEvent is
 * posted. Every outcome fills the one shared event object and posts it on the bus.
 */
package weldadex.swiftninja.services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.events.GetOrderQuotationEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.RetroFitUtil;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class OrderQuotationService extends Service {

    @Inject
    Bus bus;
    @Inject
    IServiceManager mServiceManager;
    @Inject
    RestClient mRestClient;

    private final String TAG_LOG = "OrderQuotationService";
    /**
     * One event instance is reused for every result, so a field not set on a given path keeps its
     * value from an earlier call; the success path clears the error message for this reason.
     */
    private GetOrderQuotationEvent getOrderQuotationEvent = new GetOrderQuotationEvent();
    /**
     * Written by onStartCommand and read later by getOrderQuotationApi, so a second start before
     * the token returns changes the values the pending request will send.
     */
    private String deliveryType, weight, size, toLatitude, toLongitude, shipperId, fromLatitude, fromLongitude, reservationId, orderId;

    @Override
    public void onCreate() {
        // Injection must come before bus.register, since bus is null until the object graph fills
        // it.
        NVDriverApplication.getObjectGraph().inject(this);
        bus.register(this);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // Matches the register in onCreate so the bus stops delivering TokenEvents to a destroyed
        // service.
        bus.unregister(this);
        super.onDestroy();
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as in a sticky restart, skips the token request and leaves the fields
        // from any earlier start as they were.
        if(intent != null) {
            Bundle extras = intent.getExtras();
            reservationId = extras.getString("reservationId");
            orderId = extras.getString("orderId");
            deliveryType = extras.getString("deliveryType");
            weight = extras.getString("weight");
            size = extras.getString("size");
            toLatitude = extras.getString("toLatitude");
            toLongitude = extras.getString("toLongitude");
            shipperId = extras.getString("shipperId");
            fromLatitude = extras.getString("fromLatitude");
            fromLongitude = extras.getString("fromLongitude");
        } else {
            return START_STICKY;
        }
        Map<String, Object> dataMap = new HashMap<>();
        // The request code travels to AccessTokenService and comes back in TokenEvent.getData,
        // which is how onEventReceived picks out its own token results.
        dataMap.put("requestCode", AccessTokenUtil.RequestCode.ORDER_QUOTATION.getValue());
        mServiceManager.initiateService(AccessTokenService.class, dataMap, "AccessTokenService");
        return START_STICKY;
    }

    @Subscribe
    public void onEventReceived(TokenEvent onTokenResultReceived) {
        Log.i(TAG_LOG, "Update access token event, event is " + onTokenResultReceived.getIsSuccess());
        // TokenEvents carrying any other request code are ignored here.
        if(onTokenResultReceived.getData() == AccessTokenUtil.RequestCode.ORDER_QUOTATION.getValue()) {
            if(onTokenResultReceived.getIsSuccess()) {
                getOrderQuotationApi();
            } else {
                getOrderQuotationEvent.setSuccess(false);
                bus.post(getOrderQuotationEvent);
            }
        }
    }

    private void getOrderQuotationApi() {
        Log.i(TAG_LOG, "Preparing payload of app info");
        Log.i(TAG_LOG, "Calling get order quotation api now...");
        mRestClient.getApiOAuthService().getOrderQuotation(reservationId, orderId, deliveryType, weight, size, toLatitude, toLongitude, shipperId, fromLatitude, fromLongitude, false, new Callback<Response>() {
            @Override
            public void success(Response result, Response response) {
                try{
                    String rawJsonString = RetroFitUtil.bodyToString(response);
                    JSONObject jsonObject = new JSONObject(rawJsonString);
                    // Expects a body shaped like {"data": {"estimated_amount": 12.5}}; a missing
                    // key or a body that is not JSON throws and is posted as a failure.
                    double estimatedAmount = jsonObject.getJSONObject("data").getDouble("estimated_amount");
                    Log.i(TAG_LOG, "Nice! we have order quotation of " + estimatedAmount);
                    getOrderQuotationEvent.setSuccess(true);
                    getOrderQuotationEvent.setErrorMessage(null);
                    getOrderQuotationEvent.setEstimatedAmount(estimatedAmount);
                }catch (Exception e) {
                    e.printStackTrace();
                    getOrderQuotationEvent.setSuccess(false);
                }
                bus.post(getOrderQuotationEvent);
            }

            @Override
            public void failure(RetrofitError error) {
                Log.i(TAG_LOG, "Error getting order quotation.");
                Response r = error.getResponse();
                if(r != null) {
                    // Only 404 and 500 bodies are read for a "description" message. Other
                    // statuses, and errors with no response at all, post a failure without setting
                    // a message here.
                    switch(r.getStatus()) {
                        case 404:
                        case 500:
                            try{
                                String rawJsonString = RetroFitUtil.bodyToString(r);
                                JSONObject jsonObject = new JSONObject(rawJsonString);
                                String errorString = jsonObject.getString("description");
                                getOrderQuotationEvent.setErrorMessage(errorString);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                }
                getOrderQuotationEvent.setSuccess(false);
                bus.post(getOrderQuotationEvent);
            }
        });
    }
}

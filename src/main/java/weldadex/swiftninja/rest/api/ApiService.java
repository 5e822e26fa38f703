/*
 * Retrofit 1 interface that declares the driver app's HTTP calls, which Retrofit turns into
 * requests from each method's annotations. Methods that take a Callback return at once and deliver
 * the result to that callback later. Methods that return Response or a model type block the
 * calling thread, so callers run them off the main thread, as AccessTokenService does with
 * refreshToken. Most calls send "Cache-Control: no-cache" so intermediate caches do not serve
 * stale driver data. Several calls hand back a raw Response whose JSON body the caller parses
 * itself.
 */
package weldadex.swiftninja.rest.api;

import java.util.List;
import java.util.Map;

import weldadex.swiftninja.api.model.request.PodRequest;
import weldadex.swiftninja.api.model.request.ProvisionRequest;
import weldadex.swiftninja.api.model.request.WaypointPhotoRequest;
import weldadex.swiftninja.api.model.response.ProvisionResponse;
import weldadex.swiftninja.api.model.response.RouteResponse;
import weldadex.swiftninja.beans.HandoverRouteBean;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit Service API.
 * The API calls defined here are reached through the RestClient API.
 */
public interface ApiService {

    /**
     * Calling the driver login api with Map object as payload
     *
     * @param payload  driver login info
     * @param callback network response in json
     */
    @Headers("Cache-Control: no-cache")
    @POST("/driver/1.0/login")
    void login(@Body Map<String, String> payload, Callback<Response> callback);


    /**
     * Calling the driver login api synchronously only for refresh token purposes
     * The flow is blocked when this api is called
     *
     * @param payload driver login info
     * @return json response
     */
    @Headers("Cache-Control: no-cache")
    @POST("/driver/1.0/login")
    Response refreshToken(@Body Map<String, String> payload);


    @GET("/driver/1.0/failure-reasons?all=true&active=true")
    @Headers("Cache-Control: no-cache")
    Response getFailureReasons();

    /**
     * Unlike most calls here it sends no no-cache header, and it blocks the caller until the raw
     * response arrives.
     */
    @GET("/driver/1.0/dp-zones")
    Response getDPZones();


    /**
     * Uses the same path as bidRoute but with DELETE, so the two calls bid on and withdraw from
     * one routeId.
     */
    @DELETE("/driver/1.0/available-routes/{routeId}")
    @Headers("Cache-control: no-cache")
    void unBidRoute(@Path("routeId") String routeId, Callback<Response> callback);

    /**
     * The bid payload's keys are chosen by the caller, and only integer values are accepted.
     */
    @Headers("Cache-control: no-cache")
    @POST("/driver/1.0/available-routes/{routeId}")
    void bidRoute(@Path("routeId") String routeId, @Body Map<String, Integer> payload, Callback<Response> callback);

    /**
     * Sends the same HandoverRouteBean type as transferParcels, but to the claim endpoint.
     */
    @Headers("Cache-control: no-cache")
    @POST("/driver/1.0/orders/claim")
    void claimRoute(@Body HandoverRouteBean handoverRouteBean, Callback<Response> callback);

    /**
     * The logout payload is a plain string map supplied by the caller.
     */
    @Headers("Cache-control: no-cache")
    @POST("/driver/1.0/logout")
    void logout(@Body Map<String, String> payload, Callback<Response> callback);

    /**
     * This endpoint is at version 1.1 and is keyed by the device IMEI in the path. Its payload
     * values are Object, so the converter serialises whatever types the caller puts in.
     */
    @Headers("Cache-control: no-cache")
    @PUT("/driver/1.1/devices/{imei}")
    void putDeviceDetails(@Path("imei") String imei, @Body Map<String, Object> payload, Callback<Response> callback);

    /**
     * routeId is an Integer substituted into the path, and the caller builds the body map.
     */
    @Headers("Cache-Control: no-cache")
    @PUT("/driver/1.0/routes/{routeId}/start")
    void putStartRoute(@Path("routeId") Integer routeId, @Body Map<String, String> payload, Callback<Response> callback);

    /**
     * The body has the shape {key: [ {field: value, ...}, ... ]}, so one request sends a list of
     * parcel maps under caller-chosen keys.
     */
    @Headers("Cache-Control: no-cache")
    @POST("/driver/1.0/routes/{routeId}/parcels")
    void postSubmitParcels(@Path("routeId") Integer routeId, @Body Map<String, List<Map<String, Object>>> payload, Callback<Response> callback);

    /**
     * driver routes, 2.0 endpoint
     */
    @GET("/driver/2.0/routes")
    @Headers("Cache-Control: no-cache")
    RouteResponse getDriverRoutesV2();


    /**
     * AppSettingsUpdateService consumes this response and reads the registrationUrl,
     * maxParcelSizeLimit and maxParcelCodLimit fields under "data".
     */
    @GET("/driver/1.0/app-settings")
    @Headers("Cache-control: no-cache")
    void getAppSettings(Callback<Response> callback);

    /**
     * This is the only call under the lighthouse prefix and the only async one that sends no
     * no-cache header. Its callback is typed ProvisionResponse, so the body is converted into that
     * model instead of being handed over raw.
     */
    @PUT("/lighthouse/1.0/mobile-applications")
    void provisioning(@Body ProvisionRequest req, Callback<ProvisionResponse> provisionResponseCallback);


    /**
     * Reads version 2.0 of available-routes, while bidRoute and unBidRoute act on the 1.0 path. It
     * blocks until the response arrives.
     */
    @GET("/driver/2.0/available-routes")
    @Headers("Cache-control: no-cache")
    Response getResupplyRoutesV2();

    /**
     * end point for pod of a waypoint
     */
    @Headers("Cache-Control: no-cache")
    @PUT("/driver/2.0/routes/{routeId}/waypoints/{waypointId}/pods")
    Response updateJobsV2(@Path("routeId") int routeId, @Path("waypointId") Long jobId, @Body PodRequest request);

    /**
     * The page number travels as a string query value.
     */
    @GET("/driver/1.0/messages")
    @Headers("Cache-control: no-cache")
    void loadMessages(@Query("page") String page, Callback<Response> callback);

    /**
     * Every filter except the Boolean all is sent as a string. Retrofit 1 leaves a query parameter
     * out when its value is null, so callers can omit any filter by passing null.
     */
    @GET("/driver/1.0/estimated-price")
    @Headers("Cache-Control: no-cache")
    void getOrderQuotation(@Query("reservationId") String reservationId, @Query("orderId") String orderId, @Query("deliveryType") String deliveryType
            , @Query("weight") String weight, @Query("size") String size, @Query("toLatitude") String toLatitude, @Query("toLongitude") String toLongitude
            , @Query("shipperId") String shipperId, @Query("fromLatitude") String fromLatitude, @Query("fromLongitude") String fromLongitude, @Query("all") Boolean all, Callback<Response> callback);

    /**
     * Resend verification code to current user phone number
     *
     * @param payload  request payload
     * @param callback response return by the api defined in Response
     */
    @Headers("Cache-control: no-cache")
    @POST("/driver/1.0/sms")
    void resendVerificationCode(@Body Map<String, String> payload, Callback<Response> callback);

    /*update waypoint photo details*/
    @PUT("/driver/1.0/routes/{routeId}/waypoints/{waypointId}/photo")
    Response updateWaypointPhoto(@Path("routeId") int routeId, @Path("waypointId") long waypointId, @Body WaypointPhotoRequest request);

    /**
     * Blocks until the server answers, and the payload carries Long values keyed by caller-chosen
     * names.
     */
    @Headers("Cache-control: no-cache")
    @PUT("/driver/1.0/messages/{messageId}")
    Response updateMessageReceipt(@Path("messageId") String messageId, @Body Map<String, Long> payload);

    /**
     * Sends the new push token asynchronously, and the caller builds the payload map.
     */
    @Headers("Cache-control: no-cache")
    @PUT("/driver/1.0/fcm-registration-token")
    void refreshFcmToken(@Body Map<String, String> payload, Callback<Response> callback);


    /**
     * Transfer parcels to another claiming route
     */
    @Headers("Cache-control: no-cache")
    @POST("/driver/2.0/routes-orders-transfers")
    void transferParcels(@Body HandoverRouteBean handoverRouteBean, Callback<Response> callback);
}

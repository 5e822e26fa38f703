/*
 * Presents the parcel-placement screen. It holds the verification tab fragments, forwards waypoint
 * and placement state to an interactor, and turns a completed delivery into queued background
 * jobs. Resending the SMS code takes two steps over the event bus: resendSms stores the text and
 * starts the access-token service, and a TokenEvent carrying the RESEND_SMS request code then
 * either calls the REST endpoint or reports failure. Event handlers only fire between onResume and
 * onPause, which register and unregister with the bus. onDestroy clears the view, so asynchronous
 * callbacks check it for null. Location queries need setLocationManager to have been called first.
 */
package weldadex.swiftninja.presenters.impl;

import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;

import com.birbit.android.jobqueue.JobManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.events.MessageReceiveEvent;
import weldadex.swiftninja.events.TokenEvent;
import weldadex.swiftninja.interactors.impl.PlacedAtLocationInteractorImpl;
import weldadex.swiftninja.interactors.interfaces.IPlacedAtLocationInteractor;
import weldadex.swiftninja.jobs.SendUpdateJob;
import weldadex.swiftninja.jobs.SendWaypointPhotosJob;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.interfaces.IPlacedAtLocationPresenter;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.services.AccessTokenService;
import weldadex.swiftninja.services.managers.IServiceManager;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.AccessTokenUtil;
import weldadex.swiftninja.utils.CapturePhotoUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.PayloadUtil;
import weldadex.swiftninja.views.interfaces.IPlacedAtLocationView;
import weldadex.swiftninja.views.slidingtab.layouts.IdentificationNoTab;
import weldadex.swiftninja.views.slidingtab.layouts.VerificationSmsTab;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PlacedAtLocationPresenterImpl implements IPlacedAtLocationPresenter {

    private final String LOG_TAG = "PALPresenter";
    /**
     * Cleared in onDestroy, so code that can run after that point, such as network callbacks,
     * checks it before use.
     */
    private IPlacedAtLocationView mView;
    private IPlacedAtLocationInteractor mInteractor;
    /**
     * getFragments hands out this same list, so callers see any later clear or refill.
     */
    private List<Fragment> tabFragments = new ArrayList<Fragment>();
    /**
     * Kept by resendSms until the token refresh completes and resendSmsApi sends it.
     */
    private String smsContent;
    /**
     * Set only by setLocationManager or the testing constructor; isGPSenabled and getMyLocation
     * dereference it.
     */
    private LocationManager locationManager;

    @Inject
    Bus bus;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;
    @Inject
    RestClient mRestClient;
    @Inject
    IServiceManager mServiceManager;
    @Inject
    JobManager jobManager;

    public PlacedAtLocationPresenterImpl(IPlacedAtLocationView view) {
        // Fills the @Inject fields from the application graph before anything else uses them.
        // locationManager is left null here.
        NVDriverApplication.getObjectGraph().inject(this);
        mInteractor = new PlacedAtLocationInteractorImpl();
        this.mView = view;
    }

    // Constructor for unit testing
    public PlacedAtLocationPresenterImpl(
            IPlacedAtLocationView mockedView,
            IPlacedAtLocationInteractor mockedInteractor,
            LocationManager mockedLocationManager,
            Bus mockedBus,
            ISharedPreferencesRepository mockedPrefs,
            RestClient mockedRestClient,
            IServiceManager mockedServiceManager,
            JobManager mockedJobManager,
            List<Fragment> mockedFragments
    ) {
        // Takes every collaborator as an argument and never touches the object graph, so each
        // injected field holds exactly what is passed in.
        this.mView = mockedView;
        this.mInteractor = mockedInteractor;
        this.locationManager = mockedLocationManager;
        this.bus = mockedBus;
        this.mSharedPreferencesRepository = mockedPrefs;
        this.mRestClient = mockedRestClient;
        this.mServiceManager = mockedServiceManager;
        this.jobManager = mockedJobManager;
        this.tabFragments = mockedFragments;
    }

    @Override
    public void setFragmentTabs() {
        VerificationSmsTab verificationSmsTab = new VerificationSmsTab();
        IdentificationNoTab identificationNoTab = new IdentificationNoTab();

        // Clearing first keeps repeated calls from stacking duplicates. Afterwards the SMS tab is
        // at index 0 and the ID-number tab at index 1.
        tabFragments.clear();
        tabFragments.add(verificationSmsTab);
        tabFragments.add(identificationNoTab);
    }

    @Override
    public List<Fragment> getFragments() {
        return tabFragments;
    }

    @Override
    public void clearFragmentTabs() {
        tabFragments.clear();
    }

    @Override
    public void setPlacedParcelAt (String place) {
        mInteractor.setPlacedParcelAt(place);
    }

    @Override
    public String getPlacedParcelAt() {
        return mInteractor.getPlacedParcelAt();
    }

    @Subscribe
    public void onTokenEventReceived(TokenEvent event) {
        // Acts only on token events carrying the RESEND_SMS code that resendSms put in the service
        // extras; events with any other code are ignored.
        if(event.getData() == AccessTokenUtil.RequestCode.RESEND_SMS.getValue()) {
            if(event.getIsSuccess()) {
                resendSmsApi();
            }
            else {
                resendSmsFailed();
            }
        }
    }

    @Override
    public void resendSms(String smsContent) {
        this.smsContent = smsContent;

        // refresh access token
        Map<String, Object> extras = new HashMap<String, Object>();
        // This request code is the value onTokenEventReceived compares against to pick out the
        // resend case.
        extras.put("requestCode", AccessTokenUtil.RequestCode.RESEND_SMS.getValue());
        mServiceManager.initiateService(AccessTokenService.class, extras, "AccessTokenService");
        // The progress indicator stays visible until resendSmsApi's success callback or
        // resendSmsFailed hides it.
        mView.showProgress();
    }

    @Override
    public void updateJobs(int routeId,
                           Map<Long, Boolean> deliverySettingsMap,
                           String inputCode,
                           String rescheduledDate,
                           int timeSlotId,
                           double latitude,
                           double longitude,
                           Waypoint waypoint) {

        Map<String, List<Job>> jobMap = organizeDeliverySettings(deliverySettingsMap);

        // The interactor's map must contain a successfulJobs entry, or the size() call throws.
        // That list's size is passed as the success count, and the placement comes from
        // getPlacedParcelAt.
        Pod pod = PayloadUtil.constructPodBody(
                waypoint, null, null, null,
                null, null,
                0, jobMap.get("successfulJobs").size(),
                latitude, longitude,
                deliverySettingsMap, null,
                null, null, null, rescheduledDate,
                timeSlotId, getPlacedParcelAt(), inputCode
        );
        // The update job is queued before any photo job. It carries the Pod id, the route and the
        // waypoint, boxed as the job constructor expects.
        jobManager.addJobInBackground(new SendUpdateJob(pod.getPodId(), Integer.valueOf(routeId), Long.valueOf(waypoint.getId())));
        List<Photo> photos = mInteractor.getWaypointPhotos(waypoint.getId());
        // Photos already in the job queue are skipped, so calling updateJobs again for the same
        // waypoint does not queue them twice. Each new photo job reuses the Pod's commit date.
        for (Photo photoTaken : photos) {
            if (!CapturePhotoUtil.isPhotoInJobQueue(photoTaken)) {
                jobManager.addJobInBackground(new SendWaypointPhotosJob(photoTaken.getPhotoId().longValue(),
                        pod.getCommitDate().longValue(), waypoint.getId(), routeId));
            }
        }
    }

    private Map<String, List<Job>> organizeDeliverySettings(Map<Long, Boolean> deliverySettingsMap) {
        Map<String, List<Job>> mJobMap = mInteractor.getJobs(deliverySettingsMap);
        return mJobMap;
    }

    @Override
    public void completeDelivery(String inputCode, boolean isCodeVerified) {
        // A verified flag skips the comparison. Otherwise the stored code must equal the input
        // exactly: with stored 4821, an input of 4821 proceeds and 4812 shows the wrong-code
        // toast. On that path the stored code must not be null, since equals is called on it.
        if(isCodeVerified || getConfirmationCode().equals(inputCode)) {
            mView.updateJobs(inputCode);
        }
        else {
            mView.toastMessage(R.string.message_wrong_verification_code);
        }
    }

    @Override
    public void setWaypointId(int waypointId) {
        mInteractor.setWaypointId(waypointId);
    }


    @Override
    public int getWaypointId() {
        return mInteractor.getWaypointId();
    }

    @Override
    @Subscribe
    public void messageReceived(MessageReceiveEvent event) {
        // Drops the message when the event reports failure or the view has already been destroyed.
        if(event.getIsSuccess() && mView != null) {
            mView.showMessageConfirmation(event.getMessage());
        }
    }

    @Override
    public void onPause() {
        // Unregistering stops every @Subscribe handler here. Otto's unregister throws if this
        // object is not registered, so onPause and onResume must stay paired.
        bus.unregister(this);
    }

    @Override
    public void onResume() {
        bus.register(this);
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Subscribe
    public void onLogoutSuccess(LogoutEvent event){
        // A successful event leads to logout. A failed event with status 911 shows the prevention
        // dialog instead, and any other failure is ignored.
        if(event.getIsSuccess()) {
            mView.navigateToLogout();
        } else if(event.getStatus()==911) {
            mView.showLogoutPreventionDialog();
        }
    }

    @Override
    public String getConfirmationCode() {
        return mInteractor.getConfirmationCode();
    }

    private void resendSmsApi() {
        // Looks up the waypoint by the interactor's current id, so setWaypointId must have been
        // called first. The waypoint's contact becomes the destination number.
        Waypoint waypoint = mInteractor.getWaypoint(mInteractor.getWaypointId());

        Map<String, String> payload = new HashMap<String, String>();
        payload.put("toNumber",waypoint.getContact());
        payload.put("message",smsContent);

        // The callback can arrive after onDestroy, hence the mView check in success; failure
        // delegates to resendSmsFailed, which performs the same check.
        mRestClient.getApiOAuthService().resendVerificationCode(payload, new Callback<Response>() {
            @Override
            public void success(Response response, Response response2) {
                if (mView != null) {
                    mView.toastMessage(R.string.text_info_sms_sent);
                    // On success the resend button is disabled; on failure resendSmsFailed
                    // re-enables it so the driver can try again.
                    mView.enableResendSmsButton(false);
                    mView.hideProgress();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                resendSmsFailed();
            }
        });
    }

    private void resendSmsFailed() {
        if(mView != null) {
            mView.toastMessage(R.string.text_info_sms_not_sent);
            mView.enableResendSmsButton(true);
            mView.hideProgress();
        }
    }

    @Override
    public boolean isGPSenabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    public LocationLatLng getMyLocation() {
        Location location = GpsLocationUtil.getGpsLocation(locationManager);
        LocationLatLng latLng = new LocationLatLng();

        // A live GPS fix always takes priority over stored values.
        if (location != null) {
            latLng = new LocationLatLng(location.getLatitude(), location.getLongitude());
        }
        else {
            double prefsLat = mSharedPreferencesRepository.getLastKnownLatitude();
            double prefsLng = mSharedPreferencesRepository.getLastKnownLongitude();

            // Falls back to the stored position only when both coordinates are nonzero. For
            // example, a stored pair of 1.35 and 0.0 is rejected, and the no-argument
            // LocationLatLng is returned unchanged.
            if (prefsLat != 0 && prefsLng != 0) {
                latLng.setLat(mSharedPreferencesRepository.getLastKnownLatitude());
                latLng.setLng(mSharedPreferencesRepository.getLastKnownLongitude());
            }
        }

        return latLng;
    }

    @Override
    public Waypoint getWaypointById(int waypointId) {
        return mInteractor.getWaypoint(waypointId);
    }

    @Override
    public void setLocationManager(LocationManager locationManager) {
        this.locationManager = locationManager;
    }
}

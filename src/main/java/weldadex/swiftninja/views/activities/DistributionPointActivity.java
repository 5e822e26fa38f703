/*
 * Runs the confirmation step at a distribution point: the driver reviews parcels split into
 * accepted, failed and exception lists, moves parcels between the first two, enters a verification
 * code and submits. onCreate reads the route, waypoint, job lists and failure-reason maps from the
 * starting intent, builds the presenter and the list adapter, and opens on the success tab. Each
 * tab click recolours the tabs and copies one list into the shared displayed list. Editing a
 * parcel starts a modify-status activity whose result moves the order and updates the failure map.
 * Submitting checks the code, then GPS and distance, sends the jobs through the presenter and
 * returns to WaypointActivity after a delay.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.DistributionPointPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.views.adapters.ParcelListDpAdapter;
import weldadex.swiftninja.views.dialogs.FindVerificationCodeCustomDialog;

public class DistributionPointActivity extends BaseActivity implements ParcelListDpAdapter.ParcelListDpListener {

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.edit_text_verification_code)
    EditText mEditVerificationCode;

    @Bind(R.id.layout_container_header)
    LinearLayout mLayoutListHeader;

    @Bind(R.id.text_container_header)
    TextView mTextListHeader;

    @Bind(R.id.recycler_view_parcels)
    RecyclerView mRecyclerViewParcels;

    @Bind(R.id.layout_tab_success)
    LinearLayout mLayoutSuccessTab;

    @Bind(R.id.layout_tab_failed)
    LinearLayout mLayoutFailedTab;

    @Bind(R.id.layout_tab_unknown)
    LinearLayout mLayoutUnknownTab;

    @Bind(R.id.text_success_count)
    TextView mTextSuccessCount;

    @Bind(R.id.text_failed_count)
    TextView mTextFailedCount;

    @Bind(R.id.text_unknown_count)
    TextView mTextUnknownCount;

    @Bind(R.id.button_action_complete_location)
    Button mButtonCompleteLocation;

    @Bind(R.id.layout_view_location_done_redirect)
    LinearLayout mLayoutRedirectView;

    @Bind(R.id.text_driver_name)
    TextView mTextDriverName;

    @Bind(R.id.text_location_id)
    TextView mTextLocationId;

    @Bind(R.id.text_wrong_verification_code)
    TextView mTextWrongVerificationCode;

    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;

    /**
     * Request code for the modify-status screen; onActivityResult acts only on results that carry
     * this code.
     */
    final private int MODIFY_STATUS_ACTIVITY_CODE = 1;

    private DistributionPointPresenterImpl mPresenter;

    private ParcelListDpAdapter parcelAdapter;

    private int routeId, waypointId;

    private int totalJobs;

    /**
     * The three job lists start empty but are replaced with the intent's lists in onCreate;
     * onActivityResult then moves orders between those same list objects.
     */
    private List<Order> scannedJobs = new ArrayList<>();

    private List<Order> unscannedJobs = new ArrayList<>();

    private List<Order> exceptionJobs = new ArrayList<>();

    /**
     * Never reassigned, only cleared and refilled, because this exact list object is handed to the
     * adapter in onCreate.
     */
    private List<Order> currentDisplayedJobs = new ArrayList<>();

    // Key: trackingId, Value: name
    private HashMap<String, String> trackingIdsNamesMap = new HashMap<>();

    // Key: tracking_id, Value: {Key: Failure ID, Value: Failure Reason}
    private HashMap<String, HashMap<Long, String>> trackingIdsFailureIdsReasonsMap = new HashMap<>();

    private Tracker mTracker;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Distribution Point - Toolbar Go Back");
        onBackPressed();
    }

    @OnClick(R.id.link_find_verification_code)
    void onClickLink() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Distribution Point - Click Find Verification Code");
        String dialogTitle = "FindCode";
        DialogFragment df = FindVerificationCodeCustomDialog.newInstance(false);
        df.show(getSupportFragmentManager(), dialogTitle);
    }

    @OnClick(R.id.layout_tab_success)
    void onClickTabSuccess() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Distribution Point - Click Tab Success");
        // All three tabs go back to grey first, so only the clicked tab keeps the highlight colour
        // set below.
        resetAllTabsColor();
        int color = ContextCompat.getColor(this, R.color.background_dark_green);
        // The accepted header is built from the format string with two values, the accepted count
        // and the total job count from the intent.
        String headerTitle = String.format(getResources().getString(R.string.count_parcel_accepted), scannedJobs.size(), totalJobs);
        mTextListHeader.setText(headerTitle);
        mLayoutListHeader.setBackgroundColor(color);
        mLayoutSuccessTab.setBackgroundColor(color);
        changeDisplayedList(scannedJobs);
    }

    @OnClick(R.id.layout_tab_failed)
    void onClickTabFailed() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Distribution Point - Click Tab Fail");
        resetAllTabsColor();
        int color = ContextCompat.getColor(this, R.color.background_red);
        String headerTitle = String.format(getResources().getString(R.string.count_parcel_removed), unscannedJobs.size(), totalJobs);
        mTextListHeader.setText(headerTitle);
        mLayoutListHeader.setBackgroundColor(color);
        mLayoutFailedTab.setBackgroundColor(color);
        changeDisplayedList(unscannedJobs);
    }

    @OnClick(R.id.layout_tab_unknown)
    void onClickTabUnknown() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Distribution Point - Click Tab Unknown");
        resetAllTabsColor();
        int color = ContextCompat.getColor(this, R.color.background_brown);
        // The exception header takes only the exception count, with no total.
        String headerTitle = String.format(getResources().getString(R.string.count_parcel_exception), exceptionJobs.size());
        mTextListHeader.setText(headerTitle);
        mLayoutListHeader.setBackgroundColor(color);
        mLayoutUnknownTab.setBackgroundColor(color);
        changeDisplayedList(exceptionJobs);
    }

    @OnClick(R.id.button_action_complete_location)
    void onClickCompleteLocation() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Distribution Point - Click Complete Location");
        // The presenter checks the typed code against the current waypoint; only a passing code
        // goes on to the location check and the upload.
        boolean passedValidationCheck = mPresenter.validateVerificationCode(mEditVerificationCode.getText().toString(), waypointId);
        if (passedValidationCheck) {
            updateJobsCheck();
        } else {
            // The current padding is saved before the background changes because setting a
            // drawable background can replace the view's padding with the drawable's own, which
            // would shift the text; it is restored right after.
            int left = mEditVerificationCode.getPaddingLeft();
            int top = mEditVerificationCode.getPaddingTop();
            int right = mEditVerificationCode.getPaddingRight();
            int bottom = mEditVerificationCode.getPaddingBottom();
            mEditVerificationCode.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_white_stroke_red));
            mEditVerificationCode.setPadding(left, top, right, bottom);
            mTextWrongVerificationCode.setVisibility(View.VISIBLE);
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button is enabled only when the trimmed text is non-empty, so a field holding
            // only spaces keeps it disabled and half transparent.
            if (mEditVerificationCode.getText().toString().trim().length() != 0) {
                mButtonCompleteLocation.setAlpha(1);
                mButtonCompleteLocation.setEnabled(true);
            } else {
                mButtonCompleteLocation.setAlpha((float) 0.5);
                mButtonCompleteLocation.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected View getContentView() {
        // Supplies the bound root layout to BaseActivity through this override.
        return layoutContent;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "DistributionPointActivity");

        setContentView(R.layout.activity_distribution_point);
        ButterKnife.bind(this);

        mToolbarTitle.setText(getResources().getString(R.string.activity_title_confirmation));

        // Init presenter
        mPresenter = new DistributionPointPresenterImpl();
        // The presenter gets the system location service here, and later uses it for isGpsEnabled
        // and getMyLocation.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mPresenter.setLocationManager(locationManager);

        // Get values that were passed in
        routeId = getIntent().getIntExtra("routeId", 0);
        waypointId = getIntent().getIntExtra("waypointId", 0);
        totalJobs = getIntent().getIntExtra("totalJobs", 0);

        // Get jobs details for interactibility
        scannedJobs = getIntent().getParcelableArrayListExtra("scannedJobsWithOrder");
        unscannedJobs = getIntent().getParcelableArrayListExtra("unscannedJobs");
        exceptionJobs = getIntent().getParcelableArrayListExtra("exceptionJobs");
        trackingIdsNamesMap = (HashMap<String, String>) getIntent().getSerializableExtra("trackingIdsNamesMap");
        // The failure-reason map is optional; without the extra the field keeps its empty map, so
        // lookups by tracking id return null rather than the map being null.
        if (getIntent().hasExtra("failureReasonMap")) {
            trackingIdsFailureIdsReasonsMap = (HashMap<String, HashMap<Long, String>>) getIntent().getSerializableExtra("failureReasonMap");
        }

        mEditVerificationCode.addTextChangedListener(textWatcher);
        mTextDriverName.setText(mPresenter.getUserName());
        mTextLocationId.setText(String.valueOf(waypointId));

        // Init RecycleView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewParcels.setLayoutManager(layoutManager);
        mRecyclerViewParcels.setHasFixedSize(true);
        // The adapter receives the displayed list, both editable lists, the name map, the failure
        // map and this activity as its edit listener; the job lists passed here are the ones read
        // from the intent just above.
        parcelAdapter = new ParcelListDpAdapter(currentDisplayedJobs, scannedJobs, unscannedJobs, trackingIdsNamesMap, trackingIdsFailureIdsReasonsMap, this);
        mRecyclerViewParcels.setAdapter(parcelAdapter);

        // Opening on the success tab fills the displayed list and the header; the counters on the
        // three tabs are set separately right after.
        onClickTabSuccess();
        updateTabCounters();
    }

    private void updateTabCounters() {
        String temp = String.format(getResources().getString(R.string.button_success_count), scannedJobs.size());
        mTextSuccessCount.setText(temp);
        temp = String.format(getResources().getString(R.string.button_failed_count), unscannedJobs.size());
        mTextFailedCount.setText(temp);
        temp = String.format(getResources().getString(R.string.button_unknown_count), exceptionJobs.size());
        mTextUnknownCount.setText(temp);
    }
    
    /**
     * Clears and refills the list object shared with the adapter instead of assigning a new list,
     * so any reference the adapter kept stays current, then asks the adapter to redraw every row.
     */
    private void changeDisplayedList(List<Order> newDisplayedList) {
        currentDisplayedJobs.clear();
        currentDisplayedJobs.addAll(newDisplayedList);
        mRecyclerViewParcels.getAdapter().notifyDataSetChanged();
    }

    private void resetAllTabsColor() {
        mLayoutSuccessTab.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_primary_grey));
        mLayoutFailedTab.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_primary_grey));
        mLayoutUnknownTab.setBackgroundColor(ContextCompat.getColor(this, R.color.text_color_primary_grey));
    }

    /**
     * Editing an accepted parcel passes no failure reasons, so the modify screen starts from a
     * blank set.
     */
    @Override
    public void editSuccessParcel(String name, String trackingId) {
        Intent intentModifyStatus = new Intent(this, DistributionPointModifyStatusActivity.class);
        intentModifyStatus.putExtra("name", name);
        intentModifyStatus.putExtra("trackingId", trackingId);
        startActivityForResult(intentModifyStatus, MODIFY_STATUS_ACTIVITY_CODE);
    }

    @Override
    public void editFailedParcel(String name, String trackingId) {
        // Editing a failed parcel passes its current reasons for this tracking id; the value is
        // null when the parcel has no entry in the map.
        HashMap<Long, String> failureReasonIdReasonMap = trackingIdsFailureIdsReasonsMap.get(trackingId);
        Intent intentModifyStatus = new Intent(this, DistributionPointModifyStatusActivity.class);
        intentModifyStatus.putExtra("name", name);
        intentModifyStatus.putExtra("trackingId", trackingId);
        intentModifyStatus.putExtra("failureReasonIdReasonMap", failureReasonIdReasonMap);
        startActivityForResult(intentModifyStatus, MODIFY_STATUS_ACTIVITY_CODE);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes and cancelled results are ignored, including the code 0 used when
        // the location settings screen is opened.
        if (requestCode == MODIFY_STATUS_ACTIVITY_CODE && resultCode == RESULT_OK) {
            String trackingId = data.getStringExtra("trackingId");
            HashMap<Long, String> failureReasonIdReasonMap = (HashMap<Long, String>) data.getSerializableExtra("failureReasonIdReasonMap");
            // An empty reason map means the parcel is now accepted: for example, tracking id A in
            // the failed list comes back with an empty map, so A's failure entry is dropped, A
            // moves from the failed list to the accepted list, the counters refresh and the
            // success tab is shown.
            if (failureReasonIdReasonMap.size() <= 0) {
                // success editing parcel
                trackingIdsFailureIdsReasonsMap.remove(trackingId); // updating existing tabel
                // move around the lists (failed to success)
                for (Order s : unscannedJobs) {
                    // Tracking ids are matched with equals; if none matches, no order moves but
                    // the success tab is still shown.
                    if (s.getTrackingId().equals(trackingId)) {
                        // put on scanned, remove from unscanned
                        scannedJobs.add(s);
                        // Removing from a list while a for-each loop walks it would break the
                        // iteration, so the loop stops with break straight after the single
                        // removal.
                        unscannedJobs.remove(s);

                        // update counters! update counters!
                        updateTabCounters();
                        break;
                    }
                }
                onClickTabSuccess();
            } else {
                // With a non-empty result, an order moves from accepted to failed only when it had
                // no failure entry yet; a parcel that was already failed stays in place and only
                // gets its reasons replaced.
                if (trackingIdsFailureIdsReasonsMap.get(trackingId) == null) { // wasn't a failed item before
                    for (Order s : scannedJobs) {
                        if (s.getTrackingId().equals(trackingId)) {
                            // new failed item
                            unscannedJobs.add(s);
                            scannedJobs.remove(s);

                            // update counters! update counters!
                            updateTabCounters();
                            break;
                        }
                    }
                }

                // The returned reasons always overwrite the stored entry, so the failed tab and
                // the upload use the latest reasons for this tracking id.
                trackingIdsFailureIdsReasonsMap.put(trackingId, failureReasonIdReasonMap);
                onClickTabFailed();
            }
        }
    }

    private void updateJobsCheck() {
        Waypoint currentWaypoint = mPresenter.getWaypointById(waypointId);
        LocationLatLng currentLocation = mPresenter.getMyLocation();
        // Check gps is on or check if near same location
        boolean isNear = GpsLocationUtil.isLocationValid(currentWaypoint.getLatitude(), currentWaypoint.getLongitude(), currentLocation);
        if (mPresenter.isGpsEnabled() && isNear) {
            updateJobsNow(currentLocation);
        } else {
            // Gps is off or location is not near, show dialog
            gpsAlert(currentLocation);
        }
    }

    private void updateJobsNow(LocationLatLng currentLocation) {
        mLayoutRedirectView.setVisibility(View.VISIBLE);
        // The presenter first folds the stored reasons into the failed orders, and those updated
        // orders, not the raw failed list, are what get sent together with the accepted list and
        // the current location.
        List<Order> updatedFailedJobs = mPresenter.updateFailedJobReasons(unscannedJobs, trackingIdsFailureIdsReasonsMap);
        mPresenter.updateJobs(scannedJobs, updatedFailedJobs, routeId, waypointId, currentLocation);

        // The redirect view stays visible for 2000 ms before the screen closes, giving the driver
        // a moment to see it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent mIntent = new Intent(DistributionPointActivity.this, WaypointActivity.class);
                // The waypoint id goes in as a String while routeId stays an int, so
                // WaypointActivity has to read each extra with the matching type.
                mIntent.putExtra("jobUpdatedWaypointId", Integer.toString(waypointId));
                mIntent.putExtra("routeId", routeId);
                // NEW_TASK with CLEAR_TASK empties the task, so Back from WaypointActivity does
                // not return to this or earlier screens; finish also closes this instance.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
            }
        }, 2000);
    }

    private void gpsAlert(final LocationLatLng currentLocation) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.gps_check_title));
        builder.setMessage(getResources().getString(R.string.gps_message_on))
                .setPositiveButton(getResources().getString(R.string.gps_open_option), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opened with request code 0, which onActivityResult ignores, so returning
                        // from settings does not start the upload by itself.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                    }
                });
        // This button proceeds with the upload anyway, using the location captured before the
        // dialog was shown.
        builder.setNegativeButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateJobsNow(currentLocation);
            }
        });
        // The dialog cannot be dismissed with Back or an outside tap, so the driver has to pick
        // one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }
}

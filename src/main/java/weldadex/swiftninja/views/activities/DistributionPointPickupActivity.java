/*
 * Screen where a driver confirms a distribution point pickup by entering a verification code.
 * onCreate reads the route id, waypoint id, the scanned and pending tracking-id lists and the
 * successful orders from the intent. It then shows the scanned list first, under two tabs that
 * swap adapters. The complete button unlocks only for non-blank input. On click, the presenter
 * validates the code against the waypoint, then the GPS state and current location are checked.
 * The jobs update either right away or after the user answers a GPS alert. Two seconds after the
 * update, the screen jumps to WaypointActivity in a fresh task.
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
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.DistributionPointPickupPresenterImpl;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.views.adapters.ParcelListDpPickupAdapter;
import weldadex.swiftninja.views.dialogs.FindVerificationCodeCustomDialog;

/**
 * Distribution Point pickup activity.
 */
public class DistributionPointPickupActivity extends BaseActivity {

    /**
     * Root layout handed to the base class through getContentView.
     */
    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.edit_text_verification_code)
    EditText mEditVerificationCode;
    @Bind(R.id.text_wrong_verification_code)
    TextView mTextWrongCode;
    @Bind(R.id.text_scanned_count)
    TextView mTextScannedCount;
    @Bind(R.id.view_scanned_count_highlight)
    View mViewScannedHighlight;
    @Bind(R.id.text_pending_count)
    TextView mTextPendingCount;
    @Bind(R.id.view_pending_count_highlight)
    View mViewPendingHighlight;
    @Bind(R.id.recycler_view_parcel_list)
    RecyclerView mRecyclerViewParcels;
    @Bind(R.id.layout_view_location_done_redirect)
    LinearLayout mLayoutPickupDone;
    @Bind(R.id.button_action_complete_pickup)
    Button mButtonCompletePickup;

    //Adapter & presenter
    private ParcelListDpPickupAdapter parcelAdapter;
    /**
     * Created in onCreate. It supplies the waypoint lookup, code validation, GPS state, current
     * location and the job update.
     */
    private DistributionPointPickupPresenterImpl mPresenter;

    //Misc
    private int routeId;
    /**
     * Both ids come from intent extras and default to 0 when the extra is absent.
     */
    private int waypointId;
    /**
     * Marks which tab is showing. Each tab handler acts only when this flag says the other tab is
     * active, so a repeated tap on the current tab does nothing.
     */
    private boolean isShowPendingJobs = false;

    //Intent properties
    private List<String> scannedTrackingIds = new ArrayList<>();
    /**
     * These empty defaults are replaced in onCreate by the lists carried in the intent.
     */
    private List<String> toScanTrackingIds = new ArrayList<>();
    private List<Order> ordersSuccess = new ArrayList<>();

    //Text watcher
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Reads the field itself rather than the passed sequence. Text such as " 7 " enables the
        // button at full opacity, while "   " trims to empty and dims it to half opacity and
        // disables it.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mEditVerificationCode.getText().toString().trim().length() != 0) {
                mButtonCompletePickup.setAlpha(1.0F);
                mButtonCompletePickup.setEnabled(true);
            } else {
                mButtonCompletePickup.setAlpha(0.5F);
                mButtonCompletePickup.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    //Click listeners
    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        // Goes to the parent activity declared for this one in the manifest instead of just
        // finishing.
        NavUtils.navigateUpFromSameTask(this);
    }

    //On click find verification code
    @OnClick(R.id.link_find_verification_code)
    void onClickFindCode() {
        boolean isPickup = true;
        String key = "FindCode";
        // The dialog is built in pickup mode and shown under the fragment tag "FindCode".
        DialogFragment findCodeDialog = FindVerificationCodeCustomDialog.newInstance(isPickup);
        findCodeDialog.show(getSupportFragmentManager(), key);
    }

    //Click on scanned list
    @OnClick(R.id.layout_tab_scanned)
    void onClickTabScanned() {
        // Switches to the scanned list with a new adapter. It colors the scanned tab green and
        // greys out the pending tab.
        if (isShowPendingJobs) {
            isShowPendingJobs = false;
            parcelAdapter = new ParcelListDpPickupAdapter(scannedTrackingIds);
            mRecyclerViewParcels.setAdapter(parcelAdapter);
            mTextScannedCount.setTextColor(getResources().getColor(R.color.positive_green));
            mViewScannedHighlight.setBackgroundColor(getResources().getColor(R.color.positive_green));
            mTextPendingCount.setTextColor(getResources().getColor(R.color.text_color_primary_grey));
            mViewPendingHighlight.setBackgroundColor(getResources().getColor(R.color.background_light_grey));
        }
    }

    //Click on pending list
    @OnClick(R.id.layout_tab_pending)
    void onClickTabPending() {
        // Mirror of the scanned tab handler: it shows the pending list and marks the pending tab
        // in red.
        if (!isShowPendingJobs) {
            isShowPendingJobs = true;
            parcelAdapter = new ParcelListDpPickupAdapter(toScanTrackingIds);
            mRecyclerViewParcels.setAdapter(parcelAdapter);
            mTextPendingCount.setTextColor(getResources().getColor(R.color.font_red));
            mViewPendingHighlight.setBackgroundColor(getResources().getColor(R.color.font_red));
            mTextScannedCount.setTextColor(getResources().getColor(R.color.text_color_primary_grey));
            mViewScannedHighlight.setBackgroundColor(getResources().getColor(R.color.background_light_grey));
        }
    }

    //Complete pickup click listener
    @OnClick(R.id.button_action_complete_pickup)
    void onClickCompletePickup() {
        // The waypoint is looked up by the id from the intent, and the raw untrimmed text is
        // passed to validation.
        Waypoint waypoint = mPresenter.getWaypointById(waypointId);
        boolean isCodeValid = mPresenter.validateVerificationCode(
                mEditVerificationCode.getText().toString(),
                waypoint);

        if (isCodeValid) {
            // A valid code still has to pass the GPS and location check before the jobs are
            // updated.
            updateJobsCheck(waypoint);
        } else {
            // setBackground takes its padding from the new drawable, so the current padding is
            // saved here and restored right after the swap.
            int paddingLeft = mEditVerificationCode.getPaddingLeft();
            int paddingTop = mEditVerificationCode.getPaddingTop();
            int paddingRight = mEditVerificationCode.getPaddingRight();
            int paddingBottom = mEditVerificationCode.getPaddingBottom();
            mEditVerificationCode.setBackground(ContextCompat.getDrawable(this, R.drawable.rounded_corner_background_white_stroke_red));
            mEditVerificationCode.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            mTextWrongCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_point_pickup);

        //Binding butterknife
        ButterKnife.bind(this);

        //Set header
        mToolbarTitle.setText(getResources().getString(R.string.activity_title_distribution_point));

        //Set the presenter
        mPresenter = new DistributionPointPickupPresenterImpl();
        //Set location manager
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mPresenter.setLocationManager(locationManager);

        //Init lists
        routeId = getIntent().getIntExtra("routeId", 0);
        waypointId = getIntent().getIntExtra("waypointId", 0);
        // Both tracking-id lists are expected in the intent, because updateTabCounters reads their
        // sizes a few lines later.
        scannedTrackingIds = getIntent().getStringArrayListExtra("scannedTrackingIds");
        toScanTrackingIds = getIntent().getStringArrayListExtra("toScanTrackingIds");
        ordersSuccess = getIntent().getParcelableArrayListExtra("ordersSuccess");

        //Init recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewParcels.setLayoutManager(layoutManager);
        // The RecyclerView is told that item changes won't change its own size, so it can skip
        // re-measuring itself.
        mRecyclerViewParcels.setHasFixedSize(true);

        //Set counters
        updateTabCounters();

        mEditVerificationCode.addTextChangedListener(textWatcher);

        // The flag is forced to true so the guard in onClickTabScanned passes. This makes the
        // scanned tab, with its adapter and colors, the first one shown.
        isShowPendingJobs = true;
        onClickTabScanned();
    }

    //Update tabs
    private void updateTabCounters() {
        // Each count string resource is used as a format pattern, with the list size as its only
        // argument.
        String scannedCount = String.format(getResources().getString(R.string.count_scanned_parcel), scannedTrackingIds.size());
        mTextScannedCount.setText(scannedCount);

        String pendingCount = String.format(getResources().getString(R.string.count_pending_parcel), toScanTrackingIds.size());
        mTextPendingCount.setText(pendingCount);
    }

    //Check the location and update jobs
    private void updateJobsCheck(final Waypoint waypoint) {
        LocationLatLng latLng = mPresenter.getMyLocation();

        boolean isLocationValid = GpsLocationUtil.isLocationValid(
                waypoint.getLatitude(),
                waypoint.getLongitude(),
                latLng
        );

        // Jobs update at once only when GPS is on and the current fix passes GpsLocationUtil's
        // check against the waypoint coordinates. Otherwise the user is asked first.
        if (mPresenter.isGpsEnabled() && isLocationValid) {
            updateJobsNow(waypoint, latLng);
        } else {
            gpsAlert(waypoint, latLng);
        }
    }

    //Update jobs now
    private void updateJobsNow(Waypoint waypoint, LocationLatLng latLng) {
        // The done overlay appears before the update call and stays visible during the delay that
        // follows.
        mLayoutPickupDone.setVisibility(View.VISIBLE);
        mPresenter.updateJobs(waypoint, latLng, ordersSuccess, routeId, waypointId, toScanTrackingIds);
        // The Handler posts to the looper of the thread that creates it, here the UI thread. After
        // 2000 ms it opens WaypointActivity with a new, cleared task, so back navigation cannot
        // return here, and finishes this activity.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                final Intent mIntent = new Intent(DistributionPointPickupActivity.this, WaypointActivity.class);
                // The waypoint id is sent as a String under a new key, while routeId stays an int
                // under its incoming key.
                mIntent.putExtra("jobUpdatedWaypointId", Integer.toString(waypointId));
                mIntent.putExtra("routeId", routeId);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(mIntent);
                finish();
            }
        }, 2000);
    }

    //Show GPS alert
    private void gpsAlert(final Waypoint waypoint, final LocationLatLng latLng) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.gps_check_title));
        builder.setMessage(getResources().getString(R.string.gps_message_on));
        builder.setPositiveButton(getResources().getString(R.string.gps_open_option),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only opens the system location settings, with request code 0; the jobs
                        // are not updated from this button.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                    }
                });
        // This button carries the positive_text label but still proceeds with the update, using
        // the same location reading that failed the check.
        builder.setNegativeButton(getResources().getString(R.string.positive_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        updateJobsNow(waypoint, latLng);
                    }
                });
        // The dialog cannot be dismissed by back press or an outside tap, so the user must pick
        // one of the two buttons.
        builder.setCancelable(false);
        builder.show();
    }
}

/*
 * Runs the signature and confirmation screen that finishes the jobs at one waypoint. On create it
 * reads its intent extras, loads the jobs and waypoint through ReceiptPresenterImpl, and fills in
 * the counts, cash amount and recipient fields. Drawing on the sign pad unlocks the agreement
 * button. Pressing it checks GPS and the location against the waypoint, optionally asks the user,
 * then builds a Pod from the screen values and shows a result banner. Two seconds later it hands
 * the Pod and the waypoint's photos to the presenter. The IReceiptView methods at the end let
 * other code move to the waypoint list, show a message or log out.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.gesture.GestureOverlayView;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.ReceiptPresenterImpl;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.PayloadUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.interfaces.IReceiptView;

public class ReceiptActivity extends BaseActivity implements IReceiptView {
    /**
     * Maps job id to a flag; renderUI counts a job only when its id is present and mapped to true.
     * getIntentBundles replaces the whole map with the intent extra.
     */
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();
    /**
     * Both lists start empty and are replaced in renderUI by what the presenter returns for
     * deliverySettingsMap. They are then passed unchanged into the Pod.
     */
    private List<Job> jobsToDeliver = new ArrayList<>();
    private List<Job> jobsToCollect = new ArrayList<>();
    /**
     * Null until renderUI loads it by waypointId. updateJobsCheck and confirmUpdate read its
     * coordinates and contact, so they rely on renderUI having run first.
     */
    private Waypoint waypoint;
    private Integer mRouteId;
    private String waypointId;
    private String recipientName;
    private String recipientId;
    private String recipientRelationship;
    /**
     * Stays false unless the isPartial extra is present. It picks the partial-success colour and
     * header only when isReservationPickup is false.
     */
    private boolean isPartial;
    private boolean isReservationPickup;
    /**
     * cheapDate and timeslotId are set only when the isReschedule extra is true. Otherwise they go
     * into the Pod as null and 0.
     */
    private String cheapDate;
    private int timeslotId;
    /**
     * Null means the extra was absent; either non-null value reveals the cash row.
     */
    private Double cod;
    private Double cashToCollect;

    private Tracker mTracker;
    /**
     * Held in a field so confirmUpdate can dismiss the same dialog it opened.
     */
    private ProgressDialog jobSyncProgressDialog;

    private ReceiptPresenterImpl mPresenter;

    /**
     * Replaced by parcelable lists from the intent when present, else left empty. The size of
     * ordersSuccess also fills the to-driver count for reservation pickups with no jobs to
     * collect.
     */
    private List<Order> ordersSuccess = new ArrayList<>();
    private List<Order> ordersFailed = new ArrayList<>();

    /**
     * Last alert shown by gpsAlert or showMessageConfirmation; each new show overwrites the
     * reference.
     */
    android.app.AlertDialog dialog;

    @Bind(R.id.app_bar) Toolbar mToolbar;
    @Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
    @Bind(R.id.toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.recycler_view_drawer) RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.linear_layout_from_driver_container) LinearLayout mLinearLayoutFromDriverContainer;
    @Bind(R.id.linear_layout_to_driver_container) LinearLayout mLinearLayoutToDriverContainer;
    @Bind(R.id.linear_layout_cash_collected_container) LinearLayout mLinearLayoutCashCollectedContainer;
    @Bind(R.id.button_agreement) LinearLayout mButtonAgreement;
    @Bind(R.id.button_clear) LinearLayout mButtonClear;
    @Bind(R.id.linear_layout_id_no) LinearLayout mLinearLayoutIdNo;
    @Bind(R.id.layout_sign_labels) RelativeLayout mLayoutSignLabels;
    @Bind(R.id.layout_content) LinearLayout layoutContent;

    @Bind(R.id.text_view_from_driver_count) EditText mFromDriverCount;
    @Bind(R.id.text_view_to_driver_count) EditText mToDriverCount;
    @Bind(R.id.text_view_cash_collected_count) TextView mCashCollectedCount;
    @Bind(R.id.text_view_receipt_recipient_name) TextView mRecipientName;
    @Bind(R.id.text_view_receipt_id_no) TextView mRecipientIdNo;
    @Bind(R.id.sign_pad) GestureOverlayView mSignPad;
    @Bind(R.id.linear_layout_delivery_complete_layout) LinearLayout mDeliveryCompleteLayout;
    @Bind(R.id.text_view_success_header) TextView mTextViewSuccessHeader;
    @Bind(R.id.text_view_success_subheader) TextView mTextViewSuccessSubheader;
    @Bind(R.id.text_sign_shipper_label) TextView mTextShipperNameLabel;

    /**
     * Tapping anywhere on the container moves focus to its count field and places the cursor after
     * the current text, so typing appends. It then asks the input method to open the soft keyboard
     * for that field.
     */
    @OnClick(R.id.linear_layout_from_driver_container) void onClickFromDriverContainer(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Receipt - Click From Driver Input");

        mFromDriverCount.requestFocusFromTouch();
        mFromDriverCount.setSelection(mFromDriverCount.getText().length());
        InputMethodManager lManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.showSoftInput(mFromDriverCount, 0);
    }

    /**
     * Same focus-and-keyboard steps as the from-driver container, for the to-driver count.
     */
    @OnClick(R.id.linear_layout_to_driver_container) void onClickToDriverContainer(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Receipt - Click To Driver Input");

        mToDriverCount.requestFocusFromTouch();
        mToDriverCount.setSelection(mToDriverCount.getText().length());
        InputMethodManager lManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        lManager.showSoftInput(mToDriverCount, 0);
    }

    @OnClick(R.id.toolbar_back_button) void onClickBack(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Receipt - Toolbar Go Back");
        // navigateUpFromSameTask goes to the parent activity declared for this one in the manifest
        // and finishes this screen.
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Cancels any fade already running before starting an animated clear. It then puts the pad,
     * clear button and agreement button back to the unsigned state, the same one hasSignature uses
     * when no gesture exists.
     */
    @OnClick(R.id.button_clear) public void onCLickClearSignPad(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Receipt - Click Clear Sign Pad");

        mSignPad.cancelClearAnimation();
        mSignPad.clear(true);
        mButtonClear.setVisibility(View.GONE);
        mSignPad.setSelected(false);
        mButtonAgreement.setSelected(false);
        mButtonAgreement.setClickable(false);
    }

    /**
     * Clicks arrive here only while the button is clickable, which hasSignature grants once a
     * gesture exists. The GPS check comes before any Pod is built.
     */
    @OnClick(R.id.button_agreement) public void onClickAgreement(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Receipt - Click Agreement Update Job");

        updateJobsCheck();
    }

    /**
     * Validates the visible count fields, then builds the Pod from the screen, waypoint and intent
     * state, shows the completion banner and schedules the sync. location is the reading taken in
     * updateJobsCheck. It may be one that failed the validity check, if the user chose to continue
     * from gpsAlert.
     */
    synchronized void confirmUpdate(LocationLatLng location) {
        if (mSignPad == null) {
            Toast.makeText(this, this.getResources().getString(R.string.message_sign_required), Toast.LENGTH_LONG).show();
        }

        else {
            // Each count field is required only while its container is shown; a hidden container
            // skips its check. An empty visible field shows a toast and returns before any dialog
            // or Pod exists.
            if (mLinearLayoutFromDriverContainer.getVisibility() == View.VISIBLE) {
                String receivedFromDriver = mFromDriverCount.getText().toString().trim();
                if (receivedFromDriver.isEmpty()) {
                    Toast.makeText(this, this.getResources().getString(R.string.message_empty_received), Toast.LENGTH_LONG).show();
                    return;
                }
            }

            if (mLinearLayoutToDriverContainer.getVisibility() == View.VISIBLE) {
                String passedToDriver = mToDriverCount.getText().toString().trim();
                if (passedToDriver.isEmpty()) {
                    Toast.makeText(this, this.getResources().getString(R.string.message_empty_passed), Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // The dialog is indeterminate and not cancellable. It is dismissed a few steps later
            // in this same call, before the delayed sync starts.
            jobSyncProgressDialog = ProgressDialog.show(this, this.getResources().getString(R.string.message_syncing_jobs), this.getResources().getString(R.string.message_syncing_please_wait), true, false);

            // Disabling the button here keeps a second press from building another Pod while this
            // one waits to be sent.
            mButtonAgreement.setClickable(false);
            mButtonAgreement.setSelected(false);

            // The to-driver count is passed before the from-driver count, and an empty field
            // becomes 0; for example, a hidden to-driver container with no text sends 0. The
            // signature is encoded into a string from the pad at this moment, so a later clear
            // does not change the Pod.
            final Pod pod = PayloadUtil.constructPodBody(
                    waypoint,
                    recipientName,
                    convertSignatureToBase64(),
                    waypoint.getContact(),
                    mRecipientIdNo.getText().toString(),
                    recipientRelationship,
                    mToDriverCount.getText().toString().trim().isEmpty() ? 0 : Integer.valueOf(mToDriverCount.getText().toString().trim()),
                    mFromDriverCount.getText().toString().trim().isEmpty() ? 0 : Integer.valueOf(mFromDriverCount.getText().toString().trim()),
                    location.getLat(), location.getLng(),
                    deliverySettingsMap, jobsToDeliver, jobsToCollect, ordersSuccess,
                    ordersFailed, cheapDate, timeslotId, null, null);

            if (jobSyncProgressDialog.isShowing()) jobSyncProgressDialog.dismiss();
            mDeliveryCompleteLayout.setVisibility(View.VISIBLE);
            mTextViewSuccessSubheader.setText(this.getResources().getString(R.string.success_label));

            // A reservation pickup always gets the plain success colour with the pickup header,
            // even if isPartial is set. Otherwise isPartial chooses between the partial and normal
            // banners.
            if (isReservationPickup) {
                mTextViewSuccessHeader.setText(this.getResources().getString(R.string.success_pickup_header));
                mDeliveryCompleteLayout.setBackgroundColor(this.getResources().getColor(R.color.delivery_success_bg));
            }
            else if (isPartial) {
                mDeliveryCompleteLayout.setBackgroundColor(this.getResources().getColor(R.color.delivery_partial_success_bg));
                mTextViewSuccessHeader.setText(this.getResources().getString(R.string.partial_success_header));
            }
            else {
                mDeliveryCompleteLayout.setBackgroundColor(this.getResources().getColor(R.color.delivery_success_bg));
                mTextViewSuccessHeader.setText(this.getResources().getString(R.string.success_header));
            }

            // The Handler uses the calling thread's looper, which is the main thread here. The
            // 2000 ms delay leaves the banner visible before updateJobs runs, and because pod is
            // final the runnable sends exactly the one built above.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    mPresenter.updateJobs(pod, waypointId, mRouteId);

                    List<Photo> photos = mPresenter.getWaypointPhotos(waypointId);

                    // Every photo stored for the waypoint is sent tagged with the Pod's commit
                    // date and the same waypoint and route ids.
                    for (Photo photoTaken : photos) {
                        mPresenter.updatePhotoJob(photoTaken, pod.getCommitDate(), waypointId, mRouteId);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Reads the current location once and uses that same reading both for the validity test and
     * for the update.
     */
    private void updateJobsCheck() {
        LocationLatLng location = mPresenter.getMyLocation();
        boolean isLocationValid = GpsLocationUtil.isLocationValid(waypoint.getLatitude(), waypoint.getLongitude(), location);

        // Skipping the prompt needs both GPS enabled and a location that GpsLocationUtil accepts
        // for this waypoint's coordinates. Failing either opens gpsAlert.
        if(mPresenter.isGPSenabled() && isLocationValid) {
            confirmUpdate(location);
        }

        else {
            gpsAlert(location);
        }
    }

    /**
     * Shows a prompt with two ways out: open the system location settings, or continue with the
     * location already read.
     */
    private void gpsAlert(final LocationLatLng location) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(this.getResources().getString(R.string.gps_check_title));
        builder.setMessage(this.getResources().getString(R.string.gps_message_on));
        builder.setPositiveButton(this.getResources().getString(R.string.gps_open_option), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Launches the system location settings screen and leaves the confirmation
                // pending.
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
            }
        });

        builder.setNegativeButton(this.getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Continues with the earlier reading even though it did not pass the check, so the
                // Pod carries that location.
                dialog.dismiss();
                confirmUpdate(location);
            }
        });

        // Not cancellable, so Back or an outside tap cannot dismiss it; only one of its two
        // buttons can.
        builder.setCancelable(false);
        dialog = builder.show();
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        // Binding must follow setContentView, because the views are found in that layout. It must
        // also precede every use of the fields below.
        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();

        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "ReceiptActivity");

        // The presenter must exist before getIntentBundles, since renderUI reads the jobs and the
        // waypoint through it.
        mPresenter = new ReceiptPresenterImpl(this);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mPresenter.setLocationManager(locationManager);

        mToolbarTitle.setText(this.getResources().getString(R.string.activity_title_receipt));
        setSupportActionBar(mToolbar);

        // syncState draws the toggle icon for the drawer's current open or closed state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer_string, R.string.close_drawer_string);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setNavigationDrawer();

        // Each motion event while drawing re-checks the pad, so the clear and agreement buttons
        // turn on as soon as a stroke exists.
        mSignPad.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
            @Override
            public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {}
            @Override
            public void onGesture(GestureOverlayView overlay, MotionEvent event) {
                hasSignature();
            }
            @Override
            public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {}
            @Override
            public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {}
        });

        // While a finger is on the pad, its parent is told not to intercept touches, so a
        // scrolling container cannot take over the stroke; ACTION_UP releases that. The mask
        // strips the pointer index from the action, and returning false lets the pad still process
        // the event itself.
        mSignPad.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.sign_pad) {
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                }

                return false;
            }
        });

        // Must come last: it reads the extras and calls renderUI, which needs the bound views and
        // the presenter set up above.
        getIntentBundles();
    }

    /**
     * Shows the drawer entries from ViewUtil's adapter in a vertical list. setHasFixedSize tells
     * RecyclerView that item changes will not resize the list itself.
     */
    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);

        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Loads the jobs and the waypoint through the presenter, then shows or fills each section from
     * the values read out of the extras.
     */
    public void renderUI() {
        jobsToDeliver = mPresenter.getJobsToDeliver(deliverySettingsMap);
        jobsToCollect = mPresenter.getJobsToCollect(deliverySettingsMap);

        waypoint = mPresenter.getWaypointById(waypointId);

        // Starts unclickable, so the agreement cannot be pressed before a signature makes
        // hasSignature enable it.
        mButtonAgreement.setClickable(false);

        mRecipientName.setText(recipientName);

        // A null or empty recipient id hides the whole id row instead of showing a blank.
        if (recipientId != null && !recipientId.isEmpty()) mRecipientIdNo.setText(recipientId);
        else {
            mLinearLayoutIdNo.setVisibility(View.GONE);
        }

        if (cod != null) {
            mLinearLayoutCashCollectedContainer.setVisibility(View.VISIBLE);
            mCashCollectedCount.setText(CustomStringUtil.getCurrencyStringWithSymbol(cod));
        }

        // Checked after cod, so when both extras are present the cash row shows cashToCollect. For
        // cod 10.0 and cashToCollect 25.0, it shows 25.0 formatted with the currency symbol.
        if (cashToCollect != null) {
            mLinearLayoutCashCollectedContainer.setVisibility(View.VISIBLE);
            mCashCollectedCount.setText(CustomStringUtil.getCurrencyStringWithSymbol(cashToCollect));
        }

        // The from-driver count is the number of jobs to deliver whose id is mapped to true. With
        // ids 1, 2 and 3 and a map of {1: true, 2: false}, it shows 1, since 2 is false and 3 is
        // missing.
        if (jobsToDeliver.size() > 0) {
            Integer count = 0;

            for (Job job : jobsToDeliver) {
                if (deliverySettingsMap.containsKey(job.getId())) {
                    if (deliverySettingsMap.get(job.getId())) ++count;
                }
            }

            mLinearLayoutFromDriverContainer.setVisibility(View.VISIBLE);
            mFromDriverCount.setText(String.valueOf(count));
        }

        // Jobs to collect are counted the same way. If there are none, a reservation pickup shows
        // the number of successful orders instead; otherwise the container stays as the layout
        // left it.
        if (jobsToCollect.size() > 0) {
            Integer count = 0;

            for (Job job : jobsToCollect) {
                if (deliverySettingsMap.containsKey(job.getId())) {
                    if (deliverySettingsMap.get(job.getId())) ++count;
                }
            }

            mLinearLayoutToDriverContainer.setVisibility(View.VISIBLE);
            mToDriverCount.setText(String.valueOf(count));
        }

        else if (isReservationPickup) {
            mLinearLayoutToDriverContainer.setVisibility(View.VISIBLE);
            mToDriverCount.setText(String.valueOf(ordersSuccess.size()));
        }

        // Reservation pickups get a fixed-height pad and the sign labels, with the shipper label
        // showing the recipient name.
        if (isReservationPickup) {
            // applyDimension returns pixels. For example, 400 dp at density 2.0 gives 800 px.
            int heightInPx = (int) TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 400, this.getResources()
                            .getDisplayMetrics());

            // Full width and the computed pixel height replace whatever size the layout gave the
            // pad.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    heightInPx);

            mSignPad.setLayoutParams(params);

            mLayoutSignLabels.setVisibility(View.VISIBLE);
            mTextShipperNameLabel.setText(recipientName);
        }
    }

    /**
     * Reads every value the screen needs from the launching intent, then renders.
     */
    public void getIntentBundles() {
        Bundle bundle = getIntent().getExtras();
        // Read with get and toString, so the extra may be passed as a number or a string.
        waypointId = bundle.get("waypointId").toString();
        // getInt returns 0 when routeId is absent.
        mRouteId = bundle.getInt("routeId");
        recipientName = bundle.getString("recipientName");
        recipientId = bundle.getString("recipientId");
        recipientRelationship = bundle.getString("recipientRelationship");
        deliverySettingsMap = (Map<Long, Boolean>) bundle.getSerializable("deliverySettingsMap");
        String scanType = bundle.getString("scanType", "");

        // A missing scanType reads as an empty string, which matches neither pickup value, so the
        // screen is treated as a non-reservation flow.
        isReservationPickup = scanType.equals(ScanValues.PICKUP_SCAN.toString()) || scanType.equals(ScanValues.PICKUP_DP_SCAN.toString());

        if (bundle.get("isPartial") != null) isPartial = bundle.getBoolean("isPartial");

        // getBoolean is false when isReschedule is absent, leaving cheapDate null and timeslotId
        // 0.
        if (bundle.getBoolean("isReschedule")) {
            cheapDate = bundle.getString("cheapDate");
            timeslotId = bundle.getInt("timeslotId", 0);
        }

        // Testing get against null keeps an absent amount as null rather than the 0.0 that
        // getDouble would return, so no cash row appears for it.
        if (bundle.get("cod") != null) cod = bundle.getDouble("cod");
        if (bundle.get("cashToCollect") != null) cashToCollect = bundle.getDouble("cashToCollect");
        // Without these keys the empty lists from the field initialisers remain.
        if (bundle.containsKey("ordersSuccess"))  ordersSuccess = bundle.getParcelableArrayList("ordersSuccess");
        if (bundle.containsKey("ordersFailed")) ordersFailed = bundle.getParcelableArrayList("ordersFailed");

        this.renderUI();
    }

    /**
     * A gesture on the pad sets the selected state, shows the clear button and makes the agreement
     * button pressable. No gesture turns all of them back off.
     */
    public void hasSignature() {
        if (mSignPad.getGesture() != null) {
            mSignPad.setSelected(true);
            mButtonClear.setVisibility(View.VISIBLE);
            mButtonAgreement.setSelected(true);
            mButtonAgreement.setClickable(true);
        } else {
            mSignPad.setSelected(false);
            mButtonClear.setVisibility(View.GONE);
            mButtonAgreement.setSelected(false);
            mButtonAgreement.setClickable(false);
        }
    }

    /**
     * The presenter encodes whatever is drawn on the pad at the moment of the call.
     */
    public String convertSignatureToBase64() {
        return mPresenter.toBase64(mSignPad);
    }

    @Override
    public void navigateToWaypointList(Pod jobUpdateData, final Long waypointId) {
        Intent mIntent = new Intent(ReceiptActivity.this, WaypointActivity.class);
        Bundle bundle = getIntent().getExtras();
        mIntent.putExtra("jobUpdatedWaypointId", String.valueOf(waypointId));
        mIntent.putExtra("routeId", mRouteId);
        mIntent.putExtras(bundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(mIntent);
        finish();
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ReceiptActivity.this);
                    builder.setTitle(ReceiptActivity.this.getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(ReceiptActivity.this.getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton(ReceiptActivity.this.getResources().getString(R.string.negative_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {}
                    });

                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The presenter is resumed, or paused, before the base class runs its own lifecycle step.
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter is shut down first, then the drawer list reference is dropped and the
        // bound fields are cleared. Any later read of a bound field finds null.
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Receipt - Logout");

        Intent intent = new Intent(ReceiptActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // The dialog comes from ViewUtil on the calling thread; only showing it is posted to the
        // UI thread.
        final android.app.AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}

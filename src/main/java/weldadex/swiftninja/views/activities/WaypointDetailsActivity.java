/*
 * Shows one waypoint of a route — name, contact, address, timeslot, comments, cash-on-delivery
 * total and lists of pickup and delivery jobs — and sends the driver on to scanning, failure
 * reporting, navigation, calling or texting. onCreate reads waypointId and routeId from the
 * intent, binds views, creates a WaypointDetailsPresenterImpl and loads the Waypoint and its jobs
 * through it. renderUI then splits transaction jobs into mPickupJobs and mDeliveryJobs and sizes
 * the two non-scrolling lists inside the ScrollView. The click handlers branch on mWaypoint and
 * mJobs and start other activities with waypointId and routeId extras. Photos travel to
 * PhotoGalleryActivity and come back through onActivityResult, which updates the local list, the
 * presenter's store and the badge.
 */
package weldadex.swiftninja.views.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NavUtils;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.CallToActions;
import weldadex.swiftninja.enums.DistributionPointType;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.JobType;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.WaypointDetailsPresenterImpl;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.FabricUtil;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.utils.WaypointListUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.WaypointDetailsAdapter;
import weldadex.swiftninja.views.dialogs.CallReminderCustomDialog;
import weldadex.swiftninja.views.dialogs.ParcelRecipientCustomDialog;
import weldadex.swiftninja.views.interfaces.IWaypointDetailsView;

/**
 * Serves as the view for WaypointDetailsPresenterImpl and as listener for the parcel-recipient and
 * call-reminder dialogs. The presenter calls back into the public IWaypointDetailsView methods
 * further down.
 */
public class WaypointDetailsActivity extends BaseActivity
        implements IWaypointDetailsView, ParcelRecipientCustomDialog.ParcelRecipientDialogListener, CallReminderCustomDialog.CallReminderCustomDialogListener {

    /**
     * Request code used when opening the app's system settings screen. onActivityResult has no
     * case for it, so that screen's result leads to no action here.
     */
    private static final int ACTIVITY_CODE_PERMISSION = 4;

    @Bind(R.id.text_view_customer_name)
    TextView mCustomerName;
    @Bind(R.id.text_view_customer_address)
    TextView mCustomerAddress;
    @Bind(R.id.text_view_customer_timeslot)
    TextView mCustomerTimeslot;
    @Bind(R.id.text_view_customer_comments)
    TextView mCustomerComments;
    @Bind(R.id.text_view_approx_volume)
    TextView mCustomerApproxVolume;
    @Bind(R.id.text_view_contact)
    TextView mCustomerContact;
    @Bind(R.id.text_view_locked_status_bar)
    TextView mTextViewLockedStatusBar;
    @Bind(R.id.camera_photo_badge)
    TextView mTextViewPhotoBadge;
    @Bind(R.id.linear_layout_to_collect_container)
    LinearLayout mLinearLayoutToCollectContainer;
    @Bind(R.id.linear_layout_to_deliver_container)
    LinearLayout mLinearLayoutToDeliverContainer;
    @Bind(R.id.linear_layout_reservation_to_collect_container)
    LinearLayout mLinearLayoutReservationToCollectContainer;
    @Bind(R.id.linear_layout_action_buttons)
    LinearLayout mLinearLayoutActionButtons;
    @Bind(R.id.action_separator)
    LinearLayout mActionSeparator;
    @Bind(R.id.linear_layout_locked_job)
    LinearLayout mLinearLayoutLockedJob;
    /**
     * Root of the content area. getContentView returns it, and it anchors every Snackbar shown by
     * showSnackbar.
     */
    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;
    @Bind(R.id.list_view_to_collect)
    ListView mListViewToCollect;
    @Bind(R.id.list_view_to_deliver)
    ListView mListViewToDeliver;
    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_capture_photo_layout)
    FrameLayout mLayoutCapturePhoto;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.linear_layout_cod_container)
    LinearLayout mCodContainer;
    @Bind(R.id.text_view_cash_collected)
    TextView mCashCollected;
    @Bind(R.id.collection_counter_integer)
    TextView mCollectionCount;
    @Bind(R.id.delivery_counter_integer)
    TextView mDeliveryCount;
    @Bind(R.id.scroll)
    ScrollView mScrollView;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    /**
     * Filled once at bind time and not cleared by unbind, so these fields stay usable in callbacks
     * that arrive after onDestroy.
     */
    @BindColor(R.color.positive_green)
    int resColorGreen;
    @BindString(R.string.dialog_message_reservation_completed_before)
    String resStringDialogMessageReservationCompleted;
    @BindString(R.string.positive_text)
    String resStringDialogOkButton;
    @BindString(R.string.text_deliver_between)
    String resStringDeliverBetween;
    @BindString(R.string.text_pickup_between)
    String resStringPickupBetween;
    @BindString(R.string.snack_bar_num_photo_attached)
    String resStringNumPhotoAttached;
    @BindString(R.string.close_drawer_string)
    String resStringClose;
    @BindString(R.string.text_error_open_camera)
    String resStringErrorOpenCamera;
    @BindString(R.string.message_storage_permission_not_granted)
    String resStringPermissionNotGranted;
    @BindString(R.string.title_permission_not_granted)
    String resStringPermissionNotGrantedTitle;
    @BindString(R.string.title_found_duplicate_waypoints)
    String resStringTitleDuplicateWaypoints;
    @BindString(R.string.message_found_duplicate_waypoints)
    String resStringMessageDuplicateWaypoints;
    @BindString(R.string.message_found_duplicate_routes)
    String resStringMessageDuplicateRoutes;
    @BindString(R.string.message_invalid_waypoint_lat_long)
    String resStringMessageInvalidLatLong;

    /**
     * Created lazily by showRouteSyncDialog and reused; dismissRouteSyncDialog only hides it and
     * never drops the reference.
     */
    private ProgressDialog routeSyncProgressDialog;
    private WaypointDetailsPresenterImpl mPresenter;
    private Tracker mTracker;
    /**
     * Both ids come from intent extras and default to 0 when the extra is missing. Code that
     * passes them to Bundle.putInt unboxes the Integer.
     */
    private Integer waypointId;
    private Integer routeId;
    /**
     * Request code for PhotoGalleryActivity; onActivityResult matches it to read back the photo
     * list.
     */
    private static final int REQUEST_PHOTO_GALLERY = 2;
    private static final int REQUEST_CODE_PERMISSION = 3;
    /**
     * Replaced in onCreate by the waypoint's own job list. The empty default remains only when no
     * waypoint is found.
     */
    private List<Job> mJobs = new ArrayList<>();
    /**
     * renderUI appends transaction jobs to these two lists by mode. They then back the adapters of
     * the collect and deliver lists.
     */
    private List<Job> mPickupJobs = new ArrayList<>();
    private List<Job> mDeliveryJobs = new ArrayList<>();
    /**
     * Maps job id to false for every job. It is filled in onClickProblem and handed to
     * FailureReasonActivity as a Serializable extra.
     */
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();
    /**
     * Lock status fetched by the first job's id. A non-null value enables the "see location" jump,
     * and isLocked makes renderUI hide the action buttons.
     */
    private LockedJob lockedJob;
    private Waypoint mWaypoint;
    /**
     * Photos attached to this waypoint, loaded from the presenter in onCreate and replaced or
     * trimmed by the gallery result.
     */
    private List<Photo> photos = new ArrayList<>();
    private Snackbar mApiSnackbar;
    /**
     * Holds the most recent message-confirmation dialog, assigned when showMessageConfirmation
     * shows it.
     */
    AlertDialog dialog;

    @OnClick(R.id.text_view_see_location)
    void onClickSeeLocation() {
        if (lockedJob != null) {
            Intent intent = new Intent(this, WaypointDetailsActivity.class);
            // The waypoint id object is turned into an int through its decimal text, so an id of
            // 1234 becomes 1234. A value outside the int range would throw NumberFormatException.
            intent.putExtra("waypointId", Integer.parseInt(String.valueOf(lockedJob.getWaypointId())));
            intent.putExtra("routeId", routeId);
            finish();
            startActivity(intent);
        }
    }

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Waypoint Details - Toolbar Go Back");
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NavUtils.navigateUpTo(this, upIntent);
    }

    @OnClick(R.id.toolbar_capture_photo_layout)
    void onClickCapturePhoto() {
        Intent mIntent = new Intent(this, PhotoGalleryActivity.class);
        mIntent.putExtra("waypointId", waypointId);
        mIntent.putParcelableArrayListExtra("photos", new ArrayList<>(photos));
        startActivityForResult(mIntent, REQUEST_PHOTO_GALLERY);
    }

    private void showPermissionRequiredDialog() {
        // The dialog cannot be cancelled. Its only button opens this package's application-details
        // settings screen, where the user can grant storage access by hand.
        String message = resStringPermissionNotGranted;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringPermissionNotGrantedTitle)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", getPackageName(), null);
                        i.setData(uri);
                        startActivityForResult(i, ACTIVITY_CODE_PERMISSION);
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * From API 23 on, this asks for WRITE_EXTERNAL_STORAGE when it has not been granted and
     * returns false; the answer arrives in onRequestPermissionsResult. Below API 23 permissions
     * come with installation, so it returns true.
     */
    private boolean initStoragePermissionCheck() {
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
                hasPermission = false;
            }
        }
        return hasPermission;
    }

    /**
     * Returns true only when storage permission is granted. Because onRequestPermissionsResult
     * calls it, a request made here leads back to that handler, and the cycle continues until the
     * permission is granted or the rationale flag turns false.
     */
    private boolean storagePermissionCheck() {
        boolean hasPermission = true;
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_PERMISSION);
            } else {
                // Permission permanently denied: send the user to the app settings
                showPermissionRequiredDialog();
            }
            hasPermission = false;

        }
        return hasPermission;
    }

    @OnClick(R.id.button_proceed)
    void onClickProceed(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Waypoint Details - Click Proceed");

        if (mWaypoint.getHasDeliveryAndPickup() != null && mWaypoint.getHasDeliveryAndPickup()) {
            // Sums orders-to-scan over pickup-mode jobs only and skips null counts. Pickup jobs
            // with 2 and null plus a delivery job with 5 give 2, so PickupScanActivity opens.
            int toScanOrderCount = 0;
            for (Job job : mJobs) {
                if (job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString()) && job.getOrdersToScanCount() != null)
                    toScanOrderCount += job.getOrdersToScanCount();
            }

            if (toScanOrderCount > 0) {
                Intent nextIntent = new Intent(this, PickupScanActivity.class);
                nextIntent.putExtra("scanType", ScanValues.PICKUP_SCAN.toString());
                nextIntent.putExtra("recipientName", mWaypoint.getName());
                nextIntent.putExtra("waypointId", waypointId);
                nextIntent.putExtra("routeId", routeId);
                startActivity(nextIntent);
            } else {
                Intent nextIntent = new Intent(this, PickupManagementActivity.class);
                nextIntent.putExtra("scanType", ScanValues.PICKUP_SCAN.toString());
                nextIntent.putExtra("recipientName", mWaypoint.getName());
                nextIntent.putExtra("waypointId", waypointId);
                nextIntent.putExtra("routeId", routeId);
                startActivity(nextIntent);
            }
        } else if (mWaypoint.getDistributionPointId() != null) {
            if (mPresenter.hasPickup(mJobs)) {
                // The type is compared with equals, which is case-sensitive, while the job type
                // and mode checks elsewhere use equalsIgnoreCase.
                if (mWaypoint.getDistributionPointType() != null && mWaypoint.getDistributionPointType().equals(DistributionPointType.NINJA_BOX.toString())) {
                    Intent nextIntent = new Intent(this, PickupManagementActivity.class);
                    nextIntent.putExtra("scanType", ScanValues.PICKUP_DP_SCAN.toString());
                    nextIntent.putExtra("recipientName", ViewUtil.getDistributionPointDisplayName(mWaypoint));
                    nextIntent.putExtra("waypointId", waypointId);
                    nextIntent.putExtra("routeId", routeId);
                    startActivity(nextIntent);
                } else {
                    Intent nextIntent = new Intent(this, PickupScanActivity.class);
                    nextIntent.putExtra("scanType", ScanValues.PICKUP_DP_SCAN.toString());
                    nextIntent.putExtra("recipientName", ViewUtil.getDistributionPointDisplayName(mWaypoint));
                    nextIntent.putExtra("waypointId", waypointId);
                    nextIntent.putExtra("routeId", routeId);
                    startActivity(nextIntent);
                }
            } else {
                // A distribution point with no pickup jobs goes straight to the drop-off scan. No
                // recipientName extra is passed in this case.
                Intent nextIntent = new Intent(this, ScanActivity.class);
                nextIntent.putExtra("scanType", ScanValues.DROP_OFF_SCAN.toString());
                nextIntent.putExtra("routeId", routeId);
                nextIntent.putExtra("waypointId", waypointId);
                startActivity(nextIntent);
            }
        } else if (mPresenter.hasPickup(mJobs)) {
            // Only the first job decides whether this is a reservation.
            boolean isReservation = mJobs.get(0).getType().equals(JobType.RESERVATION.toString());

            // Reservations the presenter reports as already handled get an information dialog, and
            // no screen is opened.
            if (isReservation && mPresenter.nonPendingJobWithOdpOrders(mJobs)) {
                showReservationCompletedBeforeDialog();
            } else {
                int toScanOrderCount = 0;
                boolean isCopOrder = false;

                // Unlike the combined branch above, only the first job's count is used here, not a
                // sum over all pickup jobs.
                if (mJobs.get(0) != null && mJobs.get(0).getOrdersToScanCount() != null)
                    toScanOrderCount = mJobs.get(0).getOrdersToScanCount();

                // The order counts as cash-only when the first order of the first job has the
                // CASH_COLLECT_WITHOUT_PARCEL call to action; the loop stops at the first match.
                if (!mJobs.get(0).getOrders().isEmpty()) {
                    Order order = mJobs.get(0).getOrders().get(0);
                    for (CallToAction callToAction : order.getCall_to_actions()) {
                        if (callToAction.getName().equals(CallToActions.CASH_COLLECT_WITHOUT_PARCEL.toString())) {
                            isCopOrder = true;
                            break;
                        }
                    }
                }

                // Orders waiting to be scanned take precedence over cash collection, so a
                // cash-only order that still has parcels to scan goes to PickupScanActivity.
                if (toScanOrderCount > 0) {
                    Intent nextIntent = new Intent(this, PickupScanActivity.class);
                    nextIntent.putExtra("scanType", ScanValues.PICKUP_SCAN.toString());
                    nextIntent.putExtra("recipientName", mWaypoint.getName());
                    nextIntent.putExtra("waypointId", waypointId);
                    nextIntent.putExtra("routeId", routeId);
                    startActivity(nextIntent);
                } else if (isCopOrder) {
                    Intent nextIntent = new Intent(this, CashToCollectActivity.class);
                    nextIntent.putExtra("scanType", ScanValues.PICKUP_SCAN.toString());
                    nextIntent.putExtra("recipientName", mWaypoint.getName());
                    nextIntent.putExtra("waypointId", waypointId);
                    nextIntent.putExtra("routeId", routeId);
                    startActivity(nextIntent);
                } else {
                    Intent nextIntent = new Intent(this, PickupManagementActivity.class);
                    nextIntent.putExtra("scanType", ScanValues.PICKUP_SCAN.toString());
                    nextIntent.putExtra("recipientName", mWaypoint.getName());
                    nextIntent.putExtra("waypointId", waypointId);
                    nextIntent.putExtra("routeId", routeId);
                    startActivity(nextIntent);
                }
            }
        } else {
            // With no pickup at all the driver moves on to delivery settings. The ids go through
            // Bundle.putInt, which unboxes the Integer fields.
            Intent mIntent = new Intent(this, DeliverySettingsActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("waypointId", waypointId);
            bundle.putString("recipientName", mWaypoint.getName());
            bundle.putInt("routeId", routeId);

            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
    }

    /**
     * A null button listener still closes the dialog, because AlertDialog buttons dismiss it by
     * default.
     */
    private void showReservationCompletedBeforeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resStringDialogMessageReservationCompleted).setPositiveButton(resStringDialogOkButton, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @OnClick(R.id.button_gps)
    void onClickGps(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Waypoint Details - Click Gps");

        Intent intent = mPresenter.getNaviAppsIntent(mWaypoint.getName(), mWaypoint.getLatitude(), mWaypoint.getLongitude());

        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, getResources().getString(R.string.Maps_App_not_found), Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.button_call)
    void onClickCall(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Waypoint Details - Click Call");
        initiateCall();
    }

    @OnClick(R.id.button_msg)
    void onClickSms(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Waypoint Details - Click Sms");

        if (mWaypoint.getContact() != null) {
            String phone = mWaypoint.getContact();
            phone = CustomStringUtil.getPhoneNumber(phone);

            if (phone == null) {
                Toast.makeText(this, getResources().getString(R.string.msg_sms_error_invalid_number), Toast.LENGTH_LONG).show();
            } else {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                    sendIntent.setData(Uri.parse("sms:" + phone));
                    sendIntent.putExtra("sms_body", getResources().getString(R.string.msg_sms_body));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Error sending text", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_sms_error), Toast.LENGTH_LONG).show();
        }
    }

    @OnClick(R.id.button_problem)
    void onClickProblem(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(this.mTracker, "Action", "Waypoint Details - Click Problem");

        // The tracking id stays empty unless the first job is not a reservation and has at least
        // one order.
        String trackingId = "";
        boolean isReservation = mJobs.get(0).getType().equalsIgnoreCase(JobType.RESERVATION.toString());

        if (!mJobs.isEmpty()) {
            // Reservations carry no tracking id. Other jobs use the first order of the first job,
            // if it has one.
            trackingId = isReservation || mJobs.get(0).getOrders().isEmpty() ? "" : mJobs.get(0).getOrders().get(0).getTrackingId();
        }

        // Resets every job's flag to false on each click; a duplicate job id simply overwrites the
        // same key.
        for (Job job : mJobs) {
            deliverySettingsMap.put(job.getId(), false);
        }

        if (isReservation && mPresenter.nonPendingJobWithOdpOrders(mJobs)) {
            showReservationCompletedBeforeDialog();
        } else if (!mPresenter.callAttempted(waypointId)) {
            showCallReminderDialog();
        } else if (!isReservation && mWaypoint.getDistributionPointId() != null) {
            Intent problemIntent = new Intent(this, DistributionPointFailureReasonActivity.class);
            String waypointName = mWaypoint.getName();
            HashMap<String, String> trackingIdsNamesMap = new HashMap<>();
            List<Order> unscannedJobs = new ArrayList<>();

            // Takes only the first order of each delivery job that has orders. Tracking ids that
            // repeat collapse to one key in the map, but every order stays in unscannedJobs.
            for (Job job : mDeliveryJobs) {
                if (job.getOrders().isEmpty())
                    continue;
                Order order = job.getOrders().get(0);
                trackingIdsNamesMap.put(order.getTrackingId(), waypointName);
                unscannedJobs.add(order);
            }

            problemIntent.putExtra("trackingIdsNamesMap", trackingIdsNamesMap);
            problemIntent.putExtra("isWaypointFail", true);
            problemIntent.putExtra("routeId", routeId);
            problemIntent.putExtra("waypointId", waypointId);
            problemIntent.putParcelableArrayListExtra("unscannedJobs", new ArrayList<>(unscannedJobs));
            startActivity(problemIntent);
        } else {
            Intent problemIntent = new Intent(this, FailureReasonActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isReservation", isReservation);
            bundle.putInt("routeId", routeId);
            bundle.putInt("waypointId", waypointId);
            bundle.putString("recipientName", mWaypoint.getName());
            bundle.putSerializable("deliverySettingsMap", (Serializable) deliverySettingsMap);
            // The cast needs mJobs to be an ArrayList at run time, or it throws
            // ClassCastException.
            bundle.putParcelableArrayList("jobs", (ArrayList<Job>) mJobs);
            bundle.putString("trackingId", trackingId);
            problemIntent.putExtras(bundle);
            startActivity(problemIntent);
        }
    }

    /**
     * Passes the contact number, or an empty string when there is none, as "contactNo".
     * setCancelable(false) keeps back presses and outside touches from dismissing the reminder.
     */
    private void showCallReminderDialog() {
        Bundle bundle = new Bundle();

        if (mWaypoint.getContact() != null) {
            bundle.putString("contactNo", mWaypoint.getContact());
        } else {
            bundle.putString("contactNo", "");
        }

        DialogFragment callReminderDialog = new CallReminderCustomDialog();
        callReminderDialog.setArguments(bundle);
        callReminderDialog.show(getSupportFragmentManager(), "callReminder");
        callReminderDialog.setCancelable(false);
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waypoint_details);
        ButterKnife.bind(this);
        mLayoutCapturePhoto.setVisibility(View.VISIBLE);

        // Get tracker.
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(this.mTracker, "WaypointDetailsActivity");

        // getIntExtra returns 0 when the extra is missing, and the presenter then looks up
        // waypoint 0.
        waypointId = getIntent().getIntExtra("waypointId", 0);
        routeId = getIntent().getIntExtra("routeId", 0);

        FabricUtil.setLog("last_viewed_waypoint_id", waypointId);

        NVDriverApplication.getObjectGraphPresenters().inject(this);
        mPresenter = new WaypointDetailsPresenterImpl(this);
        mWaypoint = mPresenter.getWaypointById(waypointId);

        if (mWaypoint == null) {
            onClickBack();
        } else {
            mJobs = mWaypoint.getJobs();
            // The lock status is keyed on the first job's id, so this line needs the waypoint to
            // have at least one job.
            lockedJob = mPresenter.getWaypointLockStatus(mJobs.get(0).getId());

            // The title is the waypoint_title string, a space and the id, for example "<title>
            // 42".
            mToolbarTitle.setText(getResources().getString(R.string.waypoint_title) + " " + waypointId);

            setSupportActionBar(mToolbar);

            //setup drawer
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                    this,
                    mDrawerLayout,
                    mToolbar,
                    R.string.open_drawer_string,
                    R.string.close_drawer_string
            );
            // The toggle links the toolbar's navigation icon to the drawer; syncState makes the
            // icon match the drawer's current open or closed state.
            mDrawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.syncState();
            setNavigationDrawer();

            renderUI();
            // Scrolls back to the top after renderUI has resized the embedded lists, which can
            // move the content.
            mScrollView.smoothScrollTo(0, 0);
            mPresenter.setWaypointSettings(this.waypointId);

            photos = mPresenter.getPhotosFromWaypoint(waypointId);
            updateImageTakenBadge();
        }
    }

    /**
     * The text is set even while hidden. With 3 photos the badge is visible and reads "3"; with
     * none it is GONE.
     */
    private void updateImageTakenBadge() {
        if (photos.isEmpty())
            mTextViewPhotoBadge.setVisibility(View.GONE);
        else
            mTextViewPhotoBadge.setVisibility(View.VISIBLE);
        mTextViewPhotoBadge.setText(photos.size() + "");
    }

    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        // setHasFixedSize tells the RecyclerView that adapter changes do not change its own size,
        // so it skips relayout for them.
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }


    /**
     * Fills the header, lock state, comments, timeslot, job lists and cash-on-delivery total. The
     * job split appends to mPickupJobs and mDeliveryJobs, which start empty from field
     * initialization.
     */
    public void renderUI() {
        // A locked job hides the action buttons and separator and shows the lock bar, whose
        // message carries the locked job's waypoint id.
        if (lockedJob != null && lockedJob.getIsLocked()) {
            mLinearLayoutActionButtons.setVisibility(View.GONE);
            mActionSeparator.setVisibility(View.GONE);
            mLinearLayoutLockedJob.setVisibility(View.VISIBLE);

            String waypointLockedStatusMessage = String.format(getResources().getString(R.string.text_view_location_lock_status), lockedJob.getWaypointId().toString());

            mTextViewLockedStatusBar.setText(waypointLockedStatusMessage);
        } else {
            mLinearLayoutActionButtons.setVisibility(View.VISIBLE);
            mActionSeparator.setVisibility(View.VISIBLE);
            mLinearLayoutLockedJob.setVisibility(View.GONE);
        }

        //Display waypoint details:
        if (mWaypoint.getDistributionPointId() != null) {
            mCustomerName.setText(ViewUtil.getDistributionPointDisplayName(mWaypoint));
        } else {
            mCustomerName.setText(mWaypoint.getName());
        }

        if (mWaypoint.getContact() != null) {
            mCustomerContact.setText(mWaypoint.getContact());
        } else {
            // A missing contact hides the row; nothing in this class makes it visible again.
            mCustomerContact.setVisibility(View.GONE);
        }

        mCustomerAddress.setText(WaypointListUtil.joinWaypointAddress(mWaypoint));

        //Clear UI elements
        mLinearLayoutToCollectContainer.setVisibility(View.GONE);
        mLinearLayoutToDeliverContainer.setVisibility(View.GONE);

        String timeslot = mPresenter.getTimeslot(mWaypoint);
        mCustomerTimeslot.setCompoundDrawablesWithIntrinsicBounds(mPresenter.getIcon(mWaypoint), 0, 0, 0);

        if (!mJobs.isEmpty()) {
            Job firstJob = mJobs.get(0);
            // Reservations take their comments and approximate volume from the job. Other jobs use
            // the instruction of the first order, and their comments view is hidden when the job
            // has no orders.
            if (firstJob.getType().equalsIgnoreCase(JobType.RESERVATION.toString())) {
                String comments = firstJob.getComments();
                String approxVolume = firstJob.getApproxVolume();

                if (comments != null)
                    mCustomerComments.setText(comments);
                else
                    mCustomerComments.setVisibility(View.GONE);

                // The approximate volume is shown only when present; otherwise the view keeps its
                // visibility from the layout.
                if (approxVolume != null) {
                    mCustomerApproxVolume.setText(String.format(getResources().getString(R.string.text_approx_volume), approxVolume));
                    mCustomerApproxVolume.setVisibility(View.VISIBLE);
                }

                mLinearLayoutReservationToCollectContainer.setVisibility(View.VISIBLE);

            } else {
                if (!firstJob.getOrders().isEmpty()) {
                    Order firstOrder = firstJob.getOrders().get(0);
                    if (firstOrder.getInstruction() != null)
                        mCustomerComments.setText(firstOrder.getInstruction());
                } else {
                    mCustomerComments.setVisibility(View.GONE);
                }

                mLinearLayoutReservationToCollectContainer.setVisibility(View.GONE);
            }

            //Render Time slot display
            if (firstJob.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                mCustomerTimeslot.setText(resStringPickupBetween + " " + timeslot);
            } else {
                mCustomerTimeslot.setText(resStringDeliverBetween + " " + timeslot);
            }
        }

        boolean hasCod = false;
        double cod = 0d;

        // Check to Pickup and Dropoff jobs
        for (Job job : mJobs) {
            if (job.getType().equalsIgnoreCase(JobType.TRANSACTION.toString())) {
                if (job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                    mDeliveryJobs.add(job);
                } else if (job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
                    mPickupJobs.add(job);
                }

                // Cash is summed over orders of PENDING jobs only. Two pending orders with 10.5
                // and 4.5 give 15.0, and orders of completed jobs are skipped.
                if (job.getStatus().equalsIgnoreCase(StatusValue.PENDING.toString())) {
                    for (Order order : job.getOrders()) {
                        if (order.getCod() != null) {
                            hasCod = true;
                            cod += order.getCod();
                        }
                    }
                }
            }
        }

        // Render Delivery Orders
        if (mDeliveryJobs.size() > 0) {
            // Render Container
            mDeliveryCount.setText(String.valueOf(mDeliveryJobs.size()));
            if (mLinearLayoutToDeliverContainer.getVisibility() != View.VISIBLE) {
                mLinearLayoutToDeliverContainer.setVisibility(View.VISIBLE);
            }

            // The list is sized after its container is made visible and its adapter is set,
            // because the height calculation reads the adapter.
            renderToDeliverList();
        } else {
            if (mLinearLayoutToDeliverContainer.getVisibility() != View.GONE) {
                mLinearLayoutToDeliverContainer.setVisibility(View.GONE);
            }
        }

        // Render Pickup Orders
        if (mPickupJobs.size() > 0) {
            // Render Container
            mCollectionCount.setText(String.valueOf(mPickupJobs.size()));
            if (mLinearLayoutToCollectContainer.getVisibility() != View.VISIBLE) {
                mLinearLayoutToCollectContainer.setVisibility(View.VISIBLE);
            }

            renderToCollectList();
        } else {
            if (mLinearLayoutToCollectContainer.getVisibility() != View.GONE) {
                mLinearLayoutToCollectContainer.setVisibility(View.GONE);
            }
        }

        // The cash container is shown only when some pending order has a cash-on-delivery value;
        // this method never hides it.
        if (hasCod) {
            mCodContainer.setVisibility(View.VISIBLE);
            mCashCollected.setText(CustomStringUtil.getCurrencyStringWithSymbol(cod));
        }
    }

    public void renderToCollectList() {
        // Builds a new adapter over mPickupJobs on every call, then sets the list to full height
        // so the outer ScrollView does all the scrolling.
        WaypointDetailsAdapter adapter = new WaypointDetailsAdapter(this, mPickupJobs);
        mListViewToCollect.setAdapter(adapter);
        setListViewHeightBasedOnChildren(mListViewToCollect);
    }

    public void renderToDeliverList() {
        WaypointDetailsAdapter adapter = new WaypointDetailsAdapter(this, mDeliveryJobs);
        mListViewToDeliver.setAdapter(adapter);
        setListViewHeightBasedOnChildren(mListViewToDeliver);
    }

    /**
     * A ListView inside a ScrollView does not scroll well by itself, so the list is given the
     * summed height of all rows plus the dividers between them. With 3 rows of 100 px and a 2 px
     * divider, the height becomes 300 + 2 × 2 = 304.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;

        // The width comes from the list's current width (0 before layout). In UNSPECIFIED mode it
        // only serves as a hint to the rows.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
                View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // The previous row view is passed back as convertView, so the adapter may reuse one
            // view to measure every row.
            view = listAdapter.getView(i, view, listView);
            // The first row is given layout params with WRAP_CONTENT height, so a row inflated
            // without a parent still has params when it is measured; later rows reuse that view or
            // come with their own.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    public void showMessageConfirmation(final Message message) {
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(WaypointDetailsActivity.this);
                    builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

                    builder.setNegativeButton(getResources().getString(R.string.negative_text), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION: {
                if (storagePermissionCheck())
                    onClickCapturePhoto();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_PHOTO_GALLERY:
                if (resultCode == RESULT_OK) {
                    mPresenter.clearPhotosForWaypoint(waypointId);
                    photos = data.getParcelableArrayListExtra("photos");
                    showSnackbar(String.format(resStringNumPhotoAttached, photos.size()));
                    mPresenter.addPhotosToWaypoint(photos, waypointId);
                    updateImageTakenBadge();
                } else if (resultCode == RESULT_CANCELED && data != null) {
                    List<Photo> newPhotos = data.getParcelableArrayListExtra("photos");
                    List<Photo> toRemovePhotos = new ArrayList<>();

                    for (Photo oldPhoto : photos) {
                        boolean isPhotoDeleted = true;
                        for (Photo newPhoto : newPhotos) {
                            if (newPhoto.getPath().equals(oldPhoto.getPath())) {
                                isPhotoDeleted = false;
                            }
                        }
                        if (isPhotoDeleted)
                            toRemovePhotos.add(oldPhoto);
                    }
                    // toRemovePhotos holds the very instances taken from photos, so removeAll
                    // finds them even if Photo keeps the default equals.
                    photos.removeAll(toRemovePhotos);
                    updateImageTakenBadge();
                }
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards lifecycle events to the presenter so its own resume and pause work follows the
        // activity.
        this.mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.mPresenter.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter is torn down before the views are unbound, and super.onDestroy runs last.
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void navigateToLogout() {
        // NEW_TASK together with CLEAR_TASK empties the current task, so the login screen becomes
        // the only activity left.
        Intent intent = new Intent(WaypointDetailsActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // The dialog is built on the calling thread and shown on the UI thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Returns true only when the SIM reports READY, and false when the telephony service is not
     * available.
     */
    private boolean isTelephonyEnabled() {
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null)
            return tm.getSimState() == TelephonyManager.SIM_STATE_READY;

        return false;
    }

    @Override
    public void initiateCall() {
        updateWaypointSetting();
        if (mWaypoint.getContact() != null) {
            String phone = mWaypoint.getContact();
            phone = CustomStringUtil.getPhoneNumber(phone);

            if (phone == null) {
                Toast.makeText(this, getResources().getString(R.string.msg_call_error_invalid_number), Toast.LENGTH_LONG).show();
            } else if (!isTelephonyEnabled()) {
                Toast.makeText(this, getResources().getString(R.string.telephony_string_cannot_call), Toast.LENGTH_LONG).show();
            } else {
                try {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + phone));
                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(callIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Error calling", Toast.LENGTH_LONG).show();
                }
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_call_error), Toast.LENGTH_LONG).show();
        }
    }

    public void updateWaypointSetting() {
        mPresenter.updateWaypointCallAttempt(this.waypointId);
    }

    @Override
    public void showRouteSyncDialog() {
        // Keeps a single indeterminate, non-cancellable progress dialog; a second call while it is
        // showing does nothing.
        if (routeSyncProgressDialog == null || !routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading_message), true, false);
        }
    }

    @Override
    public void dismissRouteSyncDialog() {
        if (routeSyncProgressDialog != null && routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog.dismiss();
        }
    }

    @Override
    public void showMessageDialog(int messageResource) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getResources().getString(messageResource)).setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void proceedWithHyperlocalReservation() {
        Intent nextIntent = new Intent(this, HyperlocalPickUpActivity.class);
        nextIntent.putExtra("waypointId", waypointId);
        nextIntent.putExtra("routeId", routeId);
        nextIntent.putExtra("scanType", ScanValues.PICKUP_SCAN.toString());
        nextIntent.putExtra("recipientName", mWaypoint.getName());
        startActivity(nextIntent);
    }

    @Override
    public void foundDuplicateWaypointsDialog(Long duplicateRouteId, Long duplicateWaypointId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageDuplicateWaypoints, duplicateWaypointId, duplicateRouteId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void foundDuplicateRoutesDialog(Long duplicateRouteId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageDuplicateRoutes, duplicateRouteId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void invalidWaypointsLatLongDialog(Long waypointId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageInvalidLatLong, waypointId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.positive_text), null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    public void showSnackbar(String msg) {
        // Any Snackbar already shown is dismissed first, so only one is visible. 5000 is passed as
        // a custom duration in milliseconds, and the Close action dismisses it early.
        hideSnackbar();
        mApiSnackbar = Snackbar
                .make(layoutContent, msg, 5000)
                .setAction(resStringClose, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideSnackbar();
                    }
                })
                .setActionTextColor(resColorGreen);
        mApiSnackbar.show();
    }


    public void hideSnackbar() {
        if (mApiSnackbar != null && mApiSnackbar.isShown())
            mApiSnackbar.dismiss();
    }

}

/*
 * Runs the pickup screen for one waypoint. onCreate reads route and waypoint ids from the
 * launching intent and takes scanned and to-scan orders from NVDriverApplication's shared holders.
 * It then asks PickupManagementPresenterImpl for the waypoint and five order groups, each shown in
 * a collapsible card whose adapter shares the activity's lists. Tapping an item opens a
 * sub-activity for result; onActivityResult merges the returned order into the matching list,
 * marks it completed and recomputes the processed count that enables proceed. scannedStampIds goes
 * to every sub-activity so stamps already used are known. Proceed then walks through the
 * distribution point, delivery settings, cash and charge dialogs, and finally recipient details or
 * a failed-job update.
 */
package weldadex.swiftninja.views.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.DistributionPointType;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.PickupManagementPresenterImpl;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.views.adapters.AddStampParcelAdapter;
import weldadex.swiftninja.views.adapters.CreatedParcelAdapter;
import weldadex.swiftninja.views.adapters.ExpectedParcelAdapter;
import weldadex.swiftninja.views.adapters.ToRetrieveAndStampParcelAdapter;
import weldadex.swiftninja.views.adapters.ToRetrieveParcelAdapter;
import weldadex.swiftninja.views.dialogs.AcknowledgeAdditionalChargeCustomDialog;
import weldadex.swiftninja.views.dialogs.CallReminderCustomDialog;
import weldadex.swiftninja.views.dialogs.CashToCollectReminderCustomDialog;
import weldadex.swiftninja.views.dialogs.IncompleteEntryCustomDialog;
import weldadex.swiftninja.views.interfaces.IPickupManagementView;

/**
 * Receives item clicks from all five adapters and answer callbacks from the four dialogs. Through
 * IPickupManagementView it also gets navigateToWaypointList once a job update finishes.
 */
public class PickupManagementActivity extends BaseActivity implements
        AddStampParcelAdapter.OnItemClickListener,
        ExpectedParcelAdapter.OnItemClickListener,
        CreatedParcelAdapter.OnItemClickListener,
        ToRetrieveParcelAdapter.OnItemClickListener,
        ToRetrieveAndStampParcelAdapter.OnItemClickListener,
        CashToCollectReminderCustomDialog.CollectCashListener,
        AcknowledgeAdditionalChargeCustomDialog.AcknowledgeListener,
        CallReminderCustomDialog.CallReminderCustomDialogListener,
        IncompleteEntryCustomDialog.IncompleteEntryListener,
        IPickupManagementView {

    /**
     * Request codes tell results apart in onActivityResult. gpsAlert's settings request uses 0,
     * which matches no branch there, so returning from settings changes nothing.
     */
    public static final int REQUEST_CODE_ORDER_CREATE = 1;
    public static final int REQUEST_CODE_ORDER_FAILURE = 2;
    public static final int REQUEST_CODE_ORDER_REWEIGH = 3;
    public static final int REQUEST_CODE_SCAN_MORE = 4;
    public static final int REQUEST_CODE_RETRIEVE_PARCEL = 5;
    public static final int REQUEST_CODE_RETRIEVE_AND_STAMP_PARCEL = 6;
    /**
     * Alpha values for the proceed button. It starts at the dimmed value and switches to full only
     * in allowToContinue.
     */
    public static final float VALUE_ALPHA_DIMMED_VIEW = 0.3f;
    public static final float VALUE_ALPHA_FULL_VIEW = 1.0f;

    /**
     * Set only by onClickProceedDialog. It makes the next onClickProceed skip the incomplete-entry
     * check, and nothing resets it afterwards.
     */
    private boolean isConfirmedForFailure = false;
    /**
     * Taken from the presenter in onCreate. When true, proceed is enabled immediately, and
     * onClickProceed warns about to-scan orders that still have no failure reason.
     */
    private boolean allowOptional;
    private int routeId;
    private int waypointId;
    /**
     * May be null. It is added to the create and reweigh bundles only when present, so those
     * screens must handle the key being absent.
     */
    private Long reservationId;
    /**
     * Also passed to the add-stamp adapter. It decides whether tapping an add-stamp item opens the
     * reweigh screen or only shows a notice.
     */
    private boolean isReservationJobPending = false; //boolean value set if there are reservation jobs with pending status.
    private Waypoint waypoint;
    private PickupManagementPresenterImpl mPresenter;

    /**
     * Replaced wholesale from NVDriverApplication in onCreate and after a scan-more result, not
     * merged. Code holding the old list reference does not see the new one.
     */
    private List<Order> scannedOrders = new ArrayList<>();
	/**
	 * Filled only from the launching intent. It is used as the success set for delivery settings,
	 * where scannedOrders itself is not included.
	 */
	private List<Order> scannedOrdersWithOrder = new ArrayList<>();
    /**
     * Each group has a full list and a Completed list holding the same Order objects. A Completed
     * list grows only in onActivityResult, through remove-then-add, so an order appears there at
     * most once however often it is edited.
     */
    private List<Order> addStampOrders = new ArrayList<>();
    private List<Order> toScanOrders = new ArrayList<>();
    private List<Order> addStampCompletedOrders = new ArrayList<>();
    private List<Order> expectedOrders = new ArrayList<>();
    /**
     * createdStagingOrders comes from the presenter, while createdOrders holds parcels created in
     * this session. pickupCompleted keeps only created orders not contained in the staging list.
     */
    private List<Order> createdStagingOrders = new ArrayList<>();
    private List<Order> createdOrders = new ArrayList<>();
    private List<Order> toRetrieveOrders = new ArrayList<>();
    private List<Order> toRetrieveCompletedOrders = new ArrayList<>();
    private List<Order> toRetrieveAndStampOrders = new ArrayList<>();
    private List<Order> toRetrieveAndStampCompletedOrders = new ArrayList<>();

    /**
     * Stamp ids already in use at this waypoint. The list is sent to the create, reweigh,
     * retrieve-and-stamp and scan screens and updated whenever a returned order changes its stamp.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();

    //Adapters
    private AddStampParcelAdapter addStampParcelAdapter;
    /**
     * Each adapter wraps the activity's own list objects, so a list changed in place followed by
     * notifyDataSetChanged is enough to refresh its panel.
     */
    private ExpectedParcelAdapter expectedParcelAdapter;
    private CreatedParcelAdapter createdParcelAdapter;
    private ToRetrieveParcelAdapter toRetrieveParcelAdapter;
    private ToRetrieveAndStampParcelAdapter toRetrieveAndStampParcelAdapter;

    //Panel view expansion flag
    private boolean isExpandedPanelAddStamp;
    /**
     * These flags start false and are flipped on every header tap. The first tap therefore always
     * takes the expand branch.
     */
    private boolean isExpandedPanelExpectedParcel;
    private boolean isExpandedPanelCreatedParcel;
    private boolean isExpandedPanelToRetrieve;
    private boolean isExpandedPanelToRetrieveAndStamp;

    /**
     * Maps job id to success for DeliverySettingsActivity. Entries are added on each proceed
     * through that branch, and the map is never cleared.
     */
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();

    /**
     * These view fields are package-private so the binder in the same package can assign them in
     * bind and null them in unbind.
     */
    @Bind(R.id.app_bar_extending_activity)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title_extending_activity)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_button_proceed_extending_activity)
    Button mToolbarButtonProceed;

    @Bind(R.id.text_parcel_scanned_count)
    TextView textParcelScannedCount;

    @Bind(R.id.text_parcel_processed_count)
    TextView textParcelProcessedCount;
    @Bind(R.id.text_parcel_created_count)
    TextView textParcelCreatedCount;
    @Bind(R.id.text_reminder_process_orders_to_continue)
    TextView textReminderProcessOrdersToContinue;
    @Bind(R.id.text_header_no_parcels_to_process)
    TextView textHeaderNoParcels;
    @Bind(R.id.text_body_no_parcels_to_process)
    TextView textBodyNoParcels;
    @Bind(R.id.layout_view_location_done_redirect)
    LinearLayout mLayoutLocationDone;

    @Bind(R.id.text_parcel_to_add_stamp)
    TextView textCountParcelToAddStamp;
    @Bind(R.id.text_parcel_expected_parcel)
    TextView textCountParcelExpected;
    @Bind(R.id.text_parcel_created_parcel)
    TextView textCountParcelCreated;
    @Bind(R.id.text_parcel_to_retrieve)
    TextView textCountParcelToRetrieve;
    @Bind(R.id.text_parcel_to_retrieve_and_stamp)
    TextView textCountParcelToRetrieveAndStamp;
    @Bind(R.id.text_location_done)
    TextView textLocationDone;

    @Bind(R.id.image_view_expand_add_stamp)
    ImageView imageViewExpandAddStamp;
    @Bind(R.id.image_view_expand_expected_parcel)
    ImageView imageViewExpandExpectedParcel;
    @Bind(R.id.image_view_expand_created_parcel)
    ImageView imageViewExpandCreatedParcel;
    @Bind(R.id.image_view_expand_to_retrieve)
    ImageView imageViewExpandToRetrieve;
    @Bind(R.id.image_view_expand_to_retrieve_and_stamp)
    ImageView imageViewExpandToRetrieveAndStamp;

    @Bind(R.id.card_view_add_stamp)
    CardView cardViewPanelAddStamp;
    @Bind(R.id.card_view_expected_parcel)
    CardView cardViewPanelExpectedParcel;
    @Bind(R.id.card_view_created_parcel)
    CardView cardViewPanelCreatedParcel;
    @Bind(R.id.card_view_to_retrieve)
    CardView cardViewPanelToRetrieve;
    @Bind(R.id.card_view_to_retrieve_and_stamp)
    CardView cardViewPanelToRetrieveAndStamp;

    @Bind(R.id.list_parcels_add_stamp)
    RecyclerView recyclerViewParcelAddStamp;
    @Bind(R.id.list_parcels_expected_parcel)
    RecyclerView recyclerViewParcelExpected;
    @Bind(R.id.list_parcels_created_parcel)
    RecyclerView recyclerViewParcelCreated;
    @Bind(R.id.list_parcels_to_retrieve)
    RecyclerView recyclerViewParcelToRetrieve;
    @Bind(R.id.list_parcels_to_retrieve_and_stamp)
    RecyclerView recyclerViewParcelToRetrieveAndStamp;
    
    @Bind(R.id.layout_panel_add_stamp)
    RelativeLayout layoutPanelAddStampParcel;
    @Bind(R.id.layout_panel_expected_parcel)
    RelativeLayout layoutPanelExpectedParcel;
    @Bind(R.id.layout_panel_expected_parcel_info)
    RelativeLayout layoutPanelExpectedParcelInfo;
    @Bind(R.id.layout_panel_to_retrieve)
    RelativeLayout layoutPanelToRetrieve;
    @Bind(R.id.layout_panel_to_retrieve_and_stamp)
    RelativeLayout layoutPanelToRetrieveAndStamp;
  
    @Bind(R.id.image_view_add_stamp)
    ImageView imageIconAddStamp;
    @Bind(R.id.image_view_expected_parcel)
    ImageView imageIconExpectedParcel;
    @Bind(R.id.image_view_to_retrieve)
    ImageView imageIconToRetrieve;
    @Bind(R.id.image_view_to_retrieve_and_stamp)
    ImageView imageIconToRetrieveAndStamp;

    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;

    // Cached color values
    @BindColor(R.color.background_pink)
    int resColorPink;
    /**
     * Colors are cached at bind time. Pink marks unfinished work, light green a finished count,
     * dark green a finished panel, and brown the failed overlay.
     */
    @BindColor(R.color.icon_yellow_bg)
    int resColorYellow;
    @BindColor(R.color.text_color_primary)
    int resColorWhite;
    @BindColor(R.color.bg_green)
    int resColorLightGreen;
    @BindColor(R.color.bg_dark_green)
    int resColorDarkGreen;
    @BindColor(R.color.background_brown)
    int resColorBrown;


    //Cached Drawables
    @BindDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp)
    Drawable resDrawableArrowDown;
    @BindDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp)
    Drawable resDrawableArrowUp;
    @BindDrawable(R.drawable.ic_done_white_24dp)
    Drawable resDrawableDone;

    @BindDrawable(R.drawable.rounded_corner_background_mustard)
    Drawable resDrawableRoundedCornerOrange;
    @BindDrawable(R.drawable.rounded_corner_background_gray)
    Drawable resDrawableRoundedCornerGrey;


    //Cached Strings
    @BindString(R.string.text_activity_title_pickups)
    String resStringTitlePickups;
    /**
     * Two-value pattern formatted as processed then total in updateProcessedParcels.
     */
    @BindString(R.string.count_of_total)
    String resStringCountOfParcels;
    @BindString(R.string.text_count_parcel_to_add_stamp)
    String resStringCountParcelToAddStamp;
    @BindString(R.string.text_count_parcel_expected)
    String resStringCountParcelExpected;
    @BindString(R.string.text_count_parcel_created)
    String resStringCountParcelCreated;
    @BindString(R.string.text_count_parcel_to_retrieve)
    String resStringCountParcelToRetrieve;
    @BindString(R.string.text_count_parcel_to_retrieve_and_stamp)
    String resStringCountParcelToRetrieveAndStamp;
    @BindString(R.string.continue_text)
    String resStringContinue;
    @BindString(R.string.dialog_message_reservation_completed_before)
    String resStringDialogMessageReservationCompleted;
    @BindString(R.string.positive_text)
    String resStringDialogOkButton;
    @BindString(R.string.text_location_done)
    String resStringLocationDone;
    @BindString(R.string.text_location_success)
    String resStringLocationSuccess;


    /**
     * BaseActivity takes the content container from here. The result is only non-null between
     * ButterKnife.bind and unbind.
     */
    @Override
    protected View getContentView() {
        return layoutContent;
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes navigateUpTo go back to an existing parent instance and finish
     * the activities above it, instead of stacking a new parent.
     */
    @OnClick(R.id.toolbar_button_back_extending_activity)
    void onClickBack() {
        Intent intent = NavUtils.getParentActivityIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NavUtils.navigateUpTo(this, intent);
    }

    /**
     * Reached from the toolbar once allowToContinue has enabled it, and again from
     * onClickProceedDialog. The checks run in order: a distribution point waypoint with a ninja
     * box type completes at once, and one with scans opens its scan page. Otherwise delivery jobs
     * go to delivery settings. Everything else passes through the incomplete-entry warning and the
     * cash dialogs.
     */
    @OnClick(R.id.toolbar_button_proceed_extending_activity)
    void onClickProceed() {
        if (waypoint.getDistributionPointId() != null) {
            // The type is stored as a string and compared with the enum's toString. A distribution
            // point that is not a ninja box and has no scans falls through to the general flow
            // below.
            if (waypoint.getDistributionPointType() != null && waypoint.getDistributionPointType().equals(DistributionPointType.NINJA_BOX.toString())) {
                pickupCompletedNinjaBox();
                return;
            } else if (scannedOrders.size() > 0) {
                //Open scanpage if user has scanned orders
                Intent mIntent = new Intent(this, DistributionPointPickupActivity.class);
                // The scan page receives the scanned tracking ids and the still-expected tracking
                // ids as separate lists, plus the scanned orders themselves.
                mIntent.putExtra("routeId", routeId);
                mIntent.putExtra("waypointId", waypointId);

                List<String> scannedTrackingIds = new ArrayList<>();
                List<String> toScanTrackingIds = new ArrayList<>();
                for (Order so : scannedOrders) {
                    scannedTrackingIds.add(so.getTrackingId());
                }

                for (Order tso : expectedOrders) {
                    toScanTrackingIds.add(tso.getTrackingId());
                }

                mIntent.putStringArrayListExtra("scannedTrackingIds", (ArrayList) scannedTrackingIds);
                mIntent.putStringArrayListExtra("toScanTrackingIds", (ArrayList) toScanTrackingIds);
                mIntent.putParcelableArrayListExtra("ordersSuccess", (ArrayList<Order>) scannedOrders);
                startActivity(mIntent);
                // The return keeps the delivery or cash flow from starting on top of the scan
                // page.
                return;
            }
        }

        //If has order jobs, show delivery settings
        if (mPresenter.hasDeliveryJobs(waypoint)) {
            // Update delivery settings list based on orders
            List<Order> ordersSuccess = new ArrayList<>();
            // Success here is the orders scanned together with an order plus the stamped orders
            // that are finished, and every still-expected order counts as failed.
            ordersSuccess.addAll(scannedOrdersWithOrder);
            ordersSuccess.addAll(addStampCompletedOrders);

            List<Order> ordersFailed = new ArrayList<>();
            ordersFailed.addAll(expectedOrders);

            // Failed jobs are written first and successful jobs second, so a job with both kinds
            // of order ends up true. Example: job 7 has expected order A and scanned order B; the
            // map goes {7:false} and then {7:true}.
            for (Order order : ordersFailed) {
                if (order.getJob() != null) {
                    deliverySettingsMap.put(order.getJob().getId(), false);
                }
            }
            for (Order order : ordersSuccess) {
                // Successful orders are resolved to jobs through the presenter, while failed
                // orders use order.getJob() directly and are skipped when that is null.
                Job job = mPresenter.getJobFromOrderId(order);
                if (job != null) {
                    deliverySettingsMap.put(job.getId(), true);
                }
            }

            Intent mIntent = new Intent(this, DeliverySettingsActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("waypointId", waypointId);
            bundle.putString("recipientName", waypoint.getName());
            bundle.putInt("routeId", routeId);
            // Always sent as true from this screen.
            bundle.putBoolean("isExchange", true);
            bundle.putParcelableArrayList("ordersSuccess", new ArrayList<Order>(ordersSuccess));
            bundle.putParcelableArrayList("ordersFailed", new ArrayList<Order>(ordersFailed));
            // The cast works because the field is a HashMap, which implements Serializable.
            bundle.putSerializable("deliverySettingsMap", (Serializable) deliverySettingsMap);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        } else {
            // alert message if to scan orders still available if there is at least 1 incomplete entry.
            if (allowOptional && !isConfirmedForFailure) {
                // Counts to-scan orders whose failure reason is null or empty. Example: 3 to-scan
                // orders with one reason filled gives counter 2, and the dialog is built with 2.
                Integer counter = 0;
                for (Order order : toScanOrders) {
                    if (order.getFailureReason() == null || order.getFailureReason().isEmpty()) {
                        counter++;
                    }
                }

                if (counter > 0) {
                    IncompleteEntryCustomDialog dialog = IncompleteEntryCustomDialog.newInstance(counter);
                    dialog.show(getSupportFragmentManager(), "IncompleteEntryCustomDialog");
                    // Stops here. If the driver confirms in the dialog, onClickProceedDialog sets
                    // isConfirmedForFailure and re-enters this method, which then skips this
                    // block.
                    return;
                }
            }

            // With no created and no add-stamp orders there is nothing to charge, so the flow goes
            // straight to the charge-acknowledge stage.
            if (createdOrders.isEmpty() && addStampOrders.isEmpty()) {
                collectCashFromShipperDialog();
            } else {
                // CashToCollect total
                double totalCost = 0.0;

                // Total cash to collect is the created-parcel cost (newly created measured against
                // staging) plus the add-stamp additional cost. Only a positive total shows the
                // cash dialog, whose completePickUp callback resumes at
                // collectCashFromShipperDialog.
                totalCost += mPresenter.toCollectNewlyCreatedOrdersCost(createdOrders, createdStagingOrders);
                totalCost += mPresenter.toCollectAdditionalCost(addStampOrders);

                if (totalCost > 0) {
                    String dialogTag = "collectCash";
                    CashToCollectReminderCustomDialog dialog = CashToCollectReminderCustomDialog.newInstance(totalCost);
                    dialog.show(getSupportFragmentManager(), dialogTag);
                } else {
                    collectCashFromShipperDialog();
                }
            }
        }
    }

    /**
     * Second stage before completion. When add-stamp orders exist and the presenter reports a
     * nonzero additional cost, negative included, the acknowledge dialog is shown and its
     * onClickAcknowledge goes on to pickupCompleted. Otherwise completion happens directly.
     */
    private void collectCashFromShipperDialog() {
        if (!addStampOrders.isEmpty()) {
        	double additionalCostToAcknowledge = mPresenter.toAcknowledgeAdditionalCost(addStampOrders);

            if(additionalCostToAcknowledge != 0) {
                AcknowledgeAdditionalChargeCustomDialog dialog = AcknowledgeAdditionalChargeCustomDialog.newInstance(additionalCostToAcknowledge);
                dialog.show(getSupportFragmentManager(), "AcknowledgeAdditionalChargeCustomDialog");
            } else {
                pickupCompleted();
            }
        } else {
            pickupCompleted();
        }
    }

    @OnClick(R.id.layout_button_create_parcel)
    void onClickCreateParcel() {
        // A null order opens the create screen in create mode. onCreatedParcelItemClick passes an
        // existing order for editing instead.
        startOrderCreateProcessingActivity(null);
    }

    @OnClick(R.id.layout_button_scan_more_parcel)
    void onClickScanMoreParcel() {
        // The orders travel through NVDriverApplication's static holders rather than the bundle.
        // onActivityResult reads them back from there under REQUEST_CODE_SCAN_MORE.
        Intent pickupScanIntent = new Intent(this, PickupScanActivity.class);
        Bundle bundle = getIntent().getExtras();
        // The launching intent's extras are reused, so routeId and waypointId go along, with the
        // current stamp list added.
        bundle.putStringArrayList("scannedStampIds", scannedStampIds);
        NVDriverApplication.setScannedOrdersData(scannedOrders);
        NVDriverApplication.setToScanOrdersData(toScanOrders);
        pickupScanIntent.putExtras(bundle);
        startActivityForResult(pickupScanIntent, REQUEST_CODE_SCAN_MORE);
    }

    @OnClick(R.id.layout_panel_add_stamp)
    void onClickPanelAddStamp() {
        // All five panel handlers follow the same pattern: hide or show the list, swap the arrow
        // icon, then flip the flag. The flag is flipped after the views change, so it always
        // describes the state just applied.
        if (isExpandedPanelAddStamp) {
            recyclerViewParcelAddStamp.setVisibility(View.GONE);
            imageViewExpandAddStamp.setImageDrawable(resDrawableArrowDown);
        } else {
            recyclerViewParcelAddStamp.setVisibility(View.VISIBLE);
            imageViewExpandAddStamp.setImageDrawable(resDrawableArrowUp);
        }
        isExpandedPanelAddStamp = !isExpandedPanelAddStamp;
    }

    @OnClick(R.id.layout_panel_expected_parcel)
    void onClickPanelExpectedParcel() {
        // The expected panel also toggles its info layout together with the list.
        if (isExpandedPanelExpectedParcel) {
            recyclerViewParcelExpected.setVisibility(View.GONE);
            layoutPanelExpectedParcelInfo.setVisibility(View.GONE);
            imageViewExpandExpectedParcel.setImageDrawable(resDrawableArrowDown);
        } else {
            recyclerViewParcelExpected.setVisibility(View.VISIBLE);
            layoutPanelExpectedParcelInfo.setVisibility(View.VISIBLE);
            imageViewExpandExpectedParcel.setImageDrawable(resDrawableArrowUp);
        }
        isExpandedPanelExpectedParcel = !isExpandedPanelExpectedParcel;
    }

    @OnClick(R.id.layout_panel_created_parcel)
    void onClickPanelCreatedParcel() {
        if (isExpandedPanelCreatedParcel) {
            recyclerViewParcelCreated.setVisibility(View.GONE);
            imageViewExpandCreatedParcel.setImageDrawable(resDrawableArrowDown);
        } else {
            recyclerViewParcelCreated.setVisibility(View.VISIBLE);
            imageViewExpandCreatedParcel.setImageDrawable(resDrawableArrowUp);
        }
        isExpandedPanelCreatedParcel = !isExpandedPanelCreatedParcel;
    }

    @OnClick(R.id.layout_panel_to_retrieve)
    void onClickPanelToRetrieve() {
        if (isExpandedPanelToRetrieve) {
            recyclerViewParcelToRetrieve.setVisibility(View.GONE);
            imageViewExpandToRetrieve.setImageDrawable(resDrawableArrowDown);
        } else {
            recyclerViewParcelToRetrieve.setVisibility(View.VISIBLE);
            imageViewExpandToRetrieve.setImageDrawable(resDrawableArrowUp);
        }
        isExpandedPanelToRetrieve = !isExpandedPanelToRetrieve;
    }

    @OnClick(R.id.layout_panel_to_retrieve_and_stamp)
    void onClickPanelToRetrieveAndStamp() {
        if (isExpandedPanelToRetrieveAndStamp) {
            recyclerViewParcelToRetrieveAndStamp.setVisibility(View.GONE);
            imageViewExpandToRetrieveAndStamp.setImageDrawable(resDrawableArrowDown);
        } else {
            recyclerViewParcelToRetrieveAndStamp.setVisibility(View.VISIBLE);
            imageViewExpandToRetrieveAndStamp.setImageDrawable(resDrawableArrowUp);
        }
        isExpandedPanelToRetrieveAndStamp = !isExpandedPanelToRetrieveAndStamp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here. ButterKnife.bind must follow setContentView before any field is
        // used, and the presenter gets its LocationManager before any query. All lists are filled
        // and merged before the adapters are created around them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_management);
        ButterKnife.bind(this);

        mToolbarTitle.setText(resStringTitlePickups);
        setSupportActionBar(mToolbar);

        // Proceed starts disabled and dimmed. Only allowToContinue enables it, either here when
        // optional orders are allowed or from updateProcessedParcels.
        mToolbarButtonProceed.setText(resStringContinue);
        mToolbarButtonProceed.setBackground(resDrawableRoundedCornerGrey);
        mToolbarButtonProceed.setAlpha(VALUE_ALPHA_DIMMED_VIEW);
        mToolbarButtonProceed.setEnabled(false);

        mPresenter = new PickupManagementPresenterImpl(this);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mPresenter.setLocationManager(locationManager);

        // A missing extra gives 0, and that id is then passed to getWaypointById unchanged.
        routeId = getIntent().getIntExtra("routeId", 0);
        waypointId = getIntent().getIntExtra("waypointId", 0);

        // The shared holder is used only when it has data; otherwise the field keeps its empty
        // list.
        if (NVDriverApplication.hasToScanOrdersData()) {
            toScanOrders = NVDriverApplication.getToScanOrdersData();
        }

        if (NVDriverApplication.hasScannedOrdersData()) {
            scannedOrders = NVDriverApplication.getScannedOrdersData();
        }

        if (getIntent().hasExtra("scannedOrdersWithOrder")) {
            scannedOrdersWithOrder = getIntent().getParcelableArrayListExtra("scannedOrdersWithOrder");
        }

        // The waypoint is dereferenced in many places afterwards without a null check, so the id
        // must resolve.
        waypoint = mPresenter.getWaypointById(waypointId);
        reservationId = mPresenter.getReservationJobId(waypoint);

        addStampOrders = mPresenter.getToReweighOrders(waypoint);
        // Expected orders are the waypoint's orders the presenter finds missing from
        // scannedOrders. To-scan orders are merged into them below.
        expectedOrders = mPresenter.getMissingOrders(waypoint, scannedOrders);
        toRetrieveOrders = mPresenter.getToRetrieveOrders(waypoint);
        toRetrieveAndStampOrders = mPresenter.getToRetrieveAndStampOrders(waypoint);
        createdStagingOrders = mPresenter.getToDisplayStagingOrders(waypoint);
        isReservationJobPending = mPresenter.isReservationJobPending(waypoint);
        allowOptional = mPresenter.isAllowedToContinue(waypoint);

        if (allowOptional) {
            allowToContinue();
        }

        // Collect stamp ids already used by created and add stamp orders
        scannedStampIds.clear();

        // Just before this, the field's current list is cleared. If the intent carries stamp ids,
        // the field is then replaced by that list, and the stamps of staging and add-stamp orders
        // are appended with no duplicate check.
        if (getIntent().hasExtra("scannedStampIds")) {
            scannedStampIds = getIntent().getStringArrayListExtra("scannedStampIds");
        }

        for (Order order : createdStagingOrders) {
            if (order.getStampId() != null && !order.getStampId().isEmpty()) {
                scannedStampIds.add(order.getStampId());
            }
        }
        for (Order order : addStampOrders) {
            if (order.getStampId() != null && !order.getStampId().isEmpty()) {
                scannedStampIds.add(order.getStampId());
            }
        }

        // The presenter's removeNormalOrders filters to-scan orders only when the waypoint is not
        // a distribution point.
        if (waypoint.getDistributionPointId() == null) {
            toScanOrders = mPresenter.removeNormalOrders(toScanOrders);
        }

        // Adds each to-scan order whose id is not already expected, comparing with equals on the
        // id values. Example: expected ids {1,2} and to-scan ids {2,3} give expected {1,2,3}.
        for (Order order : toScanOrders) {
            boolean exists = false;
            for (Order eOrder : expectedOrders) {
                if (order.getId().equals(eOrder.getId())) {
                    exists = true;
                    break;
                }
            }
            if (exists == false) {
                expectedOrders.add(order);
            }
        }

        textParcelScannedCount.setText(String.valueOf(scannedOrders.size()));
        // Runs before the adapters exist because it reads only list sizes and the presenter's
        // count.
        updateProcessedParcels();

        renderAddStampParcelList();
        updateAddStampParcels();

        renderExpectedParcelList();
        updateExpectedParcels();

        renderCreatedParcelList();
        updateCreatedParcels();

        renderToRetrieveParcelList();
        updateToRetrieveParcels();

        renderToRetrieveAndStampParcelList();
        updateToRetrieveAndStampParcels();
    }

    /**
     * Every render method sets a linear layout manager, fixed size and no nested scrolling, so the
     * list scrolls with the outer screen. Each adapter is given the activity's list objects by
     * reference.
     */
    private void renderAddStampParcelList() {
        RecyclerView.LayoutManager mLayoutManagerAddStamp = new LinearLayoutManager(this);
        recyclerViewParcelAddStamp.setLayoutManager(mLayoutManagerAddStamp);
        recyclerViewParcelAddStamp.setHasFixedSize(true);
        recyclerViewParcelAddStamp.setNestedScrollingEnabled(false);
        // The add-stamp adapter also receives the pending-reservation flag.
        addStampParcelAdapter = new AddStampParcelAdapter(this, addStampOrders, addStampCompletedOrders, this, isReservationJobPending);
        recyclerViewParcelAddStamp.setAdapter(addStampParcelAdapter);
    }

    private void renderExpectedParcelList() {
        RecyclerView.LayoutManager mLayoutManagerExpected = new LinearLayoutManager(this);
        recyclerViewParcelExpected.setLayoutManager(mLayoutManagerExpected);
        recyclerViewParcelExpected.setHasFixedSize(true);
        recyclerViewParcelExpected.setNestedScrollingEnabled(false);
        // Only the expected adapter gets no completed list; its done state comes from the
        // presenter's count of processed expected orders.
        expectedParcelAdapter = new ExpectedParcelAdapter(this, expectedOrders, this);
        recyclerViewParcelExpected.setAdapter(expectedParcelAdapter);
    }

    private void renderCreatedParcelList() {
        RecyclerView.LayoutManager mLayoutManagerCreated = new LinearLayoutManager(this);
        recyclerViewParcelCreated.setLayoutManager(mLayoutManagerCreated);
        recyclerViewParcelCreated.setHasFixedSize(true);
        recyclerViewParcelCreated.setNestedScrollingEnabled(false);
        createdParcelAdapter = new CreatedParcelAdapter(this, createdStagingOrders, createdOrders, this);
        recyclerViewParcelCreated.setAdapter(createdParcelAdapter);
    }
    
    private void renderToRetrieveParcelList() {
        RecyclerView.LayoutManager mLayoutManagerRetrieve = new LinearLayoutManager(this);
        recyclerViewParcelToRetrieve.setLayoutManager(mLayoutManagerRetrieve);
        recyclerViewParcelToRetrieve.setHasFixedSize(true);
        recyclerViewParcelToRetrieve.setNestedScrollingEnabled(false);
        toRetrieveParcelAdapter = new ToRetrieveParcelAdapter(this, toRetrieveOrders, toRetrieveCompletedOrders, this);
        recyclerViewParcelToRetrieve.setAdapter(toRetrieveParcelAdapter);
    }

    private void renderToRetrieveAndStampParcelList() {
        RecyclerView.LayoutManager mLayoutManagerRetrieveAndStamp = new LinearLayoutManager(this);
        recyclerViewParcelToRetrieveAndStamp.setLayoutManager(mLayoutManagerRetrieveAndStamp);
        recyclerViewParcelToRetrieveAndStamp.setHasFixedSize(true);
        recyclerViewParcelToRetrieveAndStamp.setNestedScrollingEnabled(false);
        toRetrieveAndStampParcelAdapter = new ToRetrieveAndStampParcelAdapter(this, toRetrieveAndStampOrders, toRetrieveAndStampCompletedOrders, this);
        recyclerViewParcelToRetrieveAndStamp.setAdapter(toRetrieveAndStampParcelAdapter);
    }

    @Override
    public void onStart() {
        // The presenter is notified before the superclass on both start and stop.
        mPresenter.onStart();
        super.onStart();
    }

    @Override
    public void onStop() {
        mPresenter.onStop();
        super.onStop();
    }

    private void updateAddStampParcels() {
        // The count shows all add-stamp orders, not the remaining ones. The card is hidden when
        // the list is empty.
        textCountParcelToAddStamp.setText(String.format(resStringCountParcelToAddStamp, addStampOrders.size()));

        if (addStampOrders.isEmpty()) {
            cardViewPanelAddStamp.setVisibility(View.GONE);
        } else {
            cardViewPanelAddStamp.setVisibility(View.VISIBLE);
        }

        // The panel turns dark green with a done icon when every order is completed, which is also
        // true when both lists are empty. Nothing here reverts that color.
        if (addStampCompletedOrders.size() == addStampOrders.size()) {
            layoutPanelAddStampParcel.setBackgroundColor(resColorDarkGreen);
            imageIconAddStamp.setImageDrawable(resDrawableDone);
        }
    }

    private void updateExpectedParcels() {
        textCountParcelExpected.setText(String.format(resStringCountParcelExpected, expectedOrders.size()));

        if (expectedOrders.isEmpty()) {
            cardViewPanelExpectedParcel.setVisibility(View.GONE);
        } else {
            cardViewPanelExpectedParcel.setVisibility(View.VISIBLE);
        }

        // The expected panel gets only the done icon, with no background change.
        int totalParcelsProcessed = mPresenter.getProcessedExpectedOrderCount(expectedOrders);
        if (expectedOrders.size() == totalParcelsProcessed) {
            imageIconExpectedParcel.setImageDrawable(resDrawableDone);
        }
    }

    private void updateProcessedParcels() {
        // Processed is the sum of the completed counts plus the presenter's processed expected
        // count; the to-process total is the sum of the four list sizes, and created parcels count
        // in neither. Example: add stamp 2 with 1 done, expected 3 with 3 processed, retrieve 1
        // with 0 done, retrieve-and-stamp 0 gives 4 of 6. That leaves 2, while 1 optional remains,
        // so the count turns pink.
        int totalExpectedProcessed = mPresenter.getProcessedExpectedOrderCount(expectedOrders);
        int totalParcelsProcessed = addStampCompletedOrders.size()
                + totalExpectedProcessed
                + toRetrieveCompletedOrders.size()
                + toRetrieveAndStampCompletedOrders.size();
        int totalParcelsToProcess = addStampOrders.size()
                + expectedOrders.size()
                + toRetrieveOrders.size()
                + toRetrieveAndStampOrders.size();

        textParcelProcessedCount.setText(String.format(resStringCountOfParcels, totalParcelsProcessed, totalParcelsToProcess));

        // check if the only not yet processed orders are optional orders (add stamp).
        boolean leftOnlyOptionalOrdersToProcesss = (totalParcelsToProcess - totalParcelsProcessed) == (addStampOrders.size() - addStampCompletedOrders.size());

        // Branches are tested in this order: an empty waypoint shows the no-parcels texts, all
        // done turns the count green, and only add-stamp left still enables proceed. In the
        // earlier example, finishing the retrieve order gives 5 of 6; the 1 remaining equals the 1
        // optional, so proceed opens. Nothing in this class disables the button again once it is
        // enabled.
        if (totalParcelsToProcess == 0) {
            allowToContinue();
            textHeaderNoParcels.setVisibility(View.VISIBLE);
            textBodyNoParcels.setVisibility(View.VISIBLE);
        } else if (totalParcelsProcessed == totalParcelsToProcess) {
            allowToContinue();
            textParcelProcessedCount.setTextColor(resColorLightGreen);
        } else if (leftOnlyOptionalOrdersToProcesss) {
            allowToContinue();
        } else if (totalParcelsProcessed < totalParcelsToProcess) {
            textParcelProcessedCount.setTextColor(resColorPink);
        }
    }

    /**
     * Also hides the reminder text that asks the driver to process the orders first.
     */
    private void allowToContinue() {
        mToolbarButtonProceed.setBackground(resDrawableRoundedCornerOrange);
        mToolbarButtonProceed.setAlpha(VALUE_ALPHA_FULL_VIEW);
        mToolbarButtonProceed.setEnabled(true);
        textReminderProcessOrdersToContinue.setVisibility(View.GONE);
    }

    private void updateCreatedParcels() {
        // The header counter and panel count include only orders created in this session. The card
        // stays visible while staging orders exist, even with nothing created yet.
        textParcelCreatedCount.setText(String.valueOf(createdOrders.size()));
        textCountParcelCreated.setText(String.format(resStringCountParcelCreated, createdOrders.size()));

        if (createdOrders.isEmpty()) {
            cardViewPanelCreatedParcel.setVisibility(createdStagingOrders.isEmpty() ? View.GONE : View.VISIBLE);
            textParcelCreatedCount.setTextColor(resColorWhite);
        } else {
            cardViewPanelCreatedParcel.setVisibility(View.VISIBLE);
            textParcelCreatedCount.setTextColor(resColorYellow);
        }
    }

    private void updateToRetrieveParcels() {
        textCountParcelToRetrieve.setText(String.format(resStringCountParcelToRetrieve, toRetrieveOrders.size()));

        if (toRetrieveOrders.isEmpty()) {
            cardViewPanelToRetrieve.setVisibility(View.GONE);
        } else {
            cardViewPanelToRetrieve.setVisibility(View.VISIBLE);
        }

        if (toRetrieveCompletedOrders.size() == toRetrieveOrders.size()) {
            layoutPanelToRetrieve.setBackgroundColor(resColorDarkGreen);
            imageIconToRetrieve.setImageDrawable(resDrawableDone);
        }
    }

    private void updateToRetrieveAndStampParcels() {
        textCountParcelToRetrieveAndStamp.setText(String.format(resStringCountParcelToRetrieveAndStamp, toRetrieveAndStampOrders.size()));

        if (toRetrieveAndStampOrders.isEmpty()) {
            cardViewPanelToRetrieveAndStamp.setVisibility(View.GONE);
        } else {
            cardViewPanelToRetrieveAndStamp.setVisibility(View.VISIBLE);
        }

        if (toRetrieveAndStampCompletedOrders.size() == toRetrieveAndStampOrders.size()) {
            layoutPanelToRetrieveAndStamp.setBackgroundColor(resColorDarkGreen);
            imageIconToRetrieveAndStamp.setImageDrawable(resDrawableDone);
        }
    }

    //When list item is clicked from Panel Add Stamp
    @Override
    public void onAddStampItemClick(Order order) {
    	// check if reservation job is completed
        if (isReservationJobPending) {
            // Reweighing is allowed only while a reservation job is pending. Otherwise an OK-only
            // dialog appears, and its null listener means OK just dismisses it.
            startOrderReweighProcessingActivity(order);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage(resStringDialogMessageReservationCompleted)
                    .setPositiveButton(resStringDialogOkButton, null);

            AlertDialog dialog = builder.create();

            dialog.show();
        }
    }

    //When list item is clicked from Panel Created
    @Override
    public void onCreatedParcelItemClick(Order order) {
        // The tapped order is passed so the create screen opens in edit mode.
        startOrderCreateProcessingActivity(order);
    }

    //When list item is clicked from Panel Expected
    @Override
    public void onExpectedParcelItemClick(Order order) {
        // Opens the failure-reason screen for an order that was not scanned. The chosen reason
        // comes back under REQUEST_CODE_ORDER_FAILURE.
        Intent failureIntent = new Intent(this, FailureReasonPickupActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        failureIntent.putExtras(bundle);
        startActivityForResult(failureIntent, REQUEST_CODE_ORDER_FAILURE);
    }

    //When list item is clicked from Panel To Retrieve
    @Override
    public void onToRetrieveItemClick(Order order) {
        Intent retrieveParcelIntent = new Intent(this, RetrieveParcelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        retrieveParcelIntent.putExtras(bundle);
        startActivityForResult(retrieveParcelIntent, REQUEST_CODE_RETRIEVE_PARCEL);
    }

    //When list item is clicked from Panel To Retrieve and Stamp
    @Override
    public void onToRetrieveAndStampItemClick(Order order) {
        // Unlike plain retrieve, this screen also receives the used stamp ids, because it assigns
        // a new stamp.
        Intent retrieveParcelIntent = new Intent(this, RetrieveAndStampParcelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putStringArrayList("scannedStampIds", scannedStampIds);
        retrieveParcelIntent.putExtras(bundle);
        startActivityForResult(retrieveParcelIntent, REQUEST_CODE_RETRIEVE_AND_STAMP_PARCEL);
    }

    public void startOrderReweighProcessingActivity(Order order) {
        // An order already in the completed list opens in edit mode. contains relies on
        // Order.equals, and the returned order is matched by tracking id.
        boolean isEditOrder = addStampCompletedOrders.contains(order);

        Intent editIntent = new Intent(this, OdpParcelProcessingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putStringArrayList("scannedStampIds", scannedStampIds);
        if (reservationId != null) {
            bundle.putLong("reservationId", reservationId);
        }

        bundle.putBoolean("isEditOrder", isEditOrder);

        editIntent.putExtras(bundle);

        startActivityForResult(editIntent, REQUEST_CODE_ORDER_REWEIGH);
    }

    public void startOrderCreateProcessingActivity(Order editOrder) {
        Intent processingIntent = new Intent(this, HyperlocalParcelCreateActivity.class);
        Bundle bundle = new Bundle();
        // A null order is put into the bundle as is, and that is how the create screen tells
        // create from edit.
        bundle.putParcelable("order", editOrder);
        bundle.putStringArrayList("scannedStampIds", scannedStampIds);
        if(reservationId != null){
            bundle.putLong("reservationId",reservationId);
        }

        if(waypoint.getShipperId() != null) {
            bundle.putInt("shipperId", waypoint.getShipperId());
        }

        // Reads the flag from the first job, so the waypoint's job list must be non-empty; get(0)
        // throws otherwise.
        bundle.putBoolean("isHyperLocalCodAllowed", waypoint.getJobs().get(0).getIsHyperLocalCodAllowed());
        //Set Shipper Lat and Long.
        bundle.putDouble("fromLatitude",waypoint.getLatitude());
        bundle.putDouble("fromLongitude",waypoint.getLongitude());

        processingIntent.putExtras(bundle);
        startActivityForResult(processingIntent, REQUEST_CODE_ORDER_CREATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, and any result without data, leave all lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_ORDER_CREATE) {
                if (data != null) {
                    Order newOrder = data.getParcelableExtra("newOrder");
                    Order editedOrder = data.getParcelableExtra("editedOrder");
                    boolean isDeleteOrder = data.getBooleanExtra("isDelete", false);

                    // The stamp id doubles as the tracking id of a new order. That is the key
                    // later edit and delete results are matched on.
                    if (newOrder != null) {
                        scannedStampIds.add(newOrder.getStampId());
                        newOrder.setTrackingId(newOrder.getStampId());
                        createdOrders.add(newOrder);
                    } else if (editedOrder != null) {
                        // The order is changed or removed inside the for-each loop, and the
                        // immediate break keeps the loop from continuing over the modified list,
                        // which would throw ConcurrentModificationException.
                        for (Order order : createdOrders) {
                            if (order.getTrackingId().equals(editedOrder.getTrackingId())) {
                                if (isDeleteOrder) {
                                    scannedStampIds.remove(order.getStampId());
                                    createdOrders.remove(order);
                                } else {
                                    // Fields are copied onto the existing object instead of
                                    // replacing it, so the same instance stays in createdOrders
                                    // and the adapter. The old stamp id is released and the new
                                    // one recorded.
                                    scannedStampIds.remove(order.getStampId());
                                    scannedStampIds.add(editedOrder.getStampId());
                                    order.setParcelSize(editedOrder.getParcelSize());
                                    order.setParcelWeight(editedOrder.getParcelWeight());
                                    order.setStampId(editedOrder.getStampId());
                                    order.setParcelCost(editedOrder.getParcelCost());
                                    order.setDeliveryType(editedOrder.getDeliveryType());
                                    order.setToLatitude(editedOrder.getToLatitude());
                                    order.setToLongitude(editedOrder.getToLongitude());
                                    order.setInsuredAmount(editedOrder.getInsuredAmount());
                                    order.setInsuranceFee(editedOrder.getInsuranceFee());
                                    order.setToProvince(editedOrder.getToProvince());
                                    order.setToCity(editedOrder.getToCity());
                                    order.setToDistrict(editedOrder.getToDistrict());
                                    order.setChargeTo(editedOrder.getChargeTo());
                                    order.setCod(editedOrder.getCod());
                                }
                                break;
                            }
                        }
                    }

                    // Only the created panel is refreshed, because created parcels are not part of
                    // the processed count.
                    createdParcelAdapter.notifyDataSetChanged();
                    updateCreatedParcels();
                }
            } else if (requestCode == REQUEST_CODE_ORDER_REWEIGH) {
                if (data != null) {
                    Order editedOrder = (Order) data.getParcelableExtra("order");

                    if (editedOrder != null) {
                        for (Order order : addStampOrders) {
                            if (order.getTrackingId().equals(editedOrder.getTrackingId())) {
                                // Remove then add keeps one entry per order and moves it to the
                                // end. The stamp list swaps the old stamp for the new one before
                                // the order's own stamp is overwritten.
                                addStampCompletedOrders.remove(order);
                                addStampCompletedOrders.add(order);
                                scannedStampIds.remove(order.getStampId());
                                scannedStampIds.add(editedOrder.getStampId());
                                order.setParcelSize(editedOrder.getParcelSize());
                                order.setParcelWeight(editedOrder.getParcelWeight());
                                order.setAdditionalPrice(editedOrder.getAdditionalPrice());
                                order.setParcelCost(editedOrder.getParcelCost());
                                order.setStampId(editedOrder.getStampId());
                                break;
                            }
                        }

                        addStampParcelAdapter.notifyDataSetChanged();
                        updateAddStampParcels();
                        updateProcessedParcels();
                    }
                }
            } else if (requestCode == REQUEST_CODE_ORDER_FAILURE) {
                if (data != null) {
                    // The failed order is matched by tracking id and given the chosen reason. The
                    // panel and processed count are then recomputed, since the presenter's
                    // processed count depends on those reasons.
                    Order failedOrder = (Order) data.getParcelableExtra("failedOrder");
                    for (Order order : expectedOrders) {
                        if (order.getTrackingId().equals(failedOrder.getTrackingId())) {
                            order.setFailureReasonId(failedOrder.getFailureReasonId());
                            order.setFailureReason(failedOrder.getFailureReason());
                            break;
                        }
                    }
                    expectedParcelAdapter.notifyDataSetChanged();
                    updateExpectedParcels();
                    updateProcessedParcels();
                }
            } else if (requestCode == REQUEST_CODE_SCAN_MORE) {
                if (data != null) {
                    // Both order lists are read back from the shared holders. Returned stamp ids
                    // are merged in only when not already present.
                    if (NVDriverApplication.hasToScanOrdersData()) {
                        toScanOrders = NVDriverApplication.getToScanOrdersData();
                    }

                    if (NVDriverApplication.hasScannedOrdersData()) {
                        scannedOrders = NVDriverApplication.getScannedOrdersData();
                    }

                    if (data.hasExtra("scannedStampIds")) {
                        List<String> newStampList = data.getStringArrayListExtra("scannedStampIds");
                        for (String newStamp : newStampList) {
                            if (!scannedStampIds.contains(newStamp)) {
                                scannedStampIds.add(newStamp);
                            }
                        }
                    }

                    // The expected list is refilled in place instead of reassigned because
                    // expectedParcelAdapter holds this same list object. Reassigning would leave
                    // the adapter showing the old list.
                    List<Order> unscannedOrders = mPresenter.getUnscannedOrders(expectedOrders, scannedOrders);
                    expectedOrders.clear();
                    expectedOrders.addAll(unscannedOrders);

                    expectedParcelAdapter.notifyDataSetChanged();
                    textParcelScannedCount.setText(String.valueOf(scannedOrders.size()));
                    updateExpectedParcels();
                    updateProcessedParcels();
                }
            } else if (requestCode == REQUEST_CODE_RETRIEVE_PARCEL) {
                if (data != null) {
                    Order editedOrder = (Order) data.getParcelableExtra("order");
                    if (editedOrder != null) {
                        // A successful retrieve marks the order completed and clears any failure
                        // reason from an earlier attempt.
                        for (Order order : toRetrieveOrders) {
                            if (order.getTrackingId().equals(editedOrder.getTrackingId())) {
                                toRetrieveCompletedOrders.remove(order);
                                toRetrieveCompletedOrders.add(order);
                                order.setFailureReasonId(null);
                                order.setFailureReason(null);
                                break;
                            }
                        }

                        toRetrieveParcelAdapter.notifyDataSetChanged();
                        updateToRetrieveParcels();
                        updateProcessedParcels();
                    }

                    Order failedOrder = (Order) data.getParcelableExtra("failedOrder");
                    if (failedOrder != null) {
                        // A failed retrieve also counts as completed, with its reason stored. If
                        // both extras are present, the failure runs second and wins.
                        for (Order order : toRetrieveOrders) {
                            if (order.getTrackingId().equals(failedOrder.getTrackingId())) {
                                toRetrieveCompletedOrders.remove(order);
                                toRetrieveCompletedOrders.add(order);
                                order.setFailureReasonId(failedOrder.getFailureReasonId());
                                order.setFailureReason(failedOrder.getFailureReason());
                                break;
                            }
                        }

                        toRetrieveParcelAdapter.notifyDataSetChanged();
                        updateToRetrieveParcels();
                        updateProcessedParcels();
                    }
                }
            } else if (requestCode == REQUEST_CODE_RETRIEVE_AND_STAMP_PARCEL) {
                if (data != null) {
                    Order editedOrder = (Order) data.getParcelableExtra("order");
                    if (editedOrder != null) {
                        // A successful retrieve and stamp records the new stamp, replacing the old
                        // one in the stamp list, and clears any failure reason.
                        for (Order order : toRetrieveAndStampOrders) {
                            if (order.getTrackingId().equals(editedOrder.getTrackingId())) {
                                toRetrieveAndStampCompletedOrders.remove(order);
                                toRetrieveAndStampCompletedOrders.add(order);
                                scannedStampIds.remove(order.getStampId());
                                scannedStampIds.add(editedOrder.getStampId());
                                order.setStampId(editedOrder.getStampId());
                                order.setFailureReasonId(null);
                                order.setFailureReason(null);
                                break;
                            }
                        }

                        toRetrieveAndStampParcelAdapter.notifyDataSetChanged();
                        updateToRetrieveAndStampParcels();
                        updateProcessedParcels();
                    }

                    Order failedOrder = (Order) data.getParcelableExtra("failedOrder");
                    if (failedOrder != null) {
                        for (Order order : toRetrieveAndStampOrders) {
                            if (order.getTrackingId().equals(failedOrder.getTrackingId())) {
                                toRetrieveAndStampCompletedOrders.remove(order);
                                toRetrieveAndStampCompletedOrders.add(order);
                                // On failure the order's stamp is cleared, but scannedStampIds is
                                // left unchanged.
                                order.setStampId(null);
                                order.setFailureReasonId(failedOrder.getFailureReasonId());
                                order.setFailureReason(failedOrder.getFailureReason());
                                break;
                            }
                        }

                        toRetrieveAndStampParcelAdapter.notifyDataSetChanged();
                        updateToRetrieveAndStampParcels();
                        updateProcessedParcels();
                    }
                }
            }
        }
    }

    //Listener from CashToCollectReminderCustomDialog
    @Override
    public void completePickUp(double totalParcelCost) {
        // Called by the cash dialog. The amount is ignored, and the flow continues with the
        // additional-charge check.
        collectCashFromShipperDialog();
    }
    //Listener from AcknowledgeAdditionalChargeCustomDialog
    @Override
    public void onClickAcknowledge(double totalParcelCost) {
        // Called by the acknowledge dialog. The amount is ignored, and the pickup completes.
        pickupCompleted();
    }
	
	/**
	 * Reuses the launching extras with the updated waypoint id as a string and the route id.
	 * NEW_TASK with CLEAR_TASK makes WaypointActivity the only activity in a fresh task, and
	 * finish ends this one.
	 */
	@Override
    public void navigateToWaypointList(long waypointId) {
        Intent mIntent = new Intent(this, WaypointActivity.class);
        Bundle bundle = getIntent().getExtras();
        bundle.putString("jobUpdatedWaypointId", String.valueOf(waypointId));
        bundle.putInt("routeId", routeId);
        mIntent.putExtras(bundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();
    }

	private void pickupCompleted() {
        // Orders to pass to recipients details are order scanned and order failed
        List<Order> newlyCreatedOrders = new ArrayList<>();
        // Staging orders are excluded by contains, so only parcels created in this session count
        // as new successes.
        for (Order createdOrder : createdOrders) {
            if (!createdStagingOrders.contains(createdOrder)) {
                newlyCreatedOrders.add(createdOrder);
            }
        }

        // Success is all scanned orders, finished stamped orders and newly created orders; failed
        // is every order still expected.
        List<Order> ordersSuccess = new ArrayList<>();
        ordersSuccess.addAll(scannedOrders);
        ordersSuccess.addAll(addStampCompletedOrders);
        ordersSuccess.addAll(newlyCreatedOrders);

        List<Order> ordersFailed = new ArrayList<>();
        ordersFailed.addAll(expectedOrders);

        // When everything failed, the call reminder comes first until the presenter records an
        // attempt for this waypoint, and then the failed-job update runs. Any success, and also
        // the case where both lists are empty, goes to RecipientDetailsActivity.
        if (ordersSuccess.isEmpty() && !ordersFailed.isEmpty()) {
            boolean hasCallBeenAttempted = mPresenter.callAttempted(waypointId);
            if (!hasCallBeenAttempted) {
                showCallReminderDialog();
            } else {
                updateFailedJobsCheck(ordersFailed);
            }
        } else {
            Intent mIntent = new Intent(this, RecipientDetailsActivity.class);

            Bundle bundle = getIntent().getExtras();
            bundle.putParcelableArrayList("ordersSuccess", new ArrayList<Order>(ordersSuccess));
            bundle.putParcelableArrayList("ordersFailed", new ArrayList<Order>(ordersFailed));

            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
    }

    /**
     * Ninja box completion uses only the retrieve results and the new parcels; the presenter
     * splits each completed list into success and failure. The toolbar is replaced by a done
     * overlay, brown when anything failed and dark green otherwise.
     */
    private void pickupCompletedNinjaBox() {
        List<Order> newlyCreatedOrders = new ArrayList<>();
        for (Order createdOrder : createdOrders) {
            if (!createdStagingOrders.contains(createdOrder)) {
                newlyCreatedOrders.add(createdOrder);
            }
        }

        List<Order> toRetrieveSuccessOrders = mPresenter.getSuccessOrders(toRetrieveCompletedOrders);
        List<Order> toRetrieveFailedOrders = mPresenter.getFailedOrders(toRetrieveCompletedOrders);

        List<Order> toRetrieveAndStampSuccessOrders = mPresenter.getSuccessOrders(toRetrieveAndStampCompletedOrders);
        List<Order> toRetrieveAndStampFailedOrders = mPresenter.getFailedOrders(toRetrieveAndStampCompletedOrders);

        List<Order> ordersSuccess = new ArrayList<>();
        ordersSuccess.addAll(toRetrieveSuccessOrders);
        ordersSuccess.addAll(toRetrieveAndStampSuccessOrders);
        ordersSuccess.addAll(newlyCreatedOrders);

        List<Order> ordersFailed = new ArrayList<>();
        ordersFailed.addAll(toRetrieveFailedOrders);
        ordersFailed.addAll(toRetrieveAndStampFailedOrders);

        mLayoutLocationDone.setVisibility(View.VISIBLE);
        mToolbar.setVisibility(View.GONE);

        if (!ordersFailed.isEmpty()) {
            textLocationDone.setText(resStringLocationDone);
            mLayoutLocationDone.setBackgroundColor(resColorBrown);
        } else {
            textLocationDone.setText(resStringLocationSuccess);
            mLayoutLocationDone.setBackgroundColor(resColorDarkGreen);
        }

        // The Handler posts to the current thread's looper, which here is the main thread. The
        // update starts 1500 ms later, so the overlay is visible first. The location is read when
        // the runnable runs, not when it is posted.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.ninjaBoxJobsUpdateService(routeId, waypoint, ordersSuccess, ordersFailed, mPresenter.getMyLocation());
            }
        }, 1500);
    }

    private void updateFailedJobsCheck(List<Order> ordersFailed) {
        // The update goes ahead only when the presenter reports GPS on and GpsLocationUtil accepts
        // the current location against the waypoint's coordinates. Otherwise the driver is asked
        // first.
        LocationLatLng location = mPresenter.getMyLocation();
        boolean isLocationValid = GpsLocationUtil.isLocationValid(waypoint.getLatitude(), waypoint.getLongitude(), location);
        if (mPresenter.isGPSenabled() && isLocationValid) {
            mPresenter.failedJobsUpdateService(routeId, waypoint, ordersFailed, location);
        } else {
            gpsAlert(location, ordersFailed);
        }
    }

    /**
     * The dialog cannot be cancelled, so the driver must choose. Opening settings starts request
     * code 0, which onActivityResult ignores, and the update is not sent. The other button sends
     * the update with the location already read.
     */
    private void gpsAlert(final LocationLatLng location, final List<Order> ordersFailed) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder
                .setTitle(getResources().getString(R.string.gps_check_title))
                .setMessage(getResources().getString(R.string.gps_message_on));

        builder
                .setPositiveButton(getResources().getString(R.string.gps_open_option),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivityForResult(myIntent, 0);
                            }
                        }
                );

        builder
                .setNegativeButton(getResources().getString(R.string.positive_text),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int id) {
                                dialog.dismiss();
                                mPresenter.failedJobsUpdateService(routeId, waypoint, ordersFailed, location);
                            }
                        });

        builder.setCancelable(false).create().show();
    }

    private void showCallReminderDialog() {
        // A missing contact is sent as an empty string. The dialog is made non-cancelable, so it
        // closes only through its own buttons.
        Bundle callReminderBundle = new Bundle();
        if (waypoint.getContact() != null) {
            callReminderBundle.putString("contactNo", waypoint.getContact());
        } else {
            callReminderBundle.putString("contactNo", "");
        }

        DialogFragment callReminderDialog = new CallReminderCustomDialog();
        callReminderDialog.setArguments(callReminderBundle);
        callReminderDialog.show(getSupportFragmentManager(), "callReminder");
        callReminderDialog.setCancelable(false);
    }

    private boolean isTelephonyEnabled() {
        // Calling counts as available only when the device has telephony and the SIM reports
        // ready.
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    @Override
    public void initiateCall() {
        // The attempt is recorded before any check, so it counts even when the number is invalid
        // or no dialer opens. The next pickupCompleted then skips the reminder.
        mPresenter.updateWaypointCallAttempt(waypointId);
        if (waypoint.getContact() != null) {
            String phone = waypoint.getContact();
            phone = CustomStringUtil.getPhoneNumber(phone);

            if (phone == null) {
                Toast.makeText(this, getResources().getString(R.string.msg_call_error_invalid_number), Toast.LENGTH_LONG).show();
            } else if (!isTelephonyEnabled()) {
                Toast.makeText(this, getResources().getString(R.string.telephony_string_cannot_call), Toast.LENGTH_LONG).show();
            } else {
                try {
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call. Any failure to start it ends in a toast.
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

    @Override
    public void onClickProceedDialog() {
        // Sets the flag first so the re-entered onClickProceed skips the incomplete-entry check
        // and goes on to the cash stages.
        isConfirmedForFailure = true;
        onClickProceed();
    }
}

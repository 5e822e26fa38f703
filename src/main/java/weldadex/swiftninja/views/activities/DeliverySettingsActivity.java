/*
 * Lets the user mark each job at a waypoint as succeeded or failed, then passes the choices on to
 * the next screen. onCreate reads the route and waypoint ids from the intent and redirects when
 * either is missing. Otherwise it loads the waypoint's jobs through the presenter and draws them
 * with renderUI. Choices live in deliverySettingsMap, keyed by job id; the list adapters and
 * massAction change it through addJob and removeJob, which keep the per-mode success counters and
 * the cod total in step. onClickProceed checks that enough choices exist, then routes to the
 * failure reason screen or the recipient details screen.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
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
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.impl.DeliverySettingsPresenterImpl;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DeliverySettingsAdapter;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.interfaces.IDeliverySettingsAdapter;
import weldadex.swiftninja.views.interfaces.IDeliverySettingsView;

/**
 * Acts both as the presenter's view and as the callback handed to each DeliverySettingsAdapter.
 * Row toggles in the lists therefore come back into addJob, removeJob, deselectMass and
 * adapterCounterReduction.
 */
public class DeliverySettingsActivity extends BaseActivity implements IDeliverySettingsView, IDeliverySettingsAdapter{
    @Bind(R.id.linear_layout_to_deliver_container)
    LinearLayout mLinearLayoutToDeliverContainer;
    @Bind(R.id.linear_layout_to_collect_container)
    LinearLayout mLinearLayoutToCollectContainer;
    @Bind(R.id.linear_layout_cod_container)
    LinearLayout mLinearLayoutCodContainer;
    @Bind(R.id.text_view_cash_collected)
    TextView mCodCollectionCounter;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.text_view_delivery_box_header)
    TextView mTextViewDeliveryBoxHeader;
    @Bind(R.id.text_view_pickup_box_header)
    TextView mTextViewPickupBoxHeader;
    @Bind(R.id.scroll)
    ScrollView mScrollView;
    @Bind(R.id.list_view_to_deliver)
    ListView mListViewToDeliver;
    @Bind(R.id.list_view_to_collect)
    ListView mListViewToCollect;
    @Bind(R.id.button_proceed)
    Button mButtonProceed;
    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.selection_success_mass_delivery)
    LinearLayout mSelectionSuccessDeliveryMass;
    @Bind(R.id.selection_fail_mass_delivery)
    LinearLayout mSelectionFailMassDelivery;
    @Bind(R.id.selection_success_mass_pickup)
    LinearLayout mSelectionSuccessMassPickup;
    @Bind(R.id.selection_fail_mass_pickup)
    LinearLayout mSelectionFailMassPickup;

    private Tracker mTracker;
    /**
     * Request code sent along when the attach stamps screen is started.
     */
    private final int ACTIVITY_CODE_ATTACH_STAMPS = 1;

    private DeliverySettingsPresenterImpl mPresenter;

    /**
     * All jobs of the waypoint, loaded in onCreate; it stays null when onCreate redirects instead.
     */
    private List<Job> mJobs;
    /**
     * The delivery share of mJobs, replaced in renderUI by the presenter's split. Its size is the
     * total shown in the delivery header.
     */
    private List<Job> mDeliveryJobs = new ArrayList<>();
    private List<Job> mCollectionJobs = new ArrayList<>();
    /**
     * Maps job id to the chosen outcome: true for success, false for failure, and no entry for not
     * yet chosen. The same map instance is given to every adapter and sent on in the bundle.
     */
    private Map<Long, Boolean> deliverySettingsMap = new HashMap<>();
    private Integer mWaypointId;
    private Integer mRouteId;
    /**
     * Running cod total; null unless renderUI found cod jobs. It is lowered while jobs are marked
     * failed.
     */
    private Double cod;
    private Boolean isExchange;
    /**
     * Number of delivery jobs currently marked successful, shown in the delivery header.
     */
    private Integer mDeliveryCount = 0;
    private Integer mPickupCount = 0;
    /**
     * A mass row works as a toggle. When it is already selected, a click clears every delivery
     * choice and unselects the row. Otherwise the click marks all delivery jobs successful, and
     * massAction selects this row and unselects the fail row.
     */
    @OnClick(R.id.selection_success_mass_delivery)
    public void onClickMassSuccessDeliver(final View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Delivery Settings - Click Mass Select Success (Delivery)");
        if (view.isSelected()){
            massAction(null, 0);
            view.setSelected(false);
        }else {
            massAction(true, 0);
        }
    }

    @OnClick(R.id.selection_fail_mass_delivery)
    public void onClickMassFailDeliver(final View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Delivery Settings - Click Mass Select Fail (Delivery)");
        if (view.isSelected()){
            massAction(null, 0);
            view.setSelected(false);
        }else{
            massAction(false, 0);
        }
    }

    /**
     * Same toggle as the delivery handlers, but with type 1, so massAction works on the collection
     * jobs.
     */
    @OnClick(R.id.selection_success_mass_pickup)
    public void onClickMassSuccessPickup(final View view){
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Delivery Settings - Click Mass Select Success (Pickup)");
        if (view.isSelected()){
            massAction(null, 1);
            view.setSelected(false);
        }else{
            massAction(true, 1);
        }
    }

    @OnClick(R.id.selection_fail_mass_pickup)
    public void onClickMassFailPickup(final View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Delivery Settings - Click Mass Select Fail (Pickup)");
        if (view.isSelected()){
            massAction(null, 1);
            view.setSelected(false);
        }else {
            massAction(false, 1);
        }

    }

    @OnClick(R.id.toolbar_back_button)
    void onClickBack(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Delivery Settings - Toolbar Go Back");
        // Goes to the parent activity declared in the manifest rather than simply finishing this
        // one.
        NavUtils.navigateUpFromSameTask(this);
    }

    @OnClick(R.id.button_proceed)
    void onClickProceed(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Delivery Settings - Click Proceed");
        // Only delivery jobs count toward the required number of choices.
        int totalJobs = mDeliveryJobs.size();
        Intent mRecipientDetailsIntent;
        List<Job> failedJobs = new ArrayList<>();
        // The map size counts every entry, pickup ones included. With 5 delivery jobs and 3
        // choices the warning reports 2; both dialog buttons just close it, and the method returns
        // without navigating.
        if (deliverySettingsMap.size() < totalJobs) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getResources().getString(R.string.dialog_warning_title));
            builder.setMessage(String.format(getResources().getString(R.string.dialog_warning_message), totalJobs - deliverySettingsMap.size()));
            builder.setPositiveButton(getResources().getString(R.string.positive_text), null);
            builder.setNegativeButton(getResources().getString(R.string.negative_text), null);
            builder.show();
            return;
        } else {
            Bundle bundle = new Bundle();
            // mRouteId and mWaypointId are unboxed here; onCreate gives them values on the path
            // that renders this screen.
            bundle.putInt("routeId", mRouteId);
            bundle.putInt("waypointId", mWaypointId);
            bundle.putString("recipientName", getIntent().getStringExtra("recipientName"));
            bundle.putSerializable("deliverySettingsMap", (Serializable) deliverySettingsMap);
            // The presenter decides from the map whether the outcome is partial; isReschedule is
            // always false from this screen.
            bundle.putBoolean("isPartial", mPresenter.isPartialSuccess(deliverySettingsMap));
            bundle.putBoolean("isReschedule", false);
            // At an exchange the pickup's parcels, picked up and failed, travel on to the receipt.
            if (isExchange) {
                bundle.putParcelableArrayList("ordersSuccess", getIntent().getParcelableArrayListExtra("ordersSuccess"));
                bundle.putParcelableArrayList("ordersFailed", getIntent().getParcelableArrayListExtra("ordersFailed"));
            }
            if (cod != null) {
                // Recomputed from all jobs and the final choices rather than taken from the
                // running total that addJob and removeJob adjusted.
                cod = mPresenter.revalidateCod(mJobs, deliverySettingsMap);
                bundle.putDouble("cod", cod);
            }
            List<Job> deliveryFailedJobs = mPresenter.getDeliveryFailJobs(mDeliveryJobs, deliverySettingsMap);
            // Copying into an ArrayList makes the cast below hold whatever List type the presenter
            // returns.
            final List<Job> mFailedSelectedJobs = new ArrayList<>(deliveryFailedJobs);
            if (mFailedSelectedJobs.size() > 0) {
                bundle.putParcelableArrayList("jobs", (ArrayList<? extends Parcelable>) mFailedSelectedJobs);
                // The intent is built before the dialog so the click listener can capture it as a
                // final local.
                final Intent mFailureReasonIntent = new Intent(this, FailureReasonActivity.class);
                mFailureReasonIntent.putExtras(bundle);
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(getResources().getString(R.string.title_call_alert));
                builder.setMessage(getResources().getString(R.string.title_call_alert_message));
                builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Send the failed jobs to be processed in the failure reason screen
                        dialog.dismiss();
                         startActivity(mFailureReasonIntent);
                    }
                });
                builder.setNegativeButton(getResources().getString(R.string.negative_text), null);
                // Not cancelable, so the user must answer with a button. The negative button
                // closes the dialog and leaves the user on this screen.
                builder.setCancelable(false);
                // Stored in the shared dialog field, which showMessageConfirmation also assigns.
                dialog = builder.show();
            } else {
                // With no failed deliveries, the same bundle goes straight to recipient details,
                // without the jobs entry.
                mRecipientDetailsIntent = new Intent(this, RecipientDetailsActivity.class);
                mRecipientDetailsIntent.putExtras(bundle);
                startActivity(mRecipientDetailsIntent);
            }
        }
    }

    @OnClick(R.id.button_attach_stamps)
    void onClickAttachStamps(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Delivery Settings - Click Attach Stamps");
        Intent mAttachStamps = new Intent(this, AttachStampsActivity.class);
        Bundle extra = new Bundle();
        extra.putInt("routeId", mRouteId);
        extra.putInt("waypointId", mWaypointId);
        mAttachStamps.putExtras(extra);
        startActivityForResult(mAttachStamps, ACTIVITY_CODE_ATTACH_STAMPS);
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "DeliverySettingsActivity");

        // The layout and binding come before the id checks, so the bound views exist even on the
        // redirect paths.
        setContentView(R.layout.activity_delivery_settings);
        ButterKnife.bind(this);

        mPresenter = new DeliverySettingsPresenterImpl(this);

        // Choices passed in by the caller replace the empty map; renderUI then counts them and
        // hands them to the adapters.
        if (getIntent().getSerializableExtra("deliverySettingsMap") != null) {
            deliverySettingsMap = (Map) getIntent().getSerializableExtra("deliverySettingsMap");
        }
        // A missing id reads as 0, which the check below treats as absent.
        mWaypointId = getIntent().getIntExtra("waypointId", 0);
        isExchange = getIntent().getBooleanExtra("isExchange", false);
        mRouteId = getIntent().getIntExtra("routeId", 0);

        // A missing route sends the user home, while a route without a waypoint goes back to that
        // route's waypoint screen. Both paths finish this activity, and no jobs are loaded.
        if (mWaypointId == 0 || mRouteId == 0) {
            if (mRouteId == 0) {
                Intent homeIntent = new Intent(this, HomeActivity.class);
                startActivity(homeIntent);
                finish();
            } else {
                Intent waypointIntent = new Intent(this, WaypointActivity.class);
                waypointIntent.putExtra("routeId", mRouteId);
                startActivity(waypointIntent);
                finish();
            }

        } else {
            // The jobs must be loaded before renderUI, which splits them and computes the cod
            // total.
            mJobs = mPresenter.getJobsFromWaypointId(mWaypointId);

            //setup toolbar
            setSupportActionBar(mToolbar);
            // The toggle links the toolbar to the drawer; syncState makes the toolbar indicator
            // match the drawer's current open or closed state.
            ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,R.string.open_drawer_string, R.string.close_drawer_string);
            mDrawerLayout.setDrawerListener(drawerToggle);
            drawerToggle.syncState();

            setNavigationDrawer();
            renderUI();

            // Starts at the top once the lists have been given their full heights.
            mScrollView.smoothScrollTo(0, 0);
        }
    }

    private void setNavigationDrawer() {
        DrawerAdapter mDrawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(mDrawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Hides both containers first, so a mode without jobs stays hidden. Only the delivery list is
     * filled here.
     */
    public void renderUI() {
        mLinearLayoutToCollectContainer.setVisibility(View.GONE);
        mLinearLayoutToDeliverContainer.setVisibility(View.GONE);

        final Map<String, List<Job>> jobsMap = mPresenter.splitJobs(mJobs);
        // The presenter's split is read by key; a missing key leaves mDeliveryJobs null, which the
        // check below handles.
        mDeliveryJobs = jobsMap.get("DELIVERY");

        // set delivery box viz
        if(mDeliveryJobs != null && mDeliveryJobs.size() > 0) {
            // Choices seeded from the intent count toward the success counter.
            mDeliveryCount = 0;
            for (Job job : mDeliveryJobs) {
                if (Boolean.TRUE.equals(deliverySettingsMap.get(job.getId()))) {
                    mDeliveryCount++;
                }
            }
            // The header format takes the success count and the total, for example 2 and 5 when
            // two of five delivery jobs are marked successful.
            String deliveryBoxHeader = String.format(getResources().getString(R.string.to_deliver_header_title), mDeliveryCount, mDeliveryJobs.size());
            mTextViewDeliveryBoxHeader.setText(deliveryBoxHeader);
            mLinearLayoutToDeliverContainer.setVisibility(View.VISIBLE);
            mToolbarTitle.setText(getResources().getString(R.string.title_activity_delivery_settings));
            renderToDeliverList();
        } else {
            mLinearLayoutToDeliverContainer.setVisibility(View.GONE);
            mToolbarTitle.setText(getResources().getString(R.string.title_activity_delivery_settings));
        }

        // set CoD box viz and value

        if(mPresenter.hasCod(mJobs)) {
            // Sets the starting total that addJob and removeJob then move down and up.
            cod = mPresenter.getCodTotal(mJobs);
            mCodCollectionCounter.setText(CustomStringUtil.getCurrencyStringWithSymbol(cod));

            // A total of exactly zero also hides the box.
            if (cod > 0.00) {
                mLinearLayoutCodContainer.setVisibility(View.VISIBLE);
            }else{
                mLinearLayoutCodContainer.setVisibility(View.GONE);
            }
        }

        // Picks the delivery or pickup title by whether any delivery jobs exist, replacing the
        // titles set above.
        if ((mDeliveryJobs != null && !mDeliveryJobs.isEmpty())) {
            mToolbarTitle.setText(getResources().getString(R.string.title_activity_delivery_settings));
        } else {
            mToolbarTitle.setText(getResources().getString(R.string.title_activity_pickup_settings));
        }
    }

    /**
     * A new adapter is built over the shared map on each call, so the rows redraw from the current
     * choices.
     */
    public void renderToCollectList() {
        mListViewToCollect.setAdapter(new DeliverySettingsAdapter(this, mCollectionJobs, this, deliverySettingsMap));
        setListViewHeightBasedOnChildren(mListViewToCollect);
    }

    public void renderToDeliverList() {
        mListViewToDeliver.setAdapter(new DeliverySettingsAdapter(this, mDeliveryJobs,this, deliverySettingsMap));
        setListViewHeightBasedOnChildren(mListViewToDeliver);
    }

    /**** Method for Setting the Height of the ListView dynamically. ****/
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // The lists sit inside a ScrollView, so each one is sized to show all its rows instead of
        // scrolling on its own.
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // UNSPECIFIED mode measures rows without a width bound; the list's width is carried in the
        // spec, but that mode ignores it.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as the convert view lets the adapter reuse one view
            // for every measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Row heights plus the gaps between rows: three rows of 100 px with a 2 px divider give
        // 300 + 2 * 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Records a choice for one job and updates that mode's counter, its header and the cod total.
     * A job already chosen is first removed so its old effect is undone; a previously failed job
     * gets its cod added back by removeJob. The counter rises only on a change to success and
     * falls only on a change away from success, so repeating the same choice leaves it unchanged.
     */
    @Override
    public void addJob(Job job, boolean status) {
        boolean wasSuccessed = false;
        if(deliverySettingsMap.containsKey(job.getId())) {
            if(deliverySettingsMap.get(job.getId()))
                wasSuccessed = true;
            removeJob(job);
        }

        deliverySettingsMap.put(job.getId(), status);

        if(job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
            if (status && !wasSuccessed) {
                mDeliveryCount++;
            } else if (!status) {
                if(mDeliveryCount > 0 && wasSuccessed) {
                    mDeliveryCount--;
                }
            }
            String deliveryBoxHeader = String.format(getResources().getString(R.string.to_deliver_header_title), mDeliveryCount, mDeliveryJobs.size());
            mTextViewDeliveryBoxHeader.setText(deliveryBoxHeader);
        } else if(job.getMode().equalsIgnoreCase(JobMode.PICKUP.toString())) {
            if (status && !wasSuccessed) {
                mPickupCount++;
            } else if (!status) {
                if(mPickupCount > 0 && wasSuccessed){
                    mPickupCount--;
                }
            }
            String pickupBoxHeader = String.format(getResources().getString(R.string.to_collect_header_title), mPickupCount, mCollectionJobs.size());
            mTextViewPickupBoxHeader.setText(pickupBoxHeader);
        }

        // Only the first order's cod is used. With cod at 100 and a first-order cod of 30, failing
        // the job shows 70, and marking it successful again goes through removeJob and returns the
        // total to 100. The box hides once the total reaches zero or less.
        if (!status && job.getOrders().get(0).getCod() != null) {
            cod = cod - job.getOrders().get(0).getCod();
            mCodCollectionCounter.setText(CustomStringUtil.getCurrencyStringWithSymbol(cod));
            if (cod <= 0.0) {
                mLinearLayoutCodContainer.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Undoes a choice. A failed job with cod adds its first order's amount back and shows the box
     * again while the total is positive. The counters are left alone, so callers adjust them; a
     * job with no entry changes nothing.
     */
    @Override
    public void removeJob(Job job) {
        Long key = job.getId();
        if(deliverySettingsMap.containsKey(key)) {
            if (!deliverySettingsMap.get(key) && job.getOrders().get(0).getCod() != null) {
                cod = cod + job.getOrders().get(0).getCod();
                mCodCollectionCounter.setText(CustomStringUtil.getCurrencyStringWithSymbol(cod));
                if (cod > 0.0) {
                    mLinearLayoutCodContainer.setVisibility(View.VISIBLE);
                }
            }

            deliverySettingsMap.remove(key);
        }
    }

    /**
     * Unselects both mass rows of the given mode; any other mode string changes nothing.
     */
    @Override
    public void deselectMass(String jobMode) {
        if(jobMode.equalsIgnoreCase(JobMode.DELIVERY.toString())) {
            mSelectionFailMassDelivery.setSelected(false);
            mSelectionSuccessDeliveryMass.setSelected(false);
        }else if(jobMode.equalsIgnoreCase(JobMode.PICKUP.toString())){
            mSelectionFailMassPickup.setSelected(false);
            mSelectionSuccessMassPickup.setSelected(false);
        }
    }

    /**
     * Lowers the given mode's counter by one and refreshes its header, never going below zero.
     */
    @Override
    public void adapterCounterReduction(String jobType) {

        if(jobType.equalsIgnoreCase(JobMode.DELIVERY.toString())) {
            if(mDeliveryCount > 0) {
                mDeliveryCount--;
                String deliveryBoxHeader = String.format(getResources().getString(R.string.to_deliver_header_title), mDeliveryCount, mDeliveryJobs.size());
                mTextViewDeliveryBoxHeader.setText(deliveryBoxHeader);
            }
        }else if(jobType.equalsIgnoreCase(JobMode.PICKUP.toString())) {
            if(mPickupCount > 0) {
                mPickupCount--;
                String pickupBoxHeader = String.format(getResources().getString(R.string.to_collect_header_title), mPickupCount, mCollectionJobs.size());
                mTextViewPickupBoxHeader.setText(pickupBoxHeader);
            }
        }

    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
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
        // The presenter is torn down before ButterKnife.unbind nulls the bound views through the
        // generated binder.
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;

        ButterKnife.unbind(this);

        super.onDestroy();
    }

    @Override
    public void showMessageConfirmation(final Message message) {

        // Runs on the UI thread, so the presenter may call this from another thread. Both buttons
        // only close the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(DeliverySettingsActivity.this);
                builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                builder.setMessage(message.getMessage());

                builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.setNegativeButton(getResources().getString(R.string.negative_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setCancelable(false);
                dialog = builder.show();
            }
        });
    }


    /**
     * Holds the most recent dialog shown by onClickProceed or showMessageConfirmation.
     */
    AlertDialog dialog;
    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Delivery Settings - Logout");
        Intent mLoginIntent = new Intent(this, LoginActivity.class);
        mLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mLoginIntent);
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

    /**
     * Type 0 is delivery and 1 is pickup. A null status clears every choice of that mode, while
     * true or false sets every job of that mode to that outcome through addJob. Any other type
     * changes no choices but still re-renders both lists.
     */
    public void massAction(Boolean status, Integer type){
        if(type == 0) {
            if (status == null) {
                for(Job job : mDeliveryJobs){
                    removeJob(job);
                }
                // removeJob leaves the counters alone, so the counter is reset here.
                mDeliveryCount = 0;
                String deliveryBoxHeader = String.format(getResources().getString(R.string.to_deliver_header_title), mDeliveryCount, mDeliveryJobs.size());
                mTextViewDeliveryBoxHeader.setText(deliveryBoxHeader);

            } else {
                for(Job job : mDeliveryJobs){
                    // addJob updates each job's counter and cod, so a job already marked the same
                    // way is not counted twice.
                    addJob(job, status);
                }
                // The row matching the chosen outcome is selected and the other unselected; the
                // click handlers read this state on the next click.
                if(!status){
                    mSelectionSuccessDeliveryMass.setSelected(false);
                    mSelectionFailMassDelivery.setSelected(true);
                }else{
                    mSelectionSuccessDeliveryMass.setSelected(true);
                    mSelectionFailMassDelivery.setSelected(false);
                }
            }
        }else if(type == 1){
            if (status == null) {
                for(Job job : mCollectionJobs){
                    removeJob(job);
                }
                mPickupCount = 0;
                String pickupBoxHeader = String.format(getResources().getString(R.string.to_collect_header_title), mPickupCount, mCollectionJobs.size());
                mTextViewPickupBoxHeader.setText(pickupBoxHeader);

            } else {
                for(Job job : mCollectionJobs){
                    addJob(job, status);
                }
                if(!status){
                    mSelectionSuccessMassPickup.setSelected(false);
                    mSelectionFailMassPickup.setSelected(true);
                }else{
                    mSelectionSuccessMassPickup.setSelected(true);
                    mSelectionFailMassPickup.setSelected(false);
                }
            }
        }
        // Both lists are rebuilt so every row shows the new choices, whichever mode changed.
        renderToCollectList();
        renderToDeliverList();
    }
}

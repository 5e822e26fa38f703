/*
 * Lists the orders of a waypoint's first job as parcels, lets the driver open each one for
 * processing, and moves on to the recipient screen once pickup is complete. onCreate loads the
 * waypoint through the presenter, and the adapter shares the orders and completedOrders lists, so
 * changes made in onActivityResult appear after notifyDataSetChanged. Completing can pass through
 * two dialogs: one when some orders are not yet complete, and one when the completed orders carry
 * a nonzero additional price. Acknowledging the charge leads to completedPickUpAndProceed, which
 * forwards the completed orders.
 */
package weldadex.swiftninja.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.OnDemandPickUpPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.views.adapters.OnDemandParcelListAdapter;
import weldadex.swiftninja.views.dialogs.AcknowledgeAdditionalChargeCustomDialog;
import weldadex.swiftninja.views.dialogs.IncompletePickUpCustomDialog;
import weldadex.swiftninja.views.interfaces.IOnDemandPickUpView;

public class OnDemandPickUpActivity extends BaseActivity implements IOnDemandPickUpView, IncompletePickUpCustomDialog.IncompletePickUpCustomDialogListener, AcknowledgeAdditionalChargeCustomDialog.AcknowledgeListener {
    //Views
    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;
    @Bind(R.id.recycler_view_parcels)
    RecyclerView mRecyclerViewParcels;

    //Adapter
    private OnDemandParcelListAdapter mParcelAdapter;

    /**
     * Replaced in onCreate by the list returned for the first job, and that same list object is
     * handed to the adapter.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Holds the orders the processing screen has confirmed. Each order is removed before it is
     * added again, so it appears here at most once.
     */
    private List<Order> completedOrders = new ArrayList<>();
    /**
     * Stamp ids already in use. They are passed to the processing screen and swapped or removed
     * whenever an order's stamp changes.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();
    private OnDemandPickUpPresenterImpl mPresenter;
    /**
     * Request code for the processing screen; onActivityResult handles only results carrying this
     * code.
     */
    public static final int ACTIVITY_EDIT_RESULT_CODE = 1;
    private int waypointId;
    private long reservationId;
    private Tracker mTracker;

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_demand_pick_up);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false); //Hide title
        mTracker = ((NVDriverApplication) getApplication()).getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, getLocalClassName());
        mPresenter = new OnDemandPickUpPresenterImpl(this);
        // Defaults to 0 when the intent has no waypointId extra.
        waypointId = getIntent().getIntExtra("waypointId", 0);
        Waypoint waypoint = mPresenter.getWaypointById(waypointId);
        // Only the first job is used; its id becomes the reservationId sent to each processing
        // screen.
        reservationId = waypoint.getJobs().get(0).getId();
        orders = waypoint.getJobs().get(0).getOrders();
        scannedStampIds.clear();
        for (Order order : orders) {
            // Null or empty stamp ids are skipped. For example, orders stamped "A", "" and null
            // give a list holding just "A".
            if (order.getStampId() != null && !order.getStampId().isEmpty())
                scannedStampIds.add(order.getStampId());
        }
        //RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewParcels.setLayoutManager(layoutManager);
        mRecyclerViewParcels.setHasFixedSize(true);
        // Passes both lists and this activity, so edits to them show in the list after
        // notifyDataSetChanged.
        mParcelAdapter = new OnDemandParcelListAdapter(orders, completedOrders, this);
        mRecyclerViewParcels.setAdapter(mParcelAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onPause();
    }

    @OnClick(R.id.toolbar_title)
    void onClickToolbarTitle() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", getLocalClassName() + " - Toolbar Go Back");
        Intent intent = NavUtils.getParentActivityIntent(this);
        // CLEAR_TOP closes any activities above the parent, so navigation returns to the existing
        // parent instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NavUtils.navigateUpTo(this, intent);
    }

    @OnClick(R.id.button_action_complete)
    void onClickComplete() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", getLocalClassName() + " - Click complete");
        // For example, 5 orders with 3 completed gives 2, and the dialog is shown with that count.
        // With 5 of 5 completed the count is 0, and completePickUp runs directly.
        int totalIncompleteScan = orders.size() - completedOrders.size();
        if (totalIncompleteScan > 0) {
            IncompletePickUpCustomDialog dialog = IncompletePickUpCustomDialog.newInstance(totalIncompleteScan);
            dialog.show(getSupportFragmentManager(), "IncompletePickUpCustomDialog");
        } else
            completePickUp();
    }

    @Override
    public void completePickUp() {
        // The presenter totals the extra price of the completed orders only. Any nonzero result,
        // even a negative one, requires acknowledgement first.
        double totalAdditionalPrice = mPresenter.getTotalAdditionalPrice(completedOrders);
        if (totalAdditionalPrice != 0) {
            AcknowledgeAdditionalChargeCustomDialog dialog = AcknowledgeAdditionalChargeCustomDialog.newInstance(totalAdditionalPrice);
            dialog.show(getSupportFragmentManager(), "AcknowledgeAdditionalChargeCustomDialog");
        } else
            completedPickUpAndProceed();
    }

    @Override
    public void onClickAcknowledge(double totalParcelCost) {
        completedPickUpAndProceed();
    }

    private void completedPickUpAndProceed() {
        Intent mIntent = new Intent(this, RecipientDetailsActivity.class);
        // Reuses this activity's incoming extras, such as waypointId, and adds a snapshot copy of
        // the completed orders under "reservationOrders".
        Bundle bundle = getIntent().getExtras();
        bundle.putParcelableArrayList("reservationOrders", new ArrayList<>(completedOrders));
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    public void startParcelProcessingActivity(Order order) {
        // contains relies on Order.equals. An order that is already completed opens the processing
        // screen in edit mode.
        boolean isEditOrder = completedOrders.contains(order);
        Intent editIntent = new Intent(this, OdpParcelProcessingActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("scannedStampIds", scannedStampIds);
        bundle.putParcelable("order", order);
        bundle.putLong("reservationId", reservationId);
        bundle.putBoolean("isEditOrder", isEditOrder);
        editIntent.putExtras(bundle);
        startActivityForResult(editIntent, ACTIVITY_EDIT_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == ACTIVITY_EDIT_RESULT_CODE) {
            // A cancelled result or missing data leaves all lists and orders unchanged.
            if (resultCode == RESULT_OK && data != null) {
                Order editedOrder = data.<Order>getParcelableExtra("order");
                boolean isDeleteOrder = data.getBooleanExtra("isDelete", false);
                if (editedOrder != null) {
                    for (Order order : orders) {
                        if (order.getTrackingId().equals(editedOrder.getTrackingId())) {
                            if (isDeleteOrder) {
                                // A delete frees the order's stamp id, drops the order from
                                // completedOrders, and resets its fields to SMALL with zero
                                // weight, price and cost and an empty stamp.
                                scannedStampIds.remove(order.getStampId());
                                completedOrders.remove(order);
                                //Update Fields
                                order.setParcelSize("SMALL");
                                order.setParcelWeight(0d);
                                order.setAdditionalPrice(0d);
                                order.setParcelCost(0d);
                                order.setStampId("");
                            } else {
                                // Removing and then adding keeps a single entry and moves it to
                                // the end. For example, a stamp changed from A to B removes A from
                                // scannedStampIds and adds B.
                                completedOrders.remove(order);
                                completedOrders.add(order);
                                scannedStampIds.remove(order.getStampId());
                                scannedStampIds.add(editedOrder.getStampId());
                                //Update Fields
                                order.setParcelSize(editedOrder.getParcelSize());
                                order.setParcelWeight(editedOrder.getParcelWeight());
                                order.setAdditionalPrice(editedOrder.getAdditionalPrice());
                                order.setParcelCost(editedOrder.getParcelCost());
                                order.setStampId(editedOrder.getStampId());
                            }
                            break;
                        }
                    }
                    // The list is refreshed whenever an order came back, even if no tracking id
                    // matched.
                    mParcelAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}

/*
 * Shows the parcels of the first job at a waypoint and lets the driver add or edit them on
 * HyperlocalParcelCreateActivity. Each result is merged back into the shared orders list and the
 * scanned stamp ID list. The adapter holds the same orders list, so a change followed by
 * notifyDataSetChanged refreshes the screen. Continue adds up the parcel costs, remembers the
 * costed orders in createdOrders and shows the cash reminder dialog. completePickUp then forwards
 * those orders and the cash amount to RecipientDetailsActivity.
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
import weldadex.swiftninja.presenters.impl.HyperlocalPickUpPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.views.adapters.HyperlocalParcelListAdapter;
import weldadex.swiftninja.views.dialogs.CashToCollectReminderCustomDialog;
import weldadex.swiftninja.views.interfaces.IHyperlocalPickUpView;

public class HyperlocalPickUpActivity extends BaseActivity
        implements
            IHyperlocalPickUpView,
            CashToCollectReminderCustomDialog.CollectCashListener
{
    private HyperlocalParcelListAdapter mParcelAdapter;
    /**
     * Holds the stamp IDs already in use by this job's orders. The whole list is sent to the
     * create screen on each launch, and it is kept in step with add, edit and delete results.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();
    private List<Order> orders = new ArrayList<>();
    /**
     * Rebuilt on each Continue press, and read later by completePickUp.
     */
    private List<Order> createdOrders = new ArrayList<>();
    private long reservationId;
    private Tracker mTracker;

    @Bind(R.id.app_bar) Toolbar mToolbar;
    @Bind(R.id.recycler_view_parcels) RecyclerView mRecyclerViewParcels;
    @Bind(R.id.layout_content) RelativeLayout layoutContent;

    private HyperlocalPickUpPresenterImpl mPresenter;
    private int waypointId;

    public static final int ACTIVITY_EDIT_RESULT_CODE = 2;

    @OnClick(R.id.toolbar_title)
    void onClickToolbarTitle() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // CLEAR_TOP finishes the activities stacked above an existing parent instance, so the user
        // returns to that parent rather than to a new copy.
        upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NavUtils.navigateUpTo(this, upIntent);
    }

    @OnClick(R.id.button_action_continue)
    void onClickContinue() {
        // Orders with a null cost are left out of both the total and createdOrders. For example,
        // costs 5.0, null and 2.5 give a total of 7.5 and two created orders.
        double totalCost = 0;
        createdOrders.clear();

        for (Order order : orders) {
            Double orderCost = order.getParcelCost();
            if (orderCost != null) {
                totalCost = totalCost + orderCost;
                createdOrders.add(order);
            }
        }

        String tag = "collectCash";
        CashToCollectReminderCustomDialog collectCashDialog =
                CashToCollectReminderCustomDialog.newInstance(totalCost);
        collectCashDialog.show(getSupportFragmentManager(), tag);
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_hyperlocal_pick_up);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        //hide the title
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        //GA
        mTracker = ((NVDriverApplication)getApplication()).getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, getLocalClassName());

        mPresenter = new HyperlocalPickUpPresenterImpl(this);

        // The ID falls back to 0 when the extra is missing.
        waypointId = getIntent().getIntExtra("waypointId", 0);
        Waypoint waypoint = mPresenter.getWaypointById(waypointId);
        // With no jobs, the activity hands routeId on to WaypointActivity and finishes without
        // setting up the list or adapter.
        if(waypoint.getJobs().isEmpty()) {
            //waypoint has run out of jobs, go back to the waypoint screen
            Intent upIntent = new Intent(HyperlocalPickUpActivity.this, WaypointActivity.class);
            upIntent.putExtra("routeId", getIntent().getIntExtra("routeId", 0));
            startActivity(upIntent);
            finish();
        }
        else {
            //only the first job of the waypoint is used
            orders = waypoint.getJobs().get(0).getOrders();
            reservationId = waypoint.getJobs().get(0).getId();
            scannedStampIds.clear();
            for (Order order : orders) {
                // Null or empty stamp IDs are skipped, so only real stamps count as used.
                if(order.getStampId() != null && order.getStampId().isEmpty() == false) {
                    scannedStampIds.add(order.getStampId());
                }
            }

            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerViewParcels.setLayoutManager(mLayoutManager);
            mRecyclerViewParcels.setHasFixedSize(true);

            mParcelAdapter = new HyperlocalParcelListAdapter(orders, this);
            mRecyclerViewParcels.setAdapter(mParcelAdapter);

            // savedInstanceState is null only on a fresh start. The create screen therefore opens
            // automatically once, and not again when the activity is recreated.
            if(savedInstanceState == null) {
                startParcelProcessingActivity(null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * onCreate passes null here to start a new parcel. The result returns to onActivityResult
     * under ACTIVITY_EDIT_RESULT_CODE.
     */
    public void startParcelProcessingActivity(Order order) {
        Intent intent = new Intent(HyperlocalPickUpActivity.this, HyperlocalParcelCreateActivity.class);

        Bundle bundle = new Bundle();
        bundle.putParcelable("order", order);
        bundle.putStringArrayList("scannedStampIds", scannedStampIds);
        bundle.putLong("reservationId", reservationId);

        intent.putExtras(bundle);
        startActivityForResult(intent, ACTIVITY_EDIT_RESULT_CODE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Cancelled results and results from other requests are ignored.
        if (requestCode == ACTIVITY_EDIT_RESULT_CODE && resultCode == RESULT_OK) {

            if (data != null) {

                Order newOrder =
                        (Order)data.getParcelableExtra("newOrder");
                Order editedOrder =
                        (Order)data.getParcelableExtra("editedOrder");
                boolean isDeleteOrder = (boolean)data.getBooleanExtra("isDelete", false);

                // If both extras are present, only the new order is handled.
                if (newOrder != null) {
                    scannedStampIds.add(newOrder.getStampId());
                    //Update the new created order with a tracking id
                    newOrder.setTrackingId(newOrder.getStampId());
                    orders.add(newOrder);
                    mParcelAdapter.notifyDataSetChanged();
                }
                else if (editedOrder != null) {

                    // Only the first order with a matching tracking ID is changed. If nothing
                    // matches, the list stays as it is but is still refreshed.
                    for (Order order : orders) {
                        if (order.getTrackingId().equals(editedOrder.getTrackingId())) {

                            if (isDeleteOrder) {
                                //delete the original
                                scannedStampIds.remove(order.getStampId());
                                // The break that follows ends the loop straight after this
                                // removal, so the for-each iterator never advances over the
                                // changed list.
                                orders.remove(order);
                            } else {

                                //delete the original stamp ID
                                scannedStampIds.remove(order.getStampId());
                                //add the new stamp ID
                                scannedStampIds.add(editedOrder.getStampId());

                                // The fields are copied onto the existing object instead of
                                // replacing it, so the list entry the adapter shows keeps its
                                // identity and its tracking ID.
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
                            }
                            break;
                        }
                    }
                    mParcelAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void completePickUp(double cashToCollect) {
        Intent nextIntent = new Intent(HyperlocalPickUpActivity.this, RecipientDetailsActivity.class);
        // The incoming extras, such as waypointId and routeId, are passed on with the cash total
        // and the orders added.
        Bundle extras = getIntent().getExtras();
        extras.putDouble("cashToCollect", cashToCollect);
        // A copy is sent, so a later Continue press that clears createdOrders does not alter the
        // list already placed in the bundle.
        extras.putParcelableArrayList("reservationOrders", new ArrayList<Order>(createdOrders));
        nextIntent.putExtras(extras);
        startActivity(nextIntent);
    }
}

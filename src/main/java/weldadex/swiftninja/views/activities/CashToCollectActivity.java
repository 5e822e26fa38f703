/*
 * Shows the orders for one waypoint as a vertical list and passes them on to
 * RecipientDetailsActivity. onCreate inflates the layout, binds views, reads the waypointId extra
 * and asks the presenter for that waypoint's orders. The same list instance goes to the adapter
 * and is later copied into the continue intent. Back navigates up to the declared parent activity.
 */
package weldadex.swiftninja.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.impl.CashToCollectPresenterImpl;
import weldadex.swiftninja.views.adapters.CashToCollectOrderListAdapter;

public class CashToCollectActivity extends BaseActivity
{
    @Bind(R.id.app_bar_extending_activity)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title_extending_activity)
    TextView mToolbarTitle;

    @Bind(R.id.toolbar_button_proceed_extending_activity)
    Button mToolbarButtonProceed;

    @Bind(R.id.recycler_view_orders)
    RecyclerView mRecyclerViewOrders;

    @Bind(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @BindString(R.string.activity_title_collect_cash_title)
    String resStringTitle;
    private CashToCollectPresenterImpl mPresenter;

    /**
     * The empty list is replaced in onCreate. After that, the adapter and onClickContinue share
     * this reference.
     */
    List<Order> orders = new ArrayList<>();
    private CashToCollectOrderListAdapter orderListAdapter;
    private int waypointId;


    @OnClick(R.id.toolbar_button_back_extending_activity)
    void onClickBack()
    {
        // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing parent instance, so
        // going up returns to the parent instead of stacking a new copy.
        Intent intentUp = NavUtils.getParentActivityIntent(this);
        intentUp.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        NavUtils.navigateUpTo(this,intentUp);
    }

    @OnClick(R.id.button_action_continue)
    void onClickContinue()
    {
        Intent mIntent = new Intent(this,RecipientDetailsActivity.class);
        // The incoming extras are reused, so waypointId and any other passed values carry forward
        // alongside the orders stored under "ordersSuccess".
        Bundle bundle = getIntent().getExtras();
        // The orders are wrapped in a new ArrayList because putParcelableArrayList takes an
        // ArrayList, while orders is declared as a List.
        bundle.putParcelableArrayList("ordersSuccess",new ArrayList<Order>(orders));
        mIntent.putExtras(bundle);
        startActivity(mIntent);
    }

    @Override
    protected View getContentView() {
        // This returns null until ButterKnife.bind has run in onCreate.
        return mLayoutContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_to_collect);

        // Binding must follow setContentView because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);

        mPresenter = new CashToCollectPresenterImpl();
        mToolbarTitle.setText(resStringTitle);
        setSupportActionBar(mToolbar);
        mToolbarButtonProceed.setVisibility(View.GONE);

        // The waypointId defaults to 0 when the extra is absent.
        waypointId = getIntent().getIntExtra("waypointId",0);

        orders = mPresenter.getOrdersByWaypointId(waypointId);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewOrders.setLayoutManager(layoutManager);
        // Fixed size tells the RecyclerView that item changes do not alter its own dimensions, so
        // it skips re-measuring itself.
        mRecyclerViewOrders.setHasFixedSize(true);
        orderListAdapter = new CashToCollectOrderListAdapter(this,orders);
        mRecyclerViewOrders.setAdapter(orderListAdapter);
    }
}

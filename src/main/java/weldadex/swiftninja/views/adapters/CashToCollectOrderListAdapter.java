/*
 * Lists orders with the cash amount to collect for each and ends with one footer row showing the
 * sum. The constructor adds up every non-null cash pickup once, so the total does not follow later
 * changes to the list. Every position uses the same layout: getItemViewType marks positions before
 * orders.size() as rows and the last position as the footer, and onBindViewHolder shows either the
 * item part or the total part of that layout.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.CustomStringUtil;

public class CashToCollectOrderListAdapter extends
        RecyclerView.Adapter<CashToCollectOrderListAdapter.ViewHolder> {

    private List<Order> orders;
    private Context context;
    /**
     * Sum of the non-null cash pickups. For example, orders with 10.5, null and 4 give 14.5, and
     * an empty list gives 0.
     */
    private double total = 0;
    public static final int ROW_TYPE = 1;
    public static final int FOOTER_TYPE = 2;

    public CashToCollectOrderListAdapter(Context con, List<Order> orders) {
        context = con;
        this.orders = orders;
        for (Order o : orders) {
            if (o.getCashPickup() != null) {
                total += o.getCashPickup();
            }
        }
    }

    /**
     * An ViewHolder describes an item view and metadata about its place within the RecyclerView.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.relative_layout_item_holder)
        RelativeLayout mLayoutItem;
        @Bind(R.id.layout_total)
        RelativeLayout mLayoutTotal;
        @Bind(R.id.text_parcel_bill_id)
        TextView mTextViewBillId;
        @Bind(R.id.text_parcel_amount)
        TextView mTextViewOrderAmount;
        @Bind(R.id.text_parcel_amount_total)
        TextView mTextViewOrderAmountTotal;
        @BindString(R.string.text_unknown_name)
        String resStringUnknown;
        /**
         * Fixed at creation from getItemViewType. RecyclerView reuses a holder only for positions
         * of the same type, so the value stays valid across binds.
         */
        protected int viewType;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;

            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public CashToCollectOrderListAdapter.ViewHolder
    onCreateViewHolder(ViewGroup parent, int viewType) {
        // inflate the custom layout
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_cash_to_collect_orders, parent, false);

        // return a new holder instance
        return new CashToCollectOrderListAdapter.ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(CashToCollectOrderListAdapter.ViewHolder holder, int position) {
        // Rows hide the total part and the footer hides the item part, because both parts sit in
        // the single inflated layout.
        if (holder.viewType == ROW_TYPE) {
            final Order order = orders.get(position);
            holder.mLayoutItem.setVisibility(View.VISIBLE);
            holder.mLayoutTotal.setVisibility(View.GONE);
            // Set the bill id
            if (order.getInstruction() != null) {
                holder.mTextViewBillId.setText(order.getInstruction());
            } else {
                holder.mTextViewBillId.setText(holder.resStringUnknown);
            }
            // Set the amount required to pickup
            if (order.getCashPickup() != null) {
                holder.mTextViewOrderAmount
                        .setText(CustomStringUtil
                                .getCurrencyStringWithoutSymbol(order.getCashPickup()));
            } else {
                holder.mTextViewOrderAmount.setText(holder.resStringUnknown);
            }
        } else if (holder.viewType == FOOTER_TYPE) {
            holder.mLayoutItem.setVisibility(View.GONE);
            holder.mLayoutTotal.setVisibility(View.VISIBLE);
            holder.mTextViewOrderAmountTotal
                    .setText(CustomStringUtil.getCurrencyStringWithSymbol(total));
        }
    }

    @Override
    public int getItemCount() {
        // One more than the order count, for the footer, so an empty list still shows a single
        // footer with a total of 0.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // For 3 orders, positions 0 to 2 are rows and position 3 is the footer.
        return position < orders.size() ? ROW_TYPE : FOOTER_TYPE;
    }
}

/*
 * Lists on-demand orders for pickup and marks those already scanned. The adapter holds two lists
 * from its caller: orders decides the rows and their order, while completedOrders is only checked
 * for membership to choose the scanned look. Tapping a row's container hands its order to the
 * hosting pickup activity, so the context passed in must be that activity.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.views.activities.OnDemandPickUpActivity;

public class OnDemandParcelListAdapter extends RecyclerView.Adapter<OnDemandParcelListAdapter.ParcelViewHolder> {

    /**
     * Row source; each adapter position maps to the same index here.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Used for membership only; its order, and any entries not also in orders, have no effect on
     * what is shown.
     */
    private List<Order> completedOrders = new ArrayList<>();

    private Context context;

    public OnDemandParcelListAdapter(List<Order> orders, List<Order> completedOrders, Context context) {
        this.orders = orders;
        this.completedOrders = completedOrders;
        this.context = context;
    }


    @Override
    public ParcelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.card_view_on_demand_parcel_item, parent, false);

        return new ParcelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ParcelViewHolder holder, int position) {

        final Order order = orders.get(position);

        String name = order.getToName();
        String address = order.getToAddress();
        String orderId = order.getTrackingId();
        holder.mTextCustomerName.setText(name);
        holder.mTextCustomerAddress.setText(address);


        // contains compares with Order's equals, so a row counts as scanned only if an equal order
        // is in the completed list. Scanned rows show the icon, the highlighted background, the
        // green name and the scanned label, and get the stamp id appended to the tracking id.
        if (completedOrders.contains(order)){
            holder.mImageViewIcon.setVisibility(View.VISIBLE);
            // if the order is in completed orders, it means item has been scanned. Set as recent_scan_bg and change the text color of parcel.
            holder.mLayoutItemHolder.setBackgroundColor(context.getResources().getColor(R.color.recent_scan_bg));
            holder.mTextCustomerName.setTextColor(ContextCompat.getColor(context, R.color.positive_green));
            holder.mTextScanned.setVisibility(View.VISIBLE);

            //Show stamp_id
            orderId = orderId + " (" + order.getStampId() + ")";

        } else {
            // Every property set for scanned rows is reset here so a reused holder does not keep
            // the scanned styling.
            holder.mImageViewIcon.setVisibility(View.GONE);
            holder.mLayoutItemHolder.setBackgroundColor(ContextCompat.getColor(context, R.color.white_card_bg));
            holder.mTextCustomerName.setTextColor(ContextCompat.getColor(context, R.color.text_color_primary_dark));
            holder.mTextScanned.setVisibility(View.GONE);
        }

        // For a scanned order with tracking id T1 and stamp S1 the text reads "T1 (S1)"; unscanned
        // rows show the tracking id alone.
        holder.mTextOrderId.setText(orderId);

        // The listener goes on the inner container rather than itemView, and is replaced on every
        // bind with one capturing this row's order.
        holder.mLayoutItemHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((OnDemandPickUpActivity) context).startParcelProcessingActivity(order);
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per order, with no footer slot, unlike the hyperlocal list.
        return orders.size();
    }

    protected class ParcelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.relative_layout_item_holder)
        RelativeLayout mLayoutItemHolder;
        @Bind(R.id.text_parcel_customer_name)
        TextView mTextCustomerName;
        @Bind(R.id.text_parcel_customer_address)
        TextView mTextCustomerAddress;
        @Bind(R.id.text_parcel_order_id)
        TextView mTextOrderId;
        @Bind(R.id.text_scanned)
        TextView mTextScanned;
        @Bind(R.id.image_parcel_icon)
        ImageView mImageViewIcon;

        public ParcelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

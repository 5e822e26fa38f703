/*
 * Lists orders in a RecyclerView. The constructor appends every staging order onto the caller's
 * orders list, so both sets show as one sequence. Each row shows the stamp id, an optional cost
 * and a weight/size line. Rows whose order is in the staging list are dimmed, lose the icon and
 * ignore clicks, while other rows forward clicks to the OnItemClickListener. The orders list is
 * kept by reference and changed in place, so the caller also sees the appended staging orders.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.CustomStringUtil;

public class CreatedParcelAdapter extends RecyclerView.Adapter<CreatedParcelAdapter.ViewHolder> {

    private Context context;
    private List<Order> createdStagingOrders;
    private List<Order> orders;
    private OnItemClickListener mListener;

    public CreatedParcelAdapter(Context context, List<Order> createdStagingOrders, List<Order> orders, OnItemClickListener listener) {
        this.context = context;
        this.createdStagingOrders = createdStagingOrders;
        this.orders = orders;
        this.mListener = listener;

        // Appends to the caller's list in place; building another adapter with the same two lists
        // appends the staging orders a second time.
        for (Order stagingOrder : createdStagingOrders) {
            this.orders.add(stagingOrder);
        }
    }

    /**
     * Holds one row's views and the three format strings, all filled by ButterKnife.bind in the
     * constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_parcel_created)
        RelativeLayout layoutParcelCreated;
        @Bind(R.id.text_parcel_created_id)
        TextView textParcelId;
        @Bind(R.id.text_parcel_created_size_weight)
        TextView textParcelSizeWeight;
        @Bind(R.id.text_parcel_created_cost)
        TextView textParcelCost;
        @Bind(R.id.image_parcel_created)
        ImageView imageViewIcon;

        //Resources' String
        @BindString(R.string.text_weight_kg) String resStringWeightKg;
        @BindString(R.string.text_size) String resStringSize;
        @BindString(R.string.text_label_cost) String resStringCost;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for clicks on a created parcel item
     */
    public interface OnItemClickListener {
        void onCreatedParcelItemClick(Order order);
    }


    @Override
    public CreatedParcelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself, while the parent
        // still supplies layout params for the inflated root.
        View view = LayoutInflater.from(context).inflate(R.layout.list_created_parcels, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        final Order order = orders.get(position);

        viewHolder.textParcelId.setText(order.getStampId());
        // A null cost hides the cost line. resStringCost is used as a format whose placeholder
        // receives the currency string built from the cost.
        if (order.getParcelCost() != null) {
            viewHolder.textParcelCost.setVisibility(View.VISIBLE);
            viewHolder.textParcelCost.setText(String.format(viewHolder.resStringCost, CustomStringUtil.getCurrencyStringWithSymbol(order.getParcelCost())));
        } else {
            viewHolder.textParcelCost.setVisibility(View.GONE);
        }
        // With an assumed weight of 2.5, kg and Size as the two strings, and size M, the line
        // reads 2.5 kg, Size M; without a weight only the size part is shown.
        if (order.getParcelWeight() != null) {
            viewHolder.textParcelSizeWeight.setText(order.getParcelWeight()
                    + " " + viewHolder.resStringWeightKg
                    + ", "+ viewHolder.resStringSize
                    + " " + order.getParcelSize());
        } else {
            viewHolder.textParcelSizeWeight.setText(viewHolder.resStringSize
                    + " " + order.getParcelSize());
        }
        // Membership is decided by contains, so it follows Order's equals. Both branches set the
        // icon, alpha and listener because recycled holders keep whatever the previous position
        // left on them.
        if (createdStagingOrders.contains(order)) {
            viewHolder.imageViewIcon.setVisibility(View.GONE);
            viewHolder.layoutParcelCreated.setAlpha(0.2f);
            viewHolder.layoutParcelCreated.setOnClickListener(null);
        } else {
            viewHolder.imageViewIcon.setVisibility(View.VISIBLE);
            viewHolder.layoutParcelCreated.setAlpha(1f);
            viewHolder.layoutParcelCreated.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // order is the final local captured at bind time, so the click reports the
                    // order this row was last bound to.
                    mListener.onCreatedParcelItemClick(order);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // The count includes the staging orders appended in the constructor.
        return orders.size();
    }
}

/*
 * Shows a RecyclerView list of orders, one row per Order, with its tracking id, an optional stamp
 * id, a parcel size and, when enabled, an attach-stamp icon. Rows are inflated from
 * list_pickup_parcel, and the ViewHolder binds their views through ButterKnife. onBindViewHolder
 * then fills each row from the orders list. A click on the icon hands that row's Order to the
 * PickupScanParcelListListener given at construction.
 */
package weldadex.swiftninja.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ViewUtil;

public class PickupScanParcelListAdapter extends RecyclerView.Adapter<PickupScanParcelListAdapter.ViewHolder> {
    private PickupScanParcelListListener mListener;
    /**
     * Both constructors replace this with the caller's list as given, so later changes to that
     * list show here once the adapter is notified.
     */
    private List<Order> orders = new ArrayList<Order>();
    /**
     * Fixed at construction; decides for every row whether the attach-stamp icon is shown and
     * clickable.
     */
    private boolean allowAttachStamp;

    public class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_pickup_parcel_tracking_id)
        TextView mTextViewParcelTrackingId;

        @Bind(R.id.text_pickup_parcel_stamp_id)
        TextView mTextViewParcelStampId;

        @Bind(R.id.text_pickup_parcel_size)
        TextView mTextViewParcelSize;

        @Bind(R.id.image_parcel_attach_stamp)
        ImageView mImageViewAttachStamp;

        @BindString(R.string.text_size_value)
        String resStringSizeValue;
        @BindString(R.string.text_unknown_name)
        String resStringUnknown;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Set only by the four-argument constructor; the three-argument one leaves this as an empty
     * list.
     */
    private List<Order> ordersWithoutOrder = new ArrayList<Order>();

    public PickupScanParcelListAdapter(List<Order> orders, List<Order> ordersWithoutOrder ,PickupScanParcelListListener mListener, boolean allowAttachStamp) {
        this.orders = orders;
        this.ordersWithoutOrder = ordersWithoutOrder;
        this.mListener = mListener;
        this.allowAttachStamp = allowAttachStamp;
    }

    public PickupScanParcelListAdapter(List<Order> orders, PickupScanParcelListListener mListener, boolean allowAttachStamp) {
        this.orders = orders;
        this.mListener = mListener;
        this.allowAttachStamp = allowAttachStamp;
    }

    @Override
    public PickupScanParcelListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_pickup_parcel, parent, false);
        return new PickupScanParcelListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PickupScanParcelListAdapter.ViewHolder holder, int position) {
        final Order order = orders.get(position);

        holder.mTextViewParcelTrackingId.setText(order.getTrackingId());

        // A stamp id such as S12 is shown as (S12); a null or empty one hides the view, so a
        // recycled row does not keep an older stamp.
        if (order.getStampId() != null && !order.getStampId().isEmpty()) {
            holder.mTextViewParcelStampId.setVisibility(View.VISIBLE);
            holder.mTextViewParcelStampId.setText("(" + order.getStampId() + ")");
        }
        else {
            holder.mTextViewParcelStampId.setVisibility(View.GONE);
        }

        // A missing size shows the unknown text; otherwise ViewUtil's initial for the size is put
        // into the size format string.
        if(order.getParcelSize() == null){
            holder.mTextViewParcelSize.setText(holder.resStringUnknown);
        }
        else{
            final String sizeValue = ViewUtil.getParcelSizeInitial(order.getParcelSize());
            holder.mTextViewParcelSize.setText(String.format(holder.resStringSizeValue,sizeValue));
        }

        if (allowAttachStamp) {
            holder.mImageViewAttachStamp.setVisibility(View.VISIBLE);
            // The listener captures this bind's order, so a recycled row reports the order it
            // currently shows.
            holder.mImageViewAttachStamp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onClickAttachStamp(order);
                }
            });

        }
        else{
            holder.mImageViewAttachStamp.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows only the orders list.
        return orders.size();
    }

    public interface PickupScanParcelListListener {
        public void onClickAttachStamp(Order order);
    }
}

package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;

/**
 * Shows the parcels of one job. A parcel that is also in completedOrders is drawn as done, and
 * every row is dimmed once the job is no longer pending.
 */
public class AddStampParcelAdapter extends
        RecyclerView.Adapter<AddStampParcelAdapter.ViewHolder> {

    // Store a member variable for the parcels
    private List<Order> orders = new ArrayList<>();
    private List<Order> completedOrders = new ArrayList<>();
    private Context context;
    private OnItemClickListener mListener;
    private boolean isJobPending;


    public AddStampParcelAdapter(Context context, List<Order> orders,
                                 List<Order> completedOrders,
                                 OnItemClickListener mListener, boolean isJobPending) {
        this.context = context;
        // Both lists are kept by reference, not copied. Changes the caller makes to them show only
        // after this adapter is notified.
        this.orders = orders;
        this.completedOrders = completedOrders;
        this.mListener = mListener;
        this.isJobPending = isJobPending;
    }

    /**
     * The constructor fills these fields through ButterKnife, so the colours and drawables are
     * read once per holder, not on every bind.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_parcel_add_stamp)
        RelativeLayout layoutParcelAddStamp;
        @Bind(R.id.text_parcel_name_add_stamp)
        TextView textParcelName;
        @Bind(R.id.text_parcel_done_add_stamp)
        TextView textDoneAddParcel;
        @Bind(R.id.text_parcel_address_add_stamp)
        TextView textParcelAddress;
        @Bind(R.id.text_parcel_id_add_stamp)
        TextView textParcelId;
        @Bind(R.id.image_parcel_add_stamp)
        ImageView imageViewParcelAction;
        @BindColor(R.color.background_dark_green)
        int resColorDarkGreen;
        @BindColor(R.color.background_brown)
        int resColorDarkBrownBrown;
        @BindColor(R.color.card_background_orange)
        int resColorLightBrown;
        @BindColor(R.color.background_white)
        int resColorWhite;
        @BindDrawable(R.drawable.ic_mode_edit_white_24dp)
        Drawable resDrawableEdit;
        @BindDrawable(R.drawable.ic_arrow_forward_black_48dp)
        Drawable resDrawableForward;

        // We also create a constructor that accepts the entire item row
        // and does the view lookups to find each subview
        public ViewHolder(View itemView) {
            // Stores the itemView in a public final member variable that can be used
            // to access the context from any ViewHolder instance.
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public AddStampParcelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        v = LayoutInflater.from(context).inflate(R.layout.list_add_stamp_parcels, parent, false);

        // Return a new holder instance
        return new AddStampParcelAdapter.ViewHolder(v);
    }

    // Involves populating data into the item through holder
    @Override
    public void onBindViewHolder(final AddStampParcelAdapter.ViewHolder viewHolder, int position) {
        // Get the data model based on position
        final Order order = orders.get(position);

        // Set item views based on the data model
        // Set parcel recipient
        viewHolder.textParcelName.setText(order.getToName());
        // Set parcel recipient address
        if (order.getToAddress2() == null) {
            // With no second line, only the first is shown. Concatenating a null would put the
            // text "null" on screen.
            viewHolder.textParcelAddress.setText(order.getToAddress1());
        } else {
            viewHolder.textParcelAddress.setText(order.getToAddress1() + " "
                    + order.getToAddress2());
        }
        // Set parcel ID
        viewHolder.textParcelId.setText(order.getTrackingId());
        // The listener is replaced on every bind, so a recycled row reports the order it shows
        // now. mListener must not be null.
        viewHolder.layoutParcelAddStamp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.onAddStampItemClick(order);
            }
        });
        // Set the action icon according to completeness and set text that parcel is done
        if (completedOrders.contains(order)) {
            // Both branches set visibility, icon, tint and background, because a recycled holder
            // keeps whatever the previous order left. contains matches orders through
            // Order.equals.
            viewHolder.textDoneAddParcel.setVisibility(View.VISIBLE);
            viewHolder.imageViewParcelAction
                    .setImageDrawable(viewHolder.resDrawableEdit);
            viewHolder.imageViewParcelAction
                    .setColorFilter(viewHolder.resColorDarkGreen);
            viewHolder.layoutParcelAddStamp
                    .setBackgroundColor(viewHolder.resColorWhite);
        } else {
            viewHolder.textDoneAddParcel.setVisibility(View.GONE);
            viewHolder.imageViewParcelAction
                    .setImageDrawable(viewHolder.resDrawableForward);
            viewHolder.imageViewParcelAction
                    .setColorFilter(viewHolder.resColorDarkBrownBrown);
            viewHolder.layoutParcelAddStamp
                    .setBackgroundColor(viewHolder.resColorLightBrown);
        }
        // Set adaptively if job is ended
        if (isJobPending) {
            // Alpha is set in both branches so a reused view never keeps an earlier value.
            viewHolder.layoutParcelAddStamp.setAlpha(1);
        } else {
            viewHolder.layoutParcelAddStamp.setAlpha((float) 0.2);
            // This clears the icon after the completeness branch picked one, so it must stay after
            // that branch. Taps still reach the listener.
            viewHolder.imageViewParcelAction.setImageDrawable(null);
        }

    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        // The row count follows orders only; completedOrders only changes styling.
        return orders.size();
    }

    public interface OnItemClickListener {
        void onAddStampItemClick(Order order);
    }
}

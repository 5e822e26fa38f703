/*
 * Shows a list of orders as rows with recipient name and tracking id, and styles each row by
 * whether the order also appears in a second list of completed orders. The caller supplies both
 * lists and a click listener. The adapter keeps references to those lists, not copies, so caller
 * changes show up once it notifies the adapter. RecyclerView calls onCreateViewHolder to inflate a
 * row and bind its fields, then onBindViewHolder for each position. A tap on a row hands that
 * row's order back to the listener.
 */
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
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;

/**
 * Adapter to load parcels to retrieve and stamp.
 *
 */
public class ToRetrieveAndStampParcelAdapter extends RecyclerView.Adapter<ToRetrieveAndStampParcelAdapter.ViewHolder> {

    /**
     * The constructor replaces this list; the empty list is only an initial value.
     */
    private List<Order> orders = new ArrayList<>();
    /**
     * Only membership matters here: onBindViewHolder tests each shown order against this list with
     * contains, which uses Order.equals.
     */
    private List<Order> completedOrders = new ArrayList<>();
    private Context context;

    private OnItemClickListener mListener;

    /**
     * Receives the Order of the tapped row.
     */
    public interface OnItemClickListener {
        void onToRetrieveAndStampItemClick(Order order);
    }

    public ToRetrieveAndStampParcelAdapter(Context context, List<Order> orders, List<Order> completedOrders,
                            ToRetrieveAndStampParcelAdapter.OnItemClickListener listener) {
        this.context = context;
        this.orders = orders;
        this.completedOrders = completedOrders;
        this.mListener = listener;
    }

    @Override
    public ToRetrieveAndStampParcelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent still supplies
        // the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.list_to_retrieve_and_stamp_parcels, parent, false);
        return new ToRetrieveAndStampParcelAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ToRetrieveAndStampParcelAdapter.ViewHolder holder, int position) {
        // position indexes orders directly, so it is below orders.size(), the value getItemCount
        // reports.
        final Order order = orders.get(position);
        holder.textParcelName.setText(order.getToName());
        holder.textParcelId.setText(order.getTrackingId());
        // The listener is set again on every bind because holders are recycled; the captured final
        // order ties a tap to the order bound now, not one bound earlier.
        holder.layoutParcelToRetrieveAndStamp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onToRetrieveAndStampItemClick(order);
            }
        });

        if(completedOrders.contains(order)) {
            holder.textDone.setVisibility(View.VISIBLE);
            holder.imageViewParcelAction.setImageDrawable(holder.resDrawableEdit);
            holder.imageViewParcelAction.setColorFilter(holder.resColorDarkGreen);
            holder.layoutParcelToRetrieveAndStamp.setBackgroundColor(holder.resColorWhite);

            // A null or empty failure reason counts as done. For example, a reason of "" shows the
            // done text in dark green, while any non-empty reason shows the failed text in red.
            if (order.getFailureReason() != null && !order.getFailureReason().isEmpty()) {
                holder.textDone.setText(holder.resStringFailed);
                holder.textDone.setTextColor(holder.resColorRed);
            } else {
                holder.textDone.setText(holder.resStringDone);
                holder.textDone.setTextColor(holder.resColorDarkGreen);
            }
        } else {
            // Resets the visibility, icon, tint and background set by the completed branch, so a
            // holder recycled from a completed row loses its white background and green icon; the
            // done text is hidden rather than rewritten.
            holder.textDone.setVisibility(View.GONE);
            holder.imageViewParcelAction.setImageDrawable(holder.resDrawableForward);
            holder.imageViewParcelAction.setColorFilter(holder.resColorDarkBrownBrown);
            holder.layoutParcelToRetrieveAndStamp.setBackgroundColor(holder.resColorLightBrown);
        }
    }

    @Override
    public int getItemCount() {
        // Counts orders only; completed orders add no rows of their own.
        return this.orders.size();
    }

    /**
     * Inner class, so each holder keeps a reference to its adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.layout_parcel_to_retrieve_and_stamp) RelativeLayout layoutParcelToRetrieveAndStamp;
        @Bind(R.id.text_parcel_name_to_retrieve_and_stamp) TextView textParcelName;
        @Bind(R.id.text_parcel_done_to_retrieve_and_stamp) TextView textDone;
        @Bind(R.id.text_parcel_id_to_retrieve_and_stamp) TextView textParcelId;
        @Bind(R.id.image_parcel_to_retrieve_and_stamp) ImageView imageViewParcelAction;

        /**
         * Resource fields are loaded once per holder, when it is built, and reused on every bind.
         */
        @BindColor(R.color.background_dark_green) int resColorDarkGreen;
        @BindColor(R.color.background_red) int resColorRed;
        @BindColor(R.color.background_brown) int resColorDarkBrownBrown;
        @BindColor(R.color.card_background_orange) int resColorLightBrown;
        @BindColor(R.color.background_white) int resColorWhite;

        @BindDrawable(R.drawable.ic_mode_edit_white_24dp) Drawable resDrawableEdit;
        @BindDrawable(R.drawable.ic_arrow_forward_black_48dp) Drawable resDrawableForward;

        @BindString(R.string.text_done_add_parcel) String resStringDone;
        @BindString(R.string.text_failed) String resStringFailed;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the view and resource fields from itemView; must run before onBindViewHolder
            // reads them.
            ButterKnife.bind(this, itemView);
        }
    }

}

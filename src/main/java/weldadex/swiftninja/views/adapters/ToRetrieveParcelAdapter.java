/*
 * Lists orders to be retrieved, showing each order's recipient name and tracking id and marking
 * those that appear in the completed list. Its bind logic matches ToRetrieveAndStampParcelAdapter
 * step for step; only the layout, the view ids and the navy and light-blue colors of pending rows
 * differ. Changes to row behaviour usually need making in both. A row tap sends that row's order
 * to onToRetrieveItemClick.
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
 * Adapter to load parcels to retrieve.
 *
 */
public class ToRetrieveParcelAdapter extends RecyclerView.Adapter<ToRetrieveParcelAdapter.ViewHolder> {

    /**
     * The constructor replaces this list; the empty list is only an initial value.
     */
    private List<Order> orders = new ArrayList<>();
    private List<Order> completedOrders = new ArrayList<>();
    private Context context;

    /**
     * Called from every row's click handler with no null check, so the caller must pass a
     * listener.
     */
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onToRetrieveItemClick(Order order);
    }

    /**
     * Both lists are kept by reference. getItemCount and onBindViewHolder read them directly, so
     * the caller must notify the adapter after changing either one.
     */
    public ToRetrieveParcelAdapter(Context context, List<Order> orders, List<Order> completedOrders,
                                   OnItemClickListener listener) {
        this.context = context;
        this.orders = orders;
        this.completedOrders = completedOrders;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.list_to_retrieve_parcels, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and stays below orders.size().
        final Order order = orders.get(position);
        holder.textParcelName.setText(order.getToName());
        holder.textParcelId.setText(order.getTrackingId());
        // Set again on each bind because recycled holders would otherwise report the order they
        // were first bound to.
        holder.layoutParcelToRetrieve.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mListener.onToRetrieveItemClick(order);
            }
        });

        // Worked case: an order in completedOrders with failure reason "Not home" shows the
        // visible failed text in red, a green-tinted edit icon and a white background. The same
        // order with a null reason shows the done text in green.
        if(completedOrders.contains(order)) {
            holder.textDone.setVisibility(View.VISIBLE);
            holder.imageViewParcelAction.setImageDrawable(holder.resDrawableEdit);
            holder.imageViewParcelAction.setColorFilter(holder.resColorDarkGreen);
            holder.layoutParcelToRetrieve.setBackgroundColor(holder.resColorWhite);

            if (order.getFailureReason() != null && !order.getFailureReason().isEmpty()) {
                holder.textDone.setText(holder.resStringFailed);
                holder.textDone.setTextColor(holder.resColorRed);
            } else {
                holder.textDone.setText(holder.resStringDone);
                holder.textDone.setTextColor(holder.resColorDarkGreen);
            }
        } else {
            // Undoes every visual the completed branch sets except the done text's content, which
            // is hidden instead, so recycled holders show the pending look.
            holder.textDone.setVisibility(View.GONE);
            holder.imageViewParcelAction.setImageDrawable(holder.resDrawableForward);
            holder.imageViewParcelAction.setColorFilter(holder.resColorNavy);
            holder.layoutParcelToRetrieve.setBackgroundColor(holder.resColorLightBlue);
        }
    }

    @Override
    public int getItemCount() {
        // Only the orders list determines the row count.
        return this.orders.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Ids differ from the stamp adapter's row, so each holder binds only against its own
         * layout.
         */
        @Bind(R.id.layout_parcel_to_retrieve) RelativeLayout layoutParcelToRetrieve;
        @Bind(R.id.text_parcel_name_to_retrieve) TextView textParcelName;
        @Bind(R.id.text_parcel_done_to_retrieve) TextView textDone;
        @Bind(R.id.text_parcel_id_to_retrieve) TextView textParcelId;
        @Bind(R.id.image_parcel_to_retrieve) ImageView imageViewParcelAction;

        @BindColor(R.color.background_dark_green) int resColorDarkGreen;
        @BindColor(R.color.background_red) int resColorRed;
        @BindColor(R.color.new_navy_blue_bg) int resColorNavy;
        @BindColor(R.color.bg_light_blue) int resColorLightBlue;
        @BindColor(R.color.background_white) int resColorWhite;

        @BindDrawable(R.drawable.ic_mode_edit_white_24dp) Drawable resDrawableEdit;
        @BindDrawable(R.drawable.ic_arrow_forward_black_48dp) Drawable resDrawableForward;

        @BindString(R.string.text_done_add_parcel) String resStringDone;
        @BindString(R.string.text_failed) String resStringFailed;


        public ViewHolder(View view) {
            super(view);
            // Fills view and resource fields; they are ready before the first bind.
            ButterKnife.bind(this, view);
        }
    }

}

/*
 * Shows a list of orders in a RecyclerView, one row per Order, and reports a tapped row to the
 * OnItemClickListener given at construction. onCreateViewHolder inflates the row layout, and the
 * ViewHolder binds its views, colors and drawables through ButterKnife. onBindViewHolder then
 * fills in the tracking id and the failure reason and picks the row style by whether a failure
 * reason is present. The list is held by reference, not copied.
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
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;

public class ExpectedParcelAdapter extends RecyclerView.Adapter<ExpectedParcelAdapter.ViewHolder> {
    private Context context;

    private List<Order> orders;

    /**
     * Receives the Order of a tapped row; it is called without a null check, so a non-null
     * listener must be given whenever rows can be clicked.
     */
    private OnItemClickListener mListerner;

    public interface OnItemClickListener {
        void onExpectedParcelItemClick(Order order);
    }

    public ExpectedParcelAdapter(Context context, List<Order> orders, OnItemClickListener listener){
        this.context = context;
        this.orders = orders;
        this.mListerner = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the root's layout params are built for it.
        View v = LayoutInflater.from(context).inflate(R.layout.list_expected_parcels, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The order is final so that the click listener below captures the order bound to this
        // position at bind time.
        final Order order = orders.get(position);
        holder.textParcelId.setText(order.getTrackingId());
        holder.textParcelReason.setText(order.getFailureReason());
        // color container according to status color
        if (order.getFailureReason() == null || order.getFailureReason().isEmpty()){
            holder.layoutParcelExpected.setBackgroundColor(holder.resColorRedBg);
            holder.imageViewProcess.setImageDrawable(holder.resDrawableForward);
            holder.imageViewProcess.setColorFilter(holder.resColorIconRed);
        } else {
            holder.layoutParcelExpected.setBackgroundColor(holder.resColorWhiteBg);
            holder.imageViewProcess.setImageDrawable(holder.resDrawableEdit);
            holder.imageViewProcess.setColorFilter(holder.resColorDarkGreen);
        }

        // A new listener replaces the one from this holder's previous binding, so a click reports
        // the order last bound to the holder.
        holder.layoutParcelExpected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListerner.onExpectedParcelItemClick(order);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * The fields are package-visible so the binder can assign them directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_parcel_expected)
        RelativeLayout layoutParcelExpected;
        @Bind(R.id.text_parcel_expected_id)
        TextView textParcelId;
        @Bind(R.id.text_parcel_expected_reason)
        TextView textParcelReason;
        @Bind(R.id.image_parcel_expected)
        ImageView imageViewProcess;

        @BindColor(R.color.container_red_bg)
        int resColorRedBg;
        @BindColor(R.color.background_white)
        int resColorWhiteBg;
        @BindColor(R.color.icon_red_bg)
        int resColorIconRed;
        @BindColor(R.color.background_dark_green)
        int resColorDarkGreen;

        @BindDrawable(R.drawable.ic_mode_edit_white_24dp)
        Drawable resDrawableEdit;
        @BindDrawable(R.drawable.ic_arrow_forward_black_48dp)
        Drawable resDrawableForward;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists orders that were removed from a scan, one card each with a name, a tracking id, an
 * optional parcel size and an undo control. The names don't come from the orders; they are looked
 * up by tracking id in a map supplied by the caller. Tapping undo hands the row's Order back
 * through OnUndoClickListener.
 */
package weldadex.swiftninja.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;

public class ScannedRemoveParcelListAdapter
        extends RecyclerView.Adapter<ScannedRemoveParcelListAdapter.ParcelViewHolder> {

    private List<Order> scannedOrders = new ArrayList<>();
    /**
     * Maps a tracking id to its display name. A tracking id with no entry gives null from get.
     */
    private HashMap<String, String> trackingIdsNamesMap = new HashMap<>();

    private final OnUndoClickListener mListener;

    /**
     * Keeps the caller's list and map themselves rather than copies, so later changes are seen on
     * the next bind or count.
     */
    public ScannedRemoveParcelListAdapter(List<Order> scannedOrders,
                                          HashMap<String, String> trackingIdsNamesMap,
                                          OnUndoClickListener listener) {
        this.scannedOrders = scannedOrders;
        this.trackingIdsNamesMap = trackingIdsNamesMap;
        mListener = listener;
    }

    @Override
    public ParcelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view_scanned_remove_parcel, viewGroup, false);
        ParcelViewHolder parcelViewHolder = new ParcelViewHolder(view);
        return parcelViewHolder;
    }

    @Override
    public void onBindViewHolder(ParcelViewHolder holder, int position) {
        // Declared final so the undo listener captures this row's order. Each bind installs a new
        // listener, replacing the one from the holder's previous row.
        final Order order = scannedOrders.get(position);
        String trackingId = order.getTrackingId();
        String name = trackingIdsNamesMap.get(trackingId);

        holder.textName.setText(name);
        holder.textTrackingId.setText(trackingId);
        holder.textTrackingId.setSelected(true);

        holder.layoutUndoScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickUndoScan(order);
            }
        });

        // The size row is hidden when the order has no size. Both states are set because holders
        // are recycled.
        if(order.getParcelSize() != null) {
            holder.layoutParcelSize.setVisibility(View.VISIBLE);
            holder.textParcelSize.setText(order.getParcelSize());
        } else {
            holder.layoutParcelSize.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return scannedOrders.size();
    }

    public class ParcelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_view_scanned_parcel_customer_name) TextView textName;
        @Bind(R.id.text_view_scanned_parcel_tracking_id) TextView textTrackingId;
        @Bind(R.id.layout_undo_removed_scan) LinearLayout layoutUndoScan;
        @Bind(R.id.text_view_parcel_size) TextView textParcelSize;
        @Bind(R.id.layout_parcel_size) LinearLayout layoutParcelSize;

        public ParcelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnUndoClickListener {
        void onClickUndoScan(Order order);
    }
}

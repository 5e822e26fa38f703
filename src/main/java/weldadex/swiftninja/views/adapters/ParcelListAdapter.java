/*
 * Shows parcel orders as cards, each with a customer name looked up by tracking id, the tracking
 * id, an optional parcel size and, for orders the caller marks as removable, a remove action that
 * opens ScanRemoveActivity. The constructor keeps the caller's lists, map and intent by reference
 * without copying them, so later changes by the caller appear once the RecyclerView rebinds.
 * onCreateViewHolder inflates a card and wraps it in a ParcelViewHolder, whose fields ButterKnife
 * fills. onBindViewHolder then writes one order's data into those fields.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.Intent;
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
import weldadex.swiftninja.views.activities.ScanRemoveActivity;

public class ParcelListAdapter extends RecyclerView.Adapter<ParcelListAdapter.ParcelViewHolder> {

    private Context context;
    private Intent activityIntent;
    private List<Order> parcels = new ArrayList<>();
    private List<Order> canBeRemovedParcels = new ArrayList<>();
    private HashMap<String, String> trackingIdsNamesMap = new HashMap<>();

    public ParcelListAdapter(Context context,
                             Intent intent,
                             List<Order> parcels,
                             List<Order> canBeRemovedParcels,
                             HashMap<String, String> trackingIdsNamesMap) {
        this.context = context;
        this.activityIntent = intent;
        this.parcels = parcels;
        this.canBeRemovedParcels = canBeRemovedParcels;
        this.trackingIdsNamesMap = trackingIdsNamesMap;
    }

    @Override
    public ParcelViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                                        .inflate(R.layout.card_view_parcel_item, viewGroup, false);
        ParcelViewHolder parcelViewHolder = new ParcelViewHolder(view);
        return parcelViewHolder;
    }

    @Override
    public void onBindViewHolder(ParcelViewHolder holder, final int position) {
        // The position indexes the same list that getItemCount measures, so it is always within
        // range of parcels.
        final Order firstOrder = parcels.get(position);
        String trackingId = firstOrder.getTrackingId();
        // A tracking id that is absent from the map gives a null name here.
        String name = trackingIdsNamesMap.get(trackingId);
        holder.textName.setText(name);
        holder.textTrackingId.setText(trackingId);
        // Selecting the view is what lets a TextView with marquee ellipsizing scroll a long
        // tracking id.
        holder.textTrackingId.setSelected(true);

        // Membership uses Order's equals. RecyclerView reuses holders, so both branches set the
        // text and the listener; otherwise a recycled card would keep the previous parcel's remove
        // action.
        if (canBeRemovedParcels.contains(firstOrder)) {
            holder.textRemoveParcel.setText(context.getString(R.string.text_remove));
            holder.textRemoveParcel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent removeParcelIntent = new Intent(context, ScanRemoveActivity.class);
                    // putExtras(Intent) copies all extras of the intent given to the constructor,
                    // so ScanRemoveActivity starts with the same data as the current screen.
                    removeParcelIntent.putExtras(activityIntent);
                    context.startActivity(removeParcelIntent);
                }
            });
        } else {
            holder.textRemoveParcel.setText("");
            holder.textRemoveParcel.setOnClickListener(null);
        }

        // Parcel size
        if (firstOrder.getParcelSize() != null) {
            holder.layoutParcelSize.setVisibility(View.VISIBLE);
            holder.textParcelSize.setText(firstOrder.getParcelSize());
        } else {
            holder.layoutParcelSize.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return parcels.size();
    }

    /**
     * Holds the row's views. ButterKnife.bind fills them from the matching ViewBinder when the
     * holder is built, before any bind call reads them.
     */
    public class ParcelViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_view_scanned_parcel_customer_name)
        TextView textName;
        @Bind(R.id.text_view_scanned_parcel_tracking_id)
        TextView textTrackingId;
        @Bind(R.id.text_remove_parcel)
        TextView textRemoveParcel;
        @Bind(R.id.text_view_parcel_size)
        TextView textParcelSize;
        @Bind(R.id.layout_parcel_size)
        LinearLayout layoutParcelSize;

        public ParcelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Shows a numbered list of tracking ids, one card per string in the list given to the constructor.
 * That list is kept by reference, so its size drives getItemCount. onBindViewHolder writes the
 * one-based number and the id for each position.
 */
package weldadex.swiftninja.views.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;

public class ParcelListDpPickupAdapter
        extends RecyclerView.Adapter<ParcelListDpPickupAdapter.ParcelViewHolder> {

    private List<String> trackingIds = new ArrayList<>();

    public ParcelListDpPickupAdapter(List<String> trackingIds) {
        this.trackingIds = trackingIds;
    }

    @Override
    public ParcelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parcelView =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.card_view_dp_pickup_parcel_item, parent, false);
        return new ParcelViewHolder(parcelView);
    }

    @Override
    public void onBindViewHolder(ParcelViewHolder holder, int position) {
        // Positions start at zero, so position 0 shows "1." and position 4 shows "5.".
        String count = (position + 1) + ".";
        holder.mTextParcelCount.setText(count);
        holder.mTextParcelTrackingId.setText(trackingIds.get(position));
    }

    @Override
    public int getItemCount() {
        return trackingIds.size();
    }

    /**
     * Its two TextViews are filled by ButterKnife.bind in the constructor, before any bind call
     * reads them.
     */
    protected class ParcelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_parcel_count)
        TextView mTextParcelCount;

        @Bind(R.id.text_parcel_tracking_id)
        TextView mTextParcelTrackingId;

        public ParcelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

/*
 * Lists parcel orders as cards showing the customer name and tracking id, marked as succeeded,
 * failed or neither by membership in the caller's success and failure lists. Each succeeded or
 * failed card has an edit button that reports the name and tracking id to a ParcelListDpListener.
 * A failed card also shows one failure reason taken from a per-tracking-id map. The lists and maps
 * are held by reference, so the caller updates them and the RecyclerView rebinds to show changes.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;

public class ParcelListDpAdapter
        extends RecyclerView.Adapter<ParcelListDpAdapter.ParcelDpViewHolder> {

    private List<Order> parcels = new ArrayList<>();
    private List<Order> successParcels = new ArrayList<>();
    private List<Order> failedParcels = new ArrayList<>();
    private HashMap<String, String> trackingIdsNamesMap = new HashMap<>();
    HashMap<String, HashMap<Long, String>> trackingIdsFailureIdsReasonsMap = new HashMap<>();
    private ParcelListDpListener mListener;

    public ParcelListDpAdapter(List<Order> parcels,
                               List<Order> successParcels,
                               List<Order> failedParcels,
                               HashMap<String, String> trackingIdsNamesMap,
                               HashMap<String, HashMap<Long, String>> trackingIdsFailureIdsReasonsMap,
                               ParcelListDpListener parcelListDpListener) {
        this.parcels = parcels;
        this.successParcels = successParcels;
        this.failedParcels = failedParcels;
        this.trackingIdsNamesMap = trackingIdsNamesMap;
        this.trackingIdsFailureIdsReasonsMap = trackingIdsFailureIdsReasonsMap;
        mListener = parcelListDpListener;
    }

    @Override
    public ParcelDpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View parcelView =
                LayoutInflater.from(parent.getContext())
                              .inflate(R.layout.card_view_dp_parcel_item, parent, false);
        ParcelDpViewHolder viewHolder = new ParcelDpViewHolder(parcelView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ParcelDpViewHolder holder, int position) {
        // The name lookup yields null when the tracking id is not in the map.
        Order order = parcels.get(position);
        final String trackingId = order.getTrackingId();
        final String name = trackingIdsNamesMap.get(trackingId);

        holder.mTextCustomerName.setText(name);
        holder.mTextTrackingId.setText(trackingId);
        // These defaults are reset on every bind because holders are recycled. A card that showed
        // a failure reason would otherwise keep it when reused for a succeeded parcel.
        holder.mTextButtonEditParcel.setVisibility(View.VISIBLE);
        holder.mTextFailureReason.setVisibility(View.GONE);

        // Success is checked first, so an order present in both lists is treated as succeeded and
        // shows no reason.
        if (successParcels.contains(order)) {
            holder.mTextButtonEditParcel
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // name and trackingId are the final locals captured at bind time, so
                            // the callback reports the card as it was last bound.
                            mListener.editSuccessParcel(name, trackingId);
                        }
                    });
        } else if (failedParcels.contains(order)) {
            // Used when the tracking id has no entry in the reasons map.
            String reasonStr = "Unknown Reason";

            if (trackingIdsFailureIdsReasonsMap.get(trackingId) != null) {
                // Only the first entry of the inner map is shown. Since it is a HashMap, which
                // entry comes first is unspecified when there are several. Each inner map present
                // must be non-empty, as next() on an empty one throws NoSuchElementException.
                Map.Entry<Long, String> entry =
                        trackingIdsFailureIdsReasonsMap.get(trackingId).entrySet().iterator().next();
                // String.valueOf turns a null reason into the text "null".
                reasonStr = String.valueOf(entry.getValue());
            }

            holder.mTextFailureReason.setVisibility(View.VISIBLE);
            holder.mTextFailureReason.setText(reasonStr);
            holder.mTextButtonEditParcel
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mListener.editFailedParcel(name, trackingId);
                        }
                    });
        } else {
            // Neither list: the button is hidden and its listener cleared, so a recycled card
            // cannot fire a stale edit callback.
            holder.mTextButtonEditParcel.setVisibility(View.GONE);
            holder.mTextButtonEditParcel.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return parcels.size();
    }

    protected class ParcelDpViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_view_parcel_customer_name)
        TextView mTextCustomerName;

        @Bind(R.id.text_view_parcel_tracking_id)
        TextView mTextTrackingId;

        @Bind(R.id.text_view_failure_reason)
        TextView mTextFailureReason;

        @Bind(R.id.text_edit_parcel)
        TextView mTextButtonEditParcel;

        public ParcelDpViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives edit requests from the cards. The adapter calls exactly one of these per click,
     * depending on which list held the order at bind time.
     */
    public interface ParcelListDpListener {
        void editSuccessParcel(String name, String trackingId);

        void editFailedParcel(String name, String trackingId);
    }
}

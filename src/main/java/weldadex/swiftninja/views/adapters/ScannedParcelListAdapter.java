/*
 * Drives the parcel list on the scan screen in one of two modes chosen at construction. With
 * isShowToScanOrders set it lists the orders still to scan; otherwise it lists scanned orders and
 * colours each one by whether it is among the expected ones. The mode flag decides both which list
 * getItemCount sizes and which branch onBindViewHolder takes, so the two always agree. The
 * scanType string, compared with ScanValues names, selects which rows show a customer or
 * distribution-point name, which rows open the unknown-parcel dialog, and whether a remove action
 * replaces the status icon.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.activities.ScanActivity;

public class ScannedParcelListAdapter extends RecyclerView.Adapter<ScannedParcelListAdapter.ScannedParcelViewHolder>{

    private List<Order> scannedOrders = new ArrayList<>();
    /**
     * Expected scanned orders. Membership is tested with List.contains, and so with Order.equals,
     * and decides green versus extra-parcel styling.
     */
    private List<Order> scannedOrdersWithOrder = new ArrayList<>();
    private List<Order> toScanOrders = new ArrayList<>();
    /**
     * Fixed for the adapter's life; it selects both the list counted and the bind branch.
     */
    private boolean isShowToScanOrders = false;
    /**
     * Must be non-null, because every bind calls equals on it. It is matched against ScanValues
     * constants through their toString.
     */
    private String scanType;

    /**
     * Used for resources, and cast to ScanActivity when an unknown-parcel row is tapped, so in
     * that case it must be that activity.
     */
    private Context context;
    private RemoveClickListener mListener;

    /**
     * Stores the caller's lists rather than copies, so changes to them appear on the next count
     * and bind.
     */
    public ScannedParcelListAdapter(Context context, List<Order> orders,
                                    List<Order> ordersWithOrder, List<Order> toScanOrders,
                                    boolean isShowToScanOrders, String scanType,
                                    RemoveClickListener listener) {
        this.context = context;
        this.scannedOrders = orders;
        this.scannedOrdersWithOrder = ordersWithOrder;
        this.toScanOrders = toScanOrders;
        this.isShowToScanOrders = isShowToScanOrders;
        this.scanType = scanType;
        this.mListener = listener;
    }

    @Override
    public ScannedParcelViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view_scanned_parcel_list, viewGroup, false);
        ScannedParcelViewHolder parcelViewHolder = new ScannedParcelViewHolder(view);
        return parcelViewHolder;
    }

    @Override
    public void onBindViewHolder(ScannedParcelViewHolder holder, int position) {
        if (isShowToScanOrders) {
            Order order = toScanOrders.get(position);
            // To-scan rows get no status icon. INVISIBLE hides the icon but keeps its space in the
            // layout.
            holder.mScannedParcelIcon.setVisibility(View.INVISIBLE);

            holder.mTextHolder.setBackgroundColor(context.getResources().getColor(R.color.white_card_bg));
            // Both pickup types hide the name line. Other types show it, with text set to the
            // distribution-point display name for drop-off or the waypoint name for van inbound.
            if(scanType.equals(ScanValues.PICKUP_SCAN.toString())) {
                holder.mScannedCustomerName.setVisibility(View.GONE);
            } else if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
                holder.mScannedCustomerName.setVisibility(View.GONE);
            } else {
                holder.mScannedCustomerName.setVisibility(View.VISIBLE);
                if (scanType.equals(ScanValues.DROP_OFF_SCAN.toString())) {
                    holder.mScannedCustomerName.setText(ViewUtil.getDistributionPointDisplayName(order.getJob().getWaypoint()));
                } else if (scanType.equals(ScanValues.VAN_INBOUND_SCAN.toString())) {
                    holder.mScannedCustomerName.setText(order.getJob().getWaypoint().getName());
                }
            }

            // With a non-empty stamp id, the resource format receives the tracking id and then the
            // stamp id and is rendered as HTML in normal weight. Otherwise the bare tracking id is
            // shown in bold. Both branches set the typeface because a holder may have been styled
            // by the other branch before.
            if (order.getStampId() != null && !order.getStampId().isEmpty()) {
                holder.mScannedParcelTrackingId.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.text_tracking_id_stamp_id), order.getTrackingId(), order.getStampId())));
                holder.mScannedParcelTrackingId.setSelected(true);
                holder.mScannedParcelTrackingId.setTypeface(null, Typeface.NORMAL);
            } else {
                holder.mScannedParcelTrackingId.setText(order.getTrackingId());
                holder.mScannedParcelTrackingId.setSelected(true);
                holder.mScannedParcelTrackingId.setTypeface(Typeface.DEFAULT_BOLD);
            }

            // Both visibility states are set so a recycled holder doesn't keep the size row of a
            // previous order.
            if(order.getParcelSize() != null) {
                holder.mLayoutParcelSize.setVisibility(View.VISIBLE);
                holder.mTextParcelSize.setText(order.getParcelSize());
            } else {
                holder.mLayoutParcelSize.setVisibility(View.GONE);
            }

        } else {
            // Declared final so the remove listener below can capture this row's order.
            final Order order = scannedOrders.get(position);

            int color;
            int iconRes;
            // Kept unless the order is expected and the scan is drop-off or van inbound.
            String name = context.getResources().getString(R.string.text_unknown_name);
            // Example: an expected order at position 0 gets scan_success_green and a tick, and one
            // at position 3 gets scanned_green and a tick. An order not in scannedOrdersWithOrder
            // gets scanned_extra_parcel and a warning icon.
            if (scannedOrdersWithOrder.contains(order)) {
                if (position == 0) {
                    color = context.getResources().getColor(R.color.scan_success_green);
                } else {
                    color = context.getResources().getColor(R.color.scanned_green);
                }
                iconRes = R.drawable.ic_done_white_24dp;
                // Clears any listener left from an earlier binding of this holder.
                holder.mCardParcel.setOnClickListener(null);

                if (scanType.equals(ScanValues.DROP_OFF_SCAN.toString())) {
                    name = ViewUtil.getDistributionPointDisplayName(order.getJob().getWaypoint());
                } else if (scanType.equals(ScanValues.VAN_INBOUND_SCAN.toString())) {
                    name = order.getJob().getWaypoint().getName();
                }
            } else {
                color = context.getResources().getColor(R.color.scanned_extra_parcel);
                iconRes = R.drawable.ic_warning_white_24dp;

                // Only unknown parcels in pickup or drop-off scans are tappable, and the tap calls
                // showUnknownParcelDialog on the context as ScanActivity.
                if (scanType.equals(ScanValues.PICKUP_SCAN.toString())
                        || scanType.equals(ScanValues.DROP_OFF_SCAN.toString())) {
                    holder.mCardParcel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ScanActivity) context).showUnknownParcelDialog();
                        }
                    });
                } else {
                    holder.mCardParcel.setOnClickListener(null);
                }
            }

            if (order.getStampId() != null && !order.getStampId().isEmpty()) {
                holder.mScannedParcelTrackingId.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.text_tracking_id_stamp_id), order.getTrackingId(), order.getStampId())));
                holder.mScannedParcelTrackingId.setSelected(true);
                holder.mScannedParcelTrackingId.setTypeface(null, Typeface.NORMAL);
            } else {
                holder.mScannedParcelTrackingId.setText(order.getTrackingId());
                holder.mScannedParcelTrackingId.setSelected(true);
                holder.mScannedParcelTrackingId.setTypeface(Typeface.DEFAULT_BOLD);
            }

            if(order.getParcelSize() != null) {
                holder.mLayoutParcelSize.setVisibility(View.VISIBLE);
                holder.mTextParcelSize.setText(order.getParcelSize());
            } else {
                holder.mLayoutParcelSize.setVisibility(View.GONE);
            }

            // For pickup from a distribution point, a remove action that reports this order
            // replaces the status icon. Other scan types show the tick or warning chosen above and
            // hide the remove action.
            if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
                holder.mScannedParcelIcon.setVisibility(View.GONE);
                holder.mTextRemoveParcel.setVisibility(View.VISIBLE);
                holder.mTextRemoveParcel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onClickRemove(order);
                    }
                });
            } else {
                holder.mScannedParcelIcon.setVisibility(View.VISIBLE);
                holder.mScannedParcelIcon.setImageResource(iconRes);
                holder.mTextRemoveParcel.setVisibility(View.GONE);
            }

            // The name line is hidden for both pickup types, though its text is still set below.
            if(scanType.equals(ScanValues.PICKUP_SCAN.toString())) {
                holder.mScannedCustomerName.setVisibility(View.GONE);
            } else if (scanType.equals(ScanValues.PICKUP_DP_SCAN.toString())) {
                holder.mScannedCustomerName.setVisibility(View.GONE);
            } else {
                holder.mScannedCustomerName.setVisibility(View.VISIBLE);
            }
            holder.mScannedCustomerName.setText(name);

            // Both branches above assign color, so it is always set by this point.
            holder.mTextHolder.setBackgroundColor(color);
        }
    }

    @Override
    public int getItemCount() {
        // Must match the list that onBindViewHolder reads in the current mode, or get(position)
        // would go out of range.
        return (isShowToScanOrders) ? toScanOrders.size() : scannedOrders.size();
    }

    public class ScannedParcelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.card_parcel) LinearLayout mCardParcel;
        @Bind(R.id.text_view_scanned_parcel_tracking_id) TextView mScannedParcelTrackingId;
        @Bind(R.id.relative_layout_text_holder) RelativeLayout mTextHolder;
        @Bind(R.id.text_view_scanned_parcel_customer_name) TextView mScannedCustomerName;
        @Bind(R.id.image_view_scan_icon) ImageView mScannedParcelIcon;
        @Bind(R.id.layout_parcel_size) LinearLayout mLayoutParcelSize;
        @Bind(R.id.text_view_parcel_size) TextView mTextParcelSize;
        @Bind(R.id.text_remove_parcel) TextView mTextRemoveParcel;

        public ScannedParcelViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Implemented by the caller to handle the remove action, which is offered only on
     * PICKUP_DP_SCAN rows.
     */
    public interface RemoveClickListener {
        void onClickRemove(Order order);
    }

}

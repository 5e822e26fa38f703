/*
 * Shows a list of pickup orders followed by one extra "add parcel" footer, all drawn from a single
 * card layout. getItemCount reports one more than the order count and getItemViewType marks the
 * last slot as the footer, so onBindViewHolder either fills the order part of the card or hides it
 * and shows the add part. The view type is stored on the holder at creation and decides which half
 * is shown. Tapping a row or the footer calls back into the hosting pickup activity with the order
 * or null, so the context given at construction must be that activity.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.views.activities.HyperlocalPickUpActivity;

public class HyperlocalParcelListAdapter extends RecyclerView.Adapter<HyperlocalParcelListAdapter.ParcelViewHolder> {

    /**
     * Held by reference from the constructor, so changes the caller makes to that list show up
     * once the adapter is notified.
     */
    private List<Order> orders = new ArrayList<>();
    private Context context;

    /**
     * Row types returned by getItemViewType: 1 for an order, 2 for the trailing footer.
     */
    public static final int ROW_TYPE = 1;
    public static final int FOOTER_TYPE = 2;

    public HyperlocalParcelListAdapter(List<Order> orders, Context context) {
        this.orders = orders;
        this.context = context;
    }


    @Override
    public ParcelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both types inflate the same card; the holder later toggles which of its two inner
        // layouts is visible.
        View view = inflater.inflate(R.layout.card_view_hyperlocal_parcel_item, parent, false);

        return new ParcelViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ParcelViewHolder holder, int position) {

        // Branches on the type captured at creation; RecyclerView only reuses a holder for
        // positions of the same type, so this always agrees with getItemViewType.
        if (holder.viewType == ROW_TYPE) {
            final Order order = orders.get(position);

            // Both visibilities are set on every bind so the row never depends on the inflated
            // defaults.
            holder.mLayoutAddNewParcel.setVisibility(View.GONE);
            holder.mLayoutItemParcel.setVisibility(View.VISIBLE);

            //Show stamp_id
            holder.mTextStampId.setText(order.getStampId());

            // A parcel with no cost is shown disabled and half transparent with its icon and cost
            // hidden; both branches set every one of these properties so a reused holder does not
            // keep the previous order's state.
            if (order.getParcelCost() != null) {
                holder.itemView.setEnabled(true);
                holder.itemView.setAlpha(1.0f);

                holder.mImageViewParcelIcon.setVisibility(View.VISIBLE);

                holder.mTextParcelCost.setVisibility(View.VISIBLE);
                // resStringCost is a format pattern that takes the currency text as its argument;
                // Locale.US fixes how the pattern itself is formatted regardless of the device
                // locale.
                String stringCost = String.format(Locale.US, holder.resStringCost, CustomStringUtil.getCurrencyStringWithSymbol(order.getParcelCost().doubleValue()));
                holder.mTextParcelCost.setText(stringCost);
            } else {
                holder.itemView.setEnabled(false);
                holder.itemView.setAlpha(0.5f);

                holder.mImageViewParcelIcon.setVisibility(View.GONE);
                holder.mTextParcelCost.setVisibility(View.GONE);
            }

            //Show parcel size
            if (order.getParcelWeight() != null) {
                // Weight takes priority over size: a weight of 2.5 gives "2.5", a space and the kg
                // label, and only a null weight falls back to the size label, a space and the size
                // value.
                holder.mTextParcelSize.setText(order.getParcelWeight() + " " + holder.resStringWeightKg);
            } else {
                holder.mTextParcelSize.setText(holder.resStringSize + " " + order.getParcelSize());
            }

            // A new listener capturing this order is attached on each bind, replacing whatever
            // listener the holder had from an earlier position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HyperlocalPickUpActivity) context).startParcelProcessingActivity(order);
                }
            });

        } else if (holder.viewType == FOOTER_TYPE) {
            holder.mLayoutItemParcel.setVisibility(View.GONE);
            holder.mLayoutAddNewParcel.setVisibility(View.VISIBLE);

            // The footer passes null instead of an order to the same activity method.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((HyperlocalPickUpActivity) context).startParcelProcessingActivity(null);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer, so an empty order list still shows one item.
        return orders.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 to size-1 are orders and position size is the footer; with 3 orders,
        // positions 0, 1 and 2 are rows and 3 is the footer.
        if (position < orders.size()) {
            return ROW_TYPE;
        } else {
            return FOOTER_TYPE;
        }
    }

    protected class ParcelViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_parcel_stamp_id)
        TextView mTextStampId;
        @Bind(R.id.text_parcel_size)
        TextView mTextParcelSize;
        @Bind(R.id.text_parcel_cost)
        TextView mTextParcelCost;
        @Bind(R.id.relative_layout_item_holder)
        RelativeLayout mLayoutItemParcel;
        @Bind(R.id.relative_layout_add_parcel_holder)
        RelativeLayout mLayoutAddNewParcel;
        @Bind(R.id.image_parcel_icon)
        ImageView mImageViewParcelIcon;

        /**
         * Set once at creation and never changed; it decides which half of the card this holder
         * shows.
         */
        protected int viewType;
        @BindString(R.string.text_weight_kg)
        String resStringWeightKg;
        @BindString(R.string.text_size)
        String resStringSize;
        @BindString(R.string.text_label_cost)
        String resStringCost;

        public ParcelViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Fills the @Bind views and the @BindString labels from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}

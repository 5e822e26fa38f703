/*
 * Shows a route's waypoints as cards in a RecyclerView. onCreateViewHolder inflates a row whose
 * holder binds its views and sets enabled state, and onBindViewHolder colours and fills each card
 * from the waypoint's WaypointListUtil status and its syncing flags. A tap opens
 * WaypointDetailsActivity with the waypoint and route ids, but only if the view is enabled, the
 * route has started and the waypoint passes the no-jobs check. removeItem, addItem and moveItem
 * edit mWaypoints and notify the RecyclerView, and animateTo chains them to turn the current list
 * into a new one. mWaypoints is the caller's list itself, so changes made from outside also change
 * what is shown.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.RouteUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.utils.WaypointListUtil;
import weldadex.swiftninja.views.activities.WaypointDetailsActivity;

public class WaypointListAdapter extends RecyclerView.Adapter<WaypointListAdapter.WaypointViewHolder> {

    private Context context;
    private List<Waypoint> mWaypoints;
    /**
     * Passed to the status lookup for every row and sent as the "routeId" extra when details are
     * opened.
     */
    private Integer mRouteId;
    private Route route;
    /**
     * Snapshot taken once in the constructor; holders read it only when they are created, so it
     * fixes their enabled state and alpha for as long as they are reused.
     */
    private boolean isRouteStarted = false;

    /**
     * Filled by WaypointListAdapter$$InjectAdapter.injectMembers when the adapter is injected; the
     * constructor does not set it.
     */
    @Inject ISharedPreferencesRepository mSharedPreferencesRepository;

    public WaypointListAdapter(Context context, List<Waypoint> waypoints, Integer routeId, Route route) {
        mRouteId = routeId;
        this.context = context;
        mWaypoints = waypoints;
        this.route = route;
        this.isRouteStarted = RouteUtil.isRouteStarted(route);
    }

    @Override
    public WaypointViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.waypoint_list_view, parent,
                false);
        return new WaypointViewHolder(view);
    }

    @Override
    public void onBindViewHolder(WaypointViewHolder holder, int position) {
        Waypoint waypoint = mWaypoints.get(position);
        // Computed once per bind and used three times: for the timeslot panel, for the status
        // panel and for the badge choice.
        int status = WaypointListUtil.getWaypointStatus(waypoint, mRouteId);

        // Each branch sets every visibility explicitly because holders are recycled. A syncing row
        // shows the sync banner instead of the time window, while its status panel below is still
        // styled by status.
        if (waypoint.getIsSyncing()) {
            holder.mLinearLayoutSyncing.setVisibility(View.VISIBLE);
            holder.mStartTime.setVisibility(View.GONE);
            holder.mEndTime.setVisibility(View.GONE);
            holder.mDurationIcon.setVisibility(View.GONE);

            // An error flag shows the error text; otherwise a syncing row is treated as offline.
            if (waypoint.getIsSyncingError()) {
                holder.mTextSyncingMessage.setText(holder.resStringError);
            } else {
                holder.mTextSyncingMessage.setText(holder.resStringOffline);
            }

            holder.mLinearLayoutTimeslotContainer.setBackgroundColor(context.getResources().getColor(R.color.sync_bg));
        } else {
            holder.mLinearLayoutSyncing.setVisibility(View.GONE);
            holder.mDurationIcon.setVisibility(View.GONE);
            holder.mStartTime.setVisibility(View.VISIBLE);
            holder.mEndTime.setVisibility(View.VISIBLE);

            // Failed, done and partial rows give the timeslot panel their status colour. Any other
            // status, pending for example, gets an icon and a colour picked from the time window.
            if(status == WaypointListUtil.STATUS_FAILED){
                holder.mLinearLayoutTimeslotContainer.setBackgroundColor(context.getResources().getColor(R.color.fail_bg));
            }else if(status == WaypointListUtil.STATUS_DONE){
                holder.mLinearLayoutTimeslotContainer.setBackgroundColor(context.getResources().getColor(R.color.success_bg));
            } else if(status == WaypointListUtil.STATUS_PARTIAL_DONE){
                holder.mLinearLayoutTimeslotContainer.setBackgroundColor(context.getResources().getColor(R.color.partial_bg));
            }else{
                // Both are resource ids chosen from the start and end strings; the icon is shown
                // only in this branch.
                final int DRAWABLE_RES_ID = WaypointListUtil.getTimeslotIcon(waypoint.getTimeWindowStart(), waypoint.getTimeWindowEnd());
                final int COLOR_RES_ID = WaypointListUtil.getColourTimeslotBackground(waypoint.getTimeWindowStart(),
                        waypoint.getTimeWindowEnd());
                holder.mDurationIcon.setVisibility(View.VISIBLE);
                holder.mDurationIcon.setImageResource(DRAWABLE_RES_ID);
                holder.mLinearLayoutTimeslotContainer.setBackgroundColor(ContextCompat.getColor(context, COLOR_RES_ID));
            }
        }

        // At most one branch below styles the card and status panel. A status that matches none of
        // them keeps the colours and text left on this recycled holder by the previous row.
        if(status == WaypointListUtil.STATUS_PENDING){
            // Only pending rows show a distance, e.g. a distance of 2345 gives "2.35 km".
            String distance = WaypointListAdapter.this.getDistanceString(waypoint, context);

            holder.mViewStatus.setText(distance + " km");
            holder.mWaypointCard.setCardBackgroundColor(context.getResources().getColor(R.color.white_card_bg));
            holder.mLinearLayoutStatusContainer.setBackgroundColor(context.getResources().getColor(R.color.white_card_bg));
        } else if(status == WaypointListUtil.STATUS_FAILED){
            holder.mWaypointCard.setCardBackgroundColor(context.getResources().getColor(R.color.fail_bg));
            holder.mLinearLayoutStatusContainer.setBackgroundColor(context.getResources().getColor(R.color.fail_bg));
            holder.mViewStatus.setText(context.getResources().getString(R.string.text_fail_status));

        } else if(status == WaypointListUtil.STATUS_DONE){
            holder.mLinearLayoutStatusContainer.setBackgroundColor(context.getResources().getColor(R.color.success_bg));
            holder.mWaypointCard.setCardBackgroundColor(context.getResources().getColor(R.color.success_bg));
            holder.mViewStatus.setText(context.getResources().getString(R.string.text_done_status));

        } else if(status == WaypointListUtil.STATUS_PARTIAL_DONE){
            holder.mWaypointCard.setCardBackgroundColor(context.getResources().getColor(R.color.partial_bg));
            holder.mLinearLayoutStatusContainer.setBackgroundColor(context.getResources().getColor(R.color.partial_bg));
            holder.mViewStatus.setText(context.getResources().getString(R.string.text_partial_status));

        } else if(status == WaypointListUtil.STATUS_SCAN_NEEDED){
            holder.mWaypointCard.setCardBackgroundColor(context.getResources().getColor(R.color.white_card_bg));
            // This is checked live rather than from the constructor snapshot. Until the route
            // starts, status 5 clears the status text and uses the card colour for its panel.
            if(RouteUtil.isRouteStarted(route)){
                holder.mLinearLayoutStatusContainer.setBackgroundColor(context.getResources().getColor(R.color.scan_bg));
                holder.mViewStatus.setText(context.getResources().getString(R.string.text_scan_status));
            } else {
                holder.mLinearLayoutStatusContainer.setBackgroundColor(context.getResources().getColor(R.color.white_card_bg));
                holder.mViewStatus.setText("");
            }
        } else if(status ==6){
            holder.mWaypointCard.setCardBackgroundColor(context.getResources().getColor(R.color.accent));
            holder.mLinearLayoutStatusContainer.setBackgroundColor(context.getResources().getColor(R.color.accent));
            holder.mViewStatus.setText("");
        }

        holder.mCustomerAddress.setText(WaypointListUtil.formatWaypointAddress(waypoint.getAddress1(), waypoint.getAddress2()));
        
        // Rows with a distribution point id show that point's display name instead of the
        // waypoint's own name.
        if(waypoint.getDistributionPointId() != null) {
            holder.mCustomerName.setText(WaypointListUtil.formatName(ViewUtil.getDistributionPointDisplayName(waypoint)));
        }else{
            holder.mCustomerName.setText(WaypointListUtil.formatName(waypoint.getName()));
        }
        holder.mStartTime.setText(waypoint.getTimeWindowStart());
        holder.mEndTime.setText(waypoint.getTimeWindowEnd());
        // The parcel count text comes from the waypoint's jobs via WaypointListUtil.
        holder.mParcelNumber.setText(WaypointListUtil.getJobCountDetail(waypoint));

        // The badges are tried in order: COD, then the text_view_cp_badge case, then reservation,
        // and the first match wins. For example, a waypoint with both COD and a reservation shows
        // only "COD". With no match the badge is hidden.
        if(status!=6){
            if (WaypointListUtil.hasCod(waypoint)) {
                holder.mDeliveryType.setText("COD");
                holder.mDeliveryType.setVisibility(View.VISIBLE);
                holder.mDeliveryType.setBackground(context.getResources().getDrawable(R.drawable.roudned_corner_cod_badge));
            } else if (WaypointListUtil.hasCop(waypoint)) {
                holder.mDeliveryType.setText(context.getResources().getString(R.string.text_view_cp_badge));
                holder.mDeliveryType.setVisibility(View.VISIBLE);
                holder.mDeliveryType.setBackground(context.getResources().getDrawable(R.drawable.roudned_corner_cod_badge));
            } else if (WaypointListUtil.hasReservation(waypoint)) {
                holder.mDeliveryType.setText(context.getResources().getString(R.string.text_view_reservation_badge));
                holder.mDeliveryType.setVisibility(View.VISIBLE);
                holder.mDeliveryType.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_rsvn_badge));
            }
            else {
                holder.mDeliveryType.setVisibility(View.GONE);
            }
        }else{
            holder.mDeliveryType.setVisibility(View.VISIBLE);
            holder.mDeliveryType.setText(R.string.text_view_locked);
            holder.mDeliveryType.setBackground(context.getResources().getDrawable(R.drawable.rounded_corner_locked_badge));
        }
    }

    /**
     * The raw distance is scaled by 0.001 and printed with two decimals, e.g. 1500 gives "1.50".
     * String.format uses the default locale, so the decimal separator can be a comma.
     */
    private String getDistanceString(Waypoint waypoint, Context c) {
        float distance = WaypointListUtil.getDistance(waypoint, c);
        double kmDistance = distance*0.001;
        String formattedDist = String.format("%.2f", kmDistance);

        return formattedDist;
    }

    @Override
    public int getItemCount() {
        return mWaypoints.size();
    }

    /**
     * A zero id opens nothing. The extra is sent as an int, so the long id is narrowed before it
     * is put in the intent.
     */
    private void startWaypointDetailsActivity(long waypointId) {
        if (waypointId != 0) {
            Intent waypointDetailsIntent = new Intent(context, WaypointDetailsActivity.class);
            waypointDetailsIntent.putExtra("waypointId", (int) waypointId);
            waypointDetailsIntent.putExtra("routeId", mRouteId);
            context.startActivity(waypointDetailsIntent);
        }
    }

    /**
     * An instance of a ViewHolder in the recycler view.
     */
    public class WaypointViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.text_view_parcel_number) TextView mParcelNumber;
        @Bind(R.id.text_view_status) TextView mViewStatus;
        @Bind(R.id.text_view_delivery_type) TextView mDeliveryType;
        @Bind(R.id.text_view_customer_name) TextView mCustomerName;
        @Bind(R.id.text_view_customer_address) TextView mCustomerAddress;
        @Bind(R.id.text_view_start_time) TextView mStartTime;
        @Bind(R.id.text_view_end_time) TextView mEndTime;
        @Bind(R.id.image_view_duration_icon) ImageView mDurationIcon;
        @Bind(R.id.item_waypoint_card) CardView mWaypointCard;
        @Bind(R.id.linear_layout_status_container) LinearLayout mLinearLayoutStatusContainer;
        @Bind(R.id.linear_layout_timeslot_container) LinearLayout mLinearLayoutTimeslotContainer;
        @Bind(R.id.layout_job_syncing) LinearLayout mLinearLayoutSyncing;
        @Bind(R.id.text_job_syncing_message) TextView mTextSyncingMessage;

        @BindString(R.string.text_offline) String resStringOffline;
        @BindString(R.string.text_error) String resStringError;

        /**
         * Same object as itemView; the click listener reads its enabled and clickable state at
         * click time.
         */
        View view;

        public WaypointViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;

            // Set once per holder from the snapshot and never updated in onBindViewHolder, e.g. a
            // holder built before the route started keeps 0.65 alpha while it is reused.
            if (isRouteStarted) {
                view.setEnabled(true);
                view.setClickable(true);
                view.setAlpha(1.0f);
            } else {
                view.setEnabled(false);
                view.setClickable(false);
                view.setAlpha(0.65f);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in order: the view's state and a non-empty list, then the live
                    // route status, then the holder's current adapter position.
                    if(view.isClickable() && view.isEnabled() && !mWaypoints.isEmpty())
                    {
                        // The route is checked again live here, since it may differ from the
                        // snapshot taken at construction.
                        if(!RouteUtil.isRouteStarted(route)) {
                            Toast.makeText(context, context.getResources().getString(R.string.message_route_not_started),
                                    Toast.LENGTH_LONG).show();
                        }

                        else {
                            int position = getAdapterPosition();
                            // getAdapterPosition gives NO_POSITION while the item is being removed
                            // or pending adapter changes await layout, so such taps are ignored.
                            if (position != RecyclerView.NO_POSITION)
                            {
                                // A non-reservation waypoint with no transactions shows a message
                                // instead of opening details.
                                if(WaypointListUtil.isWaypointNonReservationAndHasNoTransactions(mWaypoints.get(position))) {
                                    Toast.makeText(context, context.getResources().getString(R.string.message_waypoint_no_jobs),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    startWaypointDetailsActivity(mWaypoints.get(position).getId());
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * position must be within the list, or List.remove throws IndexOutOfBoundsException before any
     * notification.
     */
    public Waypoint removeItem(int position) {
        final Waypoint model = mWaypoints.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    /**
     * position may range from 0 to the current size; inserting at size appends.
     */
    public void addItem(int position, Waypoint model) {
        mWaypoints.add(position, model);
        notifyItemInserted(position);
    }

    /**
     * Removing and then inserting gives the order that notifyItemMoved describes, e.g. [A,B,C]
     * with moveItem(0,2) becomes [B,C,A].
     */
    public void moveItem(int fromPosition, int toPosition) {
        final Waypoint model = mWaypoints.remove(fromPosition);
        mWaypoints.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The order of the three steps matters. Items are matched through Waypoint equality via
     * contains and indexOf. For example, [A,B,C] to [C,A,D]: removal drops B giving [A,C],
     * addition inserts D at 2 giving [A,C,D], and moving A from 0 to 1 gives [C,A,D].
     */
    public void animateTo(List<Waypoint> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    /**
     * Walking backwards means that removing index i shifts only entries that have already been
     * checked.
     */
    private void applyAndAnimateRemovals(List<Waypoint> newModels) {
        for (int i = mWaypoints.size() - 1; i >= 0; i--) {
            final Waypoint model = mWaypoints.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    /**
     * After the removals, mWaypoints holds only items of newModels. With distinct items,
     * newModels[0..i-1] are all present by step i, so addItem(i) never inserts past the end.
     */
    private void applyAndAnimateAdditions(List<Waypoint> newModels) {
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final Waypoint model = newModels.get(i);
            if (!mWaypoints.contains(model)) {
                addItem(i, model);
            }
        }
    }

    /**
     * Working from the end, every position above toPosition already matches newModels, so the
     * model can only sit below it and each move leaves that settled tail in place.
     */
    private void applyAndAnimateMovedItems(List<Waypoint> newModels) {
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final Waypoint model = newModels.get(toPosition);
            final int fromPosition = mWaypoints.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }
}

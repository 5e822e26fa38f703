/*
 * Presents a list of routes to pick from, plus one extra card for creating a new route, and
 * highlights the last tapped card. The constructor appends a placeholder Route with id 0 to the
 * caller's list. onBindViewHolder treats id 0 as the create card, and for other routes it shows
 * pending-waypoint, COD and unscanned-parcel figures. A tap on a card moves the highlight and
 * calls the OnClickRouteListener, with either the create callback or the route id.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.RouteUtil;
import weldadex.swiftninja.utils.WaypointListUtil;

public class RouteSelectionAdapter extends RecyclerView.Adapter<RouteSelectionAdapter.RouteSelectionViewHolder> {

    private List<Route> routes;
    private final OnClickRouteListener mListener;
    Context context;
    /**
     * Position of the highlighted card; -1 means nothing is selected yet.
     */
    private int selectedPosition = -1;

    public interface OnClickRouteListener {
        public void onClickRouteListener(Integer routeId);
        public void onClickCreateNewRouteListener();
    }

    public RouteSelectionAdapter(Context context, List<Route> routes, OnClickRouteListener listener){
        this.context = context;
        this.mListener = listener;
        this.routes = routes;
        //Create empty route
        Route emptyRoute = new Route();
        // The placeholder is added to the list passed in, not to a copy, so the caller's list
        // gains it too, and each construction on the same list appends another.
        emptyRoute.setId(0L);
        this.routes.add(emptyRoute);
    }

    public class RouteSelectionViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.text_view_route_selection_id)
        TextView mRouteSelectionId;
        @Bind(R.id.text_view_route_selection_locations)
        TextView mTextViewRouteSelectionLocations;
        @Bind(R.id.text_view_route_selection_cod)
        TextView mTextViewRouteSelectionCod;
        @Bind(R.id.text_view_route_selection_unscanned)
        TextView mTextViewRouteSelectionUnscanned;
        @Bind(R.id.linear_layout_create_empty_route)
        LinearLayout mLinearLayoutCreateEmptyRoute;
        @Bind(R.id.linear_layout_route_information)
        LinearLayout mLinearLayoutRouteInformation;
        @Bind(R.id.card_view_route_selection)
        CardView mCardViewRouteSelection;

        View view;

        public RouteSelectionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    @Override
    public RouteSelectionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view_route_selection, viewGroup, false);
        RouteSelectionViewHolder routeSelectionViewHolder = new RouteSelectionViewHolder(view);
        return routeSelectionViewHolder;
    }

    @Override
    public void onBindViewHolder(RouteSelectionViewHolder holder, final int position) {
        final Route route = routes.get(position);
        // Only the row at selectedPosition gets the highlight color; every other row is reset to
        // the plain card color because holders are reused.
        if (selectedPosition != -1 && selectedPosition == position) {
            holder.mCardViewRouteSelection.setCardBackgroundColor(context.getResources().getColor(R.color.cod_highlighter));
        } else {
            holder.mCardViewRouteSelection.setCardBackgroundColor(context.getResources().getColor(R.color.white_card_bg));
        }
        holder.mCardViewRouteSelection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The old row is refreshed first to drop its highlight, then the new one to gain
                // it; the swap relies on selectedPosition changing between the two calls.
                notifyItemChanged(selectedPosition);
                // position is the value captured when this row was bound, held by the listener.
                selectedPosition =  position;
                notifyItemChanged(selectedPosition);

                // The id-0 placeholder asks the listener to create a route; any other card passes
                // its id narrowed to int.
                if (routes.get(position).getId() ==  0) {
                    mListener.onClickCreateNewRouteListener();
                } else {
                    mListener.onClickRouteListener((int)routes.get(position).getId());
                }
            }
        });

        // The placeholder row shows the create layout and hides the route details.
        if (route.getId() == 0) {
            holder.mLinearLayoutCreateEmptyRoute.setVisibility(View.VISIBLE);
            holder.mLinearLayoutRouteInformation.setVisibility(View.GONE);
        } else {
            int totalPendingWaypoint = WaypointListUtil.getTotalPendingWaypoints(route.getWaypoints());
            String cod = RouteUtil.getSuccessCodTotal(route);
            int unscannedTotal = WaypointListUtil.unscannedCount(route.getWaypoints(), (int)route.getId());

            String routeHeader = String.format(context.getResources().getString(R.string.text_view_route_selection_route_header),route.getId());
            // Fills the string with the pending count and the total waypoint count, for example 3
            // and 10 for a route with ten waypoints of which WaypointListUtil counts three as
            // pending.
            String locationsCompleted = String.format(context.getResources().getString(R.string.text_view_route_selection_locations_completed), totalPendingWaypoint, route.getWaypoints().size());
            // An empty COD string from RouteUtil is shown as a formatted zero amount instead.
            String codCollected = String.format(context.getResources().getString(R.string.text_view_route_selection_locations_cod_collected), cod.equals("") ? CustomStringUtil.getCurrencyStringWithSymbol(0) : cod);
            String unscannedParcels = String.format(context.getResources().getString(R.string.text_view_route_selection_locations_parcels_unscanned), unscannedTotal);

            holder.mLinearLayoutCreateEmptyRoute.setVisibility(View.GONE);
            holder.mLinearLayoutRouteInformation.setVisibility(View.VISIBLE);
            holder.mRouteSelectionId.setText(routeHeader);
            holder.mTextViewRouteSelectionLocations.setText(locationsCompleted);
            holder.mTextViewRouteSelectionCod.setText(codCollected);

            // The unscanned line appears only when at least one parcel is unscanned.
            if (unscannedTotal == 0) {
                holder.mTextViewRouteSelectionUnscanned.setVisibility(View.GONE);
            } else {
                holder.mTextViewRouteSelectionUnscanned.setVisibility(View.VISIBLE);
                holder.mTextViewRouteSelectionUnscanned.setText(unscannedParcels);
            }
        }
    }

    @Override
    public int getItemCount() {
        return routes.size();
    }

}

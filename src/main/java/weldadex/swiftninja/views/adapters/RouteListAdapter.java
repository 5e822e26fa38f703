/*
 * Lists routes as cards showing each route's id and, when nonzero, the COD total collected on it.
 * The COD total is worked out at bind time by querying the Waypoint table for the route and
 * summing successful jobs. Tapping a card opens WaypointActivity for that route, with its id and
 * started state as extras. The Context given at construction supplies the format strings and
 * launches the activity.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.RouteUtil;
import weldadex.swiftninja.views.activities.WaypointActivity;

public class RouteListAdapter extends RecyclerView.Adapter<RouteListAdapter.RouteViewHolder> {

    private List<Route> mRoutes;
    /**
     * Supplies format strings in onBindViewHolder and starts WaypointActivity when a card is
     * tapped.
     */
    Context context;
    public RouteListAdapter(Context context, List<Route> routes){
        this.context = context;
        this.mRoutes = routes;
    }

    public class RouteViewHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.text_view_route_id)
        TextView mTextViewRouteId;

        @Bind(R.id.text_view_cod_collected)
        TextView mTextViewCodCollected;

        View view;

        public RouteViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            view = itemView;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The route is looked up by the holder's position at tap time rather than
                    // captured at bind time.
                    startWaypointActivity(mRoutes.get(getPosition()));
                }
            });
        }
    }

    @Override
    public RouteListAdapter.RouteViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_view_route_list, viewGroup, false);
        RouteViewHolder routeViewHolder = new RouteViewHolder(view);
        return routeViewHolder;
    }

    @Override
    public void onBindViewHolder(RouteListAdapter.RouteViewHolder holder, int position) {
        Route route = mRoutes.get(position);

        holder.mTextViewRouteId.setText(String.format(context.getResources().getString(R.string.text_route_id), route.getId()));

        String codTotal = getCodTotal(route);
        String codCollectedTotal = String.format(context.getResources().getString(R.string.text_view_total_cod_collected), codTotal);

        // getCodTotal returns an empty string when nothing was collected, and that empty string
        // hides the COD line.
        if (!codTotal.equals("")) {
            holder.mTextViewCodCollected.setVisibility(View.VISIBLE);
            holder.mTextViewCodCollected.setText(codCollectedTotal);
        } else {
            holder.mTextViewCodCollected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mRoutes.size();
    }

    private void startWaypointActivity(Route route) {
        // A null route or one with id 0 opens nothing.
        if (route == null || route.getId() == 0) {
            return;
        }

        Intent intent = new Intent(context, WaypointActivity.class);
        // The long id is narrowed to int for the extra, and driverAssigned tells the activity
        // whether RouteUtil sees the route as started.
        intent.putExtra("routeId", (int)route.getId());
        intent.putExtra("driverAssigned", RouteUtil.isRouteStarted(route));

        context.startActivity(intent);
    }

    private String getCodTotal(Route route) {
        double codCollected = 0.0;
        String codCollectedString = "";
        // A new DAO session and query run on every bind of a row.
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointDao waypointDao = session.getWaypointDao();

        List<Waypoint> waypoints = waypointDao
                .queryBuilder()
                .where(WaypointDao.Properties.RouteId.eq(route.getRouteId()))
                .list();

        for (Waypoint waypoint : waypoints) {
            if (waypoint != null) {
                for (Job job: waypoint.getJobs()) {
                    // A job counts only if its status equals SUCCESS ignoring case and it has at
                    // least one order, and only the first order's COD is added; for two such jobs
                    // with first-order COD 10.5 and 4.5, the total is 15.0.
                    if (job.getStatus().equalsIgnoreCase(StatusValue.SUCCESS.toString()) && !job.getOrders().isEmpty() && job.getOrders().get(0).getCod() != null) {
                        codCollected += job.getOrders().get(0).getCod();
                    }
                }
            }
        }

        // A total of zero stays an empty string rather than a formatted zero amount.
        if (codCollected > 0) {
            codCollectedString = CustomStringUtil.getCurrencyStringWithSymbol(codCollected);
        }
        return codCollectedString;
    }

}

/*
 * Shows a greeting with the driver's name, and then either the list of current routes or a prompt
 * to start a journey. The data comes from the host HomeActivity. onCreate stores the host, so the
 * fragment fails with a ClassCastException in any other activity. onCreateView binds the views,
 * fills in the greeting and renders the routes. The route adapter is told whether the view is
 * active on each resume and pause.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.adapters.CurrentRouteListAdapter;

/**
 * Shows and controls the "CURRENT" route tab.
 */
public class CurrentRouteTab extends Fragment {
    private final String LOG_TAG = "CurrentRouteTab";
    @Bind(R.id.text_greeting) TextView mTextGreeting;
    @Bind(R.id.text_driver_name) TextView mTextDriverName;
    @Bind(R.id.text_route_in_progress) TextView mTextRouteInProgress;
    @Bind(R.id.text_number_of_route) TextView mTextNumbOfRoute;
    @Bind(R.id.layout_start_your_journey) LinearLayout layoutStartJourney;
    @Bind(R.id.layout_current_route_list) LinearLayout layoutCurrentRouteList;
    @Bind(R.id.recycler_view_route_list) RecyclerView mRecyclerViewRouteList;

    private HomeActivity parentActivity;
    private CurrentRouteListAdapter routeListAdapter;

    /**
     * Hands the user over to the open-routes tab of the host activity.
     */
    @OnClick(R.id.button_find_routes)
    void onClickFindRoutes(){
        parentActivity.showOpenRoutesTab();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreate");
        // Stored before the view is created, because onCreateView reads the greeting, the driver
        // name and the routes through it.
        parentActivity = (HomeActivity) getActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView");
        View v = inflater.inflate(R.layout.tab_layout_current_route, container, false);
        ButterKnife.bind(this, v);

        // The greeting ends with a comma and the name with an exclamation mark, giving text such
        // as "<greeting>," followed by "<name>!".
        mTextGreeting.setText(DateTimeUtil.getGreetingNow(parentActivity) + ",");
        mTextDriverName.setText(parentActivity.getDriverName() + "!");

        List<Route> currentRoutes = parentActivity.getAllCurrentRoutes();
        renderView(currentRoutes);
        return v;
    }
    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        // routeListAdapter stays null until a non-empty route list has been rendered, so the check
        // skips the adapter when only the prompt is shown.
        if (routeListAdapter != null)
            routeListAdapter.setViewActive(true);
        super.onResume();
    }

    @Override
    public void onPause() {
        if (routeListAdapter != null)
            routeListAdapter.setViewActive(false);
        super.onPause();
    }

    /**
     * A null or empty list shows the start-journey prompt and hides the list and the progress
     * text. With 3 routes, both format strings are given 3 and the list view is filled.
     */
    private void renderView(List<Route> currentRoutes){
        boolean hasCurrentRoute = currentRoutes!=null && currentRoutes.size()>0;
        if (hasCurrentRoute){
            layoutStartJourney.setVisibility(View.GONE);
            layoutCurrentRouteList.setVisibility(View.VISIBLE);
            mTextRouteInProgress.setVisibility(View.VISIBLE);

            String routesInProgress = String.format(getResources().getString(R.string.text_route_in_progress),
                    currentRoutes.size());

            String numberOfRoutes = String.format(getResources().getString(R.string.text_number_of_routes),
                    currentRoutes.size());
            mTextRouteInProgress.setText(routesInProgress);
            mTextNumbOfRoute.setText(numberOfRoutes);
            renderRouteList(currentRoutes);
        } else { // Show no current route view
            layoutStartJourney.setVisibility(View.VISIBLE);
            layoutCurrentRouteList.setVisibility(View.GONE);
            mTextRouteInProgress.setVisibility(View.GONE);
        }
    }
    private void renderRouteList(List<Route> currentRoutes){
        Log.i(LOG_TAG, "Render route list now!");
        // A new adapter is made on each render. onResume and onPause act on the latest one.
        routeListAdapter = new CurrentRouteListAdapter(parentActivity, currentRoutes);

        mRecyclerViewRouteList.setAdapter(routeListAdapter);
        mRecyclerViewRouteList.setLayoutManager(new LinearLayoutManager(parentActivity));
        // Tells the RecyclerView that changes to the adapter's content do not change its size.
        mRecyclerViewRouteList.setHasFixedSize(true);
    }
}

/*
 * Shows the waypoints of one route in two RecyclerViews, a priority list and a normal list, and
 * lets the driver sort, search, start a van-inbound scan and unclaim a bidded route. Waypoints,
 * priority selection and sorting all come from the host WaypointActivity, so every lookup casts
 * getActivity() to it. onCreateView reads the route id from the arguments, builds both adapters
 * over the normalWaypoints and priorityWaypoints lists, renders the banners and counters, and
 * applies the saved sort. Each later sort or search keystroke clears and refills those same list
 * objects and notifies the adapters. While the fragment is resumed and the route is bidded, a
 * Handler runnable updates an unclaim countdown once a second.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.enums.ScanValues;
import weldadex.swiftninja.enums.StatusValue;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;
import weldadex.swiftninja.utils.RouteUtil;
import weldadex.swiftninja.utils.WaypointListUtil;
import weldadex.swiftninja.views.activities.HomeActivity;
import weldadex.swiftninja.views.activities.ScanActivity;
import weldadex.swiftninja.views.activities.WaypointActivity;
import weldadex.swiftninja.views.adapters.WaypointListAdapter;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class WaypointTab extends Fragment {

    /**
     * These sort keys are stored in shared preferences and read back in onCreateView. A stored key
     * that no longer equals one of these strings matches no case in sortAccordingly, so nothing
     * gets sorted.
     */
    private static final String WAYPOINT_SORTED_BY_DISTANCE = "SORTED_BY_DISTANCE";
    public static final String WAYPOINT_SORTED_BY_SEQUENCE = "SORTED_BY_SEQUENCE";
    private static final String WAYPOINT_SORTED_BY_STATUS = "SORTED_BY_STATUS";
    private static final String WAYPOINT_SORTED_BY_TIMESLOT = "SORTED_BY_TIMESLOT";

    private final String LOG_TAG = "WAYPOINT_TAB_FRAGMENT";
    /**
     * Holds 0 until onCreateView reads the arguments. refreshList reads it again while it is still
     * 0.
     */
    private int routeId;

    /**
     * The adapters are built over these same list objects. Every refill clears and repopulates
     * them in place and then only notifies the adapters, so the lists must never be reassigned.
     */
    private List<Waypoint> normalWaypoints = new ArrayList<Waypoint>();
    private List<Waypoint> priorityWaypoints = new ArrayList<>();
    /**
     * Runs countDownTimerRunnable on the looper of the thread that created the fragment. onPause
     * removes pending posts and onResume posts again.
     */
    private Handler mHandler = new Handler();

    private LinearLayoutManager recyclerLayoutManager;
    private LinearLayoutManager recyclerLayoutManagerPriority;

    @Inject
    RestClient mRestClient;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;
    private WaypointListAdapter mAdapterNormalWaypoints;
    private WaypointListAdapter mAdapeterPriorityWaypoints;

    /**
     * Holds the GPS prompt that onClickSortByDistance shows.
     */
    AlertDialog dialog;
    /**
     * Sequence is the default sort. onCreateView replaces it with the stored choice when one
     * exists.
     */
    private String waypointsSortedBy = WAYPOINT_SORTED_BY_SEQUENCE;
    private Route route;
    private LocationManager locationManager;

    @Bind(R.id.linear_layout_sync_container_waypoint)
    LinearLayout mLinearLayoutSyncContainerWaypoint;
    @Bind(R.id.recycler_view_waypoint_list)
    RecyclerView mRecyclerViewWaypointList;
    @Bind(R.id.recycler_view_priority_waypoint_list)
    RecyclerView mRecyclerViewPriorityWaypointList;
    @Bind(R.id.linear_layout_action_button_scan)
    LinearLayout mLinearLayoutActionButtonScan;
    @Bind(R.id.edit_text_search_bar)
    EditText mEditTextSearchBar;
    @Bind(R.id.linear_layout_header_container)
    LinearLayout mLinearLayoutHeaderContainer;
    @Bind(R.id.linear_layout_unscanned_parcel_notification)
    LinearLayout mLinearLayoutUnscannedParcelNotif;
    @Bind(R.id.linear_layout_sync_notification)
    LinearLayout mLinearLayoutSyncNotif;
    @Bind(R.id.sync_notification)
    LinearLayout mLinearLayoutSyncNotification;

    @Bind(R.id.linear_layout_recycler_view_holder)
    LinearLayout mLinearLayoutRecyclerViewHolder;
    @Bind(R.id.linear_layout_search_container)
    LinearLayout mLinearLayoutSearchContainer;
    @Bind(R.id.layout_priority_waypoint_list)
    LinearLayout mLinearLayoutPriorityWaypointList;
    @Bind(R.id.linear_layout_total_cod_collected_container)
    LinearLayout mLinearLayoutTotalCodCollectedContainer;
    @Bind(R.id.linear_layout_custom_menu_sequencing)
    LinearLayout mLinearLayoutCustomMenu;

    @Bind(R.id.text_view_unscanned_count)
    TextView mTextViewUnscannedCount;
    @Bind(R.id.image_view_refresh_icon)
    ImageView mImageViewRefreshIcon;
    @Bind(R.id.text_no_waypoint)
    TextView mTextNoWaypoint;
    @Bind(R.id.button_unclaim_route)
    TextView mButtonTextUnclaimRoute;
    @Bind(R.id.text_urgent_waypoints)
    TextView mTextUrgentWaypoints;
    @Bind(R.id.text_view_total_cod_collected)
    TextView mTextViewTotalCodCollected;
    @Bind(R.id.text_sorted_by)
    TextView mTextSortedBy;
    @Bind(R.id.text_view_pending_locations)
    TextView mTextViewPendingLocations;

    @OnClick(R.id.layout_button_unclaim_route)
    public void onClickUnclaimRoute() {

        // route cannot be null here, because a null route makes onCreateView return no view, so
        // this button never exists.
        long routeId = route.getId();

        // Unclaiming is allowed only while the unclaim window is open. A positive remaining time
        // opens the confirmation dialog, and zero or less shows a message instead.
        if (RouteUtil.getTimeRemainingToUnclaim(route) > 0) {
            showConfirmUnclaimDialog(routeId);
        } else {
            ((WaypointActivity) getActivity()).showMessageDialog(R.string.text_cannot_unclaim_now);
        }
    }

    @OnClick(R.id.linear_layout_custom_menu_sequencing)
    public void onClickFrame(View view) {
        // Undoes the freeze that onClickSequence applied when it opened the menu.
        setClickableValue(true);
        mLinearLayoutCustomMenu.setVisibility(View.GONE);
    }

    @OnClick(R.id.linear_layout_action_sort_by_distance)
    public void onClickSortByDistance(View view) {
        mLinearLayoutCustomMenu.setVisibility(View.GONE);
        setClickableValue(true);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // Sorting by distance needs the GPS provider. When GPS is off, the driver is asked to open
        // location settings and the current sort key stays unchanged. When GPS is on, the new key
        // is saved and the lists are re-sorted.
        if (!locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity());

            builder.setTitle(getResources().getString(R.string.gps_check_title));
            builder.setMessage(getResources().getString(R.string.gps_message_on));
            builder.setPositiveButton(getResources().getString(R.string.gps_open_option),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog,
                                            final int which) {
                            // Opens the system location settings screen, using request code 0.
                            startActivityForResult(
                                    new Intent(
                                            Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                    0);

                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.positive_text),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                        }
                    });
            // The dialog is not cancelable, so it closes only through one of its two buttons.
            builder.setCancelable(false);
            dialog = builder.show();
        } else {
            setWaypointsSortedBy(WAYPOINT_SORTED_BY_DISTANCE);
            sortByDistance();
        }

    }

    @OnClick(R.id.linear_layout_action_sort_by_sequence)
    public void onClickSortBySequence(View view) {
        mLinearLayoutCustomMenu.setVisibility(View.GONE);
        setClickableValue(true);
        // The key is saved before sorting so that refreshList and the next onCreateView apply the
        // same order again.
        setWaypointsSortedBy(WAYPOINT_SORTED_BY_SEQUENCE);
        sortBySequence();
    }

    @OnClick(R.id.linear_layout_action_sort_by_status)
    public void onClickSortByStatus(View view) {
        mLinearLayoutCustomMenu.setVisibility(View.GONE);
        setClickableValue(true);
        setWaypointsSortedBy(WAYPOINT_SORTED_BY_STATUS);
        sortByStatus();
    }

    @OnClick(R.id.linear_layout_action_sort_by_timeslot)
    public void onClickSortByTimeslot(View view) {
        mLinearLayoutCustomMenu.setVisibility(View.GONE);
        setClickableValue(true);
        setWaypointsSortedBy(WAYPOINT_SORTED_BY_TIMESLOT);
        sortByTimeslot();
    }

    @OnClick(R.id.linear_layout_sort_sequence)
    public void onClickSequence(View view) {
        // Opens the sort menu and freezes the normal list so taps and scrolling don't reach it
        // while the menu is shown. Each way out of the menu calls setClickableValue(true).
        mLinearLayoutCustomMenu.setVisibility(View.VISIBLE);
        setClickableValue(false);
    }

    @OnClick(R.id.text_view_scan_now)
    public void onClickScanNow(View view) {
        // Passing null is harmless because onClickScan never reads its view argument.
        onClickScan(null);
    }

    @OnClick(R.id.linear_layout_action_button_scan)
    public void onClickScan(View view) {
        Intent intent = new Intent(getActivity(), ScanActivity.class);
        // ScanActivity receives the route id and the van-inbound scan type as extras.
        intent.putExtra("routeId", routeId);
        intent.putExtra("scanType", ScanValues.VAN_INBOUND_SCAN.toString());
        getActivity().startActivity(intent);
    }

    /**
     * Arguments are kept across fragment re-creation. jobUpdatedWaypointId is either null or a
     * decimal waypoint id; for example, "42" makes onCreateView scroll to the waypoint whose id is
     * 42.
     */
    public static WaypointTab newInstance(int routeId, String jobUpdatedWaypointId) {
        WaypointTab waypointTab = new WaypointTab();
        Bundle bundle = new Bundle();
        bundle.putInt("routeId", routeId);
        bundle.putString("jobUpdatedWaypointId", jobUpdatedWaypointId);
        waypointTab.setArguments(bundle);
        return waypointTab;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dagger fills mRestClient and mSharedPreferencesRepository here, before onCreateView
        // reads the stored sort key.
        NVDriverApplication.getObjectGraph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.d(LOG_TAG, "Creating fragment");

        View view = inflater.inflate(R.layout.tab_layout_waypoint, container, false);
        // The bind must happen before any bound view is touched below.
        ButterKnife.bind(this, view);

        mEditTextSearchBar.addTextChangedListener(textWatcher);

        //get the recyclerviews and set their layout managers
        recyclerLayoutManager = new LinearLayoutManager(getContext());
        recyclerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerViewWaypointList.setLayoutManager(recyclerLayoutManager);
        // Declares that adapter changes don't change the RecyclerView's own size, so content
        // updates don't force the parent to lay out again.
        mRecyclerViewWaypointList.setHasFixedSize(true);

        recyclerLayoutManagerPriority = new LinearLayoutManager(getContext());
        recyclerLayoutManagerPriority.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerViewPriorityWaypointList.setLayoutManager(recyclerLayoutManagerPriority);
        mRecyclerViewPriorityWaypointList.setHasFixedSize(true);

        Log.d(LOG_TAG, "getArguments: " + getArguments());

        // With no arguments, routeId stays 0 and route stays null, which sends the flow to the
        // early exit below.
        if (getArguments() != null) {
            routeId = getArguments().getInt("routeId", 0);
            route = ((WaypointActivity) getActivity()).getRouteById(routeId);
        }

        // When the route is not found, the fragment leaves the screen and returns no view.
        // onResume checks route for null to cover this case.
        if (null == route) {
            ((WaypointActivity) getActivity()).onBackPressed();
            return null;
        }

        // renderWaypointList must run first. It creates the adapters that the sort below notifies,
        // and it fills the lists that renderUI reads.
        renderWaypointList();

        renderUI();

        // An empty stored key falls back to sorting by sequence.
        waypointsSortedBy = mSharedPreferencesRepository.getWaypointsSortedBy().isEmpty() ? WAYPOINT_SORTED_BY_SEQUENCE : mSharedPreferencesRepository.getWaypointsSortedBy();
        sortAccordingly(waypointsSortedBy);

        // getArguments is non-null at this point, because without arguments route would be null
        // and the method would already have returned.
        String updatedWaypointIdStr = getArguments().getString("jobUpdatedWaypointId");
        if (null != updatedWaypointIdStr) {
            // Long.parseLong throws NumberFormatException if the id is not numeric.
            long updatedWaypointId = Long.parseLong(updatedWaypointIdStr);
            // The waypoint may have ended up in either list after the split, so both lists are
            // searched. The offset of 30 is in pixels from the top of the list. A match in the
            // normal list only stops that loop, while a match in the priority list returns
            // immediately.
            for (int i = 0; i < normalWaypoints.size(); i++) {
                if (normalWaypoints.get(i).getId() == updatedWaypointId) {
                    recyclerLayoutManager.scrollToPositionWithOffset(i, 30);
                    break;
                }
            }

            for (int i = 0; i < priorityWaypoints.size(); i++) {
                if (priorityWaypoints.get(i).getId() == updatedWaypointId) {
                    recyclerLayoutManagerPriority.scrollToPositionWithOffset(i, 30);
                    return view;
                }
            }
        }

        return view;
    }

    private void sortAccordingly(String sortedBy) {
        // An unknown key leaves both lists untouched. A null key makes the String switch throw
        // NullPointerException.
        switch (sortedBy) {
            case WAYPOINT_SORTED_BY_SEQUENCE:
                sortBySequence();
                break;
            case WAYPOINT_SORTED_BY_DISTANCE:
                sortByDistance();
                break;
            case WAYPOINT_SORTED_BY_STATUS:
                sortByStatus();
                break;
            case WAYPOINT_SORTED_BY_TIMESLOT:
                sortByTimeslot();
                break;
        }
    }

    /**
     * Loads all waypoints of the route, splits off the priority ones and creates fresh adapters
     * for both lists. It runs once per onCreateView; later changes only refill the lists and
     * notify these adapters.
     */
    private void renderWaypointList() {
        normalWaypoints.clear();
        normalWaypoints.addAll(((WaypointActivity) getActivity()).getWaypointByRouteId(routeId));
        boolean isBiddedRoute = RouteUtil.isRouteBidded(route);

        if (isBiddedRoute) {
            // For a bidded route the countdown starts right away, and each tick posts the next one
            // while time remains.
            mHandler.postDelayed(countDownTimerRunnable, 0);
        }

        if (route.getParentRouteId() == null) {
            // The countdown posted above runs only after this method returns. For a bidded route
            // with time left, it makes the button visible again even without a parent route id.
            mButtonTextUnclaimRoute.setVisibility(View.GONE);
        }

        // divide waypoint list into normal and priority waypoint and then update UI
        priorityWaypoints.clear();
        // getPriorityWaypoints picks its entries from normalWaypoints. The loop below then removes
        // each pick by equality; for example, normal [A, B, C] with priority [B] leaves normal as
        // [A, C].
        priorityWaypoints.addAll(((WaypointActivity) getActivity()).getPriorityWaypoints(normalWaypoints, routeId));
        renderPriorityWaypointUi(priorityWaypoints);

        //remove priority waypoint from normal list
        for (Waypoint priorityWaypoint : priorityWaypoints) {
            normalWaypoints.remove(priorityWaypoint);
        }

        //set the adapter object to the RecyclerView
        mAdapeterPriorityWaypoints = new WaypointListAdapter(getContext(), priorityWaypoints, routeId, route);
        mRecyclerViewPriorityWaypointList.setAdapter(mAdapeterPriorityWaypoints);

        //set the adapter object to the RecyclerView
        mAdapterNormalWaypoints = new WaypointListAdapter(getContext(), normalWaypoints, routeId, route);
        mRecyclerViewWaypointList.setAdapter(mAdapterNormalWaypoints);

    }

    /**
     * Updates the banners and counters from the current lists. When both lists are empty, it shows
     * the no-waypoint text and hides the scan button, the unclaim button and both notifications.
     */
    private void renderUI() {

        if ((normalWaypoints != null && !normalWaypoints.isEmpty()) || (priorityWaypoints != null && !priorityWaypoints.isEmpty()) ) {
            if (isSyncing(normalWaypoints) || isSyncing(priorityWaypoints)) {
                // start refresh animation
                RotateAnimation rotate = new RotateAnimation(0, 3600, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(10000);
                rotate.setRepeatCount(Animation.INFINITE);
                mImageViewRefreshIcon.startAnimation(rotate);
                mLinearLayoutSyncNotif.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutSyncNotif.setVisibility(View.GONE);
            }

            // The count from the priority list is added to the count from the normal list. The
            // banner appears only once the route has started, but its text is updated either way.
            int unscannedCount = 0;
            unscannedCount = countUnscannedParcels(normalWaypoints);
            unscannedCount += countUnscannedParcels(priorityWaypoints);

            if (unscannedCount > 0) {

                if (RouteUtil.isRouteStarted(route)) {
                    mLinearLayoutUnscannedParcelNotif.setVisibility(View.VISIBLE);
                } else {
                    mLinearLayoutUnscannedParcelNotif.setVisibility(View.GONE);
                }
                // For example, 5 unscanned parcels produce message1, then " 5 ", then message2.
                mTextViewUnscannedCount.setText(getResources().getString(R.string.string_unscanned_message1) + " " + unscannedCount + " " + getResources().getString(R.string.string_unscanned_message2));
            } else {
                mLinearLayoutUnscannedParcelNotif.setVisibility(View.GONE);
            }

            // The scan button is offered only before the route starts.
            if (RouteUtil.isRouteStarted(route)) {
                mLinearLayoutActionButtonScan.setVisibility(View.GONE);
            } else {
                mLinearLayoutActionButtonScan.setVisibility(View.VISIBLE);
            }

            // Pending locations are counted over both lists together.
            mTextViewPendingLocations.setText(String.valueOf(getNoOfPendingLocations()));

        } else {
            mLinearLayoutActionButtonScan.setVisibility(View.GONE);
            mButtonTextUnclaimRoute.setVisibility(View.GONE);
            mTextNoWaypoint.setVisibility(View.VISIBLE);
            mLinearLayoutUnscannedParcelNotif.setVisibility(View.GONE);
            mLinearLayoutSyncNotif.setVisibility(View.GONE);
        }
    }

    private void renderCodCollectedContainer() {

        String codAmount = ((WaypointActivity) getActivity()).getCodCollectedAmount(normalWaypoints, priorityWaypoints);
        String codCollectedTotal = String.format(getResources().getString(R.string.text_view_total_cod_collected), codAmount);

        if (!codAmount.equals("")) {
            mLinearLayoutTotalCodCollectedContainer.setVisibility(View.VISIBLE);
            mTextViewTotalCodCollected.setText(codCollectedTotal);
        } else {
            mLinearLayoutTotalCodCollectedContainer.setVisibility(View.GONE);
        }
    }


    private void updateTimeRemaining() {
        // Stops the tick chain once the fragment is detached, so a late post doesn't use resources
        // or views of a fragment that is no longer added.
        if (!isAdded()) {
            return;
        }

        long timeDiff = RouteUtil.getTimeRemainingToUnclaim(route);
        if (timeDiff > 0) {
            // For example, 125000 ms left gives 125 % 60 = 5 seconds and 2 minutes, shown as
            // "2:05".
            int seconds = (int) (timeDiff / 1000) % 60;
            int minutes = (int) ((timeDiff / (1000 * 60)) % 60);
            String timeRemaining = String.format("%d:%02d", minutes, seconds);
            String unclaimCount = String.format(getResources().getString(R.string.button_unclaim_route), timeRemaining);

            mButtonTextUnclaimRoute.setVisibility(View.VISIBLE);
            mButtonTextUnclaimRoute.setText(unclaimCount);
            // Re-posting only while time remains turns this into a one-second tick that ends on
            // its own when the window closes.
            mHandler.postDelayed(countDownTimerRunnable, 1000);
            Log.i(LOG_TAG, "on run timer: " + unclaimCount);
        } else {
            mButtonTextUnclaimRoute.setVisibility(View.GONE);
            Log.i(LOG_TAG, "on stop timer");
        }

    }

    /**
     * A single instance is kept so that removeCallbacks can cancel exactly the posts made with it.
     */
    private Runnable countDownTimerRunnable = new Runnable() {
        public void run() {
            updateTimeRemaining();
        }
    };

    private void showConfirmUnclaimDialog(final long routeId) {
        // Confirming sends the unbid request. On success the bid limit is raised, the first-time
        // flag is set, and the app returns to HomeActivity with a route sync request.
        String confirmMsg = String.format(getResources().getString(R.string.text_confirm_unclaim), routeId);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(confirmMsg)
                .setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mRestClient.getApiOAuthService()
                                .unBidRoute(String.valueOf(routeId), new Callback<Response>() {
                                    @Override
                                    public void success(Response response, Response response2) {

                                        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
                                        DaoSession daoSession = daoMaster.newSession();
                                        RouteDao routeDao = daoSession.getRouteDao();
                                        // Reads the route again from the local database by id
                                        // instead of using the fragment's route field.
                                        Route route = routeDao.queryBuilder().where(RouteDao.Properties.Id.eq(routeId)).unique();
                                        int bidMax = mSharedPreferencesRepository.getMaxBiddableWaypoints();
                                        // The new bid limit is the route's job count plus the
                                        // configured maximum; for example, 3 jobs and a maximum of
                                        // 10 give a limit of 13.
                                        mSharedPreferencesRepository.setCurrentBidLimit(route.getJobsCount() + bidMax);
                                        mSharedPreferencesRepository.setFirstTime(true);
                                        Intent intent = new Intent(getActivity(), HomeActivity.class);
                                        intent.putExtra("syncRoute", true);
                                        // CLEAR_TOP reuses an existing HomeActivity in the task
                                        // and closes the activities above it, and finish closes
                                        // this one too.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        getActivity().startActivity(intent);
                                        getActivity().finish();
                                    }

                                    @Override
                                    public void failure(RetrofitError error) {
                                        ((WaypointActivity) getActivity()).showErrorMessageDialog(
                                                getResources().getString(R.string.unclaim_failed));
                                    }
                                });


                    }
                }).setNegativeButton(getResources().getString(R.string.negative_text), null);

        // The negative button has a null listener, so pressing it only dismisses the dialog.
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private int getNoOfPendingLocations(){

        List<Waypoint> waypoints = new ArrayList<>();

        waypoints.addAll(normalWaypoints);
        waypoints.addAll(priorityWaypoints);

        // Both lists are merged because the split into priority and normal waypoints does not
        // affect the pending total.
        return WaypointListUtil.getTotalPendingWaypoints(waypoints);
    }

    @Override
    public void onDestroy() {
        Log.d(LOG_TAG, "Destroy");
        super.onDestroy();
        // The bound view fields are cleared only here, when the fragment itself is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        Log.d(LOG_TAG, "on Resume");
        super.onResume();
        // route is null after the early exit in onCreateView. Removing callbacks before posting
        // ensures only one tick chain runs, even if an earlier post is still queued.
        if (route != null && RouteUtil.isRouteBidded(route)) {
            mHandler.removeCallbacks(countDownTimerRunnable);
            mHandler.post(countDownTimerRunnable);
        }
    }

    @Override
    public void onPause() {
        Log.d(LOG_TAG, "on Pause");
        // Pauses the countdown; onResume restarts it for a bidded route.
        mHandler.removeCallbacks(countDownTimerRunnable);
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        Log.d(LOG_TAG, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        Log.d(LOG_TAG, "onAttach");
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        Log.d(LOG_TAG, "detach");
        super.onDetach();
    }

    /**
     * Lets the host reload the tab after data changes. Re-sorting refills both lists from the
     * activity, and renderUI then refreshes the banners.
     */
    public void refreshList() {
        Log.d(LOG_TAG, "refreshing list");

        if(routeId == 0){
            routeId = getArguments().getInt("routeId", 0);
        }

        sortAccordingly(waypointsSortedBy);
        renderUI();
    }

    /**
     * Returns true as soon as one waypoint is syncing, and false for an empty list.
     */
    public boolean isSyncing(List<Waypoint> mWaypoints) {
        boolean syncing = false;

        for (Waypoint waypoint : mWaypoints) {
            if (waypoint.getIsSyncing()) {
                syncing = true;
                break;
            }
        }

        return syncing;
    }


    /**
     * Counts orders not yet van-inbounded, in pending delivery jobs that are not locked, and skips
     * null orders. Example: one pending delivery job with 3 orders, 1 of them inbounded, gives 2.
     */
    protected int countUnscannedParcels(List<Waypoint> mWaypoints) {
        int count = 0;

        for (Waypoint waypoint : mWaypoints) {
            for (Job job : waypoint.getJobs()) {
                // Mode and status are compared case-insensitively with the enums' toString values.
                if (job.getMode().equalsIgnoreCase(JobMode.DELIVERY.toString())) {
                    if (job.getStatus().equalsIgnoreCase(StatusValue.PENDING.toString())) {

                        Boolean isLocked = ((WaypointActivity)getActivity()).isJobLocked(job.getId());
                        if (!isLocked) {
                            for (Order order : job.getOrders()) {
                                if (order != null) {
                                    if (!order.getIsVanInbounded()) {
                                        count++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return count;
    }

    /**
     * false makes the scan button, the sync container and the normal list unclickable, and freezes
     * the list's layout and scrolling; true reverses all of this. The priority list is not
     * affected.
     */
    private void setClickableValue(boolean value) {
        mLinearLayoutActionButtonScan.setClickable(value);
        mLinearLayoutSyncContainerWaypoint.setClickable(value);
        mRecyclerViewWaypointList.setClickable(value);
        mRecyclerViewWaypointList.setEnabled(value);
        mRecyclerViewWaypointList.setLayoutFrozen(!value);
    }

    /**
     * Does the same split as renderWaypointList but keeps the existing adapters and only notifies
     * them, so renderWaypointList must have created them first.
     */
    private void notifyWaypointListChanged(List<Waypoint> newWaypointList) {
        normalWaypoints.clear();
        normalWaypoints.addAll(newWaypointList);

        // divide waypoint list into normal and priority waypoint and then update UI
        priorityWaypoints.clear();
        priorityWaypoints.addAll(((WaypointActivity) getActivity()).getPriorityWaypoints(normalWaypoints, routeId));

        renderPriorityWaypointUi(priorityWaypoints);

        //remove priority waypoint from normal list
        for (Waypoint priorityWaypoint : priorityWaypoints) {
            normalWaypoints.remove(priorityWaypoint);
        }

        mAdapeterPriorityWaypoints.notifyDataSetChanged();
        mAdapterNormalWaypoints.notifyDataSetChanged();
    }

    private void renderPriorityWaypointUi(List<Waypoint> priorityWaypoints) {
        int priorityWaypointSize = priorityWaypoints.size();
        // The priority section is shown only when there is at least one priority waypoint. With
        // more than two, the list height is set to 190 dp; for example, a density of 2.0 gives 380
        // px.
        if (priorityWaypointSize > 0) {

            mLinearLayoutPriorityWaypointList.setVisibility(View.VISIBLE);
            mTextUrgentWaypoints.setText(String.format(getResources().getString(R.string.text_urgent_priority_waypoints), priorityWaypointSize));

            if (priorityWaypointSize > 2) {
                ViewGroup.LayoutParams params = mRecyclerViewPriorityWaypointList.getLayoutParams();
                params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());
                mRecyclerViewPriorityWaypointList.setLayoutParams(params);
            }
        } else {
            mLinearLayoutPriorityWaypointList.setVisibility(View.GONE);
        }
    }

    public void toggleSearch() {
        // The header's visibility decides the direction. Closing the search clears the query and
        // hides the keyboard; opening it focuses the search bar and shows the keyboard.
        if (mLinearLayoutHeaderContainer.getVisibility() == View.GONE) {
            mLinearLayoutHeaderContainer.setVisibility(View.VISIBLE);
            mLinearLayoutSearchContainer.setVisibility(View.GONE);

            mEditTextSearchBar.setFocusableInTouchMode(false);
            mEditTextSearchBar.setText("");

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextSearchBar.getWindowToken(), 0);
        } else {
            mLinearLayoutHeaderContainer.setVisibility(View.GONE);
            mLinearLayoutSearchContainer.setVisibility(View.VISIBLE);

            mEditTextSearchBar.setFocusableInTouchMode(true);
            mEditTextSearchBar.requestFocus();

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEditTextSearchBar, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    // filters both waypoint lists while the search bar has focus
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // Each keystroke re-sorts first, which refills both lists from the activity, and then
            // filters the full lists. Because of this, deleting characters widens the result
            // again.
            if (mEditTextSearchBar.hasFocus()) {

                sortAccordingly(waypointsSortedBy);

                final List<Waypoint> filteredModelNormalList = filter(normalWaypoints, charSequence.toString());
                mAdapterNormalWaypoints.animateTo(filteredModelNormalList);
                mRecyclerViewWaypointList.scrollToPosition(0);

                final List<Waypoint> filteredModelPriorityList = filter(priorityWaypoints, charSequence.toString());
                mAdapeterPriorityWaypoints.animateTo(filteredModelPriorityList);
                mRecyclerViewPriorityWaypointList.scrollToPosition(0);

                // The priority section's visibility and count follow the filtered result, so the
                // section hides when no priority waypoint matches.
                renderPriorityWaypointUi(filteredModelPriorityList);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    /**
     * Matches the lowercased query as a substring of the name, of address1 + address2 + postal
     * code, of the first tracking id of each job, or of the contact. A waypoint whose name is null
     * is never included, and an empty query keeps every waypoint that has a name.
     */
    private List<Waypoint> filter(List<Waypoint> waypoints, String query) {
        query = query.toLowerCase();

        final List<Waypoint> filteredModelList = new ArrayList<>();
        for (Waypoint waypoint : waypoints) {
            final String name;
            if (waypoint.getName() != null) {
                name = waypoint.getName().toLowerCase();
            } else {
                name = "";
            }

            String text1 = "";
            String text2 = "";
            if (waypoint.getAddress1() != null) {
                text1 = waypoint.getAddress1().toLowerCase();
            }

            if (waypoint.getAddress2() != null) {
                text2 = waypoint.getAddress2().toLowerCase();
            }

            // The postal code and the contact are compared as stored, while the name, the
            // addresses and the tracking ids are lowercased first.
            String postalCodeCriteria = "";
            if (waypoint.getPostalCode() != null){
                postalCodeCriteria = waypoint.getPostalCode();
            }

            String contact = "";
            if (waypoint.getContact() != null) {
                contact = waypoint.getContact();
            }

            // get tracking id of the first order of each job
            String trackingids = "";
            for (Job job : waypoint.getJobs()) {
                if (!job.getOrders().isEmpty()) {
                    if (job.getOrders().get(0).getTrackingId() != null) {
                        // Tracking ids are joined with a trailing space each, so one string holds
                        // the ids of all jobs.
                        trackingids += job.getOrders().get(0).getTrackingId().toLowerCase() + " ";
                    }
                }

            }

            //join the addresses together for convenience
            String address = text1 + text2 + postalCodeCriteria;
            if (waypoint.getName() != null) {
                if (name.contains(query)) {
                    filteredModelList.add(waypoint);
                } else if (address.contains(query)) {
                    filteredModelList.add(waypoint);
                } else if (trackingids.contains(query)) {
                    filteredModelList.add(waypoint);
                } else if (contact.contains(query)){
                    filteredModelList.add(waypoint);
                }
            }
        }

        return filteredModelList;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Runs when the host marks this tab as no longer visible to the user, and closes the
        // search the same way toggleSearch does. isVisible is false before the view exists, which
        // keeps an early hint away from unbound views.
        if (this.isVisible() && !isVisibleToUser) {
            ((WaypointActivity) getActivity()).makeSearchIconTransparent();
            mLinearLayoutHeaderContainer.setVisibility(View.VISIBLE);
            mLinearLayoutSearchContainer.setVisibility(View.GONE);

            mEditTextSearchBar.setFocusableInTouchMode(false);
            mEditTextSearchBar.setText("");

            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(mEditTextSearchBar.getWindowToken(), 0);
        }
    }

    /**
     * Each sort takes the route's waypoints from the activity, orders them, passes them through
     * notifyWaypointListChanged and then updates the sorted-by label.
     */
    public void sortByDistance() {
        List<Waypoint> allWaypoints = ((WaypointActivity) getActivity()).getWaypointByRouteId(routeId);
        List<Waypoint> sortedWaypoints = ((WaypointActivity) getActivity()).getWaypointsByDistance(allWaypoints);
        notifyWaypointListChanged(sortedWaypoints);
        mTextSortedBy.setText(getResources().getString(R.string.text_distance));
    }

    private void sortBySequence() {
        // The activity returns the sequenced list directly by route id, without a separate fetch
        // first.
        List<Waypoint> sortedWaypoints = ((WaypointActivity) getActivity()).getWaypointsBySequence(routeId);
        notifyWaypointListChanged(sortedWaypoints);
        mTextSortedBy.setText(getResources().getString(R.string.sequence));
    }

    private void sortByStatus() {
        List<Waypoint> allWaypoints = ((WaypointActivity) getActivity()).getWaypointByRouteId(routeId);
        List<Waypoint> sortedWaypoints = ((WaypointActivity) getActivity()).getWaypointsByStatus(allWaypoints, routeId);
        notifyWaypointListChanged(sortedWaypoints);
        mTextSortedBy.setText(getResources().getString(R.string.text_status));
    }

    private void sortByTimeslot() {
        List<Waypoint> allWaypoints = ((WaypointActivity) getActivity()).getWaypointByRouteId(routeId);
        List<Waypoint> sortedWaypoints = ((WaypointActivity) getActivity()).getWaypointsByTimeslot(allWaypoints);
        notifyWaypointListChanged(sortedWaypoints);
        mTextSortedBy.setText(getResources().getString(R.string.text_timeslot));
    }

    /**
     * Stores the key so onCreateView can restore it. This method does not sort; the callers do
     * that right after.
     */
    public void setWaypointsSortedBy(String sortedBy) {
        this.waypointsSortedBy = sortedBy;
        mSharedPreferencesRepository.setWaypointsSortedBy(sortedBy);
    }
}

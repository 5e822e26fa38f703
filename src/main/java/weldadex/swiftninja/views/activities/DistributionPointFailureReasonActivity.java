/*
 * Walks a driver through choosing failure reasons for the orders left unscanned at a distribution
 * point, either one card per tracking id or a single reason for the whole waypoint. Intent extras
 * supply the tracking ids, customer names, route and waypoint ids and the waypoint flag, and
 * count, a 1-based index into trackingIds, picks the order on the card. A chosen reason comes back
 * through selectReason, which either shows its child reasons or stores it in failureReasonBodyMap.
 * In per-order mode the card then slides to the next order, and after the last one
 * DistributionPointActivity is started with the map. In waypoint mode every order gets the same
 * reason, location and GPS are checked, and the presenter fails the jobs before WaypointActivity
 * opens; the back button moves count back a card or leaves.
 */
package weldadex.swiftninja.views.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.DistributionPointFailureReasonPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DistributionFailureReasonListAdapter;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.interfaces.IDistributionFailureReasonListAdapter;
import weldadex.swiftninja.views.interfaces.IDistributionPointFailureReasonView;

/**
 * Lets the driver pick a failure reason for each unscanned order, or a single reason for the whole waypoint.
 * Selecting a reason that has child reasons shows the child list instead.
 */
public class DistributionPointFailureReasonActivity extends BaseActivity implements IDistributionPointFailureReasonView, IDistributionFailureReasonListAdapter {
    /**
     * Bound views are assigned by ButterKnife.bind in onCreate and set to null again by
     * ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.text_view_failure_reason_completion_counter)
    TextView mTextViewFailureReasonCompletionCounter;
    @Bind(R.id.text_view_failure_reason_customer_name)
    TextView mTextViewFailureReasonCustomerName;
    @Bind(R.id.text_view_failure_reason_tracking_id)
    TextView mTextViewFailureReasonTrackingId;
    @Bind(R.id.text_view_distribution_point_failure_reason_header)
    TextView mTextViewDistributionPointFailureReasonHeader;
    @Bind(R.id.linear_layout_distribution_point_failure_reason_container)
    LinearLayout mLinearLayoutDistributionPointFailureReasonContainer;
    @Bind(R.id.list_view_distribution_point_failure_reasons)
    ListView mListViewDistributionPointFailureReasons;
    @Bind(R.id.card_view_failure_reason)
    CardView mCardViewFailureReason;
    @Bind(R.id.linear_layout_dp_fail_card_container)
    LinearLayout mLinearLayoutDpFailCardContainer;
    @Bind(R.id.linear_layout_dp_failure_header)
    LinearLayout mLinearLayoutDpFailureHeader;
    /**
     * Hidden layout made visible by updateJobsNow while the jobs are being failed, in place of the
     * card and header.
     */
    @Bind(R.id.linear_layout_fail_distribution_location)
    LinearLayout mLinearLayoutFailDistributionLocationSplash;

    /**
     * Built in onCreate with this activity as its view; the start, resume, pause and destroy
     * callbacks are passed on to it.
     */
    private DistributionPointFailureReasonPresenterImpl mPresenter;
    /**
     * Top-level reasons from the presenter, reloaded each time a card is rendered.
     */
    private List<FailureReason> failureReasonList = new ArrayList<>();
    /**
     * Tracking id to customer name, replaced in getIntents by the "trackingIdsNamesMap" extra and
     * read when a card is filled.
     */
    private Map<String, String> failureScansMap = new HashMap<>();
    /**
     * Order of the "unscannedJobs" extra; card number count shows trackingIds.get(count - 1).
     */
    private List<String> trackingIds = new ArrayList<>();
    private List<FailureReason> childFailureReasons = new ArrayList<>();
    /**
     * Tracking id to a one-entry map of reason id to reason text; choosing again for the same id
     * replaces the earlier entry.
     */
    private Map<String, Map<Long, String>> failureReasonBodyMap = new HashMap<>();
    private Integer routeId;
    private Integer waypointId;
    /**
     * 1-based current card, set to 1 in getIntents, raised after a card slides out in selectReason
     * and lowered in onClickBack.
     */
    private int count;
    private Tracker mTracker;
    /**
     * Time of the last accepted back tap, on the elapsedRealtime clock, for the one-second guard
     * in onClickBack.
     */
    private long mLastClickTime = 0;
    private boolean isWaypointFail = false;
    /**
     * Holds the last message dialog built by showMessageConfirmation.
     */
    AlertDialog dialog;
    @Bind(R.id.layout_content) LinearLayout layoutContent;

    /**
     * The analytics event is sent before the guard, so even ignored taps are tracked; with taps at
     * 5000 ms and 5600 ms the second returns early because 600 < 1000.
     */
    @OnClick(R.id.toolbar_back_button)
    void onClickBack(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Distribution Point Failure Reason - Toolbar Go Back");
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // On the first card back leaves the screen; later cards step back one order instead.
        if(count == 1) {
            if(isWaypointFail) {
                // The parent intent comes from the activity's declared parent, and
                // FLAG_ACTIVITY_CLEAR_TOP pops activities above an existing parent instance rather
                // than stacking a new one.
                Intent upIntent = NavUtils.getParentActivityIntent(this);
                upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                NavUtils.navigateUpTo(this, upIntent);
                finish();
            } else {
                finish();
            }
        } else {
            // count is lowered before the animation so that the refill at its end shows the
            // previous order: from card 3 of 5 it shows trackingIds.get(1) and "2 / 5". The reason
            // already stored for that order stays in failureReasonBodyMap until it is chosen
            // again.
            count -= 1;
            mCardViewFailureReason.setVisibility(View.VISIBLE);
            mCardViewFailureReason.setAlpha(0);
            // The card moves out to the right, is hidden, moves to the left side, is refilled and
            // slides back to 0; each step lasts 2 ms, and every next step starts only from the
            // previous step's end callback.
            mCardViewFailureReason.animate().translationX(mCardViewFailureReason.getWidth())
                    .alpha(1.0f).setDuration(2).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationCancel(animation);
                    mCardViewFailureReason.setVisibility(View.INVISIBLE);
                    mCardViewFailureReason.animate().translationX(-mCardViewFailureReason.getWidth())
                            .alpha(1.0f).setDuration(2).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationCancel(animation);
                            // Reloading the parent reasons replaces any child list that was
                            // showing for the card being left.
                            getInitialFailureReasonList();
                            // With no tracking ids the text views keep their old content.
                            if(trackingIds.size() > 0) {
                                String trackingId = trackingIds.get(count -1);
                                mTextViewFailureReasonTrackingId.setText(trackingId);
                                mTextViewFailureReasonCustomerName.setText(failureScansMap.get(trackingId));
                                mTextViewFailureReasonCompletionCounter.setText(count + " / " + trackingIds.size());
                            }
                            mCardViewFailureReason.setVisibility(View.VISIBLE);
                            mCardViewFailureReason.animate().translationX(0)
                                    .alpha(1.0f).setDuration(2).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationCancel(animation);
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    @Override
    protected View getContentView() {return layoutContent;}

    /**
     * Order matters: the layout is set before ButterKnife binds it, the presenter and bound views
     * exist before the toolbar setup, and getIntents runs last because it renders the card through
     * both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "DistributionPointFailureReasonActivity");

        setContentView(R.layout.activity_distribution_point_failure_reason);
        ButterKnife.bind(this);

        mPresenter = new DistributionPointFailureReasonPresenterImpl(this);
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mPresenter.setLocationManager(locationManager);

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_distribution_point_failure_reason));
        setSupportActionBar(mToolbar);

        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.open_drawer_string, R.string.close_drawer_string);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState makes the toolbar's drawer icon match the drawer's current open or closed
        // state.
        mDrawerToggle.syncState();

        setNavigationDrawer();

        getIntents();
    }

    /**
     * Reads every extra the screen depends on and shows the first card; getExtras and the
     * "unscannedJobs" list are used without a null check.
     */
    private void getIntents() {
        Bundle mBundle = getIntent().getExtras();
        failureScansMap = (Map<String, String>) mBundle.getSerializable("trackingIdsNamesMap");
        isWaypointFail = mBundle.getBoolean("isWaypointFail");
        routeId = mBundle.getInt("routeId");
        waypointId = mBundle.getInt("waypointId");
        List<Order> failedJobsList = getIntent().getParcelableArrayListExtra("unscannedJobs");
        // trackingIds is appended to, so the card order is the order of the incoming job list.
        for(Order order : failedJobsList) {
            trackingIds.add(order.getTrackingId());
        }
        count = 1;
        // In waypoint mode the counter is fixed at "1 / 1" whatever the number of orders, because
        // one choice covers them all.
        if(isWaypointFail) {
            mTextViewDistributionPointFailureReasonHeader.setText(getResources().getString(R.string.text_view_distribution_point_failure_reason_header_waypoint));
            mTextViewFailureReasonCompletionCounter.setText("1 / 1");
        } else {
            mTextViewDistributionPointFailureReasonHeader.setText(getResources().getString(R.string.text_view_distribution_point_failure_reason_header));
            mTextViewFailureReasonCompletionCounter.setText(count + " / " + trackingIds.size());
        }
        renderCard();
    }

    /**
     * Reloads the parent reasons, then fills the card. In per-order mode with ids [A, B, C] and
     * count 2 it shows B, failureScansMap.get(B) and "2 / 3"; in waypoint mode it shows the
     * generic waypoint label with an empty name.
     */
    private void renderCard() {
        getInitialFailureReasonList();
        if(!isWaypointFail) {
            if(trackingIds.size() > 0) {
                String trackingId = trackingIds.get(count - 1);
                mTextViewFailureReasonTrackingId.setText(trackingId);
                mTextViewFailureReasonCustomerName.setText(failureScansMap.get(trackingId));
                mTextViewFailureReasonCompletionCounter.setText(count + " / " + trackingIds.size());
            }
        } else {
            mTextViewFailureReasonTrackingId.setText(getResources().getString(R.string.text_current_distribution_waypoint));
            mTextViewFailureReasonCustomerName.setText("");
            mTextViewFailureReasonCompletionCounter.setText("1 / 1");
        }
    }

    /**
     * A new adapter gets this activity both as its context and as the listener that receives
     * selectReason.
     */
    private void getInitialFailureReasonList() {
        failureReasonList = mPresenter.getFailureReasonParents();
        mListViewDistributionPointFailureReasons.setAdapter(new DistributionFailureReasonListAdapter(this, failureReasonList, this));
        // Rows are measured once the list has been laid out, so they wrap at its width.
        final ListView listView = mListViewDistributionPointFailureReasons;
        listView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(listView);
            }
        });
    }

    /**
     * Gives the ListView a fixed height equal to the total of its rows so the full list shows
     * inside its container. Each row is measured at most as wide as the list with unlimited
     * height, one row view is passed back as convertView for reuse, and the dividers between rows
     * are added. For example, three 48 px rows with 1 px dividers give 144 + 2 = 146 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            // Layout params are set only on the first row view; a row the adapter builds by
            // reusing that view keeps them.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * The drawer adapter comes from ViewUtil; setHasFixedSize tells RecyclerView that adapter
     * changes do not resize the list.
     */
    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);

        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onStart() {
        // The presenter's start, resume and pause hooks run before the matching super call.
        mPresenter.onStart();
        super.onStart();
    }

    @Override
    public void onResume() {
        mPresenter.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The presenter is stopped first, then the drawer reference and every bound view field are
     * cleared before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * May be called off the main thread, so the dialog is built and shown inside runOnUiThread,
     * and not at all once the activity is finishing. The dialog cannot be dismissed by tapping
     * outside it, and each new message replaces the reference in dialog.
     */
    @Override
    public void showMessageConfirmation(final Message message) {
        if(!isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DistributionPointFailureReasonActivity.this);
                    builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton(getResources().getString(R.string.negative_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK makes the login screen the root of a fresh task, so back cannot
     * return here; finish also ends this activity.
     */
    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Distribution Point Failure Reason - Logout");
        Intent intent = new Intent(DistributionPointFailureReasonActivity.this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The dialog is built on the calling thread but shown on the main thread.
     */
    @Override
    public void showLogoutPreventionDialog() {
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    /**
     * Called by the list adapter when a row is tapped. Id 0 is treated as having no children
     * without asking the presenter. A reason with children swaps the list to those children and
     * waits for the next tap. Otherwise the reason is stored: for example, with ids [A, B] on card
     * 1, picking leaf reason 7 "Closed" stores A -> {7: "Closed"} and slides to card 2 of 2;
     * picking there stores B, and because 2 is not less than 2 it opens DistributionPointActivity.
     */
    @Override
    public void selectReason(String reason, long failureReasonId) {
        if(failureReasonId != 0) {
            childFailureReasons = mPresenter.hasChildFailureReasons(failureReasonId);
        } else {
            childFailureReasons = new ArrayList<>();
        }
        if(childFailureReasons.size() > 0) {
            mListViewDistributionPointFailureReasons.setAdapter(new DistributionFailureReasonListAdapter(this, childFailureReasons, this));
            // Measured right away, without the post used in getInitialFailureReasonList, because
            // the list already has its width from the earlier layout.
            setListViewHeightBasedOnChildren(mListViewDistributionPointFailureReasons);
        } else {
            Map<Long, String> failedReasonParentMap = new HashMap<>();
            failedReasonParentMap.put(failureReasonId, reason);
            if(isWaypointFail) {
                for (String trackingId : trackingIds) {
                    // Every tracking id shares the same one-entry map instance.
                    failureReasonBodyMap.put(trackingId, failedReasonParentMap);
                }
                updateJobsCheck();
            } else {
                failureReasonBodyMap.put(trackingIds.get(count-1), failedReasonParentMap);
                if(trackingIds.size() > 0 && count < trackingIds.size()) {
                    mCardViewFailureReason.setVisibility(View.VISIBLE);
                    mCardViewFailureReason.setAlpha(0);
                    mCardViewFailureReason.animate().translationX(-mCardViewFailureReason.getWidth())
                            .alpha(1.0f).setDuration(2).setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationCancel(animation);
                            mCardViewFailureReason.setVisibility(View.INVISIBLE);
                            mCardViewFailureReason.animate().translationX(mCardViewFailureReason.getWidth())
                                    .alpha(1.0f).setDuration(2).setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationCancel(animation);
                                    // count rises only after the card has slid out, so renderCard
                                    // reads the next tracking id while the card is hidden.
                                    count += 1;
                                    renderCard();
                                    mCardViewFailureReason.setVisibility(View.VISIBLE);
                                    mCardViewFailureReason.animate().translationX(0)
                                            .alpha(1.0f).setDuration(2).setListener(new AnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(Animator animation) {
                                            super.onAnimationCancel(animation);
                                        }
                                    });
                                }
                            });
                        }
                    });
                } else {
                    Intent intent = new Intent(DistributionPointFailureReasonActivity.this, DistributionPointActivity.class);
                    // The incoming extras are forwarded, so routeId, waypointId, the jobs and the
                    // name map reach DistributionPointActivity along with the collected reasons.
                    Bundle intentBundle = getIntent().getExtras();
                    intentBundle.putSerializable("failureReasonMap", (Serializable) failureReasonBodyMap);
                    intent.putExtras(intentBundle);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Fails the jobs at once only when GPS is enabled and GpsLocationUtil accepts the current
     * location for the waypoint's coordinates; otherwise the driver is warned first.
     */
    private void updateJobsCheck() {
        LocationLatLng location = mPresenter.getMyLocation();
        Waypoint waypoint = mPresenter.getWaypointById(waypointId);
        boolean checkLocationValid = GpsLocationUtil.isLocationValid(waypoint.getLatitude(), waypoint.getLongitude(), location);
        if(mPresenter.isGpsEnabled() && checkLocationValid) {
            updateJobsNow(location);
        } else {
            gpsAlert(location);
        }
    }

    /**
     * Cannot be dismissed by tapping outside it. One button opens the system location settings,
     * and the other closes the dialog and fails the jobs with the location read before the dialog
     * appeared.
     */
    private void gpsAlert(final LocationLatLng location) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.gps_check_title));
        builder.setMessage(getResources().getString(R.string.gps_message_on));
        builder.setPositiveButton(getResources().getString(R.string.gps_open_option), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                startActivityForResult(
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        0);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                updateJobsNow(location);
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Swaps the card and header for the splash, has the presenter turn the tracking ids and reason
     * map into jobs, and fails them with an empty list for the first argument. After 2000 ms it
     * opens WaypointActivity as the root of a cleared task, with the waypoint id as a string and
     * the route id as an int, and finishes this activity.
     */
    private void updateJobsNow(LocationLatLng location) {
        mLinearLayoutFailDistributionLocationSplash.setVisibility(View.VISIBLE);
        mLinearLayoutDpFailCardContainer.setVisibility(View.GONE);
        mLinearLayoutDpFailureHeader.setVisibility(View.GONE);
        List<Job> jobsToFail = mPresenter.updateFailedJobReasons(trackingIds, failureReasonBodyMap);
        mPresenter.failJobs(new ArrayList<Job>(), jobsToFail, routeId, waypointId, location);
        // The Handler is created on the thread that runs this method, which here is the main
        // thread from a click or dialog callback, so the delayed navigation also runs there.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent mIntent = new Intent(DistributionPointFailureReasonActivity.this, WaypointActivity.class);
                mIntent.putExtra("jobUpdatedWaypointId", Integer.toString(waypointId));
                mIntent.putExtra("routeId", routeId);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                DistributionPointFailureReasonActivity.this.startActivity(mIntent);
                DistributionPointFailureReasonActivity.this.finish();
            }
        }, 2000);
    }
}

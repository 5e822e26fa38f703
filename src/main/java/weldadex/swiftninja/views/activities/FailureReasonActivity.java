/*
 * Guides the driver through choosing a failure reason for each failed job, one job at a time, and
 * then passes the choices to FailureConfirmationActivity. onCreate binds the views, builds the
 * presenter, then calls getIntents to load the jobs and the reservation flag before renderUI shows
 * the job at the head of failedJobs. setTemporaryFailureReasonList picks the top-level reasons
 * that match that job's type and mode, up to a limit. The adapter reports taps back through
 * selectReason. A tap either drills into child reasons, or records the reason, drops the head job
 * and renders the next one, or, once no jobs remain, bundles the collected maps and flags into the
 * next activity.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.enums.FailureReasonJobModeAndType;
import weldadex.swiftninja.enums.JobMode;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.FailureReasonPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.FailureReasonsListAdapter;
import weldadex.swiftninja.views.adapters.interfaces.IFailureReasonsListAdapter;
import weldadex.swiftninja.views.interfaces.IFailureReasonView;

/**
 * Activity that lets the driver pick a failure reason for each failed job
 */
public class FailureReasonActivity extends BaseActivity implements IFailureReasonView, IFailureReasonsListAdapter {

    private final String LOG_TAG = "FAILURE_REASON_ACTIVITY";
    /**
     * Limit on the top-level reasons shown before show-more is tapped. For example, with 6
     * matching reasons the first 4 appear and the show-more card is visible.
     */
    private final int INITIAL_NUM_OF_REASONS = 4;

    /**
     * The view fields are assigned by ButterKnife.bind in onCreate and set back to null by unbind
     * in onDestroy.
     */
    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.text_view_failure_reason_header)
    TextView mTextViewHeader;

    @Bind(R.id.main_scroll_view)
    ScrollView mScrollView;

    @Bind(R.id.relative_layout_fragment_loading_holder)
    RelativeLayout mLoadingHolder;

    @Bind(R.id.text_view_tracking_id)
    TextView mTextViewTrackingId;

    @Bind(R.id.list_view_failure_reasons)
    ListView mListViewFailureReasons;

    @Bind(R.id.card_view_show_more)
    CardView mCardViewShowMore;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Loaded during bind. renderUI uses the pickup header for reservations and the delivery header
     * otherwise.
     */
    @BindString(R.string.text_header_failure_reason_delivery)
    String resStringHeaderDelivery;

    @BindString(R.string.text_header_failure_reason_pickup)
    String resStringHeaderPickup;

    private Tracker mTracker;
    private FailureReasonPresenterImpl mPresenter;
    private String trackingId;
    /**
     * String form of the head job's id. It is the key in failureReasonMap and the job id handed to
     * the presenter on update.
     */
    private String mJobId;
    /**
     * Takes the default 0 when the intent has no waypointId extra.
     */
    private Integer waypointId;
    /**
     * Full reason list from the presenter. It is reloaded each time renderUI runs.
     */
    private List<FailureReason> failureReasonList = new ArrayList<>();
    /**
     * The filtered, capped subset that is actually rendered. It is rebuilt as a new list on every
     * call to setTemporaryFailureReasonList.
     */
    private List<FailureReason> temporaryFailureReasonList = new ArrayList<>();
    /**
     * Maps job id to reason name. Choosing again for the same job id replaces the earlier entry.
     */
    private Map<String, String> failureReasonMap = new HashMap<>();
    /**
     * Maps reason id to reason name. Jobs that share a reason share one entry here.
     */
    private Map<Long, String> failureReasonIdReasonMap = new HashMap<>();
    /**
     * Queue of jobs still waiting for a reason. The head is always the job on screen.
     */
    private List<Job> failedJobs = new ArrayList<>();
    /**
     * Only filled when the intent carries jobsToEdit.
     */
    private List<Job> otherJobs = new ArrayList<>();
    private boolean isReservation = false;
    /**
     * Once any leaf selection sets this to true, it stays true until the presenter's final check.
     */
    private boolean allowReschedule = false;
    private AlertDialog dialog;

    private ProgressDialog progressDialog;
    List<FailureReason> childrenFailureReasons = new ArrayList<>();

    @OnClick(R.id.toolbar_back_button)
    void onClickBack(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Failure Reasons - Toolbar Go Back");
        NavUtils.navigateUpFromSameTask(this);
    }

    /**
     * Hides the card, then uses the full list size as the limit so the cap is never reached. With
     * 10 reasons, at most 10 can match, the loop never breaks, and the card stays hidden.
     */
    @OnClick(R.id.card_view_show_more)
    public void onClickShowMore(View view) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Failure Reasons - Click Show More");
        mCardViewShowMore.setVisibility(View.GONE);
        setTemporaryFailureReasonList(failureReasonList.size());
        renderFailureReasonList(temporaryFailureReasonList);
    }

    @Override
    protected View getContentView() {
        // Returns the bound content layout, so it is null before bind and after unbind.
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(LOG_TAG, "onCreate");
        NVDriverApplication app = (NVDriverApplication) getApplication();
        // The tracker is fetched and the screen hit is sent before super.onCreate runs.
        mTracker = app.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "FailureReasonActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failure_reason);
        // Must come before any use of the bound fields, starting with mToolbarTitle below.
        ButterKnife.bind(this);
        // Created before renderUI, which calls into the presenter.
        mPresenter = new FailureReasonPresenterImpl(this);

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_failure_reason));

        setSupportActionBar(mToolbar);

        // Links the toolbar's drawer icon to mDrawerLayout. syncState then sets the icon to match
        // whether the drawer is open.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer_string, R.string.close_drawer_string);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setNavigationDrawer();

        // Must run before renderUI, which reads failedJobs and isReservation from the intent data.
        getIntents();
        renderUI();
    }

    private void setNavigationDrawer(){
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewDrawer.setLayoutManager(layoutManager);
    }

    public void renderUI() {
        // For a reservation, the header shows the shipper name for the waypoint instead of a
        // tracking id.
        if(isReservation) {
            Log.d(LOG_TAG, "rendering UI (reservation)");
            String shipperName = mPresenter.getShipperNameByWaypointId(waypointId);
            mTextViewTrackingId.setText(shipperName);
            mTextViewHeader.setText(resStringHeaderPickup);
        }
        else {
            Log.d(LOG_TAG, "rendering UI (non reservation)");
            // This expects the first failed job to hold at least one order.
            trackingId = failedJobs.get(0).getOrders().get(0).getTrackingId();
            mTextViewTrackingId.setText(trackingId);
            mTextViewHeader.setText(resStringHeaderDelivery);
        }
        // The job id is always taken from the head of the queue, in both modes.
        mJobId = String.valueOf(failedJobs.get(0).getId());
        failureReasonList = mPresenter.getFailureReasons();
        // The cap resets to the initial limit for each new job.
        setTemporaryFailureReasonList(INITIAL_NUM_OF_REASONS);
        renderFailureReasonList(temporaryFailureReasonList);
    }

    private void setTemporaryFailureReasonList(int numOfReasonsToShow) {
        // Builds a new list rather than clearing the old one, so the adapter holding the previous
        // list is left unchanged.
        temporaryFailureReasonList = new ArrayList<>();
        boolean moreToShow = false;
        String jobMode = failedJobs.get(0).getMode();
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        // Opens a new DAO session on each call.
        DaoSession daoSession = daoMaster.newSession();
        JobDao jobDao = daoSession.getJobDao();
        String jobType;

        if (isReservation) {
            // For reservations, reads the stored job with this id from the database to reach its
            // waypoint.
            Job job = jobDao.queryBuilder().where(JobDao.Properties.Id.eq(failedJobs.get(0).getId())).unique();
            Waypoint waypoint = job.getWaypoint();
            // A waypoint with a distribution point id selects the distribution-point type. No
            // waypoint, or one without that id, falls back to the normal type.
            if(waypoint != null && waypoint.getDistributionPointId() != null)
                jobType = FailureReasonJobModeAndType.JOB_TYPE_WAYPOINT_DP.toString();
            else {
                jobType = FailureReasonJobModeAndType.JOB_TYPE_NORMAL.toString();
            }
        }
        else {
            // Outside reservations, the type comes from the first order of the head job.
            jobType = failedJobs.get(0).getOrders().get(0).getType();
        }

        // Only the pickup mode is converted to the failure-reason form. Any other mode is compared
        // as read from the job.
        if (jobMode.equals(JobMode.PICKUP.toString())) {
            jobMode = FailureReasonJobModeAndType.JOB_MODE_PICKUP.toString();
        }

        // Keeps top-level reasons whose type and mode match, ignoring case, in list order. With a
        // limit of 4, a fifth match sets moreToShow and stops the loop. If there are exactly 4
        // matches, the loop ends normally and the card is hidden.
        for (int i = 0; i < failureReasonList.size(); i++) {
            FailureReason failureReason = failureReasonList.get(i);
            if (failureReason.getParent() == null) {
                if (failureReason.getType().equalsIgnoreCase(jobType)) {
                    if (failureReason.getMode().equalsIgnoreCase(jobMode)) {
                        if (temporaryFailureReasonList.size() >= numOfReasonsToShow) {
                            moreToShow = true;
                            break;
                        } else {
                            temporaryFailureReasonList.add(failureReason);
                        }
                    }
                }
            }
        }
        if (moreToShow) {
            mCardViewShowMore.setVisibility(View.VISIBLE);
        } else {
            mCardViewShowMore.setVisibility(View.GONE);
        }
    }

    public void getIntents() {
        Log.d(LOG_TAG, "getting intents");
        Bundle extras = getIntent().getExtras();
        // Read with a default of 0, unlike the other values, which come from the extras bundle.
        waypointId = getIntent().getIntExtra("waypointId", 0);
        trackingId = getIntent().getStringExtra("trackingId");
        // getBoolean yields false when the key is absent.
        isReservation = extras.getBoolean("isReservation");
        ArrayList<Job> mTempJobsToEdit = extras.getParcelableArrayList("jobsToEdit");

        // If jobsToEdit is present, those jobs are the failed ones and "jobs" holds the rest.
        // Otherwise "jobs" are all failed and otherJobs stays empty.
        if (mTempJobsToEdit != null) {
            failedJobs = extras.getParcelableArrayList("jobsToEdit");
            otherJobs = extras.getParcelableArrayList("jobs");
        } else {
            failedJobs = extras.getParcelableArrayList("jobs");
        }
    }

    public void renderFailureReasonList(List<FailureReason> failureReasonList) {
        // Passes this activity as the listener, so a tapped row comes back through selectReason.
        mListViewFailureReasons.setAdapter(
                new FailureReasonsListAdapter(this,
                        failureReasonList,
                        this, isReservation));
        // Rows are measured once the list has been laid out, so they wrap at its width.
        final ListView listView = mListViewFailureReasons;
        listView.post(new Runnable() {
            @Override
            public void run() {
                setListViewHeightBasedOnChildren(listView);
            }
        });
    }

    /**
     * Sets the list's height to the sum of its measured rows plus dividers, so every row is laid
     * out at once rather than scrolled inside the list.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // Rows may be at most as wide as the list, which is why this runs only after layout, once
        // getWidth is known.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passes the previous row back as the convert view, so the adapter may reuse one view
            // for measuring every row.
            view = listAdapter.getView(i, view, listView);
            // Params are set only on the first row because later rows may be that same reused
            // view.
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, 3 rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    @Override
    public void selectReason(String reasonName, long failureReasonId, boolean allowSubmit) {

        childrenFailureReasons = new ArrayList<FailureReason>();
        childrenFailureReasons = mPresenter.getChildrenFailureReasons(failureReasonId);

        // A reason with children is not recorded. Its children replace the list, and the show-more
        // card is hidden when the presenter's failureListHasChildren check on them returns false.
        if(childrenFailureReasons.size() > 0){
            if(!mPresenter.failureListHasChildren(childrenFailureReasons, failureReasonList)){
                mCardViewShowMore.setVisibility(View.GONE);
            }
            renderFailureReasonList(childrenFailureReasons);
        } else {
            // A leaf reason is recorded for the current head job.
            failureReasonMap.put(mJobId, reasonName);
            failureReasonIdReasonMap.put(failureReasonId, reasonName);
            // Acts as a sticky OR: a later leaf with allowSubmit false cannot clear a true set by
            // an earlier one.
            if (!allowReschedule) {
                allowReschedule = allowSubmit;
            }

            //store the chosen reason on the job
            mPresenter.updateJobFailureReason(mJobId, reasonName, failureReasonId);
            //remove current first item in failedJobs
            failedJobs.remove(0);
            // With jobs still pending, a progress dialog is shown and a Timer task dismisses it
            // after 500 ms, while the next job renders straight away underneath.
            if (failedJobs.size() > 0) {
                progressDialog = ProgressDialog.show(FailureReasonActivity.this, "Loading","Please wait!");
                final Timer timer = new Timer();
                long delayInMillis = 500;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        timer.cancel();
                    }
                }, delayInMillis);
                // Scrolls back to the top so the next job's header is in view.
                mScrollView.fullScroll(ScrollView.FOCUS_UP);
                renderUI();
            } else {
                mLoadingHolder.setVisibility(View.GONE);

                // The presenter makes the final reschedule decision over all chosen reasons, but
                // only if some leaf allowed it.
                if(allowReschedule)
                    allowReschedule = mPresenter.isJobsAllowReschedule(failureReasonMap);
                Intent mIntent = new Intent(this, FailureConfirmationActivity.class);
                // Extends the incoming extras, so their keys are passed on as well. "jobs" is
                // replaced only when otherJobs is not empty.
                Bundle bundle = getIntent().getExtras();
                bundle.putBoolean("isReservation", isReservation);
                bundle.putInt("waypointId", waypointId);
                // The casts hold because both maps are HashMaps, which are Serializable.
                bundle.putSerializable("failureReasonMap", (Serializable) failureReasonMap);
                bundle.putSerializable("failureReasonIdReasonMap", (Serializable) failureReasonIdReasonMap);
                bundle.putBoolean("allowReschedule", allowReschedule);
                bundle.putString("recipientName", (String) getIntent().getExtras().get("recipientName"));
                if (otherJobs.size() > 0) {
                    List<Job> jobs = new ArrayList<>();
                    // otherJobs are refreshed through the presenter before being passed on.
                    jobs = mPresenter.refreshOtherJobs(otherJobs);
                    bundle.putParcelableArrayList("jobs", (ArrayList<? extends Parcelable>) jobs);
                }
                mIntent.putExtras(bundle);
                // CLEAR_TOP together with finish keeps this screen out of the back stack.
                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);
                finish();
            }
        }
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        // Skipped while the activity is finishing. runOnUiThread lets a caller on another thread
        // raise the dialog.
        if (!this.isFinishing()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(FailureReasonActivity.this);
                    builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            //dismiss dialog
                            dialog.dismiss();
                        }
                    });
                    // The negative button has an empty handler. It still closes the dialog,
                    // because an AlertDialog button dismisses the dialog on click.
                    builder.setNegativeButton(getResources().getString(R.string.negative_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                        }
                    });
                    // Not cancelable, so it closes only through one of its buttons.
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        // The presenter is resumed before super.onResume, and paused before super.onPause below.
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

    @Override
    public void onDestroy() {
        // Releases the presenter. unbind then nulls the bound view fields.
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception",
                "Failure Reasons - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to this screen
        // after logout.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void showLogoutPreventionDialog(){
        // The dialog is built on the calling thread but shown on the UI thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });

    }
}

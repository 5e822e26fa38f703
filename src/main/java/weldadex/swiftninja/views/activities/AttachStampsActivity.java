/*
 * Couples the stamp-scanning screen to AttachStampsPresenterImpl, which holds the job list, the
 * selected job and the scanning flag; the activity keeps none of that state itself. onCreate
 * builds the presenter from the waypointId extra, fills the pager with the presenter's two tab
 * fragments and gives the list adapter the presenter's job list. Row presses change the selection
 * in the presenter and redraw the list. The tabs reach the presenter through the public scan
 * methods, and the presenter calls back through IAttachStampsView to redraw, warn or log out.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.presenters.impl.AttachStampsPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.AttachStampListAdapter;
import weldadex.swiftninja.views.interfaces.IAttachStampsView;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;
import weldadex.swiftninja.views.slidingtab.layouts.ViewPagerAdapter;

/**
 * Attaches a stamp id to the first order of each pickup job at one waypoint. The driver selects a
 * job in the list, then scans the stamp with the scanner tab or the camera tab. Done saves the
 * stamps and returns RESULT_OK to DeliverySettingsActivity; back returns RESULT_CANCELED without
 * saving.
 */
public class AttachStampsActivity extends BaseActivity implements IAttachStampsView, AttachStampListAdapter.OnItemClickListener {

    /**
     * Tab count handed to the pager adapter together with the tab titles and the presenter's
     * fragments, for the scanner tab and the camera tab.
     */
    private static final int NUMBER_OF_TABS = 2;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.recycler_view_attach_stamps)
    RecyclerView mRecyclerViewAttachStamps;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    /**
     * Created in onCreate; every delegating method below needs it, so none of them may run before
     * onCreate.
     */
    private AttachStampsPresenterImpl mPresenter;
    private AttachStampListAdapter adapter;
    private Tracker mTracker;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        // The toolbar button goes through onBackPressed, so it also sets RESULT_CANCELED and saves
        // nothing.
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Attach Stamps - Toolbar Go Back");
        onBackPressed();
    }

    @OnClick(R.id.button_attach_stamps_done)
    void onClickDone() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Attach Stamps - Click Done");
        // The stamps are saved before the result is set and the screen finishes, so the caller
        // sees RESULT_OK only after the save call has returned.
        mPresenter.updateStampsChanges();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_stamps);

        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "AttachStampsActivity");

        // Keeps the display awake while this window is shown, so the screen does not dim during
        // scanning.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mPresenter = new AttachStampsPresenterImpl(this);
        // A missing waypointId extra reads as 0.
        mPresenter.setJobsToScan(getIntent().getIntExtra("waypointId", 0));

        mToolbarTitle.setText(getResources().getString(R.string.label_attach_stamps));
        setSupportActionBar(mToolbar);

        // The tab fragments must exist before the pager adapter reads them.
        mPresenter.setFragments();

        CharSequence tabTitles[] = getResources().getStringArray(R.array.tab_titles_scan);
        // The fragments come from the presenter, so the tabs and the presenter share the same
        // fragment instances.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), tabTitles, NUMBER_OF_TABS, mPresenter.getFragments()));

        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Returns the same color for every position, so all tabs share one indicator
                // color.
                return getResources().getColor(R.color.tab_indicator_color);
            }
        });
        mSlidingTabLayout.setViewPager(mViewPager);

        // The adapter gets the presenter's own job list, so stamps written by the presenter show on
        // the next updateList.
        List<Job> jobs = mPresenter.getJobsToAttachStamp();
        adapter = new AttachStampListAdapter(this, jobs, this);
        // The list needs a layout manager in addition to the adapter, or no rows are laid out.
        mRecyclerViewAttachStamps.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewAttachStamps.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is paused before the framework pause, the reverse of onResume.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mPresenter.onDestroy();
        // Views are unbound after the presenter's onDestroy, so the presenter can still reach them
        // while it shuts down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed, which finishes the activity.
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    /*
     * Row taps. A tap selects a job without a stamp while no other job is selected; a long press
     * selects any job, replacing the selection or an existing stamp.
     */
    @Override
    public void onItemClick(Job job) {
        // Only the first order's stamp is checked. For example, with job A selected, a tap on job
        // B does nothing. With no selection, a tap on a stamped job also does nothing; a long
        // press is needed for either case.
        if (mPresenter.getActiveJob() == null && job.getOrders().get(0).getStampId() == null) {
            mPresenter.setActiveJob(job);
            updateList();
        }
    }

    @Override
    public void onItemLongClick(Job job) {
        // No checks here, so a long press can switch the selection away from an unfinished job.
        mPresenter.setActiveJob(job);
        updateList();
    }

    @Override
    public Job getActiveJob() {
        return mPresenter.getActiveJob();
    }

    /*
     * Calls from the scanner and camera tabs
     */
    public void handleInputScan(String scanResult) {
        // The scanned text goes straight to the presenter, which applies it to the selected job.
        mPresenter.handleInputScan(scanResult);
    }

    public String decodeBitmapScan(Bitmap bitmap) {
        return mPresenter.decodeBitmapScan(bitmap);
    }

    /**
     * The scanning flag lives in the presenter, so both tabs read and write a single value.
     */
    public boolean getAllowScanning() {
        return mPresenter.getAllowScanning();
    }

    public void setAllowScanning(boolean allowScanning) {
        mPresenter.setAllowScanning(allowScanning);
    }

    @Override
    public void updateList() {
        // runOnUiThread runs the block at once on the main thread and posts it otherwise, so the
        // presenter may call this from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rebinds every row from the shared job list, so the selection and any new stamps
                // show together.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void promptWarningMessage(int id) {
        // id is a string resource id, not the text itself.
        Toast.makeText(this, getResources().getString(id), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Attach Stamps - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so the login screen is left
        // alone with nothing to go back to.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // The dialog is built on the calling thread; only show runs on the main thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }
}

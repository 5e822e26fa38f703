/*
 * Runs the handover scanning screen: tracking ids scanned in the scanner or camera tab build a
 * list, and End Scan hands that list to HandoverActivity. The presenter decodes and validates
 * scans, the tabs reach it through the ParentActivityListener methods here, and accepted lists
 * come back through updateView. scannedTrackingIds is the one list shared with the scanned-parcel
 * adapter, the counter text and the End Scan intent. It is also returned as the retained instance,
 * so it is carried over when the activity is recreated after a configuration change.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BeepManager;
import weldadex.swiftninja.presenters.impl.HandoverScanPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.adapters.ScannedHandoverParcelAdapter;
import weldadex.swiftninja.views.interfaces.IHandoverScanView;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;
import weldadex.swiftninja.views.slidingtab.layouts.ViewPagerAdapter;

public class HandoverScanActivity extends BaseActivity implements IHandoverScanView,
		ScannedHandoverParcelAdapter.OnUndoClickListener, ScannerTab.ParentActivityListener,
		CameraTab.ParentActivityListener {

	private static final String TAG = "HandoverScanActivity";

	@Bind(R.id.drawer_layout)
	DrawerLayout mDrawerLayout;
	@Bind(R.id.sliding_tab_layout)
	SlidingTabLayout mSlidingTabLayout;
	@Bind(R.id.view_pager)
	ViewPager mViewPager;
	@Bind(R.id.recycler_view_scanned_list)
	RecyclerView mRecyclerViewScannedJobs;
	@Bind(R.id.recycler_view_drawer)
	RecyclerView mRecyclerViewDrawer;
	@Bind(R.id.toolbar_title)
	TextView mToolbarTitle;
	@Bind(R.id.text_view_scanned_count)
	TextView mTextScannedCount;
	@Bind(R.id.app_bar)
	Toolbar mToolbar;
	@Bind(R.id.button_action_end_scan)
	Button mButtonEndScan;
	@Bind(R.id.layout_content)
	RelativeLayout layoutContent;

	private ViewPagerAdapter mViewPagerAdapter;
	private HandoverScanPresenterImpl mPresenter;
	private ScannedHandoverParcelAdapter mParcelsAdapter;
	private BeepManager beepManager;
	/**
	 * The adapter holds this same list object, so it is changed in place (clear, addAll, remove)
	 * and never reassigned. onClickEndScan casts it to ArrayList, which holds because it starts as
	 * one.
	 */
	private List<String> scannedTrackingIds = new ArrayList<>();
	private Tracker mTracker;

	@Override
	protected View getContentView() {
		// layoutContent is only set after ButterKnife.bind in onCreate, so this returns null
		// before then.
		return layoutContent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	NVDriverApplication application = (NVDriverApplication) getApplication();
    	mTracker = application.getDefaultTracker();
    	GoogleAnalyticsUtil.sendTrackScreen(mTracker, TAG);
    	// setContentView must run before ButterKnife.bind so the ids can be found. The presenter
    	// must exist before the ViewPager adapter, which takes mPresenter.getScannerTabs().
    	setContentView(R.layout.activity_handover_scan);
    	ButterKnife.bind(this);
    	mPresenter = new HandoverScanPresenterImpl(this);
    	beepManager = new BeepManager(this);
    	
    	mToolbarTitle.setText(this.getResources().getString(R.string.title_handover_confirmation_activity));
    	setSupportActionBar(mToolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this,
                mDrawerLayout,
                mToolbar,
                R.string.open_drawer_string,
                R.string.close_drawer_string);
        // Registering the toggle as drawer listener and calling syncState keeps the toolbar's
        // drawer indicator in step with the drawer's open or closed state.
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
        setNavigationDrawer();
        
        //set viewpagers
    	CharSequence[] tabTitles = getResources().getStringArray(R.array.tab_titles_scan);
    	mViewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), 
    			tabTitles, 2, mPresenter.getScannerTabs());
    	mViewPager.setAdapter(mViewPagerAdapter);
    	mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);
        // Every tab position gets the same orange indicator colour.
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return ContextCompat.getColor(HandoverScanActivity.this, R.color.orange_bg);
            }         
        });

        // The list is still empty at this point, so the counter shows a count of 0 until scans or
        // a retained list arrive.
        setScannedCounter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerViewScannedJobs.setLayoutManager(layoutManager);
        mRecyclerViewScannedJobs.setHasFixedSize(true);
        mParcelsAdapter = new ScannedHandoverParcelAdapter(scannedTrackingIds, this);
        mRecyclerViewScannedJobs.setAdapter(mParcelsAdapter);

        // After a configuration change this is the list the previous instance returned from
        // onRetainCustomNonConfigurationInstance. It is a different object from this instance's
        // new list, so the clear and addAll in updateView copy it in rather than wiping it.
        List<String> retainedList = (List<String>) getLastCustomNonConfigurationInstance();
        if (retainedList != null) {
        	updateView(retainedList);
        }
    }

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		return scannedTrackingIds;
	}

	@Override
	public void onResume() {
    	// The presenter resumes before super.onResume, and the beep manager reloads its
    	// preferences each time the screen returns.
    	mPresenter.onResume();
    	super.onResume();
		beepManager.updatePrefs();
	}

	@Override
	public void onPause() {
		mPresenter.onPause();
    	super.onPause();
		beepManager.close();
	}

	@Override 
    public void onDestroy() {
    	// The presenter is stopped before the views are unbound, while the bound fields still
    	// exist.
    	mPresenter.onDestroy();
    	mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
    	super.onDestroy();
    }

	/**
     * Sets the Recycler View Adapter
     */
    private void setNavigationDrawer() {
    	DrawerAdapter adapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(adapter);
        mRecyclerViewDrawer.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerViewDrawer.setLayoutManager(layoutManager);
    }
    
    /**
     * The count_parcel_received string is formatted with the list size as its single argument, for
     * example size 3 fills its placeholder with 3.
     */
    private void setScannedCounter () {
    	mTextScannedCount.setText(
    			String.format(this.getResources().getString(R.string.count_parcel_received), 
    					scannedTrackingIds.size()));
    }

    @Override
	public void onClickUndo(String data) {
		// remove(Object) deletes only the first matching id and returns false if the id is absent,
		// in which case the list, counter and button are left unchanged.
		if (scannedTrackingIds.remove(data)) {
			mParcelsAdapter.notifyDataSetChanged();
			setScannedCounter();
			// Once the last id is undone, End Scan is disabled so an empty list cannot be handed
			// over.
			if (scannedTrackingIds.isEmpty()) {
				mButtonEndScan.setEnabled(false);
			}
		}
	}

	@Override
	public void setAllowScanning(boolean isOpen) {
		mPresenter.setAllowScanning(isOpen);
	}

	@Override
	public boolean getAllowScanning() {
		return mPresenter.getAllowScanning();
	}

	@Override
	public String decodeBitmapScan(Bitmap bitmap) {
		return mPresenter.decodeBitmapScan(bitmap);
	}

	@Override
	public boolean validateScan(String result) {
		// Hands the presenter the current list along with the scan result, so validation can take
		// the already-scanned ids into account.
		return mPresenter.validateScan(result, scannedTrackingIds);
	}

	@Override
	public void toastMessage(String message, int resMessage) {
		// The resource text comes first, then a space, then the message. For example, resource
		// text "Scanned" with message "ABC1" shows "Scanned ABC1".
		message = this.getResources().getString(resMessage) + " " + message;
		Toast.makeText(HandoverScanActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void playSound(boolean isSuccess) {
		beepManager.playBeepSoundAndVibrate(isSuccess);
	}

	@Override
	public void updateView(List<String> scanList) {
		// This replaces the whole list rather than appending to it, so scanList must be the full
		// current set of ids.
		scannedTrackingIds.clear();
		scannedTrackingIds.addAll(scanList);
		mParcelsAdapter.notifyDataSetChanged();
		setScannedCounter();
		// The button is only ever enabled here. An empty scanList leaves its enabled state and
		// alpha as they were.
		if (scannedTrackingIds.size() > 0) {
			mButtonEndScan.setEnabled(true);
			mButtonEndScan.setAlpha(1.0f);
		}
	}
	
	@OnClick(R.id.toolbar_back_button)
    void onClickBack() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Handover Scan - Toolbar Go Back");
    	this.finish();
    }
	
	@OnClick(R.id.button_action_end_scan) 
	void onClickEndScan() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Handover Scan - Click End Scan");
		Log.i(TAG, "onClickEndScan-scannedTrackingIds.size: " + scannedTrackingIds.size());
		Intent mIntent = new Intent(this, HandoverActivity.class);
		// The list is sent to HandoverActivity under the key "scannedTrackingIds". This activity
		// is not finished, so Back returns here with the list intact.
		mIntent.putStringArrayListExtra("scannedTrackingIds", (ArrayList<String>) scannedTrackingIds);
		startActivity(mIntent);
	}

	@Override
	public void navigateToLogout() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Handover Scan - Logout");
		Intent mIntent = new Intent(HandoverScanActivity.this, LoginActivity.class);
		// NEW_TASK with CLEAR_TASK clears the task so LoginActivity starts as the only activity,
		// and finish also ends this one.
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(mIntent);
		finish();
	}

	@Override
	public void showLogoutPreventionDialog() {
		final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(HandoverScanActivity.this);
		// The dialog is built on the calling thread, but show is posted to the UI thread, so this
		// can be called from a background thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
	}

}

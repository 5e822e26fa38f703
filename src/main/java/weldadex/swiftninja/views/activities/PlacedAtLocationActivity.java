/*
 * Runs the screen where a driver records where a parcel was placed at a waypoint and completes the
 * delivery. onCreate reads waypoint, route, delivery-settings and optional reschedule data from
 * the intent extras, creates the presenter, and sets up the tab fragments, toolbar and drawer. Tab
 * fragments report edits through the onTab and onChanged methods, which forward to the fragment
 * adapter. Completion runs completeDelivery, then a location and GPS check, then the presenter.
 * updateJobs sends the update with the stored route data and coordinates, shows a success banner
 * and opens WaypointActivity two seconds later.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NavUtils;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.LocationLatLng;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.PlacedAtLocationPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.GpsLocationUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.interfaces.IPlacedAtLocationView;
import weldadex.swiftninja.views.slidingtab.PlacedAtLocationFragmentAdapter;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;

public class PlacedAtLocationActivity extends BaseActivity implements IPlacedAtLocationView {

    //Tracker
    private Tracker mTracker;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout mSlidingTabLayout;

    @Bind(R.id.view_pager)
    ViewPager mViewPager;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;

    @Bind(R.id.linear_layout_delivery_complete_layout)
    LinearLayout mDeliveryCompleteLayout;

    @Bind(R.id.text_view_success_header)
    TextView mTextViewSuccessHeader;

    @Bind(R.id.text_view_success_subheader)
    TextView mTextViewSuccessSubheader;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    private ProgressDialog progressDialog;

    private PlacedAtLocationPresenterImpl mPresenter;

    private Waypoint waypoint;

    /**
     * Filled from the presenter's current location in updateJobsCheck; until that runs both stay
     * 0.0, and updateJobs sends whatever they hold.
     */
    private double latitude;
    private double longitude;

    // tab titles
    private CharSequence titles[];
    /**
     * Copied from the intent extras in onCreate and passed unchanged to the presenter in
     * updateJobs; cheapDate and timeslotId are read only for a reschedule and otherwise stay null
     * and 0.
     */
    private int routeId;
    private Map<Long,Boolean> deliverySettingsMap;
    private String cheapDate;
    private int timeslotId;

    /**
     * Holds the latest alert from showMessageConfirmation or gpsAlert so onDestroy can dismiss it;
     * each new alert replaces the reference, so only the most recent one is dismissed there.
     */
    private AlertDialog dialog;

    private final Handler mNavigationHandler = new Handler();

    /**
     * Built in onCreate and rebuilt by adapterCheckState if null; every tab callback reaches the
     * fragments through it.
     */
    private PlacedAtLocationFragmentAdapter adapter;

    /**
     * Chooses between the partial and full success colour and header in updateJobs; false when the
     * extra is missing.
     */
    private boolean isPartial;


    private final String LOG_TAG = "PLACED_AT_LOCATION_ACTIVITY";

    /**
     * Reached through the generated binder; goes to the parent activity declared for this one
     * within the same task.
     */
    @OnClick(R.id.toolbar_back_button) void onClickBack() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Placed At Location - Toolbar Go Back");
        NavUtils.navigateUpFromSameTask(PlacedAtLocationActivity.this);
    }

    @Override
    protected View getContentView() {
        // Gives BaseActivity the content layout; it is null until ButterKnife.bind runs in
        // onCreate and again after unbind.
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since the binder looks up every bound id in it
        // and fails on a missing one.
        setContentView(R.layout.activity_placed_at_location);

        // bind view elements
        ButterKnife.bind(this);

        //Get tracker
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "PlacedAtLocationActivity");
        // inject classes
        NVDriverApplication.getObjectGraphPresenters().inject(this);

        // getExtras is used without a null check, so the activity must be started with extras;
        // waypointId falls back to 0 when absent.
        Bundle extras = getIntent().getExtras();

        int waypointId = extras.getInt("waypointId", 0);
        titles = getResources().getStringArray(R.array.tab_titles_placed_at_location);

        routeId = extras.getInt("routeId");
        // The Serializable extra is cast to the map type without any check of its keys and values;
        // a missing extra leaves the field null.
        deliverySettingsMap = (Map<Long,Boolean>) extras.getSerializable("deliverySettingsMap");
        isPartial = extras.getBoolean("isPartial", false);

        // The reschedule date and timeslot are read only when this flag is set, so a normal
        // delivery sends null and 0 for them.
        if (extras.getBoolean("isReschedule",false)) {

            cheapDate = getIntent().getStringExtra("cheapDate");
            timeslotId = getIntent().getIntExtra("timeslotId", 0);

        }

        //initialize presenter
        mPresenter = new PlacedAtLocationPresenterImpl(this);

        //location check
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        // The presenter gets the location manager here, before the screen can reach the GPS check
        // in updateJobsCheck.
        mPresenter.setLocationManager(locationManager);

        //set the waypoint id
        mPresenter.setWaypointId(waypointId);
        // The waypoint id is set before the tabs are prepared; the tab setup is undone by
        // clearFragmentTabs in onDestroy.
        mPresenter.setFragmentTabs();

        // get selected waypoint
        waypoint = mPresenter.getWaypointById(waypointId);

        // set fragments
        adapter = new PlacedAtLocationFragmentAdapter(getSupportFragmentManager(), titles);

        // The adapter takes the titles array loaded above, so titles must be read before it is
        // built.
        mViewPager.setAdapter(adapter);

        // prepare the sliding tab layout
        mSlidingTabLayout.setDistributeEvenly(true);

        // prepare colors for the tab
        mSlidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every tab uses the same indicator colour, whatever its position.
                return getResources().getColor(R.color.tab_indicator_color);
            }
        });

        // attach sliding tab to the view pager
        mSlidingTabLayout.setViewPager(mViewPager);

        // set title
        mToolbarTitle.setText(getResources().getString(R.string.label_place_at_location));
        // The toolbar must be the support action bar before the drawer toggle below is attached to
        // it.
        setSupportActionBar(mToolbar);

        // add drawer
        // prepare action bar drawer toggle listener
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                mToolbar,
                R.string.open_drawer_string,
                R.string.close_drawer_string
        );
        // listen to drawer events
        mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState sets the toggle icon to match whether the drawer is currently open or closed.
        drawerToggle.syncState();
        // load drawer content
        setNavigationDrawer();

        // initialize progress dialog
        progressDialog = new ProgressDialog(this);

    }

    /**
     * Prepares the navigation drawer options and source
     */
    private void setNavigationDrawer() {

        // The drawer's items come from the shared ViewUtil factory, not from this activity.
        DrawerAdapter adapter = ViewUtil.newInstanceDrawerAdapter(this);

        // populate drawer content
        mRecyclerViewDrawer.setAdapter(adapter);
        // Declares that item changes do not alter the list's size, so the list skips re-measuring
        // itself on such changes.
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    public void onDestroy() {

        // Passing null removes every pending callback, so the delayed move to WaypointActivity
        // cannot fire after this screen is gone.
        mNavigationHandler.removeCallbacksAndMessages(null);

        if (dialog != null) {
            // Dismissing here keeps a still-open alert from outliving the activity's window.
            dialog.dismiss();
        }

        // dereference drawers for garbage collection
        mRecyclerViewDrawer = null;

        // unbind elements from memory
        ButterKnife.unbind(this);

        // Runs after unbind; it clears the presenter's tab state and resets the stored placed-at
        // text to an empty string.
        mPresenter.clearFragmentTabs();
        mPresenter.setPlacedParcelAt("");
        super.onDestroy();

    }

    /**
     * Forwards a location choice from the first tab, with whether it was checked, to the fragment
     * adapter.
     */
    public void onTab1LocationChanged(int location, boolean isCheckedIncrement){

        if (adapterCheckState()) {
            adapter.onTab1LocationChanged(location, isCheckedIncrement);
        }

    }

    /**
     * Same as the first-tab handler, for the second tab.
     */
    public void onTab2LocationChanged(int location, boolean isCheckedIncrement){

        if (adapterCheckState()) {
            adapter.onTab2LocationChanged(location, isCheckedIncrement);
        }

    }

    /**
     * Forwards free-text location edits from the first tab to the adapter.
     */
    public void onChangedOtherLocation1 (String newString) {

        if (adapterCheckState()) {
            adapter.onChangedOtherLocation1(newString);
        }

    }

    public void onChangedOtherLocation2 (String newString) {

        if (adapterCheckState()) {
            adapter.onChangedOtherLocation2(newString);
        }

    }

    /**
     * Passes the presenter's enable flag on to the fragment holding the resend button.
     */
    @Override
    public void enableResendSmsButton(boolean message){

        if (adapterCheckState()) {
            adapter.enableResendSmsButton(message);
        }

    }

    /**
     * Rebuilds the adapter from the current titles when it is null, then returns true, so every
     * caller goes on to use the adapter.
     */
    public boolean adapterCheckState () {
        if (adapter == null) {
            adapter = new PlacedAtLocationFragmentAdapter(getSupportFragmentManager(), titles);
        }

        return true;
    }

    @Override
    public void showMessageConfirmation(final Message message) {

        // Skips the alert when the activity is finishing, because a dialog cannot be shown on a
        // window that is going away.
        if (!isFinishing()) {
            // runOnUiThread lets the presenter call this from any thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(PlacedAtLocationActivity.this);

                    // The title is the message-title string, a space and the sender's name.
                    alertDialogBuilder.setTitle(getResources().getString(R.string.gcm_message_title) + ' ' + message.getFromName());

                    // set dialog message
                    alertDialogBuilder
                            .setMessage(message.getMessage())
                            .setPositiveButton(
                                    getResources().getString(R.string.positive_text),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    })
                            .setNegativeButton(
                                    getResources().getString(R.string.negative_text),
                                    new DialogInterface.OnClickListener() {
                                        // The empty listener still closes the dialog, since
                                        // AlertDialog buttons dismiss it after their listener
                                        // runs.
                                        public void onClick(DialogInterface dialog, int id) {
                                        }
                                    })
                            .setCancelable(false);

                    // create alert dialog
                    dialog = alertDialogBuilder.show();

                }
            });
        }

    }

    @Override
    public void onStart() {

        // call super
        super.onStart();

    }

    @Override
    public void onResume() {
        // The presenter resumes before the activity's own resume work, and pauses before it in
        // onPause.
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
    public void navigateToLogout() {
        // Any pending delivery banner on this screen is left behind by the task-clearing start
        // below.
        GoogleAnalyticsUtil.sendTrackEvent(mTracker,"EventReception", "Placed At Location - Logout");
        Intent mIntent = new Intent(PlacedAtLocationActivity.this, LoginActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity in the task, so back cannot return here
        // after logout.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        finish();

    }

    @Override
    public void showLogoutPreventionDialog() {

        // The dialog is built on the calling thread and only shown on the UI thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(PlacedAtLocationActivity.this);

        // run on UI thread
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });

    }

    public void resendSms () {

        // The confirmation code from the presenter fills the format placeholder of the SMS
        // template.
        String message = String.format(getResources().getString(R.string.text_verification_sms_content),  mPresenter.getConfirmationCode());

        mPresenter.resendSms(message);

    }

    /**
     * Entry point for finishing a delivery; it passes through the location and GPS check first.
     */
    public void completeDelivery (String checkCode, boolean isCheckCodeCorrect) {

        updateJobsCheck(checkCode, isCheckCodeCorrect);

    }

    public void resumeCompleteDeliver (String checkCode, boolean isCheckCodeCorrect) {

        // Skips the location check and sends the code and its correctness flag straight to the
        // presenter.
        mPresenter.completeDelivery(checkCode, isCheckCodeCorrect);

    }


    @Override
    public void toastMessage(int message) {

        // message is a string resource id, resolved to text here.
        Toast.makeText(PlacedAtLocationActivity.this, getResources().getString(message), Toast.LENGTH_SHORT).show();

    }

    public void setPlacedParcelAt (String location) {

        // The placed-at text is kept in the presenter, so it survives tab switches.
        mPresenter.setPlacedParcelAt(location);

    }

    public String getPlacedParcelAt () {

        return mPresenter.getPlacedParcelAt();

    }

    @Override
    public void showProgress() {
        // Indeterminate and not cancelable, so the spinner stays until hideProgress runs.
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getResources().getString(R.string.loading_message));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // cancel also dismisses the dialog.
        progressDialog.cancel();
    }

    @Override
    public void updateJobs(String checkCode) {

        GoogleAnalyticsUtil.sendTrackEvent(mTracker,"EventReception", "Placed At Location - Update Jobs");

        // latitude and longitude hold whatever updateJobsCheck last stored; cheapDate and
        // timeslotId are null and 0 unless this is a reschedule.
        mPresenter.updateJobs(routeId, deliverySettingsMap, checkCode, cheapDate, timeslotId, latitude, longitude, waypoint);

        // The banner is shown right away without waiting on the update's outcome.
        mDeliveryCompleteLayout.setVisibility(View.VISIBLE);

        mTextViewSuccessSubheader.setText(getResources().getString(R.string.success_label));

        // For example, a partial delivery gets the partial colour and header, and a full one gets
        // the success pair; the subheader is the same text in both cases.
        if (isPartial) {
            mDeliveryCompleteLayout.setBackgroundColor(getResources().getColor(R.color.delivery_partial_success_bg));
            mTextViewSuccessHeader.setText(getResources().getString(R.string.partial_success_header));
        }
        else {
            mDeliveryCompleteLayout.setBackgroundColor(getResources().getColor(R.color.delivery_success_bg));
            mTextViewSuccessHeader.setText(getResources().getString(R.string.success_header));
        }

        // The banner stays visible for 2000 ms before WaypointActivity opens. The Handler posts to
        // the main looper and is cleared when this screen is destroyed.
        mNavigationHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The intent gets the incoming extras, so the next screen sees the same route,
                // waypoint and settings data.
                Intent mIntent = new Intent(PlacedAtLocationActivity.this, WaypointActivity.class);

                Bundle extras = getIntent().getExtras();

                // The waypoint id is sent as a String under a key separate from the incoming
                // waypointId.
                mIntent.putExtra ("jobUpdatedWaypointId", Integer.toString(mPresenter.getWaypointId()));
                mIntent.putExtra("routeId", routeId);
                // Extras added last replace any earlier key they share; routeId carries the same
                // value either way.
                mIntent.putExtras (extras);


                // Clearing the task means back from WaypointActivity does not return to this
                // screen.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                PlacedAtLocationActivity.this.startActivity(mIntent);
            }
        }, 2000);

    }

    /**
     * Example: GPS on and within range of the waypoint goes straight to the presenter, while GPS
     * off or out of range shows gpsAlert instead.
     */
    private void updateJobsCheck(String checkCode, boolean isCheckCodeCorrect) {
        // get current location
        LocationLatLng location = mPresenter.getMyLocation();
        // Coordinates are stored before the check, so updateJobs later sends them whichever branch
        // is taken.
        latitude = location.getLat();
        longitude = location.getLng();

        // check if my location is within range of waypoint
        boolean isLocationValid = GpsLocationUtil.isLocationValid(waypoint.getLatitude(), waypoint.getLongitude(), location);

        // check if location provider is on
        if (mPresenter.isGPSenabled() && isLocationValid) {
            // proceed to job completion
            resumeCompleteDeliver(checkCode, isCheckCodeCorrect);
        } else {
            // show alert and prompt driver to turn GPS on
            gpsAlert(checkCode,isCheckCodeCorrect);
        }
    }

    /**
     * Offers to open location settings, or to carry on with completion anyway.
     */
    private void gpsAlert(final String checkCode, final boolean isCheckCodeCorrect){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getResources().getString(R.string.gps_check_title));

        // set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.gps_message_on))
                .setPositiveButton(getResources().getString(R.string.gps_open_option),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // Opening settings does not call resumeCompleteDeliver; the button
                                // also closes the alert.
                                startActivityForResult(callGPSSettingIntent, 0);
                            }
                        })
                .setNegativeButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // This button goes on to completion with the same code and flag even
                        // though the location or GPS check did not pass.
                        resumeCompleteDeliver(checkCode, isCheckCodeCorrect);
                    }
                })
                .setCancelable(false);

        // create alert dialog
        dialog = alertDialogBuilder.show();
    }

}

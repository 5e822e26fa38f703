/*
 * Lets a driver pick a new date and timeslot for a stop and hands the choice on to
 * RescheduleCompleteActivity. onCreate binds views, then prepareView builds a date dialog and
 * fills the timeslot spinner. Picking a date fills the date field and reveals the timeslot row and
 * confirm button. Confirm copies the extras this screen received, adds the selection, and starts
 * the next screen. Lifecycle calls are forwarded to ReschedulePresenterImpl, which calls back into
 * the IRescheduleView methods at the end to show messages, log out or warn against logging out.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.google.android.gms.analytics.Tracker;

import java.util.Calendar;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.impl.ReschedulePresenterImpl;
import weldadex.swiftninja.utils.DateTimeUtil;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.interfaces.IRescheduleView;

public class RescheduleActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener, IRescheduleView {
	private final String LOG_TAG = "RESCHEDULE_ACTIVITY";

	private DatePickerDialog datePickerDialog;
	private ArrayAdapter<CharSequence> spinnerAdapter;
	/**
	 * cheapDate is the DateTimeUtil form of the picked date sent on; displayDate is the readable
	 * form shown in the field; both stay null until onDateSet runs.
	 */
	private String displayDate, timeslot, cheapDate;
	/**
	 * Set with timeslot in onSpinnerItemSelected from the time_slot_id array at the same position
	 * as the label.
	 */
	private Integer timeslotId;
	private int waypointId, routeId;
	/**
	 * Read from the incoming extras in onCreate, falling back to 1.0 each when absent, and sent on
	 * unchanged at confirm.
	 */
	private double latitude, longitude;
	private ReschedulePresenterImpl mPresenter;

	@Bind(R.id.toolbar_title) TextView mToolbarTitle;
	@Bind(R.id.app_bar) Toolbar mToolbar;
	@Bind(R.id.drawer_layout) DrawerLayout mDrawerLayout;
	@Bind(R.id.recycler_view_drawer) RecyclerView mRecyclerViewDrawer;

	@Bind(R.id.edit_text_select_date) EditText mDateEditText;
	@Bind(R.id.layout_timeslot_selector) LinearLayout mLayoutTimeslot;
	@Bind(R.id.button_confirm_reschedule) Button mButtonConfirmReschedule;
	@Bind(R.id.spinner_timeslot_selector) Spinner mSpinnerTimeslot;
	@Bind(R.id.layout_content) RelativeLayout layoutContent;
	private Tracker mTracker;

	/**
	 * Holds the most recent message dialog built by showMessageConfirmation.
	 */
	AlertDialog dialog;

	@OnClick(R.id.toolbar_back_button) void onClickBack() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Reschedule - Toolbar Go Back");
		// Returns to the parent activity declared for this screen in the manifest.
		NavUtils.navigateUpFromSameTask(this);
	}

	@OnClick(R.id.button_confirm_reschedule) void onClickConfirm() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Reschedule - Click Confirm Reschedule");
		Intent i_reschedule_complete = new Intent(RescheduleActivity.this, RescheduleCompleteActivity.class);
		// Reusing the received extras passes values such as waypointId and routeId through to the
		// next screen; the puts below add the selection or overwrite keys with the same name.
		Bundle b = getIntent().getExtras();
		b.putString("cheapDate", cheapDate);
		b.putString("displayDate", displayDate);
		b.putString("timeslot", timeslot);
		b.putInt("timeslotId", timeslotId);
		b.putDouble("latitude", latitude);
		b.putDouble("longitude", longitude);
		i_reschedule_complete.putExtras(b);
		startActivity(i_reschedule_complete);
	}

	@OnClick(R.id.edit_text_select_date) void onClickDateField() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Reschedule - Click Date Field");
		// The guard keeps a second tap on the field from showing the already open dialog again.
		if(!datePickerDialog.isShowing()) {
			datePickerDialog.show();
		}
		// The date field is an EditText, so tapping it may bring up the keyboard; it is hidden
		// because the date comes from the dialog.
		hideSoftKeyboard();
	}

	@OnItemSelected(R.id.spinner_timeslot_selector) void onSpinnerItemSelected(int position) {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Reschedule - Spinner Timeslot Selected");
		timeslot = spinnerAdapter.getItem(position).toString();
		// time_slot and time_slot_id must be parallel arrays of equal length; position 2 takes the
		// third label and the third id.
		timeslotId = getResources().getIntArray(R.array.time_slot_id)[position];
	}

	@Override
	protected View getContentView() {
		return layoutContent;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reschedule);
		// Binding must follow setContentView and come before prepareView, which uses
		// mSpinnerTimeslot.
		ButterKnife.bind(this);
		NVDriverApplication application = (NVDriverApplication) getApplication();
		mTracker = application.getDefaultTracker();
		GoogleAnalyticsUtil.sendTrackScreen(mTracker, "RescheduleActivity");
		mPresenter = new ReschedulePresenterImpl(this);
		prepareView();

		// Both fall back to 0 when the caller did not supply them.
		waypointId = getIntent().getIntExtra("waypointId", 0);
		routeId = getIntent().getIntExtra("routeId", 0);

		latitude = getIntent().getDoubleExtra("latitude", 1.0);
		longitude = getIntent().getDoubleExtra("longitude", 1.0);

		mToolbarTitle.setText(getResources().getString(R.string.title_activity_reschedule));

		setSupportActionBar(mToolbar);

		ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.open_drawer_string, R.string.close_drawer_string);

		mDrawerLayout.setDrawerListener(drawerToggle);
		// syncState after the listener is set makes the toolbar icon match the drawer's current
		// open or closed state.
		drawerToggle.syncState();

		setNavigationDrawer();
	}

	private void setNavigationDrawer() {
		DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
		mRecyclerViewDrawer.setAdapter(drawerAdapter);

		mRecyclerViewDrawer.setHasFixedSize(true);
		mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
	}

	private void prepareView() {
		Calendar today = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		// The dialog opens on tomorrow, with Calendar's zero-based month passed straight through.
		datePickerDialog = new DatePickerDialog(this, this, tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
		datePickerDialog.getDatePicker().setCalendarViewShown(true);
		// The minimum is now rather than tomorrow, so today can still be picked though the dialog
		// starts on tomorrow.
		datePickerDialog.getDatePicker().setMinDate(today.getTimeInMillis());
		// Only on versions below 21 is the week number column turned off and the calendar redraw
		// applied.
		if(Build.VERSION.SDK_INT < 21) {
			datePickerDialog.getDatePicker().getCalendarView().setShowWeekNumber(false);
			fixBuggyCalendarView(datePickerDialog.getDatePicker().getCalendarView());
		}

		spinnerAdapter = ArrayAdapter.createFromResource(this, R.array.time_slot, android.R.layout.simple_spinner_dropdown_item);
		spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		mSpinnerTimeslot.setAdapter(spinnerAdapter);
		// Starts on the first slot of the list.
		mSpinnerTimeslot.setSelection(0);

	}

	@Override protected void onDestroy() {
		// The presenter is stopped and views unbound before the activity itself is torn down.
		mPresenter.onDestroy();
		ButterKnife.unbind(this);
		super.onDestroy();
	}


	@Override
	public void onDateSet(DatePicker datePicker, int year, int month, int date) {
		// month arrives zero-based from the DatePicker; picking the 5th of the third month gives
		// month 2 and date 5, so displayDate reads 5, then the month name from DateTimeUtil, then
		// the year.
		cheapDate = DateTimeUtil.formatDate(year, month, date);
		displayDate = date + " " + DateTimeUtil.getMonthName(month, this) + " " + year;
		mDateEditText.setText(displayDate);
		afterDateSet();
	}

	/**
	 * when date has been selected, show time slot and button
	 */
	private void afterDateSet() {
		mLayoutTimeslot.setVisibility(View.VISIBLE);
		mButtonConfirmReschedule.setVisibility(View.VISIBLE);
	}

	/**
	 * jumps the calendar view to its max date and back so that it redraws correctly
	 */
	private void fixBuggyCalendarView(CalendarView cv) {
		long current = cv.getDate();
		// No animation and centring on the date, so the jump and the return below happen at once.
		cv.setDate(cv.getMaxDate(), false, true);

		// set date to initial date
		cv.setDate(current, false, true);
	}

	private void hideSoftKeyboard() {
		InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
	}

	@Override public void showMessageConfirmation(final Message message) {
		// Skipped while the activity is finishing, and posted to the UI thread so it can be called
		// from any thread.
		if(!isFinishing()) {
			runOnUiThread(new Runnable() {
				@Override public void run() {
					AlertDialog.Builder builder = new AlertDialog.Builder(RescheduleActivity.this);
					builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
					builder.setMessage(message.getMessage());
					builder.setPositiveButton(getResources().getString(R.string.positive_text),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.dismiss();
								}
							});
					// The empty handler still lets the button close the dialog, since AlertDialog
					// buttons dismiss it by default.
					builder.setNegativeButton(getResources().getString(R.string.negative_text),new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							//Action for 'NO' Button
						}
					});
					// Back and taps outside cannot close it; only one of the two buttons can.
					builder.setCancelable(false);
					dialog = builder.show();
				}
			});
		}
	}

	@Override
	public void onResume() {
		// The presenter is told before the framework's own resume and pause handling runs.
		mPresenter.onResume();
		super.onResume();
	}

	@Override
	public void onPause() {
		mPresenter.onPause();
		super.onPause();
	}

	@Override
	public void navigateToLogout() {
		GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Reschedule - Logout");
		Intent i_home = new Intent(this, LoginActivity.class);
		// Clearing the task above the login screen and finishing this one keeps the user from
		// navigating back after logout.
		i_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i_home);
		finish();
	}

	@Override
	public void showLogoutPreventionDialog() {
		// The dialog is built on the calling thread and only shown on the UI thread.
		final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				dialog.show();
			}
		});
	}
}

/*
 * Drives the recipient form through RecipientDetailsPresenterImpl, which supplies the waypoint
 * checks and lifecycle hooks, while the entered values travel in the intent extras. onCreate binds
 * the views, sets up the toolbar and drawer, prefills the name and hides leave-at-location
 * depending on the waypoint's jobs. Proceed either hands the enlarged extras to
 * CodReminderCustomDialog or opens ReceiptActivity directly. Leave-at-location hands the extras
 * this screen received to ParcelRecipientCustomDialog without reading the form. The presenter
 * calls back through IRecipientDetailsView to show a message or log out.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.presenters.impl.RecipientDetailsPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.dialogs.CodReminderCustomDialog;
import weldadex.swiftninja.views.dialogs.ParcelRecipientCustomDialog;
import weldadex.swiftninja.views.interfaces.IRecipientDetailsView;

/**
 * Records who received the parcels: name, relationship and ID number. Proceed adds them to the
 * extras this screen was started with and goes on to ReceiptActivity, through the COD reminder
 * when there is cash to collect. With nobody to receive a delivery, the parcel can be left at a
 * place instead (PlacedAtLocationActivity, through ParcelRecipientCustomDialog).
 */
public class RecipientDetailsActivity extends BaseActivity implements IRecipientDetailsView,
        CodReminderCustomDialog.CodReminderCustomDialogListener,
        ParcelRecipientCustomDialog.ParcelRecipientDialogListener {

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;

    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;

    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;

    @Bind(R.id.edit_text_recipient_name)
    EditText mEditTextRecipientName;

    @Bind(R.id.edit_text_recipient_relationship)
    EditText mEditTextRecipientRelationship;

    @Bind(R.id.edit_text_recipient_id)
    EditText mEditTextRecipientId;

    @Bind(R.id.button_leave_at_location)
    Button mButtonLeaveAtLocation;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    private final String LOG_TAG = "RECIPIENT_DETAILS_ACTIVITY";

    private RecipientDetailsPresenterImpl mPresenter;
    private Tracker mTracker;

    /**
     * Holds the latest message dialog so onDestroy can dismiss it; an earlier one is no longer
     * referenced once a new one is shown.
     */
    private AlertDialog dialog;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Recipient Details - Toolbar Go Back");
        // This activity does not override onBackPressed, so the default behavior finishes it with
        // no result set.
        onBackPressed();
    }

    /**
     * Only the name is required. Every incoming extra (waypointId, routeId, cod, the settings map,
     * the order lists, reschedule values) travels on to the receipt unchanged.
     */
    @OnClick(R.id.button_recipient_proceed)
    void onClickProceed() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Recipient Details - Click Proceed");
        // trim strips the surrounding whitespace, so an entry of only spaces counts as empty and
        // gets the error below.
        String recipientName = mEditTextRecipientName.getText().toString().trim();
        if (recipientName.isEmpty()) {
            mEditTextRecipientName.setError(getResources().getString(R.string.message_enter_recipient_name));
            // The error shows on the field, and returning here keeps the driver on this screen.
            return;
        }

        Bundle bundle = getIntent().getExtras();
        bundle.putString("recipientName", recipientName);
        // Relationship and ID are optional and are stored as empty strings when left blank.
        bundle.putString("recipientRelationship", mEditTextRecipientRelationship.getText().toString().trim());
        bundle.putString("recipientId", mEditTextRecipientId.getText().toString().trim());

        // A missing "cod" reads as 0, so only screens that computed COD show the reminder.
        if (bundle.getDouble("cod") > 0) {
            // The dialog gets the same bundle, now including the recipient values. For example, a
            // cod of 12.5 shows the reminder, while 0 or a negative value opens the receipt
            // directly.
            CodReminderCustomDialog codReminderDialog = new CodReminderCustomDialog();
            codReminderDialog.setArguments(bundle);
            codReminderDialog.show(getSupportFragmentManager(), "CodReminderCustomDialog");
        } else {
            Intent intent = new Intent(this, ReceiptActivity.class);
            intent.putExtras(bundle);
            // This screen is not finished, so backing out of the receipt returns to the filled-in
            // form.
            startActivity(intent);
        }
    }

    @OnClick(R.id.button_leave_at_location)
    void onClickLeaveAtLocation() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action", "Recipient Details - Click Leave At Location");
        ParcelRecipientCustomDialog parcelRecipientDialog = new ParcelRecipientCustomDialog();
        // Only the extras as received are passed on; anything typed into the form is not included.
        parcelRecipientDialog.setArguments(getIntent().getExtras());
        parcelRecipientDialog.show(getSupportFragmentManager(), "ParcelRecipientCustomDialog");
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipient_details);

        ButterKnife.bind(this);

        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "RecipientDetailsActivity");

        // Runs before the presenter is created below.
        NVDriverApplication.getObjectGraphPresenters().inject(this);

        // Needed before getWaypointById further down, which is the first presenter call.
        mPresenter = new RecipientDetailsPresenterImpl(this);

        mToolbarTitle.setText(getResources().getString(R.string.title_activity_recipient_details));
        setSupportActionBar(mToolbar);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this,
                mDrawerLayout,
                mToolbar,
                R.string.open_drawer_string,
                R.string.close_drawer_string
        );
        mDrawerLayout.setDrawerListener(drawerToggle);
        // syncState must follow setDrawerListener so the toolbar icon matches the drawer's current
        // open or closed state.
        drawerToggle.syncState();
        setNavigationDrawer();

        Bundle extras = getIntent().getExtras();
        // The intent must carry extras. If there is no recipientName, getString returns null,
        // which the EditText shows as empty.
        mEditTextRecipientName.setText(extras.getString("recipientName"));

        // Leaving parcels at a place only suits deliveries, and not when a return has to be
        // collected from the customer at the same time.
        Waypoint waypoint = mPresenter.getWaypointById(extras.getInt("waypointId", 0));
        // The button stays visible only when the waypoint has a delivery and no return pickup.
        // Either check alone hides it.
        if (mPresenter.isOnlyPickups(waypoint) || mPresenter.hasReturnPickup(waypoint)) {
            mButtonLeaveAtLocation.setVisibility(View.GONE);
        }
    }

    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        // Tells the RecyclerView that adapter changes do not alter its size, so it can skip
        // relayout.
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter pauses before the framework pause, so it stops while the views are still
        // active.
        mPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // A dialog still showing at destroy would leak its window, so it is dismissed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        // Skips the dialog once the activity is finishing, since its window may already be going
        // away.
        if (!isFinishing()) {
            // runOnUiThread runs at once on the main thread and posts otherwise, so the presenter
            // may call this from any thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RecipientDetailsActivity.this);
                    builder.setTitle(getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    builder.setMessage(message.getMessage());
                    builder.setPositiveButton(getResources().getString(R.string.positive_text), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog parameter shadows the field; this dismisses the dialog
                            // that was clicked.
                            dialog.dismiss();
                        }
                    });
                    // A null listener still closes the dialog, with no further action.
                    builder.setNegativeButton(getResources().getString(R.string.negative_text), null);
                    // Not cancelable, so only the two buttons close it, not back or an outside
                    // tap.
                    builder.setCancelable(false);
                    dialog = builder.show();
                }
            });
        }
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "EventReception", "Recipient Details - Logout");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // NEW_TASK with CLEAR_TASK empties the task, so login becomes the only activity.
        startActivity(intent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // Unlike the message dialog, this one is neither kept in a field nor guarded by
        // isFinishing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Building and showing both happen on the main thread.
                final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(RecipientDetailsActivity.this);
                dialog.show();
            }
        });
    }
}

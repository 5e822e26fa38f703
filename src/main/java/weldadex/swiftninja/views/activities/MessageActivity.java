/*
 * Shows one message out of a list supplied by the presenter, with previous and next navigation, a
 * navigation drawer and analytics events, and implements the dialogs and navigation that a
 * presenter drives through IMessageView. onCreate binds the views, sets up the toolbar and drawer,
 * reads the "messageId" extra, loads the list and calls renderUI. The next and previous handlers
 * only change currentMessageId and call renderUI again, which resolves the id to a message and
 * index, fills the text fields and enables or disables the two navigation rows. Each lifecycle
 * callback is passed to the presenter before the superclass runs.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NavUtils;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.presenters.impl.MessagePresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ViewUtil;
import weldadex.swiftninja.views.adapters.DrawerAdapter;
import weldadex.swiftninja.views.interfaces.IMessageView;

public class MessageActivity extends BaseActivity
        implements IMessageView {

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;
    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @Bind(R.id.recycler_view_drawer)
    RecyclerView mRecyclerViewDrawer;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.text_view_message_sender)
    TextView mTextViewSender;
    @Bind(R.id.text_view_message_sent_date)
    TextView mTextViewSentDate;
    @Bind(R.id.text_view_message)
    TextView mTextViewMessage;
    @Bind(R.id.text_view_previous)
    TextView mTextViewPrevious;
    @Bind(R.id.text_view_next)
    TextView mTextViewNext;
    @Bind(R.id.image_view_back_arrow)
    ImageView mImageViewBack;
    @Bind(R.id.image_view_forward_arrow)
    ImageView mImageViewForward;
    @Bind(R.id.toolbar_back_button)
    ImageButton mToolbarBackButton;
    @Bind(R.id.toolbar_inbox_button)
    ImageButton mToolbarInboxButton;
    @Bind(R.id.linear_layout_message_previous_container)
    LinearLayout mLinearLayoutPreviousContainer;
    @Bind(R.id.linear_layout_message_next_container)
    LinearLayout mLinearLayoutMessageNextContainer;
    AlertDialog dialog;
    /**
     * Filled by binding; the message strings are format patterns that the dialog methods below
     * fill with ids through String.format.
     */
    @BindString(R.string.message_found_duplicate_routes)
    String resStringMessageDuplicateRoutes;
    @BindString(R.string.message_found_duplicate_waypoints)
    String resStringMessageDuplicateWaypoints;
    @BindString(R.string.title_found_duplicate_waypoints)
    String resStringTitleDuplicateWaypoints;
    @BindString(R.string.message_invalid_waypoint_lat_long)
    String resStringMessageInvalidLatLong;
    private Tracker mTracker;
    /**
     * Kept as text and compared with String.valueOf(m.getId()), so the intent extra and numeric
     * ids match by their string form.
     */
    private String currentMessageId;
    /**
     * Set by renderUI and read by the click handlers; the row at either end is unclickable, so
     * stepping by one stays inside the list.
     */
    private Integer currentIndex;
    private Message currentMessage;
    private List<Message> messageList;
    private ProgressDialog routeSyncProgressDialog;
    private MessagePresenterImpl mPresenter;

    @OnClick(R.id.toolbar_inbox_button)
    void onClickBack(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker,
                "Action",
                "Message - Toolbar Go Back");
        NavUtils.navigateUpFromSameTask(this);
    }

    @OnClick(R.id.linear_layout_message_next_container)
    public void onClickNext(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker,
                "Action",
                "Message - Click Next Message");
        // Only the id changes here, and renderUI resolves it back to a message and index. Example:
        // at index 2 of 5, element 3's id becomes current; the next row is clickable only while
        // currentIndex < size - 1, so index + 1 is in range.
        currentMessageId = String.valueOf(messageList.get(currentIndex + 1).getId());
        renderUI();
    }

    @OnClick(R.id.linear_layout_message_previous_container)
    public void onClickPrevious(View v) {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker,
                "Action",
                "Message - Click Previous Message");
        // The previous row is clickable only when the index is above 0, so index - 1 never reaches
        // -1.
        currentMessageId = String.valueOf(messageList.get(currentIndex - 1).getId());
        renderUI();
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();

        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "MessageActivity");

        // The layout must be set before bind, because bind looks the views up in it; the presenter
        // is created after so its calls find bound fields.
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        mPresenter = new MessagePresenterImpl(this);

        //Toolbar: hide back button, show inbox button
        mToolbarBackButton.setVisibility(View.GONE);
        mToolbarInboxButton.setVisibility(View.VISIBLE);
        mToolbarTitle.setText(getResources().getString(R.string.title_activity_message_view));

        setSupportActionBar(mToolbar);
        // The toggle drives the toolbar's drawer icon; as the drawer listener it follows opening
        // and closing, and syncState matches the icon to the drawer's current state.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar,
                R.string.open_drawer_string, R.string.close_drawer_string);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        setNavigationDrawer();

        // The launching intent must carry extras with "messageId" stored as a String, or the cast
        // fails.
        currentMessageId = (String) getIntent().getExtras().get("messageId");
        // Loaded once; later navigation reuses this same list reference without reloading.
        messageList = mPresenter.getAllMessages();
        renderUI();

    }

    private void setNavigationDrawer() {
        DrawerAdapter drawerAdapter = ViewUtil.newInstanceDrawerAdapter(this);
        mRecyclerViewDrawer.setAdapter(drawerAdapter);
        // Tells the RecyclerView that adapter content changes do not change its own size.
        mRecyclerViewDrawer.setHasFixedSize(true);
        mRecyclerViewDrawer.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Linear search by id string; the first match sets currentMessage and currentIndex and stops,
     * so with duplicate ids the earliest wins, and with no match both keep their earlier values.
     */
    private void renderUI() {
        Integer counter = 0;
        for(Message m : messageList) {
            if(String.valueOf(m.getId()).equals(currentMessageId)) {
                currentMessage = m;
                currentIndex = counter;
                break;
            }
            counter++;
        }


        // Only a message with no read time is passed to updateReadTime.
        if(currentMessage.getReadTime() == null) {
            mPresenter.updateReadTime(currentMessage);
        }
        mTextViewMessage.setText(currentMessage.getMessage());
        mTextViewSender.setText(currentMessage.getFromName());
        long unixSeconds = currentMessage.getSentTime();
        Date date = new Date(unixSeconds);
        // HH is the hour from 00 to 23 and mm is a padded minute, so 00:05 shows as "00:05". The
        // default locale and time zone apply.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyy HH:mm"); // the format of your date
        String formattedDate = sdf.format(date);
        mTextViewSentDate.setText(formattedDate);

        //Previous Button
        if(messageList.indexOf(currentMessage) > 0) {
            mImageViewBack.setColorFilter(getResources().getColor(R.color.btn_active));
            mTextViewPrevious.setTextColor(getResources().getColor(R.color.btn_active));
            mLinearLayoutPreviousContainer.setClickable(true);
        } else {
            mImageViewBack.setColorFilter(getResources().getColor(R.color.btn_inactive));
            mTextViewPrevious.setTextColor(getResources().getColor(R.color.btn_inactive));
            mLinearLayoutPreviousContainer.setClickable(false);
        }

        //Next Button
        if(messageList.indexOf(currentMessage) < messageList.size() - 1) {
            mImageViewForward.setColorFilter(getResources().getColor(R.color.btn_active));
            mTextViewNext.setTextColor(getResources().getColor(R.color.btn_active));
            mLinearLayoutMessageNextContainer.setClickable(true);
        } else {
            mImageViewForward.setColorFilter(getResources().getColor(R.color.btn_inactive));
            mTextViewNext.setTextColor(getResources().getColor(R.color.btn_inactive));
            mLinearLayoutMessageNextContainer.setClickable(false);
        }
    }

    @Override
    public void onStart() {
        // In each lifecycle method the presenter hook runs before the superclass call.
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
        mPresenter.onStop();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // The presenter is told first, while views are still bound; ButterKnife.unbind then nulls
        // the remaining view fields through the binder's unbind.
        mPresenter.onDestroy();
        mRecyclerViewDrawer = null;
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    public void showMessageConfirmation(final Message message) {
        // Skipped once the activity is finishing; the dialog is built and shown on the UI thread,
        // so callers on other threads can use this method.
        if (!isFinishing()) {
            runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            MessageActivity.this);
                    alertDialogBuilder.setTitle(
                            getResources().getString(R.string.gcm_message_title) + " " + message.getFromName());
                    alertDialogBuilder
                            .setMessage(message.getMessage())
                            .setPositiveButton(getResources().getString(
                                    R.string.positive_text),
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).setNegativeButton(getResources().getString(
                            R.string.negative_text),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Nothing else to do; the dialog closes itself.
                                }
                            });
                    // Back and outside touches do not close it, leaving only the two buttons.
                    alertDialogBuilder.setCancelable(false);
                    dialog = alertDialogBuilder.show();
                }
            });
        }
    }

    @Override
    public void navigateToLogout() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker,
                "EventReception",
                "Message - Logout");
        Intent loginActivityIntent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task before LoginActivity starts,
        // so back cannot return here.
        loginActivityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(loginActivityIntent);
        finish();
    }

    @Override
    public void showLogoutPreventionDialog() {
        // The dialog is built on the calling thread and only shown on the UI thread.
        final AlertDialog dialog = ViewUtil.getLogoutPreventionDialog(this);
        this.runOnUiThread(new Runnable() {
            public void run() {
                dialog.show();
            }

        });
    }

    @Override
    public void showRouteSyncDialog() {
        // A new dialog is created only when none is showing, so repeated calls do not stack them;
        // the two flags make it indeterminate and not cancelable.
        if (routeSyncProgressDialog == null
                || !routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog = ProgressDialog.show(
                    this,
                    getResources().getString(
                            R.string.sync_route_title),
                    getResources().getString(
                            R.string.loading_message), true, false);
        }
    }

    @Override
    public void dismissRouteSyncDialog() {
        // Does nothing when the dialog was never created or is already closed.
        if (routeSyncProgressDialog != null
                && routeSyncProgressDialog.isShowing()) {
            routeSyncProgressDialog.dismiss();
        }
    }

    @Override
    public void showMessageDialog(int messageResource) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(getResources().getString(
                messageResource)).setPositiveButton(
                getResources().getString(
                        R.string.positive_text), null);
        dialog.create().show();
    }

    @Override
    public void showErrorMessageDialog(String msg) {
        String errorMessage = getResources().getString(
                R.string.message_contact_operator);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(errorMessage).setPositiveButton(
                getResources().getString(R.string.positive_text),
                null);
        dialog.create().show();
    }

    @Override
    public void foundDuplicateWaypointsDialog(Long duplicateRouteId, Long duplicateWaypointId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageDuplicateWaypoints, duplicateWaypointId, duplicateRouteId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(
                        R.string.positive_text), null);
        builder.create().show();
    }

    @Override
    public void foundDuplicateRoutesDialog(Long duplicateRouteId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageDuplicateRoutes, duplicateRouteId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(
                        R.string.positive_text), null);
        builder.create().show();
    }

    @Override
    public void invalidWaypointsLatLongDialog(Long waypointId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(resStringTitleDuplicateWaypoints)
                .setMessage(String.format(resStringMessageInvalidLatLong, waypointId))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(
                        R.string.positive_text), null);
        builder.create().show();
    }

}

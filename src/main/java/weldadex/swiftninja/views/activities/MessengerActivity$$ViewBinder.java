/*
 * Connects MessengerActivity to its layout and resources. bind looks up each required view in
 * source by resource ID, casts it to the type of the matching activity field and assigns it. It
 * also attaches a click handler to the toolbar back button that forwards to onClickBack, and reads
 * four strings from the resources of the context behind source. unbind clears the view fields
 * again. bind must run after the activity's layout is in place, because every lookup here is
 * required and has no fallback.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class MessengerActivity$$ViewBinder<T extends MessengerActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument to each finder call is a description that only names the field or method in
   * the failure reported when a view is absent or has the wrong type. Each view is fetched into
   * the shared local view and then cast in a second step, so the ID passed to both calls must be
   * the same.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_layout_unread_count_container, "field 'mLinearLayoutUnreadCountContainer'");
    target.mLinearLayoutUnreadCountContainer = finder.castView(view, R.id.linear_layout_unread_count_container, "field 'mLinearLayoutUnreadCountContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_messages_count_container, "field 'mLinearLayoutMessagesCountContainer'");
    target.mLinearLayoutMessagesCountContainer = finder.castView(view, R.id.linear_layout_messages_count_container, "field 'mLinearLayoutMessagesCountContainer'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.text_view_unread_count, "field 'mTextViewUnreadCount'");
    target.mTextViewUnreadCount = finder.castView(view, R.id.text_view_unread_count, "field 'mTextViewUnreadCount'");
    view = finder.findRequiredView(source, R.id.text_view_message_count, "field 'mTextViewMessageCount'");
    target.mTextViewMessageCount = finder.castView(view, R.id.text_view_message_count, "field 'mTextViewMessageCount'");
    view = finder.findRequiredView(source, R.id.recycler_view_message_list, "field 'mRecyclerViewMessageList'");
    target.mRecyclerViewMessageList = finder.castView(view, R.id.recycler_view_message_list, "field 'mRecyclerViewMessageList'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.message_list_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.message_list_swipe_refresh_layout, "field 'mSwipeRefreshLayout'");
    // The back button is looked up only to attach the listener, and no field keeps it.
    // DebouncingOnClickListener makes rapid repeated taps reach onClickBack once rather than once
    // per tap. doClick passes the clicked view on unchanged.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBack(p0);
        }
      });
    // The strings are read here from the resources of the context behind source. They are plain
    // String fields, so they keep these values until bind runs again.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resStringTitleDuplicateWaypoints = res.getString(R.string.title_found_duplicate_waypoints);
    target.resStringMessageDuplicateWaypoints = res.getString(R.string.message_found_duplicate_waypoints);
    target.resStringMessageDuplicateRoutes = res.getString(R.string.message_found_duplicate_routes);
    target.resStringMessageInvalidLatLong = res.getString(R.string.message_invalid_waypoint_lat_long);
  }

  /**
   * Sets to null the eleven view fields bound above, so the activity no longer holds its views.
   * The four string fields and the back button's listener are left as they are.
   */
  @Override public void unbind(T target) {
    target.mLinearLayoutUnreadCountContainer = null;
    target.mLinearLayoutMessagesCountContainer = null;
    target.layoutContent = null;
    target.mTextViewUnreadCount = null;
    target.mTextViewMessageCount = null;
    target.mRecyclerViewMessageList = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mSwipeRefreshLayout = null;
  }
}

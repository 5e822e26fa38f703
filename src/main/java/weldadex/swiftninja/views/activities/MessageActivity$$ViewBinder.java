/*
 * Connects MessageActivity's annotated view fields, click handlers and string fields to an
 * inflated layout, and later releases the views. bind finds each view by id in source through the
 * Finder, casts it to the field's type and stores it on target. For three of the views it also
 * installs a click listener that forwards to a method on target, and at the end it loads four
 * strings from resources. unbind clears only the view fields, leaving the strings set.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * The bound on T lets this binder accept MessageActivity or a subclass; it writes directly to the
 * activity's package-visible fields.
 */
public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches, here the activity itself via ButterKnife.bind(this); every
   * lookup is required, so a layout without one of these ids fails at that lookup instead of
   * leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is absent, and castView
    // reuses it if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_message_sender, "field 'mTextViewSender'");
    target.mTextViewSender = finder.castView(view, R.id.text_view_message_sender, "field 'mTextViewSender'");
    view = finder.findRequiredView(source, R.id.text_view_message_sent_date, "field 'mTextViewSentDate'");
    target.mTextViewSentDate = finder.castView(view, R.id.text_view_message_sent_date, "field 'mTextViewSentDate'");
    view = finder.findRequiredView(source, R.id.text_view_message, "field 'mTextViewMessage'");
    target.mTextViewMessage = finder.castView(view, R.id.text_view_message, "field 'mTextViewMessage'");
    view = finder.findRequiredView(source, R.id.text_view_previous, "field 'mTextViewPrevious'");
    target.mTextViewPrevious = finder.castView(view, R.id.text_view_previous, "field 'mTextViewPrevious'");
    view = finder.findRequiredView(source, R.id.text_view_next, "field 'mTextViewNext'");
    target.mTextViewNext = finder.castView(view, R.id.text_view_next, "field 'mTextViewNext'");
    view = finder.findRequiredView(source, R.id.image_view_back_arrow, "field 'mImageViewBack'");
    target.mImageViewBack = finder.castView(view, R.id.image_view_back_arrow, "field 'mImageViewBack'");
    view = finder.findRequiredView(source, R.id.image_view_forward_arrow, "field 'mImageViewForward'");
    target.mImageViewForward = finder.castView(view, R.id.image_view_forward_arrow, "field 'mImageViewForward'");
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBackButton'");
    target.mToolbarBackButton = finder.castView(view, R.id.toolbar_back_button, "field 'mToolbarBackButton'");
    // This view backs both a field and a click method, so the description names both and a failure
    // reports everything that depended on it.
    view = finder.findRequiredView(source, R.id.toolbar_inbox_button, "field 'mToolbarInboxButton' and method 'onClickBack'");
    target.mToolbarInboxButton = finder.castView(view, R.id.toolbar_inbox_button, "field 'mToolbarInboxButton'");
    // The listener goes on the same view object just stored in mToolbarInboxButton, and its clicks
    // go to onClickBack.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickBack(p0);
        }
      });
    // renderUI runs after binding, so its setClickable calls override the clickable state that
    // setOnClickListener switches on, and that decides whether onClickPrevious can fire.
    view = finder.findRequiredView(source, R.id.linear_layout_message_previous_container, "field 'mLinearLayoutPreviousContainer' and method 'onClickPrevious'");
    target.mLinearLayoutPreviousContainer = finder.castView(view, R.id.linear_layout_message_previous_container, "field 'mLinearLayoutPreviousContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickPrevious(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_layout_message_next_container, "field 'mLinearLayoutMessageNextContainer' and method 'onClickNext'");
    target.mLinearLayoutMessageNextContainer = finder.castView(view, R.id.linear_layout_message_next_container, "field 'mLinearLayoutMessageNextContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickNext(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The strings come from the Context the Finder gets from source, so they follow the current
    // configuration, such as locale.
    Resources res = finder.getContext(source).getResources();
    target.resStringTitleDuplicateWaypoints = res.getString(R.string.title_found_duplicate_waypoints);
    target.resStringMessageDuplicateWaypoints = res.getString(R.string.message_found_duplicate_waypoints);
    target.resStringMessageDuplicateRoutes = res.getString(R.string.message_found_duplicate_routes);
    target.resStringMessageInvalidLatLong = res.getString(R.string.message_invalid_waypoint_lat_long);
  }

  /**
   * After this call every view field on target is null, and any later access to one throws a
   * NullPointerException.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mTextViewSender = null;
    target.mTextViewSentDate = null;
    target.mTextViewMessage = null;
    target.mTextViewPrevious = null;
    target.mTextViewNext = null;
    target.mImageViewBack = null;
    target.mImageViewForward = null;
    target.mToolbarBackButton = null;
    target.mToolbarInboxButton = null;
    target.mLinearLayoutPreviousContainer = null;
    target.mLinearLayoutMessageNextContainer = null;
    target.layoutContent = null;
  }
}

/*
 * Connects FailureReasonActivity to its layout. bind looks up each view by resource id in the
 * source, casts it and stores it in the matching field of the target. It also attaches click
 * handlers for the show-more card and the toolbar back button, and loads the two header strings
 * from resources. unbind later clears the view fields that bind set. Each description string
 * passed to the finder is the text used in the error raised when a required view is missing or has
 * the wrong type.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

// Generated code from Butter Knife. Do not modify!
public class FailureReasonActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.FailureReasonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Reuses one local view variable for every find-then-cast pair. Every lookup is required, so a
   * layout without any of these ids stops binding at that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason_header, "field 'mTextViewHeader'");
    target.mTextViewHeader = finder.castView(view, R.id.text_view_failure_reason_header, "field 'mTextViewHeader'");
    view = finder.findRequiredView(source, R.id.main_scroll_view, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.main_scroll_view, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.relative_layout_fragment_loading_holder, "field 'mLoadingHolder'");
    target.mLoadingHolder = finder.castView(view, R.id.relative_layout_fragment_loading_holder, "field 'mLoadingHolder'");
    view = finder.findRequiredView(source, R.id.text_view_tracking_id, "field 'mTextViewTrackingId'");
    target.mTextViewTrackingId = finder.castView(view, R.id.text_view_tracking_id, "field 'mTextViewTrackingId'");
    view = finder.findRequiredView(source, R.id.list_view_failure_reasons, "field 'mListViewFailureReasons'");
    target.mListViewFailureReasons = finder.castView(view, R.id.list_view_failure_reasons, "field 'mListViewFailureReasons'");
    // The card is both stored in a field and used as a click target, so one lookup serves both and
    // its description names both.
    view = finder.findRequiredView(source, R.id.card_view_show_more, "field 'mCardViewShowMore' and method 'onClickShowMore'");
    target.mCardViewShowMore = finder.castView(view, R.id.card_view_show_more, "field 'mCardViewShowMore'");
    // The debouncing listener folds rapid repeat taps into one call, so a quick double tap runs
    // onClickShowMore only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickShowMore(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button gets a click handler only. It has no field, so the found view is not kept
    // after the listener is attached.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The strings come from the resources of the source's context, so they follow that context's
    // current configuration, such as its locale.
    Resources res = finder.getContext(source).getResources();
    target.resStringHeaderDelivery = res.getString(R.string.text_header_failure_reason_delivery);
    target.resStringHeaderPickup = res.getString(R.string.text_header_failure_reason_pickup);
  }

  /**
   * Clears only the view fields. The two strings stay set, and the click listeners stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mTextViewHeader = null;
    target.mScrollView = null;
    target.mLoadingHolder = null;
    target.mTextViewTrackingId = null;
    target.mListViewFailureReasons = null;
    target.mCardViewShowMore = null;
    target.layoutContent = null;
  }
}

/*
 * Connects the fields of DistributionPointFailureReasonActivity to the views in its inflated
 * layout and sends toolbar back-button clicks to its onClickBack method. bind looks up each view
 * id through the ButterKnife Finder, casts it to the field's declared type and assigns it, then
 * attaches a debouncing click listener to the back button. unbind sets the same fields back to
 * null so the activity no longer holds those views. bind must run after the layout is set; fields
 * read after unbind are null.
 */
package weldadex.swiftninja.views.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * Binder for one activity type; T lets the same binder serve subclasses of the activity.
 */
public class DistributionPointFailureReasonActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.DistributionPointFailureReasonActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so an id absent from the layout makes bind fail, and the
   * quoted text names the field in that error; no field is optional.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for each lookup, because only the cast result is kept in the
    // target.
    View view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason_completion_counter, "field 'mTextViewFailureReasonCompletionCounter'");
    target.mTextViewFailureReasonCompletionCounter = finder.castView(view, R.id.text_view_failure_reason_completion_counter, "field 'mTextViewFailureReasonCompletionCounter'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason_customer_name, "field 'mTextViewFailureReasonCustomerName'");
    target.mTextViewFailureReasonCustomerName = finder.castView(view, R.id.text_view_failure_reason_customer_name, "field 'mTextViewFailureReasonCustomerName'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason_tracking_id, "field 'mTextViewFailureReasonTrackingId'");
    target.mTextViewFailureReasonTrackingId = finder.castView(view, R.id.text_view_failure_reason_tracking_id, "field 'mTextViewFailureReasonTrackingId'");
    view = finder.findRequiredView(source, R.id.text_view_distribution_point_failure_reason_header, "field 'mTextViewDistributionPointFailureReasonHeader'");
    target.mTextViewDistributionPointFailureReasonHeader = finder.castView(view, R.id.text_view_distribution_point_failure_reason_header, "field 'mTextViewDistributionPointFailureReasonHeader'");
    view = finder.findRequiredView(source, R.id.linear_layout_distribution_point_failure_reason_container, "field 'mLinearLayoutDistributionPointFailureReasonContainer'");
    target.mLinearLayoutDistributionPointFailureReasonContainer = finder.castView(view, R.id.linear_layout_distribution_point_failure_reason_container, "field 'mLinearLayoutDistributionPointFailureReasonContainer'");
    view = finder.findRequiredView(source, R.id.list_view_distribution_point_failure_reasons, "field 'mListViewDistributionPointFailureReasons'");
    target.mListViewDistributionPointFailureReasons = finder.castView(view, R.id.list_view_distribution_point_failure_reasons, "field 'mListViewDistributionPointFailureReasons'");
    view = finder.findRequiredView(source, R.id.card_view_failure_reason, "field 'mCardViewFailureReason'");
    target.mCardViewFailureReason = finder.castView(view, R.id.card_view_failure_reason, "field 'mCardViewFailureReason'");
    view = finder.findRequiredView(source, R.id.linear_layout_dp_fail_card_container, "field 'mLinearLayoutDpFailCardContainer'");
    target.mLinearLayoutDpFailCardContainer = finder.castView(view, R.id.linear_layout_dp_fail_card_container, "field 'mLinearLayoutDpFailCardContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_dp_failure_header, "field 'mLinearLayoutDpFailureHeader'");
    target.mLinearLayoutDpFailureHeader = finder.castView(view, R.id.linear_layout_dp_failure_header, "field 'mLinearLayoutDpFailureHeader'");
    view = finder.findRequiredView(source, R.id.linear_layout_fail_distribution_location, "field 'mLinearLayoutFailDistributionLocationSplash'");
    target.mLinearLayoutFailDistributionLocationSplash = finder.castView(view, R.id.linear_layout_fail_distribution_location, "field 'mLinearLayoutFailDistributionLocationSplash'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button is looked up only to attach a listener; it is not stored in a field, so
    // unbind has nothing of its own to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a quick double tap reaches onClickBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The listener keeps the final target captured by the closure, so every accepted click
          // calls onClickBack on the activity passed to bind.
          target.onClickBack(p0);
        }
      });
  }

  /**
   * Clears exactly the fields that bind set, in the same order; the click listener stays on the
   * back button.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mTextViewFailureReasonCompletionCounter = null;
    target.mTextViewFailureReasonCustomerName = null;
    target.mTextViewFailureReasonTrackingId = null;
    target.mTextViewDistributionPointFailureReasonHeader = null;
    target.mLinearLayoutDistributionPointFailureReasonContainer = null;
    target.mListViewDistributionPointFailureReasons = null;
    target.mCardViewFailureReason = null;
    target.mLinearLayoutDpFailCardContainer = null;
    target.mLinearLayoutDpFailureHeader = null;
    target.mLinearLayoutFailDistributionLocationSplash = null;
    target.layoutContent = null;
  }
}

/*
 * Binds the views of a HandoverScanActivity layout to the activity's fields and attaches its click
 * handlers. In bind, each id is looked up in the source and cast to the field's type, with a
 * description naming the field or method it serves. The end-scan button gets both a field and a
 * handler, while the toolbar back button only gets a handler. unbind clears every field that bind
 * set.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class HandoverScanActivity$$ViewBinder<T extends HandoverScanActivity> implements ButterKnife.ViewBinder<T> {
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
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.text_view_scanned_count, "field 'mTextScannedCount'");
    target.mTextScannedCount = finder.castView(view, R.id.text_view_scanned_count, "field 'mTextScannedCount'");
    view = finder.findRequiredView(source, R.id.recycler_view_scanned_list, "field 'mRecyclerViewScannedJobs'");
    target.mRecyclerViewScannedJobs = finder.castView(view, R.id.recycler_view_scanned_list, "field 'mRecyclerViewScannedJobs'");
    // The same view found here is used for the field cast and for the listener, so the description
    // names both the field and the onClickEndScan handler.
    view = finder.findRequiredView(source, R.id.button_action_end_scan, "field 'mButtonEndScan' and method 'onClickEndScan'");
    target.mButtonEndScan = finder.castView(view, R.id.button_action_end_scan, "field 'mButtonEndScan'");
    // DebouncingOnClickListener passes clicks to doClick, so rapid repeated taps on End Scan do
    // not each call onClickEndScan.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEndScan();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button has no field on the target and is looked up only to attach onClickBack, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mTextScannedCount = null;
    target.mRecyclerViewScannedJobs = null;
    target.mButtonEndScan = null;
    target.layoutContent = null;
  }
}

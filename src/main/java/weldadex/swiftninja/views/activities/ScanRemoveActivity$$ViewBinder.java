/*
 * Connects the scan-remove activity to its layout, using ButterKnife's `Finder` to look up views
 * in `source`. `bind` resolves eight required views by resource id and casts each into the
 * matching field of `target`. It then attaches debouncing click listeners, so the toolbar back
 * button calls `onClickBack` and the end-scan button calls `onClickEndScan`. `unbind` nulls those
 * eight fields again but leaves the listeners on the views. `bind` has to run after the layout
 * holding these ids has been inflated.
 */
package weldadex.swiftninja.views.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;
import weldadex.swiftninja.views.slidingtab.SlidingTabLayout;

public class ScanRemoveActivity$$ViewBinder<T extends ScanRemoveActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` throws if the id is absent from the inflated layout, and the quoted field
    // description goes into that error message to name the missing binding.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.layout_fragment_action_end_scan, "field 'mLayoutActionEndScan'");
    target.mLayoutActionEndScan = finder.castView(view, R.id.layout_fragment_action_end_scan, "field 'mLayoutActionEndScan'");
    view = finder.findRequiredView(source, R.id.text_view_scanned_count, "field 'mTextViewScannedCount'");
    target.mTextViewScannedCount = finder.castView(view, R.id.text_view_scanned_count, "field 'mTextViewScannedCount'");
    view = finder.findRequiredView(source, R.id.recycler_view_scanned_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_scanned_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The click targets are looked up by id and get only listeners, not fields, so `unbind` has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    // `DebouncingOnClickListener` lets only one of several rapid taps through, so a double tap
    // cannot start the back flow twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.button_action_end_scan, "method 'onClickEndScan'");
    // The same debouncing guards end-scan against submitting removed orders twice from a quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndScan();
      }
    });
  }

  /**
   * This clears the view references so the activity no longer holds them once unbound.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mToolbarTitle = null;
    target.mLayoutActionEndScan = null;
    target.mTextViewScannedCount = null;
    target.mRecyclerView = null;
    target.layoutContent = null;
  }
}

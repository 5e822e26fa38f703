/*
 * Wires ScanActivity's view fields and click handlers to the views of its layout, and clears those
 * fields again. bind looks up each view by resource id through the finder and casts it to the
 * field's type. It then attaches click listeners that forward to four handler methods on the
 * activity, and finally reads the tab indicator colour. unbind nulls the view fields that bind
 * set, so bind must run after the layout is inflated; ScanActivity does this by calling
 * ButterKnife.bind right after setContentView.
 */
package weldadex.swiftninja.views.activities;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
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

/**
 * The type parameter accepts ScanActivity or any subclass, so the same binder fills the inherited
 * package-private fields of either.
 */
public class ScanActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.ScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when no view with this id exists in the source, and the quoted
    // description names the field in that error, so a layout missing any of these ids fails at
    // bind time rather than later with a null field.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    target.mSlidingTabLayout = finder.castView(view, R.id.sliding_tab_layout, "field 'mSlidingTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.layout_fragment_action_end_scan, "field 'mLayoutActionEndScan'");
    target.mLayoutActionEndScan = finder.castView(view, R.id.layout_fragment_action_end_scan, "field 'mLayoutActionEndScan'");
    view = finder.findRequiredView(source, R.id.recycler_view_scanned_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view_scanned_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.text_scanned_count, "field 'mTextScannedCount'");
    target.mTextScannedCount = finder.castView(view, R.id.text_scanned_count, "field 'mTextScannedCount'");
    view = finder.findRequiredView(source, R.id.text_to_scan_count, "field 'mTextToScanCount'");
    target.mTextToScanCount = finder.castView(view, R.id.text_to_scan_count, "field 'mTextToScanCount'");
    view = finder.findRequiredView(source, R.id.view_scanned_count_highlight, "field 'mViewScannedCount'");
    // No cast here because the two highlight fields are declared as plain View.
    target.mViewScannedCount = view;
    view = finder.findRequiredView(source, R.id.view_un_scanned_count_highlight, "field 'mViewToScanCount'");
    target.mViewToScanCount = view;
    view = finder.findRequiredView(source, R.id.text_view_list_unavailable, "field 'mTextViewListUnavailable'");
    target.mTextViewListUnavailable = finder.castView(view, R.id.text_view_list_unavailable, "field 'mTextViewListUnavailable'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // Views that only carry a click handler are looked up but not stored; the local variable is
    // reused for each lookup.
    view = finder.findRequiredView(source, R.id.button_action_end_scan, "method 'onClickEndScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickEndScan();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tab_scanned, "method 'onClickTabScanned'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTabScanned();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tab_to_scan, "method 'onClickTabToScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTabToScan();
        }
      });
    // The colour is resolved once from the context's resources and later returned by the tab
    // colorizer set up in ScanActivity.onCreate.
    target.resColorTabIndicator = finder.getContext(source).getResources().getColor(R.color.orange_bg);
  }

  /**
   * Each of the 14 view fields that bind assigns is nulled, so the activity stops holding the
   * views. The int colour field and the click listeners already on the views are left untouched.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mLayoutActionEndScan = null;
    target.mRecyclerView = null;
    target.mTextScannedCount = null;
    target.mTextToScanCount = null;
    target.mViewScannedCount = null;
    target.mViewToScanCount = null;
    target.mTextViewListUnavailable = null;
    target.layoutContent = null;
  }
}

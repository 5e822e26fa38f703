/*
 * Binds the activity's annotated view fields by resource id when ButterKnife.bind runs, and clears
 * them again on unbind. bind looks up each required view in the source, casts it to the field's
 * type and stores it on the target. It then wires the toolbar back button to onClickBack. The text
 * passed with each lookup names the field or method, so a failed lookup points to the member that
 * could not be bound. unbind nulls the same ten fields so the activity stops holding its views.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class PlacedAtLocationActivity$$ViewBinder<T extends PlacedAtLocationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, and castView fails when
   * the view is not the field's type, so every id here must exist in the layout set before bind is
   * called.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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
    view = finder.findRequiredView(source, R.id.linear_layout_delivery_complete_layout, "field 'mDeliveryCompleteLayout'");
    target.mDeliveryCompleteLayout = finder.castView(view, R.id.linear_layout_delivery_complete_layout, "field 'mDeliveryCompleteLayout'");
    view = finder.findRequiredView(source, R.id.text_view_success_header, "field 'mTextViewSuccessHeader'");
    target.mTextViewSuccessHeader = finder.castView(view, R.id.text_view_success_header, "field 'mTextViewSuccessHeader'");
    view = finder.findRequiredView(source, R.id.text_view_success_subheader, "field 'mTextViewSuccessSubheader'");
    target.mTextViewSuccessSubheader = finder.castView(view, R.id.text_view_success_subheader, "field 'mTextViewSuccessSubheader'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button is looked up only to attach a listener and is never stored on the target,
    // which is why unbind has no field for it.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap runs
    // onClickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
  }

  /**
   * Mirrors the ten assignments in bind; a field added there without a matching null here keeps
   * its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mDeliveryCompleteLayout = null;
    target.mTextViewSuccessHeader = null;
    target.mTextViewSuccessSubheader = null;
    target.layoutContent = null;
  }
}

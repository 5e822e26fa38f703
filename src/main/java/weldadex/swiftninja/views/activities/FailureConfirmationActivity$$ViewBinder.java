/*
 * Binds FailureConfirmationActivity's annotated view fields and click handlers to its inflated
 * layout, as the ButterKnife ViewBinder for that activity. bind looks up each view id in the
 * source, casts it to the field's type and assigns it to the target. It then wires the proceed and
 * toolbar back buttons to the activity's handlers, and unbind clears the fields again. bind has to
 * run after the layout is set, and the fields hold views only between bind and unbind.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class FailureConfirmationActivity$$ViewBinder<T extends FailureConfirmationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted text names the
    // field in that error. A layout missing any of these ids therefore fails at bind time rather
    // than later with a null field.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.linear_layout_failed_container, "field 'mLinearLayoutFailedContainer'");
    target.mLinearLayoutFailedContainer = finder.castView(view, R.id.linear_layout_failed_container, "field 'mLinearLayoutFailedContainer'");
    view = finder.findRequiredView(source, R.id.failed_counter_integer, "field 'mFailedCounter'");
    target.mFailedCounter = finder.castView(view, R.id.failed_counter_integer, "field 'mFailedCounter'");
    view = finder.findRequiredView(source, R.id.button_proceed, "field 'mButtonProceed' and method 'onClickProceed'");
    target.mButtonProceed = finder.castView(view, R.id.button_proceed, "field 'mButtonProceed'");
    // The debouncing listener drops rapid repeated clicks, so a double tap on proceed does not run
    // the GPS check and update twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickProceed(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.list_view_failed, "field 'mListViewFailed'");
    target.mListViewFailed = finder.castView(view, R.id.list_view_failed, "field 'mListViewFailed'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button is looked up only to attach a listener and no field holds it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mLinearLayoutFailedContainer = null;
    target.mFailedCounter = null;
    target.mButtonProceed = null;
    target.mListViewFailed = null;
    target.layoutContent = null;
  }
}

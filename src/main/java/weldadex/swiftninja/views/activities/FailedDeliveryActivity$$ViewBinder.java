/*
 * Connects a FailedDeliveryActivity to its inflated layout. bind looks up five views by resource
 * id, casts each into the matching activity field, and attaches click handlers that call the
 * activity's back, no-reschedule and yes-reschedule methods. unbind reverses only the field
 * assignments, so bind must run after the layout is set and before any of those fields is read.
 */
package weldadex.swiftninja.views.activities;

import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class FailedDeliveryActivity$$ViewBinder<T extends FailedDeliveryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // every view looked up here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    // DebouncingOnClickListener drops clicks that arrive before the main thread has run its
    // re-enable post, so a fast double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.button_reschedule_no, "method 'onClickNo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickNo();
      }
    });
    view = finder.findRequiredView(source, R.id.button_reschedule_yes, "method 'onClickYes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickYes();
      }
    });
  }

  /**
   * Clears only the five view fields; the three click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.layoutContent = null;
  }
}

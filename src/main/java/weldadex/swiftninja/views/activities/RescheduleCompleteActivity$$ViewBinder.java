/*
 * Connects RescheduleCompleteActivity to its layout for ButterKnife. bind looks up each required
 * view by id in source, casts it to the type of the matching field and stores it there. It then
 * attaches debounced click handlers that call the activity's onClickBack and onClickProceed.
 * unbind clears only the view fields; the click listeners stay on the views. The activity reaches
 * this through ButterKnife.bind(this) right after setContentView, so every id listed here must
 * exist in the inflated layout.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class RescheduleCompleteActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.RescheduleCompleteActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when an id is missing, so
    // binding stops at the first absent view. castView likewise reports a view whose type does not
    // match the declared field.
    view = finder.findRequiredView(source, R.id.text_reschedule_waypoint_id, "field 'mTextWaypointId'");
    target.mTextWaypointId = finder.castView(view, R.id.text_reschedule_waypoint_id, "field 'mTextWaypointId'");
    view = finder.findRequiredView(source, R.id.text_reschedule_address, "field 'mTextAddress'");
    target.mTextAddress = finder.castView(view, R.id.text_reschedule_address, "field 'mTextAddress'");
    view = finder.findRequiredView(source, R.id.text_reschedule_date, "field 'mTextDate'");
    target.mTextDate = finder.castView(view, R.id.text_reschedule_date, "field 'mTextDate'");
    view = finder.findRequiredView(source, R.id.text_reschedule_timeslot, "field 'mTextTimeslot'");
    target.mTextTimeslot = finder.castView(view, R.id.text_reschedule_timeslot, "field 'mTextTimeslot'");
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
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables itself on the main thread.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
    // The same debounce applies here, so a quick double tap on proceed starts
    // RescheduleReceiptActivity once rather than twice.
    view = finder.findRequiredView(source, R.id.button_reschedule_proceed, "method 'onClickProceed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickProceed();
        }
      });
  }

  /**
   * Clearing these fields drops the activity's references to views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mTextWaypointId = null;
    target.mTextAddress = null;
    target.mTextDate = null;
    target.mTextTimeslot = null;
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.layoutContent = null;
  }
}

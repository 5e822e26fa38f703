/*
 * Binds the reschedule screen's views into the fields of a RescheduleActivity and routes their
 * events to its handler methods. bind runs once, after the layout is set, and looks up each view
 * by id in the source; unbind later clears the same fields. Click listeners call onClickDateField,
 * onClickConfirm and onClickBack, and the spinner listener passes the chosen position to
 * onSpinnerItemSelected.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class RescheduleActivity$$ViewBinder<T extends RescheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field or method if the layout lacks
    // the id, so the layout and these ids must stay in step.
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.edit_text_select_date, "field 'mDateEditText' and method 'onClickDateField'");
    target.mDateEditText = finder.castView(view, R.id.edit_text_select_date, "field 'mDateEditText'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap opens the date dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickDateField();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_timeslot_selector, "field 'mLayoutTimeslot'");
    target.mLayoutTimeslot = finder.castView(view, R.id.layout_timeslot_selector, "field 'mLayoutTimeslot'");
    view = finder.findRequiredView(source, R.id.button_confirm_reschedule, "field 'mButtonConfirmReschedule' and method 'onClickConfirm'");
    target.mButtonConfirmReschedule = finder.castView(view, R.id.button_confirm_reschedule, "field 'mButtonConfirmReschedule'");
    // The same debouncing keeps a quick double tap on confirm from starting the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickConfirm();
      }
    });
    view = finder.findRequiredView(source, R.id.spinner_timeslot_selector, "field 'mSpinnerTimeslot' and method 'onSpinnerItemSelected'");
    target.mSpinnerTimeslot = finder.castView(view, R.id.spinner_timeslot_selector, "field 'mSpinnerTimeslot'");
    ((android.widget.AdapterView<?>) view).setOnItemSelectedListener(
      new android.widget.AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          // Only the position is forwarded; the handler uses it to index both the label adapter
          // and the id array.
          target.onSpinnerItemSelected(p2);
        }
        // Nothing is done when the selection is cleared, so the last timeslot and timeslotId stay
        // as they were.
        @Override
        public void onNothingSelected(
          android.widget.AdapterView<?> p0
        ) {
        }
      });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button gets a listener but no field, so unbind has nothing of its own to clear.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickBack();
      }
    });
  }

  /**
   * Only the view fields are cleared here; listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mDateEditText = null;
    target.mLayoutTimeslot = null;
    target.mButtonConfirmReschedule = null;
    target.mSpinnerTimeslot = null;
    target.layoutContent = null;
  }
}

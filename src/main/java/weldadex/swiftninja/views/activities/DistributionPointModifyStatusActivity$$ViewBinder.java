/*
 * Connects the modify-status screen's layout to its activity: each required view is looked up by
 * id, cast to the field's type and assigned to the matching field, and two views get click
 * listeners that call back into the activity. `bind` must run after the layout is set and before
 * those fields are used; `unbind` clears the same seven fields afterwards.
 */
package weldadex.swiftninja.views.activities;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * Typed on `T` so the binder fills the package-visible fields of the activity or any subclass of
 * it.
 */
public class DistributionPointModifyStatusActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.DistributionPointModifyStatusActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the target field in the error that `findRequiredView` raises
    // when no view with this id exists in the layout, so a missing id fails at bind time rather
    // than as a later null field.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    // `castView` converts to the field's declared type, here `Toolbar`; a view of another type in
    // the layout fails at this step.
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason_customer_name, "field 'mTextCustomerName'");
    target.mTextCustomerName = finder.castView(view, R.id.text_view_failure_reason_customer_name, "field 'mTextCustomerName'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason_tracking_id, "field 'mTextTrackingId'");
    target.mTextTrackingId = finder.castView(view, R.id.text_view_failure_reason_tracking_id, "field 'mTextTrackingId'");
    view = finder.findRequiredView(source, R.id.list_view_distribution_point_failure_reasons, "field 'mListViewFailureReasons'");
    target.mListViewFailureReasons = finder.castView(view, R.id.list_view_distribution_point_failure_reasons, "field 'mListViewFailureReasons'");
    view = finder.findRequiredView(source, R.id.card_view_button_parcel_success, "field 'mCardParcelSuccess'");
    target.mCardParcelSuccess = finder.castView(view, R.id.card_view_button_parcel_success, "field 'mCardParcelSuccess'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    // The debouncing listener drops a second click that arrives before the previous one has
    // finished, so a quick double tap cannot finish the activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // The clicked view `p0` is ignored; the handler takes no arguments.
          target.onClickBack();
        }
      });
    // The click target is the layout inside the success card, not the `CardView` bound to
    // `mCardParcelSuccess`, so hiding that card is what makes this button unreachable.
    view = finder.findRequiredView(source, R.id.layout_button_parcel_success, "method 'onClickParcelSuccessButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClickParcelSuccessButton();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in `bind` stay attached to their views and
    // still hold the target.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mTextCustomerName = null;
    target.mTextTrackingId = null;
    target.mListViewFailureReasons = null;
    target.mCardParcelSuccess = null;
    target.layoutContent = null;
  }
}

/*
 * Fills the four TextView fields of a ParcelListDpAdapter.ParcelDpViewHolder from its row view and
 * clears them afterwards. bind finds each id in the source view, casts the result to the field's
 * type and assigns it. unbind nulls every field.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ParcelListDpAdapter$ParcelDpViewHolder$$ViewBinder<T extends ParcelListDpAdapter.ParcelDpViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView raise an error naming the field description, so the row
    // layout must contain all four ids.
    view = finder.findRequiredView(source, R.id.text_view_parcel_customer_name, "field 'mTextCustomerName'");
    target.mTextCustomerName = finder.castView(view, R.id.text_view_parcel_customer_name, "field 'mTextCustomerName'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_tracking_id, "field 'mTextTrackingId'");
    target.mTextTrackingId = finder.castView(view, R.id.text_view_parcel_tracking_id, "field 'mTextTrackingId'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason, "field 'mTextFailureReason'");
    target.mTextFailureReason = finder.castView(view, R.id.text_view_failure_reason, "field 'mTextFailureReason'");
    view = finder.findRequiredView(source, R.id.text_edit_parcel, "field 'mTextButtonEditParcel'");
    target.mTextButtonEditParcel = finder.castView(view, R.id.text_edit_parcel, "field 'mTextButtonEditParcel'");
  }

  @Override public void unbind(T target) {
    target.mTextCustomerName = null;
    target.mTextTrackingId = null;
    target.mTextFailureReason = null;
    target.mTextButtonEditParcel = null;
  }
}

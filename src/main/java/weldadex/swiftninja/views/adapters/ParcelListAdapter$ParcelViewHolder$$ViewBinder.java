/*
 * Fills the five view fields of a ParcelListAdapter.ParcelViewHolder from its inflated row, and
 * clears them again. bind looks up each id in the source view, casts the result to the field's
 * declared type and assigns it. unbind sets every one of those fields back to null.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ParcelListAdapter$ParcelViewHolder$$ViewBinder<T extends ParcelListAdapter.ParcelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the given field description when the id is
    // absent, so each of these ids must exist in the row layout the holder inflates.
    view = finder.findRequiredView(source, R.id.text_view_scanned_parcel_customer_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_view_scanned_parcel_customer_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_view_scanned_parcel_tracking_id, "field 'textTrackingId'");
    target.textTrackingId = finder.castView(view, R.id.text_view_scanned_parcel_tracking_id, "field 'textTrackingId'");
    view = finder.findRequiredView(source, R.id.text_remove_parcel, "field 'textRemoveParcel'");
    target.textRemoveParcel = finder.castView(view, R.id.text_remove_parcel, "field 'textRemoveParcel'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_size, "field 'textParcelSize'");
    target.textParcelSize = finder.castView(view, R.id.text_view_parcel_size, "field 'textParcelSize'");
    view = finder.findRequiredView(source, R.id.layout_parcel_size, "field 'layoutParcelSize'");
    target.layoutParcelSize = finder.castView(view, R.id.layout_parcel_size, "field 'layoutParcelSize'");
  }

  /**
   * Nulling the fields drops the holder's references to the row's views. The fields are null again
   * until the next bind.
   */
  @Override public void unbind(T target) {
    target.textName = null;
    target.textTrackingId = null;
    target.textRemoveParcel = null;
    target.textParcelSize = null;
    target.layoutParcelSize = null;
  }
}

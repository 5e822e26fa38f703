/*
 * Fills the two TextView fields of a ParcelListDpPickupAdapter.ParcelViewHolder by finding,
 * casting and assigning each id from the row view, and nulls them in unbind. A missing id makes
 * findRequiredView fail with the field description in the error.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ParcelListDpPickupAdapter$ParcelViewHolder$$ViewBinder<T extends ParcelListDpPickupAdapter.ParcelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_parcel_count, "field 'mTextParcelCount'");
    target.mTextParcelCount = finder.castView(view, R.id.text_parcel_count, "field 'mTextParcelCount'");
    view = finder.findRequiredView(source, R.id.text_parcel_tracking_id, "field 'mTextParcelTrackingId'");
    target.mTextParcelTrackingId = finder.castView(view, R.id.text_parcel_tracking_id, "field 'mTextParcelTrackingId'");
  }

  @Override public void unbind(T target) {
    target.mTextParcelCount = null;
    target.mTextParcelTrackingId = null;
  }
}

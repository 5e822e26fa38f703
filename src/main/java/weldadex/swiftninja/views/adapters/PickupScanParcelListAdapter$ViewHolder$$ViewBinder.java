/*
 * Fills the four view fields of a PickupScanParcelListAdapter.ViewHolder from the item view passed
 * as source. It then reads two string resources through that source's context. unbind later clears
 * the view fields but leaves the strings set.
 */
package weldadex.swiftninja.views.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class PickupScanParcelListAdapter$ViewHolder$$ViewBinder<T extends PickupScanParcelListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up by id as a required view, with the field name passed as the
    // description ButterKnife reports if the id is absent, and is then cast to the field's type.
    view = finder.findRequiredView(source, R.id.text_pickup_parcel_tracking_id, "field 'mTextViewParcelTrackingId'");
    target.mTextViewParcelTrackingId = finder.castView(view, R.id.text_pickup_parcel_tracking_id, "field 'mTextViewParcelTrackingId'");
    view = finder.findRequiredView(source, R.id.text_pickup_parcel_stamp_id, "field 'mTextViewParcelStampId'");
    target.mTextViewParcelStampId = finder.castView(view, R.id.text_pickup_parcel_stamp_id, "field 'mTextViewParcelStampId'");
    view = finder.findRequiredView(source, R.id.text_pickup_parcel_size, "field 'mTextViewParcelSize'");
    target.mTextViewParcelSize = finder.castView(view, R.id.text_pickup_parcel_size, "field 'mTextViewParcelSize'");
    view = finder.findRequiredView(source, R.id.image_parcel_attach_stamp, "field 'mImageViewAttachStamp'");
    target.mImageViewAttachStamp = finder.castView(view, R.id.image_parcel_attach_stamp, "field 'mImageViewAttachStamp'");
    // Both strings are read from the resources of the same source's context that supplied the
    // views.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resStringSizeValue = res.getString(R.string.text_size_value);
    target.resStringUnknown = res.getString(R.string.text_unknown_name);
  }

  /**
   * Only the view references are nulled; resStringSizeValue and resStringUnknown keep their
   * values.
   */
  @Override public void unbind(T target) {
    target.mTextViewParcelTrackingId = null;
    target.mTextViewParcelStampId = null;
    target.mTextViewParcelSize = null;
    target.mImageViewAttachStamp = null;
  }
}

/*
 * Finds the four text views of a waypoint job row by id, casts each to its field type and stores
 * it in the holder. unbind nulls them again. It runs from the WaypointDetailsAdapter.ViewHolder
 * constructor, just after getView inflates the row.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class WaypointDetailsAdapter$ViewHolder$$ViewBinder<T extends weldadex.swiftninja.views.adapters.WaypointDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_counter, "field 'mTextCounter'");
    target.mTextCounter = finder.castView(view, R.id.text_counter, "field 'mTextCounter'");
    // Field and view id carry different names, so tracing this text means searching for both.
    view = finder.findRequiredView(source, R.id.text_to_deliver_tracking_id, "field 'mTextToCollectTrackingId'");
    target.mTextToCollectTrackingId = finder.castView(view, R.id.text_to_deliver_tracking_id, "field 'mTextToCollectTrackingId'");
    view = finder.findRequiredView(source, R.id.text_parcel_size, "field 'mTextParcelSize'");
    target.mTextParcelSize = finder.castView(view, R.id.text_parcel_size, "field 'mTextParcelSize'");
    view = finder.findRequiredView(source, R.id.text_cod_amount, "field 'mTextCod'");
    target.mTextCod = finder.castView(view, R.id.text_cod_amount, "field 'mTextCod'");
  }

  @Override public void unbind(T target) {
    target.mTextCounter = null;
    target.mTextToCollectTrackingId = null;
    target.mTextParcelSize = null;
    target.mTextCod = null;
  }
}

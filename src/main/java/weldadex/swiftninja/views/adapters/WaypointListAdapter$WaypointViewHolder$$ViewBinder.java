/*
 * Binds WaypointViewHolder's fields through ButterKnife's Finder. bind looks up each required view
 * by resource id in the row, casts it into the matching holder field, and then reads two strings
 * from the source's resources. unbind nulls the view fields again so the holder stops referencing
 * the row's views. The quoted field names serve only as text in the error raised when a lookup or
 * cast fails.
 */
package weldadex.swiftninja.views.adapters;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class WaypointListAdapter$WaypointViewHolder$$ViewBinder<T extends weldadex.swiftninja
    .views.adapters.WaypointListAdapter.WaypointViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not found in source, so every id in this method must
    // exist in the inflated row layout; each later pair of lines repeats this lookup-then-cast
    // pattern for one field.
    view = finder.findRequiredView(source, R.id.text_view_parcel_number, "field 'mParcelNumber'");
    // castView converts the found view to the field's declared type, so a layout view of another
    // type fails here at bind time rather than on first use.
    target.mParcelNumber = finder.castView(view, R.id.text_view_parcel_number, "field 'mParcelNumber'");
    view = finder.findRequiredView(source, R.id.text_view_status, "field 'mViewStatus'");
    target.mViewStatus = finder.castView(view, R.id.text_view_status, "field 'mViewStatus'");
    view = finder.findRequiredView(source, R.id.text_view_delivery_type, "field 'mDeliveryType'");
    target.mDeliveryType = finder.castView(view, R.id.text_view_delivery_type, "field 'mDeliveryType'");
    view = finder.findRequiredView(source, R.id.text_view_customer_name, "field 'mCustomerName'");
    target.mCustomerName = finder.castView(view, R.id.text_view_customer_name, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.text_view_customer_address, "field 'mCustomerAddress'");
    target.mCustomerAddress = finder.castView(view, R.id.text_view_customer_address, "field 'mCustomerAddress'");
    view = finder.findRequiredView(source, R.id.text_view_start_time, "field 'mStartTime'");
    target.mStartTime = finder.castView(view, R.id.text_view_start_time, "field 'mStartTime'");
    view = finder.findRequiredView(source, R.id.text_view_end_time, "field 'mEndTime'");
    target.mEndTime = finder.castView(view, R.id.text_view_end_time, "field 'mEndTime'");
    view = finder.findRequiredView(source, R.id.image_view_duration_icon, "field 'mDurationIcon'");
    target.mDurationIcon = finder.castView(view, R.id.image_view_duration_icon, "field 'mDurationIcon'");
    view = finder.findRequiredView(source, R.id.item_waypoint_card, "field 'mWaypointCard'");
    target.mWaypointCard = finder.castView(view, R.id.item_waypoint_card, "field 'mWaypointCard'");
    view = finder.findRequiredView(source, R.id.linear_layout_status_container, "field 'mLinearLayoutStatusContainer'");
    target.mLinearLayoutStatusContainer = finder.castView(view, R.id.linear_layout_status_container, "field 'mLinearLayoutStatusContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_timeslot_container, "field 'mLinearLayoutTimeslotContainer'");
    target.mLinearLayoutTimeslotContainer = finder.castView(view, R.id.linear_layout_timeslot_container, "field 'mLinearLayoutTimeslotContainer'");
    view = finder.findRequiredView(source, R.id.layout_job_syncing, "field 'mLinearLayoutSyncing'");
    target.mLinearLayoutSyncing = finder.castView(view, R.id.layout_job_syncing, "field 'mLinearLayoutSyncing'");
    view = finder.findRequiredView(source, R.id.text_job_syncing_message, "field 'mTextSyncingMessage'");
    target.mTextSyncingMessage = finder.castView(view, R.id.text_job_syncing_message, "field 'mTextSyncingMessage'");
    // The strings are read through the source's context, so they follow that context's
    // configuration, such as its locale, when bind runs.
    Resources res = finder.getContext(source).getResources();
    target.resStringOffline = res.getString(R.string.text_offline);
    target.resStringError = res.getString(R.string.text_error);
  }

  /**
   * Only the view fields are cleared; resStringOffline and resStringError keep the values set in
   * bind.
   */
  @Override public void unbind(T target) {
    target.mParcelNumber = null;
    target.mViewStatus = null;
    target.mDeliveryType = null;
    target.mCustomerName = null;
    target.mCustomerAddress = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mDurationIcon = null;
    target.mWaypointCard = null;
    target.mLinearLayoutStatusContainer = null;
    target.mLinearLayoutTimeslotContainer = null;
    target.mLinearLayoutSyncing = null;
    target.mTextSyncingMessage = null;
  }
}

/*
 * Binds the on-demand parcel holder's six view fields (item container, customer name, address,
 * order id, scanned label and icon) from the inflated card and clears them on unbind. Each view is
 * looked up as required by id and cast to the field's type, so the card layout must contain every
 * one of these ids with a matching view class. No resources are read here; colours are applied by
 * the adapter at bind time.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class OnDemandParcelListAdapter$ParcelViewHolder$$ViewBinder<T extends OnDemandParcelListAdapter.ParcelViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relative_layout_item_holder, "field 'mLayoutItemHolder'");
    target.mLayoutItemHolder = finder.castView(view, R.id.relative_layout_item_holder, "field 'mLayoutItemHolder'");
    view = finder.findRequiredView(source, R.id.text_parcel_customer_name, "field 'mTextCustomerName'");
    target.mTextCustomerName = finder.castView(view, R.id.text_parcel_customer_name, "field 'mTextCustomerName'");
    view = finder.findRequiredView(source, R.id.text_parcel_customer_address, "field 'mTextCustomerAddress'");
    target.mTextCustomerAddress = finder.castView(view, R.id.text_parcel_customer_address, "field 'mTextCustomerAddress'");
    view = finder.findRequiredView(source, R.id.text_parcel_order_id, "field 'mTextOrderId'");
    target.mTextOrderId = finder.castView(view, R.id.text_parcel_order_id, "field 'mTextOrderId'");
    view = finder.findRequiredView(source, R.id.text_scanned, "field 'mTextScanned'");
    target.mTextScanned = finder.castView(view, R.id.text_scanned, "field 'mTextScanned'");
    view = finder.findRequiredView(source, R.id.image_parcel_icon, "field 'mImageViewIcon'");
    target.mImageViewIcon = finder.castView(view, R.id.image_parcel_icon, "field 'mImageViewIcon'");
  }

  /**
   * Only the view references are released; the holder keeps no other state from this binder.
   */
  @Override public void unbind(T target) {
    target.mLayoutItemHolder = null;
    target.mTextCustomerName = null;
    target.mTextCustomerAddress = null;
    target.mTextOrderId = null;
    target.mTextScanned = null;
    target.mImageViewIcon = null;
  }
}

/*
 * Connects the eight views of a ScannedParcelListAdapter.ScannedParcelViewHolder to its card
 * layout and disconnects them again. bind runs one find-and-cast step per field, passing the
 * layout id and a description of the field that is used in the error if a view is missing or has
 * another type. Each cast uses the widget class the holder field is declared with: LinearLayout,
 * TextView, RelativeLayout or ImageView. unbind nulls the same eight fields so the holder no
 * longer refers to the views.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ScannedParcelListAdapter$ScannedParcelViewHolder$$ViewBinder<T extends ScannedParcelListAdapter.ScannedParcelViewHolder> implements ButterKnife.ViewBinder<T> {


    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // card_parcel is stored as a LinearLayout, and the adapter sets or clears click listeners
        // on it.
        view = (View) finder.findRequiredView(source, R.id.card_parcel, "field 'mCardParcel'");
        target.mCardParcel = (LinearLayout) finder.castView(view, R.id.card_parcel, "field 'mCardParcel'");
        view = (View) finder.findRequiredView(source, R.id.text_view_scanned_parcel_tracking_id, "field 'mScannedParcelTrackingId'");
        target.mScannedParcelTrackingId = (TextView) finder.castView(view, R.id.text_view_scanned_parcel_tracking_id, "field 'mScannedParcelTrackingId'");
        view = (View) finder.findRequiredView(source, R.id.relative_layout_text_holder, "field 'mTextHolder'");
        target.mTextHolder = (RelativeLayout) finder.castView(view, R.id.relative_layout_text_holder, "field 'mTextHolder'");
        view = (View) finder.findRequiredView(source, R.id.text_view_scanned_parcel_customer_name, "field 'mScannedCustomerName'");
        target.mScannedCustomerName = (TextView) finder.castView(view, R.id.text_view_scanned_parcel_customer_name, "field 'mScannedCustomerName'");
        view = (View) finder.findRequiredView(source, R.id.image_view_scan_icon, "field 'mScannedParcelIcon'");
        target.mScannedParcelIcon = (ImageView) finder.castView(view, R.id.image_view_scan_icon, "field 'mScannedParcelIcon'");
        // The parcel-size container and its text are bound separately so the adapter can hide the
        // whole container when an order has no size.
        view = (View) finder.findRequiredView(source, R.id.layout_parcel_size, "field 'mLayoutParcelSize'");
        target.mLayoutParcelSize = (LinearLayout) finder.castView(view, R.id.layout_parcel_size, "field 'mLayoutParcelSize'");
        view = (View) finder.findRequiredView(source, R.id.text_view_parcel_size, "field 'mTextParcelSize'");
        target.mTextParcelSize = (TextView) finder.castView(view, R.id.text_view_parcel_size, "field 'mTextParcelSize'");
        // text_remove_parcel is the remove action that the adapter shows in place of the status
        // icon for one scan type.
        view = (View) finder.findRequiredView(source, R.id.text_remove_parcel, "field 'mTextRemoveParcel'");
        target.mTextRemoveParcel = (TextView) finder.castView(view, R.id.text_remove_parcel, "field 'mTextRemoveParcel'");
    }

    public void unbind(T target) {
        target.mCardParcel = null;
        target.mScannedParcelTrackingId = null;
        target.mTextHolder = null;
        target.mScannedCustomerName = null;
        target.mScannedParcelIcon = null;
        target.mLayoutParcelSize = null;
        target.mTextParcelSize = null;
        target.mTextRemoveParcel = null;
    }
}

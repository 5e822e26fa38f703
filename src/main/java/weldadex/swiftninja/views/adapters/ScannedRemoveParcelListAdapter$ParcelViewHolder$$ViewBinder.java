/*
 * Attaches the five views of a ScannedRemoveParcelListAdapter.ParcelViewHolder from its card
 * layout and detaches them again. bind finds each required view by id, casts it to TextView or
 * LinearLayout, and stores it in the holder field named in its description. unbind returns all
 * five fields to null.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ScannedRemoveParcelListAdapter$ParcelViewHolder$$ViewBinder<T extends ScannedRemoveParcelListAdapter.ParcelViewHolder> implements ButterKnife.ViewBinder<T> {


    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.text_view_scanned_parcel_customer_name, "field 'textName'");
        target.textName = (TextView) finder.castView(view, R.id.text_view_scanned_parcel_customer_name, "field 'textName'");
        view = (View) finder.findRequiredView(source, R.id.text_view_scanned_parcel_tracking_id, "field 'textTrackingId'");
        target.textTrackingId = (TextView) finder.castView(view, R.id.text_view_scanned_parcel_tracking_id, "field 'textTrackingId'");
        // layout_undo_removed_scan is taken as a LinearLayout because the adapter sets the undo
        // click listener on the whole container, not on a text.
        view = (View) finder.findRequiredView(source, R.id.layout_undo_removed_scan, "field 'layoutUndoScan'");
        target.layoutUndoScan = (LinearLayout) finder.castView(view, R.id.layout_undo_removed_scan, "field 'layoutUndoScan'");
        view = (View) finder.findRequiredView(source, R.id.text_view_parcel_size, "field 'textParcelSize'");
        target.textParcelSize = (TextView) finder.castView(view, R.id.text_view_parcel_size, "field 'textParcelSize'");
        // The size text and its container are separate fields so the container can be hidden when
        // an order has no size.
        view = (View) finder.findRequiredView(source, R.id.layout_parcel_size, "field 'layoutParcelSize'");
        target.layoutParcelSize = (LinearLayout) finder.castView(view, R.id.layout_parcel_size, "field 'layoutParcelSize'");
    }

    public void unbind(T target) {
        target.textName = null;
        target.textTrackingId = null;
        target.layoutUndoScan = null;
        target.textParcelSize = null;
        target.layoutParcelSize = null;
    }
}

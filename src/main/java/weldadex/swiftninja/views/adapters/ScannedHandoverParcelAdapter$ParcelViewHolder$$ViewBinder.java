/*
 * Fills the two TextView fields of a ScannedHandoverParcelAdapter.ParcelViewHolder from its item
 * layout and clears them again. bind looks up each id with findRequiredView, casts the view and
 * stores it, and unbind sets both fields back to null.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ScannedHandoverParcelAdapter$ParcelViewHolder$$ViewBinder<T extends ScannedHandoverParcelAdapter.ParcelViewHolder> implements ButterKnife.ViewBinder<T> {


    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is passed so a failed lookup or cast can report which field it
        // could not fill.
        view = (View) finder.findRequiredView(source, R.id.text_tracking_id, "field 'mTextTrackingId'");
        target.mTextTrackingId = (TextView) finder.castView(view, R.id.text_tracking_id, "field 'mTextTrackingId'");
        view = (View) finder.findRequiredView(source, R.id.text_button_undo, "field 'mTextButtonUndo'");
        target.mTextButtonUndo = (TextView) finder.castView(view, R.id.text_button_undo, "field 'mTextButtonUndo'");
    }

    public void unbind(T target) {
        target.mTextTrackingId = null;
        target.mTextButtonUndo = null;
    }
}

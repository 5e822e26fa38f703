/*
 * Connects the invalid-scan holder's two view fields to views inside its item layout and nulls
 * them again on unbind. Each view is looked up by id as a required view and cast to the field's
 * type, so the layout must contain both ids.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class InvalidScanListAdapter$InvalidScanViewHolder$$ViewBinder<T extends InvalidScanListAdapter.InvalidScanViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view_invalid_scan, "field 'mTextViewInvalidScan'");
    target.mTextViewInvalidScan = finder.castView(view, R.id.text_view_invalid_scan, "field 'mTextViewInvalidScan'");
    view = finder.findRequiredView(source, R.id.item_remove_scan, "field 'mItemRemoveScan'");
    target.mItemRemoveScan = finder.castView(view, R.id.item_remove_scan, "field 'mItemRemoveScan'");
  }

  @Override public void unbind(T target) {
    target.mTextViewInvalidScan = null;
    target.mItemRemoveScan = null;
  }
}

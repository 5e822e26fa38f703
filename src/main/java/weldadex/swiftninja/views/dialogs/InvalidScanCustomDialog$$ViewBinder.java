/*
 * Connects the invalid-scan dialog to its layout. bind looks up the list view and the proceed
 * button by id and casts each to its field's type. unbind sets both fields back to null so the
 * dialog stops holding those views.
 */
package weldadex.swiftninja.views.dialogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class InvalidScanCustomDialog$$ViewBinder<T extends InvalidScanCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView stops binding with the quoted field description when the layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.recycler_view_invalid_scans, "field 'mRecyclerViewInvalidScans'");
    target.mRecyclerViewInvalidScans = finder.castView(view, R.id.recycler_view_invalid_scans, "field 'mRecyclerViewInvalidScans'");
    view = finder.findRequiredView(source, R.id.button_proceed, "field 'mButtonProceed'");
    target.mButtonProceed = finder.castView(view, R.id.button_proceed, "field 'mButtonProceed'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerViewInvalidScans = null;
    target.mButtonProceed = null;
  }
}

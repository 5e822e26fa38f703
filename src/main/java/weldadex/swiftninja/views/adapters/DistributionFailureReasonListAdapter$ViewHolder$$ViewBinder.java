/*
 * Binds the two views of a failure reason row to their holder fields by id. A field is left null
 * when the layout lacks its id, and unbind clears both fields.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class DistributionFailureReasonListAdapter$ViewHolder$$ViewBinder<T extends DistributionFailureReasonListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findOptionalView(source, R.id.selection_reason, null);
    // The quoted text passed to castView names the field in the error raised when the found view
    // is not a LinearLayout.
    target.mLinearLayoutSelection = finder.castView(view, R.id.selection_reason, "field 'mLinearLayoutSelection'");
    view = finder.findOptionalView(source, R.id.text_view_failure_reason, null);
    target.mTextViewFailureReason = finder.castView(view, R.id.text_view_failure_reason, "field 'mTextViewFailureReason'");
  }

  @Override public void unbind(T target) {
    target.mLinearLayoutSelection = null;
    target.mTextViewFailureReason = null;
  }
}

/*
 * Binds the four views of a failure confirmation row to a FailureConfirmationAdapter.ViewHolder.
 * Each id is looked up as a required view in the source and cast to the field's type. No resources
 * are loaded, and unbind clears the same four references.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class FailureConfirmationAdapter$ViewHolder$$ViewBinder<T extends FailureConfirmationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup stops binding with an error that names the field if the id is missing,
    // so the row layout must contain every one of these ids.
    view = finder.findRequiredView(source, R.id.text_view_failed_tracking_id, "field 'mTextViewTrackingid'");
    target.mTextViewTrackingid = finder.castView(view, R.id.text_view_failed_tracking_id, "field 'mTextViewTrackingid'");
    view = finder.findRequiredView(source, R.id.text_view_failure_reason, "field 'mTextViewFailureReason'");
    target.mTextViewFailureReason = finder.castView(view, R.id.text_view_failure_reason, "field 'mTextViewFailureReason'");
    view = finder.findRequiredView(source, R.id.image_view_edit, "field 'mImageViewEdit'");
    target.mImageViewEdit = finder.castView(view, R.id.image_view_edit, "field 'mImageViewEdit'");
    view = finder.findRequiredView(source, R.id.linear_layout_failed_job_container, "field 'mLinearLayoutFailedJobContainer'");
    target.mLinearLayoutFailedJobContainer = finder.castView(view, R.id.linear_layout_failed_job_container, "field 'mLinearLayoutFailedJobContainer'");
  }

  @Override public void unbind(T target) {
    target.mTextViewTrackingid = null;
    target.mTextViewFailureReason = null;
    target.mImageViewEdit = null;
    target.mLinearLayoutFailedJobContainer = null;
  }
}

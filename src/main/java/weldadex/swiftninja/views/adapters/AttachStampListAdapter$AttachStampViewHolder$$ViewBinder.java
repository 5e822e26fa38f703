/*
 * Connects an AttachStampListAdapter.AttachStampViewHolder to its card layout. bind finds each of
 * the six required views by id in source, casts it to the field's type and stores it on the
 * holder, and unbind sets the same six fields back to null. A missing id or an incompatible view
 * type makes findRequiredView or castView fail with the quoted field name, so the failure shows
 * when the holder is built rather than later, when the adapter touches the field.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class AttachStampListAdapter$AttachStampViewHolder$$ViewBinder<T extends AttachStampListAdapter.AttachStampViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // cardLayout is the view that AttachStampViewHolder.bind later gives its click and long-click
    // listeners.
    view = finder.findRequiredView(source, R.id.card_view_attach_stamp_item, "field 'cardLayout'");
    target.cardLayout = finder.castView(view, R.id.card_view_attach_stamp_item, "field 'cardLayout'");
    view = finder.findRequiredView(source, R.id.text_job_name, "field 'textViewName'");
    target.textViewName = finder.castView(view, R.id.text_job_name, "field 'textViewName'");
    view = finder.findRequiredView(source, R.id.text_job_tracking_id, "field 'textViewTrackingId'");
    target.textViewTrackingId = finder.castView(view, R.id.text_job_tracking_id, "field 'textViewTrackingId'");
    view = finder.findRequiredView(source, R.id.text_job_stamp_id, "field 'textViewStampId'");
    target.textViewStampId = finder.castView(view, R.id.text_job_stamp_id, "field 'textViewStampId'");
    view = finder.findRequiredView(source, R.id.text_attach_state, "field 'textViewState'");
    target.textViewState = finder.castView(view, R.id.text_attach_state, "field 'textViewState'");
    view = finder.findRequiredView(source, R.id.text_attach_instruction, "field 'textViewInstruction'");
    target.textViewInstruction = finder.castView(view, R.id.text_attach_instruction, "field 'textViewInstruction'");
  }

  @Override
  public void unbind(T target) {
    target.cardLayout = null;
    target.textViewName = null;
    target.textViewTrackingId = null;
    target.textViewStampId = null;
    target.textViewState = null;
    target.textViewInstruction = null;
  }
}

/*
 * Wires the acknowledge-additional-charge dialog's layout to its field and click handlers. bind
 * looks up the amount text view and both action views in the source view and assigns the text view
 * to the dialog. It routes clicks on go-back and proceed to onClickBack and onClickAcknowledge.
 * unbind clears only the field, so the listeners stay on their views.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class AcknowledgeAdditionalChargeCustomDialog$$ViewBinder<T extends AcknowledgeAdditionalChargeCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so a layout mismatch fails at
    // bind time rather than later.
    view = finder.findRequiredView(source, R.id.text_view_additional_charge, "field 'mTextAdditionalCharge'");
    target.mTextAdditionalCharge = finder.castView(view, R.id.text_view_additional_charge, "field 'mTextAdditionalCharge'");
    view = finder.findRequiredView(source, R.id.text_action_go_back, "method 'onClickBack'");
    // The debouncing listener suppresses an immediately repeated click, so a quick double tap does
    // not reach the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.text_action_proceed, "method 'onClickAcknowledge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAcknowledge();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextAdditionalCharge = null;
  }
}

/*
 * Wires the unknown-parcel dialog's inflated view to its fields and click handler when ButterKnife
 * binds or unbinds that dialog. bind looks up each required view, casts it into the dialog's field
 * and hooks the OK button to onClickOk, and unbind clears both view fields.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class UnknownParcelCustomDialog$$ViewBinder<T extends weldadex.swiftninja.views.dialogs.UnknownParcelCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears in the error thrown when this id is absent from the view.
    view = finder.findRequiredView(source, R.id.text_unknown_parcel_instruction, "field 'mTextInstruction'");
    target.mTextInstruction = finder.castView(view, R.id.text_unknown_parcel_instruction, "field 'mTextInstruction'");
    view = finder.findRequiredView(source, R.id.button_ok, "field 'mButtonOk' and method 'onClickOk'");
    target.mButtonOk = finder.castView(view, R.id.button_ok, "field 'mButtonOk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClickOk();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextInstruction = null;
    target.mButtonOk = null;
  }
}

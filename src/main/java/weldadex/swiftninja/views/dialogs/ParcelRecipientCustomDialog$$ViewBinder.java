/*
 * Binds the three recipient-choice buttons into fields and wires the cancel button to
 * onClickCancel through a debounced listener. Only cancel gets a click handler here. The dialog
 * sets the location button's handler itself, and the other two buttons get none in this binding.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class ParcelRecipientCustomDialog$$ViewBinder<T extends ParcelRecipientCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_customer_recipient, "field 'mBtnRecipient'");
    target.mBtnRecipient = finder.castView(view, R.id.button_customer_recipient, "field 'mBtnRecipient'");
    view = finder.findRequiredView(source, R.id.button_substitute_recipient, "field 'mBtnSubstitute'");
    target.mBtnSubstitute = finder.castView(view, R.id.button_substitute_recipient, "field 'mBtnSubstitute'");
    view = finder.findRequiredView(source, R.id.button_location_recipient, "field 'mBtnLocation'");
    target.mBtnLocation = finder.castView(view, R.id.button_location_recipient, "field 'mBtnLocation'");
    view = finder.findRequiredView(source, R.id.button_cancel_dialog, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  /**
   * Clears the three stored buttons. The cancel view was never stored, so it has no field to
   * reset.
   */
  @Override public void unbind(T target) {
    target.mBtnRecipient = null;
    target.mBtnSubstitute = null;
    target.mBtnLocation = null;
  }
}

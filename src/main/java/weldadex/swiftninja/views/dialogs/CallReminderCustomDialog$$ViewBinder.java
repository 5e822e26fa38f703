/*
 * Assigns the call button container and the cancel text view from the inflated layout to the call
 * reminder dialog's fields, throwing if either id is missing. unbind clears both. Click handling
 * is set up by the dialog itself.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class CallReminderCustomDialog$$ViewBinder<T extends CallReminderCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_call, "field 'mBtnCall'");
    target.mBtnCall = finder.castView(view, R.id.button_call, "field 'mBtnCall'");
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'mBtnCancel'");
    target.mBtnCancel = finder.castView(view, R.id.button_cancel, "field 'mBtnCancel'");
  }

  @Override public void unbind(T target) {
    target.mBtnCall = null;
    target.mBtnCancel = null;
  }
}

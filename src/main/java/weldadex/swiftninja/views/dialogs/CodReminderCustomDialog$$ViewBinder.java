/*
 * Assigns the collected button container and the text_view_cod text view from the inflated layout
 * to the cod reminder dialog, throwing if either id is missing. unbind clears both fields. The
 * dialog installs its own click listener on the button.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class CodReminderCustomDialog$$ViewBinder<T extends CodReminderCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_collected, "field 'mBtnCollected'");
    target.mBtnCollected = finder.castView(view, R.id.button_collected, "field 'mBtnCollected'");
    view = finder.findRequiredView(source, R.id.text_view_cod, "field 'mTextViewCod'");
    target.mTextViewCod = finder.castView(view, R.id.text_view_cod, "field 'mTextViewCod'");
  }

  @Override public void unbind(T target) {
    target.mBtnCollected = null;
    target.mTextViewCod = null;
  }
}

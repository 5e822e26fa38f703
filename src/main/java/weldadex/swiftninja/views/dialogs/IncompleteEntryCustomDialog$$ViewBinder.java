/*
 * Connects IncompleteEntryCustomDialog to its layout. The message text view is looked up and
 * stored in the dialog, and the go-back and proceed views get click listeners that call
 * onClickBack and onClickAcknowledge. unbind clears only the message field.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class IncompleteEntryCustomDialog$$ViewBinder<T extends IncompleteEntryCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted description if the id is absent from the inflated view.
    view = finder.findRequiredView(source, R.id.text_view_incomplete_entry, "field 'mTextViewIncompleteEntry'");
    target.mTextViewIncompleteEntry = finder.castView(view, R.id.text_view_incomplete_entry, "field 'mTextViewIncompleteEntry'");
    view = finder.findRequiredView(source, R.id.text_action_go_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.text_action_proceed, "method 'onClickAcknowledge'");
    // Debounced like the go-back listener, so a quick double tap does not call onClickAcknowledge
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAcknowledge();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTextViewIncompleteEntry = null;
  }
}

/*
 * Routes taps on the cancel and mark-as-failed views to onClickCancel and onClickFail. Each uses a
 * DebouncingOnClickListener, so a rapid second tap does not fire the handler again.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class MarkParcelAsFailedCustomDialog$$ViewBinder<T extends MarkParcelAsFailedCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_button_cancel, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.text_button_mark_as_failed, "method 'onClickFail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFail();
      }
    });
  }

  /**
   * No fields are bound, so there is nothing to clear, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
  }
}

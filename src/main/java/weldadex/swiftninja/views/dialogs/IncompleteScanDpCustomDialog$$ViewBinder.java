/*
 * Connects IncompleteScanDpCustomDialog to its layout by attaching debounced click listeners to
 * the continue and end views, which call onClickContinueScan and onClickEndScan. The dialog has no
 * bound fields, so unbind has nothing to clear.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class IncompleteScanDpCustomDialog$$ViewBinder<T extends IncompleteScanDpCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted method description if the layout lacks the view.
    view = finder.findRequiredView(source, R.id.text_continue_scan, "method 'onClickContinueScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickContinueScan();
      }
    });
    view = finder.findRequiredView(source, R.id.text_end_scan, "method 'onClickEndScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEndScan();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}

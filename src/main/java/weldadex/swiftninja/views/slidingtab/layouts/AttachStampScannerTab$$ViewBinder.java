/*
 * Binds the scan input EditText of AttachStampScannerTab, and clears that reference again on
 * unbind.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class AttachStampScannerTab$$ViewBinder<T extends AttachStampScannerTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the layout lacks edit_text_scan_input.
    view = finder.findRequiredView(source, R.id.edit_text_scan_input, "field 'mEditTextScanInput'");
    target.mEditTextScanInput = finder.castView(view, R.id.edit_text_scan_input, "field 'mEditTextScanInput'");
  }

  @Override public void unbind(T target) {
    target.mEditTextScanInput = null;
  }
}

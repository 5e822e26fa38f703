/*
 * Wires ScannerTab's four view fields to views found in a source. bind looks each one up by id as
 * a required view, casts it to the field's type and stores it. unbind sets all four back to null
 * so the fragment drops its view references.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ScannerTab$$ViewBinder<T extends ScannerTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field in the error raised when this id is absent from the layout.
    view = finder.findRequiredView(source, R.id.edit_text_scan_input, "field 'mEditTextScanInput'");
    target.mEditTextScanInput = finder.castView(view, R.id.edit_text_scan_input, "field 'mEditTextScanInput'");
    view = finder.findRequiredView(source, R.id.layout_greeting, "field 'mLayoutGreeting'");
    target.mLayoutGreeting = finder.castView(view, R.id.layout_greeting, "field 'mLayoutGreeting'");
    view = finder.findRequiredView(source, R.id.layout_start_route, "field 'mLayoutStartRoute'");
    target.mLayoutStartRoute = finder.castView(view, R.id.layout_start_route, "field 'mLayoutStartRoute'");
    view = finder.findRequiredView(source, R.id.text_view_scanner_greeting, "field 'mScannerGreetingText'");
    target.mScannerGreetingText = finder.castView(view, R.id.text_view_scanner_greeting, "field 'mScannerGreetingText'");
  }

  @Override public void unbind(T target) {
    target.mEditTextScanInput = null;
    target.mLayoutGreeting = null;
    target.mLayoutStartRoute = null;
    target.mScannerGreetingText = null;
  }
}

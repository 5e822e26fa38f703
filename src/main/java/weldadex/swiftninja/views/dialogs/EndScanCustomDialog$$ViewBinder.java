/*
 * Binds the end-scan dialog. bind assigns the scanned-count text view and routes clicks on the
 * cancel text and the end-scan button to onClickCancel and onClickEndScan through debouncing
 * listeners. It throws if any of the ids is absent from the source view. unbind nulls only the
 * text field.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class EndScanCustomDialog$$ViewBinder<T extends EndScanCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_parcel_scanned, "field 'textParcelScanned'");
    target.textParcelScanned = finder.castView(view, R.id.text_parcel_scanned, "field 'textParcelScanned'");
    view = finder.findRequiredView(source, R.id.text_cancel_dialog, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Debouncing suppresses an immediately repeated tap, so a quick double tap does not call
    // onClickEndScan twice.
    view = finder.findRequiredView(source, R.id.button_end_scan, "method 'onClickEndScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickEndScan();
      }
    });
  }

  @Override public void unbind(T target) {
    target.textParcelScanned = null;
  }
}

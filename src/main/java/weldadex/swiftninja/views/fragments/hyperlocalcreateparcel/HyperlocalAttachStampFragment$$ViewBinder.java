/*
 * Connects a HyperlocalAttachStampFragment to its inflated layout. bind looks up each required
 * view by id, casts it into the matching field, hooks the two mode buttons to the fragment's click
 * methods, and loads one color and three strings from resources. unbind clears the view fields
 * again, so it must run after bind, and the fragment must not touch those views afterwards.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class HyperlocalAttachStampFragment$$ViewBinder<T extends HyperlocalAttachStampFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text names the
    // field, and the method where there is one, in that failure message.
    view = finder.findRequiredView(source, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    target.mEditTextScanInput = finder.castView(view, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    view = finder.findRequiredView(source, R.id.text_stamp_id, "field 'mTextStampId'");
    target.mTextStampId = finder.castView(view, R.id.text_stamp_id, "field 'mTextStampId'");
    view = finder.findRequiredView(source, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner' and method 'onClickBarcodeScanner'");
    target.mButtonBarcodeScanner = finder.castView(view, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner'");
    // A DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // rapid double tap calls onClickBarcodeScanner only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBarcodeScanner();
      }
    });
    // The button field and the click handler share this one lookup, which is why the message names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.button_phone_camera, "field 'mButtonPhoneCamera' and method 'onClickPhoneCamera'");
    target.mButtonPhoneCamera = finder.castView(view, R.id.button_phone_camera, "field 'mButtonPhoneCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickPhoneCamera();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.camera_surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.camera_focus_frame_view, "field 'mFrameView'");
    target.mFrameView = finder.castView(view, R.id.camera_focus_frame_view, "field 'mFrameView'");
    view = finder.findRequiredView(source, R.id.layout_scanner_toggle, "field 'mLayoutScannerToggle'");
    target.mLayoutScannerToggle = finder.castView(view, R.id.layout_scanner_toggle, "field 'mLayoutScannerToggle'");
    view = finder.findRequiredView(source, R.id.layout_camera_scanner, "field 'mLayoutCameraScanner'");
    target.mLayoutCameraScanner = finder.castView(view, R.id.layout_camera_scanner, "field 'mLayoutCameraScanner'");
    view = finder.findRequiredView(source, R.id.layout_stamp_id, "field 'mLayoutStampId'");
    target.mLayoutStampId = finder.castView(view, R.id.layout_stamp_id, "field 'mLayoutStampId'");
    view = finder.findRequiredView(source, R.id.text_header_attach_stamp, "field 'mTextHeader'");
    target.mTextHeader = finder.castView(view, R.id.text_header_attach_stamp, "field 'mTextHeader'");
    view = finder.findRequiredView(source, R.id.text_duplicate_error, "field 'mTextDuplicateStamp'");
    target.mTextDuplicateStamp = finder.castView(view, R.id.text_duplicate_error, "field 'mTextDuplicateStamp'");
    // The context is taken from the same source the views came from, so the resources resolve
    // against that host.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // The color and strings are read once at bind time and stored as plain values on the target.
    target.resColorScannedGreen = res.getColor(R.color.scanned_green);
    target.resStringAttachStamp = res.getString(R.string.text_view_attach_stamp_and_scan);
    target.resStringStampIdAdded = res.getString(R.string.text_view_stamp_id_added);
    target.resStringFailedToDecode = res.getString(R.string.text_failed_to_decode);
  }

  /**
   * Only the view fields are nulled. The color and string fields keep their values, and the click
   * listeners stay on the button views themselves.
   */
  @Override public void unbind(final T target) {
    target.mEditTextScanInput = null;
    target.mTextStampId = null;
    target.mButtonBarcodeScanner = null;
    target.mButtonPhoneCamera = null;
    target.mSurfaceView = null;
    target.mFrameView = null;
    target.mLayoutScannerToggle = null;
    target.mLayoutCameraScanner = null;
    target.mLayoutStampId = null;
    target.mTextHeader = null;
    target.mTextDuplicateStamp = null;
  }
}

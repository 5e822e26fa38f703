/*
 * Wires the attach-stamp fragment's views to its fields. bind looks up each required view in the
 * source by resource id, casts it to the field's type and stores it on the target. It also gives
 * the two mode buttons debounced click listeners that call the fragment's barcode-scanner and
 * phone-camera handlers, then loads the decode-failure message from the source's resources. unbind
 * clears every view field but leaves that string set.
 */
package weldadex.swiftninja.views.fragments.odpprocessparcel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class OdpAttachStampFragment$$ViewBinder<T extends weldadex.swiftninja.views.fragments.odpprocessparcel.OdpAttachStampFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout; the
    // quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    target.mEditTextScanInput = finder.castView(view, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    view = finder.findRequiredView(source, R.id.text_stamp_id, "field 'mTextStampId'");
    target.mTextStampId = finder.castView(view, R.id.text_stamp_id, "field 'mTextStampId'");
    // This view is both stored and given a click listener, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner' and method 'onClickBarcodeScanner'");
    target.mButtonBarcodeScanner = finder.castView(view, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBarcodeScanner();
      }
    });
    view = finder.findRequiredView(source, R.id.button_phone_camera, "field 'mButtonPhoneCamera' and method 'onClickPhoneCamera'");
    target.mButtonPhoneCamera = finder.castView(view, R.id.button_phone_camera, "field 'mButtonPhoneCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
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
    view = finder.findRequiredView(source, R.id.text_label_attach_stamp, "field 'mTextLabel'");
    target.mTextLabel = finder.castView(view, R.id.text_label_attach_stamp, "field 'mTextLabel'");
    view = finder.findRequiredView(source, R.id.text_duplicate_error, "field 'mTextDuplicateStamp'");
    target.mTextDuplicateStamp = finder.castView(view, R.id.text_duplicate_error, "field 'mTextDuplicateStamp'");
    // The message is read from the source's context at bind time and is not cleared by unbind.
    target.resStringFailedToDecode = finder.getContext(source).getResources().getString(R.string.text_failed_to_decode);
  }

  /**
   * Runs through ButterKnife.unbind in the fragment's onDestroyView. After this the fragment's
   * layout listener sees null fields and skips its work.
   */
  @Override public void unbind(T target) {
    target.mEditTextScanInput = null;
    target.mTextStampId = null;
    target.mButtonBarcodeScanner = null;
    target.mButtonPhoneCamera = null;
    target.mSurfaceView = null;
    target.mFrameView = null;
    target.mLayoutScannerToggle = null;
    target.mLayoutCameraScanner = null;
    target.mLayoutStampId = null;
    target.mTextLabel = null;
    target.mTextDuplicateStamp = null;
  }
}

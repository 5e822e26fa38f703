/*
 * Binds the stamp-attach screen's views, click handlers and resources onto the activity's
 * package-visible fields, and clears the view fields again on unbind. bind looks each view up by
 * id in source and casts it to the field's type. For the barcode scanner, phone camera, attach
 * stamp and toolbar title views it also installs a click listener that calls the matching activity
 * method. After the views, colors, drawables and strings are read from the context's resources.
 * unbind only nulls the view fields, so the resource fields keep their values until the activity
 * is rebound.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;

public class PickupAttachStampActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.PickupAttachStampActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its quoted description when the id is absent from
   * source, so every id listed here must exist in the inflated layout. castView reports the same
   * description when the view's type does not match the field it is assigned to.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    target.mEditTextScanInput = finder.castView(view, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    view = finder.findRequiredView(source, R.id.text_stamp_id, "field 'mTextStampId'");
    target.mTextStampId = finder.castView(view, R.id.text_stamp_id, "field 'mTextStampId'");
    view = finder.findRequiredView(source, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner' and method 'onClickBarcodeScanner'");
    target.mButtonBarcodeScanner = finder.castView(view, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner'");
    // ButterKnife's DebouncingOnClickListener merges rapid repeated taps into one call, so a
    // double tap switches the scanner mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBarcodeScanner();
      }
    });
    view = finder.findRequiredView(source, R.id.button_phone_camera, "field 'mButtonPhoneCamera' and method 'onClickPhoneCamera'");
    target.mButtonPhoneCamera = finder.castView(view, R.id.button_phone_camera, "field 'mButtonPhoneCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.text_view_original_id, "field 'mTextOriginalId'");
    target.mTextOriginalId = finder.castView(view, R.id.text_view_original_id, "field 'mTextOriginalId'");
    // The description names both the field and the method because this one view feeds
    // mButtonAttachStamp and also onClickAttachStamp.
    view = finder.findRequiredView(source, R.id.button_attach_stamp, "field 'mButtonAttachStamp' and method 'onClickAttachStamp'");
    target.mButtonAttachStamp = finder.castView(view, R.id.button_attach_stamp, "field 'mButtonAttachStamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAttachStamp();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The toolbar title is looked up only to attach the cancel handler; no field holds it, which
    // is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.layout_toolbar_title, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    // Resource values are read once per bind and copied into plain int, Drawable and String
    // fields; the activity then uses these copies for its mode toggling and scan feedback.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resColorScannedGreen = res.getColor(R.color.scanned_green);
    target.resColorWhite = res.getColor(R.color.text_color_primary);
    target.resColorBlack = res.getColor(R.color.text_color_primary_dark);
    target.resDrawableSelectedBlack = res.getDrawable(R.drawable.button_selected_black);
    target.resDrawableUnSelected = res.getDrawable(R.drawable.button_unselected_transparent);
    target.resStringAttachStamp = res.getString(R.string.text_view_attach_stamp_and_scan);
    target.resStringStampIdScanned = res.getString(R.string.text_view_stamp_id_scanned);
    target.resStringFailedToDecode = res.getString(R.string.text_failed_to_decode);
  }

  /**
   * Nulls exactly the fourteen view fields assigned in bind, so the activity no longer refers to
   * the views. The listeners set on the views themselves and the resource fields are left in
   * place.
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
    target.mTextHeader = null;
    target.mTextDuplicateStamp = null;
    target.mTextOriginalId = null;
    target.mButtonAttachStamp = null;
    target.layoutContent = null;
  }
}

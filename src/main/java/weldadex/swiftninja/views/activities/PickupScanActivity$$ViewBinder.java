/*
 * Attaches the scan screen's views, click handlers and resource values to a PickupScanActivity,
 * and later clears the view references. bind finds each view by id in the source, casts it to the
 * field's type and stores it on the target. Buttons and tabs get debouncing click listeners that
 * call the target's matching no-argument methods. Colors, drawables and strings are read once from
 * the source context's resources. unbind is meant to follow bind and nulls only the view fields;
 * resource fields and click listeners stay in place.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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

/**
 * Bounding T by PickupScanActivity lets the same binder fill in an instance of any subclass, since
 * every field and handler it touches is declared on that class.
 */
public class PickupScanActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.PickupScanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, and the description string
    // names the field in that error, so the inflated layout must contain every id used below.
    view = finder.findRequiredView(source, R.id.app_bar_extending_activity, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar_extending_activity, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_extending_activity, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title_extending_activity, "field 'mToolbarTitle'");
    // One lookup serves both the field and the click handler, so the description names both; the
    // cast that follows only names the field.
    view = finder.findRequiredView(source, R.id.toolbar_button_proceed_extending_activity, "field 'mToolbarButtonProceed' and method 'onClickProceed'");
    target.mToolbarButtonProceed = finder.castView(view, R.id.toolbar_button_proceed_extending_activity, "field 'mToolbarButtonProceed'");
    // The listener goes on the looked-up view itself, which is the same object just stored in
    // mToolbarButtonProceed.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // The clicked view p0 is ignored because each bound handler takes no arguments; the
          // debouncing base class collapses rapid repeated taps into a single call.
          target.onClickProceed();
        }
      });
    view = finder.findRequiredView(source, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    target.mEditTextScanInput = finder.castView(view, R.id.edit_scan_barcode, "field 'mEditTextScanInput'");
    view = finder.findRequiredView(source, R.id.layout_camera_scanner, "field 'mLayoutCameraScanner'");
    target.mLayoutCameraScanner = finder.castView(view, R.id.layout_camera_scanner, "field 'mLayoutCameraScanner'");
    view = finder.findRequiredView(source, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner' and method 'onClickBarcodeScanner'");
    target.mButtonBarcodeScanner = finder.castView(view, R.id.button_barcode_scanner, "field 'mButtonBarcodeScanner'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickBarcodeScanner();
        }
      });
    view = finder.findRequiredView(source, R.id.button_phone_camera, "field 'mButtonPhoneCamera' and method 'onClickPhoneCamera'");
    target.mButtonPhoneCamera = finder.castView(view, R.id.button_phone_camera, "field 'mButtonPhoneCamera'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickPhoneCamera();
        }
      });
    view = finder.findRequiredView(source, R.id.camera_surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.castView(view, R.id.camera_surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.camera_focus_frame_view, "field 'mFrameView'");
    target.mFrameView = finder.castView(view, R.id.camera_focus_frame_view, "field 'mFrameView'");
    view = finder.findRequiredView(source, R.id.text_scanned_count, "field 'mTextScannedCount'");
    target.mTextScannedCount = finder.castView(view, R.id.text_scanned_count, "field 'mTextScannedCount'");
    view = finder.findRequiredView(source, R.id.text_to_scan_count, "field 'mTextToScanCount'");
    target.mTextToScanCount = finder.castView(view, R.id.text_to_scan_count, "field 'mTextToScanCount'");
    view = finder.findRequiredView(source, R.id.view_scanned_count_highlight, "field 'mViewScannedCount'");
    // Declared as a plain View, so no cast is needed; the same holds for mViewToScanCount below.
    target.mViewScannedCount = view;
    view = finder.findRequiredView(source, R.id.view_un_scanned_count_highlight, "field 'mViewToScanCount'");
    target.mViewToScanCount = view;
    view = finder.findRequiredView(source, R.id.recycler_view_scanned_parcel_list, "field 'recyclerViewScannedList'");
    target.recyclerViewScannedList = finder.castView(view, R.id.recycler_view_scanned_parcel_list, "field 'recyclerViewScannedList'");
    view = finder.findRequiredView(source, R.id.recycler_view_to_scan_parcel_list, "field 'recyclerViewToScanList'");
    target.recyclerViewToScanList = finder.castView(view, R.id.recycler_view_to_scan_parcel_list, "field 'recyclerViewToScanList'");
    view = finder.findRequiredView(source, R.id.text_view_list_unavailable, "field 'textViewListUnavailable'");
    target.textViewListUnavailable = finder.castView(view, R.id.text_view_list_unavailable, "field 'textViewListUnavailable'");
    view = finder.findRequiredView(source, R.id.text_header_ready_scan, "field 'textViewHeader'");
    target.textViewHeader = finder.castView(view, R.id.text_header_ready_scan, "field 'textViewHeader'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button and both tab layouts are looked up only to attach listeners and are never
    // stored, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.toolbar_button_back_extending_activity, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tab_scanned, "method 'onClickTabScanned'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickTabScanned();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_tab_to_scan, "method 'onClickTabToScan'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClickTabToScan();
        }
      });
    // Resources come from the source's context rather than from a view, so they are resolved once
    // here and are not refreshed later.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Colors are stored as resolved int values, and unbind leaves them and the other resource
    // fields set.
    target.resColorMustard = res.getColor(R.color.border_mustard);
    target.resColorBlack = res.getColor(R.color.text_color_primary_dark);
    target.resColorWhite = res.getColor(R.color.text_color_primary);
    target.resDrawableButtonSelectedMustard = res.getDrawable(R.drawable.button_selected_mustard);
    target.resDrawableButtonUnSelectedTransparent = res.getDrawable(R.drawable.button_unselected_transparent);
    target.resStringTitleScanParcels = res.getString(R.string.text_activity_title_scan_parcels);
    target.resStringEndScan = res.getString(R.string.button_end_scan_text);
    target.resStringFailedToDecode = res.getString(R.string.text_failed_to_decode);
    // The activity passes these two strings to String.format with a list size, so each must hold
    // one integer placeholder, for example a pattern with %d yielding a label with 3 for three
    // scanned orders.
    target.resStringCountScannedParcel = res.getString(R.string.count_scanned_parcel);
    target.resStringCountToScanParcel = res.getString(R.string.count_to_scan_parcel);
  }

  @Override
  public void unbind(T target) {
    // Clears every view field set in bind, so after unbind any of the activity's methods that read
    // these fields would hit null until bind runs again.
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarButtonProceed = null;
    target.mEditTextScanInput = null;
    target.mLayoutCameraScanner = null;
    target.mButtonBarcodeScanner = null;
    target.mButtonPhoneCamera = null;
    target.mSurfaceView = null;
    target.mFrameView = null;
    target.mTextScannedCount = null;
    target.mTextToScanCount = null;
    target.mViewScannedCount = null;
    target.mViewToScanCount = null;
    target.recyclerViewScannedList = null;
    target.recyclerViewToScanList = null;
    target.textViewListUnavailable = null;
    target.textViewHeader = null;
    target.layoutContent = null;
  }
}

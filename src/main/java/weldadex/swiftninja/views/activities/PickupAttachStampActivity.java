/*
 * Lets a driver attach a stamp id to an order, either typed or scanned into a text field or
 * decoded from the phone camera, and returns the updated order to the caller. onCreate reads the
 * order and the already scanned ids from the intent, and both input paths feed handleInputScan,
 * which rejects duplicates and otherwise stores the id on the order. onResume builds a fresh
 * camera setup and onPause tears it down; the camera opens immediately when a surface already
 * exists, otherwise in surfaceCreated. handleDecode takes decoded frames and restarts decoding one
 * second later. The attach button returns RESULT_OK with "updatedOrder", while the toolbar title
 * returns RESULT_CANCELED.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BarcodeScannerHandler;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;
import weldadex.swiftninja.barcodescanner.CameraManager;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ScannerUtil;

/**
 * The {@link PickupAttachStampActivity} enables the driver to scan/enter the stamp id
 * to be associated with the order.
 */

public class PickupAttachStampActivity extends BaseActivity implements SurfaceHolder.Callback {

    private String LOG_TAG = "PickupAttachStamp";

    @Bind(R.id.edit_scan_barcode) EditText mEditTextScanInput;
    @Bind(R.id.text_stamp_id) TextView mTextStampId;

    @Bind(R.id.button_barcode_scanner) Button mButtonBarcodeScanner;
    @Bind(R.id.button_phone_camera) Button mButtonPhoneCamera;
    @Bind(R.id.camera_surface_view) SurfaceView mSurfaceView;
    @Bind(R.id.camera_focus_frame_view) CameraFocusFrameView mFrameView;
    @Bind(R.id.layout_scanner_toggle) LinearLayout mLayoutScannerToggle;
    @Bind(R.id.layout_camera_scanner) RelativeLayout mLayoutCameraScanner;
    @Bind(R.id.layout_stamp_id) LinearLayout mLayoutStampId;
    @Bind(R.id.text_header_attach_stamp) TextView mTextHeader;
    @Bind(R.id.text_duplicate_error) TextView mTextDuplicateStamp;
    @Bind(R.id.text_view_original_id) TextView mTextOriginalId;
    @Bind(R.id.button_attach_stamp) Button mButtonAttachStamp;

    @Bind(R.id.layout_content) RelativeLayout layoutContent;

    @BindString(R.string.text_view_attach_stamp_and_scan) String resStringAttachStamp;
    @BindString(R.string.text_view_stamp_id_scanned) String resStringStampIdScanned;
    @BindString(R.string.text_failed_to_decode) String resStringFailedToDecode;

    @BindColor(R.color.scanned_green) int resColorScannedGreen;
    @BindColor(R.color.text_color_primary) int resColorWhite;
    @BindColor(R.color.text_color_primary_dark) int resColorBlack;

    @BindDrawable(R.drawable.button_selected_black) Drawable resDrawableSelectedBlack;
    @BindDrawable(R.drawable.button_unselected_transparent) Drawable resDrawableUnSelected;

    private BarcodeScannerHandler handler;
    private CameraManager cameraManager;
    private SurfaceHolder surfaceHolder;
    private Handler mAutoFocusHandler;
    /**
     * True while the preview surface exists. Set in surfaceCreated, cleared in surfaceDestroyed
     * and reset in onCreate; it decides whether resuming opens the camera at once or waits for the
     * callback.
     */
    private boolean hasSurface;

    private Order order;
    /**
     * False means the text field is the input. True shows the camera layout, and handleDecode
     * ignores frames unless it is true.
     */
    private boolean isPhoneCameraScan = false;
    /**
     * onCreate replaces this list with the intent's one, so callers must pass "scannedStampIds";
     * handleInputScan calls contains on it.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();

    @OnClick(R.id.button_barcode_scanner)
    void onClickBarcodeScanner() {
        // The guard makes taps in the current mode do nothing. Switching swaps the selected
        // drawable and text colors between the two buttons and shows the text field instead of the
        // camera layout; the camera itself keeps running.
        if (isPhoneCameraScan) {
            isPhoneCameraScan = false;
            mButtonBarcodeScanner.setBackground(resDrawableSelectedBlack);
            mButtonPhoneCamera.setBackground(resDrawableUnSelected);
            mButtonBarcodeScanner.setTextColor(resColorWhite);
            mButtonPhoneCamera.setTextColor(resColorBlack);
            mLayoutCameraScanner.setVisibility(View.GONE);
            mEditTextScanInput.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.button_phone_camera)
    void onClickPhoneCamera() {
        // Mirror of onClickBarcodeScanner. The camera layout becomes visible, and from then on
        // handleDecode acts on decoded frames.
        if (!isPhoneCameraScan) {

            isPhoneCameraScan = true;
            mButtonPhoneCamera.setBackground(resDrawableSelectedBlack);
            mButtonBarcodeScanner.setBackground(resDrawableUnSelected);
            mButtonBarcodeScanner.setTextColor(resColorBlack);
            mButtonPhoneCamera.setTextColor(resColorWhite);
            mLayoutCameraScanner.setVisibility(View.VISIBLE);
            mEditTextScanInput.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.button_attach_stamp)
    void onClickAttachStamp() {
        // The order carries whatever stamp id handleInputScan last set: the new id after a good
        // scan, or "" after a duplicate.
        Intent returnIntent = new Intent();
        returnIntent.putExtra("updatedOrder", order);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @OnClick(R.id.layout_toolbar_title)
    void onClickCancel(){
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    protected View getContentView() {
        // layoutContent is only assigned by ButterKnife.bind in onCreate, so before that call this
        // returns null.
        return layoutContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pickup_attach_stamp);

        ButterKnife.bind(this);

        // Starts without a surface, so the first resume registers the surface callback instead of
        // opening the camera.
        hasSurface = false;

        // The order extra is required, because getTrackingId and getStampId are called on it
        // unconditionally just below.
        order = getIntent().getParcelableExtra("order");

        // Obtain the already scanned stamp ids to check for duplicate stamp
        scannedStampIds = getIntent().getStringArrayListExtra("scannedStampIds");

        mTextOriginalId.setText(order.getTrackingId());
        // Shows the order's existing stamp id, or "-" when it is null or empty.
        mTextStampId.setText((order.getStampId() != null && !order.getStampId().isEmpty()) ? order.getStampId() : "-");

        mEditTextScanInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is handled only on key release. The Tab check ignores the action, so it
                // fires on every Tab event.
                if ((event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) || (keyCode == KeyEvent.KEYCODE_TAB)) {

                    // Trimmed and upper-cased before the duplicate check, so " ab12 " becomes
                    // "AB12" and is compared with that exact string against scannedStampIds.
                    String input = mEditTextScanInput.getText().toString().trim().toUpperCase();

                    handleInputScan(input);

                    // Clearing the field lets the next scan start empty. Returning true consumes
                    // the key, so Enter or Tab neither inserts text nor moves focus.
                    mEditTextScanInput.getText().clear();

                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCameraScanning();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCameraScanning();
    }

    /**
     * Empty input changes nothing. An id already in scannedStampIds shows the duplicate error,
     * hides the stamp row and dims and disables the attach button. Any other id is shown on a
     * green row, stored on the order and re-enables the button.
     */
    private void handleInputScan(String input) {
        if (!input.isEmpty()) {

            boolean isDuplicate = scannedStampIds.contains(input);

            if (isDuplicate) {
                mTextDuplicateStamp.setVisibility(View.VISIBLE);
                mLayoutStampId.setVisibility(View.GONE);
                mTextHeader.setText(resStringAttachStamp);

                // Clears the id from any earlier good scan, so the order no longer carries it
                // after a duplicate.
                order.setStampId("");

                mButtonAttachStamp.setAlpha(0.15f);
                mButtonAttachStamp.setEnabled(false);

            } else {
                mTextDuplicateStamp.setVisibility(View.GONE);
                mLayoutStampId.setVisibility(View.VISIBLE);
                mLayoutStampId.setBackgroundColor(resColorScannedGreen);
                mTextHeader.setText(resStringStampIdScanned);
                mTextStampId.setText(input);

                order.setStampId(input);

                mButtonAttachStamp.setAlpha(1);
                mButtonAttachStamp.setEnabled(true);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // The guard stops a repeated callback from opening the camera twice.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
    }

    /**
     * Returns null between onPause and a successful initCamera.
     */
    public Handler getHandler() {
        return handler;
    }

    private void resumeCameraScanning() {
        // A new CameraManager is built on every resume; the previous one was closed in onPause.
        cameraManager = new CameraManager(this);

        mFrameView.setCameraManager(cameraManager);
        mFrameView.setVisibility(View.VISIBLE);
        mAutoFocusHandler = new Handler();

        // initCamera only builds a BarcodeScannerHandler while this is null, so nulling it gives
        // the new manager a fresh handler.
        handler = null;

        surfaceHolder = mSurfaceView.getHolder();

        // When the surface outlived the pause, surfaceCreated will not fire again, so the camera
        // must be opened here; otherwise this activity waits for the callback.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap focuses at once when the surface exists. Otherwise delayAutoFocus retries
                // once, one second later.
                if (hasSurface) {
                    cameraManager.focusOnTouch();

                } else {
                    delayAutoFocus();
                }
            }
        });
    }

    private void pauseCameraScanning() {
        // Stops and drops the handler before the camera is closed below; the null also makes
        // handleDecode's delayed restart skip.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        // The callback is removed only when no surface exists, which matches resume adding it only
        // in that case.
        if (!hasSurface) {
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        cameraManager.closeDriver();
    }

    public void handleDecode(Bitmap barcode) {

        // A null bitmap means no frame to decode, but the delayed restart below is still
        // scheduled.
        boolean fromLiveScan = barcode != null;

        // Decodes only in phone camera mode. An empty result shows the failed-to-decode toast, and
        // any other result goes through the same duplicate check as typed input.
        if (fromLiveScan && isPhoneCameraScan) {

            String resultStr = ScannerUtil.decodeBitmapToString(barcode);

            if (resultStr.isEmpty()) {
                Toast.makeText(this, resStringFailedToDecode, Toast.LENGTH_SHORT).show();
            } else {
                handleInputScan(resultStr);
            }
        }

        Handler handlerDelay = new Handler();
        // Restarts preview and decoding after 1000 ms. The handler is read when the runnable runs,
        // so a pause in between, which nulls it, cancels the restart.
        handlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        }, 1000);
    }

    /**
     * Checks hasSurface again when the runnable runs, so no focus is attempted if the surface is
     * still missing after the second.
     */
    private void delayAutoFocus() {
        mAutoFocusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasSurface)
                    cameraManager.focusOnTouch();
            }
        }, 1000);
    }

    /**
     * Does nothing if the camera is already open. Open failures are logged and shown, and leave
     * the handler null, so no decoding runs until the next resume.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        // Both callers pass the holder taken from mSurfaceView or from the surface callback, so
        // null here means that holder is missing.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder Provided.");
        }

        if (!cameraManager.isOpen()) {
            try {
                cameraManager.openDriver(surfaceHolder);

                // A handler that already exists is kept, so a second open never creates another
                // handler.
                if (handler == null) {
                    handler = new BarcodeScannerHandler(this, cameraManager);
                }

            } catch (IOException e) {
                Log.i(LOG_TAG, "initCamera " + e);
                Toast.makeText(this, R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
            } catch (RuntimeException re) {
                Log.i(LOG_TAG, "initCamera " + re);
                Toast.makeText(this, R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Public, like handleDecode and getHandler, so code holding the activity can redraw the focus
     * frame overlay without reaching mFrameView.
     */
    public void drawFocusFrame() {
        mFrameView.drawFocusFrame();
    }
}

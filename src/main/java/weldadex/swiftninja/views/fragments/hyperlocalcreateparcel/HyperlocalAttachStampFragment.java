/*
 * Lets the user attach a stamp id either by typing it into a text field or by decoding a barcode
 * with the phone camera; two toggle buttons switch between these modes. Both paths end in
 * handleInputScan, which asks the host's AttachStampListener whether the id is a duplicate, then
 * updates the header, the id panel and the stored id. Camera state is shared between the lifecycle
 * and surface callbacks. onResume builds a fresh CameraManager and opens it once a surface exists,
 * onPause stops the BarcodeScannerHandler and closes the driver, and hasSurface records whether
 * the preview surface is alive.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BarcodeScannerHandler;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;
import weldadex.swiftninja.barcodescanner.CameraManager;
import weldadex.swiftninja.utils.ScannerUtil;

public class HyperlocalAttachStampFragment extends Fragment implements SurfaceHolder.Callback {

    /**
     * Kept in a field so onDestroyView can remove the same listener instance it added.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;

    @Bind(R.id.edit_scan_barcode)
    EditText mEditTextScanInput;

    @Bind(R.id.text_stamp_id)
    TextView mTextStampId;

    @Bind(R.id.button_barcode_scanner)
    Button mButtonBarcodeScanner;

    @Bind(R.id.button_phone_camera)
    Button mButtonPhoneCamera;

    @Bind(R.id.camera_surface_view)
    SurfaceView mSurfaceView;

    @Bind(R.id.camera_focus_frame_view)
    CameraFocusFrameView mFrameView;

    @Bind(R.id.layout_scanner_toggle)
    LinearLayout mLayoutScannerToggle;

    @Bind(R.id.layout_camera_scanner)
    RelativeLayout mLayoutCameraScanner;

    @Bind(R.id.layout_stamp_id)
    LinearLayout mLayoutStampId;

    @Bind(R.id.text_header_attach_stamp)
    TextView mTextHeader;

    @Bind(R.id.text_duplicate_error)
    TextView mTextDuplicateStamp;

    @BindColor(R.color.scanned_green) int resColorScannedGreen;

    @BindString(R.string.text_view_attach_stamp_and_scan) String resStringAttachStamp;
    @BindString(R.string.text_view_stamp_id_added) String resStringStampIdAdded;
    @BindString(R.string.text_failed_to_decode) String resStringFailedToDecode;

    /**
     * Taken from the host context in onAttach. onCreateView and handleInputScan call it directly,
     * so the host must implement AttachStampListener.
     */
    private AttachStampListener mListener;
    private String LOG_TAG = "HyperlocalAttachStamp";
    private CameraManager cameraManager;
    private BarcodeScannerHandler handler;
    private SurfaceHolder surfaceHolder;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether resume opens the camera
     * at once or waits for the callback, and whether a tap focuses now or after a delay.
     */
    private boolean hasSurface;
    /**
     * False means text-field mode. handleDecode decodes camera bitmaps only while this is true.
     */
    private boolean isPhoneCameraScan = false;
    private Handler mAutoFocusHandler;

    public HyperlocalAttachStampFragment() {
        // Required empty public constructor
    }

    /**
     * setStampId receives either the accepted id or an empty string after a duplicate. getStampId
     * is read when the view is created to restore the shown id.
     */
    public interface AttachStampListener {
        boolean isDuplicateScan(String stampId);
        void setStampId(String stampId);
        String getStampId();
    }

    @OnClick(R.id.button_barcode_scanner)
    void onClickBarcodeScanner() {
        // The guard makes a tap on the already selected mode do nothing. This mirrors
        // onClickPhoneCamera, which swaps the same styles and visibilities the other way.
        if (isPhoneCameraScan) {
            isPhoneCameraScan = false;
            mButtonBarcodeScanner.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_selected_black));
            mButtonPhoneCamera.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_unselected_transparent));
            mButtonBarcodeScanner.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            mButtonPhoneCamera.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary_dark));
            mLayoutCameraScanner.setVisibility(View.GONE);
            mEditTextScanInput.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.button_phone_camera)
    void onClickPhoneCamera() {
        if (!isPhoneCameraScan) {
            isPhoneCameraScan = true;
            mButtonPhoneCamera.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_selected_black));
            mButtonBarcodeScanner.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_unselected_transparent));
            mButtonBarcodeScanner.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary_dark));
            mButtonPhoneCamera.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            mLayoutCameraScanner.setVisibility(View.VISIBLE);
            mEditTextScanInput.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host is cast to the listener interface; only a host that implements it supplies
            // one here.
            mListener = (AttachStampListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_hyperlocal_attach_stamp, container, false);
        ButterKnife.bind(this, view);
        // A new view hierarchy has a new SurfaceView whose surface has not been created yet.
        hasSurface = false;
        // A dash is shown when no id is stored; a non-empty stored id is shown on the scanned
        // green background.
        String stampId = "-";
        if (mListener.getStampId() != null && !mListener.getStampId().isEmpty()) {
            stampId = mListener.getStampId();
            mLayoutStampId.setBackgroundColor(resColorScannedGreen);
        }
        mTextStampId.setText(stampId);
        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();

                view.getWindowVisibleDisplayFrame(r);
                // The view fields are null after unbind, so a late layout pass must skip them.
                if (mLayoutScannerToggle != null) {
                    // Hide the scanner toggle while the soft keyboard takes up the screen
                    int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
                    // The difference is the screen height hidden below the visible frame. For
                    // example, a root 1920 tall with a visible frame of 1000 gives 920, which is
                    // over 500, so the toggle is hidden. A visible frame of 1800 gives 120, so it
                    // is shown.
                    if (heightDiff > 500) {
                        mLayoutScannerToggle.setVisibility(View.GONE);
                    } else {
                        mLayoutScannerToggle.setVisibility(View.VISIBLE);
                    }
                }
            }
        };
        view.getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);
        mEditTextScanInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean onKey = false;
                // Enter acts only on key-up, while Tab acts on every action. A Tab press therefore
                // runs this twice, but the second pass finds the field already cleared and
                // handleInputScan skips the empty input. Input is trimmed and upper-cased, so "
                // ab12 " becomes "AB12".
                if ((event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == KeyEvent.KEYCODE_TAB) {
                    String input = mEditTextScanInput.getText().toString().trim().toUpperCase();
                    handleInputScan(input);
                    mEditTextScanInput.getText().clear();
                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the Enter or Tab key so the field does not also
                    // handle it.
                    onKey = true;
                }
                return onKey;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCameraScanning();
    }

    /**
     * Empty input changes nothing. A duplicate shows the error, hides the id panel, restores the
     * prompt header and clears the stored id. A new id is shown on green and handed to the
     * listener.
     */
    private void handleInputScan(String input) {
        if (!input.isEmpty()) {
            boolean isDuplicate = mListener.isDuplicateScan(input);
            if (isDuplicate) {
                mTextDuplicateStamp.setVisibility(View.VISIBLE);
                mLayoutStampId.setVisibility(View.GONE);
                mTextHeader.setText(resStringAttachStamp);
                mListener.setStampId("");
            } else {
                mTextDuplicateStamp.setVisibility(View.GONE);
                mLayoutStampId.setVisibility(View.VISIBLE);
                mLayoutStampId.setBackgroundColor(resColorScannedGreen);
                mTextHeader.setText(resStringStampIdAdded);
                mTextStampId.setText(input);
                mListener.setStampId(input);
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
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
        Log.i(LOG_TAG, "surfaceDestroyed! Stop preview now");
        // The preview is stopped as the surface goes away; the driver itself is closed later in
        // onPause.
        cameraManager.stopPreview();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCameraScanning();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        View view = getView();
        // Removing the listener stops layout passes on the departing view from reaching this
        // fragment.
        if (view != null && mGlobalLayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mGlobalLayoutListener = null;
        // After unbind the view fields are null, which is why onGlobalLayout checks
        // mLayoutScannerToggle first.
        ButterKnife.unbind(this);
    }

    /**
     * Returns null while paused, or until initCamera has opened the driver.
     */
    public Handler getHandler() {
        return handler;
    }

    private void resumeCameraScanning() {
        // A new CameraManager is created on every resume because onPause closes the previous
        // driver; the frame view is given it to draw against.
        cameraManager = new CameraManager(getActivity());
        mFrameView.setCameraManager(cameraManager);
        mFrameView.setVisibility(View.VISIBLE);
        mAutoFocusHandler = new Handler();
        // Cleared here; initCamera creates the handler only after the driver opens.
        handler = null;
        surfaceHolder = mSurfaceView.getHolder();
        // If the surface survived the pause, the camera opens at once. Otherwise surfaceCreated
        // opens it when the surface arrives.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a surface, one retry is scheduled 1000 ms later.
                if (hasSurface) {
                    cameraManager.focusOnTouch();
                } else {
                    delayAutoFocus();
                }
            }
        });
    }

    private void pauseCameraScanning() {
        if (handler != null) {
            // The decoding handler is stopped before the driver is closed below.
            handler.quitSynchronously();
            handler = null;
        }
        // The callback stays registered while a surface exists, so surfaceDestroyed can still
        // clear hasSurface.
        if (!hasSurface) {
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        cameraManager.closeDriver();
    }

    public void handleDecode(Bitmap barcode) {
        // Only a non-null bitmap in camera mode is decoded. An empty decode result means failure
        // and shows a toast.
        final boolean fromLiveScan = (barcode != null);
        // handle decode success for bitmap input barcode
        if (fromLiveScan && isPhoneCameraScan) {
            String resultStr = ScannerUtil.decodeBitmapToString(barcode);
            if (resultStr.isEmpty()) {
                Toast.makeText(getActivity(), resStringFailedToDecode, Toast.LENGTH_SHORT).show();
            } else {
                handleInputScan(resultStr);
            }
        }
        // Restart scanning after 1 second delay
        Handler handlerDelay = new Handler();
        // Scanning restarts 1000 ms later whatever the result. The null check covers a pause that
        // cleared handler during the delay.
        handlerDelay.postDelayed(new Runnable() {
            public void run() {
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        }, 1000);
    }

    private void delayAutoFocus() {
        mAutoFocusHandler.postDelayed(new Runnable() {
            public void run() {
                // If the surface is still missing after the delay, the tap is dropped.
                if (hasSurface) {
                    cameraManager.focusOnTouch();
                }
            }
        }, 1000);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder Provided.");
        }
        // The isOpen check keeps resume and surfaceCreated from opening the driver twice.
        if (!cameraManager.isOpen()) {
            try {
                cameraManager.openDriver(surfaceHolder);
                if (handler == null) {
                    // The handler is created only after openDriver succeeds; on either exception
                    // it stays null and the user sees a toast.
                    handler = new BarcodeScannerHandler(this, cameraManager);
                }
            } catch (IOException ioe) {
                Log.i(LOG_TAG, "initCamera " + ioe);
                Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
            } catch (RuntimeException re) {
                Log.i(LOG_TAG, "initCamera " + re);
                Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Public hook that redraws the focus frame on the camera overlay.
     */
    public void drawFocusFrame() {
        mFrameView.drawFocusFrame();
    }
}

/*
 * Lets the user attach a stamp id to the current order, either typed or scanned into a text field,
 * or decoded from a barcode in the phone camera preview. Two toggle buttons switch between these
 * modes by swapping which input is visible. Both paths ask the host whether the value is a
 * duplicate, then show either the duplicate error or the new id, which is handed to the host.
 * onResume builds a fresh CameraManager and opens the camera once the preview surface exists, and
 * onPause stops decoding and closes the driver. handleDecode schedules a restart of preview and
 * decoding one second after each result.
 */
package weldadex.swiftninja.views.fragments.odpprocessparcel;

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
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BarcodeScannerHandler;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;
import weldadex.swiftninja.barcodescanner.CameraManager;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ScannerUtil;

/**
 * Implements SurfaceHolder.Callback so that the camera opens only once the preview surface exists.
 */
public class OdpAttachStampFragment extends Fragment implements SurfaceHolder.Callback {

    private String LOG_TAG = OdpAttachStampFragment.class.getSimpleName();
    /**
     * The host activity, cast in onAttach. Every scan check, accepted id and the shown order go
     * through it.
     */
    private AttachStampListener mListener;
    /**
     * Kept so that onDestroyView can remove this same instance from the view tree observer.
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

    @Bind(R.id.text_label_attach_stamp)
    TextView mTextLabel;

    @Bind(R.id.text_duplicate_error)
    TextView mTextDuplicateStamp;

    /**
     * Starts in text-field mode. Each click handler acts only when the mode actually changes, so
     * tapping the already selected button does nothing.
     */
    private boolean isPhoneCameraScan = false;

    @OnClick(R.id.button_barcode_scanner)
    void onClickBarcodeScanner() {
        if (isPhoneCameraScan) {
            this.isPhoneCameraScan = false;
            mButtonBarcodeScanner.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_selected_black));
            mButtonPhoneCamera.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_unselected_transparent));

            mButtonBarcodeScanner.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary));
            mButtonPhoneCamera.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary_dark));

            // The camera keeps running while hidden, but handleDecode ignores results unless
            // isPhoneCameraScan is true. The label is then re-anchored above the visible input.
            mLayoutCameraScanner.setVisibility(View.GONE);
            mEditTextScanInput.setVisibility(View.VISIBLE);
            ((RelativeLayout.LayoutParams) mTextLabel.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.edit_scan_barcode);
        }
    }

    @OnClick(R.id.button_phone_camera)
    void onClickPhoneCamera() {
        if (!isPhoneCameraScan) {
            this.isPhoneCameraScan = true;

            mButtonPhoneCamera.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_selected_black));
            mButtonBarcodeScanner.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.button_unselected_transparent));

            mButtonBarcodeScanner.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary_dark));
            mButtonPhoneCamera.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_color_primary));

            // Only the visibility of the camera area changes here; the camera itself was opened in
            // onResume.
            mLayoutCameraScanner.setVisibility(View.VISIBLE);
            mEditTextScanInput.setVisibility(View.GONE);
            ((RelativeLayout.LayoutParams) mTextLabel.getLayoutParams()).addRule(RelativeLayout.ABOVE, R.id.layout_camera_scanner);
        }
    }

    /**
     * Set between surfaceCreated and surfaceDestroyed. It decides whether resume opens the camera
     * at once or waits for the callback, and whether focus requests reach the camera.
     */
    private boolean hasSurface;

    private CameraManager cameraManager;
    /**
     * Exists only while the camera is open: it is null before initCamera succeeds and after pause.
     * The delayed restart in handleDecode checks for this.
     */
    private BarcodeScannerHandler handler;
    /**
     * Recreated on each resume; it posts the delayed focus retry for taps that arrive before the
     * surface exists.
     */
    private Handler mAutoFocusHandler;
    private SurfaceHolder surfaceHolder;

    @BindString(R.string.text_failed_to_decode)
    String resStringFailedToDecode;

    /**
     * Implemented by the host activity. It supplies the order, checks a value against earlier
     * scans and receives the accepted stamp id.
     */
    public interface AttachStampListener {
        Order getOrder();
        boolean isDuplicateScan(String scanned);
        void setStampId(String stampId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (AttachStampListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_odp_attach_stamp, container, false);
        ButterKnife.bind(this, view);

        // Reset for each new view; surfaceCreated on the new SurfaceView sets it again.
        hasSurface = false;
        String stampId = mListener.getOrder().getStampId();
        // A missing or empty stamp id is shown as "-".
        if (stampId == null || stampId.isEmpty()) {
            stampId = "-";
        }
        mTextStampId.setText(stampId);

        mGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // r receives the part of the window that is not covered by system windows such as
                // the soft keyboard.
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                // The field is null after ButterKnife.unbind in onDestroyView, so a late layout
                // pass must skip it.
                if (mLayoutScannerToggle != null) {
                    // A large difference means the soft keyboard is shown, so hide the toggle
                    int heightDiff = view.getRootView().getHeight() - (r.bottom - r.top);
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
                boolean handled = false;
                // ENTER counts only on key release, so one press submits once. TAB matches both
                // down and up, so the second call finds the field already cleared and only clears
                // it again.
                if ((event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) || keyCode == KeyEvent.KEYCODE_TAB) {
                    handleInputScan();

                    InputMethodManager inputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard after a submit, which lets the layout listener bring the
                    // toggle back.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Returning true consumes the key, so ENTER or TAB skips the EditText's own
                    // handling.
                    handled = true;
                }
                return handled;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeCameraScanning();
    }

    private void handleInputScan() {
        // Trimmed and uppercased, so " ab12 " is checked and stored as "AB12".
        String input = mEditTextScanInput.getText().toString().trim().toUpperCase();
        // An empty entry changes nothing on screen, but the field is still cleared below.
        if (!input.isEmpty()) {
            boolean isDuplicate = mListener.isDuplicateScan(input);
            if (isDuplicate) {
                mTextDuplicateStamp.setVisibility(View.VISIBLE);
                mLayoutStampId.setVisibility(View.GONE);
            } else {
                mTextDuplicateStamp.setVisibility(View.GONE);
                mLayoutStampId.setVisibility(View.VISIBLE);
                mTextStampId.setText(input);
                mListener.setStampId(input);
            }
        }

        // Cleared after every submit, duplicate or not, so the next scan starts from an empty
        // field.
        mEditTextScanInput.getText().clear();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first callback for a surface opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared first, so that taps and a pending delayed focus stop calling into the camera.
        hasSurface = false;
        Log.i(LOG_TAG, "surfaceDestroyed! Stop preview now");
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
        if (view != null && mGlobalLayoutListener != null) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);
        }
        mGlobalLayoutListener = null;
        ButterKnife.unbind(this);
    }

    /**
     * Returns null whenever the camera is not open, so callers must check.
     */
    public Handler getHandler() {
        return handler;
    }

    private void resumeCameraScanning() {
        // A new manager on each resume, because pause closes the previous driver.
        cameraManager = new CameraManager(getActivity());
        mFrameView.setCameraManager(cameraManager);
        mFrameView.setVisibility(View.VISIBLE);
        mAutoFocusHandler = new Handler();

        // Cleared so that initCamera builds a handler bound to the new manager.
        handler = null;
        surfaceHolder = mSurfaceView.getHolder();

        // A surface that survived the pause is usable now; otherwise surfaceCreated opens the
        // camera later.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }

        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before the surface exists retries focus once, one second later.
                if (hasSurface) {
                    cameraManager.focusOnTouch();
                } else {
                    delayAutoFocus();
                }
            }
        });
    }

    private void pauseCameraScanning() {
        // Decoding is stopped first, before the driver is closed below.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        // Without a surface the callback is still waiting, and removing it keeps a later
        // surfaceCreated from opening the camera while paused. With a surface it stays registered
        // so that surfaceDestroyed still arrives.
        if (!hasSurface) {
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        cameraManager.closeDriver();
    }

    public void handleDecode(Bitmap barcode) {
        // A null bitmap, or text-field mode, skips showing anything; only the restart below is
        // scheduled.
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan && isPhoneCameraScan) {
            String resultStr = ScannerUtil.decodeBitmapToString(barcode);
            // An empty result means no barcode was read: a toast is shown and scanning continues.
            if (resultStr.isEmpty()) {
                Toast.makeText(getActivity(), resStringFailedToDecode, Toast.LENGTH_SHORT).show();
            } else {
                boolean isDuplicate = mListener.isDuplicateScan(resultStr);
                if (isDuplicate) {
                    mTextDuplicateStamp.setVisibility(View.VISIBLE);
                    mLayoutStampId.setVisibility(View.GONE);
                } else {
                    mTextDuplicateStamp.setVisibility(View.GONE);
                    mLayoutStampId.setVisibility(View.VISIBLE);
                    mTextStampId.setText(resultStr);
                    mListener.setStampId(resultStr);
                }
            }
        }
        // Preview and decoding restart one second later whatever the outcome. This is skipped if
        // pause has cleared the handler in the meantime.
        Handler handlerDelay = new Handler();
        handlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        }, 1000L);
    }

    private void delayAutoFocus() {
        mAutoFocusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasSurface) {
                    cameraManager.focusOnTouch();
                }
            }
        }, 1000L);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // The camera driver needs a holder, so a missing one fails at once.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder Provided.");
        }
        // An already open camera already has its driver and handler, so a repeated call does
        // nothing.
        if (!cameraManager.isOpen()) {
            try {
                cameraManager.openDriver(surfaceHolder);
                // The handler is created only after the driver opens. If opening fails, handler
                // stays null and no decoding runs.
                if (handler == null) {
                    handler = new BarcodeScannerHandler(this, cameraManager);
                }
            } catch (IOException e) {
                // Both kinds of failure are logged and shown as the same toast. The fragment then
                // has no camera until the next resume.
                Log.i(LOG_TAG, "initCamera " + e);
                Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
            } catch (RuntimeException re) {
                Log.i(LOG_TAG, "initCamera " + re);
                Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Forwards to the focus frame view, which is only set while the view is bound.
     */
    public void drawFocusFrame() {
        mFrameView.drawFocusFrame();
    }

}

/*
 * Runs a live camera preview on a SurfaceView and hands each captured frame to the host activity
 * for decoding and validation. onResume builds a fresh CameraManager and opens the camera either
 * at once, when the surface already exists, or later in surfaceCreated. onPause stops the
 * BarcodeScannerHandler, removes the surface callback if no surface was made, and closes the
 * driver. The hasSurface flag decides whether the camera can be used. The lifecycle methods, the
 * surface callbacks and the tap listener all read or set it. Each handleDecode call can flash the
 * greeting layout green on a valid scan, and it then asks the handler to restart preview and
 * decoding after one second.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.io.IOException;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BarcodeScannerHandler;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;
import weldadex.swiftninja.barcodescanner.CameraManager;

/** Main fragment in Sliding Tab._.
 * Scans the barcode continuously.
 */
public class CameraTab extends Fragment implements SurfaceHolder.Callback {
    private final String LOG_TAG = "CAMERA_TAB_FRAGMENT";
    @BindString(R.string.text_failed_to_decode) String resStringFailedToDecode;
    @Bind(R.id.layout_camera_preview) RelativeLayout mLayoutPreview;
    @Bind(R.id.camera_surface_view) SurfaceView surfaceView;
    @Bind(R.id.text_view_camera_greeting) TextView mScannerGreetingText;
    @Bind(R.id.layout_greeting) LinearLayout mLayoutGreeting;
    @Bind(R.id.layout_start_route) LinearLayout mLayoutStartRoute;
    @Bind(R.id.camera_focus_frame_view) CameraFocusFrameView focusFrameView;
    /**
     * Created anew on every resume; used only to post the one-second focus retry from
     * delayAutoFocus.
     */
    private Handler mAutoFocusHandler;
    /**
     * Kept so that a new flash can cancel one that is still running.
     */
    private ValueAnimator mFlashAnimation;
    /**
     * Holds the background color from before the first of several overlapping flashes, so that
     * each flash fades back to it rather than to a half-faded tint.
     */
    private int mFlashColorOriginal;

    /**
     * Replaced on every resume. pauseCameraScanning uses it without a check, so onPause relies on
     * onResume having run first.
     */
    private CameraManager cameraManager;
    /**
     * Stays null until initCamera opens the camera. While it is null, no decode restart happens
     * and getHandler returns null.
     */
    private BarcodeScannerHandler handler;
    /**
     * True only between surfaceCreated and surfaceDestroyed. It is reset in onCreateView because a
     * new view brings a SurfaceView whose surface does not exist yet.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;

    ParentActivityListener mListener;
    /**
     * Contract the host activity must meet. handleDecode calls isEmpty on the result of
     * decodeBitmapScan and treats an empty string as a failed decode, so that result must not be
     * null.
     */
    public interface ParentActivityListener{
        boolean getAllowScanning();
        void setAllowScanning(boolean allow);
        String decodeBitmapScan(Bitmap bitmap);
        boolean validateScan(String barcodeResult);
    }

    /**
     * Fails fast with a ClassCastException naming the context if the host does not implement
     * ParentActivityListener.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try{
            mListener = (ParentActivityListener) context;
        } catch (ClassCastException e){
            throw new ClassCastException(context + " must implement ParentActivityListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView");
        View v = inflater.inflate(R.layout.tab_layout_scan_camera, container, false);
        ButterKnife.bind(this, v);
        hasSurface = false;

        return v;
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
    @Override
    public void onDestroyView() {
        Log.i(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    /**
     * mListener stays null until onAttach, so a visibility hint that arrives earlier changes
     * nothing. Whether scanning is allowed is then left to the host's own default.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) { // Fragment is visible now! Start scanning
            Log.i(LOG_TAG, "Fragment is visible now");
            if (mListener!=null)
                mListener.setAllowScanning(true);

        } else { // Fragment is not visible now! Stop scanning
            Log.i(LOG_TAG, "Fragment is not visible now");
            if (mListener!=null)
                mListener.setAllowScanning(false);
        }
    }
    public Handler getHandler() {
        return handler;
    }
    /**
     * handler is cleared here so that initCamera builds a new one bound to the CameraManager just
     * created, instead of one tied to the closed camera.
     */
    private void resumeCameraScanning() {
        cameraManager = new CameraManager(getActivity());
        focusFrameView.setCameraManager(cameraManager);
        focusFrameView.setVisibility(View.VISIBLE);
        mAutoFocusHandler = new Handler();
        handler = null;
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        // Configure autofoccus on touch
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a surface, a tap focuses at once. Without one, focus is retried a single
                // time after 1000 ms, and only if the surface exists by then.
                if (hasSurface)
                    cameraManager.focusOnTouch();
                else
                    delayAutoFocus();
            }
        });
    }

    /**
     * The handler is stopped and set to null before the driver closes. A restart posted earlier by
     * handleDecode then finds null and does nothing.
     */
    private void pauseCameraScanning() {
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // When no surface was ever created, the callback added in resumeCameraScanning is still
        // registered. Removing it keeps surfaceCreated from opening the camera while the fragment
        // is paused.
        if (!hasSurface)
        {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        cameraManager.closeDriver();
    }

    /**
     * A null bitmap skips decoding but still schedules the restart. With a valid scan the sequence
     * is: decode, validate, flash green for 1200 ms, and restart the preview 1000 ms after the
     * call.
     */
    public void handleDecode(Bitmap barcode) {
        boolean fromLiveScan = barcode != null;
        if (fromLiveScan && mListener.getAllowScanning()) {
            String resultStr = mListener.decodeBitmapScan(barcode);

            if (resultStr.isEmpty())
                Toast.makeText(getActivity(), resStringFailedToDecode, Toast.LENGTH_SHORT).show();
            else {
                boolean success = mListener.validateScan(resultStr);
                if (success){
                    int colorGreen = ContextCompat.getColor(getActivity(), R.color.scan_success_green);
                    flashBackgroundColor(colorGreen);
                }
            }
        }
        // Go back and decode again
        Handler handlerDelay = new Handler();
        // handler is read when the runnable runs, not when it is posted, so a pause during the
        // delay stops the restart.
        handlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (handler != null)
                    handler.restartPreviewAndDecode();
            }
        }, 1000);
    }

    /**
     * Animates the greeting background from newColor back to its original color over 1200 ms. The
     * cast requires that background to be a ColorDrawable. Example: on a white background, a
     * second success 600 ms into a green flash reads a half-green color. Because the first flash
     * is still running, it is cancelled and the saved white is used as the end color instead.
     */
    private void flashBackgroundColor(int newColor){
        ColorDrawable viewColor = (ColorDrawable) mLayoutGreeting.getBackground();
        int colorOriginal = viewColor.getColor();
        if (mFlashAnimation != null && mFlashAnimation.isRunning()) {
            mFlashAnimation.cancel();
            colorOriginal = mFlashColorOriginal;
        }
        mFlashColorOriginal = colorOriginal;

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), newColor, colorOriginal);
        colorAnimation.setDuration(1200);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
               // The view may be unbound while the animation still runs, so each frame checks for
               // null.
               if (mLayoutGreeting != null)
                mLayoutGreeting.setBackgroundColor((int) animator.getAnimatedValue());
            }

        });
        mFlashAnimation = colorAnimation;
        colorAnimation.start();
    }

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
     * Throws if no holder is given. It returns early when the camera is already open, so a repeat
     * call leaves the open camera and its handler as they are.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder Provided.");
        }
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // A handler is created only after openDriver succeeds. A failure leaves it null.
            if (handler == null)
                handler = new BarcodeScannerHandler(this, cameraManager);
        } catch (IOException ioe) {
            // A failed open is logged and shown. The handler then stays null, so no decoding or
            // restart happens.
            Log.i(LOG_TAG, "initCamera " + ioe);
            Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
        } catch (RuntimeException re) {
            Log.i(LOG_TAG, "initCamera " + re);
            Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
        }
    }

    public void drawFocusFrame() {
        focusFrameView.drawFocusFrame();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Guards against a repeated callback opening the camera twice.
        if (!hasSurface) {
            Log.i(LOG_TAG, "surfaceCreated");
            hasSurface = true;
            initCamera(surfaceHolder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag makes later taps use the delayed focus. If the surface is gone at the
        // next pause, that pause also removes the callback.
        hasSurface = false;
        Log.i(LOG_TAG, "surfaceDestroyed! Stop preview now");
        cameraManager.stopPreview();
    }
}

/*
 * Shows a live camera preview that decodes barcode stamps for AttachStampsActivity. onResume
 * builds a new CameraManager and opens the camera at once if the surface already exists, or else
 * waits for surfaceCreated; onPause stops the decode handler and closes the driver. The hasSurface
 * flag is shared by the surface callbacks, resume/pause and tap-to-focus. Decoded bitmaps reach
 * handleDecode, which forwards results to the activity only while the activity's scanning flag is
 * set. setUserVisibleHint toggles that flag, and handleDecode restarts decoding two seconds later.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import java.io.IOException;

import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BarcodeScannerHandler;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;
import weldadex.swiftninja.barcodescanner.CameraManager;
import weldadex.swiftninja.views.activities.AttachStampsActivity;

public class AttachStampCameraTab extends Fragment implements SurfaceHolder.Callback {
    //UI
    @Bind(R.id.camera_surface_view)
    SurfaceView surfaceView;
    @Bind(R.id.layout_camera_preview)
    RelativeLayout mLayoutPreview;
    @Bind(R.id.camera_focus_frame_view)
    CameraFocusFrameView focusFrameView;

    //Values
    @BindString(R.string.text_failed_to_decode)
    String resStringFailedToDecode;

    //Misc
    private final String LOG_TAG = "STAMP_CAMERA_TAB";
    private BarcodeScannerHandler handler;
    private AttachStampsActivity parentActivity;
    private CameraManager cameraManager;
    private SurfaceHolder surfaceHolder;
    private Handler mAutoFocusHandler;
    /**
     * True between surfaceCreated and surfaceDestroyed. Resume, pause and tap handling all branch
     * on it.
     */
    boolean hasSurface;

    public AttachStampCameraTab(){

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreated");
        // Requires the host to be AttachStampsActivity; any other host throws ClassCastException
        // here.
        parentActivity = (AttachStampsActivity) getActivity();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView called");
        View view = inflater.inflate(R.layout.tab_layout_attach_stamp_camera, container, false);
        ButterKnife.bind(this, view);
        // A freshly inflated view has no surface yet, so the camera must wait for surfaceCreated.
        hasSurface = false;
        return view;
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
        Log.d(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // make sure that we are currently visible
        if (visible) {
            Log.i(LOG_TAG, "Fragment is visible now");
            // setUserVisibleHint can arrive before onCreate has set parentActivity; in that case
            // the scanning flag is left unchanged.
            if(parentActivity != null){
                parentActivity.setAllowScanning(true);
            }
        } else {
            Log.i(LOG_TAG, "Fragment is not visible now");
            if(parentActivity != null) {
                parentActivity.setAllowScanning(false);
            }
        }
    }

    /**
     * Returns null until initCamera succeeds after a resume, and again after pause.
     */
    public Handler getHandler() {
        return handler;
    }

    /*******************Helpers******************/
    private void resumeCameraScanning(){
        // Each resume gets its own CameraManager, and the focus frame is rewired to it.
        // pauseCameraScanning closes it.
        cameraManager = new CameraManager(getActivity());
        focusFrameView.setCameraManager(cameraManager);
        focusFrameView.setVisibility(View.VISIBLE);
        mAutoFocusHandler = new Handler();

        // The handler is cleared so initCamera builds a new BarcodeScannerHandler tied to the new
        // CameraManager.
        handler = null;

        //camera preview
        surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        // Tapping focuses right away when the surface exists; otherwise it schedules one retry.
        surfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hasSurface) {
                    cameraManager.focusOnTouch();
                } else {
                    // no surface yet, try focusing again after 1 second
                    delayAutoFocus();
                }
            }
        });
    }

    private void pauseCameraScanning(){
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        // If the surface was never created, the pending callback is removed so a late
        // surfaceCreated cannot open the camera while paused. If the surface exists, the callback
        // stays so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        // Runs on every pause, even if the camera failed to open.
        cameraManager.closeDriver();

    }

    public void handleDecode(final Bitmap barcode) {
        // A null bitmap skips decoding but still schedules the preview restart below.
        boolean fromLiveScan = barcode != null;

        if (fromLiveScan) {
            if(parentActivity.getAllowScanning()){
                String resultStr = parentActivity.decodeBitmapScan(barcode);
                // An empty decode result shows the failure toast; any other text goes to the
                // activity's scan handler.
                if(resultStr.isEmpty())
                    Toast.makeText(getActivity(), resStringFailedToDecode, Toast.LENGTH_SHORT).show();
                else
                    parentActivity.handleInputScan(resultStr);
            }
        }
        //Delay the handlercall for 2seconds to allow Camera to detect another barcode
        Handler handlerDelay = new Handler();
        // After 2000 ms decoding restarts only if the handler still exists. A pause within those
        // two seconds sets it to null, so no restart happens.
        handlerDelay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(handler != null)
                    handler.restartPreviewAndDecode();
            }
        }, 2000);
    }

    /**
     * A single retry one second later; if the surface is still missing, it gives up without
     * rescheduling.
     */
    private void delayAutoFocus() {
        mAutoFocusHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (hasSurface) {
                    cameraManager.focusOnTouch();
                }
            }
        }, 1000);
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // Throws IllegalStateException when no SurfaceHolder is given.
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder Provided.");
        }
        // An already open camera is left as is. The handler is created only after openDriver
        // succeeds, so on an IOException or RuntimeException it stays null and the user sees a
        // toast.
        if (!cameraManager.isOpen()) {
            try {
                cameraManager.openDriver(surfaceHolder);
                if (handler == null) {
                    handler = new BarcodeScannerHandler(this, cameraManager);
                }
            } catch (IOException ioe) {
                Log.i(LOG_TAG, "initCamera " + ioe);
                Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
                return;
            } catch (RuntimeException re) {
                Log.i(LOG_TAG, "initCamera " + re);
                Toast.makeText(getActivity(), R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
                return;
            }
        }
    }
    //draw the square red focus frame with lines
    public void drawFocusFrame(){
        focusFrameView.drawFocusFrame();
    }

    /**********************************************
     * implements SurfaceHolder.Callback
     *********************************************/
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against a repeated surfaceCreated opening the camera twice.
        if (!hasSurface) {
            Log.i(LOG_TAG, "surfaceCreated");
            hasSurface = true;
            initCamera(holder);
        }
    }
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        Log.i(LOG_TAG, "surfaceDestroyed! Stop preview now");
        // Only the preview stops here; the driver is closed later in pauseCameraScanning.
        cameraManager.stopPreview();
    }
}

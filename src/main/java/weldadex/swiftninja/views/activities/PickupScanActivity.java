package weldadex.swiftninja.views.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.StringRes;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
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
import java.util.Iterator;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.barcodescanner.BarcodeScannerHandler;
import weldadex.swiftninja.barcodescanner.BeepManager;
import weldadex.swiftninja.barcodescanner.CameraFocusFrameView;
import weldadex.swiftninja.barcodescanner.CameraManager;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.impl.PickupScanPresenterImpl;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.adapters.PickupScanParcelListAdapter;
import weldadex.swiftninja.views.interfaces.IPickupScanView;

/**
 * Scan screen for one pickup waypoint. Parcels come in either from a hardware scanner typing into
 * the text box or from the phone camera, and the presenter sorts them into to-scan and scanned
 * lists. The activity is the SurfaceHolder callback so the camera opens only once the preview
 * surface exists.
 */
public class PickupScanActivity extends BaseActivity implements SurfaceHolder.Callback, PickupScanParcelListAdapter.PickupScanParcelListListener, IPickupScanView {

    private String LOG_TAG = "PickupScanActivity";
    /**
     * Request code for PickupAttachStampActivity; onActivityResult acts only on results carrying
     * this code.
     */
    private static final int REQUEST_CODE_ATTACH_STAMP = 2;

    @Bind(R.id.app_bar_extending_activity)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title_extending_activity)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_button_proceed_extending_activity)
    Button mToolbarButtonProceed;

    @Bind(R.id.edit_scan_barcode)
    EditText mEditTextScanInput;
    @Bind(R.id.layout_camera_scanner)
    RelativeLayout mLayoutCameraScanner;
    @Bind(R.id.button_barcode_scanner)
    Button mButtonBarcodeScanner;
    @Bind(R.id.button_phone_camera)
    Button mButtonPhoneCamera;
    @Bind(R.id.camera_surface_view)
    SurfaceView mSurfaceView;
    @Bind(R.id.camera_focus_frame_view)
    CameraFocusFrameView mFrameView;
    @Bind(R.id.text_scanned_count)
    TextView mTextScannedCount;
    @Bind(R.id.text_to_scan_count)
    TextView mTextToScanCount;
    @Bind(R.id.view_scanned_count_highlight)
    View mViewScannedCount;
    @Bind(R.id.view_un_scanned_count_highlight)
    View mViewToScanCount;

    @Bind(R.id.recycler_view_scanned_parcel_list)
    RecyclerView recyclerViewScannedList;
    @Bind(R.id.recycler_view_to_scan_parcel_list)
    RecyclerView recyclerViewToScanList;
    @Bind(R.id.text_view_list_unavailable)
    TextView textViewListUnavailable;
    @Bind(R.id.text_header_ready_scan)
    TextView textViewHeader;

    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    private BeepManager beepManager;
    private CameraManager cameraManager;
    private BarcodeScannerHandler handler;
    /**
     * True from surfaceCreated() until surfaceDestroyed(). It decides whether a resume can open
     * the camera at once or must wait for the callback, and whether a tap focuses now or after a
     * delay.
     */
    private boolean hasSurface;
    private Handler mAutoFocusHandler;
    private ProgressDialog progressDialog;
    private SurfaceHolder surfaceHolder;

    private int waypointId;
    private int routeId;
    /**
     * Both mode flags make repeated clicks on the same mode button or tab do nothing.
     * isPhoneCameraScan must also be true before handleDecode acts on a camera frame.
     */
    private boolean isPhoneCameraScan = false;
    private boolean isShowToScanJobs = false;

    // lists to store orders
    private List<Order> toScanOrders = new ArrayList<>();
    private List<Order> scannedOrders = new ArrayList<>();
    private List<Order> scannedOrdersWithOrder = new ArrayList<>();
    /**
     * Stamp ids already in use. This list is rebuilt in onStart, handed to
     * PickupAttachStampActivity and forwarded on proceed.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();

    private PickupScanPresenterImpl mPresenter;

    // resources
    @BindColor(R.color.border_mustard)
    int resColorMustard;
    @BindColor(R.color.text_color_primary_dark)
    int resColorBlack;
    @BindColor(R.color.text_color_primary)
    int resColorWhite;
    @BindDrawable(R.drawable.button_selected_mustard)
    Drawable resDrawableButtonSelectedMustard;
    @BindDrawable(R.drawable.button_unselected_transparent)
    Drawable resDrawableButtonUnSelectedTransparent;
    @BindString(R.string.text_activity_title_scan_parcels)
    String resStringTitleScanParcels;
    @BindString(R.string.button_end_scan_text)
    String resStringEndScan;
    @BindString(R.string.text_failed_to_decode)
    String resStringFailedToDecode;
    @BindString(R.string.count_scanned_parcel)
    String resStringCountScannedParcel;
    @BindString(R.string.count_to_scan_parcel)
    String resStringCountToScanParcel;

    /**
     * Toolbar click listener for button proceed
     */
    @OnClick(R.id.toolbar_button_proceed_extending_activity)
    void onClickProceed() {

        // Both branches publish the scanned and to-scan orders through NVDriverApplication rather
        // than the intent. Only stamp ids and scannedOrdersWithOrder travel as extras, copied into
        // an ArrayList because the Parcelable list extras take an ArrayList.
        List<Order> orderList = mPresenter.getScannedOrders();

        // getCallingActivity() is null when this screen was opened with startActivity, so it moves
        // on to PickupManagementActivity. Otherwise it hands the result back to the caller.
        if (getCallingActivity() == null) {
            Intent mIntent = new Intent(PickupScanActivity.this, PickupManagementActivity.class);
            // Starts from this screen's own extras so values such as waypointId and routeId carry
            // over to the next screen.
            Bundle bundle = getIntent().getExtras();
            bundle.putParcelableArrayList("scannedOrdersWithOrder", new ArrayList<>(scannedOrdersWithOrder));
            bundle.putStringArrayList("scannedStampIds", scannedStampIds);
            NVDriverApplication.setScannedOrdersData(orderList);
            NVDriverApplication.setToScanOrdersData(toScanOrders);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
            finish();
        } else {
            // pass on scanned orders, and attached stamp ids
            Intent returnIntent = new Intent();
            returnIntent.putStringArrayListExtra("scannedStampIds", scannedStampIds);
            returnIntent.putParcelableArrayListExtra("scannedOrdersWithOrder", new ArrayList<>(scannedOrdersWithOrder));

            NVDriverApplication.setToScanOrdersData(toScanOrders);
            NVDriverApplication.setScannedOrdersData(orderList);
            setResult(Activity.RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * This method is called on the click of the barcode scanner button
     * It switches to barcode scanning view
     */
    @OnClick(R.id.button_barcode_scanner)
    void onClickBarcodeScanner() {
        // Hides the camera layout and shows the text box that the hardware scanner types into. The
        // camera itself keeps running (see onResume), but its frames are ignored once
        // isPhoneCameraScan is false.
        if(isPhoneCameraScan) {
            isPhoneCameraScan = false;
            textViewHeader.setVisibility(View.VISIBLE);
            mLayoutCameraScanner.setVisibility(View.GONE);
            mEditTextScanInput.setVisibility(View.VISIBLE);
            mButtonBarcodeScanner.setBackground(resDrawableButtonSelectedMustard);
            mButtonPhoneCamera.setBackground(resDrawableButtonUnSelectedTransparent);
            mButtonBarcodeScanner.setTextColor(resColorBlack);
            mButtonPhoneCamera.setTextColor(resColorMustard);
        }
    }

    /**
     * This method is called on the click of the phone camera button
     * It switches to phone scanning view
     */
    @OnClick(R.id.button_phone_camera)
    void onClickPhoneCamera() {
        if(!isPhoneCameraScan) {
            isPhoneCameraScan = true;
            textViewHeader.setVisibility(View.GONE);
            mLayoutCameraScanner.setVisibility(View.VISIBLE);
            mEditTextScanInput.setVisibility(View.GONE);
            mButtonPhoneCamera.setBackground(resDrawableButtonSelectedMustard);
            mButtonBarcodeScanner.setBackground(resDrawableButtonUnSelectedTransparent);
            mButtonPhoneCamera.setTextColor(resColorBlack);
            mButtonBarcodeScanner.setTextColor(resColorMustard);
        }
    }

    /**
     * This method is called on the click of the back button
     * It navigates the user up to the parent screen, or returns a
     * cancelled result if the activity was called with startActivityForResult
     */
    @OnClick(R.id.toolbar_button_back_extending_activity)
    void onClickBack() {
        if (getCallingActivity() == null) {
            Intent intent = NavUtils.getParentActivityIntent(PickupScanActivity.this);
            // CLEAR_TOP returns to the existing parent instance instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            NavUtils.navigateUpTo(PickupScanActivity.this, intent);
        } else {
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * This method is called on the click of the show all scanned jobs button
     */
    @OnClick(R.id.layout_tab_scanned)
    void onClickTabScanned() {
        if(isShowToScanJobs) {
            isShowToScanJobs = false;

            recyclerViewScannedList.setVisibility(View.VISIBLE);
            recyclerViewToScanList.setVisibility(View.GONE);

            mTextScannedCount.setTextColor(resColorMustard);
            mViewScannedCount.setBackgroundColor(resColorMustard);
            mTextToScanCount.setTextColor(resColorWhite);
            mViewToScanCount.setBackgroundColor(resColorBlack);
        }
    }

    /**
     * This method is called on the click of the show to scan jobs button
     */
    @OnClick(R.id.layout_tab_to_scan)
    void onClickTabToScan() {
        if(!isShowToScanJobs) {
            isShowToScanJobs = true;

            recyclerViewToScanList.setVisibility(View.VISIBLE);
            recyclerViewScannedList.setVisibility(View.GONE);

            mTextToScanCount.setTextColor(resColorMustard);
            mViewToScanCount.setBackgroundColor(resColorMustard);
            mTextScannedCount.setTextColor(resColorWhite);
            mViewScannedCount.setBackgroundColor(resColorBlack);
        }
    }

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    /**
     * Initializes and setup the activity, presenter and modules
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_scan);
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);
        mToolbarTitle.setText(resStringTitleScanParcels);
        setSupportActionBar(mToolbar);
        mToolbarButtonProceed.setText(resStringEndScan);
        beepManager = new BeepManager(this);
        // Both ids default to 0 when the extra is absent.
        waypointId = getIntent().getIntExtra("waypointId", 0);
        routeId = getIntent().getIntExtra("routeId", 0);
        mPresenter = new PickupScanPresenterImpl(this);
    }

    /**
     * Helper method to handle a scanned input (both from camera scan and text input)
     * @param inputScan - the inputted string from scanner
     */
    private void handleInputScan(String inputScan) {
        // Empty input is ignored, so Enter on an empty box does nothing. The box is cleared right
        // after validation so the next scan starts empty. The 10 ms post re-requests focus after
        // the key event has finished. It checks for null because unbind may have cleared the field
        // before the task runs.
        if (!inputScan.isEmpty()) {
            // validate the scanned input
            mPresenter.validateScan(inputScan);

            //Clear the scan input in the ui once the code is scanned
            mEditTextScanInput.getText().clear();

            //Still keep the focus on text box
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mEditTextScanInput) {
                        mEditTextScanInput.requestFocus();
                    }
                }
            }, 10);
        }
    }

    /**
     * Retrieves all required parameters for corresponding jobs and setup the screens accordingly
     */
    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();

        // The orders to scan are set and saved scans restored before the lists are read, so the
        // adapters start with the restored state. updateView() only notifies the adapters and
        // reads the sizes of these fields, so changes must land in the lists these fields hold.
        mPresenter.setOrdersToScan(routeId, waypointId);
        mPresenter.restoreSavedScans();

        // get as reference
        scannedOrders = mPresenter.getScannedOrders();
        scannedOrdersWithOrder = mPresenter.getScannedOrdersWithOrder();
        // Converts the int id to a Long through its text form, e.g. 42 becomes "42" and then 42L.
        toScanOrders = mPresenter.getToScanOrders(Long.valueOf(String.valueOf(waypointId)));

        PickupScanParcelListAdapter mAdapterScannedList = new PickupScanParcelListAdapter(scannedOrders, scannedOrdersWithOrder, this, true);
        recyclerViewScannedList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewScannedList.setHasFixedSize(true);
        recyclerViewScannedList.setAdapter(mAdapterScannedList);

        // The to-scan adapter uses the constructor without scannedOrdersWithOrder.
        PickupScanParcelListAdapter mAdapterToScanList = new PickupScanParcelListAdapter(toScanOrders, this, true);
        recyclerViewToScanList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewToScanList.setHasFixedSize(true);
        recyclerViewToScanList.setAdapter(mAdapterToScanList);

        // updateView() must run after both adapters are set, because it calls getAdapter() on both
        // lists. The screen then opens on the to-scan tab; on the first start the flag is still
        // false, so the switch takes effect.
        updateView();
        onClickTabToScan();

        // Rebuilt on every start: the intent's list if one was passed, plus each non-null,
        // non-empty stamp id on the scanned and to-scan orders.
        scannedStampIds.clear();
        if (getIntent().hasExtra("scannedStampIds")) {
            scannedStampIds.addAll(getIntent().getStringArrayListExtra("scannedStampIds"));
        }
        // get any existing previous stamps from the to scan and scanned orders
        for (Order order : scannedOrders) {
            if (order.getStampId() != null && !order.getStampId().isEmpty()) {
                scannedStampIds.add(order.getStampId());
            }
        }
        for (Order order : toScanOrders) {
            if (order.getStampId() != null && !order.getStampId().isEmpty()) {
                scannedStampIds.add(order.getStampId());
            }
        }

        // Handle barcode scanner input event
        mEditTextScanInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter counts only on key-up, so one press is handled once. Tab counts on any
                // action. Its second event finds the box already cleared by handleInputScan and is
                // dropped by the empty check. Enter and Tab are consumed so they neither move
                // focus nor edit the text; other keys return false and type normally.
                boolean consumed = true;
                // If the event is a key-up event on the "enter" button, or the "tab" key
                if ((event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) ||  (keyCode == KeyEvent.KEYCODE_TAB) ){
                    // Perform action on Scan input
                    String input = mEditTextScanInput.getText().toString().trim().toUpperCase();
                    handleInputScan(input);
                }
                else{
                    consumed = false;
                }
                return consumed;
            }
        });
        showProgress(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new CameraManager is built on every resume and its driver is closed on every pause, so
        // the camera is held only while the screen is in front.
        resumeCameraScanning();
        beepManager.updatePrefs();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseCameraScanning();
        beepManager.close();
    }

    public Handler getHandler() {
        return handler;
    }

    private void resumeCameraScanning() {
        cameraManager = new CameraManager(this);
        mFrameView.setCameraManager(cameraManager);
        mFrameView.setVisibility(View.VISIBLE);
        mAutoFocusHandler = new Handler();
        // Cleared so initCamera builds a fresh BarcodeScannerHandler for the new CameraManager.
        handler = null;
        surfaceHolder = mSurfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused, but not stopped, so the surface still exists.
            // Therefore surfaceCreated() won't be called, so init the camera here.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
        }

        // A tap focuses at once if the surface exists; otherwise it tries once more after 1 s.
        mSurfaceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (hasSurface) {
                    cameraManager.focusOnTouch();
                } else {
                    delayAutoFocus();
                }
            }
        });
    }

    private void pauseCameraScanning() {
        // Decoding is stopped before the driver is closed so no frame is requested from a closed
        // camera.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }

        // If the surface never arrived, the callback is removed so a later surfaceCreated() cannot
        // open the camera while paused.
        if (!hasSurface) {
            surfaceHolder = mSurfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }

        cameraManager.closeDriver();
    }

    /**
     * A null bitmap means no live frame. Decoded text is used only in phone camera mode; an empty
     * decode shows a toast instead of being scanned. In every case preview and decoding restart
     * after 1 s, which keeps the same barcode from being read again at once. The restart is
     * skipped if a pause has cleared the handler in the meantime.
     */
    public void handleDecode(Bitmap barcode) {
        boolean fromLiveScan = (barcode != null);
        if (fromLiveScan && isPhoneCameraScan) {
            String resultStr = ScannerUtil.decodeBitmapToString(barcode);
            if(resultStr.isEmpty()) {
                Toast.makeText(this, resStringFailedToDecode, Toast.LENGTH_SHORT).show();
            }
            else {
                handleInputScan(resultStr);
            }
        }
        Handler handlerDelay = new Handler();
        handlerDelay.postDelayed(new Runnable() {
            public void run() {
                if (handler != null) {
                    handler.restartPreviewAndDecode();
                }
            }
        }, 1000);
    }

    /**
     * Focuses the camera after a delay, if the surface is available by then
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

    /**
     * Requires a non-null holder. It returns early when the camera is already open, so a resume
     * and surfaceCreated() cannot open it twice. Open failures are logged and shown; the handler
     * then stays null and no decoding happens.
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
            if (handler == null) {
                handler = new BarcodeScannerHandler(this, cameraManager);
            }
        } catch (IOException ioe) {
            Log.i(LOG_TAG, "initCamera " + ioe);
            Toast.makeText(this, R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
        } catch (RuntimeException re) {
            Log.i(LOG_TAG, "initCamera " + re);
            Toast.makeText(this, R.string.text_error_open_camera, Toast.LENGTH_LONG).show();
        }
    }

    public void drawFocusFrame() {
        mFrameView.drawFocusFrame();
    }

    /**
     * This is called when the preview surface is created; it initializes the camera
     * @param holder The surface view holder
     */
    public void surfaceCreated(SurfaceHolder holder) {
        // Ignores a repeated callback while the surface is already known.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * This is called when the preview surface is destroyed
     * @param holder The surface view holder
     */
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resume wait for surfaceCreated(). Only the preview
        // stops here; the driver is closed in onPause.
        hasSurface = false;
        Log.i(LOG_TAG, "surfaceDestroyed! Stop preview now");
        cameraManager.stopPreview();
    }

    @Override
    public void onClickAttachStamp(Order order) {
        // Passes the stamp ids in use and the tapped order. The result returns to onActivityResult
        // under REQUEST_CODE_ATTACH_STAMP.
        Intent failureIntent = new Intent(PickupScanActivity.this, PickupAttachStampActivity.class);

        // Pass contextual information using bundle
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("scannedStampIds", scannedStampIds);
        bundle.putParcelable("order", order);
        failureIntent.putExtras(bundle);
        startActivityForResult(failureIntent, REQUEST_CODE_ATTACH_STAMP);
    }

    /**
     * Displays a toast message to the user for the attempted scan
     * @param scan the scanned barcode
     * @param stringResource the message to show before the scanned barcode
     */
    public void toastMessage(String scan, @StringRes int stringResource) {
        // The resource text, a space, then the scan; e.g. resource "X" and scan "AB12" give "X
        // AB12".
        String msg = getResources().getString(stringResource) + " " + scan;
        Toast.makeText(PickupScanActivity.this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Plays a notification sound and vibrates for a scan
     *
     * @param isScanSuccessful Indicates whether the scan was successful or not
     */
    public void playSound(boolean isScanSuccessful) {
        beepManager.playBeepSoundAndVibrate(isScanSuccessful);
    }

    @Override
    public void updateView() {
        recyclerViewScannedList.getAdapter().notifyDataSetChanged();
        recyclerViewToScanList.getAdapter().notifyDataSetChanged();

        // The count strings are format patterns filled with the list sizes. The empty-list message
        // shows only when both lists are empty.
        mTextScannedCount.setText(String.format(resStringCountScannedParcel, scannedOrders.size()));
        mTextToScanCount.setText(String.format(resStringCountToScanParcel, toScanOrders.size()));

        if (scannedOrders.isEmpty() && toScanOrders.isEmpty()) {
            textViewListUnavailable.setVisibility(View.VISIBLE);
        } else {
            textViewListUnavailable.setVisibility(View.GONE);
        }
    }

    @Override
    public void showProgress(final boolean show){
        if(show) {
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getResources().getString(R.string.loading_message));
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results for the stamp request that carry data are handled. Orders are matched by
        // tracking id, the to-scan list first. The first match wins. An id found in neither list
        // changes nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ATTACH_STAMP) {
                if (data != null) {
                    Order updatedOrder = data.getParcelableExtra("updatedOrder");

                    // if it is an order to scan, and user has attached a stamp, validate it as a scan
                    for (Order order : toScanOrders) {
                        if (order.getTrackingId().equals(updatedOrder.getTrackingId())) {
                            // update stamp ids array to be correct
                            scannedStampIds.remove(order.getStampId());
                            scannedStampIds.add(updatedOrder.getStampId());
                            order.setStampId(updatedOrder.getStampId());  // order is updated in memory
                            mPresenter.updateOrderInDB(order);
                            // A to-scan order that gets a stamp is treated as if its tracking id
                            // had just been scanned.
                            mPresenter.validateScan(order.getTrackingId());
                            return;
                        }
                    }
                    // if it is an order scanned but with incorrect stamp
                    for (Order scannedOrder : scannedOrders) {
                        if (scannedOrder.getTrackingId().equals(updatedOrder.getTrackingId())) {
                            // update stamp ids array to be correct
                            scannedStampIds.remove(scannedOrder.getStampId());
                            scannedStampIds.add(updatedOrder.getStampId());
                            scannedOrder.setStampId(updatedOrder.getStampId());  // order is updated in memory
                            mPresenter.updateOrderInDB(scannedOrder);
                            // An already scanned order only needs its stamp saved and the lists
                            // redrawn.
                            updateView();
                            return;
                        }
                    }
                }
            }
        }
    }
}

/*
 * Shows a parcel's customer name and tracking id from the launching intent and lets the driver
 * settle its status in one of two ways. The first is drilling down a tree of failure reasons
 * supplied by the presenter until a leaf is chosen. The second, offered only when the intent
 * carries a reason map, is confirming success by scanning a code that must equal the tracking id.
 * Both endings return `RESULT_OK` with the tracking id and a reason map, while the toolbar or
 * hardware back returns `RESULT_CANCELED`. The adapter and `selectReason` share one displayed list
 * that is edited in place, and the scanner and camera tabs share the `allowScan` flag through its
 * getter and setter.
 */
package weldadex.swiftninja.views.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.R;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.presenters.impl.DistributionPointModifyStatusPresenterImpl;
import weldadex.swiftninja.utils.GoogleAnalyticsUtil;
import weldadex.swiftninja.utils.ScannerUtil;
import weldadex.swiftninja.views.adapters.DistributionFailureReasonListAdapter;
import weldadex.swiftninja.views.adapters.interfaces.IDistributionFailureReasonListAdapter;
import weldadex.swiftninja.views.dialogs.ScanParcelCustomDialog;
import weldadex.swiftninja.views.slidingtab.layouts.CameraTab;
import weldadex.swiftninja.views.slidingtab.layouts.ScannerTab;

public class DistributionPointModifyStatusActivity extends BaseActivity implements IDistributionFailureReasonListAdapter,
        ScannerTab.ParentActivityListener,
        CameraTab.ParentActivityListener {

    private DistributionPointModifyStatusPresenterImpl mPresenter;
    private DistributionFailureReasonListAdapter mFailureReasonListAdapter;
    /**
     * Replaced in `renderUi` by the presenter's top-level list, and that same instance is then
     * handed to the adapter, which is why later changes mutate it instead of reassigning it.
     */
    private List<FailureReason> displayedFailureReasonList = new ArrayList<>();
    private Tracker mTracker;

    //Layout
    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.text_view_failure_reason_customer_name)
    TextView mTextCustomerName;
    @Bind(R.id.text_view_failure_reason_tracking_id)
    TextView mTextTrackingId;
    @Bind(R.id.list_view_distribution_point_failure_reasons)
    ListView mListViewFailureReasons;
    @Bind(R.id.card_view_button_parcel_success)
    CardView mCardParcelSuccess;

    private String customerName;
    private String trackingId;
    /**
     * Maps a reason id to its description. It starts empty and is replaced by the intent's map
     * when present, ends with exactly one entry after a leaf is chosen, and is empty after a valid
     * scan.
     */
    private HashMap<Long, String> failureReasonIdReasonMap = new HashMap<>();
    private DialogFragment scanParcelDialog;

    /**
     * False until a scanner or camera tab sets it through `setAllowScanning`.
     */
    private boolean allowScan = false;

    @OnClick(R.id.toolbar_back_button)
    void onClickBack() {
        // The back path returns no extras, so the caller sees only the cancel code.
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Distribution Point Modify Status - Toolbar Go Back");
        Intent returnIntent = new Intent();
        setResult(Activity.RESULT_CANCELED, returnIntent);
        finish();
    }

    @OnClick(R.id.layout_button_parcel_success)
    void onClickParcelSuccessButton() {
        GoogleAnalyticsUtil.sendTrackEvent(mTracker, "Action",
                "Distribution Point Modify Status - Click Parcel Success");
        // A new dialog is built on each click, and making it non-cancelable keeps back presses and
        // outside touches from dismissing it.
        scanParcelDialog = new ScanParcelCustomDialog();
        scanParcelDialog.setCancelable(false);
        scanParcelDialog.show(getSupportFragmentManager(), "scan_single_parcel_dialog");
    }

    @Override
    protected View getContentView() {
        // Returns null until `ButterKnife.bind` has run in `onCreate`.
        return layoutContent;
    }

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        NVDriverApplication application = (NVDriverApplication) getApplication();
        mTracker = application.getDefaultTracker();
        GoogleAnalyticsUtil.sendTrackScreen(mTracker, "DistributionPointModifyStatusActivity");
        setContentView(R.layout.activity_distribution_point_modify_status);
        // Must follow `setContentView` and precede `renderUi`, because binding searches the
        // inflated layout and `renderUi` writes to the bound views.
        ButterKnife.bind(this);

        mPresenter = new DistributionPointModifyStatusPresenterImpl();

        // Keeps the soft keyboard hidden whenever this window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        mToolbarTitle.setText(getResources().getString(R.string.activity_title_modify_status));

        renderUi();
    }

    private void renderUi() {
        customerName = getIntent().getStringExtra("name");
        trackingId = getIntent().getStringExtra("trackingId");

        // The presence of this extra both reveals the success option and seeds the map; without it
        // the card is gone and the map stays empty.
        if(getIntent().hasExtra("failureReasonIdReasonMap")) {
            mCardParcelSuccess.setVisibility(View.VISIBLE);
            failureReasonIdReasonMap = (HashMap<Long, String>)
                    getIntent().getSerializableExtra("failureReasonIdReasonMap");
        }
        else mCardParcelSuccess.setVisibility(View.GONE);

        mTextCustomerName.setText(customerName);
        mTextTrackingId.setText(trackingId);

        // Starts at the top level of the reason tree; only `selectReason` descends from here.
        displayedFailureReasonList = mPresenter.getFailureReasonParents();

        // The activity is passed twice, and the second argument is its role as
        // `IDistributionFailureReasonListAdapter`, whose `selectReason` receives taps on list
        // rows.
        mFailureReasonListAdapter = new DistributionFailureReasonListAdapter(
                this, displayedFailureReasonList, this);
        mListViewFailureReasons.setAdapter(mFailureReasonListAdapter);
    }

    @Override
    public void selectReason(String description, long id) {
        List<FailureReason> childReasons = mPresenter.getChildFailureReasons(id);
        // A reason with no children is a leaf. It is recorded, replacing any reason recorded
        // before, and the screen returns at once.
        if(childReasons == null || childReasons.size() <= 0) {
            failureReasonIdReasonMap.clear();
            failureReasonIdReasonMap.put(id, description);
            returnIntentResult();
        }
        else {
            // The list is cleared and refilled in place, so the adapter's own reference now holds
            // the children. For example, tapping a parent with three children shows exactly those
            // three rows once `notifyDataSetChanged` redraws.
            displayedFailureReasonList.clear();
            displayedFailureReasonList.addAll(childReasons);
            mFailureReasonListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shared ending for a leaf choice and a valid scan, and the two are told apart only by the
     * map's contents: one entry versus empty.
     */
    private void returnIntentResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("trackingId", trackingId);
        returnIntent.putExtra("failureReasonIdReasonMap", failureReasonIdReasonMap);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Routes the hardware back through the toolbar handler so both log the same event and
        // cancel alike.
        onClickBack();
    }

    @Override
    public void setAllowScanning(boolean allow) {
        this.allowScan = allow;
    }

    @Override
    public boolean getAllowScanning() {
        return this.allowScan;
    }

    @Override
    public String decodeBitmapScan(Bitmap bitmap) {
        // Bitmap decoding is delegated to `ScannerUtil`, and the resulting text is what the tabs
        // later pass to `validateScan`.
        return ScannerUtil.decodeBitmapToString(bitmap);
    }

    @Override
    public boolean validateScan(String scan) {
        // An exact, case-sensitive comparison: a tracking id "AB12" rejects a scan of "ab12",
        // which shows the toast and returns false.
        boolean validScan = scan.equals(trackingId);
        if(validScan) {
            // Clearing the map marks success, since no failure reason accompanies the result.
            failureReasonIdReasonMap.clear();
            returnIntentResult();
        }
        else Toast.makeText(this, getResources().getString(R.string.message_incorrect_code), Toast.LENGTH_SHORT).show();

        return validScan;
    }
}

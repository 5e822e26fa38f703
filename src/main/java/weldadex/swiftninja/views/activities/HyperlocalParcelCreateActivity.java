/*
 * Runs a three-page flow, backed by a ViewPager, for creating or editing one parcel: details,
 * cost, then stamp. The fragments call back through the listener and view interfaces to read from
 * and write into the single shared Order held here. onClickNextStep checks each page before moving
 * on, and between page 0 and page 1 it asks the presenter for a price quote. The move to the cost
 * page happens in orderQuotationApiSuccess. On the last page it returns the order as an activity
 * result and finishes, while cancel and delete finish with their own results. onCreate reads the
 * reservation context from intent extras, and a missing "order" extra means create mode.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.impl.HyperlocalParcelCreatePresenterImpl;
import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalAttachStampFragment;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalParcelCostFragment;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalParcelCostWithCodFragment;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalParcelDetailsFragment;
import weldadex.swiftninja.views.interfaces.IHyperlocalParcelCreateView;

public class HyperlocalParcelCreateActivity extends BaseActivity
        implements ViewPager.OnPageChangeListener,
        HyperlocalParcelDetailsFragment.ParcelDetailsListener,
        HyperlocalParcelCostFragment.ParcelCostListener,
        HyperlocalAttachStampFragment.AttachStampListener,
        HyperlocalParcelCostWithCodFragment.ParcelCostWithCodListener,
        IHyperlocalParcelCreateView {

    /**
     * Pager positions. They must match the positions in ViewPagerAdapter.getItem and the order of
     * stepperIndices, because all three are indexed by the same number.
     */
    private static final int PARCEL_DETAILS_FRAGMENT = 0;
    private static final int PARCEL_COST_FRAGMENT = 1;
    private static final int PARCEL_STAMP_FRAGMENT = 2;
    /**
     * Ids already scanned on this reservation, which isDuplicateScan checks against. onCreate
     * replaces this list with the one passed in the intent.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();
    private List<DPZone> dpZones = new ArrayList<>();
    /**
     * Chooses the result key on finish: "newOrder" when true, "editedOrder" when false.
     */
    private boolean isNewOrder = false;
    private long reservationId;
    private int shipperId;
    /**
     * Taken from the intent in onCreate and passed to the adapter, which treats null like false.
     */
    private Boolean isHyperLocalCodAllowed;
    private double fromLatitude;
    private double fromLongitude;

    /**
     * Estimate from the last successful quotation. It stays 0.0 until orderQuotationApiSuccess
     * runs, and fragments read it through getQuotedParcelCost.
     */
    private double quotedParcelCost = 0.0;
    /**
     * When true, page 1 cannot be left while the insured amount is still 0.
     */
    private boolean isIncludeInsurance = false;
    /**
     * The one Order edited by every page and returned in the result. onCreate creates it when no
     * order is passed in.
     */
    private Order order;
    private HyperlocalParcelCreatePresenterImpl mPresenter;
    /**
     * Stays null until a fragment calls updatedDpZoneSelected. Page 0 refuses to advance while it
     * is null.
     */
    private DPZone dpZoneSelected = null;
    /**
     * Kept so showMessage can tell whether an error dialog is already on screen.
     */
    private AlertDialog errorDialog;
    /**
     * Kept so onDestroy can dismiss a quotation dialog that is still showing.
     */
    private ProgressDialog orderQuotationProgressDialog;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.toolbar_cancel)
    ImageButton mToolbarCancelButton;
    @Bind(R.id.toolbar_back_button)
    ImageButton mToolbarBackButton;
    @Bind(R.id.view_pager_parcel_create)
    ViewPager mViewPager;
    @Bind(R.id.text_view_next)
    TextView mTextViewNext;
    @Bind(R.id.image_view_next)
    ImageView mImageViewNext;
    @Bind(R.id.toolbar_delete_button)
    ImageView mImageViewDelete;
    @Bind(R.id.layout_content)
    RelativeLayout layoutContent;
    @Bind({R.id.stepper_step_one, R.id.stepper_step_two, R.id.stepper_step_three})
    List<ImageView> stepperIndices;

    //Resource values
    @BindColor(R.color.orange_bg)
    int resColorIndicatorCurrent;
    /**
     * The default indicator color. The next label uses the same color resource.
     */
    @BindColor(R.color.stepper_font_color)
    int resColorIndicatorDefault;
    @BindColor(R.color.stepper_font_color)
    int resColorStepperNext;
    @BindColor(R.color.text_color_next_confirmation)
    int resColorStepperConfirmation;
    @BindColor(R.color.text_color_primary)
    int resColorTextWhite;
    @BindString(R.string.activity_title_new_parcel_creation)
    String resStringTitleNewParcel;
    @BindString(R.string.activity_title_edit_parcel)
    String resStringTitleEditParcel;
    @BindString(R.string.text_view_stepper_next)
    String resStringStepperNext;
    @BindString(R.string.text_view_add_parcel)
    String resStringStepperConfirmation;
    @BindString(R.string.toast_weight_field_empty)
    String resStringWeightFieldEmpty;
    @BindString(R.string.toast_destination_field_empty)
    String resStringDestinationFieldEmpty;
    @BindString(R.string.error_message_order_quotation_failed)
    String resStringOrderQuotationFailedMessage;
    @BindString(R.string.toast_approx_parcel_value_field_empty)
    String resStringApproxValueEmpty;
    @BindString(R.string.dialog_delete_parcel_title)
    String resStringDeleteParcelTitle;
    @BindString(R.string.dialog_delete_parcel_message)
    String resStringDeleteParcelMessage;
    @BindString(R.string.dialog_delete_positive_button)
    String resStringDeleteButton;
    @BindString(R.string.button_cancel)
    String resStringCancelButton;
    @BindString(R.string.toast_scroll_down_for_more)
    String resStringScrollDownForMore;
    @BindString(R.string.positive_text)
    String resStringOkButton;
    @BindDrawable(R.drawable.ic_arrow_downward_white_24dp)
    Drawable resDrawableArrowDown;
    @BindString(R.string.text_message_order_quotation_failed)
    String resStringOrderQuotationFailed;

    /**
     * Each page applies its own checks before moving on, and each failed check shows a short toast
     * and leaves the page as it is. On page 0, weight is checked only in countries where
     * ConfigUtil requires it, then the destination zone, then the quote request is sent.
     */
    @OnClick(R.id.linear_layout_next_stepper)
    void onClickNextStep() {
        if (mViewPager.getCurrentItem() == PARCEL_DETAILS_FRAGMENT) {
            if (ConfigUtil.isWeightConfigCountry() && order.getParcelWeight() == null) {
                Toast.makeText(this, resStringWeightFieldEmpty, Toast.LENGTH_SHORT).show();
            } else if (dpZoneSelected == null) {
                Toast.makeText(this, resStringDestinationFieldEmpty, Toast.LENGTH_SHORT).show();
            } else {
                /*Hit the Price Quote API to AutoFill/Suggest the parcel cost*/
                mPresenter.orderQuotationApi(order, dpZoneSelected, reservationId, shipperId,
                        fromLatitude, fromLongitude);
            }
        } else if (mViewPager.getCurrentItem() == PARCEL_COST_FRAGMENT) {
            // Compares the insured amount with exactly 0. For example, with insurance on and the
            // 0.0 that new orders start with, the toast appears and the pager stays on page 1.
            if (isIncludeInsurance && order.getInsuredAmount() == 0) {
                Toast.makeText(this, resStringApproxValueEmpty, Toast.LENGTH_SHORT).show();
            } else {
                mViewPager.setCurrentItem(PARCEL_STAMP_FRAGMENT);
            }
        } else {
            // On the last page, a missing or empty stamp id makes the click do nothing, with no
            // message. The next label's color is the only sign that the step is ready.
            if (getStampId() != null && !getStampId().isEmpty()) {
                Intent returnIntent = new Intent();
                // The order returned by the presenter replaces the field before it is put in the
                // result, so the extra carries the presenter's version.
                order = mPresenter.setDpZoneSelectedData(dpZoneSelected, order);
                // The caller tells a created parcel from an edited one by which extra key is
                // present.
                if (isNewOrder)
                    returnIntent.putExtra("newOrder", order);
                else
                    returnIntent.putExtra("editedOrder", order);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        }
    }

    @OnClick(R.id.linear_layout_back_stepper)
    void onClickBackStep() {
        // Tapping back on page 0 does nothing, and the activity stays open.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    /**
     * Finishes with RESULT_CANCELED and no data, so nothing entered here is returned.
     */
    @OnClick(R.id.toolbar_cancel)
    void onClickCancelToolbar(View view) {
        //set result as canceled
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * The delete button is made visible only in edit mode, in onCreate. Confirming returns
     * RESULT_OK with "isDelete" set to true and the order under "editedOrder". The negative button
     * has no listener, so it only closes the dialog.
     */
    @OnClick(R.id.toolbar_delete_button)
    void onClickDeleteToolbar() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HyperlocalParcelCreateActivity.this);
        builder.setTitle(resStringDeleteParcelTitle)
                .setMessage(resStringDeleteParcelMessage)
                .setPositiveButton(resStringDeleteButton, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //send result with delete flag and delete the parcel
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("isDelete", true);
                        returnIntent.putExtra("editedOrder", order);
                        setResult(RESULT_OK, returnIntent);
                        finish();
                    }
                })
                .setNegativeButton(resStringCancelButton, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Returns the bound root layout, which is null until ButterKnife.bind runs in onCreate.
     */
    @Override
    protected View getContentView() {
        return layoutContent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, because bind looks up views in the
        // inflated layout. The presenter is created before any intent data is read.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hyperlocal_parcel_create);
        ButterKnife.bind(this);
        mPresenter = new HyperlocalParcelCreatePresenterImpl(this);
        //get the order details and scanned stamp Ids from the reservation activity
        order = getIntent().getParcelableExtra("order");
        //scannedStampIds is the list containing all the IDs scanned on
        //one reservation i.e. all the stamps attached to a reservation by a driver
        scannedStampIds = getIntent().getStringArrayListExtra("scannedStampIds");
        // Missing extras default to 0. In create mode, reservationId becomes both the job id and
        // the order id of the new order.
        reservationId = getIntent().getLongExtra("reservationId", 0);
        shipperId = getIntent().getIntExtra("shipperId", 0);
        isHyperLocalCodAllowed = getIntent().getBooleanExtra("isHyperLocalCodAllowed", false);
        fromLatitude = getIntent().getDoubleExtra("fromLatitude", 0);
        fromLongitude = getIntent().getDoubleExtra("fromLongitude", 0);
        // Zones are loaded once here and given to fragments through getDpZones.
        dpZones = mPresenter.getAllDPZones();
        String activityTitle;
        // determine whether the flow was invoked for a edit parcel or create parcel
        if (order == null) {
            isNewOrder = true;
            //reservation creation
            activityTitle = resStringTitleNewParcel;
            order = new Order();
            order.setJobId(reservationId);
            order.setOrderId(reservationId);
            order.setInsuranceFee(0.0);
            order.setInsuredAmount(0.0);
        } else {
            isNewOrder = false;
            //parcel editing
            activityTitle = resStringTitleEditParcel;
            // Only an existing parcel can be deleted, so the delete button appears only in edit
            // mode.
            mImageViewDelete.setVisibility(View.VISIBLE);
        }
        //set title
        mToolbarTitle.setText(activityTitle);
        mToolbarBackButton.setVisibility(View.GONE);
        mToolbarCancelButton.setVisibility(View.VISIBLE);
        // The back button is hidden, so the title is placed to the right of the cancel button. The
        // cast requires the title's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mToolbarTitle.getLayoutParams();
        params.addRule(RelativeLayout.RIGHT_OF, R.id.toolbar_cancel);
        mToolbarTitle.setLayoutParams(params);
        //set toolbar
        setSupportActionBar(mToolbar);
        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(),isHyperLocalCodAllowed));
        mViewPager.addOnPageChangeListener(this);
        // With three pages and a limit of 2, every page stays alive from any position, so each
        // fragment keeps its inputs while the user moves between steps.
        mViewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onDestroy() {
        // The quotation dialog is dismissed before teardown so its window does not outlive the
        // activity. unbind runs last and clears the view fields.
        dismissProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter's onStart and onStop follow the activity's own start and stop.
        mPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    /**
     * Used only for logging.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i("HyperlocalCreateParcel", "onPageScrolled position" + position
                + " positionOffset" + positionOffset + " positionOffsetPixels" + positionOffsetPixels);
    }

    /**
     * Resets every indicator to the default color, then highlights the one at position. The next
     * label shows the plain next text on earlier pages and the confirmation text on the last page.
     * On the last page it uses the confirmation color only when a stamp id is set. For example,
     * reaching position 2 with no stamp shows the confirmation text in the default color.
     */
    @Override
    public void onPageSelected(int position) {
        Log.i("HyperlocalCreateParcel", "onPageSelected position" + position);
        for (ImageView stepperIndex : stepperIndices) {
            stepperIndex.setColorFilter(resColorIndicatorDefault);
        }
        stepperIndices.get(position).setColorFilter(resColorIndicatorCurrent);
        // With three indicators, size() - 1 is 2, so positions 0 and 1 take this branch.
        if (position < stepperIndices.size() - 1) {
            mImageViewNext.setColorFilter(resColorStepperNext);
            mTextViewNext.setTextColor(resColorStepperNext);
            mTextViewNext.setText(resStringStepperNext);
        } else {
            if (getStampId() != null && !getStampId().isEmpty()) {
                mImageViewNext.setColorFilter(resColorStepperConfirmation);
                mTextViewNext.setTextColor(resColorStepperConfirmation);
            } else {
                mImageViewNext.setColorFilter(resColorStepperNext);
                mTextViewNext.setTextColor(resColorStepperNext);
            }
            mTextViewNext.setText(resStringStepperConfirmation);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Used only for logging.
        Log.i("HyperlocalCreateParcel", "onPageScrollStateChanged state" + state);
    }

    @Override
    public List<DPZone> getDpZones() {
        return dpZones;
    }

    @Override
    public String getParcelType() {
        return order.getDeliveryType();
    }

    @Override
    public void setTotalParcelCost(final double totalParcelCost) {
        order.setParcelCost(totalParcelCost);
    }

    @Override
    public double getMaxParcelCodLimit() {
        return mPresenter.getMaxParcelCodLimit();
    }

    @Override
    public void setIncludeInsurance(boolean include) {
        isIncludeInsurance = include;
    }

    /**
     * Stores the amount the user entered as the insured amount, which is the value the page 1
     * check compares with 0.
     */
    @Override
    public void setInsuranceFee(double enteredCost, final double insuranceFee) {
        order.setInsuredAmount(enteredCost);
        order.setInsuranceFee(insuranceFee);
    }

    /**
     * Updates the next label's color as soon as a stamp is set or cleared, so the last page shows
     * whether it is ready without changing page.
     */
    @Override
    public void setStampId(String stampId) {
        order.setStampId(stampId);
        if (stampId != null && !stampId.isEmpty()) {
            mImageViewNext.setColorFilter(resColorStepperConfirmation);
            mTextViewNext.setTextColor(resColorStepperConfirmation);
        } else {
            mImageViewNext.setColorFilter(resColorStepperNext);
            mTextViewNext.setTextColor(resColorStepperNext);
        }
    }

    @Override
    public String getStampId() {
        return order.getStampId();
    }

    /**
     * A scan counts as a duplicate when it is already in the reservation's list of scanned stamps.
     */
    @Override
    public boolean isDuplicateScan(String scan) {
        return scannedStampIds.contains(scan);
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void updateParcelSize(String size) {
        order.setParcelSize(size);
    }

    @Override
    public void updateParcelWeight(double weight) {
        order.setParcelWeight(weight);
    }

    @Override
    public void updateParcelType(String parcelType) {
        order.setDeliveryType(parcelType);
    }

    @Override
    public DPZone getDpZoneSelected() {
        return dpZoneSelected;
    }

    /**
     * Setting a non-null zone lets page 0 pass its destination check.
     */
    @Override
    public void updatedDpZoneSelected(DPZone dpZoneSelected) {
        this.dpZoneSelected = dpZoneSelected;
    }

    /**
     * Puts a downward arrow to the right of the toast text. The message TextView is looked up
     * through android.R.id.message, and the arrow is applied only if that view is found, so
     * otherwise the plain toast is still shown. The padding is 5 pixels and the text size is 18
     * scaled pixels.
     */
    @Override
    public void toastScrollDownForMore() {
        //create tooltip to inform users to scroll down
        Toast toastWithIcon = Toast.makeText(this, resStringScrollDownForMore, Toast.LENGTH_LONG);
        TextView toastTextView = (TextView) toastWithIcon.getView().findViewById(android.R.id.message);
        if (toastTextView != null) {
            toastTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, resDrawableArrowDown, null);
            toastTextView.setCompoundDrawablePadding(5);
            toastTextView.setTextSize(18);
        }
        toastWithIcon.show();
    }

    @Override
    public String getMaxParcelSizeLimit() {
        return mPresenter.getMaxParcelSizeLimit();
    }

    @Override
    public void updateFeePayer(String feePayer) {
        // The fee payer is stored as the order's charge-to value.
        this.order.setChargeTo(feePayer);
    }

    @Override
    public void setCod(double cod) {
        this.order.setCod(cod);
    }

    /**
     * Shows at most one error dialog at a time. If one is already visible, the new message is
     * dropped, even though its builder was made.
     */
    @Override
    public void showMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HyperlocalParcelCreateActivity.this);
        builder.setMessage(message)
                .setPositiveButton(resStringOkButton, null);
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = builder.create();
            errorDialog.show();
        }
    }

    /**
     * Stores the estimate and moves to the cost page. This is how the next button leaves page 0.
     */
    @Override
    public void orderQuotationApiSuccess(double estimatedAmount) {
        quotedParcelCost = estimatedAmount;
        mViewPager.setCurrentItem(PARCEL_COST_FRAGMENT);
    }

    /**
     * On failure, only a toast appears, and the pager stays on the details page.
     */
    @Override
    public void orderQuotationApiFailed() {
        Toast.makeText(this, resStringOrderQuotationFailedMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike showMessage, each call opens a new dialog with no check for one already showing. The
     * server message follows the fixed text on a new line.
     */
    @Override
    public void showQuotationErrorMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(HyperlocalParcelCreateActivity.this);
        builder.setMessage(resStringOrderQuotationFailed + "\n" + message)
                .setPositiveButton(resStringOkButton, null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * The dialog is indeterminate and cannot be cancelled by the user, so only
     * dismissProgressDialog closes it. No second dialog is opened while one is showing.
     */
    @Override
    public void showProgressDialog() {
        if (orderQuotationProgressDialog == null || !orderQuotationProgressDialog.isShowing()) {
            orderQuotationProgressDialog = ProgressDialog.show(
                    HyperlocalParcelCreateActivity.this,
                    getResources().getString(R.string.order_quotation_progress_dialog_title),
                    getResources().getString(R.string.order_quotation_progress_dialog_message),
                    true, false);
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so onDestroy can always call it.
     */
    @Override
    public void dismissProgressDialog() {
        if (orderQuotationProgressDialog != null && orderQuotationProgressDialog.isShowing())
            orderQuotationProgressDialog.dismiss();
    }

    @Override
    public double getQuotedParcelCost() {
        return quotedParcelCost;
    }

    /**
     * An inner class, so getCount can read the activity's stepperIndices.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {

        private Boolean isHyperLocalCodAllowed;

        public ViewPagerAdapter(FragmentManager fm, Boolean isHyperLocalCodAllowed) {
            super(fm);
            this.isHyperLocalCodAllowed = isHyperLocalCodAllowed;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 creates the details page. Position 1 creates the COD cost page only when
            // the flag is true, and the plain cost page otherwise. Any other position creates the
            // stamp page.
            return position == 0 ? new HyperlocalParcelDetailsFragment() :
                    position == 1 ? (isHyperLocalCodAllowed!=null && isHyperLocalCodAllowed) ? new HyperlocalParcelCostWithCodFragment() :
                            new HyperlocalParcelCostFragment() : new HyperlocalAttachStampFragment();
        }

        @Override
        public int getCount() {
            // The page count equals the number of stepper indicators, which is three.
            return stepperIndices.size();
        }
    }
}

/*
 * Walks the user through three pager steps for one order: sizing or weighing the parcel, attaching
 * a stamp, and confirming, then hands the edited order back to the caller. The order arrives as an
 * intent extra and is shared state: the step fragments change it through the update methods here,
 * and the presenter reads it for the price quotation request. onClickNextStep allows each forward
 * move only when the current page's data is present. needRetryBeforeProceed keeps the user on the
 * first page while a quotation is pending or has failed. onCreate must bind views and read the
 * order before anything else uses them.
 */
package weldadex.swiftninja.views.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.presenters.impl.OdpParcelProcessingPresenterImpl;
import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.views.fragments.odpprocessparcel.OdpAttachStampFragment;
import weldadex.swiftninja.views.fragments.odpprocessparcel.OdpConfirmFragment;
import weldadex.swiftninja.views.fragments.odpprocessparcel.OdpResizeParcelFragment;
import weldadex.swiftninja.views.interfaces.IOdpParcelProcessingView;

/**
 * Serves both as the presenter's view and as the listener for each step fragment, so the presenter
 * and the fragments reach the shared order only through this activity.
 */
public class OdpParcelProcessingActivity extends BaseActivity implements IOdpParcelProcessingView,
        OdpResizeParcelFragment.ResizeParcelListener,
        OdpAttachStampFragment.AttachStampListener,
        OdpConfirmFragment.ConfirmListener,
        ViewPager.OnPageChangeListener {

    /**
     * Pager positions. getItem uses them to choose which fragment to build, and they line up with
     * the three stepper indicators.
     */
    private static final int PARCEL_RESIZE_FRAGMENT = 0;
    private static final int PARCEL_STAMP_FRAGMENT = 1;
    private static final int PARCEL_CONFIRM_FRAGMENT = 2;

    @Bind(R.id.linear_layout_next_stepper)
    LinearLayout mLayoutNextStepper;
    @Bind(R.id.layout_content)
    LinearLayout layoutContent;

    @Bind(R.id.image_view_view_parcel_details)
    ImageView mImageViewViewParcelDetails;
    @Bind(R.id.linear_layout_parcel_details)
    LinearLayout mLinearLayoutParcelDetails;
    @Bind(R.id.text_view_tracking_id_odp)
    TextView mTextViewTrackingIdOdp;
    @Bind(R.id.text_view_name)
    TextView mTextViewName;
    @Bind(R.id.text_view_address)
    TextView mTextViewAddress;

    @Bind(R.id.view_pager_odp)
    ViewPager mViewPagerOdp;

    @Bind(R.id.text_view_next)
    TextView mTextViewNext;
    @Bind(R.id.image_view_next)
    ImageView mImageViewNext;

    @Bind(R.id.app_bar)
    Toolbar mToolbar;

    @BindColor(R.color.orange_bg)
    int resColorIndicatorCurrent;
    @BindColor(R.color.stepper_font_color)
    int resColorIndicatorDefault;
    @BindColor(R.color.stepper_font_color)
    int resColorStepperNext;
    @BindColor(R.color.text_color_next_confirmation)
    int resColorStepperConfirmation;

    @BindString(R.string.dialog_undo_parcel_title)
    String resStringUndoParcelTitle;
    @BindString(R.string.dialog_undo_parcel_message)
    String resStringUndoParcelMessage;
    @BindString(R.string.dialog_undo_positive_button)
    String resStringUndoButton;
    @BindString(R.string.button_cancel)
    String resStringCancelButton;
    @BindString(R.string.retry_text)
    String resStringRetryButton;
    @BindString(R.string.text_message_order_quotation_failed)
    String resStringOrderQuotationFailedSnackbar;
    @BindString(R.string.toast_weight_field_empty)
    String resStringWeightFieldEmpty;
    @BindString(R.string.text_view_stepper_next)
    String resStringStepperNext;
    @BindString(R.string.text_view_complete)
    String resStringStepperComplete;
    @BindString(R.string.positive_text)
    String resStringOkButton;
    @BindString(R.string.text_message_order_quotation_failed)
    String resStringOrderQuotationFailed;

    /**
     * Three indicator images. The size of this list is the adapter's page count.
     */
    @Bind({R.id.stepper_step_one, R.id.stepper_step_two, R.id.stepper_step_three})
    List<ImageView> stepperIndices;

    /**
     * Read from the intent, defaulting to 0 when absent, and sent with the order on each quotation
     * request.
     */
    private long reservationId;
    private Snackbar mApiSnackbar;
    private ProgressDialog orderQuotationProgressDialog;
    private OdpParcelProcessingPresenterImpl mPresenter;
    private OdpPagerAdapter odpPagerAdapter;
    private Order order;
    /**
     * Replaced in onCreate by the list passed in the intent, and that list is what isDuplicateScan
     * searches.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();
    /**
     * True from the moment a quotation is requested until it succeeds or hideRetrySnackbar runs.
     * While it is true, tapping next on the first page does nothing.
     */
    private boolean needRetryBeforeProceed;
    /**
     * Starts true, so the first tap on the details arrow takes the show branch.
     */
    private boolean parcelDetailViewHidden = true;

    @Override
    protected View getContentView() {
        return layoutContent;
    }

    /**
     * Tapping the toolbar title leaves without returning an order, and the caller receives
     * RESULT_CANCELED.
     */
    @OnClick(R.id.toolbar_title)
    void onClickCancel() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Moves forward only when the current page's data is ready. On the last page it finishes
     * instead, returning the order under the key "order" with RESULT_OK.
     */
    @OnClick(R.id.linear_layout_next_stepper)
    void onClickNextStep(View view) {
        if (mViewPagerOdp.getCurrentItem() == PARCEL_RESIZE_FRAGMENT) {
            // A weight-config country needs a weight before leaving page 0. If the weight is
            // missing, a toast explains why nothing happened.
            if (ConfigUtil.isWeightConfigCountry() && order.getParcelWeight() == null) {
                Toast.makeText(this, resStringWeightFieldEmpty, Toast.LENGTH_SHORT).show();
            } else if (!needRetryBeforeProceed) {
                mViewPagerOdp.setCurrentItem(PARCEL_STAMP_FRAGMENT);
            }
        } else if (mViewPagerOdp.getCurrentItem() == PARCEL_STAMP_FRAGMENT) {
            // A null stamp id and an empty one are treated alike; either keeps the user on the
            // stamp page.
            if (order.getStampId() == null || order.getStampId().isEmpty()) {
                Toast.makeText(this, getResources().getString(R.string.toast_please_attach_stamp), Toast.LENGTH_SHORT).show();
            } else {
                mViewPagerOdp.setCurrentItem(PARCEL_CONFIRM_FRAGMENT);
            }
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("order", order);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * Moves back one page. On page 0 there is no earlier step, so nothing happens.
     */
    @OnClick(R.id.linear_layout_back_stepper)
    void onClickBackStep(View view) {
        if (mViewPagerOdp.getCurrentItem() > 0) {
            mViewPagerOdp.setCurrentItem(mViewPagerOdp.getCurrentItem() - 1);
        }
    }

    /**
     * Toggles the details panel. While hidden, a tap shows the up arrow and the panel; otherwise
     * it shows the down arrow and sets the panel to GONE so it takes no space.
     */
    @OnClick(R.id.image_view_view_parcel_details)
    void onClickViewParcelDetails(View view) {
        if (parcelDetailViewHidden) {
            mImageViewViewParcelDetails.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp));
            mLinearLayoutParcelDetails.setVisibility(View.VISIBLE);
        } else {
            mImageViewViewParcelDetails.setImageDrawable(getResources().getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp));
            mLinearLayoutParcelDetails.setVisibility(View.GONE);
        }
        // The flag flips after the views change, so the next tap takes the other branch.
        parcelDetailViewHidden = parcelDetailViewHidden ? false : true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odp_parcel_processing);

        // Binding must come before setSupportActionBar, because mToolbar is null until then.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        mPresenter = new OdpParcelProcessingPresenterImpl(this);

        // The order is used just below without further checks, so callers must pass it in the
        // intent.
        order = getIntent().getParcelableExtra("order");
        scannedStampIds = getIntent().getStringArrayListExtra("scannedStampIds");
        getIntent().getBooleanExtra("isEditOrder", false);

        reservationId = getIntent().getLongExtra("reservationId", 0);

        // Example: tracking id ABC with stamp S1 shows as "ABC (S1)". With a null or empty stamp,
        // only "ABC" is shown.
        String orderId = order.getTrackingId();
        if (order.getStampId() != null && !order.getStampId().isEmpty()) {
            orderId += " (" + order.getStampId() + ")";
        }
        mTextViewTrackingIdOdp.setText(orderId);
        mTextViewName.setText(order.getToName());

        // address2 is appended after a space whenever it is non-null, so an empty address2 still
        // adds a trailing space.
        if (order.getToAddress2() == null) {
            mTextViewAddress.setText(order.getToAddress1());
        } else {
            mTextViewAddress.setText(order.getToAddress1() + " " + order.getToAddress2());
        }

        odpPagerAdapter = new OdpPagerAdapter(getSupportFragmentManager());
        mViewPagerOdp.setAdapter(odpPagerAdapter);
        mViewPagerOdp.addOnPageChangeListener(this);
        // An offscreen limit of 2 keeps all three pages alive at once. The adapter's saved
        // fragment references therefore stay in use across steps, and updateEstimatedPrice can
        // reach the resize fragment from any page.
        mViewPagerOdp.setOffscreenPageLimit(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields after the activity is torn down.
        ButterKnife.unbind(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();

        // A quotation left pending or failed is requested again on each start. hideRetrySnackbar
        // clears the flag and any retry snackbar, then orderEstimatedPriceApi sets the flag again
        // and resends the request.
        if (needRetryBeforeProceed) {
            hideRetrySnackbar();
            orderEstimatedPriceApi();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    @Override
    public void orderEstimatedPriceApi() {
        // The flag is set before the request, so next on page 0 stays blocked until a success
        // resets it.
        needRetryBeforeProceed = true;
        mPresenter.orderQuotationApi(order, reservationId);
    }

    @Override
    public void orderQuotationApiSuccess(double estimatedPrice) {
        // The price reaches the resize fragment only if that page has been instantiated, and the
        // block on next is lifted either way.
        odpPagerAdapter.updateEstimatedPrice(estimatedPrice);
        needRetryBeforeProceed = false;
    }

    @Override
    public void orderQuotationApiFailed() {
        // hideRetrySnackbar dismisses any earlier snackbar but also clears the flag, which is why
        // the flag is set back to true below.
        hideRetrySnackbar();
        // An indefinite snackbar stays up until dismissed. Its retry action resends the quotation,
        // which sets the block again.
        mApiSnackbar = Snackbar.make(mViewPagerOdp, resStringOrderQuotationFailedSnackbar, Snackbar.LENGTH_INDEFINITE)
                .setAction(resStringRetryButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderEstimatedPriceApi();
                    }
                });
        mApiSnackbar.show();
        needRetryBeforeProceed = true;
    }

    @Override
    public void showQuotationErrorMessage(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The fixed failure text appears with the given message on the next line. The OK button
        // has no listener, so it only closes the dialog.
        builder.setMessage(resStringOrderQuotationFailed + "\n" + message).setPositiveButton(resStringOkButton, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void hideRetrySnackbar() {
        // Clearing the block here means callers that still need it must set it again afterwards,
        // as orderQuotationApiFailed and onStart do.
        needRetryBeforeProceed = false;
        if (mApiSnackbar != null && mApiSnackbar.isShown()) {
            mApiSnackbar.dismiss();
        }
    }

    @Override
    public void showProgressDialog() {
        // A new dialog is shown only when none is showing, so repeated calls don't stack dialogs.
        // It is indeterminate and cannot be cancelled by the user.
        if (orderQuotationProgressDialog == null || !orderQuotationProgressDialog.isShowing()) {
            orderQuotationProgressDialog = ProgressDialog.show(OdpParcelProcessingActivity.this,
                    getResources().getString(R.string.order_quotation_progress_dialog_title),
                    getResources().getString(R.string.order_quotation_progress_dialog_message), true, false);
        }
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing if no dialog was ever created or it has already closed.
        if (orderQuotationProgressDialog != null && orderQuotationProgressDialog.isShowing()) {
            orderQuotationProgressDialog.dismiss();
        }
    }

    @Override
    public void setStampId(String stampId) {
        order.setStampId(stampId);
    }

    @Override
    public boolean isDuplicateScan(String scan) {
        // Uses exact string equality against the ids the caller passed in.
        return scannedStampIds.contains(scan);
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
    public void setParcelAdditionalPrice(double additionalPrice) {
        order.setAdditionalPrice(additionalPrice);
    }

    @Override
    public Order getOrder() {
        return order;
    }

    @Override
    public void setParcelCost(double estimatedPrice) {
        order.setParcelCost(estimatedPrice);
    }

    @Override
    public double getOrderOriginalWeight() {
        // The presenter computes this from the shared order.
        return mPresenter.getOrderOriginalWeight(order);
    }

    @Override
    public String getOrderOriginalSize() {
        return mPresenter.getOrderOriginalSize(order);
    }

    @Override
    public boolean isToCollectCashFromShipper(Order order) {
        return mPresenter.isToCollectCashFromShipper(order);
    }

    @Override
    public String getMaxParcelSizeLimit() {
        return mPresenter.getMaxParcelSizeLimit();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        Log.i("OdpProcessParcel", "onPageScrolled position" + position + " positionOffset" + positionOffset + " positionOffsetPixels" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("OdpProcessParcel", "onPageSelected position" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Log.i("OdpProcessParcel", "onPageScrollStateChanged state" + state);
    }

    /**
     * Supplies the three step fragments. The fragment manager calls getItem only for positions it
     * holds no fragment for, and instantiateItem records whichever instance is actually used.
     */
    public class OdpPagerAdapter extends FragmentPagerAdapter {

        private OdpResizeParcelFragment odpResizeParcelFragment;
        private OdpAttachStampFragment odpAttachStampFragment;
        private OdpConfirmFragment odpConfirmFragment;

        public OdpPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment fragment;
            switch (position) {
                case PARCEL_RESIZE_FRAGMENT:
                    fragment = new OdpResizeParcelFragment();
                    break;
                case PARCEL_STAMP_FRAGMENT:
                    fragment = new OdpAttachStampFragment();
                    break;
                case PARCEL_CONFIRM_FRAGMENT:
                    fragment = new OdpConfirmFragment();
                    break;
                // Unreachable while getCount returns 3, since positions run from 0 to 2.
                default:
                    fragment = new OdpConfirmFragment();
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the manager already holds for this position, if any.
            // Saving the reference here therefore also covers fragments restored after recreation,
            // which getItem never created.
            Fragment createdFragment = (Fragment) super.instantiateItem(container, position);

            // save the appropriate reference depending on position
            switch (position) {
                case PARCEL_RESIZE_FRAGMENT:
                    odpResizeParcelFragment = (OdpResizeParcelFragment) createdFragment;
                    break;
                case PARCEL_STAMP_FRAGMENT:
                    odpAttachStampFragment = (OdpAttachStampFragment) createdFragment;
                    break;
                case PARCEL_CONFIRM_FRAGMENT:
                    odpConfirmFragment = (OdpConfirmFragment) createdFragment;
                    break;
            }
            return createdFragment;
        }

        @Override
        public int getCount() {
            // The page count follows the indicator list, so there are three pages.
            return stepperIndices.size();
        }

        public void updateEstimatedPrice(double estimatedPrice) {
            // When the resize page has not been instantiated yet, the price is not delivered
            // anywhere.
            if (odpResizeParcelFragment != null) {
                odpResizeParcelFragment.updateEstimatedPrice(estimatedPrice);
            }
        }
    }
}

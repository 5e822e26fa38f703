/*
 * Runs a two-page pager screen in which the courier first retrieves a parcel and then attaches a
 * stamp, returning the updated order to the caller. onCreate inflates the layout, binds views,
 * reads the order and the already scanned stamp ids from the launching intent, fills the
 * collapsible parcel header and installs the pager adapter with this activity as page listener.
 * The two fragments reach the shared order and the scanned-id list through the listener methods,
 * and setStampId writes the stamp into that order. onPageScrolled recolours the stepper, title and
 * next control for the visible page, and the next control either advances or, on the stamp page,
 * finishes with RESULT_OK once a stamp is set.
 */
package weldadex.swiftninja.views.activities;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.views.fragments.RetrieveParcelFragment;
import weldadex.swiftninja.views.fragments.hyperlocalcreateparcel.HyperlocalAttachStampFragment;

public class RetrieveAndStampParcelActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, RetrieveParcelFragment.RetrieveParcelListener, HyperlocalAttachStampFragment.AttachStampListener {

    /**
     * These indices must match both the order of stepperIndices and the position checks in
     * onClickNextStep and onPageScrolled.
     */
    private static final int PARCEL_RETRIEVE_FRAGMENT = 0;
    private static final int PARCEL_STAMP_FRAGMENT    = 1;

    /**
     * Inner (non-static) so getCount can read the activity's bound stepperIndices; it must
     * therefore be created only after ButterKnife.bind.
     */
    public class RetrieveAndStampParcelPagerAdapter extends FragmentPagerAdapter {

        public RetrieveAndStampParcelPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;

            switch (position) {
                case PARCEL_RETRIEVE_FRAGMENT:
                    fragment = new RetrieveParcelFragment();
                    break;
                case PARCEL_STAMP_FRAGMENT:
                    fragment = new HyperlocalAttachStampFragment();
                    break;
                // Unreachable while getCount is 2, since the pager only requests positions 0 and
                // 1.
                default:
                    fragment = new RetrieveParcelFragment();
                    break;
            }

            return fragment;
        }

        @Override
        public int getCount() {
            // Page count equals the number of stepper icons, currently 2, keeping pages and
            // indicators one-to-one.
            return stepperIndices.size();
        }
    }

    @Bind(R.id.app_bar_extending_activity_cross)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title_extending_activity)
    TextView mTextViewTitle;
    @Bind(R.id.toolbar_button_proceed_extending_activity)
    Button mButtonFail;
    @Bind(R.id.text_view_tracking_id)
    TextView mTextViewTrackingId;
    @Bind(R.id.image_view_view_parcel_details)
    ImageView mImageViewParcelDetails;
    @Bind(R.id.linear_layout_parcel_details)
    LinearLayout mLayoutParcelDetails;
    @Bind(R.id.text_view_parcel_name)
    TextView mTextViewParcelName;
    @Bind(R.id.text_view_parcel_address)
    TextView mTextViewParcelAddress;
    @Bind(R.id.layout_content)
    RelativeLayout mLayoutContent;
    @Bind(R.id.view_pager_retrieve_parcel)
    ViewPager mViewPager;
    @Bind(R.id.linear_layout_back_stepper)
    LinearLayout mLayoutStepperBack;
    @Bind(R.id.text_view_next)
    TextView mTextViewNext;
    @Bind(R.id.image_view_next)
    ImageView mImageViewNext;
    @Bind({R.id.stepper_step_one, R.id.stepper_step_two})
    List<ImageView> stepperIndices;

    @BindColor(R.color.orange_bg)
    int resColorOrange;
    @BindColor(R.color.stepper_font_color)
    int resColorGrey;
    @BindColor(R.color.background_brown)
    int resColorBrown;
    @BindColor(R.color.positive_green)
    int resColorGreen;

    @BindDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp)
    Drawable resDrawableArrowDown;
    @BindDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp)
    Drawable resDrawableArrowUp;

    @BindString(R.string.activity_title_retrieve_parcel)
    String resStringTitleRetrieveParcel;
    @BindString(R.string.activity_title_stamp_parcel)
    String resStringTitleStampParcel;
    @BindString(R.string.button_waypoint_details_problem)
    String resStringFail;
    @BindString(R.string.text_view_stepper_next)
    String resStringNext;
    @BindString(R.string.text_view_complete)
    String resStringComplete;

    /**
     * Starts false, so the first click on the details arrow takes the expand branch.
     */
    private boolean isShowParcelDetails = false;
    private Order order;
    /**
     * Replaced in onCreate by the intent's list, so the empty list here is never what
     * isDuplicateScan reads once the screen is created.
     */
    private ArrayList<String> scannedStampIds = new ArrayList<>();

    @OnClick(R.id.linear_layout_next_stepper)
    void onClickNextStep(View view) {
        if (mViewPager.getCurrentItem() == 0) {
            // navigate to the next frag
            mViewPager.setCurrentItem(1);
        }
        else if (mViewPager.getCurrentItem() == 1) {
            // return the order as result

            // check that stamp has been scanned
            if (order.getStampId() == null || order.getStampId().isEmpty()) {
                // Null and empty stamp ids are both treated as not scanned, and the user stays on
                // the stamp page.
                Toast.makeText(this, getResources().getString(R.string.toast_please_attach_stamp), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent returnIntent = new Intent();
            // Uses the same "order" key that onCreate reads, so the caller gets back the order
            // object carrying the stamp id set by setStampId.
            returnIntent.putExtra("order", order);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    @OnClick(R.id.linear_layout_back_stepper)
    void onClickBackStep(View view) {
        // The guard keeps the pager from being asked for position -1 on the first page.
        if (mViewPager.getCurrentItem() > 0) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
        }
    }

    @OnClick(R.id.toolbar_button_back_extending_activity)
    void onClickTitleClose(){
        // Explicit cancel so the caller can tell a close apart from a completed stamp.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.toolbar_button_proceed_extending_activity)
    void onClickFail(){
        Intent failureIntent = new Intent(this, FailureReasonPickupActivity.class);
        // Copies every extra of the launching intent, including the order, so the failure screen
        // sees the same input.
        failureIntent.putExtras(getIntent());
        // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the failure screen,
        // so its setResult reaches the original caller; finish() then removes this screen without
        // a result of its own.
        failureIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);

        startActivity(failureIntent);
        finish();
    }

    @OnClick(R.id.image_view_view_parcel_details)
    void onClickParcelDetails() {
        // Toggles visibility and swaps the arrow: collapsed shows the down arrow, expanded shows
        // the up arrow; the flag flips after the views change.
        if (isShowParcelDetails) {
            // collapse
            mLayoutParcelDetails.setVisibility(View.GONE);
            mImageViewParcelDetails.setImageDrawable(resDrawableArrowDown);
        } else {
            // expand
            mLayoutParcelDetails.setVisibility(View.VISIBLE);
            mImageViewParcelDetails.setImageDrawable(resDrawableArrowUp);
        }

        isShowParcelDetails = !isShowParcelDetails;
    }

    @Override
    protected View getContentView() {
        return mLayoutContent;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because every binding is a required view and binding
        // would fail on an empty window.
        setContentView(R.layout.activity_retrieve_and_stamp_parcel);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // The launching intent must carry an "order" Parcelable and a "scannedStampIds" list; the
        // header code below and isDuplicateScan dereference both without checks.
        this.order = intent.getParcelableExtra("order");
        this.scannedStampIds = intent.getStringArrayListExtra("scannedStampIds");

        mToolbar.setBackgroundColor(resColorBrown);
        mButtonFail.setText(resStringFail);

        // set parcel details
        // - set line 1
        String orderId = order.getTrackingId();
        // Appends the stamp in brackets when one is present, e.g. tracking "ABC" with stamp "S1"
        // shows "ABC (S1)", and without a stamp just "ABC".
        if (order.getStampId() != null && !order.getStampId().isEmpty()) {
            orderId += " (" + order.getStampId() + ")";
        }
        mTextViewTrackingId.setText(orderId);
        // - set line 2
        mTextViewParcelName.setText(order.getToName());
        // - set line 3
        if (order.getToAddress2() == null) {
            mTextViewParcelAddress.setText(order.getToAddress1());
        } else {
            mTextViewParcelAddress.setText(order.getToAddress1() + " " + order.getToAddress2());
        }

        // Runs after binding because the adapter's page count comes from stepperIndices.
        renderViewPager();
    }

    private void renderViewPager() {
        RetrieveAndStampParcelPagerAdapter pagerAdapter = new RetrieveAndStampParcelPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(pagerAdapter);
        // This activity is the only page listener; all per-page UI changes come from
        // onPageScrolled.
        mViewPager.addOnPageChangeListener(this);
    }

    //
    // interfaces
    //

    @Override
    public void setStampId(String stampId) {
        // Writes into the same order instance that onClickNextStep returns; only the text turns
        // green here, while the next arrow's colour is updated on the next onPageScrolled call.
        order.setStampId(stampId);
        // change the button color
        mTextViewNext.setTextColor(resColorGreen);
    }

    @Override
    public String getStampId() {
        return order.getStampId();
    }
    @Override
    public Order getOrder() { return order; }
    @Override
    public boolean isDuplicateScan(String scan) {
        // Exact string match against the ids passed in by the caller; a list containing the scan
        // marks it as a duplicate.
        return scannedStampIds.contains(scan);
    }

    //
    // pageview changes
    //

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Called repeatedly while the pager moves, with position being the leftmost visible page,
        // so the stepper and controls switch to a page's state as soon as it becomes the leftmost
        // one.
        for (ImageView stepperIndex: stepperIndices) {
            stepperIndex.setColorFilter(resColorGrey);
        }
        // highlight the current step
        stepperIndices.get(position).setColorFilter(resColorOrange);

        // With two pages, position 0 is the retrieve step and position 1 the stamp step; the back
        // control is hidden on the first step and the fail button on the last.
        if (position < stepperIndices.size() - 1) {
            // first frag
            mTextViewTitle.setText(resStringTitleRetrieveParcel);
            mImageViewNext.setColorFilter(resColorGrey);
            mTextViewNext.setTextColor(resColorGrey);
            mTextViewNext.setText(resStringNext);
            mLayoutStepperBack.setVisibility(View.INVISIBLE);
            mButtonFail.setVisibility(View.VISIBLE);
        } else {
            // last frag
            mTextViewTitle.setText(resStringTitleStampParcel);
            // check if its been scanned in
            if (getStampId() == null || getStampId().isEmpty()) {
                // Grey means the next control would still be refused by onClickNextStep's stamp
                // check; green means it would finish.
                mTextViewNext.setTextColor(resColorGrey);
                mImageViewNext.setColorFilter(resColorGrey);
            } else {
                mTextViewNext.setTextColor(resColorGreen);
                mImageViewNext.setColorFilter(resColorGreen);
            }
            // On the last page the next control reads as complete, matching onClickNextStep
            // finishing from position 1.
            mTextViewNext.setText(resStringComplete);
            mLayoutStepperBack.setVisibility(View.VISIBLE);
            mButtonFail.setVisibility(View.GONE);
        }
    }
    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
    /**
     * Selection needs no handling because onPageScrolled already refreshes the stepper and
     * controls.
     */
    @Override
    public void onPageSelected(int position) {
        // do nothing
    }


}

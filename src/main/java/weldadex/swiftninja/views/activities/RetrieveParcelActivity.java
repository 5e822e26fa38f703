/*
 * Shows one order for pickup and lets the courier confirm, report a failure, or leave. onCreate
 * inflates the layout and binds views through ButterKnife, then reads a Parcelable "order" from
 * the launching intent. It fills in the tracking id, recipient and address, and builds a QR image
 * plus a plain-text form of the unlock pin. Two boolean flags track the current state of the
 * details panel and the QR-or-text toggle, and each click handler flips its flag. The exit paths
 * are: done returns the order with RESULT_OK, back returns RESULT_CANCELED, and fail hands the
 * caller's result over to FailureReasonPickupActivity.
 */
package weldadex.swiftninja.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ScannerUtil;

public class RetrieveParcelActivity extends BaseActivity {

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

    @Bind(R.id.text_header_retrieve_parcel)
    TextView mTextViewHeader;

    @Bind(R.id.image_qr_code)
    ImageView mImageQRCode;

    @Bind(R.id.text_code_text)
    TextView mTextCodeText;

    @Bind(R.id.button_show_code_text)
    Button mButtonShowCodeText;

    @Bind(R.id.layout_content)
    RelativeLayout mLayoutContent;

    @BindDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp)
    Drawable resDrawableArrowDown;

    @BindDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp)
    Drawable resDrawableArrowUp;

    @BindString(R.string.button_waypoint_details_problem)
    String resStringFail;

    @BindString(R.string.text_header_scan_qr_code)
    String resStringHeaderScanQR;

    @BindString(R.string.text_header_enter_code)
    String resStringHeaderEnterCode;

    @BindString(R.string.activity_title_retrieve_parcel)
    String resStringTitle;

    @BindString(R.string.button_show_code_text)
    String resStringButtonShowCodeText;

    @BindString(R.string.button_show_qr_code)
    String resStringButtonShowQRCode;

    /**
     * True while the QR image is the visible form of the pin. Each call to onClickShowCodeText
     * inverts it.
     */
    private boolean isShowQRCode = true;
    /**
     * False means the details panel is treated as collapsed. Only onClickParcelDetails changes it.
     */
    private boolean isShowParcelDetails = false;
    /**
     * Set in onCreate from the intent and passed back unchanged by onClickActionDone.
     */
    private Order order;

    @OnClick(R.id.toolbar_button_back_extending_activity)
    void onClickTitleClose() {
        // Cancel sends no data back, only RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @OnClick(R.id.toolbar_button_proceed_extending_activity)
    void onClickFail() {
        Intent failureIntent = new Intent(this, FailureReasonPickupActivity.class);
        // Copies all extras of this activity's intent, including "order", so the failure screen
        // receives the same order.
        failureIntent.putExtras(getIntent());
        // FLAG_ACTIVITY_FORWARD_RESULT makes the failure screen's setResult reach whoever started
        // this activity. Finishing right after removes this screen from the chain.
        failureIntent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        startActivity(failureIntent);
        finish();
    }

    @OnClick(R.id.image_view_view_parcel_details)
    void onClickParcelDetails() {
        // The arrow points up while the panel is open and down while it is closed. The flag is
        // flipped only after the views change.
        if (isShowParcelDetails) {
            mLayoutParcelDetails.setVisibility(View.GONE);
            mImageViewParcelDetails.setImageDrawable(resDrawableArrowDown);
        } else {
            mLayoutParcelDetails.setVisibility(View.VISIBLE);
            mImageViewParcelDetails.setImageDrawable(resDrawableArrowUp);
        }
        isShowParcelDetails = !isShowParcelDetails;
    }

    @OnClick(R.id.button_show_code_text)
    void onClickShowCodeText() {
        // From the QR state, the first tap hides the image, shows the text, and switches the
        // header to the enter-code string and the button to show-QR. A second tap restores the QR
        // state.
        if (isShowQRCode) {
            mImageQRCode.setVisibility(View.GONE);
            mTextCodeText.setVisibility(View.VISIBLE);
            mTextViewHeader.setText(resStringHeaderEnterCode);
            mButtonShowCodeText.setText(resStringButtonShowQRCode);

        } else {
            mImageQRCode.setVisibility(View.VISIBLE);
            mTextCodeText.setVisibility(View.GONE);
            mTextViewHeader.setText(resStringHeaderScanQR);
            mButtonShowCodeText.setText(resStringButtonShowCodeText);
        }
        isShowQRCode = !isShowQRCode;
    }

    @OnClick(R.id.button_action_done)
    void onClickActionDone() {
        Intent returnIntent = new Intent();
        // The order goes back under the same "order" key it arrived with.
        returnIntent.putExtra("order", order);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected View getContentView() {
        // Returns null before ButterKnife.bind runs in onCreate.
        return mLayoutContent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up the views and
        // fails on any missing id.
        setContentView(R.layout.activity_retrieve_parcel);
        ButterKnife.bind(this);

        //Unpacking order
        order = getIntent().getParcelableExtra("order");

        // The intent must carry an "order" extra, because the lines below read from it directly.
        mTextViewTitle.setText(resStringTitle);
        mButtonFail.setText(resStringFail);

        String orderId = order.getTrackingId();
        // A stamp id is appended only when it is non-empty. For example, tracking "A1" with stamp
        // "S9" gives "A1 (S9)", while an empty or null stamp leaves "A1".
        if (order.getStampId() != null && !order.getStampId().isEmpty()) {
            orderId += " (" + order.getStampId() + ")";
        }
        mTextViewTrackingId.setText(orderId);

        mTextViewParcelName.setText(order.getToName());

        // Only a null second address line is skipped. An empty one gives address1 followed by a
        // trailing space.
        if (order.getToAddress2() == null) {
            mTextViewParcelAddress.setText(order.getToAddress1());
        } else {
            mTextViewParcelAddress.setText(order.getToAddress1() + " " + order.getToAddress2());
        }

        // With no pin, both the QR image and the code text keep whatever the layout sets. If the
        // QR bitmap comes back null, the image stays unset but the text still shows the pin.
        if (order.getUnlockPinCode() != null && !order.getUnlockPinCode().isEmpty()) {
            Bitmap bitmap = ScannerUtil.generateQRCode(order.getUnlockPinCode());
            if (bitmap != null) {
                mImageQRCode.setImageBitmap(bitmap);
            }
            mTextCodeText.setText(order.getUnlockPinCode());
        }

    }
}

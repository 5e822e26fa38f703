/*
 * Shows the unlock code of the host's current order as a QR image, with a button that switches the
 * display to the plain code text and back. The host activity supplies the order through
 * RetrieveParcelListener. onAttach stores the listener, and onCreateView queries it once to render
 * the QR bitmap and fill the text. The isShowQRCode flag decides which of the bound string
 * resources label the header and the button.
 */
package weldadex.swiftninja.views.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ScannerUtil;

public class RetrieveParcelFragment extends Fragment {
    @Bind(R.id.text_header_retrieve_parcel)
    TextView mTextViewHeader;

    @Bind(R.id.image_qr_code)
    ImageView mImageQRCode;

    @Bind(R.id.text_code_text)
    TextView mTextCodeText;

    @Bind(R.id.button_show_code_text)
    Button mButtonShowCodeText;

    /**
     * Starts as true, so the first tap hides the QR image and shows the text. The same tap sets
     * the header to the enter-code string and the button to the show-QR string.
     */
    private boolean isShowQRCode = true;

    @OnClick(R.id.button_show_code_text)
    void onClickShowCodeText() {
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

        // The flag changes after the views, so true always means the QR image is the one now on
        // screen.
        isShowQRCode = !isShowQRCode;
    }

    @BindString(R.string.text_header_scan_qr_code)
    String resStringHeaderScanQR;
    @BindString(R.string.text_header_enter_code)
    String resStringHeaderEnterCode;
    @BindString(R.string.button_show_code_text)
    String resStringButtonShowCodeText;
    @BindString(R.string.button_show_qr_code)
    String resStringButtonShowQRCode;

    private RetrieveParcelListener mListener;

    public interface RetrieveParcelListener {
        Order getOrder();
    }

    public RetrieveParcelFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The host activity must implement RetrieveParcelListener, because onCreateView calls
            // getOrder on it.
            mListener = (RetrieveParcelListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_retrieve_parcel, container, false);

        ButterKnife.bind(this, rootView);

        Order currentOrder = mListener.getOrder();

        // Generate a QR code for this order and display it
        if (currentOrder.getUnlockPinCode() != null && !currentOrder.getUnlockPinCode().isEmpty()) {
            Bitmap qrCodeBitmap = ScannerUtil.generateQRCode(currentOrder.getUnlockPinCode());
            // generateQRCode can return null; then the image stays unset but the code text is
            // still filled.
            if (qrCodeBitmap != null)
                mImageQRCode.setImageBitmap(qrCodeBitmap);

            mTextCodeText.setText(currentOrder.getUnlockPinCode());
        }

        return rootView;
    }
}

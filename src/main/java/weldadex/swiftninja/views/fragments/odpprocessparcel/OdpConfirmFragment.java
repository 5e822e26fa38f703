/*
 * Shows a summary of the host activity's current order: its size, or its weight in whole kilograms
 * in countries configured for weight, plus its stamp id. The text is filled each time the fragment
 * becomes visible to the user. It is also filled at view creation if the fragment was marked
 * visible before its views existed.
 */
package weldadex.swiftninja.views.fragments.odpprocessparcel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ConfigUtil;

public class OdpConfirmFragment extends Fragment {

    /**
     * Implemented by the host activity to supply the order being confirmed.
     */
    public interface ConfirmListener {
        Order getOrder();
    }

    private ConfirmListener mListener;

    @Bind(R.id.text_size_label)
    TextView mTextSizeLabel;

    @Bind(R.id.text_size)
    TextView mTextSize;

    @Bind(R.id.text_stamp_id)
    TextView mTextStampId;

    @BindString(R.string.text_size)
    String resStringTextSize;

    @BindString(R.string.text_weight)
    String resStringTextWeight;

    @BindString(R.string.text_weight_kg)
    String resStringTextWeightKg;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mListener = (ConfirmListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_odp_confirm, container, false);
        ButterKnife.bind(this, view);
        // A visible hint that arrived before the view existed did nothing, because mTextSize was
        // null then. Sending it again now fills the text.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mTextSize works as the check for bound views, since the hint can arrive before
        // onCreateView.
        if (isVisibleToUser && mTextSize != null) {
            Order order = mListener.getOrder();

            if (ConfigUtil.isWeightConfigCountry()) {
                mTextSizeLabel.setText(resStringTextWeight);
                // intValue drops the fraction, so a weight of 2.7 shows as "2" followed by the kg
                // label.
                mTextSize.setText(String.valueOf(order.getParcelWeight().intValue()) + " " + resStringTextWeightKg);
            } else {
                mTextSizeLabel.setText(resStringTextSize);
                mTextSize.setText(order.getParcelSize());
            }
            // The stamp id is shown as stored, without the "-" used on the attach screen.
            mTextStampId.setText(order.getStampId());
        }
    }
}

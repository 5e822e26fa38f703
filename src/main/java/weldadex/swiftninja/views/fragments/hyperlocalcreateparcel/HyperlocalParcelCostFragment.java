/*
 * Drives the cost step of hyperlocal parcel creation: a quoted delivery cost, an optional
 * insurance fee derived from a declared goods value, and their total. The hosting context must
 * implement ParcelCostListener. When the page becomes visible the host supplies the order, zone,
 * type and quote, and it receives every fee, total and message. Checking insurance reveals the
 * value field and opens the keyboard, and each edit recomputes the fee and total. A layout
 * listener hides the cost sections while the keyboard is open, and a delayed check may ask the
 * host for a scroll hint.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnTextChanged;

import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.FeePayer;
import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.NinjaInsuranceUtil;
import weldadex.swiftninja.utils.ViewUtil;

/**
 * To handle the hyperlocal parcel cost fragment for create parcel
 */

public class HyperlocalParcelCostFragment extends Fragment {

    /**
     * Set in onAttach from the hosting context; every handler below calls it without a null check,
     * so the host must implement ParcelCostListener.
     */
    private ParcelCostListener mListener;

    @Bind(R.id.table_row_insurance_cost)
    TableRow mTableRowInsuranceCost;
    @Bind(R.id.text_view_parcel_insurance)
    TextView mTextViewParcelInsurance;
    @Bind(R.id.text_view_parcel_value)
    TextView mTextViewParcelValue;
    @Bind(R.id.text_view_parcel_insurance_cost)
    TextView mTextViewParcelInsuranceCost;
    @Bind(R.id.linear_layout_parcel_cost)
    LinearLayout mLayoutParcelCost;
    @Bind(R.id.table_layout_total_cost)
    TableLayout mLayoutTotalCost;
    @Bind(R.id.edit_text_parcel_value)
    EditText mEditTextParcelValue;
    @Bind(R.id.text_view_currency)
    TextView mTextViewCurrency;
    @Bind(R.id.text_view_total_parcel_cost)
    TextView mTextViewTotalCost;
    @Bind(R.id.text_view_parcel_details)
    TextView mTextViewParcelDetails;
    @Bind(R.id.layout_edit_text_parcel_value)
    RelativeLayout mLayoutEditParcelValue;
    @Bind(R.id.card_view_include_insurance)
    CardView mCardViewIncludeInsurance;
    @Bind(R.id.checkbox_include_insurance)
    AppCompatCheckBox mCheckBoxIncludeInsurance;

    @BindColor(R.color.bg_dark_green)
    int resColorDarkGreen;
    @BindColor(R.color.background_white)
    int resColorWhite;
    @BindColor(R.color.text_color_primary_dark)
    int resColorTextDark;
    @BindColor(R.color.text_color_primary)
    int resColorTextWhite;

    @BindString(R.string.text_view_insurance_item)
    String resStringInsuranceItem;
    @BindString(R.string.text_weight_kg)
    String resStringWeightKg;
    @BindString(R.string.text_view_parcel_summary_with_size_type_address)
    String resStringParcelSummary;
    @BindString(R.string.dialog_message_error_max_goods_value)
    String resStringErrorMaxGoodsValue;

    @Bind(R.id.scroll_view_parcel_cost)
    ScrollView mScrollViewParcelCost;
    @Bind(R.id.linear_layout_insurance)
    LinearLayout mLayoutInsurance;

    /**
     * Quote for delivery alone, refreshed from the listener each time the page is shown; the total
     * is always this plus insuranceFee.
     */
    private double quotedParcelCost = 0.00d;
    /**
     * Last parsed goods value; unparsable or empty text is stored as 0.
     */
    private double enteredParcelCost = 0.00d;
    /**
     * Fee for enteredParcelCost, or 0 whenever no positive value is entered.
     */
    private double insuranceFee = 0.00d;

    /**
     * Holds the delayed scroll-hint task; every pending task is dropped on pause or when the page
     * is hidden.
     */
    private Handler mHandlerScrollForMore = new Handler();

    /**
     * Kept so onDestroyView can detach the same instance it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mKeyboardLayoutListener;

    public HyperlocalParcelCostFragment()
    {

    }

    @OnCheckedChanged(R.id.checkbox_include_insurance)
    void onCheckIncludeInsurance(boolean isChecked)
    {
        if(isChecked)
        {
            // Checked: show the value field, switch the card to dark green with white text, and
            // open the keyboard for typing.
            mLayoutEditParcelValue.setVisibility(View.VISIBLE);
            mCardViewIncludeInsurance.setCardBackgroundColor(resColorDarkGreen);
            mCheckBoxIncludeInsurance.setTextColor(resColorTextWhite);
            showNumberKeyboardHideBottomSection();
        } else
        {
            mLayoutEditParcelValue.setVisibility(View.GONE);
            mCardViewIncludeInsurance.setCardBackgroundColor(resColorWhite);
            mCheckBoxIncludeInsurance.setTextColor(resColorTextDark);
            // Clearing the text fires the bound watcher, which reruns onParcelValueChanged with
            // empty text, so the fee drops to 0 and the total is recomputed before the listener
            // hears of the unchecked state.
            mEditTextParcelValue.getText().clear();
            hideNumberKeyboardShowBottomSection();
        }
        mListener.setIncludeInsurance(isChecked);
    }

    @OnTextChanged(R.id.edit_text_parcel_value)
    void onParcelValueChanged(CharSequence s)
    {
        try
        {
            // Empty or non-numeric text, such as "" after a clear, throws and is treated as 0,
            // which takes the no-insurance branch below.
            enteredParcelCost = Double.parseDouble(s.toString().trim());
        } catch (NumberFormatException e)
        {
            enteredParcelCost = 0.00d;
        }
        if(enteredParcelCost > 0.00d)
        {
            // Caps the declared goods value at 50000. For example, typing 60000 shows the
            // formatted error and clears the field. The clear reenters this method with empty
            // text, resets the fee to 0 and updates the total, so the early return skips nothing
            // that is still needed.
            if ("th".equals("th") &&
                    enteredParcelCost > 50000.0d)
            {
                String errorMessage =
                        String.format(resStringErrorMaxGoodsValue,
                                CustomStringUtil.
                                        getCurrencyStringWithSymbol(50000.0d));
                mListener.showMessage(errorMessage);
                mEditTextParcelValue.getText().clear();
                return;
            }
            mTableRowInsuranceCost.setVisibility(View.VISIBLE);
            // The fee is computed by NinjaInsuranceUtil from the goods value; the row shows the
            // value with a currency symbol and the fee without one.
            insuranceFee = NinjaInsuranceUtil.getInsuranceFee(enteredParcelCost);
            String insurance = String.format(resStringInsuranceItem, CustomStringUtil.getCurrencyStringWithSymbol(enteredParcelCost));
            mTextViewParcelInsurance.setText(insurance);
            mTextViewParcelInsuranceCost.setText(CustomStringUtil.getCurrencyStringWithoutSymbol(insuranceFee));
        } else
        {
            mTableRowInsuranceCost.setVisibility(View.GONE);
            insuranceFee = 0.00d;
        }
        // Reached for both positive and zero values, so the host always receives the current pair;
        // with no value it gets (0, 0).
        mListener.setInsuranceFee(enteredParcelCost, insuranceFee);
        updateTotalCost();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try
        {
            mListener = (ParcelCostListener) context;
        } catch (ClassCastException e)
        {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment manager adds the returned
        // view itself.
        final View rootView = inflater.inflate(R.layout.fragment_hyperlocal_parcel_cost, container,
                false);
        ButterKnife.bind(this, rootView);
        mTextViewCurrency.setText(CustomStringUtil.getCurrencySymbol());
        // Pressing Done or Enter on the value field closes the keyboard, and returning true
        // consumes the event.
        mEditTextParcelValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideNumberKeyboardShowBottomSection();
                    return true;
                }
                return false;
            }
        });

        final ViewTreeObserver observer = rootView.getViewTreeObserver();
        final Rect r = new Rect();
        observer.addOnGlobalLayoutListener(mKeyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Fills r with the visible window area; whatever the keyboard covers is missing
                // from it.
                rootView.getWindowVisibleDisplayFrame(r);
                if(mLayoutParcelCost != null && mLayoutTotalCost != null )
                {
                    int screenHeight = rootView.getRootView().getHeight();
                    // Treats the gap between root height and visible frame as the keyboard. For
                    // example, a root of 1920 and a frame of 0 to 1100 gives 820, which is over
                    // 500, so both cost sections are hidden to leave room for the field.
                    int keypadHeight = screenHeight - (r.bottom - r.top);
                    if (keypadHeight > 500) {
                        // keyboard is opened
                        mLayoutParcelCost.setVisibility(View.GONE);
                        mLayoutTotalCost.setVisibility(View.GONE);
                    } else {
                        // keyboard is closed
                        mLayoutParcelCost.setVisibility(View.VISIBLE);
                        mLayoutTotalCost.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        if("th".equals("vn"))
        {
            mLayoutInsurance.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        //cancel handler Scroll first, if not coming back to other fragment will be showing the message
        mHandlerScrollForMore.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        // Runs before super.onDestroyView, so getView still returns the view whose observer holds
        // the listener.
        if (getView() != null && mKeyboardLayoutListener != null) {
            getView().getViewTreeObserver().removeGlobalOnLayoutListener(mKeyboardLayoutListener);
        }
        mKeyboardLayoutListener = null;
        super.onDestroyView();
    }

    private void showNumberKeyboardHideBottomSection()
    {
        // Focus is requested first so the forced soft input goes to the value field.
        mEditTextParcelValue.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().
                getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    private void hideNumberKeyboardShowBottomSection()
    {
        mEditTextParcelValue.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding uses the field's window token, so it works only while the field is attached to a
        // window.
        imm.hideSoftInputFromWindow(mEditTextParcelValue.getWindowToken(), 0);
    }

    private void updateTotalCost()
    {
        // For example, a quote of 100 with a fee of 15 shows and reports 115; with no insurance
        // the total equals the quote.
        double totalCost = quotedParcelCost + insuranceFee;

        mTextViewTotalCost.setText(CustomStringUtil.getCurrencyStringWithSymbol(totalCost));
        mListener.setTotalParcelCost(totalCost);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isVisible() is true only once the fragment is added with a view that is shown, so the
        // view fields used below exist here. This branch runs on every visibility hint, not only
        // when becoming visible.
        if(isVisible()) {
            quotedParcelCost = mListener.getQuotedParcelCost();
            Order order = mListener.getOrder();
            DPZone dpZone = mListener.getDpZoneSelected();
            String parcelType = mListener.getParcelType();
            String parcelSize;
            if (order.getParcelWeight() != null) {
                parcelSize = order.getParcelWeight() + resStringWeightKg;
            } else {
                parcelSize = order.getParcelSize();
            }

            if(order.getInsuredAmount() != null)
            {
                // A stored non-zero insured amount restores the insurance state. setChecked fires
                // onCheckIncludeInsurance, and setText fires onParcelValueChanged, so the fee and
                // total are rebuilt through the normal handlers.
                if(!order.getInsuredAmount().equals(0.0d))
                {
                    mCheckBoxIncludeInsurance.setChecked(true);
                    mEditTextParcelValue.setText(String.valueOf(order.getInsuredAmount()));
                }
            }

            String parcelAddress = "";
            // Without a selected zone the address part of the summary stays empty.
            if (dpZone != null) {
                parcelAddress = dpZone.getL1_name() + " " + dpZone.getL2_name()
                        + " " + dpZone.getL3_name();
            }
            String parcelDetails = String.format(resStringParcelSummary, parcelSize, parcelType,
                    parcelAddress);
            mTextViewParcelDetails.setText(parcelDetails);

            mTextViewParcelValue.setText(CustomStringUtil.getCurrencyStringWithoutSymbol(quotedParcelCost));
            // Recomputes the total with the fresh quote even when no insurance is restored.
            updateTotalCost();
            // Resets the fee payer to the sender each time this branch runs.
            mListener.updateFeePayer(FeePayer.SENDER.toString());//default
        }

        if(isVisibleToUser)
        {
            Log.i("hyperlocalDetails", "isVisibleToUser " + isVisibleToUser);
            // After 5000 ms, if the scroll view can still scroll and sits within 10 pixels of the
            // top, the host is asked to prompt the user to scroll down.
            mHandlerScrollForMore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("hyperlocalDetails", "5 seconds is up, run now");
                    int currentPos = mScrollViewParcelCost.getScrollY();
                    boolean canScroll = ViewUtil.canScroll(mScrollViewParcelCost);
                    if (canScroll && currentPos < 10) {
                        mListener.toastScrollDownForMore();
                    }
                }
            }, 5000);
        } else {
            Log.i("hyperlocalDetails", "isVisibleToUser " + isVisibleToUser);
            // Drops any pending scroll hint so it cannot fire after the page is left.
            mHandlerScrollForMore.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Implemented by the hosting context. Getters feed the summary and quote, setters receive the
     * insurance choice, fee, total and fee payer, and the remaining calls show messages.
     */
    public interface ParcelCostListener
    {
        Order getOrder();
        DPZone getDpZoneSelected();
        String getParcelType();
        void setInsuranceFee(double parcelValue, double insuranceFee);
        void setTotalParcelCost(double totalParcelCost);
        double getQuotedParcelCost();
        void showMessage(String errorMessage);
        void setIncludeInsurance(boolean includeInsurance);
        void toastScrollDownForMore();
        void updateFeePayer(String feePayer);
    }
}

/*
 * Lets the user choose whether the sender or the recipient pays the delivery fee and optionally
 * add a cash-on-delivery amount, then shows the amount to collect and the amount the recipient
 * pays. The host must implement ParcelCostWithCodListener. onAttach stores it, onCreateView reads
 * the COD limit and applies a default payer, and setUserVisibleHint loads the order and the quoted
 * cost once the fragment is visible. The payer buttons and the COD input update feePayer and
 * codValue, report them to the host, and call updateView to recompute both totals. A Handler posts
 * a delayed scroll hint, which is cancelled on pause or when the fragment is hidden.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.FeePayer;
import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.CustomStringUtil;
import weldadex.swiftninja.utils.ViewUtil;

public class HyperlocalParcelCostWithCodFragment extends Fragment {

    @Bind(R.id.text_view_amount_to_collect) TextView mTextViewAmountToCollect;
    @Bind(R.id.text_view_amount_recipient_pay) TextView mTextViewAmountRecipientPay;
    @Bind(R.id.button_select_type_1) Button mButtonServiceType1;
    @Bind(R.id.button_select_type_2) Button mButtonServiceType2;
    @Bind(R.id.text_view_fee_payer_description) TextView mTextViewPayerDescription;
    @Bind(R.id.layout_edit_text_cod) LinearLayout mLayoutEditCod;
    @Bind(R.id.edit_text_cod) EditText mEditTextCod;
    @Bind(R.id.checkbox_include_cod) AppCompatCheckBox mCheckBoxIncludeCod;
    @Bind(R.id.card_view_include_cod) CardView mCardViewIncludeCod;

    @Bind(R.id.scroll_view_parcel_cost) ScrollView mScrollView;

    @Bind(R.id.table_layout_cod) TableLayout mTableLayoutCod;
    @Bind(R.id.text_view_parcel_cod) TextView mTextViewCod;

    @Bind(R.id.text_view_currency) TextView mTextViewCurrencySymbol;
    @Bind(R.id.text_view_parcel_details) TextView mTextViewParcelDetails;
    @Bind(R.id.text_view_parcel_value) TextView mTextViewParcelValue;
    @Bind(R.id.text_view_total_parcel_cost) TextView mTextViewTotalCost;
    @Bind(R.id.linear_layout_parcel_cost) LinearLayout mLayoutParcelCost;

    /**
     * These colours and the strings below are set by the view binder during ButterKnife.bind, so
     * they hold defaults until onCreateView runs.
     */
    @BindColor(R.color.background_white) int resColorWhite;
    @BindColor(R.color.text_color_primary) int resColorTextWhite;
    @BindColor(R.color.text_color_primary_dark) int resColorTextDark;
    @BindColor(R.color.bg_dark_green) int resColorDarkGreen;
    @BindColor(R.color.text_color_hint_grey) int resColorTextGrey;
    @BindColor(R.color.primary_dark) int resColorDark;

    @BindString(R.string.text_description_fee_payer_sender) String resStringFeePayerSender;
    @BindString(R.string.text_description_fee_payer_recipient) String resStringFeePayerRecipient;
    @BindString(R.string.text_weight_kg) String resStringWeightKg;
    @BindString(R.string.text_view_parcel_summary_with_size_type_address) String resStringParcelSummary;
    @BindString(R.string.text_view_max_cod_limit) String resStringMaxCodLimit;
    @BindString(R.string.text_view_max_cod_limit) String resStringCodMaxError;

    /**
     * The host, cast in onAttach. It supplies order data and receives payer and COD changes, and
     * it stays null if the host does not implement the interface.
     */
    private ParcelCostWithCodListener mListener;
    /**
     * Holds 0 until setUserVisibleHint reads the host's quote.
     */
    private double quotedParcelCost = 0;
    /**
     * Holds the last COD value that passed the limit check; rejected input leaves it unchanged.
     */
    private double codValue = 0;
    /**
     * Compared as a string with the FeePayer names. It starts as SENDER so updateView has a payer
     * before any button is clicked.
     */
    private String feePayer = FeePayer.SENDER.toString();
    /**
     * Created with the looper of the thread that constructs the fragment, so its delayed scroll
     * hint runs on that thread.
     */
    private Handler mHandlerScrollForMore = new Handler();
    /**
     * Holds 0 until onCreateView reads it from the host; while it is 0, any positive COD is
     * rejected.
     */
    private double maxCodLimit = 0;

    @OnCheckedChanged(R.id.checkbox_include_cod)
    void onCheckIncludeCod(boolean checked) {
        // When unchecked, clearing the text fires onCodValueChanged with an empty string. That
        // parses as 0, which is not above a limit of 0 or more, so codValue resets to 0 and the
        // host is told.
        if(checked) {
            mLayoutEditCod.setVisibility(View.VISIBLE);
            mCardViewIncludeCod.setCardBackgroundColor(resColorDark);
            mCheckBoxIncludeCod.setTextColor(resColorTextWhite);
            showNumberKeyboardHideBottomSection();
        } else {
            mLayoutEditCod.setVisibility(View.GONE);
            mCardViewIncludeCod.setCardBackgroundColor(resColorWhite);
            mCheckBoxIncludeCod.setTextColor(resColorTextDark);
            mEditTextCod.getText().clear();
            hideNumberKeyboardShowBottomSection();
        }
    }

    @OnTextChanged(R.id.edit_text_cod)
    void onCodValueChanged(CharSequence value) {
        double parsedValue;
        try {
            // An empty or non-numeric entry throws NumberFormatException and counts as 0. For
            // example, " 12.5 " becomes 12.5 and "abc" becomes 0.
            parsedValue = Double.parseDouble(value.toString().trim());
        } catch (NumberFormatException e) {
            parsedValue = 0;
        }

        // Check if the value is larger than the limit
        if(parsedValue > maxCodLimit) {
            mEditTextCod.setError(String.format(resStringMaxCodLimit, CustomStringUtil.getCurrencyStringWithSymbol(maxCodLimit)));
        } else {
            codValue = parsedValue;
            mEditTextCod.setError(null);
            // The COD row in the cost table is shown only for a positive amount.
            if(codValue > 0) {
                mTableLayoutCod.setVisibility(View.VISIBLE);
                mTextViewCod.setText(CustomStringUtil.getCurrencyStringWithSymbol(codValue));
            } else {
                mTableLayoutCod.setVisibility(View.GONE);
            }
            // The host is told first, then updateView redraws both totals from the new codValue.
            mListener.setCod(codValue);
            updateView();
        }
    }

    @OnClick(R.id.layout_button_view_details)
    void onClickViewDetails() {
        // Scrolls to the cost section's top offset within its parent, minus 50 pixels, so some
        // space stays above it.
        mScrollView.smoothScrollTo(0, mLayoutParcelCost.getTop() - 50);
    }

    @OnClick(R.id.button_select_type_1)
    void onClickType1(Button button) {
        // The two buttons work as a toggle: the other button is reset to the unselected style
        // before this one is styled as selected.
        mButtonServiceType2.setBackgroundResource(R.drawable.button_unselected_transparent);
        mButtonServiceType2.setTextColor(resColorTextDark);
        button.setBackgroundResource(R.drawable.button_selected_black);
        button.setTextColor(resColorTextWhite);
        mTextViewPayerDescription.setText(resStringFeePayerSender);
        mListener.updateFeePayer(FeePayer.SENDER.toString());
        // feePayer must be set before updateView, because updateView chooses the split from it.
        feePayer = FeePayer.SENDER.toString();
        updateView();
    }

    @OnClick(R.id.button_select_type_2)
    void onClickType2(Button button) {
        mButtonServiceType1.setBackgroundResource(R.drawable.button_unselected_transparent);
        mButtonServiceType1.setTextColor(resColorTextDark);
        button.setBackgroundResource(R.drawable.button_selected_black);
        button.setTextColor(resColorTextWhite);
        mTextViewPayerDescription.setText(resStringFeePayerRecipient);
        mListener.updateFeePayer(FeePayer.RECIPIENT.toString());
        feePayer = FeePayer.RECIPIENT.toString();
        updateView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host does not implement the interface, the cast throws, the exception is
            // caught, and mListener stays null.
            mListener = (ParcelCostWithCodListener) context;
        } catch (ClassCastException e) {
            // The listener stays null if the host does not implement it
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_hyperlocal_parcel_cost_with_cod, container, false);
        ButterKnife.bind(this, rootView);
        // The limit is read once each time the view is created, so a later change on the host
        // appears only after the view is recreated.
        maxCodLimit = mListener.getMaxParcelCodLimit();
        mTextViewCurrencySymbol.setText(CustomStringUtil.getCurrencySymbol());
        mEditTextCod.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // IME Done, or a hardware Enter key-down, closes the keyboard and returns true to
                // consume the event. Any other action returns false, so the default handling still
                // runs.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    hideNumberKeyboardShowBottomSection();
                    handled = true;
                }
                return handled;
            }
        });

        // With no saved payer, sender is applied as the default; a saved payer is applied later in
        // setUserVisibleHint.
        if(mListener.getOrder().getChargeTo() == null) {
            onClickType1(mButtonServiceType1);
        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending scroll hint so it does not run while the fragment is paused.
        mHandlerScrollForMore.removeCallbacksAndMessages(null);
    }

    private void showNumberKeyboardHideBottomSection() {
        // Focus goes to the COD field first so the keyboard that is toggled next types into it.
        mEditTextCod.requestFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideNumberKeyboardShowBottomSection() {
        mEditTextCod.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditTextCod.getWindowToken(), 0);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // A pager can call this before the view exists. isVisible is false until the fragment is
        // added, shown and has a view, which keeps the bound fields from being used too early.
        if(this.isVisible()) {
            quotedParcelCost = mListener.getQuotedParcelCost();
            // The total starts as the quoted cost; COD changes are reported separately through
            // setCod.
            mListener.setTotalParcelCost(quotedParcelCost);

            Order order = mListener.getOrder();
            DPZone dpZone = mListener.getDpZoneSelected();
            String parcelType = mListener.getParcelType();
            String parcelSize;
            // Weight takes priority over size. For example, a weight of 2 gives "2" followed by
            // resStringWeightKg.
            if(order.getParcelWeight() != null) {
                parcelSize = order.getParcelWeight() + resStringWeightKg;
            } else {
                parcelSize = order.getParcelSize();
            }

            // The saved payer is replayed through the click handlers, which also restyle the
            // buttons, tell the host and update the totals.
            if(order.getChargeTo() != null) {
                if (order.getChargeTo().equals(FeePayer.SENDER.toString())) {
                    onClickType1(mButtonServiceType1);
                } else if (order.getChargeTo().equals(FeePayer.RECIPIENT.toString())) {
                    onClickType2(mButtonServiceType2);
                }
            }

            // A saved non-zero COD checks the box, which opens the input and the keyboard. Setting
            // the text then fires onCodValueChanged, which validates the amount and stores it.
            if(order.getCod() != null && !order.getCod().equals(0.0)) {
                mCheckBoxIncludeCod.setChecked(true);
                mEditTextCod.setText(String.valueOf(order.getCod()));
            }

            String parcelAddress = "";
            if(dpZone != null) {
                // The three zone level names are joined with spaces; with no zone selected, the
                // address is empty.
                parcelAddress = dpZone.getL1_name() + " " + dpZone.getL2_name() + " " + dpZone.getL3_name();
            }

            // The summary format receives size, type and address, in that order.
            String parcelDetails = String.format(resStringParcelSummary, parcelSize, parcelType, parcelAddress);

            mTextViewParcelDetails.setText(parcelDetails);
            mTextViewParcelValue.setText(CustomStringUtil.getCurrencyStringWithoutSymbol(quotedParcelCost));
            mTextViewTotalCost.setText(CustomStringUtil.getCurrencyStringWithSymbol(quotedParcelCost));
            updateView();
        }

        // Schedule Toast for Scroll Down For More
        if(isVisibleToUser) {
            // Five seconds after the fragment becomes visible, if the scroll view can scroll but
            // is still within 10 pixels of the top, the host is asked to show its scroll-down
            // hint. Hiding the fragment cancels the pending hint.
            mHandlerScrollForMore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentPos = mScrollView.getScrollY();
                    boolean canScroll = ViewUtil.canScroll(mScrollView);
                    if(canScroll && currentPos < 10) {
                        // The view can scroll but still at the top
                        mListener.toastScrollDownForMore();
                    }
                }
            }, 5000L);
        } else {
            mHandlerScrollForMore.removeCallbacksAndMessages(null);
        }
    }

    private void updateView() {
        double amountToCollect;
        double amountRecipientToPay;

        // For sender pays, the amount to collect is the quote and the recipient pays only the COD.
        // For recipient pays, nothing is collected and the recipient pays quote plus COD. With a
        // quote of 60 and COD of 200, sender gives 60 and 200, and recipient gives 0 and 260.
        if(feePayer.equals(FeePayer.SENDER.toString())) {
            amountToCollect = quotedParcelCost;
            amountRecipientToPay = codValue;
        } else {
            amountToCollect = 0;
            amountRecipientToPay = quotedParcelCost + codValue;
        }
        mTextViewAmountToCollect.setText(CustomStringUtil.getCurrencyStringWithSymbol(amountToCollect));
        mTextViewAmountRecipientPay.setText(CustomStringUtil.getCurrencyStringWithSymbol(amountRecipientToPay));

        // A positive amount to collect is shown in dark green; zero uses the dark text colour.
        if(amountToCollect > 0) {
            mTextViewAmountToCollect.setTextColor(resColorDarkGreen);
        } else {
            mTextViewAmountToCollect.setTextColor(resColorTextDark);
        }

        // A zero amount for the recipient is greyed out.
        if(amountRecipientToPay > 0) {
            mTextViewAmountRecipientPay.setTextColor(resColorTextDark);
        } else {
            mTextViewAmountRecipientPay.setTextColor(resColorTextGrey);
        }
    }

    /**
     * The host implements this interface. The getters supply the order, parcel type, zone, quote
     * and COD limit, and the other methods receive the payer, the COD amount, the total and the
     * scroll-hint request.
     */
    public interface ParcelCostWithCodListener {
        void updateFeePayer(String feePayer);
        void setCod(double cod);
        void setTotalParcelCost(double totalParcelCost);
        void toastScrollDownForMore();
        Order getOrder();
        String getParcelType();
        DPZone getDpZoneSelected();
        double getQuotedParcelCost();
        double getMaxParcelCodLimit();
    }
}

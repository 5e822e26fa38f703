/*
 * Lets the user pick a new parcel size from five buttons or type a weight, depending on
 * ConfigUtil.isWeightConfigCountry, and shows how an estimated price compares with the order's
 * subsidy bounds. The host context must implement ResizeParcelListener; onAttach stores it, and
 * onCreateView binds views, reads the order and preselects the original size capped at the host's
 * size limit. A size click, or a weight left unchanged for WEIGHT_CHANGED_DELAY, reports the value
 * to the listener and asks it for an estimate. updateEstimatedPrice takes a price, fills or hides
 * the cost card and reports full and additional price.
 */
package weldadex.swiftninja.views.fragments.odpprocessparcel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.enums.FeePayer;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.utils.CustomStringUtil;

public class OdpResizeParcelFragment extends Fragment {

    /**
     * Milliseconds the weight text must stay unchanged before it is parsed; typing 1, 12 and 12.5
     * within that time yields a single update, for 12.5, which rounds to 12.
     */
    public static final int WEIGHT_CHANGED_DELAY = 500;
    /**
     * Tied to the main looper, so weight tasks run on the UI thread where they may touch views;
     * being static it is shared by all instances, and each instance cancels only the task it
     * stored itself.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Text colors for the selected button and for unselected buttons, applied by updateViewData
     * and resetButtonState.
     */
    @BindColor(R.color.text_color_primary)
    int resColorTextWhite;
    @BindColor(R.color.text_color_primary_dark)
    int resColorTextDark;

    /**
     * The description pattern is filled with a button label and a dimension string, and the result
     * is nested in this subheader pattern.
     */
    @BindString(R.string.text_view_selected_subheader)
    String resStringSelected;
    @BindString(R.string.text_view_selected_size_desc)
    String resStringSelectedDesc;
    @BindString(R.string.text_view_small_size_dimension)
    String resStringSmallSizeDimension;
    @BindString(R.string.text_view_medium_size_dimension)
    String resStringMediumSizeDimension;
    @BindString(R.string.text_view_large_size_dimension)
    String resStringLargeSizeDimension;
    @BindString(R.string.text_view_extra_large_size_dimension)
    String resStringExtraLargeSizeDimension;
    @BindString(R.string.text_view_extra_extra_large_size_dimension)
    String resStringExtraExtraLargeSizeDimension;

    /**
     * Header and footer patterns for a price above the subsidy maximum; headers take the original
     * weight or size, and the to-collect variants apply when the listener says cash is collected
     * from the shipper.
     */
    @BindString(R.string.text_view_resize_weight_cost_header)
    String resStringResizeWeightCostHeader;
    @BindString(R.string.text_view_resize_cost_footer)
    String resStringResizeCostFooter;

    /**
     * Patterns for a price below the subsidy minimum; the ordinary ones take the estimated and the
     * minimum price, the to-collect ones only the estimated price.
     */
    @BindString(R.string.text_view_resize_weight_lower)
    String resStringResizeWeightLower;
    @BindString(R.string.text_view_resize_cost_header)
    String resStringResizeCostHeader;
    @BindString(R.string.text_view_resize_size_lower)
    String resStringResizeSizeLower;

    @BindString(R.string.text_view_resize_cost_to_collect_header)
    String resStringResizeCostToCollectHeader;
    @BindString(R.string.text_view_resize_cost_to_collect_footer)
    String resStringResizeCostToCollectFooter;

    @BindString(R.string.text_view_resize_weight_cost_to_collect_header)
    String resStringResizeWeightCostToCollectHeader;

    @BindString(R.string.text_view_resize_weight_lower_to_collect)
    String resStringResizeWeightLowerToCollect;

    @BindString(R.string.text_view_resize_size_lower_to_collect)
    String resStringResizeSizeLowerToCollect;

    @Bind(R.id.linear_layout_size_selection)
    LinearLayout mLinearLayoutSizeSelection;
    @Bind(R.id.linear_layout_weight_selection)
    LinearLayout mLinearLayoutWeightSelection;
    @Bind(R.id.text_view_size_selected)
    TextView mTextViewSizeSelected;
    @Bind(R.id.edit_text_input_weight)
    EditText mEditTextInputWeight;

    @Bind({R.id.button_select_small, R.id.button_select_medium, R.id.button_select_large,
            R.id.button_select_extra_large, R.id.button_select_extra_extra_large})
    List<Button> buttonsList;

    @Bind(R.id.card_view_rezise_cost)
    CardView mCardViewResizeCost;
    @Bind(R.id.text_view_resize_cost_header)
    TextView mTextViewResizeCostHeader;
    @Bind(R.id.text_view_resize_cost)
    TextView mTextViewResizeCost;
    @Bind(R.id.layout_resize_cost_incurred)
    LinearLayout mLayoutResizeCostIncurred;
    @Bind(R.id.layout_resize_cost_lower)
    LinearLayout mLayoutResizeCostLower;
    @Bind(R.id.text_view_resize_lower_cost)
    TextView mTextViewResizeLowerCost;
    @Bind(R.id.text_view_resize_cost_footer)
    TextView mTextViewResizeCostFooter;

    /**
     * Host context cast in onAttach; every size, weight and price change is reported through it.
     */
    private ResizeParcelListener mListener;

    /**
     * Null until the first size pick; click handlers compare against it so a repeat click on the
     * selected size does nothing.
     */
    private Button selectedButton;
    /**
     * Last posted weight task, kept so the next keystroke can cancel it before it runs.
     */
    private Runnable mRunnableWeightChange;
    /**
     * Read from the host in onCreateView; updateEstimatedPrice reads its payer and subsidy bounds
     * and may write default bounds back into it.
     */
    private Order order;
    /**
     * Only one of these two is filled, depending on weight or size mode, and that one is inserted
     * into the header shown when the price exceeds the maximum.
     */
    private String originalSize;
    private double originalWeight;

    /**
     * Updates Currently Selected Size
     */
    @OnClick(R.id.button_select_small)
    void onClickSmall(Button button) {
        // Order matters: every button is restyled as unselected first, the size token goes to the
        // listener before updateViewData requests an estimate, and selectedButton is set last.
        if (selectedButton == null || !selectedButton.equals(button)) {
            resetButtonState();
            // These tokens, SMALL through XXLARGE, are the same values onCreateView matches
            // against getOrderOriginalSize.
            mListener.updateParcelSize("SMALL");
            updateViewData(button, resStringSmallSizeDimension);
            selectedButton = button;
        }
    }

    @OnClick(R.id.button_select_medium)
    void onClickMedium(Button button) {
        if (selectedButton == null || !selectedButton.equals(button)) {
            resetButtonState();
            mListener.updateParcelSize("MEDIUM");
            updateViewData(button, resStringMediumSizeDimension);
            selectedButton = button;
        }
    }

    @OnClick(R.id.button_select_large)
    void onClickLarge(Button button) {
        if (selectedButton == null || !selectedButton.equals(button)) {
            resetButtonState();
            mListener.updateParcelSize("LARGE");
            updateViewData(button, resStringLargeSizeDimension);
            selectedButton = button;
        }
    }

    @OnClick(R.id.button_select_extra_large)
    void onClickExtraLarge(Button button) {
        if (selectedButton == null || !selectedButton.equals(button)) {
            resetButtonState();
            mListener.updateParcelSize("EXTRALARGE");
            updateViewData(button, resStringExtraLargeSizeDimension);
            selectedButton = button;
        }
    }

    @OnClick(R.id.button_select_extra_extra_large)
    void onClickExtraExtraLarge(Button button) {
        if (selectedButton == null || !selectedButton.equals(button)) {
            resetButtonState();
            mListener.updateParcelSize("XXLARGE");
            updateViewData(button, resStringExtraExtraLargeSizeDimension);
            selectedButton = button;
        }
    }

    /**
     * Gets Entered Weight
     */
    @OnTextChanged(R.id.edit_text_input_weight)
    void onWeightChanged(final CharSequence weight) {
        // Cancels the task posted by the previous keystroke, so text that keeps changing reaches
        // the listener only once it has been still for WEIGHT_CHANGED_DELAY.
        mHandler.removeCallbacks(mRunnableWeightChange);
        mRunnableWeightChange = new Runnable() {
            @Override
            public void run() {
                String sizeInKg = weight.toString().trim();
                // Blank or all-space input removes the price card instead of requesting an
                // estimate.
                if (sizeInKg.length() > 0) {
                    Double kgSize;
                    try {
                        kgSize = Double.parseDouble(sizeInKg);
                    } catch (NumberFormatException e) {
                        // Incomplete input such as a lone decimal point
                        hidePriceAndView();
                        return;
                    }
                    // Math.rint rounds to the nearest whole number, halves to the even neighbour:
                    // 2.4 gives 2, 2.5 gives 2, 3.5 gives 4; the int is widened back to double by
                    // updateParcelWeight.
                    int roundedKgSize = (int) Math.rint(kgSize);
                    mListener.updateParcelWeight(roundedKgSize);
                    // The weight is recorded before the estimate is requested, the same order the
                    // size handlers follow.
                    mListener.orderEstimatedPriceApi();
                } else {
                    hidePriceAndView();
                }
            }
        };
        mHandler.postDelayed(mRunnableWeightChange, WEIGHT_CHANGED_DELAY);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context is expected to implement ResizeParcelListener; when the cast fails the
        // exception is ignored and mListener stays null.
        try {
            mListener = (ResizeParcelListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_odp_process_parcel_one, container, false);
        // Binding must come before any field access below, since all view and resource fields are
        // filled by it.
        ButterKnife.bind(this, rootView);

        order = mListener.getOrder();

        // Weight mode shows only the weight entry and records the original weight; size mode shows
        // only the buttons and preselects a size.
        if (ConfigUtil.isWeightConfigCountry()) {
            mLinearLayoutWeightSelection.setVisibility(View.VISIBLE);
            mLinearLayoutSizeSelection.setVisibility(View.GONE);
            originalWeight = mListener.getOrderOriginalWeight();
        } else {
            mLinearLayoutWeightSelection.setVisibility(View.GONE);
            mLinearLayoutSizeSelection.setVisibility(View.VISIBLE);

            originalSize = mListener.getOrderOriginalSize();
            // A String switch needs getOrderOriginalSize to return non-null; an unrecognised value
            // falls back to SMALL. The handler is called directly so the first selection also
            // styles the button, reports the size and requests an estimate.
            switch (originalSize) {
                case "SMALL":
                    onClickSmall(buttonsList.get(0));
                    break;
                case "MEDIUM":
                    onClickMedium(buttonsList.get(1));
                    break;
                case "LARGE":
                    onClickLarge(buttonsList.get(2));
                    break;
                case "EXTRALARGE":
                    onClickExtraLarge(buttonsList.get(3));
                    break;
                case "XXLARGE":
                    onClickExtraExtraLarge(buttonsList.get(4));
                    break;
                default:
                    onClickSmall(buttonsList.get(0));
                    break;
            }

            String maxSizeLimit = mListener.getMaxParcelSizeLimit();
            // The limit must also be non-null. A preselected size above it is moved down to the
            // largest allowed size before larger buttons are hidden: for an original EXTRALARGE
            // with limit M, index 3 is selected, onClickMedium picks index 1, and indexes 2 to 4
            // disappear, so the listener gets two sizes and two estimate requests.
            switch (maxSizeLimit) {
                case "S":
                    if (selectedButton.equals(buttonsList.get(1)) ||
                            selectedButton.equals(buttonsList.get(2)) ||
                            selectedButton.equals(buttonsList.get(3)) ||
                            selectedButton.equals(buttonsList.get(4))) {
                        onClickSmall(buttonsList.get(0));
                    }
                    buttonsList.get(1).setVisibility(View.GONE);
                    buttonsList.get(2).setVisibility(View.GONE);
                    buttonsList.get(3).setVisibility(View.GONE);
                    buttonsList.get(4).setVisibility(View.GONE);
                    break;
                case "M":
                    if (selectedButton.equals(buttonsList.get(2)) ||
                            selectedButton.equals(buttonsList.get(3)) ||
                            selectedButton.equals(buttonsList.get(4))) {
                        onClickMedium(buttonsList.get(1));
                    }
                    buttonsList.get(2).setVisibility(View.GONE);
                    buttonsList.get(3).setVisibility(View.GONE);
                    buttonsList.get(4).setVisibility(View.GONE);
                    break;
                case "L":
                    if (selectedButton.equals(buttonsList.get(3)) ||
                            selectedButton.equals(buttonsList.get(4))) {
                        onClickLarge(buttonsList.get(2));
                    }
                    buttonsList.get(3).setVisibility(View.GONE);
                    buttonsList.get(4).setVisibility(View.GONE);
                    break;
                case "XL":
                    if (selectedButton.equals(buttonsList.get(4))) {
                        onClickExtraLarge(buttonsList.get(3));
                    }
                    buttonsList.get(4).setVisibility(View.GONE);
                    break;
                // XXL and any unrecognised limit leave all five buttons visible.
                case "XXL":
                default:
                    break;
            }
        }

        // Handles softkey done button
        mEditTextInputWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The keyboard Done action or a hardware Enter key-down closes the keyboard;
                // returning false for other actions leaves them to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager inputMethodManager = (InputMethodManager)
                            v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        return rootView;
    }

    /**
     * Updates View Textview
     */
    private void updateViewData(Button button, String dimension) {
        // update selected style
        button.setBackgroundResource(R.drawable.button_selected_black);
        // resetButtonState has already put every button back to the unselected style, so only this
        // button shows as selected.
        button.setTextColor(resColorTextWhite);
        String buttonSize = button.getText().toString();

        // update info text
        String desc = String.format(resStringSelectedDesc, buttonSize, dimension);
        mTextViewSizeSelected.setText(String.format(resStringSelected, desc));

        // Each effective size change therefore triggers one estimate request.
        mListener.orderEstimatedPriceApi();
    }

    public void updateEstimatedPrice(final double estimatedPrice) {
        // A null chargeTo counts as not charged to the recipient; for a recipient-paid order
        // nothing here changes and the views keep their previous state.
        if (order.getChargeTo() == null ||
                !order.getChargeTo().equals(FeePayer.RECIPIENT.toString())) {
            // The card is shown and both sections hidden first, so at most one section is visible
            // after the branches below.
            mCardViewResizeCost.setVisibility(View.VISIBLE);
            mLayoutResizeCostIncurred.setVisibility(View.GONE);
            mLayoutResizeCostLower.setVisibility(View.GONE);

            // The full price is reported whichever branch follows.
            mListener.setParcelCost(estimatedPrice);

            // Missing bounds are written into the order as 0.0; with both at 0 any positive price
            // counts as over the maximum, and a price of 0 hides the card.
            if (order.getMaxSubsidizedAmount() == null) {
                order.setMaxSubsidizedAmount(0.0);
            }
            if (order.getMinSubsidizedAmount() == null) {
                order.setMinSubsidizedAmount(0.0);
            }

            // With bounds 20 and 50: a price of 80 reports and shows 30 as additional, 15 reports
            // 0 and shows the lower-price section, and 35 reports 0 and hides the card.
            if (estimatedPrice > order.getMaxSubsidizedAmount()) {
                double deltaMaxAmount = estimatedPrice - order.getMaxSubsidizedAmount();
                mListener.setParcelAdditionalPrice(deltaMaxAmount);
                if (ConfigUtil.isWeightConfigCountry()) {
                    if (mListener.isToCollectCashFromShipper(order)) {
                        // String.valueOf prints the weight with its decimal part, such as 3.0.
                        mTextViewResizeCostHeader.setText(String.format(resStringResizeWeightCostToCollectHeader, String.valueOf(originalWeight)));
                        mTextViewResizeCostFooter.setText(resStringResizeCostToCollectFooter);
                    } else {
                        mTextViewResizeCostHeader.setText(String.format(resStringResizeWeightCostHeader, String.valueOf(originalWeight)));
                        mTextViewResizeCostFooter.setText(resStringResizeCostFooter);
                    }
                } else {
                    if (mListener.isToCollectCashFromShipper(order)) {
                        mTextViewResizeCostHeader.setText(String.format(resStringResizeCostToCollectHeader, String.valueOf(originalSize)));
                        mTextViewResizeCostFooter.setText(resStringResizeCostToCollectFooter);
                    } else {
                        mTextViewResizeCostHeader.setText(String.format(resStringResizeCostHeader, originalSize));
                        mTextViewResizeCostFooter.setText(resStringResizeCostFooter);
                    }
                }
                mTextViewResizeCost.setText(CustomStringUtil.getCurrencyStringWithSymbol(deltaMaxAmount));
                mLayoutResizeCostIncurred.setVisibility(View.VISIBLE);
            } else if (estimatedPrice < order.getMinSubsidizedAmount()) {
                mListener.setParcelAdditionalPrice(0);
                String estimatedPriceString = CustomStringUtil.getCurrencyStringWithSymbol(estimatedPrice);
                String minPriceString = CustomStringUtil.getCurrencyStringWithSymbol(order.getMinSubsidizedAmount());
                if (ConfigUtil.isWeightConfigCountry()) {
                    if (mListener.isToCollectCashFromShipper(order)) {
                        mTextViewResizeLowerCost.setText(String.format(resStringResizeWeightLowerToCollect, estimatedPriceString));
                    } else {
                        mTextViewResizeLowerCost.setText(String.format(resStringResizeWeightLower, estimatedPriceString, minPriceString));
                    }
                } else {
                    if (mListener.isToCollectCashFromShipper(order)) {
                        mTextViewResizeLowerCost.setText(String.format(resStringResizeSizeLowerToCollect, estimatedPriceString));
                    } else {
                        mTextViewResizeLowerCost.setText(String.format(resStringResizeSizeLower, estimatedPriceString, minPriceString));
                    }
                }
                mLayoutResizeCostLower.setVisibility(View.VISIBLE);
            } else {
                mListener.setParcelAdditionalPrice(0);
                mCardViewResizeCost.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Updates Button State
     */
    private void resetButtonState() {
        // All five buttons are restyled, hidden ones included, so no earlier selection style
        // remains.
        for (Button button : buttonsList) {
            button.setBackgroundResource(R.drawable.button_unselected_transparent);
            button.setTextColor(resColorTextDark);
        }
    }

    /**
     * Reached from the weight task on blank or unparseable text: clears the additional price,
     * hides the card and asks the host to hide its retry snackbar.
     */
    private void hidePriceAndView() {
        mListener.setParcelAdditionalPrice(0);
        mCardViewResizeCost.setVisibility(View.GONE);
        mListener.hideRetrySnackbar();
    }

    /**
     * Implemented by the host: setters receive the chosen size, rounded weight, full cost and
     * additional price; getters supply the order, its original size or weight and the size limit
     * token.
     */
    public interface ResizeParcelListener {
        void updateParcelSize(String size);

        void orderEstimatedPriceApi();

        boolean isToCollectCashFromShipper(Order order);

        void setParcelCost(double orderCost);

        void setParcelAdditionalPrice(double additionalPrice);

        /**
         * Receives a whole number, rounded in onWeightChanged.
         */
        void updateParcelWeight(double weight);

        String getOrderOriginalSize();

        double getOrderOriginalWeight();

        /**
         * Values S, M, L, XL and XXL are recognised; anything else leaves every size available.
         */
        String getMaxParcelSizeLimit();

        Order getOrder();

        void hideRetrySnackbar();
    }


}

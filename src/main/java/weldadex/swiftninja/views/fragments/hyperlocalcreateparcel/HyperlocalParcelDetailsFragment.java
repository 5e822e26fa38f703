/*
 * Shows the parcel details step of an order: either a weight field or a row of size buttons, a
 * choice of service type, and three linked spinners for province, city and district built from the
 * listener's zone list. onAttach takes the host as a ParcelDetailsListener, and onCreateView binds
 * the views, restores the order's weight, size and delivery type, and fills the first spinner.
 * Every user choice is written straight back through the listener. The province, city and district
 * fields carry the current spinner choices between handlers, and updateDpZone reports the zone
 * that matches all three. While the page is visible, a delayed scroll hint is posted, and it is
 * cancelled when the page is hidden or paused.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnTextChanged;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.utils.ConfigUtil;
import weldadex.swiftninja.utils.ViewUtil;

public class HyperlocalParcelDetailsFragment extends Fragment {

    /**
     * Both values are sent to updateParcelType and compared with the order's delivery type on
     * restore; EXPRESS maps to the second service button and any other value to the first.
     */
    public static final String SERVICE_TYPE_NINJA_EXPRESS = "EXPRESS";
    public static final String SERVICE_TYPE_NINJA_NEXT_DAY = "NEXT_DAY";

    @Bind(R.id.linear_layout_size_selection)
    LinearLayout mLinearLayoutSizeSelection;
    @Bind(R.id.linear_layout_weight_selection)
    LinearLayout mLinearLayoutWeightSelection;
    @Bind(R.id.text_view_size_selected)
    TextView mTextViewSizeSelected;
    @Bind(R.id.edit_text_input_weight)
    EditText mEditTextInputWeight;
    @Bind(R.id.button_select_type_1)
    Button mButtonServiceType1;
    @Bind(R.id.button_select_type_2)
    Button mButtonServiceType2;
    @Bind(R.id.text_view_service_type_description)
    TextView mTextViewServiceTypeDesc;

    @Bind(R.id.spinner_province_selector)
    Spinner mSpinnerProvince;
    @Bind(R.id.spinner_city_selector)
    Spinner mSpinnerCity;
    @Bind(R.id.spinner_district_selector)
    Spinner mSpinnerDistrict;

    @Bind(R.id.layout_spinner_province)
    LinearLayout mLayoutSpinnerProvince;
    @Bind(R.id.layout_spinner_city)
    LinearLayout mLayoutSpinnerCity;
    @Bind(R.id.layout_spinner_district)
    LinearLayout mLayoutSpinnerDistrict;

    @Bind(R.id.scroll_view_parcel_details)
    ScrollView mScrollViewParcelDetails;

    /**
     * Indices 0 to 4 mean small to extra extra large in this order; the max-size switch and the
     * size restore in onCreateView both rely on it.
     */
    @Bind({R.id.button_select_small,
            R.id.button_select_medium,
            R.id.button_select_large,
            R.id.button_select_extra_large,
            R.id.button_select_extra_extra_large})
    List<Button> buttonsList;

    private ParcelDetailsListener mListener;
    private ArrayAdapter<String> spinnerAdapterProvince, spinnerAdapterCity, spinnerAdapterDistrict;
    /**
     * An empty string means no choice at that level. The fields start empty and are set back to
     * empty when a level has no options, which keeps the equals calls in updateDpZone from seeing
     * null.
     */
    private String province = "", city = "", district = "";
    /**
     * Created along with the fragment, so it posts to the thread that constructed it; both onPause
     * and a hidden hint clear every pending message on it.
     */
    private Handler mHandlerScrollForMore = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hyperlocal_parcel_details, container, false);
        // Binding must come first: every field below is null until ButterKnife fills it, and the
        // text watcher and click listeners are live from this point on.
        ButterKnife.bind(this, view);

        // don't show parcel size options if weight config
        if (ConfigUtil.isWeightConfigCountry()) {
            mLinearLayoutWeightSelection.setVisibility(View.VISIBLE);
            mLinearLayoutSizeSelection.setVisibility(View.GONE);

        } else {
            mLinearLayoutWeightSelection.setVisibility(View.GONE);
            mLinearLayoutSizeSelection.setVisibility(View.VISIBLE);

            // remove options from list if required
            String maxSizeLimit = mListener.getMaxParcelSizeLimit();
            // The cases fall through with no break, so each limit hides every larger button: "S"
            // hides indices 1 to 4, "L" hides 3 and 4, and "XXL" or an unknown value hides
            // nothing.
            switch (maxSizeLimit) {
                case "S":
                    buttonsList.get(1).setVisibility(View.GONE);
                case "M":
                    buttonsList.get(2).setVisibility(View.GONE);
                case "L":
                    buttonsList.get(3).setVisibility(View.GONE);
                case "XL":
                    buttonsList.get(4).setVisibility(View.GONE);
                case "XXL":
            }
        }

        if (ConfigUtil.isDualServiceTypeCountry()) {
            mButtonServiceType2.setVisibility(View.VISIBLE);

        } else {
            mButtonServiceType2.setVisibility(View.GONE);
        }


        Order order = mListener.getOrder();
        // intValue truncates, so 2.7 kg shows as "2". Because the text watcher is already
        // attached, this setText also fires onWeightChanged, which sends 2 back to the listener.
        if (order.getParcelWeight() != null) {

            // show weight as a whole number
            mEditTextInputWeight.setText(String.valueOf(order.getParcelWeight().intValue()));
        }

        // select button
        String size = order.getParcelSize();
        // Restoring goes through the click handlers, so the listener receives the size again; a
        // null or unknown size selects small and reports "SMALL".
        if (size != null) {
            switch (size) {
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
                default:    // set default select small
                    onClickSmall(buttonsList.get(0));
                    break;
            }
        } else {
            onClickSmall(buttonsList.get(0));
        }

        // select button
        if (order.getDeliveryType() != null && order.getDeliveryType().equals(SERVICE_TYPE_NINJA_EXPRESS)) {
            onClickType2(mButtonServiceType2);

        } else { // next day
            // A null delivery type, or any value other than EXPRESS, falls back to the first
            // button, which reports NEXT_DAY.
            onClickType1(mButtonServiceType1);
        }

        mEditTextInputWeight.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Hides the keyboard on the Done action or on the key-down of a hardware Enter;
                // event can be null for plain IME actions, hence the null check. Returning false
                // for other actions lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        // The province spinner is filled last, so the size and type choices above are reported
        // before any zone callback.
        populateSpinnerProvince();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels a pending scroll hint so it cannot run after the fragment leaves the foreground.
        mHandlerScrollForMore.removeCallbacksAndMessages(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement ParcelDetailsListener, since almost every method here calls
        // mListener; a failed cast is caught and leaves the field unassigned.
        try {
            mListener = (ParcelDetailsListener) context;
        } catch (ClassCastException e) {
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            Log.i("hyperlocalDetails", "isVisibleToUser " + isVisibleToUser);
            // The check runs 5000 ms later and shows the hint only if the page can scroll and has
            // moved less than 10 pixels; for example, a scrollY of 4 shows it and a scrollY of 40
            // does not.
            mHandlerScrollForMore.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i("hyperlocalDetails", "5 seconds is up, run now");

                    int currentPos = mScrollViewParcelDetails.getScrollY();
                    boolean canScroll = ViewUtil.canScroll(mScrollViewParcelDetails);

                    if (canScroll && currentPos < 10) {
                        mListener.toastScrollDownForMore();
                    }
                }
            }, 5000); // if user is on this screen longer than 5 seconds

        } else {
            Log.i("hyperlocalDetails", "isVisibleToUser " + isVisibleToUser);
            mHandlerScrollForMore.removeCallbacksAndMessages(null);
            // cancel
        }
    }


    // Select parcel size
    @OnClick(R.id.button_select_small)
    void onClickSmall(Button button) {
        // Each size handler clears all five buttons, highlights the clicked one with its dimension
        // text, then reports its size code to the listener.
        resetButtonState();
        updateViewData(button, mStringSmallSizeDimension);
        mListener.updateParcelSize("SMALL");
    }

    @OnClick(R.id.button_select_medium)
    void onClickMedium(Button button) {
        resetButtonState();
        updateViewData(button, mStringMediumSizeDimension);
        mListener.updateParcelSize("MEDIUM");
    }

    @OnClick(R.id.button_select_large)
    void onClickLarge(Button button) {
        resetButtonState();
        updateViewData(button, mStringLargeSizeDimension);
        mListener.updateParcelSize("LARGE");
    }

    @OnClick(R.id.button_select_extra_large)
    void onClickExtraLarge(Button button) {
        resetButtonState();
        updateViewData(button, mStringExtraLargeSizeDimension);
        mListener.updateParcelSize("EXTRALARGE");
    }

    @OnClick(R.id.button_select_extra_extra_large)
    void onClickExtraExtraLarge(Button button) {
        resetButtonState();
        updateViewData(button, mStringExtraExtraLargeSizeDimension);
        mListener.updateParcelSize("XXLARGE");
    }

    // pass input data from edit text to mListener
    @OnTextChanged(R.id.edit_text_input_weight)
    void onWeightChanged(CharSequence weight) {

        // Because of trimming, blank input is ignored: clearing the field sends no update, and the
        // listener keeps the last weight.
        String sizeInKg = weight.toString().trim();

        if (sizeInKg.length() > 0) {
            Double kgSize;
            try {
                kgSize = Double.parseDouble(sizeInKg);
            } catch (NumberFormatException e) {
                // partial input such as "." is not a number yet
                return;
            }

            // round to the nearest whole kg
            int roundedValue = (int) Math.rint(kgSize);

            // Math.rint rounds halves to the even neighbour, so 2.5 becomes 2 and 3.5 becomes 4;
            // the int is widened to double for updateParcelWeight.
            mListener.updateParcelWeight(roundedValue);
        }
    }


    // Select shipping type
    @OnClick(R.id.button_select_type_1)
    void onClickType1(Button button) {
        // The two service buttons switch each other off directly, because resetButtonState covers
        // only the size buttons.
        mButtonServiceType2.setBackgroundResource(R.drawable.button_unselected_transparent);
        mButtonServiceType2.setTextColor(mColorTextDark);

        button.setBackgroundResource(R.drawable.button_selected_black);
        button.setTextColor(mColorTextWhite);

        mTextViewServiceTypeDesc.setText(mStringNinjaFastDesc);
        mListener.updateParcelType(SERVICE_TYPE_NINJA_NEXT_DAY);
    }

    @OnClick(R.id.button_select_type_2)
    void onClickType2(Button button) {
        mButtonServiceType1.setBackgroundResource(R.drawable.button_unselected_transparent);
        mButtonServiceType1.setTextColor(mColorTextDark);

        button.setBackgroundResource(R.drawable.button_selected_black);
        button.setTextColor(mColorTextWhite);

        mTextViewServiceTypeDesc.setText(mStringNinjaRegularDesc);
        mListener.updateParcelType(SERVICE_TYPE_NINJA_EXPRESS);
    }


    // Spinners
    private void populateSpinnerProvince() {

        // Province names come from the L1 name of each zone, skipping empty names and duplicates
        // while keeping first-seen order; for example, L1 values A, B, A and empty give A, B.
        List<String> provinceArray = new ArrayList<>();
        List<DPZone> dpZones = mListener.getDpZones();
        for (DPZone dpZone : dpZones) {
            String newProvince = dpZone.getL1_name();
            if (!newProvince.isEmpty() && !provinceArray.contains(newProvince)) {
                provinceArray.add(newProvince);
            }
        }

        spinnerAdapterProvince = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, provinceArray);
        spinnerAdapterProvince.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerProvince.setAdapter(spinnerAdapterProvince);

        // With no provinces the row is hidden but keeps its space, and province is reset so
        // updateDpZone cannot match a stale name.
        if (provinceArray.isEmpty()) {
            mLayoutSpinnerProvince.setVisibility(View.INVISIBLE);
            this.province = "";

        } else {
            mLayoutSpinnerProvince.setVisibility(View.VISIBLE);
            // select first option in spinner
            mSpinnerProvince.setSelection(0);
        }
    }

    private void populateSpinnerCity(String province) {

        List<String> cityArray = new ArrayList<>();
        List<DPZone> dpZones = mListener.getDpZones();
        for (DPZone dpZone : dpZones) {
            String newCity = dpZone.getL2_name();
            // Only zones whose L1 name equals the given province contribute, so a province whose
            // zones have no L2 names leaves the city list empty.
            if (!newCity.isEmpty() && !cityArray.contains(newCity) && dpZone.getL1_name().equals(province)) {
                cityArray.add(newCity);
            }
        }

        spinnerAdapterCity = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, cityArray);
        spinnerAdapterCity.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerCity.setAdapter(spinnerAdapterCity);

        if (cityArray.isEmpty()) {
            mLayoutSpinnerCity.setVisibility(View.INVISIBLE);
            this.city = "";

        } else {
            mLayoutSpinnerCity.setVisibility(View.VISIBLE);
            mSpinnerCity.setSelection(0);
        }
    }

    private void populateSpinnerDistrict(String province, String city) {

        List<String> districtArray = new ArrayList<>();
        List<DPZone> dpZones = mListener.getDpZones();
        for (DPZone dpZone : dpZones) {
            String newDistrict = dpZone.getL3_name();
            // A district needs both its L1 and its L2 name to equal the arguments exactly, case
            // included, again skipping empty names and duplicates.
            if (!newDistrict.isEmpty() && !districtArray.contains(newDistrict)
                    && dpZone.getL1_name().equals(province)
                    && dpZone.getL2_name().equals(city)) {
                districtArray.add(newDistrict);
            }
        }

        spinnerAdapterDistrict = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_dropdown_item, districtArray);
        spinnerAdapterDistrict.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinnerDistrict.setAdapter(spinnerAdapterDistrict);

        if (districtArray.isEmpty()) {
            mLayoutSpinnerDistrict.setVisibility(View.INVISIBLE);
            this.district = "";

        } else {
            mLayoutSpinnerDistrict.setVisibility(View.VISIBLE);
            mSpinnerDistrict.setSelection(0);
        }
    }

    @OnItemSelected(R.id.spinner_province_selector)
    void onSpinnerItemSelectedProvince(int i) {
        // Rebuilds the city list for the new province, then the district list using the city field
        // as it stands, which is the previous choice unless populateSpinnerCity just reset it to
        // empty.
        province = spinnerAdapterProvince.getItem(i);
        populateSpinnerCity(province);
        populateSpinnerDistrict(province, city);
        updateDpZone();
    }

    @OnItemSelected(R.id.spinner_city_selector)
    void onSpinnerItemSelectedCity(int i) {
        // A new city rebuilds only the district list; province keeps its value.
        city = spinnerAdapterCity.getItem(i);
        populateSpinnerDistrict(province, city);
        updateDpZone();
    }

    @OnItemSelected(R.id.spinner_district_selector)
    void onSpinnerItemSelectedDistrict(int i) {
        district = spinnerAdapterDistrict.getItem(i);
        updateDpZone();
    }


    // update selected UI
    private void resetButtonState() {
        // Returns all five buttons, hidden ones included, to the unselected look before one is
        // highlighted.
        for (Button button : buttonsList) {
            button.setBackgroundResource(R.drawable.button_unselected_transparent);
            button.setTextColor(mColorTextDark);
        }
    }

    private void updateViewData(Button button, String dimension) {
        button.setBackgroundResource(R.drawable.button_selected_black);
        button.setTextColor(mColorTextWhite);

        // The size description template takes the button label and then the dimension as its two
        // arguments, and the result fills the single argument of the subheader template.
        String desc = String.format(mStringSelectedDesc, button.getText().toString(), dimension);
        mTextViewSizeSelected.setText(String.format(mStringSelected, desc));
    }


    /**
     * Reports the first zone whose three names all equal the current choices; if none matches, for
     * example while a level is still empty, the listener is not called.
     */
    private void updateDpZone() {
        List<DPZone> dpZones = mListener.getDpZones();
        for (DPZone dpZone : dpZones) {
            if (province.equals(dpZone.getL1_name())
                    && city.equals(dpZone.getL2_name())
                    && district.equals(dpZone.getL3_name())) {

                mListener.updatedDpZoneSelected(dpZone);
                break;
            }
        }
    }


    /**
     * Callbacks the host supplies: setters that store the user's choices, and getters for the
     * order, the zone list and the max size code read during setup.
     */
    public interface ParcelDetailsListener {
        void updateParcelSize(String size);
        void updateParcelWeight(double weight);
        void updateParcelType(String type);
        Order getOrder();
        List<DPZone> getDpZones();
        void updatedDpZoneSelected(DPZone dpZone);
        void toastScrollDownForMore();
        String getMaxParcelSizeLimit();
    }

    // Res
    @BindColor(R.color.text_color_primary) int mColorTextWhite;
    /**
     * The colors and all the strings below are filled by the binder at bind time and are not
     * cleared by unbind.
     */
    @BindColor(R.color.text_color_primary_dark) int mColorTextDark;

    @BindString(R.string.text_view_selected_subheader)  String mStringSelected;
    @BindString(R.string.text_view_selected_size_desc) String mStringSelectedDesc;

    @BindString(R.string.text_view_small_size_dimension) String mStringSmallSizeDimension;
    @BindString(R.string.text_view_medium_size_dimension) String mStringMediumSizeDimension;
    @BindString(R.string.text_view_large_size_dimension) String mStringLargeSizeDimension;
    @BindString(R.string.text_view_extra_large_size_dimension) String mStringExtraLargeSizeDimension;
    @BindString(R.string.text_view_extra_extra_large_size_dimension) String mStringExtraExtraLargeSizeDimension;

    @BindString(R.string.text_view_ninja_fast_desc) String mStringNinjaFastDesc;
    @BindString(R.string.text_view_ninja_regular_desc) String mStringNinjaRegularDesc;
}

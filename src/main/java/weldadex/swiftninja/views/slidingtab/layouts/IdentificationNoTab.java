/*
 * A tab in which the user picks where a parcel was placed, from four mutually exclusive toggles or
 * a free-text "other" location, and types a verification code. Each toggle change flows through
 * onCheckN to onCheckedOption, which clears the other toggles, recolours text, writes the chosen
 * location into the parent PlacedAtLocationActivity and runs checkDeliveryComplete. The activity
 * holds the shared placed-at value through setPlacedParcelAt and getPlacedParcelAt, and the
 * fragment reads it back to decide whether the complete button is enabled. parentActivity and the
 * bound views are only valid between onCreateView and onDestroyView.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import weldadex.swiftninja.R;
import weldadex.swiftninja.views.activities.PlacedAtLocationActivity;

public class IdentificationNoTab extends Fragment {
    private final String LOG_TAG = "ID_NO_TAB_FRAGMENT";
    /**
     * The check uses exact equality, so a code of 3 or 5 characters keeps the complete button
     * disabled.
     */
    private final int VERIFICATION_CODE_LENGTH = 4;

    @Bind(R.id.button_riser)        ToggleButton buttonRiser;
    @Bind(R.id.button_shoe_rack)    ToggleButton buttonShoeRack;
    @Bind(R.id.button_door_gate)    ToggleButton buttonDoorGate;
    @Bind(R.id.button_other)        ToggleButton buttonOther;
    @Bind(R.id.edit_text_other_location)
                                    EditText editTextOthers;
    @Bind(R.id.edit_text_verification_code)
                                    EditText editTextVerificationCode;
    @Bind(R.id.button_complete_delivery)
                                    Button buttonCompleteDelivery;
    @Bind(R.id.card_view_other_location)
                                    CardView cardViewOtherLocation;

    /**
     * Assigned in onCreateView; every handler that goes through this field needs onCreateView to
     * have run first.
     */
    private PlacedAtLocationActivity parentActivity;

    /**
     * The code is read from the field at click time, so the text submitted is whatever is shown
     * when the button is pressed.
     */
    @OnClick(R.id.button_complete_delivery)             void onCompleteDelivery(){
        String inputIdNumber = editTextVerificationCode.getText().toString();
        parentActivity.completeDelivery(inputIdNumber, true);
    }
    /**
     * The local state is updated first, then the activity is told which option index, 1 to 4,
     * changed and to what state.
     */
    @OnCheckedChanged(R.id.button_riser)            void onCheck1(boolean c){
        onCheckedOption(1, c);
        ((PlacedAtLocationActivity)getActivity()).onTab2LocationChanged(1, c);
    }
    @OnCheckedChanged(R.id.button_shoe_rack)        void onCheck2(boolean c) {
        onCheckedOption(2, c);
        ((PlacedAtLocationActivity)getActivity()).onTab2LocationChanged(2, c);
    }
    @OnCheckedChanged(R.id.button_door_gate)            void onCheck3(boolean c) {
        onCheckedOption(3, c);
        ((PlacedAtLocationActivity)getActivity()).onTab2LocationChanged(3, c);
    }
    @OnCheckedChanged(R.id.button_other)            void onCheck4(boolean c) {
        onCheckedOption(4, c);
        ((PlacedAtLocationActivity)getActivity()).onTab2LocationChanged(4, c);
    }

    /**
     * This runs after each edit of the other-location field and replaces the placed-at value with
     * the full text. Clearing the field sets it to "", which disables the button.
     */
    @OnTextChanged(value = R.id.edit_text_other_location,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
                                                        void onTextChanged(CharSequence text){
        parentActivity.setPlacedParcelAt(text.toString());
        checkDeliveryComplete();
    }
    /**
     * The typed location goes to the activity only when the field loses focus, not on every
     * keystroke. The null check skips this once the views have been unbound.
     */
    @OnFocusChange(R.id.edit_text_other_location)       void onLocationTextFocusChanged(boolean hasFocus){
        if(!hasFocus && editTextOthers!=null){
            ((PlacedAtLocationActivity)getActivity()).onChangedOtherLocation2(editTextOthers.getText().toString());
        }
    }

    /**
     * The code itself is not stored here; each edit only re-runs the enable check.
     */
    @OnTextChanged(value = R.id.edit_text_verification_code,
            callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
                                                        void onCodeChanged (CharSequence text){
        checkDeliveryComplete();
    }
    /**
     * No arguments bundle is set, so the fragment gets all its state from the parent activity at
     * runtime.
     */
    public static IdentificationNoTab newInstance() {
        IdentificationNoTab identificationNoTab = new IdentificationNoTab();
        return identificationNoTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView");
        // parentActivity is assigned before binding, so it is ready when any bound handler first
        // fires.
        parentActivity = (PlacedAtLocationActivity) getActivity();
        // attachToRoot is false: container only supplies layout parameters, and the fragment
        // framework attaches the returned view.
        View view = inflater.inflate(R.layout.tab_layout_identification_no, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        Log.d(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        // Unbinding after super nulls all bound fields, so later use of them, for example by
        // onChangedOtherLocation, would find them null.
        ButterKnife.unbind(this);
    }
    /**
     * Enabling requires both conditions. For example, code "1234" with placed value "Riser" gives
     * an enabled green button, while code "123" or an empty placed value gives a disabled gray
     * one.
     */
    private void checkDeliveryComplete(){
        if(editTextVerificationCode.getText().length()==VERIFICATION_CODE_LENGTH
                && !parentActivity.getPlacedParcelAt().isEmpty()){
            buttonCompleteDelivery.setEnabled(true);
            buttonCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.rounded_corner_background_green));
        }
        else{
            buttonCompleteDelivery.setEnabled(false);
            buttonCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.rounded_corner_background_gray));
        }
    }

    /**
     * Ids 1 to 4 match the four toggles; any other id skips the switch and only re-runs the
     * completion check.
     */
    public void onCheckedOption(int id, boolean isChecked){
        switch (id) {
            case 1:
                if (isChecked) {
                    cardViewOtherLocation.setVisibility(View.GONE);
                    // Unchecking another toggle fires its listener, which calls back into this
                    // method with false and sets the placed value to "". The new value is written
                    // only after these calls, so it is not overwritten by them.
                    buttonShoeRack.setChecked(false);
                    buttonDoorGate.setChecked(false);
                    buttonOther.setChecked(false);
                    buttonRiser.setTextColor(getResources().getColor(R.color.text_color_primary));
                    parentActivity.setPlacedParcelAt("Riser");
                } else {
                    buttonRiser.setTextColor(getResources().getColor(R.color.text_color_primary_dark));
                    parentActivity.setPlacedParcelAt("");
                }
                // The toggle already holds isChecked, so this setChecked causes no state change
                // and fires no listener.
                buttonRiser.setChecked(isChecked);
                break;

            case 2:
                if (isChecked) {
                    cardViewOtherLocation.setVisibility(View.GONE);
                    buttonRiser.setChecked(false);
                    buttonDoorGate.setChecked(false);
                    buttonOther.setChecked(false);
                    buttonShoeRack.setTextColor(getResources().getColor(R.color.text_color_primary));
                    parentActivity.setPlacedParcelAt("Shoe Rack");
                } else {
                    buttonShoeRack.setTextColor(getResources().getColor(R.color.text_color_primary_dark));
                    parentActivity.setPlacedParcelAt("");
                }
                buttonShoeRack.setChecked(isChecked);
                break;

            case 3:
                if (isChecked) {
                    cardViewOtherLocation.setVisibility(View.GONE);
                    buttonRiser.setChecked(false);
                    buttonShoeRack.setChecked(false);
                    buttonOther.setChecked(false);

                    buttonDoorGate.setTextColor(getResources().getColor(R.color.text_color_primary));
                    parentActivity.setPlacedParcelAt("Between Door/Gate");
                } else {
                    buttonDoorGate.setTextColor(getResources().getColor(R.color.text_color_primary_dark));
                    parentActivity.setPlacedParcelAt("");
                }
                buttonDoorGate.setChecked(isChecked);
                break;

            // The "other" option shows the card, focuses the text field and forces the soft
            // keyboard open.
            case 4:
                if (isChecked) {
                    buttonRiser.setChecked(false);
                    buttonShoeRack.setChecked(false);
                    buttonDoorGate.setChecked(false);
                    buttonOther.setTextColor(getResources().getColor(R.color.text_color_primary));
                    cardViewOtherLocation.setVisibility(View.VISIBLE);

                    // show the keyboard for typing the other location
                    editTextOthers.requestFocus();
                    ((InputMethodManager) getActivity()
                            .getSystemService("input_method"))
                            .toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);

                    // Text kept from an earlier selection of "other" becomes the placed value
                    // again straight away; an empty field leaves it "".
                    if(editTextOthers.getText().length()>0){
                            parentActivity.setPlacedParcelAt(editTextOthers.getText().toString());
                    }
                    else{
                        parentActivity.setPlacedParcelAt("");
                    }
                } else {
                    // The card is hidden but its text is kept, so checking "other" again restores
                    // the earlier location.
                    cardViewOtherLocation.setVisibility(View.GONE);
                    buttonOther.setTextColor(getResources().getColor(R.color.text_color_primary_dark));
                    parentActivity.setPlacedParcelAt("");
                }
                buttonOther.setChecked(isChecked);
                break;

            default:
                break;
        }

        // This runs for every call, including the nested unchecked calls from the other toggles,
        // and the last run reflects the final placed value.
        checkDeliveryComplete();
    }

    /**
     * setText fires the bound afterTextChanged handler, so this also overwrites the activity's
     * placed value with location and re-checks the button, even when "other" is not selected.
     */
    public void onChangedOtherLocation(String location){
        editTextOthers.setText(location);
    }


}

/*
 * Lets the user record where a parcel was placed and enter a verification code. Four toggles are
 * mutually exclusive, and the last one reveals a card for typing a free-text location. Each choice
 * is written to the host PlacedAtLocationActivity through setPlacedParcelAt and also reported
 * through onTab1LocationChanged or onChangedOtherLocation1. checkDeliveryComplete enables the
 * complete button only when the code has three characters and the placed-at text is non-empty;
 * pressing it passes the code to completeDelivery. The host must be a PlacedAtLocationActivity,
 * cast in onCreateView before any handler can run.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.content.Context;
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

/**
 * Use the {@link VerificationSmsTab#newInstance} factory method to
 * create an instance of this fragment.
 */
public class VerificationSmsTab extends Fragment {
    private final String LOG_TAG = "VERIFY_SMS_TAB_FRAGMENT";

    @Bind(R.id.button_resend_sms) Button buttonResendSms;
    @Bind(R.id.button_complete_delivery) Button buttonCompleteDelivery;
    @Bind(R.id.button_riser) ToggleButton buttonRiser;
    @Bind(R.id.button_shoe_rack) ToggleButton buttonShoeRack;
    @Bind(R.id.button_door_gate) ToggleButton buttonDoorGate;
    @Bind(R.id.button_other) ToggleButton buttonOther;
    @Bind(R.id.edit_text_other_location) EditText editTextOthers;
    @Bind(R.id.edit_text_verification_code) EditText editTextVerificationCode;
    @Bind(R.id.card_view_other_location) CardView cardViewOtherLocation;

    /**
     * Exact code length used for both buttons. Example: '12' keeps complete disabled, while '123'
     * enables it if a location is set.
     */
    private final int VERIFICATION_CODE_LENGTH = 3;

    /**
     * Set in onCreateView before binding, so every bound handler can use it.
     */
    private PlacedAtLocationActivity parentActivity;

    @OnClick(R.id.button_resend_sms)
    void onResendSms() {
        parentActivity.resendSms();
    }

    @OnClick(R.id.button_complete_delivery)
    void onCompleteDelivery() {
        // The button is clickable only while checkDeliveryComplete has enabled it, so the code
        // normally has three characters here.
        String inputCode = editTextVerificationCode.getText().toString();

        parentActivity.completeDelivery(inputCode, false);
    }

    @OnCheckedChanged(R.id.button_riser)
    void onCheck1(boolean status) {
        // Updates the toggles and placed-at text first, then reports the state to the host.
        // onCheck2 to onCheck4 do the same with their own option numbers.
        onCheckedOption(1, status);

        PlacedAtLocationActivity placedAt = (PlacedAtLocationActivity) getActivity();
        placedAt.onTab1LocationChanged(1, status);
    }

    @OnCheckedChanged(R.id.button_shoe_rack)
    void onCheck2(boolean status) {
        onCheckedOption(2, status);

        PlacedAtLocationActivity placedAt = (PlacedAtLocationActivity) getActivity();
        placedAt.onTab1LocationChanged(2, status);
    }

    @OnCheckedChanged(R.id.button_door_gate)
    void onCheck3(boolean status) {
        onCheckedOption(3, status);

        PlacedAtLocationActivity placedAt = (PlacedAtLocationActivity) getActivity();
        placedAt.onTab1LocationChanged(3, status);
    }

    @OnCheckedChanged(R.id.button_other)
    void onCheck4(boolean status) {
        onCheckedOption(4, status);

        PlacedAtLocationActivity placedAt = (PlacedAtLocationActivity) getActivity();
        placedAt.onTab1LocationChanged(4, status);
    }

    @OnTextChanged(value = R.id.edit_text_other_location, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChanged(CharSequence s) {
        // Runs on every completed edit, including text set by onChangedOtherLocation, then
        // rechecks the complete button.
        parentActivity.setPlacedParcelAt(s.toString());
        checkDeliveryComplete();
    }

    @OnFocusChange(R.id.edit_text_other_location)
    void onLocationTextFocusChanged(boolean hasFocus) {
        // Reports the typed location to the host only when focus leaves the field. The null check
        // covers a focus loss arriving after unbind.
        if (!hasFocus) {
            if (editTextOthers != null) {
                PlacedAtLocationActivity placedAt = (PlacedAtLocationActivity) getActivity();
                placedAt.onChangedOtherLocation1(editTextOthers.getText().toString());
            }
        }
    }

    @OnTextChanged(value = R.id.edit_text_verification_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onCodeChanged(CharSequence s) {
        checkDeliveryComplete();
        // Only the exact length enables the resend button; other lengths leave its state as it
        // was.
        if (s.length() == VERIFICATION_CODE_LENGTH) {
            enableResendSmsButton(true);
        }
    }

    // Required empty public constructor
    public VerificationSmsTab() {
    }

    /**
     * Takes no arguments and sets none, so it is equivalent to the public constructor.
     */
    public static VerificationSmsTab newInstance() {
        VerificationSmsTab fragment = new VerificationSmsTab();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Log.i(LOG_TAG, "onCreateView");
        // Cast before binding so the listeners that bind attaches can use parentActivity; a host
        // of another type throws ClassCastException here.
        parentActivity = (PlacedAtLocationActivity) getActivity();
        View v = inflater.inflate(R.layout.tab_layout_verification_sms, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        Log.i(LOG_TAG, "onDestroyView");
        super.onDestroyView();
        // Nulls the bound fields once the view is gone, so later callbacks such as the focus
        // handler must check them.
        ButterKnife.unbind(this);
    }

    private void checkDeliveryComplete() {
        // Example: code '123' with placed-at 'Riser' makes the button enabled and green.
        // Unchecking that toggle empties the placed-at text and makes the button gray and disabled
        // again.
        if (editTextVerificationCode.getText().length() == VERIFICATION_CODE_LENGTH && !parentActivity.getPlacedParcelAt().isEmpty()) {
            buttonCompleteDelivery.setEnabled(true);
            buttonCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.rounded_corner_background_green));
        } else {
            buttonCompleteDelivery.setEnabled(false);
            buttonCompleteDelivery.setBackground(getResources().getDrawable(R.drawable.rounded_corner_background_gray));
        }
    }

    public void onCheckedOption(int option, boolean status) {
        // Keeps the four toggles mutually exclusive. Unchecking a checked toggle fires its
        // listener, which empties the placed-at text, so each checked branch writes its own text
        // only after unchecking the others. Option numbers outside 1 to 4 only recheck the
        // complete button.
        switch (option) {
            case 1:
                if (status) {
                    cardViewOtherLocation.setVisibility(View.GONE);
                    buttonShoeRack.setChecked(false);
                    buttonDoorGate.setChecked(false);
                    buttonOther.setChecked(false);
                    buttonRiser.setTextColor(getResources().getColor(R.color.text_color_primary));
                    parentActivity.setPlacedParcelAt("Riser");
                } else {
                    buttonRiser.setTextColor(getResources().getColor(R.color.text_color_primary_dark));
                    parentActivity.setPlacedParcelAt("");
                }
                // Usually a no-op, because the toggle already holds this state when its listener
                // called in; it matters only when onCheckedOption is called directly.
                buttonRiser.setChecked(status);
                break;
            case 2:
                if (status) {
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
                buttonShoeRack.setChecked(status);
                break;
            case 3:
                if (status) {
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
                buttonDoorGate.setChecked(status);
                break;
            case 4:
                if (status) {
                    buttonRiser.setChecked(false);
                    buttonShoeRack.setChecked(false);
                    buttonDoorGate.setChecked(false);
                    buttonOther.setTextColor(getResources().getColor(R.color.text_color_primary));
                    // Shows the free-text card and moves focus to it. Any existing text becomes
                    // the placed-at value at once, so rechecking Other keeps the earlier entry.
                    cardViewOtherLocation.setVisibility(View.VISIBLE);
                    editTextOthers.requestFocus();

                    // showSoftInput keeps the keyboard showing if it is already up. SHOW_FORCED
                    // keeps it up until it is hidden explicitly.
                    InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    mgr.showSoftInput(editTextOthers, InputMethodManager.SHOW_FORCED);

                    if (editTextOthers.getText().length() > 0) {
                        parentActivity.setPlacedParcelAt(editTextOthers.getText().toString());
                    } else {
                        parentActivity.setPlacedParcelAt("");
                    }
                } else {
                    // Hiding the card keeps its text, which the checked branch reuses next time.
                    cardViewOtherLocation.setVisibility(View.GONE);
                    buttonOther.setTextColor(getResources().getColor(R.color.text_color_primary_dark));
                    parentActivity.setPlacedParcelAt("");
                }
                buttonOther.setChecked(status);
                break;
        }

        checkDeliveryComplete();
    }

    /**
     * setText triggers the text watcher, so this also updates the host's placed-at value and the
     * complete button.
     */
    public void onChangedOtherLocation(String location) {
        editTextOthers.setText(location);
    }

    /**
     * Also switches the background color, so the enabled and disabled states look different.
     */
    public void enableResendSmsButton(boolean status) {
        buttonResendSms.setEnabled(status);
        if (status) {
            buttonResendSms.setBackgroundColor(getResources().getColor(R.color.button_black_bg));
        } else {
            buttonResendSms.setBackgroundColor(getResources().getColor(R.color.button_grey_bg));
        }
    }
}

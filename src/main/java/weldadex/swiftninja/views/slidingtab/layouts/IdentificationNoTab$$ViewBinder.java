/*
 * Connects the IdentificationNoTab fragment's fields and handler methods to the views of its
 * inflated layout. bind looks up each required view by id in source, casts it, stores it on the
 * target and attaches listeners that forward check, focus, text and click events to the target's
 * methods. unbind nulls every field that bind set. The fragment calls bind from onCreateView and
 * unbind from onDestroyView, so the fields are only non-null between those two calls.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * T is bounded to IdentificationNoTab so the binder can assign that fragment's package-private
 * fields and call its package-private handlers directly.
 */
public class IdentificationNoTab$$ViewBinder<T extends IdentificationNoTab> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field and method that depend on this id; ButterKnife
        // puts it in the error it raises when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.button_riser, "field 'buttonRiser' and method 'onCheck1'");
        target.buttonRiser = finder.castView(view, R.id.button_riser, "field 'buttonRiser'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheck1(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.button_shoe_rack, "field 'buttonShoeRack' and method 'onCheck2'");
        target.buttonShoeRack = finder.castView(view, R.id.button_shoe_rack, "field 'buttonShoeRack'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheck2(p1);
            }
        });
        // The same pattern repeats for each toggle: door/gate goes to onCheck3 and other goes to
        // onCheck4.
        view = finder.findRequiredView(source, R.id.button_door_gate, "field 'buttonDoorGate' and method 'onCheck3'");
        target.buttonDoorGate = finder.castView(view, R.id.button_door_gate, "field 'buttonDoorGate'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheck3(p1);
            }
        });
        view = finder.findRequiredView(source, R.id.button_other, "field 'buttonOther' and method 'onCheck4'");
        target.buttonOther = finder.castView(view, R.id.button_other, "field 'buttonOther'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheck4(p1);
            }
        });
        // One EditText gets two listeners, a focus listener and a text watcher, so both handlers
        // share this single lookup.
        view = finder.findRequiredView(source, R.id.edit_text_other_location, "field 'editTextOthers', method 'onLocationTextFocusChanged', and method 'onTextChanged'");
        target.editTextOthers = finder.castView(view, R.id.edit_text_other_location, "field 'editTextOthers'");
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View p0, boolean p1) {
                target.onLocationTextFocusChanged(p1);
            }
        });
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Only afterTextChanged is forwarded; castParam turns argument 0, the Editable, into
            // parameter 0, the CharSequence of onTextChanged. The other two callbacks are left
            // empty on purpose.
            @Override public void afterTextChanged(Editable p0) {
                target.onTextChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTextChanged", 0));
            }
            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        });
        view = finder.findRequiredView(source, R.id.edit_text_verification_code, "field 'editTextVerificationCode' and method 'onCodeChanged'");
        target.editTextVerificationCode = finder.castView(view, R.id.edit_text_verification_code, "field 'editTextVerificationCode'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // This watcher works the same way but forwards to onCodeChanged, so each edit of the
            // code field runs the fragment's completion check.
            @Override public void afterTextChanged(Editable p0) {
                target.onCodeChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onCodeChanged", 0));
            }
            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }
        });
        view = finder.findRequiredView(source, R.id.button_complete_delivery, "field 'buttonCompleteDelivery' and method 'onCompleteDelivery'");
        target.buttonCompleteDelivery = finder.castView(view, R.id.button_complete_delivery, "field 'buttonCompleteDelivery'");
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
        // onCompleteDelivery twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCompleteDelivery();
            }
        });
        // The card is looked up for its field only and gets no listener; the fragment shows or
        // hides it itself.
        view = finder.findRequiredView(source, R.id.card_view_other_location, "field 'cardViewOtherLocation'");
        target.cardViewOtherLocation = finder.castView(view, R.id.card_view_other_location, "field 'cardViewOtherLocation'");
    }

    /**
     * Only the eight field references are cleared; the listeners stay attached to the views being
     * destroyed.
     */
    @Override public void unbind(T target) {
        target.buttonRiser = null;
        target.buttonShoeRack = null;
        target.buttonDoorGate = null;
        target.buttonOther = null;
        target.editTextOthers = null;
        target.editTextVerificationCode = null;
        target.buttonCompleteDelivery = null;
        target.cardViewOtherLocation = null;
    }
}

/*
 * Connects VerificationSmsTab's nine view fields and its handlers to a source view. bind looks up
 * each required view by id, casts and stores it, then attaches listeners that forward clicks,
 * checked changes, focus changes and finished text edits to the fragment's methods. unbind nulls
 * the nine references. The toggle listeners call back into the fragment, so any setChecked that
 * changes a toggle's state, including the fragment's own calls, re-enters onCheck1 to onCheck4.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class VerificationSmsTab$$ViewBinder<T extends VerificationSmsTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the click method that depend on this view, for the
    // error raised if it is absent.
    view = finder.findRequiredView(source, R.id.button_resend_sms, "field 'buttonResendSms' and method 'onResendSms'");
    target.buttonResendSms = finder.castView(view, R.id.button_resend_sms, "field 'buttonResendSms'");
    // A debounced listener ignores rapid repeat clicks, so a double tap does not run onResendSms
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResendSms();
      }
    });
    view = finder.findRequiredView(source, R.id.button_riser, "field 'buttonRiser' and method 'onCheck1'");
    target.buttonRiser = finder.castView(view, R.id.button_riser, "field 'buttonRiser'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          // p1 is the new checked state; p0, the button itself, is not passed on.
          target.onCheck1(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.button_shoe_rack, "field 'buttonShoeRack' and method 'onCheck2'");
    target.buttonShoeRack = finder.castView(view, R.id.button_shoe_rack, "field 'buttonShoeRack'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheck2(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.button_door_gate, "field 'buttonDoorGate' and method 'onCheck3'");
    target.buttonDoorGate = finder.castView(view, R.id.button_door_gate, "field 'buttonDoorGate'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheck3(p1);
        }
      });
    view = finder.findRequiredView(source, R.id.button_other, "field 'buttonOther' and method 'onCheck4'");
    target.buttonOther = finder.castView(view, R.id.button_other, "field 'buttonOther'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onCheck4(p1);
        }
      });
    // This one view carries two handlers: focus changes go to onLocationTextFocusChanged and
    // finished edits go to onTextChanged.
    view = finder.findRequiredView(source, R.id.edit_text_other_location, "field 'editTextOthers', method 'onLocationTextFocusChanged', and method 'onTextChanged'");
    target.editTextOthers = finder.castView(view, R.id.edit_text_other_location, "field 'editTextOthers'");
    view.setOnFocusChangeListener(
      new android.view.View.OnFocusChangeListener() {
        @Override public void onFocusChange(View p0, boolean p1) {
          target.onLocationTextFocusChanged(p1);
        }
      });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only afterTextChanged forwards; the other two watcher callbacks are empty, so the fragment
      // sees the text once per edit, after it is applied.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        // castParam hands the Editable on as the CharSequence the fragment's method declares.
        target.onTextChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onTextChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.edit_text_verification_code, "field 'editTextVerificationCode' and method 'onCodeChanged'");
    target.editTextVerificationCode = finder.castView(view, R.id.edit_text_verification_code, "field 'editTextVerificationCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
        // Same pattern for the code field: each completed edit reaches onCodeChanged with the
        // current text.
        target.onCodeChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "onCodeChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_complete_delivery, "field 'buttonCompleteDelivery' and method 'onCompleteDelivery'");
    target.buttonCompleteDelivery = finder.castView(view, R.id.button_complete_delivery, "field 'buttonCompleteDelivery'");
    // Also debounced, so a quick double tap does not call onCompleteDelivery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCompleteDelivery();
      }
    });
    // No listener here; the fragment only shows or hides this card.
    view = finder.findRequiredView(source, R.id.card_view_other_location, "field 'cardViewOtherLocation'");
    target.cardViewOtherLocation = finder.castView(view, R.id.card_view_other_location, "field 'cardViewOtherLocation'");
  }

  @Override public void unbind(T target) {
    // Only the fragment's references are cleared here; the listeners set in bind stay on the
    // views.
    target.buttonResendSms = null;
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

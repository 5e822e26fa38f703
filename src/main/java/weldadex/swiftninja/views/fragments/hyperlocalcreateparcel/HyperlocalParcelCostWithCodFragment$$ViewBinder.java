/*
 * Binds the parcel-cost fragment's views, its click, text and checkbox handlers, and its colour
 * and string resources onto the fragment's fields through a ButterKnife Finder. bind looks up each
 * id in source with findRequiredView, casts the view into the matching field, and attaches
 * listeners that forward events to the fragment's handler methods. Colours and strings are then
 * read from the Finder's context. unbind clears only the view fields: colours, strings and the
 * listeners already set on the views stay in place.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class HyperlocalParcelCostWithCodFragment$$ViewBinder<T extends HyperlocalParcelCostWithCodFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each view's listener must be attached right after
    // its lookup and before the variable is reassigned.
    View view;
    // The quoted description names the field and any handler method in the error raised when the
    // id is not found in source.
    view = finder.findRequiredView(source, R.id.text_view_amount_to_collect, "field 'mTextViewAmountToCollect'");
    target.mTextViewAmountToCollect = finder.castView(view, R.id.text_view_amount_to_collect, "field 'mTextViewAmountToCollect'");
    view = finder.findRequiredView(source, R.id.text_view_amount_recipient_pay, "field 'mTextViewAmountRecipientPay'");
    target.mTextViewAmountRecipientPay = finder.castView(view, R.id.text_view_amount_recipient_pay, "field 'mTextViewAmountRecipientPay'");
    view = finder.findRequiredView(source, R.id.button_select_type_1, "field 'mButtonServiceType1' and method 'onClickType1'");
    target.mButtonServiceType1 = finder.castView(view, R.id.button_select_type_1, "field 'mButtonServiceType1'");
    // ButterKnife's debouncing listener drops a click that arrives while an earlier one is still
    // being handled, so one tap runs onClickType1 only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam turns the clicked View into the Button that the handler expects; the method
        // names and indexes identify the parameter in the message if the cast fails.
        target.onClickType1(finder.<Button>castParam(p0, "doClick", 0, "onClickType1", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_type_2, "field 'mButtonServiceType2' and method 'onClickType2'");
    target.mButtonServiceType2 = finder.castView(view, R.id.button_select_type_2, "field 'mButtonServiceType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickType2(finder.<Button>castParam(p0, "doClick", 0, "onClickType2", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_fee_payer_description, "field 'mTextViewPayerDescription'");
    target.mTextViewPayerDescription = finder.castView(view, R.id.text_view_fee_payer_description, "field 'mTextViewPayerDescription'");
    view = finder.findRequiredView(source, R.id.layout_edit_text_cod, "field 'mLayoutEditCod'");
    target.mLayoutEditCod = finder.castView(view, R.id.layout_edit_text_cod, "field 'mLayoutEditCod'");
    view = finder.findRequiredView(source, R.id.edit_text_cod, "field 'mEditTextCod' and method 'onCodValueChanged'");
    target.mEditTextCod = finder.castView(view, R.id.edit_text_cod, "field 'mEditTextCod'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodValueChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.checkbox_include_cod, "field 'mCheckBoxIncludeCod' and method 'onCheckIncludeCod'");
    target.mCheckBoxIncludeCod = finder.castView(view, R.id.checkbox_include_cod, "field 'mCheckBoxIncludeCod'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on. A setChecked call made in code also fires this
        // listener when the state changes.
        target.onCheckIncludeCod(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.card_view_include_cod, "field 'mCardViewIncludeCod'");
    target.mCardViewIncludeCod = finder.castView(view, R.id.card_view_include_cod, "field 'mCardViewIncludeCod'");
    view = finder.findRequiredView(source, R.id.scroll_view_parcel_cost, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll_view_parcel_cost, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.table_layout_cod, "field 'mTableLayoutCod'");
    target.mTableLayoutCod = finder.castView(view, R.id.table_layout_cod, "field 'mTableLayoutCod'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_cod, "field 'mTextViewCod'");
    target.mTextViewCod = finder.castView(view, R.id.text_view_parcel_cod, "field 'mTextViewCod'");
    view = finder.findRequiredView(source, R.id.text_view_currency, "field 'mTextViewCurrencySymbol'");
    target.mTextViewCurrencySymbol = finder.castView(view, R.id.text_view_currency, "field 'mTextViewCurrencySymbol'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_details, "field 'mTextViewParcelDetails'");
    target.mTextViewParcelDetails = finder.castView(view, R.id.text_view_parcel_details, "field 'mTextViewParcelDetails'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_value, "field 'mTextViewParcelValue'");
    target.mTextViewParcelValue = finder.castView(view, R.id.text_view_parcel_value, "field 'mTextViewParcelValue'");
    view = finder.findRequiredView(source, R.id.text_view_total_parcel_cost, "field 'mTextViewTotalCost'");
    target.mTextViewTotalCost = finder.castView(view, R.id.text_view_total_parcel_cost, "field 'mTextViewTotalCost'");
    view = finder.findRequiredView(source, R.id.linear_layout_parcel_cost, "field 'mLayoutParcelCost'");
    target.mLayoutParcelCost = finder.castView(view, R.id.linear_layout_parcel_cost, "field 'mLayoutParcelCost'");
    // This view is looked up only to attach the click handler; the fragment has no field for it.
    view = finder.findRequiredView(source, R.id.layout_button_view_details, "method 'onClickViewDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickViewDetails();
      }
    });
    // The resources below come from the context of source, so they are resolved when the view is
    // bound.
    Context context = finder.getContext(source);
    // getColor(int) resolves a plain colour int without a theme; the result is stored as a packed
    // ARGB value.
    target.resColorTextWhite = context.getResources().getColor(R.color.text_color_primary);
    target.resColorWhite = context.getResources().getColor(R.color.background_white);
    target.resColorTextDark = context.getResources().getColor(R.color.text_color_primary_dark);
    target.resColorDarkGreen = context.getResources().getColor(R.color.bg_dark_green);
    target.resColorTextGrey = context.getResources().getColor(R.color.text_color_hint_grey);
    target.resColorDark = context.getResources().getColor(R.color.primary_dark);
    target.resStringFeePayerSender = context.getResources().getString(R.string.text_description_fee_payer_sender);
    target.resStringFeePayerRecipient = context.getResources().getString(R.string.text_description_fee_payer_recipient);
    target.resStringWeightKg = context.getResources().getString(R.string.text_weight_kg);
    target.resStringParcelSummary = context.getResources().getString(R.string.text_view_parcel_summary_with_size_type_address);
    target.resStringMaxCodLimit = context.getResources().getString(R.string.text_view_max_cod_limit);
    target.resStringCodMaxError = context.getResources().getString(R.string.text_view_max_cod_limit);
  }

  @Override
  public void unbind(T target) {
    // Nulling the view fields keeps the fragment from holding views after its layout is released;
    // a later bind fills them again.
    target.mTextViewAmountToCollect = null;
    target.mTextViewAmountRecipientPay = null;
    target.mButtonServiceType1 = null;
    target.mButtonServiceType2 = null;
    target.mTextViewPayerDescription = null;
    target.mLayoutEditCod = null;
    target.mEditTextCod = null;
    target.mCheckBoxIncludeCod = null;
    target.mCardViewIncludeCod = null;
    target.mScrollView = null;
    target.mTableLayoutCod = null;
    target.mTextViewCod = null;
    target.mTextViewCurrencySymbol = null;
    target.mTextViewParcelDetails = null;
    target.mTextViewParcelValue = null;
    target.mTextViewTotalCost = null;
    target.mLayoutParcelCost = null;
  }
}

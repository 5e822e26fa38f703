/*
 * Connects a HyperlocalParcelCostFragment to its inflated layout through ButterKnife. bind finds
 * each required view by id and casts it into the matching field. It wires two listeners that pass
 * parcel-value edits and insurance-checkbox toggles to the fragment's handlers. Last, it copies
 * four colours and four strings from the context's resources. unbind releases only the view
 * fields.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

/**
 * Typed on the fragment or a subclass, so the package-private fields and handler methods of
 * HyperlocalParcelCostFragment can be written and called directly.
 */
public class HyperlocalParcelCostFragment$$ViewBinder<T extends HyperlocalParcelCostFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing from the
    // source, so every view listed here must exist in the layout; castView then converts the found
    // View to the field's declared type.
    view = finder.findRequiredView(source, R.id.table_row_insurance_cost, "field 'mTableRowInsuranceCost'");
    target.mTableRowInsuranceCost = finder.castView(view, R.id.table_row_insurance_cost, "field 'mTableRowInsuranceCost'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_insurance, "field 'mTextViewParcelInsurance'");
    target.mTextViewParcelInsurance = finder.castView(view, R.id.text_view_parcel_insurance, "field 'mTextViewParcelInsurance'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_value, "field 'mTextViewParcelValue'");
    target.mTextViewParcelValue = finder.castView(view, R.id.text_view_parcel_value, "field 'mTextViewParcelValue'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_insurance_cost, "field 'mTextViewParcelInsuranceCost'");
    target.mTextViewParcelInsuranceCost = finder.castView(view, R.id.text_view_parcel_insurance_cost, "field 'mTextViewParcelInsuranceCost'");
    view = finder.findRequiredView(source, R.id.linear_layout_parcel_cost, "field 'mLayoutParcelCost'");
    target.mLayoutParcelCost = finder.castView(view, R.id.linear_layout_parcel_cost, "field 'mLayoutParcelCost'");
    view = finder.findRequiredView(source, R.id.table_layout_total_cost, "field 'mLayoutTotalCost'");
    target.mLayoutTotalCost = finder.castView(view, R.id.table_layout_total_cost, "field 'mLayoutTotalCost'");
    view = finder.findRequiredView(source, R.id.edit_text_parcel_value, "field 'mEditTextParcelValue' and method 'onParcelValueChanged'");
    // This view is both stored and wired. The watcher added next forwards only onTextChanged, so
    // every change to the text reruns onParcelValueChanged with the full current text, including
    // the clear() calls made inside the fragment.
    target.mEditTextParcelValue = finder.castView(view, R.id.edit_text_parcel_value, "field 'mEditTextParcelValue'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onParcelValueChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_currency, "field 'mTextViewCurrency'");
    target.mTextViewCurrency = finder.castView(view, R.id.text_view_currency, "field 'mTextViewCurrency'");
    view = finder.findRequiredView(source, R.id.text_view_total_parcel_cost, "field 'mTextViewTotalCost'");
    target.mTextViewTotalCost = finder.castView(view, R.id.text_view_total_parcel_cost, "field 'mTextViewTotalCost'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_details, "field 'mTextViewParcelDetails'");
    target.mTextViewParcelDetails = finder.castView(view, R.id.text_view_parcel_details, "field 'mTextViewParcelDetails'");
    view = finder.findRequiredView(source, R.id.layout_edit_text_parcel_value, "field 'mLayoutEditParcelValue'");
    target.mLayoutEditParcelValue = finder.castView(view, R.id.layout_edit_text_parcel_value, "field 'mLayoutEditParcelValue'");
    view = finder.findRequiredView(source, R.id.card_view_include_insurance, "field 'mCardViewIncludeInsurance'");
    target.mCardViewIncludeInsurance = finder.castView(view, R.id.card_view_include_insurance, "field 'mCardViewIncludeInsurance'");
    view = finder.findRequiredView(source, R.id.checkbox_include_insurance, "field 'mCheckBoxIncludeInsurance' and method 'onCheckIncludeInsurance'");
    target.mCheckBoxIncludeInsurance = finder.castView(view, R.id.checkbox_include_insurance, "field 'mCheckBoxIncludeInsurance'");
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state; setChecked calls made from the fragment land here too, not
        // only user taps.
        target.onCheckIncludeInsurance(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.scroll_view_parcel_cost, "field 'mScrollViewParcelCost'");
    target.mScrollViewParcelCost = finder.castView(view, R.id.scroll_view_parcel_cost, "field 'mScrollViewParcelCost'");
    view = finder.findRequiredView(source, R.id.linear_layout_insurance, "field 'mLayoutInsurance'");
    target.mLayoutInsurance = finder.castView(view, R.id.linear_layout_insurance, "field 'mLayoutInsurance'");
    // Colours and strings are read once per bind from the context found for the source. The
    // fragment binds in onCreateView, so each new view gets fresh values.
    Resources res = finder.getContext(source).getResources();
    target.resColorDarkGreen = res.getColor(R.color.bg_dark_green);
    target.resColorWhite = res.getColor(R.color.background_white);
    target.resColorTextDark = res.getColor(R.color.text_color_primary_dark);
    target.resColorTextWhite = res.getColor(R.color.text_color_primary);
    target.resStringInsuranceItem = res.getString(R.string.text_view_insurance_item);
    target.resStringWeightKg = res.getString(R.string.text_weight_kg);
    target.resStringParcelSummary = res.getString(R.string.text_view_parcel_summary_with_size_type_address);
    target.resStringErrorMaxGoodsValue = res.getString(R.string.dialog_message_error_max_goods_value);
  }

  @Override
  public void unbind(T target) {
    // Only view references are released here. The colour and string fields keep their values, and
    // the text watcher and checked-change listener stay attached to their views.
    target.mTableRowInsuranceCost = null;
    target.mTextViewParcelInsurance = null;
    target.mTextViewParcelValue = null;
    target.mTextViewParcelInsuranceCost = null;
    target.mLayoutParcelCost = null;
    target.mLayoutTotalCost = null;
    target.mEditTextParcelValue = null;
    target.mTextViewCurrency = null;
    target.mTextViewTotalCost = null;
    target.mTextViewParcelDetails = null;
    target.mLayoutEditParcelValue = null;
    target.mCardViewIncludeInsurance = null;
    target.mCheckBoxIncludeInsurance = null;
    target.mScrollViewParcelCost = null;
    target.mLayoutInsurance = null;
  }
}

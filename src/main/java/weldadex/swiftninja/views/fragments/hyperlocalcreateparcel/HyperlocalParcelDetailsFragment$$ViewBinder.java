/*
 * Wires the fragment's inflated layout into its fields and callbacks. bind looks up each required
 * view by id in source, casts it into the matching field on target, and attaches listeners that
 * pass text changes, clicks and spinner selections to the target's handler methods. It then reads
 * colors and strings from the context's resources into target fields. unbind clears the view
 * fields and the button list, but the listeners stay attached to the views. bind must run before
 * any handler on target touches these fields.
 */
package weldadex.swiftninja.views.fragments.hyperlocalcreateparcel;

import android.content.res.Resources;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * The fields are assigned directly on target, so they must stay visible to this class, which sits
 * in the same package as the fragment; T lets a subclass of the fragment be bound by the same
 * code.
 */
public class HyperlocalParcelDetailsFragment$$ViewBinder<T extends HyperlocalParcelDetailsFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with its description string if the id is absent from source,
   * so every id used here must exist in the inflated layout.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_layout_size_selection, "field 'mLinearLayoutSizeSelection'");
    target.mLinearLayoutSizeSelection = finder.castView(view, R.id.linear_layout_size_selection, "field 'mLinearLayoutSizeSelection'");
    view = finder.findRequiredView(source, R.id.linear_layout_weight_selection, "field 'mLinearLayoutWeightSelection'");
    target.mLinearLayoutWeightSelection = finder.castView(view, R.id.linear_layout_weight_selection, "field 'mLinearLayoutWeightSelection'");
    view = finder.findRequiredView(source, R.id.text_view_size_selected, "field 'mTextViewSizeSelected'");
    target.mTextViewSizeSelected = finder.castView(view, R.id.text_view_size_selected, "field 'mTextViewSizeSelected'");
    view = finder.findRequiredView(source, R.id.edit_text_input_weight, "field 'mEditTextInputWeight' and method 'onWeightChanged'");
    target.mEditTextInputWeight = finder.castView(view, R.id.edit_text_input_weight, "field 'mEditTextInputWeight'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onWeightChanged(p0);
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_type_1, "field 'mButtonServiceType1' and method 'onClickType1'");
    target.mButtonServiceType1 = finder.castView(view, R.id.button_select_type_1, "field 'mButtonServiceType1'");
    // The ButterKnife debouncing listener ignores a repeat click that arrives before the previous
    // one is handled, and castParam casts the clicked view to Button, naming doClick and
    // onClickType1 in any cast error.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickType1(finder.<Button>castParam(p0, "doClick", 0, "onClickType1", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_type_2, "field 'mButtonServiceType2' and method 'onClickType2'");
    target.mButtonServiceType2 = finder.castView(view, R.id.button_select_type_2, "field 'mButtonServiceType2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickType2(finder.<Button>castParam(p0, "doClick", 0, "onClickType2", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_service_type_description, "field 'mTextViewServiceTypeDesc'");
    target.mTextViewServiceTypeDesc = finder.castView(view, R.id.text_view_service_type_description, "field 'mTextViewServiceTypeDesc'");
    view = finder.findRequiredView(source, R.id.spinner_province_selector, "field 'mSpinnerProvince' and method 'onSpinnerItemSelectedProvince'");
    target.mSpinnerProvince = finder.castView(view, R.id.spinner_province_selector, "field 'mSpinnerProvince'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSpinnerItemSelectedProvince(p2);
      }

      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.spinner_city_selector, "field 'mSpinnerCity' and method 'onSpinnerItemSelectedCity'");
    target.mSpinnerCity = finder.castView(view, R.id.spinner_city_selector, "field 'mSpinnerCity'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSpinnerItemSelectedCity(p2);
      }

      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.spinner_district_selector, "field 'mSpinnerDistrict' and method 'onSpinnerItemSelectedDistrict'");
    target.mSpinnerDistrict = finder.castView(view, R.id.spinner_district_selector, "field 'mSpinnerDistrict'");
    ((AdapterView<?>) view).setOnItemSelectedListener(new OnItemSelectedListener() {
      @Override public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        target.onSpinnerItemSelectedDistrict(p2);
      }

      @Override public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.layout_spinner_province, "field 'mLayoutSpinnerProvince'");
    target.mLayoutSpinnerProvince = finder.castView(view, R.id.layout_spinner_province, "field 'mLayoutSpinnerProvince'");
    view = finder.findRequiredView(source, R.id.layout_spinner_city, "field 'mLayoutSpinnerCity'");
    target.mLayoutSpinnerCity = finder.castView(view, R.id.layout_spinner_city, "field 'mLayoutSpinnerCity'");
    view = finder.findRequiredView(source, R.id.layout_spinner_district, "field 'mLayoutSpinnerDistrict'");
    target.mLayoutSpinnerDistrict = finder.castView(view, R.id.layout_spinner_district, "field 'mLayoutSpinnerDistrict'");
    view = finder.findRequiredView(source, R.id.scroll_view_parcel_details, "field 'mScrollViewParcelDetails'");
    target.mScrollViewParcelDetails = finder.castView(view, R.id.scroll_view_parcel_details, "field 'mScrollViewParcelDetails'");
    // The five size buttons get no field of their own: they are wired for clicks here and are
    // collected into buttonsList below.
    view = finder.findRequiredView(source, R.id.button_select_small, "method 'onClickSmall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickSmall(finder.<Button>castParam(p0, "doClick", 0, "onClickSmall", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_medium, "method 'onClickMedium'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMedium(finder.<Button>castParam(p0, "doClick", 0, "onClickMedium", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_large, "method 'onClickLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickLarge(finder.<Button>castParam(p0, "doClick", 0, "onClickLarge", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_extra_large, "method 'onClickExtraLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickExtraLarge(finder.<Button>castParam(p0, "doClick", 0, "onClickExtraLarge", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_extra_extra_large, "method 'onClickExtraExtraLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickExtraExtraLarge(finder.<Button>castParam(p0, "doClick", 0, "onClickExtraExtraLarge", 0));
      }
    });
    // buttonsList holds the buttons in the order small, medium, large, extra large, extra extra
    // large. The fragment reads indices 0 to 4 with that meaning, so reordering these calls
    // changes which button each index hides or selects.
    target.buttonsList = Finder.listOf(
        finder.<Button>findRequiredView(source, R.id.button_select_small, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_medium, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_large, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_extra_large, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_extra_extra_large, "field 'buttonsList'"));
    // Colors and strings are read once, at bind time, from the context of source.
    Resources res = finder.getContext(source).getResources();
    target.mColorTextWhite = res.getColor(R.color.text_color_primary);
    target.mColorTextDark = res.getColor(R.color.text_color_primary_dark);
    target.mStringSelected = res.getString(R.string.text_view_selected_subheader);
    target.mStringSelectedDesc = res.getString(R.string.text_view_selected_size_desc);
    target.mStringSmallSizeDimension = res.getString(R.string.text_view_small_size_dimension);
    target.mStringMediumSizeDimension = res.getString(R.string.text_view_medium_size_dimension);
    target.mStringLargeSizeDimension = res.getString(R.string.text_view_large_size_dimension);
    target.mStringExtraLargeSizeDimension = res.getString(R.string.text_view_extra_large_size_dimension);
    target.mStringExtraExtraLargeSizeDimension = res.getString(R.string.text_view_extra_extra_large_size_dimension);
    target.mStringNinjaFastDesc = res.getString(R.string.text_view_ninja_fast_desc);
    target.mStringNinjaRegularDesc = res.getString(R.string.text_view_ninja_regular_desc);
  }

  /**
   * Clears every view-bound field, including buttonsList, but leaves the resource-derived colors
   * and strings set.
   */
  @Override public void unbind(T target) {
    target.mLinearLayoutSizeSelection = null;
    target.mLinearLayoutWeightSelection = null;
    target.mTextViewSizeSelected = null;
    target.mEditTextInputWeight = null;
    target.mButtonServiceType1 = null;
    target.mButtonServiceType2 = null;
    target.mTextViewServiceTypeDesc = null;
    target.mSpinnerProvince = null;
    target.mSpinnerCity = null;
    target.mSpinnerDistrict = null;
    target.mLayoutSpinnerProvince = null;
    target.mLayoutSpinnerCity = null;
    target.mLayoutSpinnerDistrict = null;
    target.mScrollViewParcelDetails = null;
    target.buttonsList = null;
  }
}

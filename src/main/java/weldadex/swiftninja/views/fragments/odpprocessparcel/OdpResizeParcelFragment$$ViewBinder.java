/*
 * Connects an OdpResizeParcelFragment to its inflated layout. bind looks up each required view by
 * id and casts it into the matching target field. It forwards weight-field edits and the five
 * size-button clicks to the fragment's handlers, collects those buttons into buttonsList, and
 * loads colors and strings from the source's resources. unbind clears the view fields and the
 * list, so bind must have run before the fragment touches any of them.
 */
package weldadex.swiftninja.views.fragments.odpprocessparcel;

import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * The type parameter lets one binder fill any subclass of the fragment, because every assignment
 * writes the target's package-visible fields directly.
 */
public class OdpResizeParcelFragment$$ViewBinder<T extends OdpResizeParcelFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the layout has no view with this id,
    // so a missing widget is reported by field name at bind time rather than as a later null;
    // castView then checks the type, and the view variable is reused for each lookup.
    view = finder.findRequiredView(source, R.id.linear_layout_size_selection, "field 'mLinearLayoutSizeSelection'");
    target.mLinearLayoutSizeSelection = finder.castView(view, R.id.linear_layout_size_selection, "field 'mLinearLayoutSizeSelection'");
    view = finder.findRequiredView(source, R.id.linear_layout_weight_selection, "field 'mLinearLayoutWeightSelection'");
    target.mLinearLayoutWeightSelection = finder.castView(view, R.id.linear_layout_weight_selection, "field 'mLinearLayoutWeightSelection'");
    view = finder.findRequiredView(source, R.id.text_view_size_selected, "field 'mTextViewSizeSelected'");
    target.mTextViewSizeSelected = finder.castView(view, R.id.text_view_size_selected, "field 'mTextViewSizeSelected'");
    // This single view is both stored in a field and listened to, which is why its description
    // names the field and onWeightChanged together.
    view = finder.findRequiredView(source, R.id.edit_text_input_weight, "field 'mEditTextInputWeight' and method 'onWeightChanged'");
    target.mEditTextInputWeight = finder.castView(view, R.id.edit_text_input_weight, "field 'mEditTextInputWeight'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
        target.onWeightChanged(p0);
      }

      @Override public void beforeTextChanged(
        CharSequence p0,
        int p1,
        int p2,
        int p3
      ) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    // The cost card and its parts are only stored here; the fragment decides their visibility from
    // each estimated price.
    view = finder.findRequiredView(source, R.id.card_view_rezise_cost, "field 'mCardViewResizeCost'");
    target.mCardViewResizeCost = finder.castView(view, R.id.card_view_rezise_cost, "field 'mCardViewResizeCost'");
    view = finder.findRequiredView(source, R.id.text_view_resize_cost_header, "field 'mTextViewResizeCostHeader'");
    target.mTextViewResizeCostHeader = finder.castView(view, R.id.text_view_resize_cost_header, "field 'mTextViewResizeCostHeader'");
    view = finder.findRequiredView(source, R.id.text_view_resize_cost, "field 'mTextViewResizeCost'");
    target.mTextViewResizeCost = finder.castView(view, R.id.text_view_resize_cost, "field 'mTextViewResizeCost'");
    view = finder.findRequiredView(source, R.id.layout_resize_cost_incurred, "field 'mLayoutResizeCostIncurred'");
    target.mLayoutResizeCostIncurred = finder.castView(view, R.id.layout_resize_cost_incurred, "field 'mLayoutResizeCostIncurred'");
    view = finder.findRequiredView(source, R.id.layout_resize_cost_lower, "field 'mLayoutResizeCostLower'");
    target.mLayoutResizeCostLower = finder.castView(view, R.id.layout_resize_cost_lower, "field 'mLayoutResizeCostLower'");
    view = finder.findRequiredView(source, R.id.text_view_resize_lower_cost, "field 'mTextViewResizeLowerCost'");
    target.mTextViewResizeLowerCost = finder.castView(view, R.id.text_view_resize_lower_cost, "field 'mTextViewResizeLowerCost'");
    view = finder.findRequiredView(source, R.id.text_view_resize_cost_footer, "field 'mTextViewResizeCostFooter'");
    target.mTextViewResizeCostFooter = finder.castView(view, R.id.text_view_resize_cost_footer, "field 'mTextViewResizeCostFooter'");
    // Size buttons are bound for clicks only. DebouncingOnClickListener drops a second click that
    // arrives before the first has been handled. castParam checks that the clicked view is a
    // Button before handing it to the handler, which compares it with the selected one.
    view = finder.findRequiredView(source, R.id.button_select_small, "method 'onClickSmall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmall(
          finder.<Button>castParam(p0, "doClick", 0, "onClickSmall", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_medium, "method 'onClickMedium'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMedium(
          finder.<Button>castParam(p0, "doClick", 0, "onClickMedium", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_large, "method 'onClickLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLarge(
          finder.<Button>castParam(p0, "doClick", 0, "onClickLarge", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_extra_large, "method 'onClickExtraLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExtraLarge(
          finder.<Button>castParam(p0, "doClick", 0, "onClickExtraLarge", 0)
        );
      }
    });
    view = finder.findRequiredView(source, R.id.button_select_extra_extra_large, "method 'onClickExtraExtraLarge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExtraExtraLarge(
          finder.<Button>castParam(p0, "doClick", 0, "onClickExtraExtraLarge", 0)
        );
      }
    });
    // The list order is the index order the fragment relies on: 0 small, 1 medium, 2 large, 3
    // extra large, 4 extra extra large. That order is used both for preselecting the original size
    // and for hiding sizes above the limit.
    target.buttonsList = ButterKnife.Finder.listOf(
        finder.<Button>findRequiredView(source, R.id.button_select_small, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_medium, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_large, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_extra_large, "field 'buttonsList'"), 
        finder.<Button>findRequiredView(source, R.id.button_select_extra_extra_large, "field 'buttonsList'")
    );
    // Colors and strings come from the resources of the source's context at bind time; the strings
    // are patterns that the fragment later fills with String.format.
    Resources res = finder.getContext(source).getResources();
    target.resColorTextWhite = res.getColor(R.color.text_color_primary);
    target.resColorTextDark = res.getColor(R.color.text_color_primary_dark);
    target.resStringSelected = res.getString(R.string.text_view_selected_subheader);
    target.resStringSelectedDesc = res.getString(R.string.text_view_selected_size_desc);
    target.resStringSmallSizeDimension = res.getString(R.string.text_view_small_size_dimension);
    target.resStringMediumSizeDimension = res.getString(R.string.text_view_medium_size_dimension);
    target.resStringLargeSizeDimension = res.getString(R.string.text_view_large_size_dimension);
    target.resStringExtraLargeSizeDimension = res.getString(R.string.text_view_extra_large_size_dimension);
    target.resStringExtraExtraLargeSizeDimension = res.getString(R.string.text_view_extra_extra_large_size_dimension);
    target.resStringResizeWeightCostHeader = res.getString(R.string.text_view_resize_weight_cost_header);
    target.resStringResizeCostFooter = res.getString(R.string.text_view_resize_cost_footer);
    target.resStringResizeWeightLower = res.getString(R.string.text_view_resize_weight_lower);
    target.resStringResizeCostHeader = res.getString(R.string.text_view_resize_cost_header);
    target.resStringResizeSizeLower = res.getString(R.string.text_view_resize_size_lower);
    target.resStringResizeCostToCollectHeader = res.getString(R.string.text_view_resize_cost_to_collect_header);
    target.resStringResizeCostToCollectFooter = res.getString(R.string.text_view_resize_cost_to_collect_footer);
    target.resStringResizeWeightCostToCollectHeader = res.getString(R.string.text_view_resize_weight_cost_to_collect_header);
    target.resStringResizeWeightLowerToCollect = res.getString(R.string.text_view_resize_weight_lower_to_collect);
    target.resStringResizeSizeLowerToCollect = res.getString(R.string.text_view_resize_size_lower_to_collect);
  }

  /**
   * Only view references and the button list are cleared; listeners set in bind stay attached to
   * their views, and the color and string fields keep their values.
   */
  @Override public void unbind(T target) {
    target.mLinearLayoutSizeSelection = null;
    target.mLinearLayoutWeightSelection = null;
    target.mTextViewSizeSelected = null;
    target.mEditTextInputWeight = null;
    target.mCardViewResizeCost = null;
    target.mTextViewResizeCostHeader = null;
    target.mTextViewResizeCost = null;
    target.mLayoutResizeCostIncurred = null;
    target.mLayoutResizeCostLower = null;
    target.mTextViewResizeLowerCost = null;
    target.mTextViewResizeCostFooter = null;
    target.buttonsList = null;
  }
}

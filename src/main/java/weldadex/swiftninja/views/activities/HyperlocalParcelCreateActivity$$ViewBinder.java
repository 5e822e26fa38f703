/*
 * Connects the activity to its layout and resources. bind looks up each required view in source by
 * id and casts it into the matching target field. It attaches click listeners that forward to the
 * activity's handler methods, then reads colors, one drawable and strings from the context's
 * resources into target fields. unbind clears only the view fields and the stepper list, and
 * leaves the resource values in place. The activity calls ButterKnife.bind in onCreate right after
 * setContentView, so these fields are null before that point.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

// Generated code from Butter Knife. Do not modify!
public class HyperlocalParcelCreateActivity$$ViewBinder<T extends HyperlocalParcelCreateActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string naming the field or method that needs the view, so a
   * missing id produces an error that points to the binding. Every view in this method is looked
   * up as required, not optional.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view_next, "field 'mTextViewNext'");
    target.mTextViewNext = finder.castView(view, R.id.text_view_next, "field 'mTextViewNext'");
    view = finder.findRequiredView(source, R.id.image_view_next, "field 'mImageViewNext'");
    target.mImageViewNext = finder.castView(view, R.id.image_view_next, "field 'mImageViewNext'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // This one view backs both a field and a click handler, so the description names both of them.
    view = finder.findRequiredView(source, R.id.toolbar_cancel, "field 'mToolbarCancelButton' and method 'onClickCancelToolbar'");
    target.mToolbarCancelButton = finder.castView(view, R.id.toolbar_cancel, "field 'mToolbarCancelButton'");
    // The debouncing listener keeps a burst of rapid taps from running the handler several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The cancel handler takes the clicked View as its parameter, so p0 is passed on. The
        // other handlers take no arguments.
        target.onClickCancelToolbar(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarBackButton'");
    target.mToolbarBackButton = finder.castView(view, R.id.toolbar_back_button, "field 'mToolbarBackButton'");
    view = finder.findRequiredView(source, R.id.view_pager_parcel_create, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_parcel_create, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar_delete_button, "field 'mImageViewDelete' and method 'onClickDeleteToolbar'");
    target.mImageViewDelete = finder.castView(view, R.id.toolbar_delete_button, "field 'mImageViewDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickDeleteToolbar();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The next-step container is bound only for its click handler and gets no field on the
    // activity. The same is true of the back-step container below.
    view = finder.findRequiredView(source, R.id.linear_layout_next_stepper, "method 'onClickNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickNextStep();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_back_stepper, "method 'onClickBackStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBackStep();
      }
    });
    // The list order (step one, two, three) matters, because the activity indexes this list by
    // pager position and uses its size as the page count.
    target.stepperIndices = ButterKnife.Finder.listOf(
        finder.<ImageView>findRequiredView(source, R.id.stepper_step_one, "field 'stepperIndices'"), 
        finder.<ImageView>findRequiredView(source, R.id.stepper_step_two, "field 'stepperIndices'"), 
        finder.<ImageView>findRequiredView(source, R.id.stepper_step_three, "field 'stepperIndices'")
    );
    // Resource values are read once, at bind time, from the context that owns source.
    Resources res = finder.getContext(source).getResources();
    target.resColorIndicatorCurrent = res.getColor(R.color.orange_bg);
    target.resColorIndicatorDefault = res.getColor(R.color.stepper_font_color);
    // Uses the same color as the default indicator on the line above, so the next label and the
    // inactive steps share one color.
    target.resColorStepperNext = res.getColor(R.color.stepper_font_color);
    target.resColorStepperConfirmation = res.getColor(R.color.text_color_next_confirmation);
    target.resColorTextWhite = res.getColor(R.color.text_color_primary);
    target.resDrawableArrowDown = res.getDrawable(R.drawable.ic_arrow_downward_white_24dp);
    target.resStringTitleNewParcel = res.getString(R.string.activity_title_new_parcel_creation);
    target.resStringTitleEditParcel = res.getString(R.string.activity_title_edit_parcel);
    target.resStringStepperNext = res.getString(R.string.text_view_stepper_next);
    target.resStringStepperConfirmation = res.getString(R.string.text_view_add_parcel);
    target.resStringWeightFieldEmpty = res.getString(R.string.toast_weight_field_empty);
    target.resStringDestinationFieldEmpty = res.getString(R.string.toast_destination_field_empty);
    target.resStringOrderQuotationFailedMessage = res.getString(R.string.error_message_order_quotation_failed);
    target.resStringApproxValueEmpty = res.getString(R.string.toast_approx_parcel_value_field_empty);
    target.resStringDeleteParcelTitle = res.getString(R.string.dialog_delete_parcel_title);
    target.resStringDeleteParcelMessage = res.getString(R.string.dialog_delete_parcel_message);
    target.resStringDeleteButton = res.getString(R.string.dialog_delete_positive_button);
    target.resStringCancelButton = res.getString(R.string.button_cancel);
    target.resStringScrollDownForMore = res.getString(R.string.toast_scroll_down_for_more);
    target.resStringOkButton = res.getString(R.string.positive_text);
    target.resStringOrderQuotationFailed = res.getString(R.string.text_message_order_quotation_failed);
  }

  /**
   * Only view references are cleared here. The colors, drawable and strings read in bind stay on
   * the target.
   */
  @Override public void unbind(T target) {
    target.mTextViewNext = null;
    target.mImageViewNext = null;
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarCancelButton = null;
    target.mToolbarBackButton = null;
    target.mViewPager = null;
    target.mImageViewDelete = null;
    target.layoutContent = null;
    target.stepperIndices = null;
  }
}

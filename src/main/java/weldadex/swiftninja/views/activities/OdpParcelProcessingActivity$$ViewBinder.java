/*
 * Finds each view the activity needs in the source and casts it into the matching activity field.
 * It attaches click listeners that forward taps to the activity's handlers, and it loads colors
 * and strings from resources into fields. unbind later clears the view fields. bind must run
 * before the activity touches any of these fields, because they stay null until then. The
 * description string passed with each lookup names the field or method, so a missing view can be
 * reported against it.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class OdpParcelProcessingActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.OdpParcelProcessingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id here is fetched with findRequiredView, so a layout lacking one of them makes
    // binding fail rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.text_view_next, "field 'mTextViewNext'");
    target.mTextViewNext = finder.castView(view, R.id.text_view_next, "field 'mTextViewNext'");
    view = finder.findRequiredView(source, R.id.image_view_next, "field 'mImageViewNext'");
    target.mImageViewNext = finder.castView(view, R.id.image_view_next, "field 'mImageViewNext'");
    // This single view both fills a field and gets a click listener, which is why its description
    // names both the field and the method.
    view = finder.findRequiredView(source, R.id.linear_layout_next_stepper, "field 'mLayoutNextStepper' and method 'onClickNextStep'");
    target.mLayoutNextStepper = finder.castView(view, R.id.linear_layout_next_stepper, "field 'mLayoutNextStepper'");
    // A debouncing listener ignores a quick second tap, so a double tap on next triggers
    // onClickNextStep once instead of skipping a page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickNextStep(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.image_view_view_parcel_details, "field 'mImageViewViewParcelDetails' and method 'onClickViewParcelDetails'");
    target.mImageViewViewParcelDetails = finder.castView(view, R.id.image_view_view_parcel_details, "field 'mImageViewViewParcelDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickViewParcelDetails(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_tracking_id_odp, "field 'mTextViewTrackingIdOdp'");
    target.mTextViewTrackingIdOdp = finder.castView(view, R.id.text_view_tracking_id_odp, "field 'mTextViewTrackingIdOdp'");
    view = finder.findRequiredView(source, R.id.linear_layout_parcel_details, "field 'mLinearLayoutParcelDetails'");
    target.mLinearLayoutParcelDetails = finder.castView(view, R.id.linear_layout_parcel_details, "field 'mLinearLayoutParcelDetails'");
    view = finder.findRequiredView(source, R.id.text_view_name, "field 'mTextViewName'");
    target.mTextViewName = finder.castView(view, R.id.text_view_name, "field 'mTextViewName'");
    view = finder.findRequiredView(source, R.id.text_view_address, "field 'mTextViewAddress'");
    target.mTextViewAddress = finder.castView(view, R.id.text_view_address, "field 'mTextViewAddress'");
    view = finder.findRequiredView(source, R.id.view_pager_odp, "field 'mViewPagerOdp'");
    target.mViewPagerOdp = finder.castView(view, R.id.view_pager_odp, "field 'mViewPagerOdp'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // toolbar_title gets no field. Only its click is wired, and onClickCancel takes no argument,
    // so p0 is not passed on.
    view = finder.findRequiredView(source, R.id.toolbar_title, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_back_stepper, "method 'onClickBackStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBackStep(p0);
      }
    });
    // The three step indicator images go into one list in this order. The pager adapter uses the
    // list's size as its page count, so the ids listed here set how many steps exist.
    target.stepperIndices = ButterKnife.Finder.listOf(
      finder.<android.widget.ImageView>findRequiredView(source, R.id.stepper_step_one, "field 'stepperIndices'"), 
      finder.<android.widget.ImageView>findRequiredView(source, R.id.stepper_step_two, "field 'stepperIndices'"), 
      finder.<android.widget.ImageView>findRequiredView(source, R.id.stepper_step_three, "field 'stepperIndices'")
    );
    // Resource values are read once, at bind time, from the source's context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resColorIndicatorCurrent = res.getColor(R.color.orange_bg);
    target.resColorIndicatorDefault = res.getColor(R.color.stepper_font_color);
    // resColorIndicatorDefault and resColorStepperNext both load the same color resource.
    target.resColorStepperNext = res.getColor(R.color.stepper_font_color);
    target.resColorStepperConfirmation = res.getColor(R.color.text_color_next_confirmation);
    target.resStringUndoParcelTitle = res.getString(R.string.dialog_undo_parcel_title);
    target.resStringUndoParcelMessage = res.getString(R.string.dialog_undo_parcel_message);
    target.resStringUndoButton = res.getString(R.string.dialog_undo_positive_button);
    target.resStringCancelButton = res.getString(R.string.button_cancel);
    target.resStringRetryButton = res.getString(R.string.retry_text);
    target.resStringOrderQuotationFailedSnackbar = res.getString(R.string.text_message_order_quotation_failed);
    target.resStringWeightFieldEmpty = res.getString(R.string.toast_weight_field_empty);
    target.resStringStepperNext = res.getString(R.string.text_view_stepper_next);
    target.resStringStepperComplete = res.getString(R.string.text_view_complete);
    target.resStringOkButton = res.getString(R.string.positive_text);
    // The same string resource as resStringOrderQuotationFailedSnackbar, loaded into a second
    // field.
    target.resStringOrderQuotationFailed = res.getString(R.string.text_message_order_quotation_failed);
  }

  /**
   * Only the view fields and the indicator list are nulled, which drops the references to views.
   * The color and string fields keep their values after unbind.
   */
  @Override public void unbind(T target) {
    target.mTextViewNext = null;
    target.mImageViewNext = null;
    target.mLayoutNextStepper = null;
    target.mToolbar = null;
    target.mImageViewViewParcelDetails = null;
    target.mTextViewTrackingIdOdp = null;
    target.mLinearLayoutParcelDetails = null;
    target.mTextViewName = null;
    target.mTextViewAddress = null;
    target.mViewPagerOdp = null;
    target.layoutContent = null;
    target.stepperIndices = null;
  }
}

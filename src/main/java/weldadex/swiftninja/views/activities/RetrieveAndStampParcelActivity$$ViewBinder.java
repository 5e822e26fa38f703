/*
 * Wires the parcel retrieve-and-stamp screen's views, click handlers and resources into its
 * activity, and releases the view references again. bind runs once against an inflated layout:
 * each required view is looked up by id and cast into the matching target field, four of the views
 * also get click listeners that call back into the activity, the two stepper icons are gathered
 * into one list, and colours, drawables and strings are read from the source's Resources. unbind
 * sets the view fields back to null.
 */
package weldadex.swiftninja.views.activities;

import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * The type bound lets bind write straight to the package-private fields of
 * RetrieveAndStampParcelActivity and call its package-private click methods.
 */
public class RetrieveAndStampParcelActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.RetrieveAndStampParcelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field if the id is missing from
    // the inflated layout, so every id below must exist in the layout set before binding.
    view = finder.findRequiredView(source, R.id.app_bar_extending_activity_cross, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar_extending_activity_cross, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_extending_activity, "field 'mTextViewTitle'");
    target.mTextViewTitle = finder.castView(view, R.id.toolbar_title_extending_activity, "field 'mTextViewTitle'");
    // The same view fills a field and receives a click listener; the quoted description names both
    // uses so a missing view reports which binding needed it.
    view = finder.findRequiredView(source, R.id.toolbar_button_proceed_extending_activity, "field 'mButtonFail' and method 'onClickFail'");
    target.mButtonFail = finder.castView(view, R.id.toolbar_button_proceed_extending_activity, "field 'mButtonFail'");
    // DebouncingOnClickListener drops further clicks that arrive while one is still being
    // dispatched, so a double tap starts the failure flow only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFail();
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_tracking_id, "field 'mTextViewTrackingId'");
    target.mTextViewTrackingId = finder.castView(view, R.id.text_view_tracking_id, "field 'mTextViewTrackingId'");
    view = finder.findRequiredView(source, R.id.image_view_view_parcel_details, "field 'mImageViewParcelDetails' and method 'onClickParcelDetails'");
    target.mImageViewParcelDetails = finder.castView(view, R.id.image_view_view_parcel_details, "field 'mImageViewParcelDetails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickParcelDetails();
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_parcel_details, "field 'mLayoutParcelDetails'");
    target.mLayoutParcelDetails = finder.castView(view, R.id.linear_layout_parcel_details, "field 'mLayoutParcelDetails'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_name, "field 'mTextViewParcelName'");
    target.mTextViewParcelName = finder.castView(view, R.id.text_view_parcel_name, "field 'mTextViewParcelName'");
    view = finder.findRequiredView(source, R.id.text_view_parcel_address, "field 'mTextViewParcelAddress'");
    target.mTextViewParcelAddress = finder.castView(view, R.id.text_view_parcel_address, "field 'mTextViewParcelAddress'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.view_pager_retrieve_parcel, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager_retrieve_parcel, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.linear_layout_back_stepper, "field 'mLayoutStepperBack' and method 'onClickBackStep'");
    target.mLayoutStepperBack = finder.castView(view, R.id.linear_layout_back_stepper, "field 'mLayoutStepperBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the toolbar handlers, the stepper handlers pass the clicked view through to match
        // the activity's onClickBackStep(View) signature.
        target.onClickBackStep(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_next, "field 'mTextViewNext'");
    target.mTextViewNext = finder.castView(view, R.id.text_view_next, "field 'mTextViewNext'");
    view = finder.findRequiredView(source, R.id.image_view_next, "field 'mImageViewNext'");
    target.mImageViewNext = finder.castView(view, R.id.image_view_next, "field 'mImageViewNext'");
    // The next-stepper container is looked up only to attach its click listener; the activity
    // keeps no field for it.
    view = finder.findRequiredView(source, R.id.linear_layout_next_stepper, "method 'onClickNextStep'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNextStep(p0);
      }
    });
    // The toolbar back button likewise has no field, only a listener that cancels the activity.
    view = finder.findRequiredView(source, R.id.toolbar_button_back_extending_activity, "method 'onClickTitleClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTitleClose();
      }
    });
      // List order follows the id order, so step one is index 0 and step two is index 1; the
      // activity indexes this list by pager position and uses its size as the page count.
      target.stepperIndices = ButterKnife.Finder.listOf(
              (android.widget.ImageView) finder.findRequiredView(source, R.id.stepper_step_one, "field 'stepperIndices'"),
              (android.widget.ImageView) finder.findRequiredView(source, R.id.stepper_step_two, "field 'stepperIndices'")
      );
    // Resources come from the source's context and are read once here, so these values do not
    // follow later configuration changes unless bind runs again.
    Resources res = finder.getContext(source).getResources();
    target.resColorOrange = res.getColor(R.color.orange_bg);
    target.resColorGrey = res.getColor(R.color.stepper_font_color);
    target.resColorBrown = res.getColor(R.color.background_brown);
    target.resColorGreen = res.getColor(R.color.positive_green);
    target.resDrawableArrowDown = res.getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp);
    target.resDrawableArrowUp = res.getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp);
    target.resStringTitleRetrieveParcel = res.getString(R.string.activity_title_retrieve_parcel);
    target.resStringTitleStampParcel = res.getString(R.string.activity_title_stamp_parcel);
    target.resStringFail = res.getString(R.string.button_waypoint_details_problem);
    target.resStringNext = res.getString(R.string.text_view_stepper_next);
    target.resStringComplete = res.getString(R.string.text_view_complete);
  }

  @Override
  public void unbind(T target) {
    // Only view references are cleared; the colour, drawable and string fields keep their values,
    // and the click listeners stay attached to the views.
    target.mToolbar = null;
    target.mTextViewTitle = null;
    target.mButtonFail = null;
    target.mTextViewTrackingId = null;
    target.mImageViewParcelDetails = null;
    target.mLayoutParcelDetails = null;
    target.mTextViewParcelName = null;
    target.mTextViewParcelAddress = null;
    target.mLayoutContent = null;
    target.mViewPager = null;
    target.mLayoutStepperBack = null;
    target.mTextViewNext = null;
    target.mImageViewNext = null;
      target.stepperIndices = null;
  }
}

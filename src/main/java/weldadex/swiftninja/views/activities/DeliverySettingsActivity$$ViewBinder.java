/*
 * Binds the delivery settings screen to its layout. bind finds each required view by resource id
 * in the source, casts it to the field's type and stores it on the target. It also wires click
 * listeners that forward to the target's handler methods, and unbind later nulls the stored
 * fields. Every lookup is required, so bind only works once the layout holding all these ids is in
 * place. The toolbar back button and the attach stamps button get listeners only and are stored in
 * no field, so unbind has nothing to clear for them.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * Generic over the activity type so the same binder also serves subclasses. It reads and writes
 * the target's package-visible fields directly, which is why those fields can't be private.
 */
public class DeliverySettingsActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.DeliverySettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views are bound one after another, reusing a single local for each lookup. For the five views
   * that have both a field and a handler, the view returned by findRequiredView is both cast into
   * the field and given the listener, so field and handler refer to one widget.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent, so
    // a missing view stops binding instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.linear_layout_to_deliver_container, "field 'mLinearLayoutToDeliverContainer'");
    target.mLinearLayoutToDeliverContainer = finder.castView(view, R.id.linear_layout_to_deliver_container, "field 'mLinearLayoutToDeliverContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_to_collect_container, "field 'mLinearLayoutToCollectContainer'");
    target.mLinearLayoutToCollectContainer = finder.castView(view, R.id.linear_layout_to_collect_container, "field 'mLinearLayoutToCollectContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_cod_container, "field 'mLinearLayoutCodContainer'");
    target.mLinearLayoutCodContainer = finder.castView(view, R.id.linear_layout_cod_container, "field 'mLinearLayoutCodContainer'");
    view = finder.findRequiredView(source, R.id.text_view_cash_collected, "field 'mCodCollectionCounter'");
    target.mCodCollectionCounter = finder.castView(view, R.id.text_view_cash_collected, "field 'mCodCollectionCounter'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.text_view_delivery_box_header, "field 'mTextViewDeliveryBoxHeader'");
    target.mTextViewDeliveryBoxHeader = finder.castView(view, R.id.text_view_delivery_box_header, "field 'mTextViewDeliveryBoxHeader'");
    view = finder.findRequiredView(source, R.id.text_view_pickup_box_header, "field 'mTextViewPickupBoxHeader'");
    target.mTextViewPickupBoxHeader = finder.castView(view, R.id.text_view_pickup_box_header, "field 'mTextViewPickupBoxHeader'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.list_view_to_deliver, "field 'mListViewToDeliver'");
    target.mListViewToDeliver = finder.castView(view, R.id.list_view_to_deliver, "field 'mListViewToDeliver'");
    view = finder.findRequiredView(source, R.id.list_view_to_collect, "field 'mListViewToCollect'");
    target.mListViewToCollect = finder.castView(view, R.id.list_view_to_collect, "field 'mListViewToCollect'");
    // The description names both the field and the method because this one lookup serves both.
    // castView gets only the field part, since a wrong type concerns the field alone.
    view = finder.findRequiredView(source, R.id.button_proceed, "field 'mButtonProceed' and method 'onClickProceed'");
    target.mButtonProceed = finder.castView(view, R.id.button_proceed, "field 'mButtonProceed'");
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
    // double tap calls onClickProceed once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickProceed(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // The four mass selection rows each get a field and a handler. The handlers read and toggle
    // the clicked view's selected state, and that view is the same object stored in the field.
    view = finder.findRequiredView(source, R.id.selection_success_mass_delivery, "field 'mSelectionSuccessDeliveryMass' and method 'onClickMassSuccessDeliver'");
    target.mSelectionSuccessDeliveryMass = finder.castView(view, R.id.selection_success_mass_delivery, "field 'mSelectionSuccessDeliveryMass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMassSuccessDeliver(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selection_fail_mass_delivery, "field 'mSelectionFailMassDelivery' and method 'onClickMassFailDeliver'");
    target.mSelectionFailMassDelivery = finder.castView(view, R.id.selection_fail_mass_delivery, "field 'mSelectionFailMassDelivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMassFailDeliver(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selection_success_mass_pickup, "field 'mSelectionSuccessMassPickup' and method 'onClickMassSuccessPickup'");
    target.mSelectionSuccessMassPickup = finder.castView(view, R.id.selection_success_mass_pickup, "field 'mSelectionSuccessMassPickup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMassSuccessPickup(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.selection_fail_mass_pickup, "field 'mSelectionFailMassPickup' and method 'onClickMassFailPickup'");
    target.mSelectionFailMassPickup = finder.castView(view, R.id.selection_fail_mass_pickup, "field 'mSelectionFailMassPickup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickMassFailPickup(p0);
      }
    });
    // Only a listener is attached here; the activity keeps no reference to the back button.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_attach_stamps, "method 'onClickAttachStamps'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAttachStamps(p0);
      }
    });
  }

  /**
   * Clears every field set in bind so the activity no longer holds its views. The click listeners
   * stay on the views and are not removed here.
   */
  @Override public void unbind(T target) {
    target.mLinearLayoutToDeliverContainer = null;
    target.mLinearLayoutToCollectContainer = null;
    target.mLinearLayoutCodContainer = null;
    target.mCodCollectionCounter = null;
    target.layoutContent = null;
    target.mTextViewDeliveryBoxHeader = null;
    target.mTextViewPickupBoxHeader = null;
    target.mScrollView = null;
    target.mListViewToDeliver = null;
    target.mListViewToCollect = null;
    target.mButtonProceed = null;
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mSelectionSuccessDeliveryMass = null;
    target.mSelectionFailMassDelivery = null;
    target.mSelectionSuccessMassPickup = null;
    target.mSelectionFailMassPickup = null;
  }
}

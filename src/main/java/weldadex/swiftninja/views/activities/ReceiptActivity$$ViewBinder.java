/*
 * Connects ReceiptActivity's view fields and click handlers to the views of its inflated layout,
 * and detaches the fields again. bind looks up each required view id in the source, casts it to
 * the field's declared type and stores it on the target. For the clickable views it also installs
 * a listener that forwards the click to the matching target method. unbind clears the same fields,
 * so bind must run before any field is read and unbind after the last use.
 */
package weldadex.swiftninja.views.activities;

import android.gesture.GestureOverlayView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * The type parameter lets the binder serve ReceiptActivity or any subclass of it, writing its
 * package-visible fields directly.
 */
public class ReceiptActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.ReceiptActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through the finder against source. When ButterKnife.bind is given the
   * activity, source is the activity itself. findRequiredView throws when the id is absent, with
   * the description string naming the field, so a layout missing any of these ids stops binding at
   * that point.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The one local is reused for every lookup, so each listener below must be attached before the
    // next findRequiredView reassigns it.
    View view;
    // castView converts the found view to the field's declared type, Toolbar here. A view of
    // another type under that id makes binding fail, with the field named in the message.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // This container is bound as a field and also given a click handler, so the description string
    // names both uses for the error message.
    view = finder.findRequiredView(source, R.id.linear_layout_from_driver_container, "field 'mLinearLayoutFromDriverContainer' and method 'onClickFromDriverContainer'");
    target.mLinearLayoutFromDriverContainer = finder.castView(view, R.id.linear_layout_from_driver_container, "field 'mLinearLayoutFromDriverContainer'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run its queue again. A quick double tap therefore reaches onClickFromDriverContainer
    // once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickFromDriverContainer(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_layout_to_driver_container, "field 'mLinearLayoutToDriverContainer' and method 'onClickToDriverContainer'");
    target.mLinearLayoutToDriverContainer = finder.castView(view, R.id.linear_layout_to_driver_container, "field 'mLinearLayoutToDriverContainer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickToDriverContainer(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_layout_cash_collected_container, "field 'mLinearLayoutCashCollectedContainer'");
    target.mLinearLayoutCashCollectedContainer = finder.castView(view, R.id.linear_layout_cash_collected_container, "field 'mLinearLayoutCashCollectedContainer'");
    // setOnClickListener also makes the view clickable. The activity's renderUI later turns
    // clickability off until a signature exists.
    view = finder.findRequiredView(source, R.id.button_agreement, "field 'mButtonAgreement' and method 'onClickAgreement'");
    target.mButtonAgreement = finder.castView(view, R.id.button_agreement, "field 'mButtonAgreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickAgreement(p0);
        }
      });
    // The handler name keeps its capital L because it must match the exact method name on the
    // target.
    view = finder.findRequiredView(source, R.id.button_clear, "field 'mButtonClear' and method 'onCLickClearSignPad'");
    target.mButtonClear = finder.castView(view, R.id.button_clear, "field 'mButtonClear'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCLickClearSignPad(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_layout_id_no, "field 'mLinearLayoutIdNo'");
    target.mLinearLayoutIdNo = finder.castView(view, R.id.linear_layout_id_no, "field 'mLinearLayoutIdNo'");
    view = finder.findRequiredView(source, R.id.layout_sign_labels, "field 'mLayoutSignLabels'");
    target.mLayoutSignLabels = finder.castView(view, R.id.layout_sign_labels, "field 'mLayoutSignLabels'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.text_view_from_driver_count, "field 'mFromDriverCount'");
    target.mFromDriverCount = finder.castView(view, R.id.text_view_from_driver_count, "field 'mFromDriverCount'");
    view = finder.findRequiredView(source, R.id.text_view_to_driver_count, "field 'mToDriverCount'");
    target.mToDriverCount = finder.castView(view, R.id.text_view_to_driver_count, "field 'mToDriverCount'");
    view = finder.findRequiredView(source, R.id.text_view_cash_collected_count, "field 'mCashCollectedCount'");
    target.mCashCollectedCount = finder.castView(view, R.id.text_view_cash_collected_count, "field 'mCashCollectedCount'");
    view = finder.findRequiredView(source, R.id.text_view_receipt_recipient_name, "field 'mRecipientName'");
    target.mRecipientName = finder.castView(view, R.id.text_view_receipt_recipient_name, "field 'mRecipientName'");
    view = finder.findRequiredView(source, R.id.text_view_receipt_id_no, "field 'mRecipientIdNo'");
    target.mRecipientIdNo = finder.castView(view, R.id.text_view_receipt_id_no, "field 'mRecipientIdNo'");
    view = finder.findRequiredView(source, R.id.sign_pad, "field 'mSignPad'");
    target.mSignPad = finder.castView(view, R.id.sign_pad, "field 'mSignPad'");
    view = finder.findRequiredView(source, R.id.linear_layout_delivery_complete_layout, "field 'mDeliveryCompleteLayout'");
    target.mDeliveryCompleteLayout = finder.castView(view, R.id.linear_layout_delivery_complete_layout, "field 'mDeliveryCompleteLayout'");
    view = finder.findRequiredView(source, R.id.text_view_success_header, "field 'mTextViewSuccessHeader'");
    target.mTextViewSuccessHeader = finder.castView(view, R.id.text_view_success_header, "field 'mTextViewSuccessHeader'");
    view = finder.findRequiredView(source, R.id.text_view_success_subheader, "field 'mTextViewSuccessSubheader'");
    target.mTextViewSuccessSubheader = finder.castView(view, R.id.text_view_success_subheader, "field 'mTextViewSuccessSubheader'");
    view = finder.findRequiredView(source, R.id.text_sign_shipper_label, "field 'mTextShipperNameLabel'");
    target.mTextShipperNameLabel = finder.castView(view, R.id.text_sign_shipper_label, "field 'mTextShipperNameLabel'");
    // The back button is looked up only for its click handler and is never stored in a field,
    // which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickBack(p0);
        }
      });
  }

  /**
   * Sets every bound field to null so the activity stops referencing its views. The click
   * listeners installed in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mToolbarTitle = null;
    target.mLinearLayoutFromDriverContainer = null;
    target.mLinearLayoutToDriverContainer = null;
    target.mLinearLayoutCashCollectedContainer = null;
    target.mButtonAgreement = null;
    target.mButtonClear = null;
    target.mLinearLayoutIdNo = null;
    target.mLayoutSignLabels = null;
    target.layoutContent = null;
    target.mFromDriverCount = null;
    target.mToDriverCount = null;
    target.mCashCollectedCount = null;
    target.mRecipientName = null;
    target.mRecipientIdNo = null;
    target.mSignPad = null;
    target.mDeliveryCompleteLayout = null;
    target.mTextViewSuccessHeader = null;
    target.mTextViewSuccessSubheader = null;
    target.mTextShipperNameLabel = null;
  }
}

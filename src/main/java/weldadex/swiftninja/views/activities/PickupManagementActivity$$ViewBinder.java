/*
 * Wires a PickupManagementActivity to its layout and resources. bind looks up each view by
 * resource id in the source through the Finder and casts it to the type of the matching target
 * field. Where a view has a click method, bind also attaches a DebouncingOnClickListener that
 * forwards the click to that activity method. It then reads colors, drawables and strings from the
 * source's Resources into the activity's cached fields. unbind clears only the view fields, so
 * bind has to run before the activity touches any of them; the activity does this in onCreate
 * right after setContentView.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * T is bounded by PickupManagementActivity, so bind and unbind can assign its package-private
 * fields directly. This only works because the class lives in the same package as the activity.
 */
public class PickupManagementActivity$$ViewBinder<T extends PickupManagementActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the views are searched in, and finder adapts the lookup to that kind of
   * object. Each findRequiredView/castView pair takes a description string that is used only in
   * the error raised when the id is missing or the view has the wrong type. A layout missing any
   * of these ids therefore fails here instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup because each view is needed only long enough to cast it
    // and possibly attach a listener.
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_extending_activity, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar_extending_activity, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_extending_activity, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title_extending_activity, "field 'mToolbarTitle'");
    // One lookup serves both the field and the click handler, which is why the description names
    // both. The listener is attached to the same view instance that was just cast into
    // mToolbarButtonProceed.
    view = finder.findRequiredView(source, R.id.toolbar_button_proceed_extending_activity, "field 'mToolbarButtonProceed' and method 'onClickProceed'");
    target.mToolbarButtonProceed = finder.castView(view, R.id.toolbar_button_proceed_extending_activity, "field 'mToolbarButtonProceed'");
    // The debouncing listener filters rapid repeat clicks before calling doClick. A double tap on
    // proceed therefore does not start two flows.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // target is the final parameter captured by the anonymous listener. The listener keeps a
        // reference to the activity for as long as the view holds it.
        target.onClickProceed();
      }
    });
    // The three summary counters (scanned, processed, created) are bound here and written by the
    // activity's update methods.
    view = finder.findRequiredView(source, R.id.text_parcel_scanned_count, "field 'textParcelScannedCount'");
    target.textParcelScannedCount = finder.castView(view, R.id.text_parcel_scanned_count, "field 'textParcelScannedCount'");
    view = finder.findRequiredView(source, R.id.text_parcel_processed_count, "field 'textParcelProcessedCount'");
    target.textParcelProcessedCount = finder.castView(view, R.id.text_parcel_processed_count, "field 'textParcelProcessedCount'");
    view = finder.findRequiredView(source, R.id.text_parcel_created_count, "field 'textParcelCreatedCount'");
    target.textParcelCreatedCount = finder.castView(view, R.id.text_parcel_created_count, "field 'textParcelCreatedCount'");
    view = finder.findRequiredView(source, R.id.text_reminder_process_orders_to_continue, "field 'textReminderProcessOrdersToContinue'");
    target.textReminderProcessOrdersToContinue = finder.castView(view, R.id.text_reminder_process_orders_to_continue, "field 'textReminderProcessOrdersToContinue'");
    view = finder.findRequiredView(source, R.id.text_header_no_parcels_to_process, "field 'textHeaderNoParcels'");
    target.textHeaderNoParcels = finder.castView(view, R.id.text_header_no_parcels_to_process, "field 'textHeaderNoParcels'");
    view = finder.findRequiredView(source, R.id.text_body_no_parcels_to_process, "field 'textBodyNoParcels'");
    target.textBodyNoParcels = finder.castView(view, R.id.text_body_no_parcels_to_process, "field 'textBodyNoParcels'");
    view = finder.findRequiredView(source, R.id.layout_view_location_done_redirect, "field 'mLayoutLocationDone'");
    target.mLayoutLocationDone = finder.castView(view, R.id.layout_view_location_done_redirect, "field 'mLayoutLocationDone'");
    view = finder.findRequiredView(source, R.id.text_parcel_to_add_stamp, "field 'textCountParcelToAddStamp'");
    target.textCountParcelToAddStamp = finder.castView(view, R.id.text_parcel_to_add_stamp, "field 'textCountParcelToAddStamp'");
    view = finder.findRequiredView(source, R.id.text_parcel_expected_parcel, "field 'textCountParcelExpected'");
    target.textCountParcelExpected = finder.castView(view, R.id.text_parcel_expected_parcel, "field 'textCountParcelExpected'");
    view = finder.findRequiredView(source, R.id.text_parcel_created_parcel, "field 'textCountParcelCreated'");
    target.textCountParcelCreated = finder.castView(view, R.id.text_parcel_created_parcel, "field 'textCountParcelCreated'");
    view = finder.findRequiredView(source, R.id.text_parcel_to_retrieve, "field 'textCountParcelToRetrieve'");
    target.textCountParcelToRetrieve = finder.castView(view, R.id.text_parcel_to_retrieve, "field 'textCountParcelToRetrieve'");
    view = finder.findRequiredView(source, R.id.text_parcel_to_retrieve_and_stamp, "field 'textCountParcelToRetrieveAndStamp'");
    target.textCountParcelToRetrieveAndStamp = finder.castView(view, R.id.text_parcel_to_retrieve_and_stamp, "field 'textCountParcelToRetrieveAndStamp'");
    view = finder.findRequiredView(source, R.id.text_location_done, "field 'textLocationDone'");
    target.textLocationDone = finder.castView(view, R.id.text_location_done, "field 'textLocationDone'");
    view = finder.findRequiredView(source, R.id.image_view_expand_add_stamp, "field 'imageViewExpandAddStamp'");
    target.imageViewExpandAddStamp = finder.castView(view, R.id.image_view_expand_add_stamp, "field 'imageViewExpandAddStamp'");
    view = finder.findRequiredView(source, R.id.image_view_expand_expected_parcel, "field 'imageViewExpandExpectedParcel'");
    target.imageViewExpandExpectedParcel = finder.castView(view, R.id.image_view_expand_expected_parcel, "field 'imageViewExpandExpectedParcel'");
    view = finder.findRequiredView(source, R.id.image_view_expand_created_parcel, "field 'imageViewExpandCreatedParcel'");
    target.imageViewExpandCreatedParcel = finder.castView(view, R.id.image_view_expand_created_parcel, "field 'imageViewExpandCreatedParcel'");
    view = finder.findRequiredView(source, R.id.image_view_expand_to_retrieve, "field 'imageViewExpandToRetrieve'");
    target.imageViewExpandToRetrieve = finder.castView(view, R.id.image_view_expand_to_retrieve, "field 'imageViewExpandToRetrieve'");
    view = finder.findRequiredView(source, R.id.image_view_expand_to_retrieve_and_stamp, "field 'imageViewExpandToRetrieveAndStamp'");
    target.imageViewExpandToRetrieveAndStamp = finder.castView(view, R.id.image_view_expand_to_retrieve_and_stamp, "field 'imageViewExpandToRetrieveAndStamp'");
    view = finder.findRequiredView(source, R.id.card_view_add_stamp, "field 'cardViewPanelAddStamp'");
    target.cardViewPanelAddStamp = finder.castView(view, R.id.card_view_add_stamp, "field 'cardViewPanelAddStamp'");
    view = finder.findRequiredView(source, R.id.card_view_expected_parcel, "field 'cardViewPanelExpectedParcel'");
    target.cardViewPanelExpectedParcel = finder.castView(view, R.id.card_view_expected_parcel, "field 'cardViewPanelExpectedParcel'");
    view = finder.findRequiredView(source, R.id.card_view_created_parcel, "field 'cardViewPanelCreatedParcel'");
    target.cardViewPanelCreatedParcel = finder.castView(view, R.id.card_view_created_parcel, "field 'cardViewPanelCreatedParcel'");
    view = finder.findRequiredView(source, R.id.card_view_to_retrieve, "field 'cardViewPanelToRetrieve'");
    target.cardViewPanelToRetrieve = finder.castView(view, R.id.card_view_to_retrieve, "field 'cardViewPanelToRetrieve'");
    view = finder.findRequiredView(source, R.id.card_view_to_retrieve_and_stamp, "field 'cardViewPanelToRetrieveAndStamp'");
    target.cardViewPanelToRetrieveAndStamp = finder.castView(view, R.id.card_view_to_retrieve_and_stamp, "field 'cardViewPanelToRetrieveAndStamp'");
    view = finder.findRequiredView(source, R.id.list_parcels_add_stamp, "field 'recyclerViewParcelAddStamp'");
    target.recyclerViewParcelAddStamp = finder.castView(view, R.id.list_parcels_add_stamp, "field 'recyclerViewParcelAddStamp'");
    view = finder.findRequiredView(source, R.id.list_parcels_expected_parcel, "field 'recyclerViewParcelExpected'");
    target.recyclerViewParcelExpected = finder.castView(view, R.id.list_parcels_expected_parcel, "field 'recyclerViewParcelExpected'");
    view = finder.findRequiredView(source, R.id.list_parcels_created_parcel, "field 'recyclerViewParcelCreated'");
    target.recyclerViewParcelCreated = finder.castView(view, R.id.list_parcels_created_parcel, "field 'recyclerViewParcelCreated'");
    view = finder.findRequiredView(source, R.id.list_parcels_to_retrieve, "field 'recyclerViewParcelToRetrieve'");
    target.recyclerViewParcelToRetrieve = finder.castView(view, R.id.list_parcels_to_retrieve, "field 'recyclerViewParcelToRetrieve'");
    view = finder.findRequiredView(source, R.id.list_parcels_to_retrieve_and_stamp, "field 'recyclerViewParcelToRetrieveAndStamp'");
    target.recyclerViewParcelToRetrieveAndStamp = finder.castView(view, R.id.list_parcels_to_retrieve_and_stamp, "field 'recyclerViewParcelToRetrieveAndStamp'");
    // The header layout of the add-stamp panel is both stored in a field and made clickable. Its
    // click toggles the panel's list, and the activity later recolors it once all items are done.
    view = finder.findRequiredView(source, R.id.layout_panel_add_stamp, "field 'layoutPanelAddStampParcel' and method 'onClickPanelAddStamp'");
    target.layoutPanelAddStampParcel = finder.castView(view, R.id.layout_panel_add_stamp, "field 'layoutPanelAddStampParcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPanelAddStamp();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_panel_expected_parcel, "field 'layoutPanelExpectedParcel' and method 'onClickPanelExpectedParcel'");
    target.layoutPanelExpectedParcel = finder.castView(view, R.id.layout_panel_expected_parcel, "field 'layoutPanelExpectedParcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPanelExpectedParcel();
      }
    });
    // The expected-parcel info layout gets no click handler. It is shown and hidden together with
    // the expected list by onClickPanelExpectedParcel.
    view = finder.findRequiredView(source, R.id.layout_panel_expected_parcel_info, "field 'layoutPanelExpectedParcelInfo'");
    target.layoutPanelExpectedParcelInfo = finder.castView(view, R.id.layout_panel_expected_parcel_info, "field 'layoutPanelExpectedParcelInfo'");
    view = finder.findRequiredView(source, R.id.layout_panel_to_retrieve, "field 'layoutPanelToRetrieve' and method 'onClickPanelToRetrieve'");
    target.layoutPanelToRetrieve = finder.castView(view, R.id.layout_panel_to_retrieve, "field 'layoutPanelToRetrieve'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPanelToRetrieve();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_panel_to_retrieve_and_stamp, "field 'layoutPanelToRetrieveAndStamp' and method 'onClickPanelToRetrieveAndStamp'");
    target.layoutPanelToRetrieveAndStamp = finder.castView(view, R.id.layout_panel_to_retrieve_and_stamp, "field 'layoutPanelToRetrieveAndStamp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPanelToRetrieveAndStamp();
      }
    });
    view = finder.findRequiredView(source, R.id.image_view_add_stamp, "field 'imageIconAddStamp'");
    target.imageIconAddStamp = finder.castView(view, R.id.image_view_add_stamp, "field 'imageIconAddStamp'");
    view = finder.findRequiredView(source, R.id.image_view_expected_parcel, "field 'imageIconExpectedParcel'");
    target.imageIconExpectedParcel = finder.castView(view, R.id.image_view_expected_parcel, "field 'imageIconExpectedParcel'");
    view = finder.findRequiredView(source, R.id.image_view_to_retrieve, "field 'imageIconToRetrieve'");
    target.imageIconToRetrieve = finder.castView(view, R.id.image_view_to_retrieve, "field 'imageIconToRetrieve'");
    view = finder.findRequiredView(source, R.id.image_view_to_retrieve_and_stamp, "field 'imageIconToRetrieveAndStamp'");
    target.imageIconToRetrieveAndStamp = finder.castView(view, R.id.image_view_to_retrieve_and_stamp, "field 'imageIconToRetrieveAndStamp'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The back button, create and scan-more buttons and the created-parcel panel header have no
    // field. Their views are looked up only to attach listeners, so unbind has nothing of theirs
    // to clear.
    view = finder.findRequiredView(source, R.id.toolbar_button_back_extending_activity, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_button_create_parcel, "method 'onClickCreateParcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickCreateParcel();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_button_scan_more_parcel, "method 'onClickScanMoreParcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickScanMoreParcel();
      }
    });
    // This is the only panel header without a field: the activity never recolors the
    // created-parcel header, so a listener is enough.
    view = finder.findRequiredView(source, R.id.layout_panel_created_parcel, "method 'onClickPanelCreatedParcel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickPanelCreatedParcel();
      }
    });
    // The context comes from the same source as the views. Every resource is read once here into a
    // field, and the activity uses these cached values instead of looking them up again.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // getColor returns a resolved ARGB int, which the activity passes straight to
    // setBackgroundColor and setTextColor.
    target.resColorPink = res.getColor(R.color.background_pink);
    target.resColorYellow = res.getColor(R.color.icon_yellow_bg);
    target.resColorWhite = res.getColor(R.color.text_color_primary);
    target.resColorLightGreen = res.getColor(R.color.bg_green);
    target.resColorDarkGreen = res.getColor(R.color.bg_dark_green);
    target.resColorBrown = res.getColor(R.color.background_brown);
    // The arrow drawables are swapped into the expand icons when a panel toggles. The done
    // drawable replaces a panel icon once that panel is complete.
    target.resDrawableArrowDown = res.getDrawable(R.drawable.ic_keyboard_arrow_down_white_24dp);
    target.resDrawableArrowUp = res.getDrawable(R.drawable.ic_keyboard_arrow_up_white_24dp);
    target.resDrawableDone = res.getDrawable(R.drawable.ic_done_white_24dp);
    target.resDrawableRoundedCornerOrange = res.getDrawable(R.drawable.rounded_corner_background_mustard);
    target.resDrawableRoundedCornerGrey = res.getDrawable(R.drawable.rounded_corner_background_gray);
    // Several of these strings are format patterns used with String.format. count_of_total
    // receives two values, processed and total, while the per-panel count strings receive one list
    // size each.
    target.resStringTitlePickups = res.getString(R.string.text_activity_title_pickups);
    target.resStringCountOfParcels = res.getString(R.string.count_of_total);
    target.resStringCountParcelToAddStamp = res.getString(R.string.text_count_parcel_to_add_stamp);
    target.resStringCountParcelExpected = res.getString(R.string.text_count_parcel_expected);
    target.resStringCountParcelCreated = res.getString(R.string.text_count_parcel_created);
    target.resStringCountParcelToRetrieve = res.getString(R.string.text_count_parcel_to_retrieve);
    target.resStringCountParcelToRetrieveAndStamp = res.getString(R.string.text_count_parcel_to_retrieve_and_stamp);
    target.resStringContinue = res.getString(R.string.continue_text);
    target.resStringDialogMessageReservationCompleted = res.getString(R.string.dialog_message_reservation_completed_before);
    target.resStringDialogOkButton = res.getString(R.string.positive_text);
    target.resStringLocationDone = res.getString(R.string.text_location_done);
    target.resStringLocationSuccess = res.getString(R.string.text_location_success);
  }

  /**
   * Nulls the view fields in the same order bind set them. The cached colors, drawables and
   * strings are left in place, and the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarButtonProceed = null;
    target.textParcelScannedCount = null;
    target.textParcelProcessedCount = null;
    target.textParcelCreatedCount = null;
    target.textReminderProcessOrdersToContinue = null;
    target.textHeaderNoParcels = null;
    target.textBodyNoParcels = null;
    target.mLayoutLocationDone = null;
    target.textCountParcelToAddStamp = null;
    target.textCountParcelExpected = null;
    target.textCountParcelCreated = null;
    target.textCountParcelToRetrieve = null;
    target.textCountParcelToRetrieveAndStamp = null;
    target.textLocationDone = null;
    target.imageViewExpandAddStamp = null;
    target.imageViewExpandExpectedParcel = null;
    target.imageViewExpandCreatedParcel = null;
    target.imageViewExpandToRetrieve = null;
    target.imageViewExpandToRetrieveAndStamp = null;
    target.cardViewPanelAddStamp = null;
    target.cardViewPanelExpectedParcel = null;
    target.cardViewPanelCreatedParcel = null;
    target.cardViewPanelToRetrieve = null;
    target.cardViewPanelToRetrieveAndStamp = null;
    target.recyclerViewParcelAddStamp = null;
    target.recyclerViewParcelExpected = null;
    target.recyclerViewParcelCreated = null;
    target.recyclerViewParcelToRetrieve = null;
    target.recyclerViewParcelToRetrieveAndStamp = null;
    target.layoutPanelAddStampParcel = null;
    target.layoutPanelExpectedParcel = null;
    target.layoutPanelExpectedParcelInfo = null;
    target.layoutPanelToRetrieve = null;
    target.layoutPanelToRetrieveAndStamp = null;
    target.imageIconAddStamp = null;
    target.imageIconExpectedParcel = null;
    target.imageIconToRetrieve = null;
    target.imageIconToRetrieveAndStamp = null;
    target.layoutContent = null;
  }
}

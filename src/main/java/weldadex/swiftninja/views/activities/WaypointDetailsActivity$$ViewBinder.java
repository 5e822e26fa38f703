/*
 * Connects a WaypointDetailsActivity's view fields, click handlers and resource values to its
 * inflated layout. bind runs in one pass: it finds each required view by id through the Finder,
 * casts it into the matching activity field, and attaches debouncing click listeners that call the
 * activity's handler methods. It then fills the color and string fields from the Resources of the
 * Context that the Finder derives from source. unbind nulls only the view fields. bind must run
 * after the activity has set its content view, because every lookup needs the view to exist; the
 * activity calls ButterKnife.bind right after setContentView and ButterKnife.unbind in onDestroy.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * T is WaypointDetailsActivity or a subclass of it. The binder writes the activity's
 * package-visible fields and calls its handler methods directly, so none of those members can be
 * made private.
 */
public class WaypointDetailsActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.WaypointDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup below is independent of the others. The order only decides which missing id fails
   * first and which field is set before a failure stops the pass. The final local view is captured
   * by the anonymous listeners, so target stays reachable for as long as the views hold their
   * listeners.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the inflated hierarchy, and castView
    // throws when the view's class does not fit the field's declared type. The quoted description
    // names the field so that the exception message points at it.
    view = finder.findRequiredView(source, R.id.text_view_customer_name, "field 'mCustomerName'");
    target.mCustomerName = finder.castView(view, R.id.text_view_customer_name, "field 'mCustomerName'");
    view = finder.findRequiredView(source, R.id.text_view_customer_address, "field 'mCustomerAddress'");
    target.mCustomerAddress = finder.castView(view, R.id.text_view_customer_address, "field 'mCustomerAddress'");
    view = finder.findRequiredView(source, R.id.text_view_customer_timeslot, "field 'mCustomerTimeslot'");
    target.mCustomerTimeslot = finder.castView(view, R.id.text_view_customer_timeslot, "field 'mCustomerTimeslot'");
    view = finder.findRequiredView(source, R.id.text_view_customer_comments, "field 'mCustomerComments'");
    target.mCustomerComments = finder.castView(view, R.id.text_view_customer_comments, "field 'mCustomerComments'");
    view = finder.findRequiredView(source, R.id.text_view_approx_volume, "field 'mCustomerApproxVolume'");
    target.mCustomerApproxVolume = finder.castView(view, R.id.text_view_approx_volume, "field 'mCustomerApproxVolume'");
    view = finder.findRequiredView(source, R.id.text_view_contact, "field 'mCustomerContact'");
    target.mCustomerContact = finder.castView(view, R.id.text_view_contact, "field 'mCustomerContact'");
    view = finder.findRequiredView(source, R.id.text_view_locked_status_bar, "field 'mTextViewLockedStatusBar'");
    target.mTextViewLockedStatusBar = finder.castView(view, R.id.text_view_locked_status_bar, "field 'mTextViewLockedStatusBar'");
    view = finder.findRequiredView(source, R.id.camera_photo_badge, "field 'mTextViewPhotoBadge'");
    target.mTextViewPhotoBadge = finder.castView(view, R.id.camera_photo_badge, "field 'mTextViewPhotoBadge'");
    view = finder.findRequiredView(source, R.id.linear_layout_to_collect_container, "field 'mLinearLayoutToCollectContainer'");
    target.mLinearLayoutToCollectContainer = finder.castView(view, R.id.linear_layout_to_collect_container, "field 'mLinearLayoutToCollectContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_to_deliver_container, "field 'mLinearLayoutToDeliverContainer'");
    target.mLinearLayoutToDeliverContainer = finder.castView(view, R.id.linear_layout_to_deliver_container, "field 'mLinearLayoutToDeliverContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_reservation_to_collect_container, "field 'mLinearLayoutReservationToCollectContainer'");
    target.mLinearLayoutReservationToCollectContainer = finder.castView(view, R.id.linear_layout_reservation_to_collect_container, "field 'mLinearLayoutReservationToCollectContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_action_buttons, "field 'mLinearLayoutActionButtons'");
    target.mLinearLayoutActionButtons = finder.castView(view, R.id.linear_layout_action_buttons, "field 'mLinearLayoutActionButtons'");
    view = finder.findRequiredView(source, R.id.action_separator, "field 'mActionSeparator'");
    target.mActionSeparator = finder.castView(view, R.id.action_separator, "field 'mActionSeparator'");
    view = finder.findRequiredView(source, R.id.linear_layout_locked_job, "field 'mLinearLayoutLockedJob'");
    target.mLinearLayoutLockedJob = finder.castView(view, R.id.linear_layout_locked_job, "field 'mLinearLayoutLockedJob'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.list_view_to_collect, "field 'mListViewToCollect'");
    target.mListViewToCollect = finder.castView(view, R.id.list_view_to_collect, "field 'mListViewToCollect'");
    view = finder.findRequiredView(source, R.id.list_view_to_deliver, "field 'mListViewToDeliver'");
    target.mListViewToDeliver = finder.castView(view, R.id.list_view_to_deliver, "field 'mListViewToDeliver'");
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    // This id backs both a field and a click handler, so its description mentions both. The same
    // view object is cast into mLayoutCapturePhoto and then given the listener.
    view = finder.findRequiredView(source, R.id.toolbar_capture_photo_layout, "field 'mLayoutCapturePhoto' and method 'onClickCapturePhoto'");
    target.mLayoutCapturePhoto = finder.castView(view, R.id.toolbar_capture_photo_layout, "field 'mLayoutCapturePhoto'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread. A quick double tap therefore opens one PhotoGalleryActivity, not two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCapturePhoto();
        }
      });
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    target.mRecyclerViewDrawer = finder.castView(view, R.id.recycler_view_drawer, "field 'mRecyclerViewDrawer'");
    view = finder.findRequiredView(source, R.id.linear_layout_cod_container, "field 'mCodContainer'");
    target.mCodContainer = finder.castView(view, R.id.linear_layout_cod_container, "field 'mCodContainer'");
    view = finder.findRequiredView(source, R.id.text_view_cash_collected, "field 'mCashCollected'");
    target.mCashCollected = finder.castView(view, R.id.text_view_cash_collected, "field 'mCashCollected'");
    view = finder.findRequiredView(source, R.id.collection_counter_integer, "field 'mCollectionCount'");
    target.mCollectionCount = finder.castView(view, R.id.collection_counter_integer, "field 'mCollectionCount'");
    view = finder.findRequiredView(source, R.id.delivery_counter_integer, "field 'mDeliveryCount'");
    target.mDeliveryCount = finder.castView(view, R.id.delivery_counter_integer, "field 'mDeliveryCount'");
    view = finder.findRequiredView(source, R.id.scroll, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scroll, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // Views that are only needed for clicks are not stored in any field. The shared local variable
    // is simply reassigned, and the listener alone keeps a reference to the view.
    view = finder.findRequiredView(source, R.id.text_view_see_location, "method 'onClickSeeLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSeeLocation();
        }
      });
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "method 'onClickBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickBack();
        }
      });
    view = finder.findRequiredView(source, R.id.button_proceed, "method 'onClickProceed'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Handlers that declare a View parameter receive the clicked view as p0; the handlers
          // bound above take no argument and are called without it.
          target.onClickProceed(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_gps, "method 'onClickGps'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickGps(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_call, "method 'onClickCall'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickCall(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_msg, "method 'onClickSms'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickSms(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.button_problem, "method 'onClickProblem'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickProblem(p0);
        }
      });
    // Resource values are read once, after all views are bound, from the Context that the Finder
    // gets from source.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // Resources.getColor(int) returns a packed ARGB int. The activity later uses it as the
    // Snackbar action text color.
    target.resColorGreen = res.getColor(weldadex.swiftninja.R.color.positive_green);
    // These strings are stored as raw text. Several of them serve as String.format patterns in the
    // activity, for example resStringNumPhotoAttached formatted with the number of photos.
    target.resStringDialogMessageReservationCompleted = res.getString(weldadex.swiftninja.R.string.dialog_message_reservation_completed_before);
    target.resStringDialogOkButton = res.getString(weldadex.swiftninja.R.string.positive_text);
    target.resStringDeliverBetween = res.getString(weldadex.swiftninja.R.string.text_deliver_between);
    target.resStringPickupBetween = res.getString(weldadex.swiftninja.R.string.text_pickup_between);
    target.resStringNumPhotoAttached = res.getString(weldadex.swiftninja.R.string.snack_bar_num_photo_attached);
    target.resStringClose = res.getString(weldadex.swiftninja.R.string.close_drawer_string);
    target.resStringErrorOpenCamera = res.getString(weldadex.swiftninja.R.string.text_error_open_camera);
    target.resStringPermissionNotGranted = res.getString(weldadex.swiftninja.R.string.message_storage_permission_not_granted);
    target.resStringPermissionNotGrantedTitle = res.getString(weldadex.swiftninja.R.string.title_permission_not_granted);
    target.resStringTitleDuplicateWaypoints = res.getString(weldadex.swiftninja.R.string.title_found_duplicate_waypoints);
    target.resStringMessageDuplicateWaypoints = res.getString(weldadex.swiftninja.R.string.message_found_duplicate_waypoints);
    target.resStringMessageDuplicateRoutes = res.getString(weldadex.swiftninja.R.string.message_found_duplicate_routes);
    target.resStringMessageInvalidLatLong = res.getString(weldadex.swiftninja.R.string.message_invalid_waypoint_lat_long);
  }

  /**
   * Clears only the view fields, so the activity stops pointing at its views after onDestroy. The
   * color and string fields keep their values, and the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.mCustomerName = null;
    target.mCustomerAddress = null;
    target.mCustomerTimeslot = null;
    target.mCustomerComments = null;
    target.mCustomerApproxVolume = null;
    target.mCustomerContact = null;
    target.mTextViewLockedStatusBar = null;
    target.mTextViewPhotoBadge = null;
    target.mLinearLayoutToCollectContainer = null;
    target.mLinearLayoutToDeliverContainer = null;
    target.mLinearLayoutReservationToCollectContainer = null;
    target.mLinearLayoutActionButtons = null;
    target.mActionSeparator = null;
    target.mLinearLayoutLockedJob = null;
    target.layoutContent = null;
    target.mListViewToCollect = null;
    target.mListViewToDeliver = null;
    target.mToolbar = null;
    target.mLayoutCapturePhoto = null;
    target.mDrawerLayout = null;
    target.mRecyclerViewDrawer = null;
    target.mCodContainer = null;
    target.mCashCollected = null;
    target.mCollectionCount = null;
    target.mDeliveryCount = null;
    target.mScrollView = null;
    target.mToolbarTitle = null;
  }
}

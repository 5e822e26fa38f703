/*
 * Links the views of an inflated tab layout to a WaypointTab's fields and click handlers through
 * ButterKnife, and later clears those fields. bind looks up each required view by id, casts it to
 * the field's declared type and stores it on the target. Where a method is named, bind also
 * attaches a debouncing click listener that forwards the click to that handler. unbind nulls the
 * view fields but leaves the listeners on the views. Each description string names the field or
 * method involved, and ButterKnife uses it in the error it raises when a required view is missing
 * or has the wrong type.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

/**
 * T is bounded by WaypointTab so the tab's package-private view fields and its public click
 * handlers can be assigned and called directly from this same package.
 */
public class WaypointTab$$ViewBinder<T extends weldadex.swiftninja.views.slidingtab.layouts.WaypointTab> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The same local is reused for each lookup, so a listener set right after a castView goes on
    // the view that was just stored in the field.
    View view;
    // This is the normal waypoint list, which WaypointTab gives a vertical LinearLayoutManager and
    // an adapter.
    view = finder.findRequiredView(source, R.id.recycler_view_waypoint_list, "field 'mRecyclerViewWaypointList'");
    target.mRecyclerViewWaypointList = finder.castView(view, R.id.recycler_view_waypoint_list, "field 'mRecyclerViewWaypointList'");
    view = finder.findRequiredView(source, R.id.recycler_view_priority_waypoint_list, "field 'mRecyclerViewPriorityWaypointList'");
    target.mRecyclerViewPriorityWaypointList = finder.castView(view, R.id.recycler_view_priority_waypoint_list, "field 'mRecyclerViewPriorityWaypointList'");
    // This view is stored in a field and also gets a click handler, which is why its description
    // names both.
    view = finder.findRequiredView(source, R.id.linear_layout_action_button_scan, "field 'mLinearLayoutActionButtonScan' and method 'onClickScan'");
    target.mLinearLayoutActionButtonScan = finder.castView(view, R.id.linear_layout_action_button_scan, "field 'mLinearLayoutActionButtonScan'");
    // DebouncingOnClickListener ignores further clicks on any debounced view until the current
    // click has been handled on the main thread, so a double tap cannot start the scan screen
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        // p0 is the clicked view, passed straight to the tab's handler.
        target.onClickScan(p0);
      }
    });
    // The tab attaches its filtering TextWatcher to this search bar.
    view = finder.findRequiredView(source, R.id.edit_text_search_bar, "field 'mEditTextSearchBar'");
    target.mEditTextSearchBar = finder.castView(view, R.id.edit_text_search_bar, "field 'mEditTextSearchBar'");
    view = finder.findRequiredView(source, R.id.linear_layout_header_container, "field 'mLinearLayoutHeaderContainer'");
    target.mLinearLayoutHeaderContainer = finder.castView(view, R.id.linear_layout_header_container, "field 'mLinearLayoutHeaderContainer'");
    view = finder.findRequiredView(source, R.id.linear_layout_unscanned_parcel_notification, "field 'mLinearLayoutUnscannedParcelNotif'");
    target.mLinearLayoutUnscannedParcelNotif = finder.castView(view, R.id.linear_layout_unscanned_parcel_notification, "field 'mLinearLayoutUnscannedParcelNotif'");
    view = finder.findRequiredView(source, R.id.linear_layout_sync_notification, "field 'mLinearLayoutSyncNotif'");
    target.mLinearLayoutSyncNotif = finder.castView(view, R.id.linear_layout_sync_notification, "field 'mLinearLayoutSyncNotif'");
    // sync_notification and linear_layout_sync_notification are two distinct ids bound to two
    // separate fields.
    view = finder.findRequiredView(source, R.id.sync_notification, "field 'mLinearLayoutSyncNotification'");
    target.mLinearLayoutSyncNotification = finder.castView(view, R.id.sync_notification, "field 'mLinearLayoutSyncNotification'");
    view = finder.findRequiredView(source, R.id.linear_layout_recycler_view_holder, "field 'mLinearLayoutRecyclerViewHolder'");
    target.mLinearLayoutRecyclerViewHolder = finder.castView(view, R.id.linear_layout_recycler_view_holder, "field 'mLinearLayoutRecyclerViewHolder'");
    view = finder.findRequiredView(source, R.id.linear_layout_search_container, "field 'mLinearLayoutSearchContainer'");
    target.mLinearLayoutSearchContainer = finder.castView(view, R.id.linear_layout_search_container, "field 'mLinearLayoutSearchContainer'");
    // The tab shows or hides this container depending on whether any priority waypoint exists.
    view = finder.findRequiredView(source, R.id.layout_priority_waypoint_list, "field 'mLinearLayoutPriorityWaypointList'");
    target.mLinearLayoutPriorityWaypointList = finder.castView(view, R.id.layout_priority_waypoint_list, "field 'mLinearLayoutPriorityWaypointList'");
    view = finder.findRequiredView(source, R.id.linear_layout_total_cod_collected_container, "field 'mLinearLayoutTotalCodCollectedContainer'");
    target.mLinearLayoutTotalCodCollectedContainer = finder.castView(view, R.id.linear_layout_total_cod_collected_container, "field 'mLinearLayoutTotalCodCollectedContainer'");
    view = finder.findRequiredView(source, R.id.text_view_unscanned_count, "field 'mTextViewUnscannedCount'");
    target.mTextViewUnscannedCount = finder.castView(view, R.id.text_view_unscanned_count, "field 'mTextViewUnscannedCount'");
    view = finder.findRequiredView(source, R.id.image_view_refresh_icon, "field 'mImageViewRefreshIcon'");
    target.mImageViewRefreshIcon = finder.castView(view, R.id.image_view_refresh_icon, "field 'mImageViewRefreshIcon'");
    view = finder.findRequiredView(source, R.id.text_no_waypoint, "field 'mTextNoWaypoint'");
    target.mTextNoWaypoint = finder.castView(view, R.id.text_no_waypoint, "field 'mTextNoWaypoint'");
    // This text view shows the unclaim countdown label. Its clicks are handled through
    // layout_button_unclaim_route further down.
    view = finder.findRequiredView(source, R.id.button_unclaim_route, "field 'mButtonTextUnclaimRoute'");
    target.mButtonTextUnclaimRoute = finder.castView(view, R.id.button_unclaim_route, "field 'mButtonTextUnclaimRoute'");
    view = finder.findRequiredView(source, R.id.text_urgent_waypoints, "field 'mTextUrgentWaypoints'");
    target.mTextUrgentWaypoints = finder.castView(view, R.id.text_urgent_waypoints, "field 'mTextUrgentWaypoints'");
    view = finder.findRequiredView(source, R.id.text_view_total_cod_collected, "field 'mTextViewTotalCodCollected'");
    target.mTextViewTotalCodCollected = finder.castView(view, R.id.text_view_total_cod_collected, "field 'mTextViewTotalCodCollected'");
    view = finder.findRequiredView(source, R.id.text_sorted_by, "field 'mTextSortedBy'");
    target.mTextSortedBy = finder.castView(view, R.id.text_sorted_by, "field 'mTextSortedBy'");
    view = finder.findRequiredView(source, R.id.text_view_pending_locations, "field 'mTextViewPendingLocations'");
    target.mTextViewPendingLocations = finder.castView(view, R.id.text_view_pending_locations, "field 'mTextViewPendingLocations'");
    view = finder.findRequiredView(source, R.id.linear_layout_sync_container_waypoint, "field 'mLinearLayoutSyncContainerWaypoint'");
    target.mLinearLayoutSyncContainerWaypoint = finder.castView(view, R.id.linear_layout_sync_container_waypoint, "field 'mLinearLayoutSyncContainerWaypoint'");
    // This is the sort menu overlay. Clicking the container itself calls onClickFrame, which hides
    // the menu and makes the waypoint list usable again.
    view = finder.findRequiredView(source, R.id.linear_layout_custom_menu_sequencing, "field 'mLinearLayoutCustomMenu' and method 'onClickFrame'");
    target.mLinearLayoutCustomMenu = finder.castView(view, R.id.linear_layout_custom_menu_sequencing, "field 'mLinearLayoutCustomMenu'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickFrame(p0);
      }
    });
    // No field is bound for this id, only a click. The listener calls onClickUnclaimRoute without
    // arguments because that handler takes none.
    view = finder.findRequiredView(source, R.id.layout_button_unclaim_route, "method 'onClickUnclaimRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickUnclaimRoute();
      }
    });
    // From here on, the four sort options get listeners only. Each handler hides the menu, stores
    // the chosen sort key and re-sorts both lists.
    view = finder.findRequiredView(source, R.id.linear_layout_action_sort_by_distance, "method 'onClickSortByDistance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickSortByDistance(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_action_sort_by_sequence, "method 'onClickSortBySequence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickSortBySequence(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_action_sort_by_status, "method 'onClickSortByStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickSortByStatus(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_action_sort_by_timeslot, "method 'onClickSortByTimeslot'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickSortByTimeslot(p0);
      }
    });
    // Unlike the options above, this view opens the sort menu instead of sorting.
    view = finder.findRequiredView(source, R.id.linear_layout_sort_sequence, "method 'onClickSequence'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickSequence(p0);
      }
    });
    // The scan-now text and the scan action button both end up starting the scan screen, because
    // onClickScanNow forwards to onClickScan with a null view.
    view = finder.findRequiredView(source, R.id.text_view_scan_now, "method 'onClickScanNow'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onClickScanNow(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerViewWaypointList = null;
    target.mRecyclerViewPriorityWaypointList = null;
    target.mLinearLayoutActionButtonScan = null;
    target.mEditTextSearchBar = null;
    target.mLinearLayoutHeaderContainer = null;
    target.mLinearLayoutUnscannedParcelNotif = null;
    target.mLinearLayoutSyncNotif = null;
    target.mLinearLayoutSyncNotification = null;
    target.mLinearLayoutRecyclerViewHolder = null;
    target.mLinearLayoutSearchContainer = null;
    target.mLinearLayoutPriorityWaypointList = null;
    target.mLinearLayoutTotalCodCollectedContainer = null;
    target.mTextViewUnscannedCount = null;
    target.mImageViewRefreshIcon = null;
    target.mTextNoWaypoint = null;
    target.mButtonTextUnclaimRoute = null;
    target.mTextUrgentWaypoints = null;
    target.mTextViewTotalCodCollected = null;
    target.mTextSortedBy = null;
    target.mTextViewPendingLocations = null;
    target.mLinearLayoutSyncContainerWaypoint = null;
    target.mLinearLayoutCustomMenu = null;
  }
}

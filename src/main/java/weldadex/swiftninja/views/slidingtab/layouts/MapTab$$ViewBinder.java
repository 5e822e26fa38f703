/*
 * Binds MapTab's view fields and click handlers to an inflated layout through ButterKnife. bind
 * looks up each required view in the source by resource id, casts it to the field's declared type
 * and stores it on the target. For the close-detail button, the view-waypoint button and the
 * location button, it also installs a DebouncingOnClickListener that forwards clicks to a method
 * on the target. unbind later nulls every field that bind assigned, so bind must run before the
 * target reads any of them.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mapbox.mapboxsdk.maps.MapView;
import com.melnykov.fab.FloatingActionButton;

import weldadex.swiftninja.R;

/**
 * The generic bound lets the same binder fill MapTab or any subclass of it, because it only writes
 * fields and calls methods declared on MapTab.
 */
public class MapTab$$ViewBinder<T extends weldadex.swiftninja.views.slidingtab.layouts.MapTab> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each lookup is followed at once by a cast, so the
    // layout view and the field type must agree for every id.
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.text_view_waypoint_id, "field 'mTextViewWaypointId'");
    target.mTextViewWaypointId = (TextView) finder.castView(view, R.id.text_view_waypoint_id, "field 'mTextViewWaypointId'");
    view = finder.findRequiredView(source, R.id.text_view_waypoint_status, "field 'mTextViewWaypointStatus'");
    target.mTextViewWaypointStatus = (TextView) finder.castView(view, R.id.text_view_waypoint_status, "field 'mTextViewWaypointStatus'");
    view = finder.findRequiredView(source, R.id.text_view_waypoint_name, "field 'mTextViewWaypointName'");
    target.mTextViewWaypointName = (TextView) finder.castView(view, R.id.text_view_waypoint_name, "field 'mTextViewWaypointName'");
    view = finder.findRequiredView(source, R.id.text_view_waypoint_address, "field 'mTextViewWaypointAddress'");
    target.mTextViewWaypointAddress = (TextView) finder.castView(view, R.id.text_view_waypoint_address, "field 'mTextViewWaypointAddress'");
    view = finder.findRequiredView(source, R.id.text_view_map_timeslot, "field 'mTextViewMapTimeslot'");
    target.mTextViewMapTimeslot = (TextView) finder.castView(view, R.id.text_view_map_timeslot, "field 'mTextViewMapTimeslot'");
    view = finder.findRequiredView(source, R.id.text_view_map_delivery_quantity, "field 'mTextViewMapDeliveryQuantity'");
    target.mTextViewMapDeliveryQuantity = (TextView) finder.castView(view, R.id.text_view_map_delivery_quantity, "field 'mTextViewMapDeliveryQuantity'");
    view = finder.findRequiredView(source, R.id.text_view_map_pickup_quantity, "field 'mTextViewMapPickupQuantity'");
    target.mTextViewMapPickupQuantity = (TextView) finder.castView(view, R.id.text_view_map_pickup_quantity, "field 'mTextViewMapPickupQuantity'");
    view = finder.findRequiredView(source, R.id.text_view_map_type, "field 'mTextViewMapType'");
    target.mTextViewMapType = (TextView) finder.castView(view, R.id.text_view_map_type, "field 'mTextViewMapType'");
    // The description names both the field and the click method because this one view supplies
    // both the field value and the click target.
    view = finder.findRequiredView(source, R.id.button_close_waypoint_detail, "field 'mButtonCloseWaypointDetail' and method 'closeWaypointDetail'");
    target.mButtonCloseWaypointDetail = (LinearLayout) finder.castView(view, R.id.button_close_waypoint_detail, "field 'mButtonCloseWaypointDetail'");
    // The listener goes on the uncast view, so the click binding does not depend on the
    // LinearLayout cast.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through as the argument that closeWaypointDetail declares.
          target.closeWaypointDetail(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_layout_map_view_waypoint_button, "field 'mButtonMapViewWaypoint' and method 'viewWaypointDetail'");
    target.mButtonMapViewWaypoint = (LinearLayout) finder.castView(view, R.id.linear_layout_map_view_waypoint_button, "field 'mButtonMapViewWaypoint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.viewWaypointDetail(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.linear_layout_waypoint_map_detail, "field 'mLinearLayoutWaypointMapDetail'");
    target.mLinearLayoutWaypointMapDetail = (LinearLayout) finder.castView(view, R.id.linear_layout_waypoint_map_detail, "field 'mLinearLayoutWaypointMapDetail'");
    // Unlike the two layout buttons, this handler calls getMyLocation with no argument, matching
    // that method's empty parameter list.
    view = finder.findRequiredView(source, R.id.fab_my_location, "field 'floatingActionButton' and method 'getMyLocation'");
    target.floatingActionButton = (FloatingActionButton) finder.castView(view, R.id.fab_my_location, "field 'floatingActionButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.getMyLocation();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
    target.mTextViewWaypointId = null;
    target.mTextViewWaypointStatus = null;
    target.mTextViewWaypointName = null;
    target.mTextViewWaypointAddress = null;
    target.mTextViewMapTimeslot = null;
    target.mTextViewMapDeliveryQuantity = null;
    target.mTextViewMapPickupQuantity = null;
    target.mTextViewMapType = null;
    target.mButtonCloseWaypointDetail = null;
    target.mButtonMapViewWaypoint = null;
    target.mLinearLayoutWaypointMapDetail = null;
    target.floatingActionButton = null;
  }
}

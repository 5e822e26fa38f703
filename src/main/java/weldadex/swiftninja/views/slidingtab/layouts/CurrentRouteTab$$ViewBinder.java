/*
 * Binds CurrentRouteTab's seven view fields by resource id and wires the find-routes button to the
 * fragment's click method. Each view is required, and each is cast to its field's type. unbind
 * clears only the view fields.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class CurrentRouteTab$$ViewBinder<T extends CurrentRouteTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_greeting, "field 'mTextGreeting'");
    target.mTextGreeting = finder.castView(view, R.id.text_greeting, "field 'mTextGreeting'");
    view = finder.findRequiredView(source, R.id.text_driver_name, "field 'mTextDriverName'");
    target.mTextDriverName = finder.castView(view, R.id.text_driver_name, "field 'mTextDriverName'");
    view = finder.findRequiredView(source, R.id.text_route_in_progress, "field 'mTextRouteInProgress'");
    target.mTextRouteInProgress = finder.castView(view, R.id.text_route_in_progress, "field 'mTextRouteInProgress'");
    view = finder.findRequiredView(source, R.id.text_number_of_route, "field 'mTextNumbOfRoute'");
    target.mTextNumbOfRoute = finder.castView(view, R.id.text_number_of_route, "field 'mTextNumbOfRoute'");
    view = finder.findRequiredView(source, R.id.layout_start_your_journey, "field 'layoutStartJourney'");
    target.layoutStartJourney = finder.castView(view, R.id.layout_start_your_journey, "field 'layoutStartJourney'");
    view = finder.findRequiredView(source, R.id.layout_current_route_list, "field 'layoutCurrentRouteList'");
    target.layoutCurrentRouteList = finder.castView(view, R.id.layout_current_route_list, "field 'layoutCurrentRouteList'");
    view = finder.findRequiredView(source, R.id.recycler_view_route_list, "field 'mRecyclerViewRouteList'");
    target.mRecyclerViewRouteList = finder.castView(view, R.id.recycler_view_route_list, "field 'mRecyclerViewRouteList'");
    // The button is looked up only to attach a listener; no field keeps it. A
    // DebouncingOnClickListener passes a click to onClickFindRoutes, and unbind does not remove
    // this listener.
    view = finder.findRequiredView(source, R.id.button_find_routes, "method 'onClickFindRoutes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFindRoutes();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextGreeting = null;
    target.mTextDriverName = null;
    target.mTextRouteInProgress = null;
    target.mTextNumbOfRoute = null;
    target.layoutStartJourney = null;
    target.layoutCurrentRouteList = null;
    target.mRecyclerViewRouteList = null;
  }
}

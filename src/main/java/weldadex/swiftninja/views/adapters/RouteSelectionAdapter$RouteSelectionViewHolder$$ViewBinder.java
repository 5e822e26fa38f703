/*
 * Binds the seven views of a RouteSelectionAdapter.RouteSelectionViewHolder from its item view.
 * Four text views hold the route header, locations, COD and unscanned counts. Two layouts switch
 * between the create-route row and the route details, and one card shows the selection. unbind
 * nulls all seven.
 */
package weldadex.swiftninja.views.adapters;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class RouteSelectionAdapter$RouteSelectionViewHolder$$ViewBinder<T extends RouteSelectionAdapter.RouteSelectionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids makes binding fail, with the
    // field name in ButterKnife's error message.
    view = finder.findRequiredView(source, R.id.text_view_route_selection_id, "field 'mRouteSelectionId'");
    target.mRouteSelectionId = finder.castView(view, R.id.text_view_route_selection_id, "field 'mRouteSelectionId'");
    view = finder.findRequiredView(source, R.id.text_view_route_selection_locations, "field 'mTextViewRouteSelectionLocations'");
    target.mTextViewRouteSelectionLocations = finder.castView(view, R.id.text_view_route_selection_locations, "field 'mTextViewRouteSelectionLocations'");
    view = finder.findRequiredView(source, R.id.text_view_route_selection_cod, "field 'mTextViewRouteSelectionCod'");
    target.mTextViewRouteSelectionCod = finder.castView(view, R.id.text_view_route_selection_cod, "field 'mTextViewRouteSelectionCod'");
    view = finder.findRequiredView(source, R.id.text_view_route_selection_unscanned, "field 'mTextViewRouteSelectionUnscanned'");
    target.mTextViewRouteSelectionUnscanned = finder.castView(view, R.id.text_view_route_selection_unscanned, "field 'mTextViewRouteSelectionUnscanned'");
    // The adapter toggles these two layouts against each other, depending on whether the row is
    // the id-0 placeholder.
    view = finder.findRequiredView(source, R.id.linear_layout_create_empty_route, "field 'mLinearLayoutCreateEmptyRoute'");
    target.mLinearLayoutCreateEmptyRoute = finder.castView(view, R.id.linear_layout_create_empty_route, "field 'mLinearLayoutCreateEmptyRoute'");
    view = finder.findRequiredView(source, R.id.linear_layout_route_information, "field 'mLinearLayoutRouteInformation'");
    target.mLinearLayoutRouteInformation = finder.castView(view, R.id.linear_layout_route_information, "field 'mLinearLayoutRouteInformation'");
    // The card, not the item view, carries the click listener and the highlight color that the
    // adapter sets.
    view = finder.findRequiredView(source, R.id.card_view_route_selection, "field 'mCardViewRouteSelection'");
    target.mCardViewRouteSelection = finder.castView(view, R.id.card_view_route_selection, "field 'mCardViewRouteSelection'");
  }

  /**
   * After unbind every view field is null, so the holder must be bound again before use.
   */
  @Override public void unbind(T target) {
    target.mRouteSelectionId = null;
    target.mTextViewRouteSelectionLocations = null;
    target.mTextViewRouteSelectionCod = null;
    target.mTextViewRouteSelectionUnscanned = null;
    target.mLinearLayoutCreateEmptyRoute = null;
    target.mLinearLayoutRouteInformation = null;
    target.mCardViewRouteSelection = null;
  }
}

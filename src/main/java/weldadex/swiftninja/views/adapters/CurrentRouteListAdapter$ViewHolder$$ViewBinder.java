/*
 * Connects a route card holder to its layout. bind finds four required text views by id and
 * assigns them to the holder, then installs a debounced click listener on the card view that calls
 * onClickRoute. unbind clears only the four text fields; the click listener stays attached to the
 * card view.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class CurrentRouteListAdapter$ViewHolder$$ViewBinder<T extends CurrentRouteListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_item_id, "field 'mTextRouteId'");
    target.mTextRouteId = finder.castView(view, R.id.route_item_id, "field 'mTextRouteId'");
    view = finder.findRequiredView(source, R.id.route_item_waypoint_counter, "field 'mTextWaypointCounter'");
    target.mTextWaypointCounter = finder.castView(view, R.id.route_item_waypoint_counter, "field 'mTextWaypointCounter'");
    view = finder.findRequiredView(source, R.id.route_item_unclaim_counter, "field 'mTextUnclaimCounter'");
    target.mTextUnclaimCounter = finder.castView(view, R.id.route_item_unclaim_counter, "field 'mTextUnclaimCounter'");
    view = finder.findRequiredView(source, R.id.text_view_cod_collected_rf, "field 'mTextViewCodCollected'");
    target.mTextViewCodCollected = finder.castView(view, R.id.text_view_cod_collected_rf, "field 'mTextViewCodCollected'");
    view = finder.findRequiredView(source, R.id.route_item_card_view, "method 'onClickRoute'");
    // Butter Knife's debouncing listener ignores further clicks until it re-enables itself on a
    // later main-thread pass, so rapid taps reach onClickRoute once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickRoute();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextRouteId = null;
    target.mTextWaypointCounter = null;
    target.mTextUnclaimCounter = null;
    target.mTextViewCodCollected = null;
  }
}

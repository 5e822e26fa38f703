/*
 * Binds the route id and COD-collected text views of a RouteListAdapter.RouteViewHolder from its
 * item view, with ButterKnife failing if either id is absent. unbind clears both fields.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class RouteListAdapter$RouteViewHolder$$ViewBinder<T extends RouteListAdapter.RouteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view_route_id, "field 'mTextViewRouteId'");
    target.mTextViewRouteId = finder.castView(view, R.id.text_view_route_id, "field 'mTextViewRouteId'");
    view = finder.findRequiredView(source, R.id.text_view_cod_collected, "field 'mTextViewCodCollected'");
    target.mTextViewCodCollected = finder.castView(view, R.id.text_view_cod_collected, "field 'mTextViewCodCollected'");
  }

  /**
   * Both fields are nulled here, so the holder must be bound again before its text views are used.
   */
  @Override public void unbind(T target) {
    target.mTextViewRouteId = null;
    target.mTextViewCodCollected = null;
  }
}

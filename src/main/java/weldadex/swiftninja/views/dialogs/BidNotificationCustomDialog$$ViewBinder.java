/*
 * Connects the bid notification dialog to its layout. bind looks up the proceed container and the
 * two message text views in the source view and assigns them to the dialog's fields, throwing if
 * any id is missing. No click handlers are attached here, because the dialog sets its own listener
 * on the proceed view. unbind nulls all three fields.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class BidNotificationCustomDialog$$ViewBinder<T extends BidNotificationCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_route_bid_proceed, "field 'mButtonRouteBidProceed'");
    target.mButtonRouteBidProceed = finder.castView(view, R.id.button_route_bid_proceed, "field 'mButtonRouteBidProceed'");
    view = finder.findRequiredView(source, R.id.text_view_route_id, "field 'mTextViewRouteId'");
    target.mTextViewRouteId = finder.castView(view, R.id.text_view_route_id, "field 'mTextViewRouteId'");
    view = finder.findRequiredView(source, R.id.text_view_location_count, "field 'mTextViewLocationCount'");
    target.mTextViewLocationCount = finder.castView(view, R.id.text_view_location_count, "field 'mTextViewLocationCount'");
  }

  @Override public void unbind(T target) {
    target.mButtonRouteBidProceed = null;
    target.mTextViewRouteId = null;
    target.mTextViewLocationCount = null;
  }
}

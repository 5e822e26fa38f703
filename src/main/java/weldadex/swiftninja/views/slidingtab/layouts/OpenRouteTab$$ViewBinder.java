/*
 * ButterKnife view binder for OpenRouteTab. bind looks up each view in the source by resource id,
 * casts it into the matching fragment field, and attaches debounced click listeners that forward
 * to the fragment's handlers. unbind nulls the same fields. findRequiredView fails with the quoted
 * description when a view is missing, so the layout must contain every id listed here.
 */
package weldadex.swiftninja.views.slidingtab.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mapbox.mapboxsdk.maps.MapView;
import com.melnykov.fab.FloatingActionButton;

import weldadex.swiftninja.R;

/**
 * A class calling findViewById() on views for Views.
 */
public class OpenRouteTab$$ViewBinder<T extends OpenRouteTab> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names the field and any bound method, and it is what the error message shows
    // when the view is absent.
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.fab_my_location, "field 'mMyLocation' and method 'getMyLocation'");
    target.mMyLocation = finder.castView(view, R.id.fab_my_location, "field 'mMyLocation'");
    // ButterKnife's debouncing listener ignores clicks that arrive before it re-enables itself
    // after the previous one, so a rapid double tap runs getMyLocation once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.getMyLocation(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.linear_layout_claim_detail_container, "field 'mLinearLayoutClaimDetailContainer'");
    target.mLinearLayoutClaimDetailContainer = finder.castView(view, R.id.linear_layout_claim_detail_container, "field 'mLinearLayoutClaimDetailContainer'");
    // The cancel view is both kept in a field and wired to cancelBidDetail, so the fragment can
    // hide it and also react to taps on it.
    view = finder.findRequiredView(source, R.id.button_cancel_bid, "field 'mButtonCancelBid' and method 'cancelBidDetail'");
    target.mButtonCancelBid = finder.castView(view, R.id.button_cancel_bid, "field 'mButtonCancelBid'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.cancelBidDetail(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_view_parcel_count, "field 'mTextViewParcelCount'");
    target.mTextViewParcelCount = finder.castView(view, R.id.text_view_parcel_count, "field 'mTextViewParcelCount'");
    view = finder.findRequiredView(source, R.id.text_view_largest_size, "field 'mTextViewLargestSize'");
    target.mTextViewLargestSize = finder.castView(view, R.id.text_view_largest_size, "field 'mTextViewLargestSize'");
    view = finder.findRequiredView(source, R.id.text_view_collection_address, "field 'mTextViewCollectionAddress'");
    target.mTextViewCollectionAddress = finder.castView(view, R.id.text_view_collection_address, "field 'mTextViewCollectionAddress'");
    view = finder.findRequiredView(source, R.id.text_view_finish_by_start, "field 'mTextViewFinishByStart'");
    target.mTextViewFinishByStart = finder.castView(view, R.id.text_view_finish_by_start, "field 'mTextViewFinishByStart'");
    view = finder.findRequiredView(source, R.id.text_view_finish_by_end, "field 'mTextViewFinishByEnd'");
    target.mTextViewFinishByEnd = finder.castView(view, R.id.text_view_finish_by_end, "field 'mTextViewFinishByEnd'");
    // This is the entry field whose text bidRoute parses as the bid amount.
    view = finder.findRequiredView(source, R.id.edit_text_bid_count, "field 'mEditTextBidCount'");
    target.mEditTextBidCount = finder.castView(view, R.id.edit_text_bid_count, "field 'mEditTextBidCount'");
    view = finder.findRequiredView(source, R.id.text_view_maximum, "field 'mTextViewMaxBiddable'");
    target.mTextViewMaxBiddable = finder.castView(view, R.id.text_view_maximum, "field 'mTextViewMaxBiddable'");
    view = finder.findRequiredView(source, R.id.text_view_route_id, "field 'mTextViewRouteId'");
    target.mTextViewRouteId = finder.castView(view, R.id.text_view_route_id, "field 'mTextViewRouteId'");
    view = finder.findRequiredView(source, R.id.linear_layout_legend, "field 'mLinearLayoutLegend'");
    target.mLinearLayoutLegend = finder.castView(view, R.id.linear_layout_legend, "field 'mLinearLayoutLegend'");
    // The bid button is only wired to bidRoute and not kept in a field, so unbind has nothing of
    // its own to clear.
    view = finder.findRequiredView(source, R.id.button_bid, "method 'bidRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bidRoute(p0);
      }
    });
  }

  /**
   * Clears every view reference that bind set, so the fragment stops holding views after
   * unbinding. The click listeners remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.mMyLocation = null;
    target.mLinearLayoutClaimDetailContainer = null;
    target.mButtonCancelBid = null;
    target.mTextViewParcelCount = null;
    target.mTextViewLargestSize = null;
    target.mTextViewCollectionAddress = null;
    target.mTextViewFinishByStart = null;
    target.mTextViewFinishByEnd = null;
    target.mEditTextBidCount = null;
    target.mTextViewMaxBiddable = null;
    target.mTextViewRouteId = null;
    target.mLinearLayoutLegend = null;
  }
}

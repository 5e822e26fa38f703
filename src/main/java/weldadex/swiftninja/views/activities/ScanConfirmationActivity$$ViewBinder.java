/*
 * Connects the scan confirmation screen's layout to its activity. bind looks up each view by id in
 * source, casts it into the matching field of target, and attaches debounced click listeners that
 * forward taps to the activity's tab and start-route methods. unbind clears the same fields
 * afterwards. The activity reads these fields in onCreate right after ButterKnife.bind, so bind
 * must run before any of them is used.
 */
package weldadex.swiftninja.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class ScanConfirmationActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.ScanConfirmationActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single view variable is reused for every lookup. findRequiredView fails when the id is
   * missing from source, and castView fails when the view is not of the field's type. In both
   * cases the quoted text names the field or method, so the error points at the exact binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_back_button, "field 'mToolbarButtonBack'");
    target.mToolbarButtonBack = finder.castView(view, R.id.toolbar_back_button, "field 'mToolbarButtonBack'");
    view = finder.findRequiredView(source, R.id.layout_container_header, "field 'mLayoutHeader'");
    target.mLayoutHeader = finder.castView(view, R.id.layout_container_header, "field 'mLayoutHeader'");
    view = finder.findRequiredView(source, R.id.text_container_header, "field 'mTextHeader'");
    target.mTextHeader = finder.castView(view, R.id.text_container_header, "field 'mTextHeader'");
    view = finder.findRequiredView(source, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
    target.mRecyclerViewParcels = finder.castView(view, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
    // Each tab layout is both stored in a field and given a listener. Its description therefore
    // names the field and the handler, so a missing view reports both.
    view = finder.findRequiredView(source, R.id.layout_tab_accepted, "field 'mLayoutAccepted' and method 'onClickTabAccepted'");
    target.mLayoutAccepted = finder.castView(view, R.id.layout_tab_accepted, "field 'mLayoutAccepted'");
    // DebouncingOnClickListener drops a repeat tap that arrives before the previous click
    // finishes, so a quick double tap on a tab calls onClickTabAccepted once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTabAccepted();
      }
    });
    view = finder.findRequiredView(source, R.id.text_accepted_count, "field 'mTextAcceptedCount'");
    target.mTextAcceptedCount = finder.castView(view, R.id.text_accepted_count, "field 'mTextAcceptedCount'");
    view = finder.findRequiredView(source, R.id.layout_tab_unscanned, "field 'mLayoutUnscanned' and method 'onClickTabUnscanned'");
    target.mLayoutUnscanned = finder.castView(view, R.id.layout_tab_unscanned, "field 'mLayoutUnscanned'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTabUnscanned();
      }
    });
    view = finder.findRequiredView(source, R.id.text_unscanned_count, "field 'mTextUnscannedCount'");
    target.mTextUnscannedCount = finder.castView(view, R.id.text_unscanned_count, "field 'mTextUnscannedCount'");
    view = finder.findRequiredView(source, R.id.layout_tab_removed, "field 'mLayoutRemoved' and method 'onClickTabRemoved'");
    target.mLayoutRemoved = finder.castView(view, R.id.layout_tab_removed, "field 'mLayoutRemoved'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTabRemoved();
      }
    });
    view = finder.findRequiredView(source, R.id.text_removed_count, "field 'mTextRemovedCount'");
    target.mTextRemovedCount = finder.castView(view, R.id.text_removed_count, "field 'mTextRemovedCount'");
    view = finder.findRequiredView(source, R.id.layout_tab_exception, "field 'mLayoutException' and method 'onClickTabException'");
    target.mLayoutException = finder.castView(view, R.id.layout_tab_exception, "field 'mLayoutException'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickTabException();
      }
    });
    view = finder.findRequiredView(source, R.id.text_exception_count, "field 'mTextExceptionCount'");
    target.mTextExceptionCount = finder.castView(view, R.id.text_exception_count, "field 'mTextExceptionCount'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The start-route button has no field, only a listener. That is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.button_action_start_route, "method 'onClickStartRoute'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClickStartRoute();
      }
    });
  }

  /**
   * Nulls every field that bind assigned, so the activity stops referencing the old views. The
   * click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mToolbarTitle = null;
    target.mToolbarButtonBack = null;
    target.mLayoutHeader = null;
    target.mTextHeader = null;
    target.mRecyclerViewParcels = null;
    target.mLayoutAccepted = null;
    target.mTextAcceptedCount = null;
    target.mLayoutUnscanned = null;
    target.mTextUnscannedCount = null;
    target.mLayoutRemoved = null;
    target.mTextRemovedCount = null;
    target.mLayoutException = null;
    target.mTextExceptionCount = null;
    target.layoutContent = null;
  }
}

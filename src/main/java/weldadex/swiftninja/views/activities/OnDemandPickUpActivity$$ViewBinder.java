/*
 * Connects the views of an inflated pickup screen to its activity: bind finds each required view
 * by id, casts three of them into the activity's fields, and gives two of them debounced click
 * listeners that call the matching activity methods. The quoted descriptions name the field or
 * method and are used in the error ButterKnife raises when a required view is missing. unbind
 * clears only the three fields.
 */
package weldadex.swiftninja.views.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class OnDemandPickUpActivity$$ViewBinder<T extends OnDemandPickUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
    target.mRecyclerViewParcels = finder.castView(view, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    // The toolbar title and the complete button are looked up only to attach listeners, so the
    // activity holds no field for either.
    view = finder.findRequiredView(source, R.id.toolbar_title, "method 'onClickToolbarTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickToolbarTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.button_action_complete, "method 'onClickComplete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  /**
   * Only the field references are cleared here; the click listeners set in bind stay on their
   * views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerViewParcels = null;
    target.layoutContent = null;
  }
}

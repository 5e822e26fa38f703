/*
 * Binds the pick-up screen's views and click handlers into a HyperlocalPickUpActivity. bind looks
 * up each required view by id in the source, casts it into the matching activity field, and
 * attaches debounced click listeners that call the activity's handler methods. unbind clears only
 * the three view fields.
 */
package weldadex.swiftninja.views.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class HyperlocalPickUpActivity$$ViewBinder<T extends HyperlocalPickUpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field or method, so Butter Knife's error message can say
    // which id is missing from the inflated layout.
    view = finder.findRequiredView(source, R.id.app_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
    target.mRecyclerViewParcels = finder.castView(view, R.id.recycler_view_parcels, "field 'mRecyclerViewParcels'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "method 'onClickToolbarTitle'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickToolbarTitle();
      }
    });
    view = finder.findRequiredView(source, R.id.button_action_continue, "method 'onClickContinue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickContinue();
      }
    });
  }

  /**
   * The click listeners stay attached to the views. Only the activity's references to the views
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerViewParcels = null;
    target.layoutContent = null;
  }
}

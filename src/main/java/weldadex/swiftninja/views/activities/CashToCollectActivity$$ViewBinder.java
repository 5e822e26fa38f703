/*
 * Finds the CashToCollectActivity views by id under a source root through ButterKnife's Finder and
 * casts each into the matching target field. It attaches click listeners that call back into the
 * target and loads the toolbar title string from resources. bind must run after the layout is
 * inflated, and unbind clears only the five view references.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class CashToCollectActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.CashToCollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description text names the field or method in the error raised when a required id is not
    // found, so a layout missing an id fails at bind time.
    view = finder.findRequiredView(source, R.id.app_bar_extending_activity, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.app_bar_extending_activity, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title_extending_activity, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title_extending_activity, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.toolbar_button_proceed_extending_activity, "field 'mToolbarButtonProceed'");
    target.mToolbarButtonProceed = finder.castView(view, R.id.toolbar_button_proceed_extending_activity, "field 'mToolbarButtonProceed'");
    view = finder.findRequiredView(source, R.id.recycler_view_orders, "field 'mRecyclerViewOrders'");
    target.mRecyclerViewOrders = finder.castView(view, R.id.recycler_view_orders, "field 'mRecyclerViewOrders'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    view = finder.findRequiredView(source, R.id.toolbar_button_back_extending_activity, "method 'onClickBack'");
    // The debouncing listener drops repeat taps that arrive before the current click is handled,
    // so a quick double tap calls onClickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickBack();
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
    // The string comes from the source's context rather than a view, so it is set even though no
    // view lookup is involved.
    target.resStringTitle = finder.getContext(source).getResources()
        .getString(R.string.activity_title_collect_cash_title);
  }

  /**
   * Only the view fields are nulled; the click listeners stay on their views, and resStringTitle
   * keeps its value.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mToolbarButtonProceed = null;
    target.mRecyclerViewOrders = null;
    target.mLayoutContent = null;
  }
}

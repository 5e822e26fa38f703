/*
 * Connects the start-route floating button to onClickStartRoute when ButterKnife binds
 * ActionButtonStartRouteFragment. No fields are bound, so unbind has nothing to clear.
 */
package weldadex.swiftninja.views.fragments;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class ActionButtonStartRouteFragment$$ViewBinder<T extends weldadex.swiftninja.views.fragments.ActionButtonStartRouteFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the button id is missing, the bind fails with this description instead of returning null.
    view = finder.findRequiredView(source, R.id.button_floating_start_route, "method 'onClickStartRoute'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onClickStartRoute();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}

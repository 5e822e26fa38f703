/*
 * Connects RescheduleReceiptActivity's only bound view. bind looks up the required layout_content
 * container, casts it to the field's type and stores it. unbind clears that field so the activity
 * drops the reference.
 */
package weldadex.swiftninja.views.activities;

import android.view.View;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class RescheduleReceiptActivity$$ViewBinder<T extends weldadex.swiftninja.views.activities.RescheduleReceiptActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  @Override public void unbind(T target) {
    target.layoutContent = null;
  }
}

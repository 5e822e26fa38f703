/*
 * Binds the route-password field and sends taps on the cancel text to onClickCancel through a
 * debounced listener. unbind clears only the password field, because the cancel view is never
 * stored in a field.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class OperatorAuthenticationCustomDialog$$ViewBinder<T extends OperatorAuthenticationCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_route_password, "field 'mEditTextRoutePassword'");
    target.mEditTextRoutePassword = finder.castView(view, R.id.edit_route_password, "field 'mEditTextRoutePassword'");
    // If the layout lacks this id, binding stops with a message naming onClickCancel as the view's
    // user.
    view = finder.findRequiredView(source, R.id.text_cancel_dialog, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditTextRoutePassword = null;
  }
}

/*
 * Connects IncompleteScanCustomDialog to its layout. The count text, the list text and the
 * password field are looked up by id and stored in the dialog, and the go-back view gets a
 * debounced listener that calls onClickCancel. unbind nulls all three fields and leaves the
 * listener on its view.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class IncompleteScanCustomDialog$$ViewBinder<T extends IncompleteScanCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an id is missing, so the layout must
    // contain all four views.
    view = finder.findRequiredView(source, R.id.text_parcel_left_count, "field 'textParcelLeftCount'");
    target.textParcelLeftCount = finder.castView(view, R.id.text_parcel_left_count, "field 'textParcelLeftCount'");
    view = finder.findRequiredView(source, R.id.text_parcel_left_list, "field 'textParcelLeftList'");
    target.textParcelLeftList = finder.castView(view, R.id.text_parcel_left_list, "field 'textParcelLeftList'");
    view = finder.findRequiredView(source, R.id.edit_route_password, "field 'editTextRoutePassword'");
    // castView casts the found view to the field's type, here EditText.
    target.editTextRoutePassword = finder.castView(view, R.id.edit_route_password, "field 'editTextRoutePassword'");
    view = finder.findRequiredView(source, R.id.text_action_go_back, "method 'onClickCancel'");
    // Debouncing keeps a quick double tap from calling onClickCancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.textParcelLeftCount = null;
    target.textParcelLeftList = null;
    target.editTextRoutePassword = null;
  }
}

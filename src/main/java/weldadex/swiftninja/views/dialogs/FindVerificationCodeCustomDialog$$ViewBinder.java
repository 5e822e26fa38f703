/*
 * Wires FindVerificationCodeCustomDialog to its inflated layout. bind looks up the second-point
 * text and the third table row by id, casts them into the dialog's fields, and attaches a click
 * listener to the go-back view that calls onClickGoBack. unbind clears the two fields.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class FindVerificationCodeCustomDialog$$ViewBinder<T extends FindVerificationCodeCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing from the
    // layout.
    view = finder.findRequiredView(source, R.id.text_second_point, "field 'mTextSecondPoint'");
    target.mTextSecondPoint = finder.castView(view, R.id.text_second_point, "field 'mTextSecondPoint'");
    view = finder.findRequiredView(source, R.id.table_row_third, "field 'mTableRowThirdPoint'");
    target.mTableRowThirdPoint = finder.castView(view, R.id.table_row_third, "field 'mTableRowThirdPoint'");
    view = finder.findRequiredView(source, R.id.text_button_go_back, "method 'onClickGoBack'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so one tap yields one
    // onClickGoBack.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickGoBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listener stays on the view.
    target.mTextSecondPoint = null;
    target.mTableRowThirdPoint = null;
  }
}

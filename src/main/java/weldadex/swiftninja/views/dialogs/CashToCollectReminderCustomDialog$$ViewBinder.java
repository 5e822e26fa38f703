/*
 * Binds the cash-to-collect dialog. bind assigns the amount text view and hooks the go-back and
 * proceed views to onClickBack and onClickFailParcels through debouncing listeners, throwing if
 * any of the three ids is missing from the source layout. unbind nulls only the text field, so the
 * click listeners remain on their views.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class CashToCollectReminderCustomDialog$$ViewBinder<T extends CashToCollectReminderCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_view_collect_cash_amount, "field 'mTextCashAmount'");
    target.mTextCashAmount = finder.castView(view, R.id.text_view_collect_cash_amount, "field 'mTextCashAmount'");
    view = finder.findRequiredView(source, R.id.text_action_go_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickBack();
      }
    });
    // The proceed view triggers onClickFailParcels, which reports the displayed amount to the
    // activity before dismissing.
    view = finder.findRequiredView(source, R.id.text_action_proceed, "method 'onClickFailParcels'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFailParcels();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextCashAmount = null;
  }
}

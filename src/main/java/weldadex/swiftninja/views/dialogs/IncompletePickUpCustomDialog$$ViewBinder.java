/*
 * Connects IncompletePickUpCustomDialog to its layout. The message view is stored in mTextMessage,
 * and the go-back and fail-parcel views receive debounced click listeners that call onClickBack
 * and onClickFailParcels. unbind nulls the message field and leaves the listeners in place.
 */
package weldadex.swiftninja.views.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class IncompletePickUpCustomDialog$$ViewBinder<T extends IncompletePickUpCustomDialog> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the layout has no such view.
    view = finder.findRequiredView(source, R.id.incomplete_pick_up_message, "field 'mTextMessage'");
    target.mTextMessage = finder.castView(view, R.id.incomplete_pick_up_message, "field 'mTextMessage'");
    view = finder.findRequiredView(source, R.id.text_action_go_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack();
      }
    });
    view = finder.findRequiredView(source, R.id.text_action_fail_parcel, "method 'onClickFailParcels'");
    // Rapid repeated taps are suppressed, so onClickFailParcels runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFailParcels();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTextMessage = null;
  }
}

/*
 * Attaches the message row holder's five view fields (container, sender, date, message text and
 * mail icon) to views in the row layout, and clears them on unbind. Each id is required and cast
 * to its field's declared type, so a layout that lacks one, or holds a different view class, fails
 * when the holder is bound instead of when the row is drawn.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class MessengerListAdapter$MessengerViewHolder$$ViewBinder<T extends MessengerListAdapter.MessengerViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.linear_layout_message_container, "field 'mLinearLayoutMessageContainer'");
    target.mLinearLayoutMessageContainer = finder.castView(view, R.id.linear_layout_message_container, "field 'mLinearLayoutMessageContainer'");
    view = finder.findRequiredView(source, R.id.text_view_sender, "field 'mTextViewSender'");
    target.mTextViewSender = finder.castView(view, R.id.text_view_sender, "field 'mTextViewSender'");
    view = finder.findRequiredView(source, R.id.text_view_date, "field 'mTextViewDate'");
    target.mTextViewDate = finder.castView(view, R.id.text_view_date, "field 'mTextViewDate'");
    view = finder.findRequiredView(source, R.id.text_view_message, "field 'mTextViewMessage'");
    target.mTextViewMessage = finder.castView(view, R.id.text_view_message, "field 'mTextViewMessage'");
    view = finder.findRequiredView(source, R.id.image_view_mail_icon, "field 'mImageViewMailIcon'");
    target.mImageViewMailIcon = finder.castView(view, R.id.image_view_mail_icon, "field 'mImageViewMailIcon'");
  }

  /**
   * Unbinding only drops the view references; nothing else on the holder is touched.
   */
  @Override public void unbind(T target) {
    target.mLinearLayoutMessageContainer = null;
    target.mTextViewSender = null;
    target.mTextViewDate = null;
    target.mTextViewMessage = null;
    target.mImageViewMailIcon = null;
  }
}

/*
 * Connects a PhotoTakingActivity to its inflated layout and resources. bind finds five required
 * views by id and casts them into the target's view fields, attaches click listeners to three more
 * views that call the target's two cancel handlers and its attach handler, then copies six string
 * resources into the target's string fields. unbind nulls only the five view fields. The layout
 * must already be set when bind runs, or the required lookups fail.
 */
package weldadex.swiftninja.views.activities;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import weldadex.swiftninja.R;

public class PhotoTakingActivity$$ViewBinder<T extends PhotoTakingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is not in the
    // layout, so each of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.image_view_photo_taken, "field 'mImageViewPhotoTaken'");
    target.mImageViewPhotoTaken = finder.castView(view, R.id.image_view_photo_taken, "field 'mImageViewPhotoTaken'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mTextViewToolbarTitle'");
    target.mTextViewToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mTextViewToolbarTitle'");
    view = finder.findRequiredView(source, R.id.text_attach_image_header, "field 'mTextViewHeaderAttachImage'");
    target.mTextViewHeaderAttachImage = finder.castView(view, R.id.text_attach_image_header, "field 'mTextViewHeaderAttachImage'");
    view = finder.findRequiredView(source, R.id.button_text_positive, "field 'mTextViewButtonPositive'");
    target.mTextViewButtonPositive = finder.castView(view, R.id.button_text_positive, "field 'mTextViewButtonPositive'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutContent = finder.castView(view, R.id.layout_content, "field 'mLayoutContent'");
    // The toolbar cancel view and the layout cancel view below are bound separately but lead to
    // the same cancelled result, because onClickTitleCancel delegates to onClickButtonCancel.
    view = finder.findRequiredView(source, R.id.toolbar_button_cancel, "method 'onClickTitleCancel'");
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls the handler once rather than finishing the activity twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTitleCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_button_cancel, "method 'onClickButtonCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickButtonCancel();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_button_attach_image, "method 'onClickButtonAttachImage'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickButtonAttachImage();
        }
      });
    // Strings are resolved through the context obtained from source, which for an activity is the
    // activity itself.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.resStringActivityTitle = res.getString(R.string.activity_title_photo_taking);
    target.resStringAttachImage = res.getString(R.string.text_attach_image_to_waypoint);
    target.resStringReplaceAttachedImage = res.getString(R.string.text_replace_attach_image);
    target.resStringButtonAttachImage = res.getString(R.string.button_attach_image);
    target.resStringButtonReplaceImage = res.getString(R.string.button_replace_image);
    target.resStringErrorTakingPhoto = res.getString(R.string.text_error_taking_photo);
  }

  /**
   * The click listeners stay attached and the string fields keep their values; only the view
   * references are released.
   */
  @Override public void unbind(T target) {
    target.mImageViewPhotoTaken = null;
    target.mTextViewToolbarTitle = null;
    target.mTextViewHeaderAttachImage = null;
    target.mTextViewButtonPositive = null;
    target.mLayoutContent = null;
  }
}

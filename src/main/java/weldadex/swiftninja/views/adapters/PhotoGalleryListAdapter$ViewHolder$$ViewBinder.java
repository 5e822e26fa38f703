/*
 * Fills the four view fields of a PhotoGalleryListAdapter.ViewHolder: the photo image, the
 * take-photo layout, the loading spinner and the selection check. bind finds each id in the source
 * view, casts it to the field's type and assigns it. unbind sets each one back to null.
 */
package weldadex.swiftninja.views.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import weldadex.swiftninja.R;

public class PhotoGalleryListAdapter$ViewHolder$$ViewBinder<T extends PhotoGalleryListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error naming the field description when an id is missing, so the
    // gallery item layout must hold all four.
    view = finder.findRequiredView(source, R.id.image_photo_taken, "field 'mImageViewPhotoTaken'");
    target.mImageViewPhotoTaken = finder.castView(view, R.id.image_photo_taken, "field 'mImageViewPhotoTaken'");
    view = finder.findRequiredView(source, R.id.layout_take_photo, "field 'mLayoutTakePhoto'");
    target.mLayoutTakePhoto = finder.castView(view, R.id.layout_take_photo, "field 'mLayoutTakePhoto'");
    view = finder.findRequiredView(source, R.id.progress_loading, "field 'mProgressLoading'");
    target.mProgressLoading = finder.castView(view, R.id.progress_loading, "field 'mProgressLoading'");
    view = finder.findRequiredView(source, R.id.image_selected_check, "field 'mImageViewCheck'");
    target.mImageViewCheck = finder.castView(view, R.id.image_selected_check, "field 'mImageViewCheck'");
  }

  @Override public void unbind(T target) {
    target.mImageViewPhotoTaken = null;
    target.mLayoutTakePhoto = null;
    target.mProgressLoading = null;
    target.mImageViewCheck = null;
  }
}

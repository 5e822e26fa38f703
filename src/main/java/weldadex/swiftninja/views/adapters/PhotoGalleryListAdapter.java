/*
 * Shows a photo gallery grid in which every cell uses one layout. Each cell is either a photo
 * thumbnail or, while fewer than five photos exist, a trailing take-photo cell. Thumbnails are
 * decoded off the main thread by ImageLoader and cached on the ImageView's tag, so rebinding the
 * same Photo object skips the reload. Selection state comes from comparing paths against
 * selectedPhotos. Clicks and long clicks go to a PhotoGalleryAdapterListener, whose
 * isSelectionMode decides both what a tap does and whether cells are dimmed. The caller owns the
 * photo and selection lists and must rebind after changing them.
 */
package weldadex.swiftninja.views.adapters;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.R;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.utils.CapturePhotoUtil;

public class PhotoGalleryListAdapter
        extends RecyclerView.Adapter<PhotoGalleryListAdapter.ViewHolder> {

    /**
     * Item view types returned by getItemViewType and stored in each holder so bind knows which
     * role the shared layout plays.
     */
    private static final int PHOTO_TYPE = 1;
    private static final int TAKE_PHOTO_TYPE = 2;
    private List<Photo> photos = new ArrayList<>();
    private List<Photo> selectedPhotos = new ArrayList<>();
    private PhotoGalleryAdapterListener mListener;

    public PhotoGalleryListAdapter(List<Photo> photos, List<Photo> selectedPhotos,
                                   PhotoGalleryAdapterListener listener) {
        this.photos = photos;
        this.selectedPhotos = selectedPhotos;
        this.mListener =  listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.image_photo_gallery,
                                           parent,
                                           false);
        // Both types inflate the same layout. The viewType saved in the holder decides which parts
        // onBindViewHolder shows.
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (holder.viewType == PHOTO_TYPE) {
            final Photo photo = photos.get(position);
            holder.currentPhoto = photo;
            holder.mLayoutTakePhoto.setVisibility(View.GONE);

            // The tag holds the Photo whose bitmap was last set on this view. It is compared by
            // identity, so an equal but different Photo object still triggers a reload.
            if (holder.mImageViewPhotoTaken.getTag() != null
                    && holder.mImageViewPhotoTaken.getTag() == photo) {
                holder.mImageViewPhotoTaken.setVisibility(View.VISIBLE);
                holder.mProgressLoading.setVisibility(View.GONE);
            } else {
                holder.mProgressLoading.setVisibility(View.VISIBLE);
                holder.mImageViewPhotoTaken.setVisibility(View.GONE);
                // Until the load finishes the spinner stays visible. If the decode returns null,
                // onPostExecute changes nothing and the spinner remains.
                new ImageLoader(holder, photo).execute();
            }

            if (isPhotoSelected(photo)) {
                holder.mImageViewCheck.setVisibility(View.VISIBLE);
            } else {
                holder.mImageViewCheck.setVisibility(View.GONE);
            }



            // In selection mode every thumbnail is drawn at 60% opacity.
            if (mListener.isSelectionMode()) {
                holder.mImageViewPhotoTaken.setAlpha(0.6f);
            } else {
                holder.mImageViewPhotoTaken.setAlpha(1f);
            }
        } else if (holder.viewType == TAKE_PHOTO_TYPE) {
            holder.mProgressLoading.setVisibility(View.GONE);
            holder.mImageViewPhotoTaken.setVisibility(View.GONE);
            holder.mLayoutTakePhoto.setVisibility(View.VISIBLE);

            if (mListener.isSelectionMode()) {
                holder.mLayoutTakePhoto.setAlpha(0.6f);
            } else {
                holder.mLayoutTakePhoto.setAlpha(1f);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 photos, positions 0 to 2 are PHOTO_TYPE and position 3 is TAKE_PHOTO_TYPE. With 5
        // or more photos, no position reaches the take-photo type.
        return position < photos.size() ? PHOTO_TYPE : TAKE_PHOTO_TYPE;
    }

    @Override
    public int getItemCount() {
        // With 3 photos this returns 4, adding the take-photo cell. With 5 it returns 5, so the
        // capture cell disappears once five photos exist.
        return photos.size() < 5 ? photos.size() + 1 : photos.size();
    }

    /**
     * Matches by path rather than by object, so a selected Photo equal only in path still counts.
     * The loop scans the whole list even after a match.
     */
    private boolean isPhotoSelected(Photo photo) {
        boolean isSelectedPhoto = false;

        for (Photo selectedPhoto : selectedPhotos) {
            if (selectedPhoto.getPath().equals(photo.getPath())) {
                isSelectedPhoto = true;
            }
        }
        return isSelectedPhoto;
    }


    /**
     * Listens for clicks and long clicks on its own views. currentPhoto is set only when the
     * holder is bound as a photo, so it stays null in take-photo holders, whose image view is
     * hidden.
     */
    public class ViewHolder
            extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        @Bind(R.id.image_photo_taken)
        ImageView mImageViewPhotoTaken;

        @Bind(R.id.layout_take_photo)
        LinearLayout mLayoutTakePhoto;

        @Bind(R.id.progress_loading)
        ProgressBar mProgressLoading;

        @Bind(R.id.image_selected_check)
        ImageView mImageViewCheck;

        protected int viewType;
        protected Photo currentPhoto;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.viewType = viewType;

            mImageViewPhotoTaken.setOnLongClickListener(this);
            mImageViewPhotoTaken.setOnClickListener(this);
            mLayoutTakePhoto.setOnClickListener(this);
        }

        @Override
        public boolean onLongClick(View view) {
            if (!mListener.isSelectionMode()) {
                mListener.updateSelectedPhoto(currentPhoto);
            }
            // Returning false leaves the long press unconsumed, so the view's click handling can
            // still run when the finger lifts.
            return false;
        }

        @Override
        public void onClick(View view) {
            // The take-photo cell works only outside selection mode. A photo tap is forwarded only
            // inside selection mode.
            if (view == mLayoutTakePhoto) {
                if (!mListener.isSelectionMode()) {
                    mListener.onClickCapturePhoto();
                }
            } else if (view == mImageViewPhotoTaken) {
                if (mListener.isSelectionMode()) {
                    mListener.updateSelectedPhoto(currentPhoto);
                }
            }
        }
    }

    /**
     * Decodes one photo's bitmap on a background thread and writes it into the holder on the main
     * thread.
     */
    private class ImageLoader extends AsyncTask<Void, Void, Bitmap> {

        private ViewHolder viewHolder;
        private Photo photo;

        public ImageLoader(ViewHolder viewHolder, Photo photo) {
            this.viewHolder = viewHolder;
            this.photo = photo;
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            return CapturePhotoUtil.getFixedSizeBitmapFromPhotoPath(photo.getPath());
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // The identity check drops the result if the holder was rebound to another photo while
            // decoding, so a recycled cell never shows a stale image. Setting the tag records
            // which photo the view now displays.
            if (bitmap != null && viewHolder.currentPhoto == photo) {
                viewHolder.mImageViewPhotoTaken.setImageBitmap(bitmap);
                viewHolder.mImageViewPhotoTaken.setTag(photo);

                viewHolder.mProgressLoading.setVisibility(View.GONE);
                viewHolder.mImageViewPhotoTaken.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Supplies selection mode and handles taps. isSelectionMode is read on every bind and click,
     * so a mode change shows up only after rebinding.
     */
    public interface PhotoGalleryAdapterListener {
        void onClickCapturePhoto();
        void updateSelectedPhoto(Photo photo);
        boolean isSelectionMode();
    }
}

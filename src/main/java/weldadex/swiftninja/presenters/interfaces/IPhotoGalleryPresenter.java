/*
 * Has one operation, which deletes the Photo passed in as selected.
 */
package weldadex.swiftninja.presenters.interfaces;

import weldadex.swiftninja.models.Photo;

public interface IPhotoGalleryPresenter {
    void deletePhoto(Photo selectedPhoto);
}

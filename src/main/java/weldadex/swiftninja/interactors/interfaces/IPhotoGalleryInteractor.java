/*
 * Declares one operation that deletes a given Photo.
 */
package weldadex.swiftninja.interactors.interfaces;

import weldadex.swiftninja.models.Photo;

public interface IPhotoGalleryInteractor {
    void deletePhoto(Photo photo);
}

/*
 * Presenter for the photo gallery that passes photo deletion to an interactor it creates itself;
 * it holds no view and no injected fields.
 */
package weldadex.swiftninja.presenters.impl;

import weldadex.swiftninja.interactors.impl.PhotoGalleryInteractorImpl;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.presenters.interfaces.IPhotoGalleryPresenter;

public class PhotoGalleryPresenterImpl implements IPhotoGalleryPresenter {
    private PhotoGalleryInteractorImpl mInteractor;

    public PhotoGalleryPresenterImpl() {
        mInteractor = new PhotoGalleryInteractorImpl();
    }

    @Override
    public void deletePhoto(Photo photo) {
        mInteractor.deletePhoto(photo);
    }
}

/*
 * Deletes a gallery photo's database row by finding it on its file path through a new DAO session,
 * so the Photo passed in only needs a path and not a row id.
 */
package weldadex.swiftninja.interactors.impl;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.interactors.interfaces.IPhotoGalleryInteractor;
import weldadex.swiftninja.models.Photo;

public class PhotoGalleryInteractorImpl implements IPhotoGalleryInteractor {


    @Override
    public void deletePhoto(Photo selectedPhoto) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        PhotoDao photoDao = session.getPhotoDao();

        final Photo photo = photoDao.
                queryBuilder().
                where(PhotoDao.Properties.Path.eq(selectedPhoto.getPath())).
                unique();

        // The path lookup can find no row, for example when the photo was never stored or was
        // already removed, and then nothing is deleted.
        if(photo!=null){
            photoDao.delete(photo);
        }

    }

}

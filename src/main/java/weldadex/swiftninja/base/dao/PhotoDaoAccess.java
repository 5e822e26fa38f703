/*
 * Returns all photos whose WaypointId column equals the given waypoint. The query runs through a
 * fresh greenDAO session from the application's DaoMaster, and the list is empty when none match.
 */
package weldadex.swiftninja.base.dao;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.models.Photo;

public class PhotoDaoAccess implements IPhotoDaoAccess {

    @Override
    public List<Photo> getWaypointPhotos(long waypointId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PhotoDao dao = daoSession.getPhotoDao();

        return dao.queryBuilder()
                .where(PhotoDao.Properties.WaypointId.eq(waypointId))
                .list();
    }
}

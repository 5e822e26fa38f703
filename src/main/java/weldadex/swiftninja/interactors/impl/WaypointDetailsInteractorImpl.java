/*
 * Reads and writes records tied to a waypoint: the waypoint itself, a per-waypoint call-attempt
 * setting, its photos, and job locks. Every method opens a fresh session from the application's
 * DaoMaster. The call-attempt flag lives in a WaypointSetting row whose id equals the waypoint id.
 * setWaypointSetting creates that row with the flag false, updateWaypointSetting sets it true, and
 * getWaypointSetting reads it, so the row has to be created before either of the other two runs.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.LockedJobDao;
import weldadex.swiftninja.dao.PhotoDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.dao.WaypointSettingDao;
import weldadex.swiftninja.interactors.interfaces.IWaypointDetailsInteractor;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.models.WaypointSetting;

public class WaypointDetailsInteractorImpl implements IWaypointDetailsInteractor {

    private final String LOG_TAG = "WAYPOINT_DETAILS_INTERACTOR";

    @Override
    public Waypoint getWaypoint(Integer waypointId){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointDao waypointDao = daoSession.getWaypointDao();
        // unique() returns null when no waypoint has this id.
        Waypoint waypoint = waypointDao.queryBuilder().where(WaypointDao.Properties.Id.eq(waypointId)).unique();
        return waypoint;
    }

    @Override
    public void setWaypointSetting(Integer waypointId){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointSettingDao waypointSettingDao = daoSession.getWaypointSettingDao();
        WaypointSetting waypointSetting = waypointSettingDao.queryBuilder().where(WaypointSettingDao.Properties.Id.eq(waypointId)).unique();

        // The row is created only when absent, so a repeated call never resets a flag that is
        // already true.
        if (waypointSetting == null) {
            waypointSetting = new WaypointSetting();
            waypointSetting.setId(waypointId);
            waypointSetting.setCallAttempt(false);
            waypointSettingDao.insert(waypointSetting);
        }
    }

    @Override
    public boolean getWaypointSetting(Integer waypointId){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointSettingDao waypointSettingDao = daoSession.getWaypointSettingDao();
        WaypointSetting waypointSetting = waypointSettingDao.queryBuilder().where(WaypointSettingDao.Properties.Id.eq(waypointId)).unique();
        // Requires the row created by setWaypointSetting, because the flag is read straight from
        // the query result.
        boolean callAttempted = waypointSetting.getCallAttempt();
        return callAttempted;
    }

    @Override
    public void updateWaypointSetting(Integer waypointId){

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointSettingDao waypointSettingDao = daoSession.getWaypointSettingDao();
        WaypointSetting waypointSetting = waypointSettingDao.queryBuilder().where(WaypointSettingDao.Properties.Id.eq(waypointId)).unique();
        // Needs an existing row as well. Nothing in this class sets the flag back to false.
        waypointSetting.setCallAttempt(true);

        waypointSettingDao.update(waypointSetting);
    }


    @Override
    public List<Photo> getImagesFromWaypoint(Integer waypointId){
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PhotoDao photoDao = daoSession.getPhotoDao();
        return photoDao.queryBuilder().where(PhotoDao.Properties.WaypointId.eq(waypointId)).list();
    }

    @Override
    public void clearPhotosForWaypoint(Integer waypointId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        PhotoDao photoDao = daoSession.getPhotoDao();

        // clear db entries
        List<Photo> photoList = photoDao.queryBuilder().where(PhotoDao.Properties.WaypointId.eq(waypointId)).list();
        // Each matching photo row is deleted one at a time. A waypoint with no photos deletes
        // nothing.
        for(Photo photo : photoList) {
            photoDao.delete(photo);
        }
    }

    @Override
    public void addPhotosToWaypoint(List<Photo> photos, Integer waypointId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        WaypointDao waypointDao = daoSession.getWaypointDao();
        PhotoDao photoDao = daoSession.getPhotoDao();
        Waypoint waypoint = waypointDao.queryBuilder().where(WaypointDao.Properties.Id.eq(waypointId)).unique();
        for(Photo photo: photos) {
            // Each photo is linked to the waypoint both as a related object and by id before
            // insertion, so the waypoint must exist.
            photo.setWaypoint(waypoint);
            photo.setWaypointId(waypoint.getId());
            photoDao.insert(photo);
        }
        waypointDao.update(waypoint);
    }

    @Override
    public LockedJob getJobLock(long id) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        LockedJobDao lockedJobDao = daoSession.getLockedJobDao();

        // Looks up the lock by job id and returns null when the job has no lock row.
        // ScanInteractorImpl uses the same query to skip locked jobs.
        return lockedJobDao.queryBuilder().where(LockedJobDao.Properties.JobId.eq (id)).unique();
    }
}

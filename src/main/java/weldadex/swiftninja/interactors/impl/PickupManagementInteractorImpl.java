/*
 * Serves the pickup-management screen with reads and one write against the local database.
 * Waypoint and photo lookups go through the waypoint and photo access helpers inherited from
 * BaseDaoAccess. Waypoint settings and jobs are queried directly through a DAO session opened for
 * each call. getWaypointSetting reads the call-attempt flag and updateWaypointSetting sets it, and
 * both match the setting's Id property against the given waypoint id.
 */
package weldadex.swiftninja.interactors.impl;

import java.util.List;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.WaypointSettingDao;
import weldadex.swiftninja.interactors.interfaces.IPickupManagementInteractor;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.models.WaypointSetting;

public class PickupManagementInteractorImpl extends BaseDaoAccess implements IPickupManagementInteractor {


    public PickupManagementInteractorImpl() {
    }

    @Override
    public Waypoint getWaypointById(int waypointId) {
        return waypointDaoAccess.getWaypointById(waypointId);
    }

    @Override
    public boolean getWaypointSetting(Integer waypoint_id) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointSettingDao waypointSettingDao = session.getWaypointSettingDao();

        final WaypointSetting setting = waypointSettingDao.
                queryBuilder().
                where(WaypointSettingDao.Properties.Id.eq(waypoint_id)).
                unique();

        return setting.getCallAttempt();
    }

    @Override
    public void updateWaypointSetting(Integer waypoint_id) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        WaypointSettingDao waypointSettingDao = session.getWaypointSettingDao();

        final WaypointSetting setting = waypointSettingDao.
                queryBuilder().
                where(WaypointSettingDao.Properties.Id.eq(waypoint_id)).
                unique();

        setting.setCallAttempt(true);
        waypointSettingDao.update(setting);
    }

    @Override
    public Job getJobById(Long id) {

        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        JobDao jobDao = session.getJobDao();

        Job job = jobDao.
                queryBuilder().
                where(JobDao.Properties.JobId.eq(id)).
                unique();

        return job;
    }

    @Override
    public List<Photo> getWaypointPhotos(long waypoint_id) {

        return photoDaoAccess.getWaypointPhotos(waypoint_id);
    }


}

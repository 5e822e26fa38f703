/*
 * Reads waypoint, route and job-lock data from the local greenDAO database. The constructor fills
 * the injected fields from the application's object graph. Each query method opens a fresh
 * DaoSession from the application's DaoMaster, so no session is shared between calls. A missing
 * route yields an empty list rather than null.
 */
package weldadex.swiftninja.interactors.impl;

import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.LockedJobDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.interactors.interfaces.IWaypointInteractor;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public class WaypointInteractorImpl extends BaseDaoAccess implements IWaypointInteractor {

    private String LOG_TAG = "HOME_INTERACTOR";
    @Inject
    Bus mBus;
    @Inject
    RestClient mRestClient;
    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    public WaypointInteractorImpl() {
        // Injection happens here, so the annotated fields are set as soon as the constructor
        // returns.
        NVDriverApplication.getObjectGraph().inject(this);
    }

    @Override
    public List<Waypoint> getWaypoints(Integer routeId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        // unique() returns null when no route has this id and throws if more than one row matches.
        Route route = routeDao.queryBuilder().where(RouteDao.Properties.Id.eq(routeId)).unique();
        if (route == null) return new ArrayList<>();

        return route.getWaypoints();
    }

    @Override
    public List<Waypoint> getWaypointsByRouteId(int routeId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        Route route = routeDao.queryBuilder().where(RouteDao.Properties.Id.eq(routeId)).unique();
        if (route == null) return new ArrayList<>();

        // Unlike getWaypoints, this also guards against the route returning a null waypoint list.
        if (route.getWaypoints() == null) return new ArrayList<>();
        return route.getWaypoints();
    }

    @Override
    public Route getRouteById(int routeId) {
        // Delegates to the route access helper inherited from BaseDaoAccess.
        return routeDaoAccess.getRouteById(routeId);
    }

    @Override
    public Boolean isJobLocked(long jobId) {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        LockedJobDao lockedJobDao = daoSession.getLockedJobDao();

        LockedJob lockedJob = lockedJobDao.queryBuilder().where(LockedJobDao.Properties.JobId.eq(jobId)).unique();
        // True only when a LockedJob row exists for this job id and its flag is set; a job with no
        // row counts as unlocked.
        return lockedJob != null && lockedJob.getIsLocked();
    }
}

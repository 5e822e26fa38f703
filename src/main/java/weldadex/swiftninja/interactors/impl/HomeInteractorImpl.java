/*
 * Supplies the home screen with the driver's user name, route lists, job counts, zones and number
 * of stored pods, and handles logout. Route and job figures go through DAO accessors inherited
 * from BaseDaoAccess. Zones, pods and the logout wipe use a new greenDAO session from the
 * application's DaoMaster. The logout outcome is posted on the injected bus rather than returned.
 */
package weldadex.swiftninja.interactors.impl;

import com.squareup.otto.Bus;

import java.util.List;

import javax.inject.Inject;

import weldadex.swiftninja.NVDriverApplication;
import weldadex.swiftninja.base.dao.BaseDaoAccess;
import weldadex.swiftninja.dao.DaoMaster;
import weldadex.swiftninja.dao.DaoSession;
import weldadex.swiftninja.dao.JobDao;
import weldadex.swiftninja.dao.PodDao;
import weldadex.swiftninja.dao.RouteDao;
import weldadex.swiftninja.dao.WaypointDao;
import weldadex.swiftninja.dao.ZoneDao;
import weldadex.swiftninja.events.LogoutEvent;
import weldadex.swiftninja.interactors.interfaces.IHomeInteractor;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Zone;
import weldadex.swiftninja.rest.RestClient;
import weldadex.swiftninja.sharedpreferences.ISharedPreferencesRepository;

public class HomeInteractorImpl extends BaseDaoAccess implements IHomeInteractor
{
    private String LOG_TAG = "HOME_INTERACTOR";

    @Inject
    RestClient mRestClient;

    @Inject
    Bus mBus;

    @Inject
    ISharedPreferencesRepository mSharedPreferencesRepository;

    /**
     * Injects itself from the application object graph, so a plain new also gets the bus, REST
     * client, preferences and inherited accessors.
     */
    @Inject
    public HomeInteractorImpl(){
        NVDriverApplication.getObjectGraph().inject(this);
    }



    @Override
    public String getUserName() {
        return mSharedPreferencesRepository.getUserName();
    }

    @Override
    public List<Route> retrieveDriverRoutes() {
       return routeDaoAccess.getAllDriverRoutesNotCds();
    }

    @Override
    public List<Route> getCdsRoutes() {
        return routeDaoAccess.getAllCdsRoutes();
    }

    /**
     * jobDaoAccess.getAllJobs yields a count, which is passed through as is.
     */
    @Override
    public int getAllJobCount() {
        return jobDaoAccess.getAllJobs();
    }

    @Override
    public int getAllCdsJobCount() {
        return routeDaoAccess.getAllCdsJobCount();
    }

    @Override
    public List<Zone> getAllZones() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();
        ZoneDao zoneDao = daoSession.getZoneDao();
        return zoneDao.loadAll();
    }

    /**
     * Clears only the route, waypoint and job tables; zones and pods stay. No server call is made
     * here, and the posted LogoutEvent always reports success with status 200.
     */
    @Override
    public void logout() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession session = daoMaster.newSession();
        RouteDao routeDao = session.getRouteDao();
        WaypointDao waypointDao = session.getWaypointDao();
        JobDao jobDao = session.getJobDao();

        routeDao.deleteAll();
        waypointDao.deleteAll();
        jobDao.deleteAll();

        LogoutEvent logoutEvent = new LogoutEvent();
        logoutEvent.setIsSuccess(true);
        logoutEvent.setStatus(200);

        mBus.post(logoutEvent);
    }

    /**
     * Counts pod rows with a count query instead of loading them, giving 0 when the table is
     * empty.
     */
    @Override
    public Long getPodSize() {
        DaoMaster daoMaster = NVDriverApplication.getDaoMaster();
        DaoSession daoSession = daoMaster.newSession();

        PodDao podDao = daoSession.getPodDao();
        Long jobQueueSize = 0L;
        jobQueueSize = podDao.queryBuilder().count();

        if(jobQueueSize==null)
            return 0L;
        else
            return jobQueueSize;
    }


}

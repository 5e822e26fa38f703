/*
 * Builds the per-session data-access layer for the app's SQLite database on top of greenDAO. The
 * constructor takes a shared map of per-DAO configs and gives each of the 22 DAOs its own copy
 * with an identity scope of the requested type. It then constructs each DAO over that copy and
 * this session, and registers it under its entity class. Callers reach tables either through the
 * typed getters or through the base session's dispatch by entity class. The per-config identity
 * scopes are the state a DAO shares with this session, and clear() empties all of them at once.
 */
package weldadex.swiftninja.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

import weldadex.swiftninja.models.CallToAction;
import weldadex.swiftninja.models.DPZone;
import weldadex.swiftninja.models.FailedJob;
import weldadex.swiftninja.models.FailedJobData;
import weldadex.swiftninja.models.FailedJobDataReschedule;
import weldadex.swiftninja.models.FailureReason;
import weldadex.swiftninja.models.Job;
import weldadex.swiftninja.models.LockedJob;
import weldadex.swiftninja.models.Message;
import weldadex.swiftninja.models.Order;
import weldadex.swiftninja.models.Photo;
import weldadex.swiftninja.models.PhotoPod;
import weldadex.swiftninja.models.Pod;
import weldadex.swiftninja.models.Reschedule;
import weldadex.swiftninja.models.Route;
import weldadex.swiftninja.models.Scan;
import weldadex.swiftninja.models.Tag;
import weldadex.swiftninja.models.UserSetting;
import weldadex.swiftninja.models.Vertex;
import weldadex.swiftninja.models.Waypoint;
import weldadex.swiftninja.models.WaypointSetting;
import weldadex.swiftninja.models.Zone;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * One config per DAO, cloned from the constructor's map; each carries the identity scope its
     * DAO caches entities in, which is why clear() goes through these fields rather than the DAOs.
     */
    private final DaoConfig waypointDaoConfig;
    private final DaoConfig photoDaoConfig;
    private final DaoConfig photoPodDaoConfig;
    private final DaoConfig routeDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig callToActionDaoConfig;
    private final DaoConfig orderDaoConfig;
    private final DaoConfig jobDaoConfig;
    private final DaoConfig podDaoConfig;
    private final DaoConfig rescheduleDaoConfig;
    private final DaoConfig failureReasonDaoConfig;
    private final DaoConfig messageDaoConfig;
    private final DaoConfig failedJobDaoConfig;
    private final DaoConfig failedJobDataDaoConfig;
    private final DaoConfig failedJobDataRescheduleDaoConfig;
    private final DaoConfig waypointSettingDaoConfig;
    private final DaoConfig userSettingDaoConfig;
    private final DaoConfig zoneDaoConfig;
    private final DaoConfig vertexDaoConfig;
    private final DaoConfig scanDaoConfig;
    private final DaoConfig dPZoneDaoConfig;
    private final DaoConfig lockedJobDaoConfig;

    /**
     * One DAO per entity table, each created once in the constructor over the matching config and
     * this session, so every caller of the session shares the same instance and its cache.
     */
    private final WaypointDao waypointDao;
    private final PhotoDao photoDao;
    private final PhotoPodDao photoPodDao;
    private final RouteDao routeDao;
    private final TagDao tagDao;
    private final CallToActionDao callToActionDao;
    private final OrderDao orderDao;
    private final JobDao jobDao;
    private final PodDao podDao;
    private final RescheduleDao rescheduleDao;
    private final FailureReasonDao failureReasonDao;
    private final MessageDao messageDao;
    private final FailedJobDao failedJobDao;
    private final FailedJobDataDao failedJobDataDao;
    private final FailedJobDataRescheduleDao failedJobDataRescheduleDao;
    private final WaypointSettingDao waypointSettingDao;
    private final UserSettingDao userSettingDao;
    private final ZoneDao zoneDao;
    private final VertexDao vertexDao;
    private final ScanDao scanDao;
    private final DPZoneDao dPZoneDao;
    private final LockedJobDao lockedJobDao;

    /**
     * The order of the three blocks below matters: each config's identity scope is set up first,
     * because a greenDAO DAO picks up its config's scope when it is constructed, and a DAO must
     * exist before it can be registered. If the map has no entry for a DAO class, get returns null
     * and the clone call throws NullPointerException.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // The base session keeps the database handle and uses it for its own entity-class-based
        // operations and transactions.
        super(db);

        // Cloning first means the identity scope is installed on this session's copy, not on the
        // config held in the shared map, so sessions built from the same map do not share cached
        // entities.
        waypointDaoConfig = daoConfigMap.get(WaypointDao.class).clone();
        // The scope type decides how entities are cached by key for this DAO; with greenDAO's None
        // type no scope is created.
        waypointDaoConfig.initIdentityScope(type);

        photoDaoConfig = daoConfigMap.get(PhotoDao.class).clone();
        photoDaoConfig.initIdentityScope(type);

        photoPodDaoConfig = daoConfigMap.get(PhotoPodDao.class).clone();
        photoPodDaoConfig.initIdentityScope(type);

        routeDaoConfig = daoConfigMap.get(RouteDao.class).clone();
        routeDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        callToActionDaoConfig = daoConfigMap.get(CallToActionDao.class).clone();
        callToActionDaoConfig.initIdentityScope(type);

        orderDaoConfig = daoConfigMap.get(OrderDao.class).clone();
        orderDaoConfig.initIdentityScope(type);

        jobDaoConfig = daoConfigMap.get(JobDao.class).clone();
        jobDaoConfig.initIdentityScope(type);

        podDaoConfig = daoConfigMap.get(PodDao.class).clone();
        podDaoConfig.initIdentityScope(type);

        rescheduleDaoConfig = daoConfigMap.get(RescheduleDao.class).clone();
        rescheduleDaoConfig.initIdentityScope(type);

        failureReasonDaoConfig = daoConfigMap.get(FailureReasonDao.class).clone();
        failureReasonDaoConfig.initIdentityScope(type);

        messageDaoConfig = daoConfigMap.get(MessageDao.class).clone();
        messageDaoConfig.initIdentityScope(type);

        failedJobDaoConfig = daoConfigMap.get(FailedJobDao.class).clone();
        failedJobDaoConfig.initIdentityScope(type);

        failedJobDataDaoConfig = daoConfigMap.get(FailedJobDataDao.class).clone();
        failedJobDataDaoConfig.initIdentityScope(type);

        failedJobDataRescheduleDaoConfig = daoConfigMap.get(FailedJobDataRescheduleDao.class).clone();
        failedJobDataRescheduleDaoConfig.initIdentityScope(type);

        waypointSettingDaoConfig = daoConfigMap.get(WaypointSettingDao.class).clone();
        waypointSettingDaoConfig.initIdentityScope(type);

        userSettingDaoConfig = daoConfigMap.get(UserSettingDao.class).clone();
        userSettingDaoConfig.initIdentityScope(type);

        zoneDaoConfig = daoConfigMap.get(ZoneDao.class).clone();
        zoneDaoConfig.initIdentityScope(type);

        vertexDaoConfig = daoConfigMap.get(VertexDao.class).clone();
        vertexDaoConfig.initIdentityScope(type);

        scanDaoConfig = daoConfigMap.get(ScanDao.class).clone();
        scanDaoConfig.initIdentityScope(type);

        dPZoneDaoConfig = daoConfigMap.get(DPZoneDao.class).clone();
        dPZoneDaoConfig.initIdentityScope(type);

        lockedJobDaoConfig = daoConfigMap.get(LockedJobDao.class).clone();
        lockedJobDaoConfig.initIdentityScope(type);

        // Passing this session lets DAOs such as FailedJobDataDao attach the session to entities
        // they load and reach sibling DAOs for joined queries.
        waypointDao = new WaypointDao(waypointDaoConfig, this);
        photoDao = new PhotoDao(photoDaoConfig, this);
        photoPodDao = new PhotoPodDao(photoPodDaoConfig, this);
        routeDao = new RouteDao(routeDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        callToActionDao = new CallToActionDao(callToActionDaoConfig, this);
        orderDao = new OrderDao(orderDaoConfig, this);
        jobDao = new JobDao(jobDaoConfig, this);
        podDao = new PodDao(podDaoConfig, this);
        rescheduleDao = new RescheduleDao(rescheduleDaoConfig, this);
        failureReasonDao = new FailureReasonDao(failureReasonDaoConfig, this);
        messageDao = new MessageDao(messageDaoConfig, this);
        failedJobDao = new FailedJobDao(failedJobDaoConfig, this);
        failedJobDataDao = new FailedJobDataDao(failedJobDataDaoConfig, this);
        failedJobDataRescheduleDao = new FailedJobDataRescheduleDao(failedJobDataRescheduleDaoConfig, this);
        waypointSettingDao = new WaypointSettingDao(waypointSettingDaoConfig, this);
        userSettingDao = new UserSettingDao(userSettingDaoConfig, this);
        zoneDao = new ZoneDao(zoneDaoConfig, this);
        vertexDao = new VertexDao(vertexDaoConfig, this);
        scanDao = new ScanDao(scanDaoConfig, this);
        dPZoneDao = new DPZoneDao(dPZoneDaoConfig, this);
        lockedJobDao = new LockedJobDao(lockedJobDaoConfig, this);

        // Registration maps each entity class to its DAO so the base session's generic insert,
        // load, update and delete calls can find the right DAO from an entity's class.
        registerDao(Waypoint.class, waypointDao);
        registerDao(Photo.class, photoDao);
        registerDao(PhotoPod.class, photoPodDao);
        registerDao(Route.class, routeDao);
        registerDao(Tag.class, tagDao);
        registerDao(CallToAction.class, callToActionDao);
        registerDao(Order.class, orderDao);
        registerDao(Job.class, jobDao);
        registerDao(Pod.class, podDao);
        registerDao(Reschedule.class, rescheduleDao);
        registerDao(FailureReason.class, failureReasonDao);
        registerDao(Message.class, messageDao);
        registerDao(FailedJob.class, failedJobDao);
        registerDao(FailedJobData.class, failedJobDataDao);
        registerDao(FailedJobDataReschedule.class, failedJobDataRescheduleDao);
        registerDao(WaypointSetting.class, waypointSettingDao);
        registerDao(UserSetting.class, userSettingDao);
        registerDao(Zone.class, zoneDao);
        registerDao(Vertex.class, vertexDao);
        registerDao(Scan.class, scanDao);
        registerDao(DPZone.class, dPZoneDao);
        registerDao(LockedJob.class, lockedJobDao);
    }
    
    /**
     * Empties every identity scope without touching the database, so the next load re-reads rows
     * and returns new objects instead of previously cached ones. It calls each scope directly, so
     * it expects the session to have been built with a scope type that creates one.
     */
    public void clear() {
        waypointDaoConfig.getIdentityScope().clear();
        photoDaoConfig.getIdentityScope().clear();
        photoPodDaoConfig.getIdentityScope().clear();
        routeDaoConfig.getIdentityScope().clear();
        tagDaoConfig.getIdentityScope().clear();
        callToActionDaoConfig.getIdentityScope().clear();
        orderDaoConfig.getIdentityScope().clear();
        jobDaoConfig.getIdentityScope().clear();
        podDaoConfig.getIdentityScope().clear();
        rescheduleDaoConfig.getIdentityScope().clear();
        failureReasonDaoConfig.getIdentityScope().clear();
        messageDaoConfig.getIdentityScope().clear();
        failedJobDaoConfig.getIdentityScope().clear();
        failedJobDataDaoConfig.getIdentityScope().clear();
        failedJobDataRescheduleDaoConfig.getIdentityScope().clear();
        waypointSettingDaoConfig.getIdentityScope().clear();
        userSettingDaoConfig.getIdentityScope().clear();
        zoneDaoConfig.getIdentityScope().clear();
        vertexDaoConfig.getIdentityScope().clear();
        scanDaoConfig.getIdentityScope().clear();
        dPZoneDaoConfig.getIdentityScope().clear();
        lockedJobDaoConfig.getIdentityScope().clear();
    }

    /**
     * The getters hand out the single DAO instances made in the constructor; repeated calls return
     * the same object, with its cached queries and identity scope.
     */
    public WaypointDao getWaypointDao() {
        return waypointDao;
    }

    public PhotoDao getPhotoDao() {
        return photoDao;
    }

    public PhotoPodDao getPhotoPodDao() {
        return photoPodDao;
    }

    public RouteDao getRouteDao() {
        return routeDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public CallToActionDao getCallToActionDao() {
        return callToActionDao;
    }

    public OrderDao getOrderDao() {
        return orderDao;
    }

    public JobDao getJobDao() {
        return jobDao;
    }

    public PodDao getPodDao() {
        return podDao;
    }

    public RescheduleDao getRescheduleDao() {
        return rescheduleDao;
    }

    public FailureReasonDao getFailureReasonDao() {
        return failureReasonDao;
    }

    public MessageDao getMessageDao() {
        return messageDao;
    }

    public FailedJobDao getFailedJobDao() {
        return failedJobDao;
    }

    public FailedJobDataDao getFailedJobDataDao() {
        return failedJobDataDao;
    }

    public FailedJobDataRescheduleDao getFailedJobDataRescheduleDao() {
        return failedJobDataRescheduleDao;
    }

    public WaypointSettingDao getWaypointSettingDao() {
        return waypointSettingDao;
    }

    public UserSettingDao getUserSettingDao() {
        return userSettingDao;
    }

    public ZoneDao getZoneDao() {
        return zoneDao;
    }

    public VertexDao getVertexDao() {
        return vertexDao;
    }

    public ScanDao getScanDao() {
        return scanDao;
    }

    public DPZoneDao getDPZoneDao() {
        return dPZoneDao;
    }

    public LockedJobDao getLockedJobDao() {
        return lockedJobDao;
    }

}

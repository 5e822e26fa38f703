/*
 * Ties the local database schema together for greenDAO. The constructor registers each DAO class
 * so the base class builds a configuration per table, and newSession hands those configurations to
 * a DaoSession, by default with a session-wide identity scope. createAllTables and dropAllTables
 * run each DAO's static table SQL over the same list. The open helpers call them: OpenHelper
 * creates the tables for a new database, and DevOpenHelper deletes and recreates everything when
 * the stored schema version is older.
 */
package weldadex.swiftninja.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import de.greenrobot.dao.AbstractDaoMaster;
import de.greenrobot.dao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to SQLiteOpenHelper and to the base class; raising it makes SQLiteOpenHelper
     * call onUpgrade on an existing database the next time it opens.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        // The same 22 DAOs appear in dropAllTables and in the constructor, so a new table has to
        // be added to all three lists.
        WaypointDao.createTable(db, ifNotExists);
        PhotoDao.createTable(db, ifNotExists);
        PhotoPodDao.createTable(db, ifNotExists);
        RouteDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        CallToActionDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        JobDao.createTable(db, ifNotExists);
        PodDao.createTable(db, ifNotExists);
        RescheduleDao.createTable(db, ifNotExists);
        FailureReasonDao.createTable(db, ifNotExists);
        MessageDao.createTable(db, ifNotExists);
        FailedJobDao.createTable(db, ifNotExists);
        FailedJobDataDao.createTable(db, ifNotExists);
        FailedJobDataRescheduleDao.createTable(db, ifNotExists);
        WaypointSettingDao.createTable(db, ifNotExists);
        UserSettingDao.createTable(db, ifNotExists);
        ZoneDao.createTable(db, ifNotExists);
        VertexDao.createTable(db, ifNotExists);
        ScanDao.createTable(db, ifNotExists);
        DPZoneDao.createTable(db, ifNotExists);
        LockedJobDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(SQLiteDatabase db, boolean ifExists) {
        WaypointDao.dropTable(db, ifExists);
        PhotoDao.dropTable(db, ifExists);
        PhotoPodDao.dropTable(db, ifExists);
        RouteDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        CallToActionDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        JobDao.dropTable(db, ifExists);
        PodDao.dropTable(db, ifExists);
        RescheduleDao.dropTable(db, ifExists);
        FailureReasonDao.dropTable(db, ifExists);
        MessageDao.dropTable(db, ifExists);
        FailedJobDao.dropTable(db, ifExists);
        FailedJobDataDao.dropTable(db, ifExists);
        FailedJobDataRescheduleDao.dropTable(db, ifExists);
        WaypointSettingDao.dropTable(db, ifExists);
        UserSettingDao.dropTable(db, ifExists);
        ZoneDao.dropTable(db, ifExists);
        VertexDao.dropTable(db, ifExists);
        ScanDao.dropTable(db, ifExists);
        DPZoneDao.dropTable(db, ifExists);
        LockedJobDao.dropTable(db, ifExists);
    }
    
    /**
     * Left abstract because it defines no onUpgrade; a subclass decides what happens to existing
     * data when SCHEMA_VERSION grows.
     */
    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false because SQLiteOpenHelper calls onCreate only for a database
            // with no schema version yet, so no table should exist.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table and its rows are removed before onCreate rebuilds them, so local data
            // does not survive an upgrade through this helper.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Registration builds the base class's daoConfigMap, which both newSession variants pass to
     * DaoSession; a DAO left out here gets no configuration in the session.
     */
    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(WaypointDao.class);
        registerDaoClass(PhotoDao.class);
        registerDaoClass(PhotoPodDao.class);
        registerDaoClass(RouteDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(CallToActionDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(JobDao.class);
        registerDaoClass(PodDao.class);
        registerDaoClass(RescheduleDao.class);
        registerDaoClass(FailureReasonDao.class);
        registerDaoClass(MessageDao.class);
        registerDaoClass(FailedJobDao.class);
        registerDaoClass(FailedJobDataDao.class);
        registerDaoClass(FailedJobDataRescheduleDao.class);
        registerDaoClass(WaypointSettingDao.class);
        registerDaoClass(UserSettingDao.class);
        registerDaoClass(ZoneDao.class);
        registerDaoClass(VertexDao.class);
        registerDaoClass(ScanDao.class);
        registerDaoClass(DPZoneDao.class);
        registerDaoClass(LockedJobDao.class);
    }
    
    public DaoSession newSession() {
        // IdentityScopeType.Session keeps one entity instance per key within the session, so
        // loading the same row twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

/*
 * Maps WaypointSetting objects to rows of the WAYPOINT_SETTING table through greenDAO's
 * AbstractDao hooks. createTable and dropTable manage the schema. bindValues writes an entity into
 * a prepared statement, and readKey and the two readEntity methods read it back from a cursor.
 * Column positions must agree in four places: the Property ordinals, the column order in the
 * CREATE TABLE text, the cursor offsets and the 1-based bind indexes.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.WaypointSetting;

/** 
 * DAO for table "WAYPOINT_SETTING".
*/
public class WaypointSettingDao extends AbstractDao<WaypointSetting, Long> {

    public static final String TABLENAME = "WAYPOINT_SETTING";

    /**
     * Properties of entity WaypointSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the true flag marks the key; each ordinal is also the cursor offset added
         * to offset in the reads below.
         */
        public final static Property WaypointSettingId = new Property(0, Long.class, "waypointSettingId", true, "WAYPOINT_SETTING_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property CallAttempt = new Property(2, Boolean.class, "callAttempt", false, "CALL_ATTEMPT");
    };

    public WaypointSettingDao(DaoConfig config) {
        super(config);
    }
    
    public WaypointSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"WAYPOINT_SETTING\" (" + //
                "\"WAYPOINT_SETTING_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: waypointSettingId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"CALL_ATTEMPT\" INTEGER);"); // 2: callAttempt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAYPOINT_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, WaypointSetting entity) {
        // The statement is reused, so this reset matters: a null field below is left unbound, and
        // without the reset it would keep the previous entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long waypointSettingId = entity.getWaypointSettingId();
        // A null key leaves column 1 unbound, so the insert stores NULL, SQLite assigns the next
        // AUTOINCREMENT id, and updateKeyAfterInsert copies it back.
        if (waypointSettingId != null) {
            stmt.bindLong(1, waypointSettingId);
        }
        stmt.bindLong(2, entity.getId());
 
        Boolean callAttempt = entity.getCallAttempt();
        if (callAttempt != null) {
            // Example: true binds 1, false binds 0, and null binds nothing, which stores NULL.
            stmt.bindLong(3, callAttempt ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public WaypointSetting readEntity(Cursor cursor, int offset) {
        // A stored nonzero value gives true, 0 gives false and NULL gives null.
        WaypointSetting entity = new WaypointSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // waypointSettingId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0 // callAttempt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, WaypointSetting entity, int offset) {
        entity.setWaypointSettingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setCallAttempt(cursor.isNull(offset + 2) ? null : cursor.getShort(offset + 2) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(WaypointSetting entity, long rowId) {
        // Writing the new row id back lets later updates and deletes of this object address the
        // same row.
        entity.setWaypointSettingId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(WaypointSetting entity) {
        if(entity != null) {
            return entity.getWaypointSettingId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
}

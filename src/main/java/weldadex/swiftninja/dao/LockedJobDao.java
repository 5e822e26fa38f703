/*
 * Maps LockedJob objects to rows of a four-column SQLite table through greenDAO's AbstractDao,
 * keyed by an auto-incremented Long. createTable and dropTable manage the schema. AbstractDao
 * calls bindValues to write an entity, readEntity to build or refresh one from a cursor row, and
 * updateKeyAfterInsert to copy the new row id back. Every non-key column is nullable. The
 * Properties ordinals, the bind indexes (ordinal plus one) and the cursor offsets (offset plus
 * ordinal) follow the same order and must change together.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.LockedJob;

/** 
 * DAO for table "LOCKED_JOB".
*/
public class LockedJobDao extends AbstractDao<LockedJob, Long> {

    public static final String TABLENAME = "LOCKED_JOB";

    /**
     * Properties of entity LockedJob.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property LockedJobId = new Property(0, Long.class, "lockedJobId", true, "LOCKED_JOB_ID");
        /**
         * Plain nullable Long columns with no foreign-key constraint in the table definition.
         */
        public final static Property JobId = new Property(1, Long.class, "jobId", false, "JOB_ID");
        public final static Property WaypointId = new Property(2, Long.class, "waypointId", false, "WAYPOINT_ID");
        /**
         * Stored as INTEGER 1 or 0, or NULL when the Boolean is null.
         */
        public final static Property IsLocked = new Property(3, Boolean.class, "isLocked", false, "IS_LOCKED");
    };

    public LockedJobDao(DaoConfig config) {
        super(config);
    }
    
    public LockedJobDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only the key carries a constraint here; JOB_ID, WAYPOINT_ID and IS_LOCKED accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LOCKED_JOB\" (" + //
                "\"LOCKED_JOB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: lockedJobId
                "\"JOB_ID\" INTEGER," + // 1: jobId
                "\"WAYPOINT_ID\" INTEGER," + // 2: waypointId
                "\"IS_LOCKED\" INTEGER);"); // 3: isLocked
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LOCKED_JOB\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, LockedJob entity) {
        // Clears old values first, because a null field is skipped below and would otherwise keep
        // a previous entity's binding.
        stmt.clearBindings();
 
        Long lockedJobId = entity.getLockedJobId();
        if (lockedJobId != null) {
            // A null id leaves the key column unbound, so AUTOINCREMENT picks one.
            stmt.bindLong(1, lockedJobId);
        }
 
        Long jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindLong(2, jobId);
        }
 
        Long waypointId = entity.getWaypointId();
        if (waypointId != null) {
            stmt.bindLong(3, waypointId);
        }
 
        Boolean isLocked = entity.getIsLocked();
        if (isLocked != null) {
            // Example: TRUE binds 1 and FALSE binds 0 at index 4.
            stmt.bindLong(4, isLocked ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block in the row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LockedJob readEntity(Cursor cursor, int offset) {
        // isLocked is read as a short: 0 gives false, any other value gives true, and NULL gives
        // null.
        LockedJob entity = new LockedJob( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // lockedJobId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // jobId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // waypointId
            cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0 // isLocked
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LockedJob entity, int offset) {
        // Overwrites the fields of an existing LockedJob with the same mapping as the constructor
        // path, so a refresh keeps the same object.
        entity.setLockedJobId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setJobId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setWaypointId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setIsLocked(cursor.isNull(offset + 3) ? null : cursor.getShort(offset + 3) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(LockedJob entity, long rowId) {
        // Puts the row id assigned on insert into lockedJobId.
        entity.setLockedJobId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LockedJob entity) {
        // Gives null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getLockedJobId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao update and refresh LockedJob rows.
        return true;
    }
    
}

/*
 * Maps FailedJobDataReschedule objects to rows of a three-column SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long. createTable and dropTable manage the schema.
 * AbstractDao calls bindValues to write an entity into a statement, readEntity to build or refresh
 * one from a cursor row, and updateKeyAfterInsert to copy the new row id back. The Properties
 * ordinals, the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal)
 * follow the same column order, so all three must change together.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.FailedJobDataReschedule;

/** 
 * DAO for table "FAILED_JOB_DATA_RESCHEDULE".
*/
public class FailedJobDataRescheduleDao extends AbstractDao<FailedJobDataReschedule, Long> {

    public static final String TABLENAME = "FAILED_JOB_DATA_RESCHEDULE";

    /**
     * Properties of entity FailedJobDataReschedule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true; readKey, getKey and
         * updateKeyAfterInsert all work on this column.
         */
        public final static Property FailedJobDataRescheduleId = new Property(0, Long.class, "failedJobDataRescheduleId", true, "FAILED_JOB_DATA_RESCHEDULE_ID");
        public final static Property Date = new Property(1, String.class, "date", false, "DATE");
        public final static Property Timewindow = new Property(2, Integer.class, "timewindow", false, "TIMEWINDOW");
    };

    public FailedJobDataRescheduleDao(DaoConfig config) {
        super(config);
    }
    
    public FailedJobDataRescheduleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"FAILED_JOB_DATA_RESCHEDULE\" (" + //
                "\"FAILED_JOB_DATA_RESCHEDULE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: failedJobDataRescheduleId
                "\"DATE\" TEXT," + // 1: date
                "\"TIMEWINDOW\" INTEGER);"); // 2: timewindow
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAILED_JOB_DATA_RESCHEDULE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FailedJobDataReschedule entity) {
        // Statements can be reused from one entity to the next, so old bindings are cleared first;
        // a null field is then left unbound and stored as NULL rather than keeping the previous
        // entity's value.
        stmt.clearBindings();
 
        Long failedJobDataRescheduleId = entity.getFailedJobDataRescheduleId();
        // A null key leaves the column NULL, which lets AUTOINCREMENT assign the next id on
        // insert.
        if (failedJobDataRescheduleId != null) {
            stmt.bindLong(1, failedJobDataRescheduleId);
        }
 
        String date = entity.getDate();
        if (date != null) {
            stmt.bindString(2, date);
        }
 
        Integer timewindow = entity.getTimewindow();
        if (timewindow != null) {
            // Bind indexes are 1-based: Timewindow has ordinal 2, so it binds at 3 and is read
            // back at cursor offset + 2.
            stmt.bindLong(3, timewindow);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row; with offset 0 the key is column
        // 0, with offset 4 it is column 4.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FailedJobDataReschedule readEntity(Cursor cursor, int offset) {
        FailedJobDataReschedule entity = new FailedJobDataReschedule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // failedJobDataRescheduleId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // date
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2) // timewindow
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FailedJobDataReschedule entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the constructor
        // path, so a refresh keeps the same object.
        entity.setFailedJobDataRescheduleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDate(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTimewindow(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FailedJobDataReschedule entity, long rowId) {
        // Copies the id SQLite assigned on insert into the entity, so later updates and deletes
        // can find the row.
        entity.setFailedJobDataRescheduleId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FailedJobDataReschedule entity) {
        // Both a null entity and an unsaved entity with no id give null.
        if(entity != null) {
            return entity.getFailedJobDataRescheduleId();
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

/*
 * Maps FailureReason objects to rows of an eight-column SQLite table through greenDAO's
 * AbstractDao, keyed by an auto-incremented Long. createTable and dropTable manage the schema.
 * AbstractDao calls bindValues to write an entity, readEntity to build or refresh one from a
 * cursor row, and updateKeyAfterInsert to store the new row id back. Two columns, id and
 * reschedulable, are primitives declared NOT NULL, and every other non-key column may be null. The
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

import weldadex.swiftninja.models.FailureReason;

/** 
 * DAO for table "FAILURE_REASON".
*/
public class FailureReasonDao extends AbstractDao<FailureReason, Long> {

    public static final String TABLENAME = "FAILURE_REASON";

    /**
     * Properties of entity FailureReason.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property FailureReasonId = new Property(0, Long.class, "failureReasonId", true, "FAILURE_REASON_ID");
        /**
         * Unlike the key, id has type long: the column is NOT NULL, the value is always bound, and
         * it is read with no null check.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Parent = new Property(2, Long.class, "parent", false, "PARENT");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Mode = new Property(4, String.class, "mode", false, "MODE");
        public final static Property Description = new Property(5, String.class, "description", false, "DESCRIPTION");
        /**
         * Declared as int, so it is always written and read as a number and never as null.
         */
        public final static Property Reschedulable = new Property(6, int.class, "reschedulable", false, "RESCHEDULABLE");
        /**
         * ORDER is an SQL keyword; it works as a column name only because every identifier in the
         * generated SQL is quoted.
         */
        public final static Property Order = new Property(7, Integer.class, "order", false, "ORDER");
    };

    public FailureReasonDao(DaoConfig config) {
        super(config);
    }
    
    public FailureReasonDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Each column carries its ordinal in the trailing comment, and that ordinal must match the
        // Properties entry and the read and bind positions.
        db.execSQL("CREATE TABLE " + constraint + "\"FAILURE_REASON\" (" + //
                "\"FAILURE_REASON_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: failureReasonId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"PARENT\" INTEGER," + // 2: parent
                "\"TYPE\" TEXT," + // 3: type
                "\"MODE\" TEXT," + // 4: mode
                "\"DESCRIPTION\" TEXT," + // 5: description
                "\"RESCHEDULABLE\" INTEGER NOT NULL ," + // 6: reschedulable
                "\"ORDER\" INTEGER);"); // 7: order
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAILURE_REASON\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FailureReason entity) {
        // Clears values left from an earlier entity so that null fields, which are skipped below,
        // end up as NULL.
        stmt.clearBindings();
 
        Long failureReasonId = entity.getFailureReasonId();
        if (failureReasonId != null) {
            // A null key leaves the column unbound, so AUTOINCREMENT picks the id on insert.
            stmt.bindLong(1, failureReasonId);
        }
        // No null check, because getId returns a primitive that matches the NOT NULL column.
        stmt.bindLong(2, entity.getId());
 
        Long parent = entity.getParent();
        if (parent != null) {
            stmt.bindLong(3, parent);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(5, mode);
        }
 
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(6, description);
        }
        // Bound unconditionally for the same reason as id; reschedulable has ordinal 6, so it goes
        // to index 7.
        stmt.bindLong(7, entity.getReschedulable());
 
        Integer order = entity.getOrder();
        if (order != null) {
            // Order has ordinal 7, so it is the last bind index, 8.
            stmt.bindLong(8, order);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column of this entity's block, offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FailureReason readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull and become null, while id and reschedulable,
        // both NOT NULL, are read directly as primitives.
        FailureReason entity = new FailureReason( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // failureReasonId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // parent
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // mode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // description
            cursor.getInt(offset + 6), // reschedulable
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7) // order
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FailureReason entity, int offset) {
        // Refresh path: it overwrites each field of an existing object with the same column
        // mapping as the constructor above.
        entity.setFailureReasonId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setParent(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescription(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setReschedulable(cursor.getInt(offset + 6));
        entity.setOrder(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FailureReason entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity is recognised as saved afterwards.
        entity.setFailureReasonId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FailureReason entity) {
        // Gives null for a null entity and for one not yet inserted.
        if(entity != null) {
            return entity.getFailureReasonId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh stored entities rather than treating
        // them as read-only.
        return true;
    }

}

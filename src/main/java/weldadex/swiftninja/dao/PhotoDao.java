/*
 * Maps Photo objects to rows of the PHOTO table for greenDAO's AbstractDao, keyed by a Long row
 * id. createTable and dropTable manage the schema. bindValues copies an entity's fields into
 * insert and update statements, and readKey and both readEntity methods turn cursor rows back into
 * objects. Four sequences must stay in step: the column order in the CREATE statement, the
 * Properties ordinals, the 1-based bind positions and the 0-based cursor offsets. For example,
 * PATH is ordinal 1, bind position 2 and cursor column offset + 1. After an insert,
 * updateKeyAfterInsert puts SQLite's new row id into the entity.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.Photo;

/** 
 * DAO for table "PHOTO".
*/
public class PhotoDao extends AbstractDao<Photo, Long> {

    /**
     * Must match the quoted table name that createTable and dropTable spell out separately.
     */
    public static final String TABLENAME = "PHOTO";

    /**
     * Properties of entity Photo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set marks PHOTO_ID as the key. Each ordinal here
         * must equal its column's position in createTable.
         */
        public final static Property PhotoId = new Property(0, Long.class, "photoId", true, "PHOTO_ID");
        public final static Property Path = new Property(1, String.class, "path", false, "PATH");
        public final static Property TakenAt = new Property(2, Long.class, "takenAt", false, "TAKEN_AT");
        public final static Property WaypointId = new Property(3, Long.class, "waypointId", false, "WAYPOINT_ID");
    };

    public PhotoDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // The trailing space keeps the words apart: true builds CREATE TABLE IF NOT EXISTS
        // "PHOTO", and false builds CREATE TABLE "PHOTO", which fails in SQLite if the table
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO\" (" + //
                "\"PHOTO_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: photoId
                "\"PATH\" TEXT," + // 1: path
                "\"TAKEN_AT\" INTEGER," + // 2: takenAt
                "\"WAYPOINT_ID\" INTEGER);"); // 3: waypointId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Photo entity) {
        // The statement object may be reused for another entity, so clearing it first makes every
        // field skipped below go in as NULL instead of keeping an earlier value.
        stmt.clearBindings();
 
        Long photoId = entity.getPhotoId();
        // With a null id, position 1 stays NULL, so SQLite assigns the next AUTOINCREMENT row id
        // on insert.
        if (photoId != null) {
            stmt.bindLong(1, photoId);
        }
 
        String path = entity.getPath();
        if (path != null) {
            stmt.bindString(2, path);
        }
 
        Long takenAt = entity.getTakenAt();
        if (takenAt != null) {
            stmt.bindLong(3, takenAt);
        }
 
        Long waypointId = entity.getWaypointId();
        if (waypointId != null) {
            stmt.bindLong(4, waypointId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is the first
        // of them.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Photo readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because the Cursor getters return primitives, so
        // a NULL column becomes a null field and not a number.
        Photo entity = new Photo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // photoId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // path
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // takenAt
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // waypointId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Photo entity, int offset) {
        entity.setPhotoId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTakenAt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setWaypointId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Photo entity, long rowId) {
        // Stores the id SQLite assigned, so getKey returns it from now on.
        entity.setPhotoId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Photo entity) {
        // A null entity yields a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getPhotoId();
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

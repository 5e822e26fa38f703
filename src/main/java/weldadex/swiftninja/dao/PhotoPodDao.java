/*
 * Maps PhotoPod objects to rows of the PHOTO_POD table through greenDAO's AbstractDao, keyed by a
 * Long row id. The schema methods, the Properties ordinals, bindValues and the readers all use one
 * column order: id, COMMIT_DATE, TAKEN_AT, PATH. In this table PATH is last, at ordinal 3, bind
 * position 4 and cursor column offset + 3. bindValues fills statements on the way in, both
 * readEntity methods rebuild objects from a cursor on the way out, and updateKeyAfterInsert copies
 * the new row id into the entity.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.PhotoPod;

/** 
 * DAO for table "PHOTO_POD".
*/
public class PhotoPodDao extends AbstractDao<PhotoPod, Long> {

    /**
     * Has to match the quoted name built into the CREATE and DROP strings below.
     */
    public static final String TABLENAME = "PHOTO_POD";

    /**
     * Properties of entity PhotoPod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key property. Ordinal 0 matches cursor column offset + 0 in readKey and bind position 1
         * in bindValues.
         */
        public final static Property PhotoPodId = new Property(0, Long.class, "photoPodId", true, "PHOTO_POD_ID");
        public final static Property CommitDate = new Property(1, Long.class, "commitDate", false, "COMMIT_DATE");
        public final static Property TakenAt = new Property(2, Long.class, "takenAt", false, "TAKEN_AT");
        /**
         * The only text column; the other three are stored as INTEGER.
         */
        public final static Property Path = new Property(3, String.class, "path", false, "PATH");
    };

    public PhotoPodDao(DaoConfig config) {
        super(config);
    }
    
    public PhotoPodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // COMMIT_DATE and TAKEN_AT are INTEGER columns that hold Long values; no default is given,
        // so an unbound value is NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PHOTO_POD\" (" + //
                "\"PHOTO_POD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: photoPodId
                "\"COMMIT_DATE\" INTEGER," + // 1: commitDate
                "\"TAKEN_AT\" INTEGER," + // 2: takenAt
                "\"PATH\" TEXT);"); // 3: path
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PHOTO_POD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, PhotoPod entity) {
        // Clears values left over from a previous use of the statement, so null fields below
        // really are written as NULL.
        stmt.clearBindings();
 
        Long photoPodId = entity.getPhotoPodId();
        // A null id leaves the key unbound, and SQLite then assigns the row id itself.
        if (photoPodId != null) {
            stmt.bindLong(1, photoPodId);
        }
 
        Long commitDate = entity.getCommitDate();
        if (commitDate != null) {
            stmt.bindLong(2, commitDate);
        }
 
        Long takenAt = entity.getTakenAt();
        if (takenAt != null) {
            stmt.bindLong(3, takenAt);
        }
 
        String path = entity.getPath();
        if (path != null) {
            // Position 4 because path is the fourth column here, unlike in PhotoDao, where it is
            // second.
            stmt.bindString(4, path);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the first of this entity's columns, starting at offset.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public PhotoPod readEntity(Cursor cursor, int offset) {
        // Builds a new object from one row. A NULL cell becomes a null field instead of a 0 or an
        // empty string.
        PhotoPod entity = new PhotoPod( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // photoPodId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // commitDate
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // takenAt
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // path
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PhotoPod entity, int offset) {
        // Overwrites every field of an existing object from the row, including the key, so any
        // field that is NULL in the row is set back to null.
        entity.setPhotoPodId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCommitDate(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTakenAt(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setPath(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(PhotoPod entity, long rowId) {
        // Writes the row id SQLite returned into the entity and also returns it as the key.
        entity.setPhotoPodId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(PhotoPod entity) {
        // Returns null both for a null entity and for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.getPhotoPodId();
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

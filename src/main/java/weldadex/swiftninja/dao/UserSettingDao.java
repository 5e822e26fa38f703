/*
 * Maps UserSetting objects to rows of the SQLite table USER_SETTING for greenDAO's AbstractDao.
 * Property ordinal n is bound to statement parameter n + 1 by bindValues and read from cursor
 * column offset + n by both readEntity methods, matching the column order in createTable. All
 * fields are nullable boxed types; the one Boolean, rooted, is stored as an INTEGER 0 or 1 and
 * decoded by comparing against zero. USER_SETTING_ID is the key and is filled in from the rowid
 * after an insert.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.UserSetting;

/** 
 * DAO for table "USER_SETTING".
*/
public class UserSettingDao extends AbstractDao<UserSetting, Long> {

    public static final String TABLENAME = "USER_SETTING";

    /**
     * Properties of entity UserSetting.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property UserSettingId = new Property(0, Long.class, "userSettingId", true, "USER_SETTING_ID");
        public final static Property LastUpdateTime = new Property(1, Long.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property DriverId = new Property(2, Long.class, "driverId", false, "DRIVER_ID");
        public final static Property Username = new Property(3, String.class, "username", false, "USERNAME");
        public final static Property Password = new Property(4, String.class, "password", false, "PASSWORD");
        /**
         * Declared Boolean.class but kept in an INTEGER column, since SQLite has no separate
         * boolean type; the conversion happens in bindValues and readEntity.
         */
        public final static Property Rooted = new Property(5, Boolean.class, "rooted", false, "ROOTED");
    };

    public UserSettingDao(DaoConfig config) {
        super(config);
    }
    
    public UserSettingDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With ifNotExists false, running this when USER_SETTING already exists makes execSQL
        // throw.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_SETTING\" (" + //
                "\"USER_SETTING_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: userSettingId
                "\"LAST_UPDATE_TIME\" INTEGER," + // 1: lastUpdateTime
                "\"DRIVER_ID\" INTEGER," + // 2: driverId
                "\"USERNAME\" TEXT," + // 3: username
                "\"PASSWORD\" TEXT," + // 4: password
                "\"ROOTED\" INTEGER);"); // 5: rooted
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_SETTING\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, UserSetting entity) {
        // Every field here is nullable and skipped when null, so without clearing, a null username
        // would keep the string bound for the previous entity.
        stmt.clearBindings();
 
        Long userSettingId = entity.getUserSettingId();
        if (userSettingId != null) {
            stmt.bindLong(1, userSettingId);
        }
 
        Long lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindLong(2, lastUpdateTime);
        }
 
        Long driverId = entity.getDriverId();
        if (driverId != null) {
            stmt.bindLong(3, driverId);
        }
 
        String username = entity.getUsername();
        if (username != null) {
            stmt.bindString(4, username);
        }
 
        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(5, password);
        }
 
        Boolean rooted = entity.getRooted();
        if (rooted != null) {
            // true is written as 1 and false as 0; a null rooted is not bound at all and so stays
            // NULL, a third state distinct from false.
            stmt.bindLong(6, rooted ? 1L: 0L);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public UserSetting readEntity(Cursor cursor, int offset) {
        // Reads six columns from offset; rooted is true for any non-zero value, so a row holding 2
        // reads as true, and NULL reads as null rather than false.
        UserSetting entity = new UserSetting( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // userSettingId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // lastUpdateTime
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // driverId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // username
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // password
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0 // rooted
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, UserSetting entity, int offset) {
        // Refreshes an existing UserSetting in place from the same six columns, nulls included.
        entity.setUserSettingId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setLastUpdateTime(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setDriverId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setUsername(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPassword(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setRooted(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(UserSetting entity, long rowId) {
        // USER_SETTING_ID aliases the SQLite rowid, so the insert's rowid is the key and is stored
        // back into the entity.
        entity.setUserSettingId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(UserSetting entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.getUserSettingId();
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

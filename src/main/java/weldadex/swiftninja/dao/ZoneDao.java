/*
 * Maps Zone objects to the one-column ZONE table through greenDAO's AbstractDao hooks, writing the
 * key in bindValues and reading it back in readKey and both readEntity methods. Unlike
 * WaypointSettingDao, it keeps the DaoSession it was built with and hands it to each Zone it
 * attaches through __setDaoSession. The key is the only column, so every cursor read here uses
 * offset + 0.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.Zone;

/** 
 * DAO for table "ZONE".
*/
public class ZoneDao extends AbstractDao<Zone, Long> {

    public static final String TABLENAME = "ZONE";

    /**
     * Stays null when the one-argument constructor is used; attachEntity then passes null to each
     * Zone.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity Zone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property ZoneId = new Property(0, Long.class, "zoneId", true, "ZONE_ID");
    };

    public ZoneDao(DaoConfig config) {
        super(config);
    }
    
    public ZoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY without AUTOINCREMENT makes ZONE_ID SQLite's rowid, so a row
        // inserted with a NULL key gets one more than the largest id in the table.
        db.execSQL("CREATE TABLE " + constraint + "\"ZONE\" (" + //
                "\"ZONE_ID\" INTEGER PRIMARY KEY);"); // 0: zoneId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ZONE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Zone entity) {
        stmt.clearBindings();
 
        Long zoneId = entity.getZoneId();
        // A null key stays unbound after clearBindings, so SQLite picks the id and
        // updateKeyAfterInsert copies it back.
        if (zoneId != null) {
            stmt.bindLong(1, zoneId);
        }
    }

    @Override
    protected void attachEntity(Zone entity) {
        // super runs first, then the entity gets this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Zone readEntity(Cursor cursor, int offset) {
        Zone entity = new Zone( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0) // zoneId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Zone entity, int offset) {
        entity.setZoneId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Zone entity, long rowId) {
        entity.setZoneId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Zone entity) {
        if(entity != null) {
            return entity.getZoneId();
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

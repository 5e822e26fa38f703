/*
 * Maps Scan objects to rows of the SQLite table SCAN for greenDAO's AbstractDao, which calls these
 * hooks when it inserts, loads and updates entities. The Properties ordinals fix the column order:
 * createTable declares the columns in that order, bindValues writes field n to statement parameter
 * n + 1, and both readEntity methods read field n from cursor column offset + n, so all four must
 * change together. Every column but the key is nullable, and a null field is stored as SQL NULL.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.Scan;

/** 
 * DAO for table "SCAN".
*/
public class ScanDao extends AbstractDao<Scan, Long> {

    public static final String TABLENAME = "SCAN";

    /**
     * Properties of entity Scan.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the field name, a primary-key flag and the
         * column name; ScanId is the only key here.
         */
        public final static Property ScanId = new Property(0, Long.class, "scanId", true, "SCAN_ID");
        public final static Property Scan = new Property(1, String.class, "scan", false, "SCAN");
        public final static Property ScanType = new Property(2, String.class, "scanType", false, "SCAN_TYPE");
        public final static Property RouteId = new Property(3, Long.class, "routeId", false, "ROUTE_ID");
        public final static Property WaypointId = new Property(4, Long.class, "waypointId", false, "WAYPOINT_ID");
        public final static Property ScanStatus = new Property(5, String.class, "scanStatus", false, "SCAN_STATUS");
        public final static Property CreatedAt = new Property(6, Long.class, "createdAt", false, "CREATED_AT");
    };

    public ScanDao(DaoConfig config) {
        super(config);
    }
    
    public ScanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling it on a
        // database that already has SCAN keeps the table and its rows instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN\" (" + //
                "\"SCAN_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: scanId
                "\"SCAN\" TEXT," + // 1: scan
                "\"SCAN_TYPE\" TEXT," + // 2: scanType
                "\"ROUTE_ID\" INTEGER," + // 3: routeId
                "\"WAYPOINT_ID\" INTEGER," + // 4: waypointId
                "\"SCAN_STATUS\" TEXT," + // 5: scanStatus
                "\"CREATED_AT\" INTEGER);"); // 6: createdAt
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN\"";
        db.execSQL(sql);
    }

    /**
     * Parameters are 1-based, so scanId (ordinal 0) goes to parameter 1 and createdAt (ordinal 6)
     * to parameter 7. A null field is skipped, and only clearBindings makes that parameter NULL
     * rather than a value left from an earlier entity bound to the same statement.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Scan entity) {
        stmt.clearBindings();
 
        Long scanId = entity.getScanId();
        if (scanId != null) {
            // A null scanId leaves parameter 1 NULL, so on insert SQLite assigns the next key
            // itself.
            stmt.bindLong(1, scanId);
        }
 
        String scan = entity.getScan();
        if (scan != null) {
            stmt.bindString(2, scan);
        }
 
        String scanType = entity.getScanType();
        if (scanType != null) {
            stmt.bindString(3, scanType);
        }
 
        Long routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindLong(4, routeId);
        }
 
        Long waypointId = entity.getWaypointId();
        if (waypointId != null) {
            stmt.bindLong(5, waypointId);
        }
 
        String scanStatus = entity.getScanStatus();
        if (scanStatus != null) {
            stmt.bindString(6, scanStatus);
        }
 
        Long createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindLong(7, createdAt);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is this entity's first column, so it sits at offset itself; offset is non-zero
        // when other columns come before these in the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Scan readEntity(Cursor cursor, int offset) {
        // Each isNull check turns SQL NULL into a Java null; without it a NULL ROUTE_ID would come
        // back from getLong as 0.
        Scan entity = new Scan( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // scanId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // scan
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // scanType
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3), // routeId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // waypointId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // scanStatus
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // createdAt
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Scan entity, int offset) {
        // Refreshes an existing Scan in place, overwriting every field, nulls included, from the
        // same seven columns.
        entity.setScanId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setScan(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setScanType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRouteId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
        entity.setWaypointId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setScanStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreatedAt(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Scan entity, long rowId) {
        // SCAN_ID is INTEGER PRIMARY KEY, which SQLite makes an alias for the rowid, so the rowid
        // of the insert is the new key.
        entity.setScanId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Scan entity) {
        // A null entity yields null instead of a NullPointerException.
        if(entity != null) {
            return entity.getScanId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // True tells AbstractDao that Scan objects may be changed, as when their key is set after
        // an insert.
        return true;
    }
    
}

/*
 * Stores DPZone records in the DPZONE table: an auto-increment id, a country, three name levels,
 * and a latitude and longitude kept as REAL. DaoMaster invokes createTable and dropTable for the
 * whole schema. bindValues and the two readEntity methods translate between the entity's nullable
 * fields and the seven columns, in the same order as the Properties ordinals. This DAO keeps no
 * session of its own and defines no relationship queries, so it only loads and saves through
 * AbstractDao.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.DPZone;

/** 
 * DAO for table "DPZONE".
*/
public class DPZoneDao extends AbstractDao<DPZone, Long> {

    public static final String TABLENAME = "DPZONE";

    /**
     * Properties of entity DPZone.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Ordinals 0 to 6 line up with the seven columns created below and with the readEntity
         * offsets 0 to 6.
         */
        public final static Property DpZoneId = new Property(0, Long.class, "dpZoneId", true, "DP_ZONE_ID");
        public final static Property Country = new Property(1, String.class, "country", false, "COUNTRY");
        public final static Property L1_name = new Property(2, String.class, "l1_name", false, "L1_NAME");
        public final static Property L2_name = new Property(3, String.class, "l2_name", false, "L2_NAME");
        public final static Property L3_name = new Property(4, String.class, "l3_name", false, "L3_NAME");
        public final static Property Latitude = new Property(5, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(6, Double.class, "longitude", false, "LONGITUDE");
    };

    public DPZoneDao(DaoConfig config) {
        super(config);
    }
    
    public DPZoneDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // When ifNotExists is true, IF NOT EXISTS is added, so calling createTable on an existing
        // table does nothing instead of raising an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"DPZONE\" (" + //
                "\"DP_ZONE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: dpZoneId
                "\"COUNTRY\" TEXT," + // 1: country
                "\"L1_NAME\" TEXT," + // 2: l1_name
                "\"L2_NAME\" TEXT," + // 3: l2_name
                "\"L3_NAME\" TEXT," + // 4: l3_name
                "\"LATITUDE\" REAL," + // 5: latitude
                "\"LONGITUDE\" REAL);"); // 6: longitude
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // When ifExists is false, the DROP fails if the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DPZONE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, DPZone entity) {
        // Needed because the statement is reused: a zone with a null country would otherwise keep
        // the previous zone's country at index 2.
        stmt.clearBindings();
 
        Long dpZoneId = entity.getDpZoneId();
        if (dpZoneId != null) {
            stmt.bindLong(1, dpZoneId);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(2, country);
        }
 
        String l1_name = entity.getL1_name();
        if (l1_name != null) {
            stmt.bindString(3, l1_name);
        }
 
        String l2_name = entity.getL2_name();
        if (l2_name != null) {
            stmt.bindString(4, l2_name);
        }
 
        String l3_name = entity.getL3_name();
        if (l3_name != null) {
            stmt.bindString(5, l3_name);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // Each Double is unboxed only after the null check, which avoids a
            // NullPointerException; an absent latitude is stored as NULL.
            stmt.bindDouble(6, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(7, longitude);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public DPZone readEntity(Cursor cursor, int offset) {
        // Each column is tested with isNull first because getLong and getDouble return primitives;
        // a NULL latitude comes back as a null Double, not 0.
        DPZone entity = new DPZone( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // dpZoneId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // country
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // l1_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // l2_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // l3_name
            cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5), // latitude
            cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6) // longitude
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, DPZone entity, int offset) {
        // Refills an existing entity in place, field by field, using the same offsets as the
        // constructor-based readEntity.
        entity.setDpZoneId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCountry(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setL1_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setL2_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setL3_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLatitude(cursor.isNull(offset + 5) ? null : cursor.getDouble(offset + 5));
        entity.setLongitude(cursor.isNull(offset + 6) ? null : cursor.getDouble(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(DPZone entity, long rowId) {
        // Copies the id SQLite assigned on insert, for example row 42, into the entity and returns
        // it as the key.
        entity.setDpZoneId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(DPZone entity) {
        // Returns null both for a null entity and for one not yet inserted, whose dpZoneId is
        // still null.
        if(entity != null) {
            return entity.getDpZoneId();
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

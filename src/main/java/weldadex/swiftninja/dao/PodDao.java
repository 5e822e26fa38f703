/*
 * Maps Pod objects to the fourteen-column POD table through greenDAO's AbstractDao, keyed by a
 * Long row id. The column order in createTable must match the Properties ordinals, the bind
 * positions (ordinal + 1) and the cursor offsets (offset + ordinal). For example, LATITUDE is
 * ordinal 10, bind position 11 and cursor column offset + 10. Unlike the simpler DAOs, this one
 * keeps the DaoSession it was built with and hands it to each Pod in attachEntity. Mixed value
 * types are handled per column: Integer quantities are written with bindLong and read with getInt,
 * and coordinates use bindDouble and getDouble on REAL columns.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.Pod;

/** 
 * DAO for table "POD".
*/
public class PodDao extends AbstractDao<Pod, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "POD";

    /**
     * Set only by the two-argument constructor. With the one-argument constructor it stays null,
     * and attachEntity then passes null to each entity.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity Pod.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Key column. Every later ordinal here must equal its position in createTable, its bind
         * position minus one and its cursor offset.
         */
        public final static Property PodId = new Property(0, Long.class, "podId", true, "POD_ID");
        public final static Property SignatureImage = new Property(1, String.class, "signatureImage", false, "SIGNATURE_IMAGE");
        public final static Property CommitDate = new Property(2, Long.class, "commitDate", false, "COMMIT_DATE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Contact = new Property(4, String.class, "contact", false, "CONTACT");
        public final static Property IcNumber = new Property(5, String.class, "icNumber", false, "IC_NUMBER");
        /**
         * Declared as Integer, but bindValues writes it with bindLong, because SQLiteStatement has
         * no int binder.
         */
        public final static Property PickupQuantity = new Property(6, Integer.class, "pickupQuantity", false, "PICKUP_QUANTITY");
        public final static Property DeliveredQuantity = new Property(7, Integer.class, "deliveredQuantity", false, "DELIVERED_QUANTITY");
        public final static Property ConfirmationCode = new Property(8, String.class, "confirmationCode", false, "CONFIRMATION_CODE");
        public final static Property HiddenLocation = new Property(9, String.class, "hiddenLocation", false, "HIDDEN_LOCATION");
        /**
         * Latitude and longitude are the only REAL columns, so they go through bindDouble and
         * getDouble.
         */
        public final static Property Latitude = new Property(10, Double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(11, Double.class, "longitude", false, "LONGITUDE");
        public final static Property Relationship = new Property(12, String.class, "relationship", false, "RELATIONSHIP");
        public final static Property WaypointId = new Property(13, Long.class, "waypointId", false, "WAYPOINT_ID");
    };

    public PodDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Keeps its own reference to the session so that attachEntity can pass it to entities.
     */
    public PodDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true prefixes IF NOT EXISTS so that a second call does nothing; false lets SQLite raise
        // an error when POD is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Fourteen columns in the same order as the Properties ordinals 0 to 13. Inserting a
        // column in the middle shifts every bind position and cursor offset after it.
        db.execSQL("CREATE TABLE " + constraint + "\"POD\" (" + //
                "\"POD_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: podId
                "\"SIGNATURE_IMAGE\" TEXT," + // 1: signatureImage
                "\"COMMIT_DATE\" INTEGER," + // 2: commitDate
                "\"NAME\" TEXT," + // 3: name
                "\"CONTACT\" TEXT," + // 4: contact
                "\"IC_NUMBER\" TEXT," + // 5: icNumber
                "\"PICKUP_QUANTITY\" INTEGER," + // 6: pickupQuantity
                "\"DELIVERED_QUANTITY\" INTEGER," + // 7: deliveredQuantity
                "\"CONFIRMATION_CODE\" TEXT," + // 8: confirmationCode
                "\"HIDDEN_LOCATION\" TEXT," + // 9: hiddenLocation
                "\"LATITUDE\" REAL," + // 10: latitude
                "\"LONGITUDE\" REAL," + // 11: longitude
                "\"RELATIONSHIP\" TEXT," + // 12: relationship
                "\"WAYPOINT_ID\" INTEGER);"); // 13: waypointId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // The ifExists flag decides whether a missing table is ignored or makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"POD\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Pod entity) {
        // Clears bindings from any earlier entity so that every null field below stays NULL in the
        // row.
        stmt.clearBindings();
 
        Long podId = entity.getPodId();
        // An unbound key is NULL, and SQLite then gives the row a fresh AUTOINCREMENT id.
        if (podId != null) {
            stmt.bindLong(1, podId);
        }
 
        String signatureImage = entity.getSignatureImage();
        if (signatureImage != null) {
            stmt.bindString(2, signatureImage);
        }
 
        Long commitDate = entity.getCommitDate();
        if (commitDate != null) {
            stmt.bindLong(3, commitDate);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(5, contact);
        }
 
        String icNumber = entity.getIcNumber();
        if (icNumber != null) {
            stmt.bindString(6, icNumber);
        }
 
        Integer pickupQuantity = entity.getPickupQuantity();
        if (pickupQuantity != null) {
            // The Integer widens to long for bindLong, and readEntity narrows it back with getInt.
            stmt.bindLong(7, pickupQuantity);
        }
 
        Integer deliveredQuantity = entity.getDeliveredQuantity();
        if (deliveredQuantity != null) {
            stmt.bindLong(8, deliveredQuantity);
        }
 
        String confirmationCode = entity.getConfirmationCode();
        if (confirmationCode != null) {
            stmt.bindString(9, confirmationCode);
        }
 
        String hiddenLocation = entity.getHiddenLocation();
        if (hiddenLocation != null) {
            stmt.bindString(10, hiddenLocation);
        }
 
        Double latitude = entity.getLatitude();
        if (latitude != null) {
            // A null coordinate leaves the REAL column NULL rather than 0.0, so a missing position
            // can be told apart from 0.
            stmt.bindDouble(11, latitude);
        }
 
        Double longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindDouble(12, longitude);
        }
 
        String relationship = entity.getRelationship();
        if (relationship != null) {
            stmt.bindString(13, relationship);
        }
 
        Long waypointId = entity.getWaypointId();
        if (waypointId != null) {
            // Position 14 is the last parameter, matching ordinal 13 and the last column in
            // createTable.
            stmt.bindLong(14, waypointId);
        }
    }

    @Override
    protected void attachEntity(Pod entity) {
        // The base class runs first, then the entity receives the session stored by the
        // two-argument constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the POD_ID column at offset, or null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Pod readEntity(Cursor cursor, int offset) {
        // Builds a Pod from fourteen consecutive columns starting at offset. Each isNull check
        // turns a NULL cell into a null field, since getInt, getLong and getDouble return
        // primitives.
        Pod entity = new Pod( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // podId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // signatureImage
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // commitDate
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // contact
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // icNumber
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // pickupQuantity
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // deliveredQuantity
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // confirmationCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // hiddenLocation
            cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10), // latitude
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // longitude
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // relationship
            cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13) // waypointId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Pod entity, int offset) {
        // Refreshes an existing object in place and writes all fourteen fields. A column that is
        // NULL in the row clears the matching field to null.
        entity.setPodId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSignatureImage(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCommitDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContact(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIcNumber(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // getInt matches the Integer property. The value was stored through bindLong as a widened
        // int.
        entity.setPickupQuantity(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setDeliveredQuantity(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setConfirmationCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setHiddenLocation(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLatitude(cursor.isNull(offset + 10) ? null : cursor.getDouble(offset + 10));
        entity.setLongitude(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setRelationship(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setWaypointId(cursor.isNull(offset + 13) ? null : cursor.getLong(offset + 13));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Pod entity, long rowId) {
        // Records SQLite's new row id on the entity so that later calls to getKey see it.
        entity.setPodId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Pod entity) {
        // Gives null for a null entity as well as for a Pod whose podId has not been set yet.
        if(entity != null) {
            return entity.getPodId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Fixed at true for every Pod; no per-entity check is made.
        return true;
    }
    
}

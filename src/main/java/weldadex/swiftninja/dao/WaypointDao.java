/*
 * Maps Waypoint objects to rows of the SQLite table WAYPOINT for greenDAO's AbstractDao, answers
 * the lookup of waypoints with a given ROUTE_ID, and hands attached entities the DaoSession.
 * Properties ordinal n is bound to statement parameter n + 1 by bindValues and read from cursor
 * column offset + n by both readEntity methods, in the order createTable declares, so the 23
 * columns must change in all four places together. Five fields use primitive types (id, latitude,
 * longitude, isSyncing, isSyncingError); their columns are NOT NULL, they are always bound and
 * they are read without a null check. The rest are nullable and stored as SQL NULL when null.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.List;

import weldadex.swiftninja.models.Waypoint;

/** 
 * DAO for table "WAYPOINT".
*/
public class WaypointDao extends AbstractDao<Waypoint, Long> {

    public static final String TABLENAME = "WAYPOINT";

    /**
     * Set only by the two-argument constructor and passed to each entity in attachEntity; a DAO
     * made with the one-argument constructor leaves it null and so attaches null.
     */
    private DaoSession daoSession;

    /**
     * Cached query for _queryRoute_Waypoints, built on first use under synchronized(this).
     */
    private Query<Waypoint> route_WaypointsQuery;

    /**
     * Properties of entity Waypoint.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property WaypointId = new Property(0, Long.class, "waypointId", true, "WAYPOINT_ID");
        /**
         * long.class marks id as a primitive: its column is NOT NULL, bindValues writes it
         * unconditionally and readEntity never checks isNull.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Contact = new Property(3, String.class, "contact", false, "CONTACT");
        public final static Property Address1 = new Property(4, String.class, "address1", false, "ADDRESS1");
        public final static Property Address2 = new Property(5, String.class, "address2", false, "ADDRESS2");
        public final static Property City = new Property(6, String.class, "city", false, "CITY");
        public final static Property Country = new Property(7, String.class, "country", false, "COUNTRY");
        public final static Property PostalCode = new Property(8, String.class, "postalCode", false, "POSTAL_CODE");
        /**
         * Latitude and longitude are primitive doubles in REAL NOT NULL columns, so unlike the
         * nullable fields they can never be stored or read as null.
         */
        public final static Property Latitude = new Property(9, double.class, "latitude", false, "LATITUDE");
        public final static Property Longitude = new Property(10, double.class, "longitude", false, "LONGITUDE");
        public final static Property TimeWindowStart = new Property(11, String.class, "timeWindowStart", false, "TIME_WINDOW_START");
        public final static Property TimeWindowEnd = new Property(12, String.class, "timeWindowEnd", false, "TIME_WINDOW_END");
        /**
         * ShipperId and DistributionPointId are Integer, stored in INTEGER columns and bound with
         * bindLong; reading them with getInt narrows them back to 32 bits.
         */
        public final static Property ShipperId = new Property(13, Integer.class, "shipperId", false, "SHIPPER_ID");
        public final static Property ShipperName = new Property(14, String.class, "shipperName", false, "SHIPPER_NAME");
        public final static Property DistributionPointId = new Property(15, Integer.class, "distributionPointId", false, "DISTRIBUTION_POINT_ID");
        public final static Property DistributionPointName = new Property(16, String.class, "distributionPointName", false, "DISTRIBUTION_POINT_NAME");
        public final static Property DistributionPointType = new Property(17, String.class, "distributionPointType", false, "DISTRIBUTION_POINT_TYPE");
        public final static Property DistributionPointCollectionMode = new Property(18, String.class, "distributionPointCollectionMode", false, "DISTRIBUTION_POINT_COLLECTION_MODE");
        /**
         * HasDeliveryAndPickup is a nullable Boolean with three states (null, false, true), while
         * IsSyncing and IsSyncingError are primitive and stored as 0 or 1 in NOT NULL columns.
         */
        public final static Property HasDeliveryAndPickup = new Property(19, Boolean.class, "hasDeliveryAndPickup", false, "HAS_DELIVERY_AND_PICKUP");
        public final static Property IsSyncing = new Property(20, boolean.class, "isSyncing", false, "IS_SYNCING");
        public final static Property IsSyncingError = new Property(21, boolean.class, "isSyncingError", false, "IS_SYNCING_ERROR");
        public final static Property RouteId = new Property(22, Long.class, "routeId", false, "ROUTE_ID");
    };

    public WaypointDao(DaoConfig config) {
        super(config);
    }
    
    public WaypointDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // super receives the session too, but this class keeps its own reference for attachEntity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // NOT NULL appears only on the five primitive fields; an insert sending NULL for one of
        // them would fail, and bindValues avoids that by always binding them.
        db.execSQL("CREATE TABLE " + constraint + "\"WAYPOINT\" (" + //
                "\"WAYPOINT_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: waypointId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"NAME\" TEXT," + // 2: name
                "\"CONTACT\" TEXT," + // 3: contact
                "\"ADDRESS1\" TEXT," + // 4: address1
                "\"ADDRESS2\" TEXT," + // 5: address2
                "\"CITY\" TEXT," + // 6: city
                "\"COUNTRY\" TEXT," + // 7: country
                "\"POSTAL_CODE\" TEXT," + // 8: postalCode
                "\"LATITUDE\" REAL NOT NULL ," + // 9: latitude
                "\"LONGITUDE\" REAL NOT NULL ," + // 10: longitude
                "\"TIME_WINDOW_START\" TEXT," + // 11: timeWindowStart
                "\"TIME_WINDOW_END\" TEXT," + // 12: timeWindowEnd
                "\"SHIPPER_ID\" INTEGER," + // 13: shipperId
                "\"SHIPPER_NAME\" TEXT," + // 14: shipperName
                "\"DISTRIBUTION_POINT_ID\" INTEGER," + // 15: distributionPointId
                "\"DISTRIBUTION_POINT_NAME\" TEXT," + // 16: distributionPointName
                "\"DISTRIBUTION_POINT_TYPE\" TEXT," + // 17: distributionPointType
                "\"DISTRIBUTION_POINT_COLLECTION_MODE\" TEXT," + // 18: distributionPointCollectionMode
                "\"HAS_DELIVERY_AND_PICKUP\" INTEGER," + // 19: hasDeliveryAndPickup
                "\"IS_SYNCING\" INTEGER NOT NULL ," + // 20: isSyncing
                "\"IS_SYNCING_ERROR\" INTEGER NOT NULL ," + // 21: isSyncingError
                "\"ROUTE_ID\" INTEGER);"); // 22: routeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"WAYPOINT\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Waypoint entity) {
        // Parameter numbers run one ahead of ordinals: waypointId (ordinal 0) is parameter 1 and
        // routeId (ordinal 22) is parameter 23. Nullable fields are skipped when null, so
        // clearBindings is what turns those skipped parameters into NULL instead of values from
        // the previous waypoint.
        stmt.clearBindings();
 
        Long waypointId = entity.getWaypointId();
        if (waypointId != null) {
            // Left NULL when absent so SQLite assigns a fresh key on insert.
            stmt.bindLong(1, waypointId);
        }
        // id is a primitive and bound every time, satisfying the NOT NULL constraint on ID.
        stmt.bindLong(2, entity.getId());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(4, contact);
        }
 
        String address1 = entity.getAddress1();
        if (address1 != null) {
            stmt.bindString(5, address1);
        }
 
        String address2 = entity.getAddress2();
        if (address2 != null) {
            stmt.bindString(6, address2);
        }
 
        String city = entity.getCity();
        if (city != null) {
            stmt.bindString(7, city);
        }
 
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(8, country);
        }
 
        String postalCode = entity.getPostalCode();
        if (postalCode != null) {
            stmt.bindString(9, postalCode);
        }
        // Primitive doubles, bound on every call like id.
        stmt.bindDouble(10, entity.getLatitude());
        stmt.bindDouble(11, entity.getLongitude());
 
        String timeWindowStart = entity.getTimeWindowStart();
        if (timeWindowStart != null) {
            stmt.bindString(12, timeWindowStart);
        }
 
        String timeWindowEnd = entity.getTimeWindowEnd();
        if (timeWindowEnd != null) {
            stmt.bindString(13, timeWindowEnd);
        }
 
        Integer shipperId = entity.getShipperId();
        if (shipperId != null) {
            // The Integer widens to long for bindLong; readEntity narrows it back with getInt.
            stmt.bindLong(14, shipperId);
        }
 
        String shipperName = entity.getShipperName();
        if (shipperName != null) {
            stmt.bindString(15, shipperName);
        }
 
        Integer distributionPointId = entity.getDistributionPointId();
        if (distributionPointId != null) {
            stmt.bindLong(16, distributionPointId);
        }
 
        String distributionPointName = entity.getDistributionPointName();
        if (distributionPointName != null) {
            stmt.bindString(17, distributionPointName);
        }
 
        String distributionPointType = entity.getDistributionPointType();
        if (distributionPointType != null) {
            stmt.bindString(18, distributionPointType);
        }
 
        String distributionPointCollectionMode = entity.getDistributionPointCollectionMode();
        if (distributionPointCollectionMode != null) {
            stmt.bindString(19, distributionPointCollectionMode);
        }
 
        Boolean hasDeliveryAndPickup = entity.getHasDeliveryAndPickup();
        if (hasDeliveryAndPickup != null) {
            // Encoded as 1 or 0; when null nothing is bound and the column stays NULL.
            stmt.bindLong(20, hasDeliveryAndPickup ? 1L: 0L);
        }
        // Both flags are primitive booleans, so they are always written, 1 for true and 0 for
        // false, and can never be NULL.
        stmt.bindLong(21, entity.getIsSyncing() ? 1L: 0L);
        stmt.bindLong(22, entity.getIsSyncingError() ? 1L: 0L);
 
        Long routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindLong(23, routeId);
        }
    }

    /**
     * After AbstractDao's own attach step, the entity receives the session kept in daoSession
     * through __setDaoSession.
     */
    @Override
    protected void attachEntity(Waypoint entity) {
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
    public Waypoint readEntity(Cursor cursor, int offset) {
        // Reads 23 columns from offset. The five NOT NULL columns are read directly; every other
        // column is checked with isNull first, so NULL becomes null, whereas getInt alone would
        // give 0 for a NULL SHIPPER_ID. Any non-zero flag value reads as true.
        Waypoint entity = new Waypoint( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // waypointId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // contact
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // address2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // city
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // country
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // postalCode
            cursor.getDouble(offset + 9), // latitude
            cursor.getDouble(offset + 10), // longitude
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // timeWindowStart
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // timeWindowEnd
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // shipperId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // shipperName
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // distributionPointId
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // distributionPointName
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // distributionPointType
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // distributionPointCollectionMode
            cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0, // hasDeliveryAndPickup
            cursor.getShort(offset + 20) != 0, // isSyncing
            cursor.getShort(offset + 21) != 0, // isSyncingError
            cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22) // routeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Waypoint entity, int offset) {
        entity.setWaypointId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Refreshes an existing Waypoint in place; id, latitude, longitude and the two sync flags
        // are taken without a null check, matching their NOT NULL columns.
        entity.setId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setContact(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAddress2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCity(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCountry(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPostalCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setLatitude(cursor.getDouble(offset + 9));
        entity.setLongitude(cursor.getDouble(offset + 10));
        entity.setTimeWindowStart(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTimeWindowEnd(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setShipperId(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setShipperName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setDistributionPointId(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDistributionPointName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDistributionPointType(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDistributionPointCollectionMode(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setHasDeliveryAndPickup(cursor.isNull(offset + 19) ? null : cursor.getShort(offset + 19) != 0);
        entity.setIsSyncing(cursor.getShort(offset + 20) != 0);
        entity.setIsSyncingError(cursor.getShort(offset + 21) != 0);
        entity.setRouteId(cursor.isNull(offset + 22) ? null : cursor.getLong(offset + 22));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Waypoint entity, long rowId) {
        // WAYPOINT_ID aliases the rowid, so the insert's rowid is the key; it is written back into
        // the entity here.
        entity.setWaypointId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Waypoint entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getWaypointId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "waypoints" to-many relationship of Route. */
    public List<Waypoint> _queryRoute_Waypoints(Long routeId) {
        // The lock makes concurrent first callers build route_WaypointsQuery only once; the built
        // Query is reused afterwards.
        synchronized (this) {
            if (route_WaypointsQuery == null) {
                QueryBuilder<Waypoint> queryBuilder = queryBuilder();
                // eq(null) only creates parameter 0 in the WHERE clause on ROUTE_ID; the route is
                // supplied per call.
                queryBuilder.where(Properties.RouteId.eq(null));
                route_WaypointsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own instance, so setParameter here does not
        // disturb another thread running the same query for a different route.
        Query<Waypoint> query = route_WaypointsQuery.forCurrentThread();
        query.setParameter(0, routeId);
        // list() runs the query and loads every matching row into the returned list at once.
        return query.list();
    }

}

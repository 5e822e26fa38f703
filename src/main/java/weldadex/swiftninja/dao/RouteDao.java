/*
 * Maps Route objects to rows of the ROUTE table through greenDAO's AbstractDao, keyed by the Long
 * ROUTE_ID. Two columns are special. ID is a NOT NULL primitive long that is always bound and
 * always read, and CDS keeps a Boolean as 1 or 0 in an INTEGER column. The column order in
 * createTable must match the Properties ordinals, the bind positions (ordinal + 1) and the cursor
 * offsets. Like PodDao, it keeps the DaoSession passed to its two-argument constructor and gives
 * it to each Route in attachEntity.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.Route;

/** 
 * DAO for table "ROUTE".
*/
public class RouteDao extends AbstractDao<Route, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ROUTE";

    /**
     * Only the two-argument constructor assigns this field. Otherwise it remains null, and
     * attachEntity hands null to each Route.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity Route.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The row key at ordinal 0. It is separate from the Id property at ordinal 1, which is not
         * the key.
         */
        public final static Property RouteId = new Property(0, Long.class, "routeId", true, "ROUTE_ID");
        /**
         * Uses the primitive long.class, so it can never be null. The NOT NULL column and the
         * unconditional bind and read depend on this.
         */
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Date = new Property(2, Long.class, "date", false, "DATE");
        public final static Property Comments = new Property(3, String.class, "comments", false, "COMMENTS");
        public final static Property RouteStartedAt = new Property(4, Long.class, "routeStartedAt", false, "ROUTE_STARTED_AT");
        public final static Property RoutePassword = new Property(5, String.class, "routePassword", false, "ROUTE_PASSWORD");
        public final static Property ZoneId = new Property(6, Integer.class, "zoneId", false, "ZONE_ID");
        /**
         * An Integer property, even though ROUTE_ID itself is a Long.
         */
        public final static Property ParentRouteId = new Property(7, Integer.class, "parentRouteId", false, "PARENT_ROUTE_ID");
        public final static Property JobsCount = new Property(8, Integer.class, "jobsCount", false, "JOBS_COUNT");
        public final static Property LargestParcelSize = new Property(9, String.class, "largestParcelSize", false, "LARGEST_PARCEL_SIZE");
        /**
         * A Boolean with no BOOLEAN column type in SQLite, so it is stored in an INTEGER column as
         * 1 or 0.
         */
        public final static Property Cds = new Property(10, Boolean.class, "cds", false, "CDS");
    };

    public RouteDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Stores the session as well as passing it to the base class, because attachEntity needs it
     * later.
     */
    public RouteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // true produces CREATE TABLE IF NOT EXISTS "ROUTE", and false produces CREATE TABLE
        // "ROUTE", which errors if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only column besides the key with a constraint. An insert that left it NULL
        // would fail, and bindValues prevents this by always binding it.
        db.execSQL("CREATE TABLE " + constraint + "\"ROUTE\" (" + //
                "\"ROUTE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: routeId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"DATE\" INTEGER," + // 2: date
                "\"COMMENTS\" TEXT," + // 3: comments
                "\"ROUTE_STARTED_AT\" INTEGER," + // 4: routeStartedAt
                "\"ROUTE_PASSWORD\" TEXT," + // 5: routePassword
                "\"ZONE_ID\" INTEGER," + // 6: zoneId
                "\"PARENT_ROUTE_ID\" INTEGER," + // 7: parentRouteId
                "\"JOBS_COUNT\" INTEGER," + // 8: jobsCount
                "\"LARGEST_PARCEL_SIZE\" TEXT," + // 9: largestParcelSize
                "\"CDS\" INTEGER);"); // 10: cds
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, a missing ROUTE table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROUTE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Route entity) {
        // Removes bindings from any earlier use of the statement, so a null field below is written
        // as NULL and not as a stale value.
        stmt.clearBindings();
 
        Long routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindLong(1, routeId);
        }
        // No null check, since getId returns a primitive long. Position 2 is therefore bound for
        // every route.
        stmt.bindLong(2, entity.getId());
 
        Long date = entity.getDate();
        if (date != null) {
            stmt.bindLong(3, date);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(4, comments);
        }
 
        Long routeStartedAt = entity.getRouteStartedAt();
        if (routeStartedAt != null) {
            stmt.bindLong(5, routeStartedAt);
        }
 
        String routePassword = entity.getRoutePassword();
        if (routePassword != null) {
            stmt.bindString(6, routePassword);
        }
 
        Integer zoneId = entity.getZoneId();
        if (zoneId != null) {
            // Integer fields such as zoneId, parentRouteId and jobsCount are widened to long for
            // bindLong.
            stmt.bindLong(7, zoneId);
        }
 
        Integer parentRouteId = entity.getParentRouteId();
        if (parentRouteId != null) {
            stmt.bindLong(8, parentRouteId);
        }
 
        Integer jobsCount = entity.getJobsCount();
        if (jobsCount != null) {
            stmt.bindLong(9, jobsCount);
        }
 
        String largestParcelSize = entity.getLargestParcelSize();
        if (largestParcelSize != null) {
            stmt.bindString(10, largestParcelSize);
        }
 
        Boolean cds = entity.getCds();
        if (cds != null) {
            // true is stored as 1 and false as 0. A null Boolean leaves the column NULL, so three
            // states survive a round trip.
            stmt.bindLong(11, cds ? 1L: 0L);
        }
    }

    @Override
    protected void attachEntity(Route entity) {
        // The base class attaches the entity first, then the entity receives the stored session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns the ROUTE_ID at the first column of this entity's block, or null when it is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Route readEntity(Cursor cursor, int offset) {
        // Builds a Route from eleven columns starting at offset. ID is read without isNull because
        // its column is NOT NULL. For CDS, getShort != 0 turns a stored 1 into true, 0 into false
        // and NULL into null.
        Route entity = new Route( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // routeId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // date
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // comments
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // routeStartedAt
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // routePassword
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // zoneId
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // parentRouteId
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // jobsCount
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // largestParcelSize
            cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0 // cds
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Route entity, int offset) {
        entity.setRouteId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Read directly with getLong, since the primitive setter cannot take null and the column
        // forbids NULL.
        entity.setId(cursor.getLong(offset + 1));
        entity.setDate(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setComments(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRouteStartedAt(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setRoutePassword(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setZoneId(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setParentRouteId(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setJobsCount(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setLargestParcelSize(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any nonzero stored value counts as true. For example, 1 gives true, 0 gives false and
        // NULL leaves the field null.
        entity.setCds(cursor.isNull(offset + 10) ? null : cursor.getShort(offset + 10) != 0);
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Route entity, long rowId) {
        // Writes the assigned row id into routeId, the key field, and leaves the separate id field
        // unchanged.
        entity.setRouteId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Route entity) {
        // Gives the routeId key, not the id field. A null entity yields null.
        if(entity != null) {
            return entity.getRouteId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Always true, with no dependence on the Route's state.
        return true;
    }

}

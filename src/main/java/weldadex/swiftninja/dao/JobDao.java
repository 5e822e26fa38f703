/*
 * Maps Job objects to rows of an eighteen-column SQLite table through greenDAO's AbstractDao,
 * keyed by an auto-incremented Long. Apart from create/drop, bind and read, it hands its
 * DaoSession to each Job through attachEntity. It also serves a lookup of all jobs with a given
 * POD_ID. That query is built once, behind a lock, and then copied per thread and given the pod id
 * on each call. The Properties ordinals, the bind indexes (ordinal plus one) and the cursor
 * offsets (offset plus ordinal) follow the same column order. id, waypointId and rescheduleId are
 * primitives stored NOT NULL, and the other non-key columns may be null.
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

import weldadex.swiftninja.models.Job;

/** 
 * DAO for table "JOB".
*/
public class JobDao extends AbstractDao<Job, Long> {

    public static final String TABLENAME = "JOB";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null,
     * and attachEntity passes that null on.
     */
    private DaoSession daoSession;

    /**
     * Built on the first _queryPod_Jobs call and then shared; each call supplies its own pod id as
     * the parameter.
     */
    private Query<Job> pod_JobsQuery;

    /**
     * Properties of entity Job.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property JobId = new Property(0, Long.class, "jobId", true, "JOB_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
        public final static Property Mode = new Property(3, String.class, "mode", false, "MODE");
        /**
         * Stored as an INTEGER column in this table; the value is an Integer and is bound through
         * bindLong.
         */
        public final static Property FailureReasonId = new Property(4, Integer.class, "failureReasonId", false, "FAILURE_REASON_ID");
        public final static Property FailureReason = new Property(5, String.class, "failureReason", false, "FAILURE_REASON");
        public final static Property ApproxVolume = new Property(6, String.class, "approxVolume", false, "APPROX_VOLUME");
        public final static Property Comments = new Property(7, String.class, "comments", false, "COMMENTS");
        public final static Property ConfirmationCode = new Property(8, String.class, "confirmationCode", false, "CONFIRMATION_CODE");
        public final static Property Action = new Property(9, String.class, "action", false, "ACTION");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        /**
         * Booleans are stored as INTEGER 1 or 0 and read back as nonzero-means-true; null stays
         * NULL.
         */
        public final static Property IsHyperLocalCodAllowed = new Property(11, Boolean.class, "isHyperLocalCodAllowed", false, "IS_HYPER_LOCAL_COD_ALLOWED");
        public final static Property PickupCount = new Property(12, Integer.class, "pickupCount", false, "PICKUP_COUNT");
        public final static Property DeliveryCount = new Property(13, Integer.class, "deliveryCount", false, "DELIVERY_COUNT");
        public final static Property OrdersToScanCount = new Property(14, Integer.class, "ordersToScanCount", false, "ORDERS_TO_SCAN_COUNT");
        /**
         * waypointId and rescheduleId are long primitives, so their columns are NOT NULL and they
         * are always bound.
         */
        public final static Property WaypointId = new Property(15, long.class, "waypointId", false, "WAYPOINT_ID");
        public final static Property RescheduleId = new Property(16, long.class, "rescheduleId", false, "RESCHEDULE_ID");
        /**
         * Nullable pod reference; _queryPod_Jobs filters on this column.
         */
        public final static Property PodId = new Property(17, Long.class, "podId", false, "POD_ID");
    };

    public JobDao(DaoConfig config) {
        super(config);
    }
    
    public JobDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so attachEntity can give it to each Job it attaches.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // All identifiers are quoted, and the ordinal comments must stay in step with Properties,
        // bindValues and both readEntity methods.
        db.execSQL("CREATE TABLE " + constraint + "\"JOB\" (" + //
                "\"JOB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: jobId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"TYPE\" TEXT," + // 2: type
                "\"MODE\" TEXT," + // 3: mode
                "\"FAILURE_REASON_ID\" INTEGER," + // 4: failureReasonId
                "\"FAILURE_REASON\" TEXT," + // 5: failureReason
                "\"APPROX_VOLUME\" TEXT," + // 6: approxVolume
                "\"COMMENTS\" TEXT," + // 7: comments
                "\"CONFIRMATION_CODE\" TEXT," + // 8: confirmationCode
                "\"ACTION\" TEXT," + // 9: action
                "\"STATUS\" TEXT," + // 10: status
                "\"IS_HYPER_LOCAL_COD_ALLOWED\" INTEGER," + // 11: isHyperLocalCodAllowed
                "\"PICKUP_COUNT\" INTEGER," + // 12: pickupCount
                "\"DELIVERY_COUNT\" INTEGER," + // 13: deliveryCount
                "\"ORDERS_TO_SCAN_COUNT\" INTEGER," + // 14: ordersToScanCount
                "\"WAYPOINT_ID\" INTEGER NOT NULL ," + // 15: waypointId
                "\"RESCHEDULE_ID\" INTEGER NOT NULL ," + // 16: rescheduleId
                "\"POD_ID\" INTEGER);"); // 17: podId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JOB\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Job entity) {
        // Clears bindings left from a previous Job, so every nullable field skipped below is
        // stored as NULL rather than as a stale value.
        stmt.clearBindings();
 
        Long jobId = entity.getJobId();
        if (jobId != null) {
            // With no key bound, AUTOINCREMENT assigns one on insert.
            stmt.bindLong(1, jobId);
        }
        // Bound unconditionally because getId returns a primitive and the column is NOT NULL.
        stmt.bindLong(2, entity.getId());
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(3, type);
        }
 
        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(4, mode);
        }
 
        Integer failureReasonId = entity.getFailureReasonId();
        if (failureReasonId != null) {
            // The Integer widens to long for bindLong; SQLite keeps it as an INTEGER.
            stmt.bindLong(5, failureReasonId);
        }
 
        String failureReason = entity.getFailureReason();
        if (failureReason != null) {
            stmt.bindString(6, failureReason);
        }
 
        String approxVolume = entity.getApproxVolume();
        if (approxVolume != null) {
            stmt.bindString(7, approxVolume);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(8, comments);
        }
 
        String confirmationCode = entity.getConfirmationCode();
        if (confirmationCode != null) {
            stmt.bindString(9, confirmationCode);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(10, action);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        Boolean isHyperLocalCodAllowed = entity.getIsHyperLocalCodAllowed();
        if (isHyperLocalCodAllowed != null) {
            // Example: TRUE binds 1 and FALSE binds 0, which readEntity turns back into true and
            // false.
            stmt.bindLong(12, isHyperLocalCodAllowed ? 1L: 0L);
        }
 
        Integer pickupCount = entity.getPickupCount();
        if (pickupCount != null) {
            stmt.bindLong(13, pickupCount);
        }
 
        Integer deliveryCount = entity.getDeliveryCount();
        if (deliveryCount != null) {
            stmt.bindLong(14, deliveryCount);
        }
 
        Integer ordersToScanCount = entity.getOrdersToScanCount();
        if (ordersToScanCount != null) {
            stmt.bindLong(15, ordersToScanCount);
        }
        // Both are primitives for NOT NULL columns, so there is no null check.
        stmt.bindLong(16, entity.getWaypointId());
        stmt.bindLong(17, entity.getRescheduleId());
 
        Long podId = entity.getPodId();
        if (podId != null) {
            // Index 18 is the last column, podId at ordinal 17.
            stmt.bindLong(18, podId);
        }
    }

    @Override
    protected void attachEntity(Job entity) {
        // The base hook runs first, and then the Job receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is at offset + 0, and it is null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Job readEntity(Cursor cursor, int offset) {
        // The boolean at offset + 11 is read as a short: 0 gives false, any other value gives
        // true, and NULL gives null. The three NOT NULL primitives are read without an isNull
        // check.
        Job entity = new Job( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // jobId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // type
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mode
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // failureReasonId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // failureReason
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // approxVolume
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // comments
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // confirmationCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // action
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0, // isHyperLocalCodAllowed
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // pickupCount
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // deliveryCount
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // ordersToScanCount
            cursor.getLong(offset + 15), // waypointId
            cursor.getLong(offset + 16), // rescheduleId
            cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17) // podId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Job entity, int offset) {
        // Refreshes an existing Job in place with the same column mapping as the constructor path,
        // field by field.
        entity.setJobId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFailureReasonId(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFailureReason(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setApproxVolume(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setComments(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConfirmationCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setAction(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        // Same rule as the constructor path: nonzero is true and NULL leaves the field null.
        entity.setIsHyperLocalCodAllowed(cursor.isNull(offset + 11) ? null : cursor.getShort(offset + 11) != 0);
        entity.setPickupCount(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setDeliveryCount(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setOrdersToScanCount(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setWaypointId(cursor.getLong(offset + 15));
        entity.setRescheduleId(cursor.getLong(offset + 16));
        entity.setPodId(cursor.isNull(offset + 17) ? null : cursor.getLong(offset + 17));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Job entity, long rowId) {
        // Writes the assigned row id into jobId, so the Job now counts as saved.
        entity.setJobId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Job entity) {
        // Gives null both for a null Job and for one that has not been inserted.
        if(entity != null) {
            return entity.getJobId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // true lets AbstractDao run updates and refreshes on Job rows.
        return true;
    }
    
    /** Internal query to resolve the "jobs" to-many relationship of Pod. */
    public List<Job> _queryPod_Jobs(Long podId) {
        // The lock makes concurrent first calls build the shared query only once; the build
        // happens outside any per-thread state.
        synchronized (this) {
            if (pod_JobsQuery == null) {
                QueryBuilder<Job> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter slot 0 for POD_ID; the real value is set on
                // each call.
                queryBuilder.where(Properties.PodId.eq(null));
                pod_JobsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setParameter here does not
        // disturb a call running on another thread.
        Query<Job> query = pod_JobsQuery.forCurrentThread();
        // Example: _queryPod_Jobs(7L) fills slot 0 with 7, and list returns the Jobs whose POD_ID
        // is 7.
        query.setParameter(0, podId);
        return query.list();
    }

}

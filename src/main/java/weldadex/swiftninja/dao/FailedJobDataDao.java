/*
 * Maps FailedJobData entities to the FAILED_JOB_DATA table through greenDAO. The static
 * createTable and dropTable manage the schema, while bindValues and the two readEntity methods
 * convert between entity fields and column positions 0 to 8. The key is the autoincrement
 * FAILED_JOB_DATA_ID column, which updateKeyAfterInsert writes back after an insert. Relations are
 * served by a cached query listing all rows for one failedJobId, and by deep loads that left-join
 * the failed-job and reschedule rows into one cursor and split it by column offsets. Both the deep
 * path and attachEntity rely on the session passed to the two-argument constructor.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.internal.SqlUtils;
import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import weldadex.swiftninja.models.FailedJob;
import weldadex.swiftninja.models.FailedJobData;
import weldadex.swiftninja.models.FailedJobDataReschedule;

/** 
 * DAO for table "FAILED_JOB_DATA".
*/
public class FailedJobDataDao extends AbstractDao<FailedJobData, Long> {

    public static final String TABLENAME = "FAILED_JOB_DATA";

    /**
     * Set only by the two-argument constructor; the deep-load methods and attachEntity read it, so
     * they need a DAO built with a session.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first relation lookup, under synchronized(this), and reused afterwards.
     */
    private Query<FailedJobData> failedJob_JobsQuery;

    /**
     * Properties of entity FailedJobData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position: bindValues binds at ordinal plus one and
         * readEntity reads at offset plus ordinal, so reordering these breaks both. Only
         * FailedJobDataId is marked as the primary key.
         */
        public final static Property FailedJobId = new Property(0, long.class, "failedJobId", false, "FAILED_JOB_ID");
        public final static Property FailedJobDataId = new Property(1, Long.class, "failedJobDataId", true, "FAILED_JOB_DATA_ID");
        public final static Property Id = new Property(2, long.class, "id", false, "ID");
        public final static Property Status = new Property(3, String.class, "status", false, "STATUS");
        public final static Property Cod = new Property(4, String.class, "cod", false, "COD");
        public final static Property Comments = new Property(5, String.class, "comments", false, "COMMENTS");
        public final static Property FailureReason = new Property(6, Integer.class, "failureReason", false, "FAILURE_REASON");
        public final static Property StampId = new Property(7, String.class, "stampId", false, "STAMP_ID");
        public final static Property FailedJobRescheduleJobId = new Property(8, Long.class, "failedJobRescheduleJobId", false, "FAILED_JOB_RESCHEDULE_JOB_ID");
    };

    /**
     * Cached SQL prefix for deep loads, built once by getSelectDeep.
     */
    private String selectDeep;

    public FailedJobDataDao(DaoConfig config) {
        super(config);
    }
    
    public FailedJobDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // FAILED_JOB_DATA_ID is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the
        // insert leaves it null; the NOT NULL columns match fields read as primitives.
        db.execSQL("CREATE TABLE " + constraint + "\"FAILED_JOB_DATA\" (" + //
                "\"FAILED_JOB_ID\" INTEGER NOT NULL ," + // 0: failedJobId
                "\"FAILED_JOB_DATA_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 1: failedJobDataId
                "\"ID\" INTEGER NOT NULL ," + // 2: id
                "\"STATUS\" TEXT," + // 3: status
                "\"COD\" TEXT," + // 4: cod
                "\"COMMENTS\" TEXT," + // 5: comments
                "\"FAILURE_REASON\" INTEGER," + // 6: failureReason
                "\"STAMP_ID\" TEXT," + // 7: stampId
                "\"FAILED_JOB_RESCHEDULE_JOB_ID\" INTEGER);"); // 8: failedJobRescheduleJobId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAILED_JOB_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FailedJobData entity) {
        // Statements are reused between entities, and null fields below are skipped rather than
        // bound, so clearing first makes a skipped parameter NULL instead of the previous entity's
        // value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getFailedJobId());
 
        // A null key is left unbound so SQLite generates one on insert.
        Long failedJobDataId = entity.getFailedJobDataId();
        if (failedJobDataId != null) {
            stmt.bindLong(2, failedJobDataId);
        }
        stmt.bindLong(3, entity.getId());
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(4, status);
        }
 
        String cod = entity.getCod();
        if (cod != null) {
            stmt.bindString(5, cod);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(6, comments);
        }
 
        Integer failureReason = entity.getFailureReason();
        if (failureReason != null) {
            stmt.bindLong(7, failureReason);
        }
 
        String stampId = entity.getStampId();
        if (stampId != null) {
            stmt.bindString(8, stampId);
        }
 
        Long failedJobRescheduleJobId = entity.getFailedJobRescheduleJobId();
        if (failedJobRescheduleJobId != null) {
            stmt.bindLong(9, failedJobRescheduleJobId);
        }
    }

    @Override
    protected void attachEntity(FailedJobData entity) {
        // Runs after the base attach, so the entity carries this DAO's session and can resolve its
        // related objects later.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read from column offset + 1 because FAILED_JOB_DATA_ID is the second column,
        // not the first.
        return cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public FailedJobData readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row starting at offset; columns declared NOT NULL are read
        // directly, the rest map SQL NULL to Java null, so a row whose STATUS is NULL yields a
        // null status.
        FailedJobData entity = new FailedJobData( //
            cursor.getLong(offset + 0), // failedJobId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // failedJobDataId
            cursor.getLong(offset + 2), // id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // status
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cod
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // comments
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // failureReason
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // stampId
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8) // failedJobRescheduleJobId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FailedJobData entity, int offset) {
        // Overwrites an existing entity in place from the cursor, in the same column order as the
        // constructor-based read.
        entity.setFailedJobId(cursor.getLong(offset + 0));
        entity.setFailedJobDataId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setId(cursor.getLong(offset + 2));
        entity.setStatus(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCod(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setComments(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFailureReason(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setStampId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFailedJobRescheduleJobId(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FailedJobData entity, long rowId) {
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so the rowid returned by the
        // insert is the new FAILED_JOB_DATA_ID.
        entity.setFailedJobDataId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FailedJobData entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getFailedJobDataId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "failedJob_Jobs" to-many relationship of FailedJob. */
    public List<FailedJobData> _queryFailedJob_Jobs(long failedJobId) {
        // Only building the shared query is synchronized; forCurrentThread then gives each thread
        // its own copy, so setting the parameter below cannot clash with another thread's call.
        synchronized (this) {
            if (failedJob_JobsQuery == null) {
                QueryBuilder<FailedJobData> queryBuilder = queryBuilder();
                // The null in eq is a placeholder for parameter 0, replaced on each call; for a
                // failedJobId of 5 the query lists every row whose FAILED_JOB_ID is 5.
                queryBuilder.where(Properties.FailedJobId.eq(null));
                failedJob_JobsQuery = queryBuilder.build();
            }
        }
        Query<FailedJobData> query = failedJob_JobsQuery.forCurrentThread();
        query.setParameter(0, failedJobId);
        return query.list();
    }

    /**
     * Produces SELECT with this table's columns under alias T, then the failed job's under T0,
     * then the reschedule's under T1; loadCurrentDeep depends on this order. The LEFT JOINs keep
     * rows with no matching partner, whose joined columns then come back NULL. The trailing space
     * lets a WHERE clause be appended directly.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getFailedJobDao().getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T1", daoSession.getFailedJobDataRescheduleDao().getAllColumns());
            builder.append(" FROM FAILED_JOB_DATA T");
            builder.append(" LEFT JOIN FAILED_JOB T0 ON T.\"FAILED_JOB_ID\"=T0.\"FAILED_JOB_ID\"");
            builder.append(" LEFT JOIN FAILED_JOB_DATA_RESCHEDULE T1 ON T.\"FAILED_JOB_RESCHEDULE_JOB_ID\"=T1.\"FAILED_JOB_DATA_RESCHEDULE_ID\"");
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected FailedJobData loadCurrentDeep(Cursor cursor, boolean lock) {
        // The main entity occupies columns starting at 0; this DAO has 9 columns, so the failed
        // job's columns start at offset 9 and the reschedule's at 9 plus the failed job's column
        // count.
        FailedJobData entity = loadCurrent(cursor, 0, lock);
        int offset = getAllColumns().length;

        FailedJob failedJob = loadCurrentOther(daoSession.getFailedJobDao(), cursor, offset);
        // The failed job is assigned only when the join found one, while the reschedule below is
        // assigned even when the join returned null.
        if(failedJob != null) {
            entity.setFailedJob(failedJob);
        }
        offset += daoSession.getFailedJobDao().getAllColumns().length;

        FailedJobDataReschedule failedJobDataReschedule = loadCurrentOther(daoSession.getFailedJobDataRescheduleDao(), cursor, offset);
        entity.setFailedJobDataReschedule(failedJobDataReschedule);

        return entity;    
    }

    /**
     * Loads one entity with both joined objects by primary key, appending T's key column compared
     * to a parameter; a null key returns null without querying.
     */
    public FailedJobData loadDeep(Long key) {
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as a string argument bound to the WHERE placeholder.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            // No row gives null; more than one row throws IllegalStateException, and the single
            // row is read with the identity scope locked for that one load.
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            return loadCurrentDeep(cursor, true);
        } finally {
            // The cursor is closed on every path, including the early return and the exception.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new FailedJobData objects. */
    public List<FailedJobData> loadAllDeepFromCursor(Cursor cursor) {
        // The list is presized to the row count; an empty cursor returns an empty list without
        // touching the identity scope.
        int count = cursor.getCount();
        List<FailedJobData> list = new ArrayList<FailedJobData>(count);
        
        if (cursor.moveToFirst()) {
            if (identityScope != null) {
                // The scope is locked once for the whole loop and room reserved for all rows,
                // which is why each row is then loaded with lock false.
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Closes the cursor even if reading a row throws.
     */
    protected List<FailedJobData> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<FailedJobData> queryDeep(String where, String... selectionArg) {
        // The where text is appended straight after the prefix, so it must start with a clause
        // such as WHERE and refer to columns through the aliases T, T0 and T1; selectionArg values
        // fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}

/*
 * Maps CallToAction entities to rows of the CALL_TO_ACTION table for greenDAO. DaoMaster calls the
 * static createTable and dropTable to run the schema SQL. bindValues writes an entity into a
 * prepared statement, readKey and readEntity rebuild it from a cursor, and updateKeyAfterInsert
 * copies the generated row id back. The Properties ordinals, the column order in createTable, the
 * bind indices and the cursor offsets follow one sequence, so a column change has to be made in
 * all four places.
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

import weldadex.swiftninja.models.CallToAction;

/** 
 * DAO for table "CALL_TO_ACTION".
*/
public class CallToActionDao extends AbstractDao<CallToAction, Long> {

    public static final String TABLENAME = "CALL_TO_ACTION";

    /**
     * Built once, on first use, by _queryOrder_Call_to_actions and then shared; each thread works
     * on its own copy obtained through forCurrentThread.
     */
    private Query<CallToAction> order_Call_to_actionsQuery;

    /**
     * Properties of entity CallToAction.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position, matching cursor offset + ordinal in
         * readEntity and bind index ordinal + 1 in bindValues.
         */
        public final static Property CallToActionId = new Property(0, Long.class, "callToActionId", true, "CALL_TO_ACTION_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property JobId = new Property(2, Long.class, "jobId", false, "JOB_ID");
        public final static Property OrderId = new Property(3, Long.class, "orderId", false, "ORDER_ID");
    };

    public CallToActionDao(DaoConfig config) {
        super(config);
    }
    
    public CallToActionDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CALL_TO_ACTION\" (" + //
                "\"CALL_TO_ACTION_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: callToActionId
                "\"NAME\" TEXT," + // 1: name
                "\"JOB_ID\" INTEGER," + // 2: jobId
                "\"ORDER_ID\" INTEGER);"); // 3: orderId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CALL_TO_ACTION\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, CallToAction entity) {
        // The statement is reused across entities; clearing it first means a null field stays
        // unbound and is stored as NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long callToActionId = entity.getCallToActionId();
        if (callToActionId != null) {
            // Bind indices are 1-based, so property ordinal 0 binds at 1; a null id leaves the key
            // unbound so AUTOINCREMENT assigns one.
            stmt.bindLong(1, callToActionId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindLong(3, jobId);
        }
 
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(4, orderId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same reader works
        // from any column position.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CallToAction readEntity(Cursor cursor, int offset) {
        CallToAction entity = new CallToAction( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // callToActionId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // jobId
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // orderId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CallToAction entity, int offset) {
        entity.setCallToActionId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setJobId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setOrderId(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(CallToAction entity, long rowId) {
        // Writes the SQLite row id into the entity so that later updates and deletes find the row.
        entity.setCallToActionId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CallToAction entity) {
        if(entity != null) {
            return entity.getCallToActionId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "call_to_actions" to-many relationship of Order. */
    public List<CallToAction> _queryOrder_Call_to_actions(Long orderId) {
        synchronized (this) {
            if (order_Call_to_actionsQuery == null) {
                QueryBuilder<CallToAction> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real order id is set on each call below.
                queryBuilder.where(Properties.OrderId.eq(null));
                order_Call_to_actionsQuery = queryBuilder.build();
            }
        }
        // The per-thread copy lets setParameter run without changing the shared query another
        // thread may be using.
        Query<CallToAction> query = order_Call_to_actionsQuery.forCurrentThread();
        query.setParameter(0, orderId);
        return query.list();
    }

}

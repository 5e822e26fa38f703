/*
 * Maps Tag objects to rows of the SQLite table TAG for greenDAO's AbstractDao and answers the
 * lookup of all tags with a given ROUTE_ID. Field n of Properties is bound to statement parameter
 * n + 1 and read from cursor column offset + n, the same order createTable declares.
 * _queryRoute_Tags builds its query once, caches it in route_TagsQuery and then runs a per-thread
 * copy for each call.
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

import weldadex.swiftninja.models.Tag;

/** 
 * DAO for table "TAG".
*/
public class TagDao extends AbstractDao<Tag, Long> {

    public static final String TABLENAME = "TAG";

    /**
     * Null until the first _queryRoute_Tags call builds it under a lock on this DAO; reused for
     * every later call.
     */
    private Query<Tag> route_TagsQuery;

    /**
     * Properties of entity Tag.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property TagId = new Property(0, Long.class, "tagId", true, "TAG_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        /**
         * ROUTE_ID is a plain INTEGER column with no foreign-key constraint in the schema, so the
         * route it names is not checked.
         */
        public final static Property RouteId = new Property(2, Long.class, "routeId", false, "ROUTE_ID");
    };

    public TagDao(DaoConfig config) {
        super(config);
    }
    
    public TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TAG\" (" + //
                "\"TAG_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: tagId
                "\"NAME\" TEXT," + // 1: name
                "\"ROUTE_ID\" INTEGER);"); // 2: routeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Tag entity) {
        // Clearing first matters because null fields are skipped: a skipped parameter must be
        // NULL, not the value a previous tag left on the same statement.
        stmt.clearBindings();
 
        Long tagId = entity.getTagId();
        if (tagId != null) {
            stmt.bindLong(1, tagId);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        Long routeId = entity.getRouteId();
        if (routeId != null) {
            stmt.bindLong(3, routeId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Tag readEntity(Cursor cursor, int offset) {
        // Reads three columns from offset on; a NULL ROUTE_ID becomes a null routeId rather than
        // 0.
        Tag entity = new Tag( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // tagId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // routeId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Tag entity, int offset) {
        entity.setTagId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setRouteId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Tag entity, long rowId) {
        // TAG_ID is INTEGER PRIMARY KEY and so equals the rowid SQLite returns for the insert; it
        // is written back into the entity here.
        entity.setTagId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Tag entity) {
        if(entity != null) {
            return entity.getTagId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "tags" to-many relationship of Route. */
    public List<Tag> _queryRoute_Tags(Long routeId) {
        // The lock makes concurrent first calls build the query only once; after that the null
        // check lets later calls skip building.
        synchronized (this) {
            if (route_TagsQuery == null) {
                QueryBuilder<Tag> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; the real routeId is set
                // on each call, so the cached query is never tied to one route.
                queryBuilder.where(Properties.RouteId.eq(null));
                route_TagsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a copy owned by this thread, so setting parameter 0 here cannot
        // change the parameter of a query another thread is running.
        Query<Tag> query = route_TagsQuery.forCurrentThread();
        query.setParameter(0, routeId);
        return query.list();
    }

}

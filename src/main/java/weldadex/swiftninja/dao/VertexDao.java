/*
 * Maps Vertex objects to rows of the SQLite table VERTEX for greenDAO's AbstractDao and looks up
 * the vertices that carry a given ZONE_ID. VERTEX_ID is the key and comes from the rowid on
 * insert; ID is a separate plain INTEGER column with no key role. Field order in Properties
 * matches createTable, bindValues (parameter n + 1) and readEntity (column offset + n).
 * _queryZone_Vertices builds its query once and runs a per-thread copy on each call.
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

import weldadex.swiftninja.models.Vertex;

/** 
 * DAO for table "VERTEX".
*/
public class VertexDao extends AbstractDao<Vertex, Long> {

    public static final String TABLENAME = "VERTEX";

    /**
     * Null until the first _queryZone_Vertices call, which builds it inside synchronized(this).
     */
    private Query<Vertex> zone_VerticesQuery;

    /**
     * Properties of entity Vertex.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        public final static Property VertexId = new Property(0, Long.class, "vertexId", true, "VERTEX_ID");
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        /**
         * Lat and Lng are Double and stored as REAL, an 8-byte floating-point value in SQLite, so
         * they keep double precision through a round trip.
         */
        public final static Property Lat = new Property(2, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(3, Double.class, "lng", false, "LNG");
        public final static Property ZoneId = new Property(4, Long.class, "zoneId", false, "ZONE_ID");
    };

    public VertexDao(DaoConfig config) {
        super(config);
    }
    
    public VertexDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VERTEX\" (" + //
                "\"VERTEX_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: vertexId
                "\"ID\" INTEGER," + // 1: id
                "\"LAT\" REAL," + // 2: lat
                "\"LNG\" REAL," + // 3: lng
                "\"ZONE_ID\" INTEGER);"); // 4: zoneId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VERTEX\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Vertex entity) {
        // clearBindings matters since every field is nullable and skipped when null; without it a
        // null lat would keep the previous vertex's value.
        stmt.clearBindings();
 
        Long vertexId = entity.getVertexId();
        if (vertexId != null) {
            stmt.bindLong(1, vertexId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            // id is bound as an ordinary column at parameter 2; only vertexId at parameter 1 is
            // the key.
            stmt.bindLong(2, id);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            stmt.bindDouble(3, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(4, lng);
        }
 
        Long zoneId = entity.getZoneId();
        if (zoneId != null) {
            stmt.bindLong(5, zoneId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Vertex readEntity(Cursor cursor, int offset) {
        // Reads five columns from offset; a NULL LAT or LNG becomes null, not the 0.0 getDouble
        // alone would give.
        Vertex entity = new Vertex( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // vertexId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2), // lat
            cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3), // lng
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4) // zoneId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Vertex entity, int offset) {
        entity.setVertexId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLat(cursor.isNull(offset + 2) ? null : cursor.getDouble(offset + 2));
        entity.setLng(cursor.isNull(offset + 3) ? null : cursor.getDouble(offset + 3));
        entity.setZoneId(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Vertex entity, long rowId) {
        // VERTEX_ID aliases the rowid, so the rowid returned by the insert is written back as the
        // key.
        entity.setVertexId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Vertex entity) {
        if(entity != null) {
            return entity.getVertexId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "vertices" to-many relationship of Zone. */
    public List<Vertex> _queryZone_Vertices(Long zoneId) {
        // The lock makes concurrent first callers build zone_VerticesQuery only once; later calls
        // see it non-null and go straight to running it.
        synchronized (this) {
            if (zone_VerticesQuery == null) {
                QueryBuilder<Vertex> queryBuilder = queryBuilder();
                // eq(null) only creates parameter 0 in the WHERE clause on ZONE_ID; the zone is
                // supplied per call.
                queryBuilder.where(Properties.ZoneId.eq(null));
                zone_VerticesQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so setParameter here cannot change the zone another
        // thread is querying.
        Query<Vertex> query = zone_VerticesQuery.forCurrentThread();
        query.setParameter(0, zoneId);
        return query.list();
    }

}

/*
 * Persists FailedJob entities in the FAILED_JOB table, thirteen columns running from an
 * auto-increment key to a nullable latitude and longitude. DaoMaster calls the static createTable
 * and dropTable. AbstractDao calls bindValues on insert and update, readKey and readEntity when
 * loading rows, updateKeyAfterInsert after an insert, and attachEntity when an entity is loaded or
 * inserted. It keeps the DaoSession from its two-argument constructor and hands it to each
 * attached entity. Apart from the key, the id column is the only NOT NULL column, and it is
 * handled as a primitive long throughout.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.FailedJob;

/** 
 * DAO for table "FAILED_JOB".
*/
public class FailedJobDao extends AbstractDao<FailedJob, Long> {

    public static final String TABLENAME = "FAILED_JOB";

    /**
     * Stays null when the one-argument constructor is used, in which case attachEntity passes null
     * to each entity.
     */
    private DaoSession daoSession;

    /**
     * Properties of entity FailedJob.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * FailedJobId is the local row key; Id at ordinal 1 is a separate primitive long value,
         * not the primary key.
         */
        public final static Property FailedJobId = new Property(0, Long.class, "failedJobId", true, "FAILED_JOB_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property SignatureImg = new Property(2, String.class, "signatureImg", false, "SIGNATURE_IMG");
        public final static Property SignatureNotes = new Property(3, String.class, "signatureNotes", false, "SIGNATURE_NOTES");
        public final static Property CommitDate = new Property(4, Long.class, "commitDate", false, "COMMIT_DATE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Contact = new Property(6, String.class, "contact", false, "CONTACT");
        public final static Property IcNumber = new Property(7, String.class, "icNumber", false, "IC_NUMBER");
        public final static Property PickupQuantity = new Property(8, Integer.class, "pickupQuantity", false, "PICKUP_QUANTITY");
        public final static Property DeliveredQuantity = new Property(9, Integer.class, "deliveredQuantity", false, "DELIVERED_QUANTITY");
        public final static Property ConfirmationCode = new Property(10, String.class, "confirmationCode", false, "CONFIRMATION_CODE");
        public final static Property Lat = new Property(11, Double.class, "lat", false, "LAT");
        public final static Property Lng = new Property(12, Double.class, "lng", false, "LNG");
    };

    public FailedJobDao(DaoConfig config) {
        super(config);
    }
    
    public FailedJobDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept so that attachEntity can give loaded and inserted entities the session this DAO
        // belongs to.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is the only NOT NULL column, so every insert has to supply it; bindValues binds it
        // without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"FAILED_JOB\" (" + //
                "\"FAILED_JOB_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: failedJobId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"SIGNATURE_IMG\" TEXT," + // 2: signatureImg
                "\"SIGNATURE_NOTES\" TEXT," + // 3: signatureNotes
                "\"COMMIT_DATE\" INTEGER," + // 4: commitDate
                "\"NAME\" TEXT," + // 5: name
                "\"CONTACT\" TEXT," + // 6: contact
                "\"IC_NUMBER\" TEXT," + // 7: icNumber
                "\"PICKUP_QUANTITY\" INTEGER," + // 8: pickupQuantity
                "\"DELIVERED_QUANTITY\" INTEGER," + // 9: deliveredQuantity
                "\"CONFIRMATION_CODE\" TEXT," + // 10: confirmationCode
                "\"LAT\" REAL," + // 11: lat
                "\"LNG\" REAL);"); // 12: lng
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FAILED_JOB\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, FailedJob entity) {
        // The statement is reused between entities; clearing it lets each skipped null field go in
        // as NULL rather than as a leftover value.
        stmt.clearBindings();
 
        Long failedJobId = entity.getFailedJobId();
        // A null key is left unbound so AUTOINCREMENT assigns the next row id, which
        // updateKeyAfterInsert then copies back.
        if (failedJobId != null) {
            stmt.bindLong(1, failedJobId);
        }
        // getId returns a primitive, so there is no null case; index 2 is always bound, which
        // satisfies the NOT NULL column.
        stmt.bindLong(2, entity.getId());
 
        String signatureImg = entity.getSignatureImg();
        if (signatureImg != null) {
            stmt.bindString(3, signatureImg);
        }
 
        String signatureNotes = entity.getSignatureNotes();
        if (signatureNotes != null) {
            stmt.bindString(4, signatureNotes);
        }
 
        Long commitDate = entity.getCommitDate();
        if (commitDate != null) {
            stmt.bindLong(5, commitDate);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String contact = entity.getContact();
        if (contact != null) {
            stmt.bindString(7, contact);
        }
 
        String icNumber = entity.getIcNumber();
        if (icNumber != null) {
            stmt.bindString(8, icNumber);
        }
 
        Integer pickupQuantity = entity.getPickupQuantity();
        if (pickupQuantity != null) {
            // Integer quantities are widened to long for bindLong and read back with getInt; for
            // example, 3 parcels are stored as the integer 3.
            stmt.bindLong(9, pickupQuantity);
        }
 
        Integer deliveredQuantity = entity.getDeliveredQuantity();
        if (deliveredQuantity != null) {
            stmt.bindLong(10, deliveredQuantity);
        }
 
        String confirmationCode = entity.getConfirmationCode();
        if (confirmationCode != null) {
            stmt.bindString(11, confirmationCode);
        }
 
        Double lat = entity.getLat();
        if (lat != null) {
            // Coordinates go in as REAL; a null lat leaves index 12 NULL, and readEntity turns
            // that NULL back into a null Double.
            stmt.bindDouble(12, lat);
        }
 
        Double lng = entity.getLng();
        if (lng != null) {
            stmt.bindDouble(13, lng);
        }
    }

    @Override
    protected void attachEntity(FailedJob entity) {
        super.attachEntity(entity);
        // Called after super.attachEntity so the base bookkeeping runs first; the entity then
        // holds this DAO's session.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; a NULL there is returned as a null Long rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public FailedJob readEntity(Cursor cursor, int offset) {
        // The arguments follow the column order 0 to 12; only id is read without an isNull check,
        // because its column is NOT NULL.
        FailedJob entity = new FailedJob( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // failedJobId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // signatureImg
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // signatureNotes
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // commitDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // contact
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // icNumber
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // pickupQuantity
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // deliveredQuantity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // confirmationCode
            cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11), // lat
            cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12) // lng
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, FailedJob entity, int offset) {
        entity.setFailedJobId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // Uses the same offsets as the constructor-based readEntity; this variant refreshes an
        // existing instance instead of creating one.
        entity.setId(cursor.getLong(offset + 1));
        entity.setSignatureImg(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSignatureNotes(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCommitDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setContact(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIcNumber(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPickupQuantity(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setDeliveredQuantity(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setConfirmationCode(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLat(cursor.isNull(offset + 11) ? null : cursor.getDouble(offset + 11));
        entity.setLng(cursor.isNull(offset + 12) ? null : cursor.getDouble(offset + 12));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(FailedJob entity, long rowId) {
        // For example, if SQLite assigns row 7, failedJobId becomes 7 and 7 is returned as the key
        // for the identity scope.
        entity.setFailedJobId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(FailedJob entity) {
        // A FailedJob not yet inserted has a null failedJobId, so it yields a null key, just like
        // a null entity.
        if(entity != null) {
            return entity.getFailedJobId();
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

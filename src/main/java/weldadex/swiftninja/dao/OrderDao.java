/*
 * Maps Order objects to and from rows of the ORDERS table on top of greenDAO's AbstractDao and
 * also resolves two to-many lists, Job orders by JOB_ID and Pod exception orders by POD_ID.
 * bindValues writes all 52 fields by position into a statement, and readKey and the readEntity
 * methods rebuild keys and orders from a cursor at a column offset. Nullable wrapper fields become
 * SQL NULL, while the primitive fields insuranceFee, isVanInbounded and scanRequired always hold a
 * value in NOT NULL columns. Booleans are stored as 1 or 0. The two relationship queries are built
 * lazily once and then copied per thread, and loaded orders are given the session stored by the
 * two-argument constructor.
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

import weldadex.swiftninja.models.Order;

/** 
 * DAO for table "ORDERS".
*/
public class OrderDao extends AbstractDao<Order, Long> {

    /**
     * Table name that matches the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "ORDERS";

    /**
     * Set only by the two-argument constructor; with the one-argument constructor it stays null
     * and attachEntity passes null to each order.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first _queryJob_Orders call and then reused; access to this field is
     * guarded by synchronizing on this DAO.
     */
    private Query<Order> job_OrdersQuery;
    /**
     * Built lazily on the first _queryPod_ExceptionOrders call, under the same lock as the Job
     * query.
     */
    private Query<Order> pod_ExceptionOrdersQuery;

    /**
     * Properties of entity Order.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position used by the readers and is one less
         * than the bind index; true marks ORDER_ID as the key.
         */
        public final static Property OrderId = new Property(0, Long.class, "orderId", true, "ORDER_ID");
        /**
         * Unlike the key, this id is a nullable Long with no constraint, so many rows may share it
         * or leave it empty.
         */
        public final static Property Id = new Property(1, Long.class, "id", false, "ID");
        public final static Property TrackingId = new Property(2, String.class, "trackingId", false, "TRACKING_ID");
        public final static Property StampId = new Property(3, String.class, "stampId", false, "STAMP_ID");
        public final static Property Type = new Property(4, String.class, "type", false, "TYPE");
        public final static Property Instruction = new Property(5, String.class, "instruction", false, "INSTRUCTION");
        public final static Property Status = new Property(6, String.class, "status", false, "STATUS");
        public final static Property Action = new Property(7, String.class, "action", false, "ACTION");
        public final static Property ConfirmationCode = new Property(8, String.class, "confirmationCode", false, "CONFIRMATION_CODE");
        public final static Property Comments = new Property(9, String.class, "comments", false, "COMMENTS");
        public final static Property FailureReason = new Property(10, String.class, "failureReason", false, "FAILURE_REASON");
        public final static Property FailureReasonId = new Property(11, Integer.class, "failureReasonId", false, "FAILURE_REASON_ID");
        public final static Property BypassStatus = new Property(12, String.class, "bypassStatus", false, "BYPASS_STATUS");
        public final static Property Source = new Property(13, String.class, "source", false, "SOURCE");
        public final static Property Cod = new Property(14, Double.class, "cod", false, "COD");
        public final static Property CashPickup = new Property(15, Double.class, "cashPickup", false, "CASH_PICKUP");
        public final static Property Total = new Property(16, Double.class, "total", false, "TOTAL");
        public final static Property ParcelCost = new Property(17, Double.class, "parcelCost", false, "PARCEL_COST");
        public final static Property AdditionalPrice = new Property(18, Double.class, "additionalPrice", false, "ADDITIONAL_PRICE");
        public final static Property InsuredAmount = new Property(19, Double.class, "insuredAmount", false, "INSURED_AMOUNT");
        /**
         * The only double property with a primitive type, which matches the NOT NULL INSURANCE_FEE
         * column.
         */
        public final static Property InsuranceFee = new Property(20, double.class, "insuranceFee", false, "INSURANCE_FEE");
        public final static Property MinSubsidizedAmount = new Property(21, Double.class, "minSubsidizedAmount", false, "MIN_SUBSIDIZED_AMOUNT");
        public final static Property MaxSubsidizedAmount = new Property(22, Double.class, "maxSubsidizedAmount", false, "MAX_SUBSIDIZED_AMOUNT");
        public final static Property ChargeTo = new Property(23, String.class, "chargeTo", false, "CHARGE_TO");
        public final static Property ParcelSize = new Property(24, String.class, "parcelSize", false, "PARCEL_SIZE");
        public final static Property ParcelWeight = new Property(25, Double.class, "parcelWeight", false, "PARCEL_WEIGHT");
        public final static Property DeliveryType = new Property(26, String.class, "deliveryType", false, "DELIVERY_TYPE");
        public final static Property ToName = new Property(27, String.class, "toName", false, "TO_NAME");
        public final static Property ToAddress = new Property(28, String.class, "toAddress", false, "TO_ADDRESS");
        public final static Property ToAddress1 = new Property(29, String.class, "toAddress1", false, "TO_ADDRESS1");
        public final static Property ToAddress2 = new Property(30, String.class, "toAddress2", false, "TO_ADDRESS2");
        public final static Property ToCity = new Property(31, String.class, "toCity", false, "TO_CITY");
        public final static Property ToDistrict = new Property(32, String.class, "toDistrict", false, "TO_DISTRICT");
        public final static Property ToProvince = new Property(33, String.class, "toProvince", false, "TO_PROVINCE");
        public final static Property ToRegion = new Property(34, String.class, "toRegion", false, "TO_REGION");
        public final static Property ToState = new Property(35, String.class, "toState", false, "TO_STATE");
        public final static Property ToCountry = new Property(36, String.class, "toCountry", false, "TO_COUNTRY");
        public final static Property ToLatitude = new Property(37, Double.class, "toLatitude", false, "TO_LATITUDE");
        public final static Property ToLongitude = new Property(38, Double.class, "toLongitude", false, "TO_LONGITUDE");
        public final static Property ShipperId = new Property(39, Integer.class, "shipperId", false, "SHIPPER_ID");
        /**
         * Boolean wrappers can hold null and map to INTEGER columns that allow NULL; primitive
         * booleans map to NOT NULL columns.
         */
        public final static Property AllowReschedule = new Property(40, Boolean.class, "allowReschedule", false, "ALLOW_RESCHEDULE");
        public final static Property IsVanInbounded = new Property(41, boolean.class, "isVanInbounded", false, "IS_VAN_INBOUNDED");
        public final static Property IsEnforceParcelPickupTracking = new Property(42, Boolean.class, "isEnforceParcelPickupTracking", false, "IS_ENFORCE_PARCEL_PICKUP_TRACKING");
        public final static Property UnlockPinCode = new Property(43, String.class, "unlockPinCode", false, "UNLOCK_PIN_CODE");
        public final static Property ScanRequired = new Property(44, boolean.class, "scanRequired", false, "SCAN_REQUIRED");
        public final static Property VaultScanRequired = new Property(45, Boolean.class, "vaultScanRequired", false, "VAULT_SCAN_REQUIRED");
        public final static Property StampRequired = new Property(46, Boolean.class, "stampRequired", false, "STAMP_REQUIRED");
        public final static Property ReweighRequired = new Property(47, Boolean.class, "reweighRequired", false, "REWEIGH_REQUIRED");
        public final static Property DisplayHyperLocalOrderRequired = new Property(48, Boolean.class, "displayHyperLocalOrderRequired", false, "DISPLAY_HYPER_LOCAL_ORDER_REQUIRED");
        /**
         * The last three properties hold ids of related records; JobId and PodId are the columns
         * the two relationship queries filter on.
         */
        public final static Property WaypointId = new Property(49, Long.class, "waypointId", false, "WAYPOINT_ID");
        public final static Property JobId = new Property(50, Long.class, "jobId", false, "JOB_ID");
        public final static Property PodId = new Property(51, Long.class, "podId", false, "POD_ID");
    };

    public OrderDao(DaoConfig config) {
        super(config);
    }
    
    public OrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the CREATE does nothing when the table already exists instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property positions, because the readers index the
        // cursor by position rather than by name.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDERS\" (" + //
                "\"ORDER_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: orderId
                "\"ID\" INTEGER," + // 1: id
                "\"TRACKING_ID\" TEXT," + // 2: trackingId
                "\"STAMP_ID\" TEXT," + // 3: stampId
                "\"TYPE\" TEXT," + // 4: type
                "\"INSTRUCTION\" TEXT," + // 5: instruction
                "\"STATUS\" TEXT," + // 6: status
                "\"ACTION\" TEXT," + // 7: action
                "\"CONFIRMATION_CODE\" TEXT," + // 8: confirmationCode
                "\"COMMENTS\" TEXT," + // 9: comments
                "\"FAILURE_REASON\" TEXT," + // 10: failureReason
                "\"FAILURE_REASON_ID\" INTEGER," + // 11: failureReasonId
                "\"BYPASS_STATUS\" TEXT," + // 12: bypassStatus
                "\"SOURCE\" TEXT," + // 13: source
                "\"COD\" REAL," + // 14: cod
                "\"CASH_PICKUP\" REAL," + // 15: cashPickup
                "\"TOTAL\" REAL," + // 16: total
                "\"PARCEL_COST\" REAL," + // 17: parcelCost
                "\"ADDITIONAL_PRICE\" REAL," + // 18: additionalPrice
                "\"INSURED_AMOUNT\" REAL," + // 19: insuredAmount
                "\"INSURANCE_FEE\" REAL NOT NULL ," + // 20: insuranceFee
                "\"MIN_SUBSIDIZED_AMOUNT\" REAL," + // 21: minSubsidizedAmount
                "\"MAX_SUBSIDIZED_AMOUNT\" REAL," + // 22: maxSubsidizedAmount
                "\"CHARGE_TO\" TEXT," + // 23: chargeTo
                "\"PARCEL_SIZE\" TEXT," + // 24: parcelSize
                "\"PARCEL_WEIGHT\" REAL," + // 25: parcelWeight
                "\"DELIVERY_TYPE\" TEXT," + // 26: deliveryType
                "\"TO_NAME\" TEXT," + // 27: toName
                "\"TO_ADDRESS\" TEXT," + // 28: toAddress
                "\"TO_ADDRESS1\" TEXT," + // 29: toAddress1
                "\"TO_ADDRESS2\" TEXT," + // 30: toAddress2
                "\"TO_CITY\" TEXT," + // 31: toCity
                "\"TO_DISTRICT\" TEXT," + // 32: toDistrict
                "\"TO_PROVINCE\" TEXT," + // 33: toProvince
                "\"TO_REGION\" TEXT," + // 34: toRegion
                "\"TO_STATE\" TEXT," + // 35: toState
                "\"TO_COUNTRY\" TEXT," + // 36: toCountry
                "\"TO_LATITUDE\" REAL," + // 37: toLatitude
                "\"TO_LONGITUDE\" REAL," + // 38: toLongitude
                "\"SHIPPER_ID\" INTEGER," + // 39: shipperId
                "\"ALLOW_RESCHEDULE\" INTEGER," + // 40: allowReschedule
                "\"IS_VAN_INBOUNDED\" INTEGER NOT NULL ," + // 41: isVanInbounded
                "\"IS_ENFORCE_PARCEL_PICKUP_TRACKING\" INTEGER," + // 42: isEnforceParcelPickupTracking
                "\"UNLOCK_PIN_CODE\" TEXT," + // 43: unlockPinCode
                "\"SCAN_REQUIRED\" INTEGER NOT NULL ," + // 44: scanRequired
                "\"VAULT_SCAN_REQUIRED\" INTEGER," + // 45: vaultScanRequired
                "\"STAMP_REQUIRED\" INTEGER," + // 46: stampRequired
                "\"REWEIGH_REQUIRED\" INTEGER," + // 47: reweighRequired
                "\"DISPLAY_HYPER_LOCAL_ORDER_REQUIRED\" INTEGER," + // 48: displayHyperLocalOrderRequired
                "\"WAYPOINT_ID\" INTEGER," + // 49: waypointId
                "\"JOB_ID\" INTEGER," + // 50: jobId
                "\"POD_ID\" INTEGER);"); // 51: podId
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDERS\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Order entity) {
        // Clears values left on a reused statement, so any null field skipped below stays NULL
        // instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        // A null key is left unbound so that SQLite assigns the next autoincrement ORDER_ID during
        // an insert.
        Long orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindLong(1, orderId);
        }
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }
 
        String trackingId = entity.getTrackingId();
        if (trackingId != null) {
            stmt.bindString(3, trackingId);
        }
 
        String stampId = entity.getStampId();
        if (stampId != null) {
            stmt.bindString(4, stampId);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(5, type);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(6, instruction);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(7, status);
        }
 
        String action = entity.getAction();
        if (action != null) {
            stmt.bindString(8, action);
        }
 
        String confirmationCode = entity.getConfirmationCode();
        if (confirmationCode != null) {
            stmt.bindString(9, confirmationCode);
        }
 
        String comments = entity.getComments();
        if (comments != null) {
            stmt.bindString(10, comments);
        }
 
        String failureReason = entity.getFailureReason();
        if (failureReason != null) {
            stmt.bindString(11, failureReason);
        }
 
        // The Integer widens to long for bindLong; SQLite has no narrower integer binding.
        Integer failureReasonId = entity.getFailureReasonId();
        if (failureReasonId != null) {
            stmt.bindLong(12, failureReasonId);
        }
 
        String bypassStatus = entity.getBypassStatus();
        if (bypassStatus != null) {
            stmt.bindString(13, bypassStatus);
        }
 
        String source = entity.getSource();
        if (source != null) {
            stmt.bindString(14, source);
        }
 
        // Money and coordinate values bind as doubles into REAL columns, and null values are
        // skipped so the column stays NULL.
        Double cod = entity.getCod();
        if (cod != null) {
            stmt.bindDouble(15, cod);
        }
 
        Double cashPickup = entity.getCashPickup();
        if (cashPickup != null) {
            stmt.bindDouble(16, cashPickup);
        }
 
        Double total = entity.getTotal();
        if (total != null) {
            stmt.bindDouble(17, total);
        }
 
        Double parcelCost = entity.getParcelCost();
        if (parcelCost != null) {
            stmt.bindDouble(18, parcelCost);
        }
 
        Double additionalPrice = entity.getAdditionalPrice();
        if (additionalPrice != null) {
            stmt.bindDouble(19, additionalPrice);
        }
 
        Double insuredAmount = entity.getInsuredAmount();
        if (insuredAmount != null) {
            stmt.bindDouble(20, insuredAmount);
        }
        // Bound without a null check because getInsuranceFee returns a primitive, which satisfies
        // the NOT NULL constraint.
        stmt.bindDouble(21, entity.getInsuranceFee());
 
        Double minSubsidizedAmount = entity.getMinSubsidizedAmount();
        if (minSubsidizedAmount != null) {
            stmt.bindDouble(22, minSubsidizedAmount);
        }
 
        Double maxSubsidizedAmount = entity.getMaxSubsidizedAmount();
        if (maxSubsidizedAmount != null) {
            stmt.bindDouble(23, maxSubsidizedAmount);
        }
 
        String chargeTo = entity.getChargeTo();
        if (chargeTo != null) {
            stmt.bindString(24, chargeTo);
        }
 
        String parcelSize = entity.getParcelSize();
        if (parcelSize != null) {
            stmt.bindString(25, parcelSize);
        }
 
        Double parcelWeight = entity.getParcelWeight();
        if (parcelWeight != null) {
            stmt.bindDouble(26, parcelWeight);
        }
 
        String deliveryType = entity.getDeliveryType();
        if (deliveryType != null) {
            stmt.bindString(27, deliveryType);
        }
 
        String toName = entity.getToName();
        if (toName != null) {
            stmt.bindString(28, toName);
        }
 
        String toAddress = entity.getToAddress();
        if (toAddress != null) {
            stmt.bindString(29, toAddress);
        }
 
        String toAddress1 = entity.getToAddress1();
        if (toAddress1 != null) {
            stmt.bindString(30, toAddress1);
        }
 
        String toAddress2 = entity.getToAddress2();
        if (toAddress2 != null) {
            stmt.bindString(31, toAddress2);
        }
 
        String toCity = entity.getToCity();
        if (toCity != null) {
            stmt.bindString(32, toCity);
        }
 
        String toDistrict = entity.getToDistrict();
        if (toDistrict != null) {
            stmt.bindString(33, toDistrict);
        }
 
        String toProvince = entity.getToProvince();
        if (toProvince != null) {
            stmt.bindString(34, toProvince);
        }
 
        String toRegion = entity.getToRegion();
        if (toRegion != null) {
            stmt.bindString(35, toRegion);
        }
 
        String toState = entity.getToState();
        if (toState != null) {
            stmt.bindString(36, toState);
        }
 
        String toCountry = entity.getToCountry();
        if (toCountry != null) {
            stmt.bindString(37, toCountry);
        }
 
        Double toLatitude = entity.getToLatitude();
        if (toLatitude != null) {
            stmt.bindDouble(38, toLatitude);
        }
 
        Double toLongitude = entity.getToLongitude();
        if (toLongitude != null) {
            stmt.bindDouble(39, toLongitude);
        }
 
        Integer shipperId = entity.getShipperId();
        if (shipperId != null) {
            stmt.bindLong(40, shipperId);
        }
 
        // A Boolean is stored as 1 for true and 0 for false; null is left unbound and stored as
        // NULL.
        Boolean allowReschedule = entity.getAllowReschedule();
        if (allowReschedule != null) {
            stmt.bindLong(41, allowReschedule ? 1L: 0L);
        }
        // Always bound as 1 or 0 because the field is a primitive and its column is NOT NULL.
        stmt.bindLong(42, entity.getIsVanInbounded() ? 1L: 0L);
 
        Boolean isEnforceParcelPickupTracking = entity.getIsEnforceParcelPickupTracking();
        if (isEnforceParcelPickupTracking != null) {
            stmt.bindLong(43, isEnforceParcelPickupTracking ? 1L: 0L);
        }
 
        String unlockPinCode = entity.getUnlockPinCode();
        if (unlockPinCode != null) {
            stmt.bindString(44, unlockPinCode);
        }
        // Like isVanInbounded, a primitive that is always written as 1 or 0.
        stmt.bindLong(45, entity.getScanRequired() ? 1L: 0L);
 
        Boolean vaultScanRequired = entity.getVaultScanRequired();
        if (vaultScanRequired != null) {
            stmt.bindLong(46, vaultScanRequired ? 1L: 0L);
        }
 
        Boolean stampRequired = entity.getStampRequired();
        if (stampRequired != null) {
            stmt.bindLong(47, stampRequired ? 1L: 0L);
        }
 
        Boolean reweighRequired = entity.getReweighRequired();
        if (reweighRequired != null) {
            stmt.bindLong(48, reweighRequired ? 1L: 0L);
        }
 
        Boolean displayHyperLocalOrderRequired = entity.getDisplayHyperLocalOrderRequired();
        if (displayHyperLocalOrderRequired != null) {
            stmt.bindLong(49, displayHyperLocalOrderRequired ? 1L: 0L);
        }
 
        // Writing jobId or podId is what places an order in a Job's or a Pod's list, because the
        // relationship queries filter on these columns.
        Long waypointId = entity.getWaypointId();
        if (waypointId != null) {
            stmt.bindLong(50, waypointId);
        }
 
        Long jobId = entity.getJobId();
        if (jobId != null) {
            stmt.bindLong(51, jobId);
        }
 
        Long podId = entity.getPodId();
        if (podId != null) {
            // Bind index 52 is the podId property at position 51, plus one for 1-based binding.
            stmt.bindLong(52, podId);
        }
    }

    /**
     * Runs for orders the DAO loads or inserts, after the base class has recorded them.
     */
    @Override
    protected void attachEntity(Order entity) {
        super.attachEntity(entity);
        // Hands the order the session from the constructor, which is null when the one-argument
        // constructor was used.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it is read at the offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Order readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its position; with offset 10, orderId comes from column
        // 10 and podId from column 61. A nullable column yields null on SQL NULL; a boolean is
        // true for any non-zero value.
        Order entity = new Order( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // orderId
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trackingId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // stampId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // instruction
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // status
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // action
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // confirmationCode
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // comments
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // failureReason
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // failureReasonId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // bypassStatus
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // source
            cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14), // cod
            cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15), // cashPickup
            cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16), // total
            cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17), // parcelCost
            cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18), // additionalPrice
            cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19), // insuredAmount
            cursor.getDouble(offset + 20), // insuranceFee
            cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21), // minSubsidizedAmount
            cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22), // maxSubsidizedAmount
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // chargeTo
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // parcelSize
            cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25), // parcelWeight
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // deliveryType
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // toName
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // toAddress
            cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // toAddress1
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // toAddress2
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // toCity
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // toDistrict
            cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // toProvince
            cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // toRegion
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // toState
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // toCountry
            cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37), // toLatitude
            cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38), // toLongitude
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // shipperId
            cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0, // allowReschedule
            cursor.getShort(offset + 41) != 0, // isVanInbounded
            cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0, // isEnforceParcelPickupTracking
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // unlockPinCode
            cursor.getShort(offset + 44) != 0, // scanRequired
            cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0, // vaultScanRequired
            cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0, // stampRequired
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0, // reweighRequired
            cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0, // displayHyperLocalOrderRequired
            cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49), // waypointId
            cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50), // jobId
            cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51) // podId
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Order entity, int offset) {
        // Refills an existing order in place with the same mapping as the constructor-based
        // reader, overwriting every field including the key.
        entity.setOrderId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTrackingId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setStampId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setInstruction(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setStatus(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAction(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setConfirmationCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setComments(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFailureReason(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setFailureReasonId(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setBypassStatus(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSource(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCod(cursor.isNull(offset + 14) ? null : cursor.getDouble(offset + 14));
        entity.setCashPickup(cursor.isNull(offset + 15) ? null : cursor.getDouble(offset + 15));
        entity.setTotal(cursor.isNull(offset + 16) ? null : cursor.getDouble(offset + 16));
        entity.setParcelCost(cursor.isNull(offset + 17) ? null : cursor.getDouble(offset + 17));
        entity.setAdditionalPrice(cursor.isNull(offset + 18) ? null : cursor.getDouble(offset + 18));
        entity.setInsuredAmount(cursor.isNull(offset + 19) ? null : cursor.getDouble(offset + 19));
        // Read without an isNull check because the column is NOT NULL; getDouble would give 0.0
        // for a NULL value.
        entity.setInsuranceFee(cursor.getDouble(offset + 20));
        entity.setMinSubsidizedAmount(cursor.isNull(offset + 21) ? null : cursor.getDouble(offset + 21));
        entity.setMaxSubsidizedAmount(cursor.isNull(offset + 22) ? null : cursor.getDouble(offset + 22));
        entity.setChargeTo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setParcelSize(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setParcelWeight(cursor.isNull(offset + 25) ? null : cursor.getDouble(offset + 25));
        entity.setDeliveryType(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setToName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setToAddress(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setToAddress1(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setToAddress2(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setToCity(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setToDistrict(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setToProvince(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setToRegion(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setToState(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setToCountry(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setToLatitude(cursor.isNull(offset + 37) ? null : cursor.getDouble(offset + 37));
        entity.setToLongitude(cursor.isNull(offset + 38) ? null : cursor.getDouble(offset + 38));
        entity.setShipperId(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        // For a nullable flag, NULL becomes null, 0 becomes false, and any other stored value such
        // as 1 or 2 becomes true.
        entity.setAllowReschedule(cursor.isNull(offset + 40) ? null : cursor.getShort(offset + 40) != 0);
        // Primitive flag with no null check; it relies on the NOT NULL constraint so that the
        // column always holds 0 or 1.
        entity.setIsVanInbounded(cursor.getShort(offset + 41) != 0);
        entity.setIsEnforceParcelPickupTracking(cursor.isNull(offset + 42) ? null : cursor.getShort(offset + 42) != 0);
        entity.setUnlockPinCode(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setScanRequired(cursor.getShort(offset + 44) != 0);
        entity.setVaultScanRequired(cursor.isNull(offset + 45) ? null : cursor.getShort(offset + 45) != 0);
        entity.setStampRequired(cursor.isNull(offset + 46) ? null : cursor.getShort(offset + 46) != 0);
        entity.setReweighRequired(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        entity.setDisplayHyperLocalOrderRequired(cursor.isNull(offset + 48) ? null : cursor.getShort(offset + 48) != 0);
        entity.setWaypointId(cursor.isNull(offset + 49) ? null : cursor.getLong(offset + 49));
        entity.setJobId(cursor.isNull(offset + 50) ? null : cursor.getLong(offset + 50));
        entity.setPodId(cursor.isNull(offset + 51) ? null : cursor.getLong(offset + 51));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Order entity, long rowId) {
        // Stores the row id from the insert in the entity; since ORDER_ID is an INTEGER PRIMARY
        // KEY, the row id and the key are the same value.
        entity.setOrderId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Order entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getOrderId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations on existing rows.
        return true;
    }
    
    /** Internal query to resolve the "orders" to-many relationship of Job. */
    public List<Order> _queryJob_Orders(Long jobId) {
        // The lock makes concurrent first calls build the query only once; later calls find it
        // already built and skip the builder.
        synchronized (this) {
            if (job_OrdersQuery == null) {
                QueryBuilder<Order> queryBuilder = queryBuilder();
                // Creates a single equality condition on JOB_ID whose parameter, at index 0, is
                // set on each call below.
                queryBuilder.where(Properties.JobId.eq(null));
                job_OrdersQuery = queryBuilder.build();
            }
        }
        // forCurrentThread returns a query owned by the calling thread, so the parameter set next
        // cannot affect a call running on another thread.
        Query<Order> query = job_OrdersQuery.forCurrentThread();
        // An equality test against NULL matches no row in SQL, so passing a null jobId gives an
        // empty list.
        query.setParameter(0, jobId);
        // Runs the query and returns every order with this JOB_ID, each one built through
        // readEntity.
        return query.list();
    }
    
    /** Internal query to resolve the "exceptionOrders" to-many relationship of Pod. */
    public List<Order> _queryPod_ExceptionOrders(Long podId) {
        // Shares the lock on this DAO with the Job query, so only one of the two lazy builds runs
        // at a time.
        synchronized (this) {
            if (pod_ExceptionOrdersQuery == null) {
                QueryBuilder<Order> queryBuilder = queryBuilder();
                // Creates a single equality condition on POD_ID whose parameter, at index 0, is
                // set on each call below.
                queryBuilder.where(Properties.PodId.eq(null));
                pod_ExceptionOrdersQuery = queryBuilder.build();
            }
        }
        Query<Order> query = pod_ExceptionOrdersQuery.forCurrentThread();
        // A null podId matches no row for the same reason as a null jobId, so the list comes back
        // empty.
        query.setParameter(0, podId);
        return query.list();
    }

}

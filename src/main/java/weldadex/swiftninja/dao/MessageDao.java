/*
 * Maps Message objects to and from rows of the MESSAGE table on top of greenDAO's AbstractDao.
 * createTable and dropTable manage the schema, bindValues writes an entity into a prepared
 * statement by column position, and readKey and the two readEntity methods rebuild keys and
 * entities from a cursor at a given column offset. MESSAGE_ID is an autoincrement primary key, and
 * updateKeyAfterInsert copies the row id SQLite assigns back into the entity. Properties, the
 * CREATE statement, bindValues and both readers share one column order, so a column change must be
 * made in all of them.
 */
package weldadex.swiftninja.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import weldadex.swiftninja.models.Message;

/** 
 * DAO for table "MESSAGE".
*/
public class MessageDao extends AbstractDao<Message, Long> {

    /**
     * Table name that matches the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "MESSAGE";

    /**
     * Properties of entity Message.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first Property argument is the column position used by the readers, and the bind
         * index is one higher; true marks MESSAGE_ID as the key.
         */
        public final static Property MessageId = new Property(0, Long.class, "messageId", true, "MESSAGE_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Message = new Property(2, String.class, "message", false, "MESSAGE");
        public final static Property FromName = new Property(3, String.class, "fromName", false, "FROM_NAME");
        /**
         * Held as a byte in the entity but stored in an INTEGER column.
         */
        public final static Property Priority = new Property(4, byte.class, "priority", false, "PRIORITY");
        public final static Property SentTime = new Property(5, long.class, "sentTime", false, "SENT_TIME");
        public final static Property ReadTime = new Property(6, Long.class, "readTime", false, "READ_TIME");
    };

    public MessageDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * The session goes only to the superclass; this DAO keeps no reference of its own.
     */
    public MessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, the statement does nothing when the table is already present
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes MESSAGE_ID the SQLite row id, which is why the insert row id
        // can be used as the key.
        db.execSQL("CREATE TABLE " + constraint + "\"MESSAGE\" (" + //
                "\"MESSAGE_ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: messageId
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"MESSAGE\" TEXT," + // 2: message
                "\"FROM_NAME\" TEXT," + // 3: fromName
                "\"PRIORITY\" INTEGER NOT NULL ," + // 4: priority
                "\"SENT_TIME\" INTEGER NOT NULL ," + // 5: sentTime
                "\"READ_TIME\" INTEGER);"); // 6: readTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without ifExists, dropping a table that is absent makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Message entity) {
        // Clears values left on a reused statement, so a null field below stays NULL instead of
        // carrying over the previous entity's value.
        stmt.clearBindings();
 
        // A null key is left unbound so that SQLite assigns the next autoincrement value.
        Long messageId = entity.getMessageId();
        if (messageId != null) {
            stmt.bindLong(1, messageId);
        }
        // id, priority and sentTime are primitives for NOT NULL columns, so they are always bound.
        stmt.bindLong(2, entity.getId());
 
        String message = entity.getMessage();
        if (message != null) {
            stmt.bindString(3, message);
        }
 
        String fromName = entity.getFromName();
        if (fromName != null) {
            stmt.bindString(4, fromName);
        }
        stmt.bindLong(5, entity.getPriority());
        stmt.bindLong(6, entity.getSentTime());
 
        // Bind index 7 is the readTime property at position 6, plus one for 1-based binding.
        Long readTime = entity.getReadTime();
        if (readTime != null) {
            stmt.bindLong(7, readTime);
        }
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is always the first of this entity's columns, so it is read at the offset
        // itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public Message readEntity(Cursor cursor, int offset) {
        // Reads each column at offset plus its position, so with offset 3 messageId comes from
        // column 3 and readTime from column 9; nullable columns give null on SQL NULL.
        Message entity = new Message( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // messageId
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // message
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fromName
            (byte) cursor.getShort(offset + 4), // priority
            cursor.getLong(offset + 5), // sentTime
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6) // readTime
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Message entity, int offset) {
        // Fills an existing entity in place with the same column mapping as the constructor-based
        // reader.
        entity.setMessageId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setMessage(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFromName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // getShort followed by a byte cast keeps only the low 8 bits, so a stored 300 is read back
        // as 44.
        entity.setPriority((byte) cursor.getShort(offset + 4));
        entity.setSentTime(cursor.getLong(offset + 5));
        entity.setReadTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(Message entity, long rowId) {
        // Gives the entity the key that SQLite assigned during the insert.
        entity.setMessageId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(Message entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getMessageId();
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

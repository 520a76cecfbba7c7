/*
 * Converts IMMessage objects to and from rows of the IMMESSAGE SQLite table for greenDAO. Writes
 * go through bindValues, which fills one statement slot per column counting from 1. Reads go
 * through readEntity at a cursor offset counting from 0, so Properties ordinal n, bind slot n+1
 * and cursor column offset+n all name the same column. A null field leaves its slot unbound and is
 * stored as SQL NULL, and a NULL column reads back as a null boxed field. After an insert, the
 * generated row id is written back into the entity, so later updates and deletes can find the row.
 */
package chat.xmpp.im.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import chat.xmpp.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the IMMESSAGE table, mapping IMMessage entities keyed by the Long id (column _id). Column
 * order is shared by Properties, createTable, both bindValues and both readEntity methods.
 */
public class IMMessageDao extends AbstractDao<IMMessage, Long> {

    /**
     * Must match the table name quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "IMMESSAGE";

    /**
     * Properties of entity IMMessage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position and must agree with the createTable order, the
         * bind slot minus one and the readEntity offset. The true flag marks _id as the primary
         * key. Adding a column means a new ordinal here, a column in createTable, a bind in both
         * bindValues methods and a read in both readEntity methods.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        public final static Property Time = new Property(2, Long.class, "time", false, "TIME");
        public final static Property MsgType = new Property(3, Integer.class, "msgType", false, "MSG_TYPE");
        public final static Property Status = new Property(4, Integer.class, "status", false, "STATUS");
        public final static Property FromSubJid = new Property(5, String.class, "fromSubJid", false, "FROM_SUB_JID");
        public final static Property FromCardId = new Property(6, String.class, "fromCardId", false, "FROM_CARD_ID");
        public final static Property ToCardId = new Property(7, String.class, "toCardId", false, "TO_CARD_ID");
        public final static Property PacketId = new Property(8, String.class, "packetId", false, "PACKET_ID");
        public final static Property User_id = new Property(9, String.class, "user_id", false, "USER_ID");
    }


    public IMMessageDao(DaoConfig config) {
        super(config);
    }
    
    public IMMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, this can run on every database open without failing when the table
        // is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on the INTEGER PRIMARY KEY stops SQLite from reusing the ids of deleted
        // rows. The column order below is the one every bind and read in this class relies on.
        db.execSQL("CREATE TABLE " + constraint + "\"IMMESSAGE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT," + // 1: content
                "\"TIME\" INTEGER," + // 2: time
                "\"MSG_TYPE\" INTEGER," + // 3: msgType
                "\"STATUS\" INTEGER," + // 4: status
                "\"FROM_SUB_JID\" TEXT," + // 5: fromSubJid
                "\"FROM_CARD_ID\" TEXT," + // 6: fromCardId
                "\"TO_CARD_ID\" TEXT," + // 7: toCardId
                "\"PACKET_ID\" TEXT," + // 8: packetId
                "\"USER_ID\" TEXT);"); // 9: user_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"IMMESSAGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IMMessage entity) {
        // The statement is reused across entities. Without clearing it, a null field would keep
        // the previous entity's value in its slot instead of becoming NULL.
        stmt.clearBindings();
 
        // A null id leaves slot 1 unbound, so on insert SQLite assigns the next row id to the
        // INTEGER PRIMARY KEY.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            // The Integer codes are widened to long here, and readEntity narrows them back with
            // getInt.
            stmt.bindLong(4, msgType);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        String fromSubJid = entity.getFromSubJid();
        if (fromSubJid != null) {
            stmt.bindString(6, fromSubJid);
        }

        String fromCardId = entity.getFromCardId();
        if (fromCardId != null) {
            stmt.bindString(7, fromCardId);
        }

        String toCardId = entity.getToCardId();
        if (toCardId != null) {
            stmt.bindString(8, toCardId);
        }

        String packetId = entity.getPacketId();
        if (packetId != null) {
            stmt.bindString(9, packetId);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(10, user_id);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for the Android SQLiteStatement. The two
     * methods must change together or the two statement paths will store different columns.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, IMMessage entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Long time = entity.getTime();
        if (time != null) {
            stmt.bindLong(3, time);
        }

        Integer msgType = entity.getMsgType();
        if (msgType != null) {
            stmt.bindLong(4, msgType);
        }

        Integer status = entity.getStatus();
        if (status != null) {
            stmt.bindLong(5, status);
        }

        String fromSubJid = entity.getFromSubJid();
        if (fromSubJid != null) {
            stmt.bindString(6, fromSubJid);
        }

        String fromCardId = entity.getFromCardId();
        if (fromCardId != null) {
            stmt.bindString(7, fromCardId);
        }

        String toCardId = entity.getToCardId();
        if (toCardId != null) {
            stmt.bindString(8, toCardId);
        }

        String packetId = entity.getPacketId();
        if (packetId != null) {
            stmt.bindString(9, packetId);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(10, user_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, giving null when the row has no id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IMMessage readEntity(Cursor cursor, int offset) {
        // The offset lets entity columns start partway into a wider cursor. For example, with
        // offset 3, content comes from cursor column 4 and user_id from column 12.
        IMMessage entity = new IMMessage( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2), // time
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // msgType
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // status
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fromSubJid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fromCardId
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // toCardId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // packetId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9) // user_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IMMessage entity, int offset) {
        // Refills an existing entity in place. Every field is overwritten, so a NULL column clears
        // a value the entity held before.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTime(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
        entity.setMsgType(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setStatus(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setFromSubJid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFromCardId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setToCardId(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPacketId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUser_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IMMessage entity, long rowId) {
        // For an INTEGER PRIMARY KEY table, the insert's rowId is the _id value. Storing it makes
        // hasKey true for this entity afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IMMessage entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IMMessage entity) {
        // Unlike getKey, this reads from the entity directly, so the caller must pass a non-null
        // one.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO write changes back to existing rows by key.
        return true;
    }
    
}

/*
 * Maps ChatRoom objects to rows of the CHAT_ROOM SQLite table for greenDAO. One column order is
 * shared by the Properties ordinals, the columns in createTable, the 1-based bind indices in both
 * bindValues methods and the cursor offsets in both readEntity methods. greenDAO's inherited
 * insert, update and load paths call bindValues to write a row and readKey or readEntity to read
 * one back. DaoMaster calls the static createTable and dropTable methods to manage the table.
 * After an insert, updateKeyAfterInsert copies the new row id back into the entity.
 */
package chat.xmpp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Keyed by the Long _id column; AbstractDao supplies the query and write operations and calls the
 * overrides below for each row it writes or reads.
 */
public class ChatRoomDao extends AbstractDao<ChatRoom, Long> {

    /**
     * The quoted table name in createTable and dropTable is hard-coded instead of using this
     * constant, so a rename has to change all three places.
     */
    public static final String TABLENAME = "CHAT_ROOM";

    /**
     * Properties of entity ChatRoom.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the only column flagged as primary key. Each Property's ordinal is its
         * cursor offset from the start of the entity's columns and is one less than its bind
         * index, so renumbering a column means changing createTable, both bindValues methods and
         * both readEntity methods together.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        /**
         * Every column after _id is a String stored as TEXT, including counts, limits and times,
         * so callers parse them themselves. Ordering by these columns is text ordering, where "10"
         * sorts before "9".
         */
        public final static Property Groupbind_id = new Property(1, String.class, "groupbind_id", false, "GROUPBIND_ID");
        public final static Property Groupbind_name = new Property(2, String.class, "groupbind_name", false, "GROUPBIND_NAME");
        public final static Property Groupbind_desc = new Property(3, String.class, "groupbind_desc", false, "GROUPBIND_DESC");
        public final static Property Join_request = new Property(4, String.class, "join_request", false, "JOIN_REQUEST");
        public final static Property Users_number = new Property(5, String.class, "users_number", false, "USERS_NUMBER");
        public final static Property Create_user_id = new Property(6, String.class, "create_user_id", false, "CREATE_USER_ID");
        public final static Property Invite_join = new Property(7, String.class, "invite_join", false, "INVITE_JOIN");
        public final static Property Review_invitation = new Property(8, String.class, "review_invitation", false, "REVIEW_INVITATION");
        public final static Property Is_top = new Property(9, String.class, "is_top", false, "IS_TOP");
        public final static Property Status = new Property(10, String.class, "status", false, "STATUS");
        public final static Property Add_time = new Property(11, String.class, "add_time", false, "ADD_TIME");
        public final static Property Desc_limit_number = new Property(12, String.class, "desc_limit_number", false, "DESC_LIMIT_NUMBER");
        public final static Property Notice_limit_number = new Property(13, String.class, "notice_limit_number", false, "NOTICE_LIMIT_NUMBER");
        public final static Property Out_time = new Property(14, String.class, "out_time", false, "OUT_TIME");
        public final static Property Portrait = new Property(15, String.class, "portrait", false, "PORTRAIT");
        public final static Property No = new Property(16, String.class, "no", false, "NO");
        public final static Property Existing_people = new Property(17, String.class, "existing_people", false, "EXISTING_PEOPLE");
        /**
         * join_card_id is the last column at ordinal 18, giving 19 columns in all; a new column
         * would take ordinal 19, bind index 20 and cursor offset 19.
         */
        public final static Property Join_card_id = new Property(18, String.class, "join_card_id", false, "JOIN_CARD_ID");
    }


    /**
     * Builds the DAO from a config alone, with no owning session; DaoSession uses the two-argument
     * form below.
     */
    public ChatRoomDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession passes a config cloned for that session, so the identity scope inside it belongs
     * to this DAO instance alone.
     */
    public ChatRoomDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call leaves an existing table and its rows untouched.
        // With false, execSQL throws if the table already exists; DaoMaster.OpenHelper.onCreate
        // passes false on a new database.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT makes SQLite hand out row ids above any ever used in this table, so ids of
        // deleted rooms are not reused. An insert with a NULL _id gets the next id.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_ROOM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"GROUPBIND_ID\" TEXT," + // 1: groupbind_id
                "\"GROUPBIND_NAME\" TEXT," + // 2: groupbind_name
                "\"GROUPBIND_DESC\" TEXT," + // 3: groupbind_desc
                "\"JOIN_REQUEST\" TEXT," + // 4: join_request
                "\"USERS_NUMBER\" TEXT," + // 5: users_number
                "\"CREATE_USER_ID\" TEXT," + // 6: create_user_id
                "\"INVITE_JOIN\" TEXT," + // 7: invite_join
                "\"REVIEW_INVITATION\" TEXT," + // 8: review_invitation
                "\"IS_TOP\" TEXT," + // 9: is_top
                "\"STATUS\" TEXT," + // 10: status
                "\"ADD_TIME\" TEXT," + // 11: add_time
                "\"DESC_LIMIT_NUMBER\" TEXT," + // 12: desc_limit_number
                "\"NOTICE_LIMIT_NUMBER\" TEXT," + // 13: notice_limit_number
                "\"OUT_TIME\" TEXT," + // 14: out_time
                "\"PORTRAIT\" TEXT," + // 15: portrait
                "\"NO\" TEXT," + // 16: no
                "\"EXISTING_PEOPLE\" TEXT," + // 17: existing_people
                "\"JOIN_CARD_ID\" TEXT);"); // 18: join_card_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true turns dropping a missing table into a no-op, which DevOpenHelper relies on
        // when it drops all tables before recreating them.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_ROOM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatRoom entity) {
        // The statement may be reused across entities, so old values are cleared first. A field
        // that is null below is then left unbound and written as SQL NULL, rather than keeping the
        // previous entity's value.
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        // A null _id leaves parameter 1 NULL, so on insert SQLite assigns the row id, which
        // updateKeyAfterInsert then stores back into the entity.
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String groupbind_id = entity.getGroupbind_id();
        if (groupbind_id != null) {
            // Bind indices are 1-based, one above the Property ordinal: groupbind_id has ordinal 1
            // and goes to index 2, and join_card_id has ordinal 18 and goes to index 19.
            stmt.bindString(2, groupbind_id);
        }
 
        String groupbind_name = entity.getGroupbind_name();
        if (groupbind_name != null) {
            stmt.bindString(3, groupbind_name);
        }
 
        String groupbind_desc = entity.getGroupbind_desc();
        if (groupbind_desc != null) {
            stmt.bindString(4, groupbind_desc);
        }
 
        String join_request = entity.getJoin_request();
        if (join_request != null) {
            stmt.bindString(5, join_request);
        }
 
        String users_number = entity.getUsers_number();
        if (users_number != null) {
            stmt.bindString(6, users_number);
        }
 
        String create_user_id = entity.getCreate_user_id();
        if (create_user_id != null) {
            stmt.bindString(7, create_user_id);
        }
 
        String invite_join = entity.getInvite_join();
        if (invite_join != null) {
            stmt.bindString(8, invite_join);
        }
 
        String review_invitation = entity.getReview_invitation();
        if (review_invitation != null) {
            stmt.bindString(9, review_invitation);
        }
 
        String is_top = entity.getIs_top();
        if (is_top != null) {
            stmt.bindString(10, is_top);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(12, add_time);
        }
 
        String desc_limit_number = entity.getDesc_limit_number();
        if (desc_limit_number != null) {
            stmt.bindString(13, desc_limit_number);
        }
 
        String notice_limit_number = entity.getNotice_limit_number();
        if (notice_limit_number != null) {
            stmt.bindString(14, notice_limit_number);
        }
 
        String out_time = entity.getOut_time();
        if (out_time != null) {
            stmt.bindString(15, out_time);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(16, portrait);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(17, no);
        }
 
        String existing_people = entity.getExisting_people();
        if (existing_people != null) {
            stmt.bindString(18, existing_people);
        }
 
        String join_card_id = entity.getJoin_card_id();
        if (join_card_id != null) {
            stmt.bindString(19, join_card_id);
        }
    }

    /**
     * Same binding as the DatabaseStatement version, but for a raw Android SQLiteStatement; any
     * change to the column list has to be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatRoom entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }
 
        String groupbind_id = entity.getGroupbind_id();
        if (groupbind_id != null) {
            stmt.bindString(2, groupbind_id);
        }
 
        String groupbind_name = entity.getGroupbind_name();
        if (groupbind_name != null) {
            stmt.bindString(3, groupbind_name);
        }
 
        String groupbind_desc = entity.getGroupbind_desc();
        if (groupbind_desc != null) {
            stmt.bindString(4, groupbind_desc);
        }
 
        String join_request = entity.getJoin_request();
        if (join_request != null) {
            stmt.bindString(5, join_request);
        }
 
        String users_number = entity.getUsers_number();
        if (users_number != null) {
            stmt.bindString(6, users_number);
        }
 
        String create_user_id = entity.getCreate_user_id();
        if (create_user_id != null) {
            stmt.bindString(7, create_user_id);
        }
 
        String invite_join = entity.getInvite_join();
        if (invite_join != null) {
            stmt.bindString(8, invite_join);
        }
 
        String review_invitation = entity.getReview_invitation();
        if (review_invitation != null) {
            stmt.bindString(9, review_invitation);
        }
 
        String is_top = entity.getIs_top();
        if (is_top != null) {
            stmt.bindString(10, is_top);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(11, status);
        }
 
        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(12, add_time);
        }
 
        String desc_limit_number = entity.getDesc_limit_number();
        if (desc_limit_number != null) {
            stmt.bindString(13, desc_limit_number);
        }
 
        String notice_limit_number = entity.getNotice_limit_number();
        if (notice_limit_number != null) {
            stmt.bindString(14, notice_limit_number);
        }
 
        String out_time = entity.getOut_time();
        if (out_time != null) {
            stmt.bindString(15, out_time);
        }
 
        String portrait = entity.getPortrait();
        if (portrait != null) {
            stmt.bindString(16, portrait);
        }
 
        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(17, no);
        }
 
        String existing_people = entity.getExisting_people();
        if (existing_people != null) {
            stmt.bindString(18, existing_people);
        }
 
        String join_card_id = entity.getJoin_card_id();
        if (join_card_id != null) {
            stmt.bindString(19, join_card_id);
        }
    }

    /**
     * Reads only the primary key, so greenDAO can check its identity scope for an already loaded
     * object before building a new one. offset is where this entity's columns start in the cursor
     * row.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // isNull is checked first so that a NULL column yields a null Long rather than whatever
        // number getLong returns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ChatRoom readEntity(Cursor cursor, int offset) {
        // Builds a new entity through the 19-argument constructor, whose parameter order must
        // match the column order. With offset 0 the row's own columns are read; in a joined row
        // whose ChatRoom columns start at column 5, _id is read from 5 and join_card_id from 23.
        ChatRoom entity = new ChatRoom( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupbind_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // groupbind_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // groupbind_desc
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // join_request
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // users_number
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // create_user_id
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // invite_join
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // review_invitation
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // is_top
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // status
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // add_time
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // desc_limit_number
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // notice_limit_number
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // out_time
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // portrait
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // no
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // existing_people
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // join_card_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ChatRoom entity, int offset) {
        // Overwrites every field of an existing entity from the row, setting a field to null where
        // its column is NULL, so a refreshed object keeps no earlier values.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupbind_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroupbind_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setGroupbind_desc(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setJoin_request(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUsers_number(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_user_id(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setInvite_join(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReview_invitation(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_top(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setStatus(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAdd_time(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDesc_limit_number(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setNotice_limit_number(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setOut_time(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPortrait(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setNo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setExisting_people(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setJoin_card_id(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ChatRoom entity, long rowId) {
        // rowId is the id SQLite assigned to the inserted row; storing it lets getKey and hasKey
        // find the row for later updates and deletes.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ChatRoom entity) {
        // Returns null both for a null entity and for one not yet inserted, so the result alone
        // does not tell the two apart.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatRoom entity) {
        // An entity with no _id counts as never inserted; unlike getKey, this dereferences entity
        // without a null check.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

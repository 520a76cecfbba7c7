/*
 * Persists GroupInfo objects in the GROUP_INFO SQLite table through greenDAO. One column layout
 * appears in four places: the Properties ordinals, the CREATE TABLE statement, the bind positions
 * in both bindValues overloads, and the cursor offsets in both readEntity methods. These must stay
 * in step, with ordinal n at bind position n+1 and at cursor offset+n; for example, Status is
 * ordinal 8, bind 9 and offset+8. An insert runs bindValues and then updateKeyAfterInsert, which
 * stores the new row id on the entity. Query results come back through readKey and readEntity.
 */
package com.renvoria.friendly.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import chat.xmpp.greendao.DaoSession;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "GROUP_INFO".
*/
public class GroupInfoDao extends AbstractDao<GroupInfo, Long> {

    /**
     * createTable and dropTable spell the table name out literally, so a rename must update those
     * strings as well.
     */
    public static final String TABLENAME = "GROUP_INFO";

    /**
     * Properties of entity GroupInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the entity field name, a primary-key flag
         * and a column name. Only _id is flagged as the key, and ordinal 0 matches cursor offset 0
         * and bind position 1.
         */
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property Group_id = new Property(1, String.class, "group_id", false, "GROUP_ID");
        public final static Property Group_name = new Property(2, String.class, "group_name", false, "GROUP_NAME");
        public final static Property User_id = new Property(3, String.class, "user_id", false, "USER_ID");
        public final static Property Card_total = new Property(4, String.class, "card_total", false, "CARD_TOTAL");
        public final static Property Isdefault = new Property(5, String.class, "isdefault", false, "ISDEFAULT");
        public final static Property Listorder = new Property(6, String.class, "listorder", false, "LISTORDER");
        public final static Property Add_time = new Property(7, String.class, "add_time", false, "ADD_TIME");
        /**
         * The only primitive column: an int maps to INTEGER NOT NULL, so it is always bound and
         * always read without a null check.
         */
        public final static Property Status = new Property(8, int.class, "status", false, "STATUS");
        public final static Property Order1 = new Property(9, String.class, "order1", false, "ORDER1");
        public final static Property Card_id = new Property(10, String.class, "card_id", false, "CARD_ID");
    }


    /**
     * Both constructors only pass the config, and the session where given, to AbstractDao, which
     * owns statement handling.
     */
    public GroupInfoDao(DaoConfig config) {
        super(config);
    }
    
    public GroupInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing when the table already exists instead
        // of failing. _id is INTEGER PRIMARY KEY, which SQLite uses as the row id.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"GROUP_INFO\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: _id
                "\"GROUP_ID\" TEXT," + // 1: group_id
                "\"GROUP_NAME\" TEXT," + // 2: group_name
                "\"USER_ID\" TEXT," + // 3: user_id
                "\"CARD_TOTAL\" TEXT," + // 4: card_total
                "\"ISDEFAULT\" TEXT," + // 5: isdefault
                "\"LISTORDER\" TEXT," + // 6: listorder
                "\"ADD_TIME\" TEXT," + // 7: add_time
                "\"STATUS\" INTEGER NOT NULL ," + // 8: status
                "\"ORDER1\" TEXT," + // 9: order1
                "\"CARD_ID\" TEXT);"); // 10: card_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GROUP_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GroupInfo entity) {
        // Clearing first matters because greenDAO reuses statements. A null field is skipped
        // below, and without the clear it would keep the previous entity's value instead of
        // binding NULL.
        stmt.clearBindings();
 
        // A null _id is left unbound, so on insert SQLite assigns a new row id.
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(2, group_id);
        }

        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(3, group_name);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }

        String card_total = entity.getCard_total();
        if (card_total != null) {
            stmt.bindString(5, card_total);
        }

        String isdefault = entity.getIsdefault();
        if (isdefault != null) {
            stmt.bindString(6, isdefault);
        }

        String listorder = entity.getListorder();
        if (listorder != null) {
            stmt.bindString(7, listorder);
        }

        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(8, add_time);
        }
        // status is bound unconditionally, because a primitive cannot be null.
        stmt.bindLong(9, entity.getStatus());

        String order1 = entity.getOrder1();
        if (order1 != null) {
            stmt.bindString(10, order1);
        }

        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindString(11, card_id);
        }
    }

    /**
     * Makes the same bindings as the overload above, but on a raw Android SQLiteStatement; change
     * the two together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GroupInfo entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String group_id = entity.getGroup_id();
        if (group_id != null) {
            stmt.bindString(2, group_id);
        }

        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(3, group_name);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(4, user_id);
        }

        String card_total = entity.getCard_total();
        if (card_total != null) {
            stmt.bindString(5, card_total);
        }

        String isdefault = entity.getIsdefault();
        if (isdefault != null) {
            stmt.bindString(6, isdefault);
        }

        String listorder = entity.getListorder();
        if (listorder != null) {
            stmt.bindString(7, listorder);
        }

        String add_time = entity.getAdd_time();
        if (add_time != null) {
            stmt.bindString(8, add_time);
        }
        stmt.bindLong(9, entity.getStatus());

        String order1 = entity.getOrder1();
        if (order1 != null) {
            stmt.bindString(10, order1);
        }

        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindString(11, card_id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only column offset+0; a NULL key yields null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public GroupInfo readEntity(Cursor cursor, int offset) {
        // Passes columns to the constructor in ordinal order. NULL string columns become null, and
        // status uses getInt directly.
        GroupInfo entity = new GroupInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // group_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // group_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // user_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // card_total
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // isdefault
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // listorder
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // add_time
            cursor.getInt(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // order1
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // card_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, GroupInfo entity, int offset) {
        // Overwrites every persisted field of an existing entity in place; the CardFriend list and
        // sub-items are left untouched.
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroup_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setGroup_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCard_total(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsdefault(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setListorder(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setAdd_time(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.getInt(offset + 8));
        entity.setOrder1(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCard_id(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(GroupInfo entity, long rowId) {
        // Stores SQLite's new row id on the entity so that later updates and deletes find the row;
        // after this, hasKey returns true.
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(GroupInfo entity) {
        // Gives null for a null entity and also for an entity that has not been inserted yet.
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GroupInfo entity) {
        // Unlike getKey, this dereferences the entity, so the caller must pass a non-null one.
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells greenDAO that GroupInfo objects may be changed after loading.
        return true;
    }
    
}

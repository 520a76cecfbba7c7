package chat.xmpp.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for the ROSTER table, mapping Roster entities keyed by the Long _id. Column order is shared
 * by Properties, createTable, both bindValues and both readEntity methods.
 */
public class RosterDao extends AbstractDao<Roster, Long> {

    public static final String TABLENAME = "ROSTER";

    /**
     * Properties of entity Roster.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property _id = new Property(0, Long.class, "_id", true, "_id");
        public final static Property User_id = new Property(1, String.class, "user_id", false, "USER_ID");
        public final static Property Friend_id = new Property(2, String.class, "friend_id", false, "FRIEND_ID");
        public final static Property Mycid = new Property(3, String.class, "mycid", false, "MYCID");
        public final static Property Cid = new Property(4, String.class, "cid", false, "CID");
        public final static Property Jid = new Property(5, String.class, "jid", false, "JID");
        public final static Property Gid = new Property(6, String.class, "gid", false, "GID");
        public final static Property Group_name = new Property(7, String.class, "group_name", false, "GROUP_NAME");
        public final static Property Status = new Property(8, String.class, "status", false, "STATUS");
        public final static Property Remark_name = new Property(9, String.class, "remark_name", false, "REMARK_NAME");
        public final static Property Update_time = new Property(10, String.class, "update_time", false, "UPDATE_TIME");
        public final static Property Avatar = new Property(11, String.class, "avatar", false, "AVATAR");
        public final static Property Full_name = new Property(12, String.class, "full_name", false, "FULL_NAME");
        public final static Property English_name = new Property(13, String.class, "english_name", false, "ENGLISH_NAME");
        public final static Property Position = new Property(14, String.class, "position", false, "POSITION");
        public final static Property Company = new Property(15, String.class, "company", false, "COMPANY");
        public final static Property Card_pic_small = new Property(16, String.class, "card_pic_small", false, "CARD_PIC_SMALL");
        public final static Property Card_pic_big = new Property(17, String.class, "card_pic_big", false, "CARD_PIC_BIG");
    }


    public RosterDao(DaoConfig config) {
        super(config);
    }
    
    public RosterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ROSTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: _id
                "\"USER_ID\" TEXT," + // 1: user_id
                "\"FRIEND_ID\" TEXT," + // 2: friend_id
                "\"MYCID\" TEXT," + // 3: mycid
                "\"CID\" TEXT," + // 4: cid
                "\"JID\" TEXT," + // 5: jid
                "\"GID\" TEXT," + // 6: gid
                "\"GROUP_NAME\" TEXT," + // 7: group_name
                "\"STATUS\" TEXT," + // 8: status
                "\"REMARK_NAME\" TEXT," + // 9: remark_name
                "\"UPDATE_TIME\" TEXT," + // 10: update_time
                "\"AVATAR\" TEXT," + // 11: avatar
                "\"FULL_NAME\" TEXT," + // 12: full_name
                "\"ENGLISH_NAME\" TEXT," + // 13: english_name
                "\"POSITION\" TEXT," + // 14: position
                "\"COMPANY\" TEXT," + // 15: company
                "\"CARD_PIC_SMALL\" TEXT," + // 16: card_pic_small
                "\"CARD_PIC_BIG\" TEXT);"); // 17: card_pic_big
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ROSTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Roster entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String friend_id = entity.getFriend_id();
        if (friend_id != null) {
            stmt.bindString(3, friend_id);
        }

        String mycid = entity.getMycid();
        if (mycid != null) {
            stmt.bindString(4, mycid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(6, jid);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(7, gid);
        }

        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(8, group_name);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String remark_name = entity.getRemark_name();
        if (remark_name != null) {
            stmt.bindString(10, remark_name);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }

        String full_name = entity.getFull_name();
        if (full_name != null) {
            stmt.bindString(13, full_name);
        }

        String english_name = entity.getEnglish_name();
        if (english_name != null) {
            stmt.bindString(14, english_name);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(15, position);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(16, company);
        }

        String card_pic_small = entity.getCard_pic_small();
        if (card_pic_small != null) {
            stmt.bindString(17, card_pic_small);
        }

        String card_pic_big = entity.getCard_pic_big();
        if (card_pic_big != null) {
            stmt.bindString(18, card_pic_big);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Roster entity) {
        stmt.clearBindings();
 
        Long _id = entity.get_id();
        if (_id != null) {
            stmt.bindLong(1, _id);
        }

        String user_id = entity.getUser_id();
        if (user_id != null) {
            stmt.bindString(2, user_id);
        }

        String friend_id = entity.getFriend_id();
        if (friend_id != null) {
            stmt.bindString(3, friend_id);
        }

        String mycid = entity.getMycid();
        if (mycid != null) {
            stmt.bindString(4, mycid);
        }

        String cid = entity.getCid();
        if (cid != null) {
            stmt.bindString(5, cid);
        }

        String jid = entity.getJid();
        if (jid != null) {
            stmt.bindString(6, jid);
        }

        String gid = entity.getGid();
        if (gid != null) {
            stmt.bindString(7, gid);
        }

        String group_name = entity.getGroup_name();
        if (group_name != null) {
            stmt.bindString(8, group_name);
        }

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(9, status);
        }

        String remark_name = entity.getRemark_name();
        if (remark_name != null) {
            stmt.bindString(10, remark_name);
        }

        String update_time = entity.getUpdate_time();
        if (update_time != null) {
            stmt.bindString(11, update_time);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(12, avatar);
        }

        String full_name = entity.getFull_name();
        if (full_name != null) {
            stmt.bindString(13, full_name);
        }

        String english_name = entity.getEnglish_name();
        if (english_name != null) {
            stmt.bindString(14, english_name);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(15, position);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(16, company);
        }

        String card_pic_small = entity.getCard_pic_small();
        if (card_pic_small != null) {
            stmt.bindString(17, card_pic_small);
        }

        String card_pic_big = entity.getCard_pic_big();
        if (card_pic_big != null) {
            stmt.bindString(18, card_pic_big);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Roster readEntity(Cursor cursor, int offset) {
        Roster entity = new Roster( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // _id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // user_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // friend_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // mycid
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // cid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // jid
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // gid
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // group_name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // status
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // remark_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // update_time
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // avatar
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // full_name
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // english_name
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // position
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // company
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // card_pic_small
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // card_pic_big
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Roster entity, int offset) {
        entity.set_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setFriend_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMycid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setJid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGid(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setGroup_name(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStatus(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRemark_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUpdate_time(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setAvatar(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setFull_name(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setEnglish_name(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPosition(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCompany(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCard_pic_small(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCard_pic_big(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Roster entity, long rowId) {
        entity.set_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Roster entity) {
        if(entity != null) {
            return entity.get_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Roster entity) {
        return entity.get_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

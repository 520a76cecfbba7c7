/*
 * Translates between CardProfileDetail objects and CARD_PROFILE_DETAIL rows for greenDAO's
 * AbstractDao, which calls bindValues when writing and readKey or readEntity when loading. The id
 * is a String in the entity and a long in the table, so each key path converts: Long.parseLong
 * when binding, getString when reading a row, String.valueOf after an insert and Long.valueOf in
 * getKey. Bind positions run one above the Properties index and cursor offset; for example,
 * Full_name has index 3, cursor offset 3 and bind position 4.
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
 * DAO for the CARD_PROFILE_DETAIL table. The key column holds the numeric card_id, so a card is
 * found and deleted by its id. Column order is shared by Properties, createTable, both bindValues
 * and both readEntity methods.
 */
public class CardProfileDetailDao extends AbstractDao<CardProfileDetail, Long> {

    public static final String TABLENAME = "CARD_PROFILE_DETAIL";

    /**
     * Properties of entity CardProfileDetail.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only this Property passes true as the primary-key flag. It is declared String.class to
         * match the entity even though the column type is INTEGER.
         */
        public final static Property Card_id = new Property(0, String.class, "card_id", true, "CARD_ID");
        public final static Property No = new Property(1, String.class, "no", false, "NO");
        public final static Property Avatar = new Property(2, String.class, "avatar", false, "AVATAR");
        public final static Property Full_name = new Property(3, String.class, "full_name", false, "FULL_NAME");
        public final static Property English_name = new Property(4, String.class, "english_name", false, "ENGLISH_NAME");
        public final static Property Company = new Property(5, String.class, "company", false, "COMPANY");
        public final static Property Department = new Property(6, String.class, "department", false, "DEPARTMENT");
        public final static Property Position = new Property(7, String.class, "position", false, "POSITION");
        public final static Property Card_pic_small = new Property(8, String.class, "card_pic_small", false, "CARD_PIC_SMALL");
        public final static Property Card_pic_big = new Property(9, String.class, "card_pic_big", false, "CARD_PIC_BIG");
        /**
         * The one primitive column. It is stored as 0 or 1 in a NOT NULL column, so unlike the
         * String columns it is never read as null.
         */
        public final static Property Ad_expire = new Property(10, boolean.class, "ad_expire", false, "AD_EXPIRE");
    }


    public CardProfileDetailDao(DaoConfig config) {
        super(config);
    }
    
    public CardProfileDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes CARD_ID SQLite's rowid, so an insert that leaves it unbound
        // gets the next rowid from the database rather than a NULL key.
        db.execSQL("CREATE TABLE " + constraint + "\"CARD_PROFILE_DETAIL\" (" + //
                "\"CARD_ID\" INTEGER PRIMARY KEY ," + // 0: card_id
                "\"NO\" TEXT," + // 1: no
                "\"AVATAR\" TEXT," + // 2: avatar
                "\"FULL_NAME\" TEXT," + // 3: full_name
                "\"ENGLISH_NAME\" TEXT," + // 4: english_name
                "\"COMPANY\" TEXT," + // 5: company
                "\"DEPARTMENT\" TEXT," + // 6: department
                "\"POSITION\" TEXT," + // 7: position
                "\"CARD_PIC_SMALL\" TEXT," + // 8: card_pic_small
                "\"CARD_PIC_BIG\" TEXT," + // 9: card_pic_big
                "\"AD_EXPIRE\" INTEGER NOT NULL);"); // 10: ad_expire
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there throws an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CARD_PROFILE_DETAIL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CardProfileDetail entity) {
        // Statements can be reused across entities, and the null fields below are skipped rather
        // than bound. Clearing first is what makes a skipped field NULL instead of the previous
        // entity's value.
        stmt.clearBindings();
 
        String card_id = entity.getCard_id();
        if (card_id != null) {
            // A non-numeric id such as "A12" throws NumberFormatException here and the write
            // fails. An id of "0042" binds as 42 and comes back from readEntity as "42".
            stmt.bindLong(1, Long.parseLong(card_id));
        }

        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(2, no);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String full_name = entity.getFull_name();
        if (full_name != null) {
            stmt.bindString(4, full_name);
        }

        String english_name = entity.getEnglish_name();
        if (english_name != null) {
            stmt.bindString(5, english_name);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(7, department);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }

        String card_pic_small = entity.getCard_pic_small();
        if (card_pic_small != null) {
            stmt.bindString(9, card_pic_small);
        }

        String card_pic_big = entity.getCard_pic_big();
        if (card_pic_big != null) {
            stmt.bindString(10, card_pic_big);
        }

        // Always bound, as 1 for true and 0 for false, to satisfy the NOT NULL constraint.
        stmt.bindLong(11, entity.isAd_expire() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CardProfileDetail entity) {
        // Mirrors the DatabaseStatement overload field by field for the platform SQLiteStatement,
        // so a column change has to be made in both.
        stmt.clearBindings();
 
        String card_id = entity.getCard_id();
        if (card_id != null) {
            stmt.bindLong(1, Long.parseLong(card_id));
        }

        String no = entity.getNo();
        if (no != null) {
            stmt.bindString(2, no);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(3, avatar);
        }

        String full_name = entity.getFull_name();
        if (full_name != null) {
            stmt.bindString(4, full_name);
        }

        String english_name = entity.getEnglish_name();
        if (english_name != null) {
            stmt.bindString(5, english_name);
        }

        String company = entity.getCompany();
        if (company != null) {
            stmt.bindString(6, company);
        }

        String department = entity.getDepartment();
        if (department != null) {
            stmt.bindString(7, department);
        }

        String position = entity.getPosition();
        if (position != null) {
            stmt.bindString(8, position);
        }

        String card_pic_small = entity.getCard_pic_small();
        if (card_pic_small != null) {
            stmt.bindString(9, card_pic_small);
        }

        String card_pic_big = entity.getCard_pic_big();
        if (card_pic_big != null) {
            stmt.bindString(10, card_pic_big);
        }

        stmt.bindLong(11, entity.isAd_expire() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL key column, otherwise the stored long, e.g. 42.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CardProfileDetail readEntity(Cursor cursor, int offset) {
        // Arguments must follow CardProfileDetail's constructor order. card_id is read with
        // getString, so SQLite hands back the integer's decimal text.
        CardProfileDetail entity = new CardProfileDetail( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // card_id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // no
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // avatar
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // full_name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // english_name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // company
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // department
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // position
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // card_pic_small
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // card_pic_big
            cursor.getShort(offset + 10) != 0 // ad_expire
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CardProfileDetail entity, int offset) {
        // Overwrites every field of the given entity and sets null wherever the column is NULL, so
        // nothing from its earlier state survives.
        entity.setCard_id(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAvatar(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFull_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnglish_name(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompany(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDepartment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPosition(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCard_pic_small(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCard_pic_big(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        // Any non-zero value reads as true, so a stored 1 gives true and 0 gives false.
        entity.setAd_expire(cursor.getShort(offset + 10) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CardProfileDetail entity, long rowId) {
        // Writes the assigned rowid back as text, so rowId 7 becomes card_id "7". This keeps the
        // entity's id and getKey in line with the stored row.
        entity.setCard_id(String.valueOf(rowId));
        return rowId;
    }
    
    @Override
    public Long getKey(CardProfileDetail entity) {
        if(entity != null) {
            // A null entity or a null card_id gives null. An id that is not a decimal long throws
            // NumberFormatException from Long.valueOf.
            return entity.getCard_id() == null ? null : Long.valueOf(entity.getCard_id());
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CardProfileDetail entity) {
        // Unlike getKey, this reads the entity without a null check, so a null entity throws
        // NullPointerException. Any non-null card_id counts as a key, even one that would fail to
        // parse.
        return entity.getCard_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

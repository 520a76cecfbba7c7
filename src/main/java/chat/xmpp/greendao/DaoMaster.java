/*
 * Owns the SQLite schema at version 7 for five DAOs. It creates or drops their tables together and
 * registers each DAO class so greenDAO builds a DaoConfig for it. It then opens DaoSession objects
 * over that shared config map. OpenHelper creates the tables when Android first opens the
 * database, and DevOpenHelper adds an upgrade that drops and recreates every table, losing all
 * data.
 */
package chat.xmpp.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import chat.xmpp.im.model.IMMessageDao;

import com.renvoria.friendly.models.CardProfileDetailDao;
import com.renvoria.friendly.models.GroupInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 7): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to the open helpers and to AbstractDaoMaster. Raising it makes Android run
     * onUpgrade on existing databases, and MyOpenHelper compares the old version against 7.
     */
    public static final int SCHEMA_VERSION = 7;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ChatRoomDao.createTable(db, ifNotExists);
        RosterDao.createTable(db, ifNotExists);
        IMMessageDao.createTable(db, ifNotExists);
        CardProfileDetailDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ChatRoomDao.dropTable(db, ifExists);
        RosterDao.dropTable(db, ifExists);
        IMMessageDao.dropTable(db, ifExists);
        CardProfileDetailDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }
        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false because Android calls onCreate only for a newly created database, where
            // none of the tables exist yet.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so the upgrade still runs if a table was never created, then
            // recreates every table empty; all stored rows are lost.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Opening the writable database here is what triggers onCreate or the table-dropping
        // onUpgrade.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registered class gets a DaoConfig in daoConfigMap, and DaoSession looks up exactly
        // these five. A DAO added to createAllTables also needs registering here and a field in
        // DaoSession.
        registerDaoClass(ChatRoomDao.class);
        registerDaoClass(RosterDao.class);
        registerDaoClass(IMMessageDao.class);
        registerDaoClass(CardProfileDetailDao.class);
        registerDaoClass(GroupInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities by key within that session, so loading the same row
        // twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}

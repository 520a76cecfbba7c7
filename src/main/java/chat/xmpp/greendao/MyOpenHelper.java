/*
 * Opens the database with version-aware upgrade handling. After the superclass's upgrade step, it
 * calls MigrationHelper for all five DAO classes. Databases older than version 7 also set the
 * reload-roster preference to true.
 */
package chat.xmpp.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import chat.xmpp.im.model.IMMessageDao;

import com.renvoria.friendly.manager.PreferencesManager;
import com.renvoria.friendly.models.CardProfileDetailDao;
import com.renvoria.friendly.models.GroupInfoDao;
import com.github.yuweiguocn.library.greendao.MigrationHelper;

/**
 * Extends DaoMaster.OpenHelper rather than DevOpenHelper, so the upgrade that drops every table
 * does not run here.
 */
public class MyOpenHelper extends DaoMaster.OpenHelper {
        /**
         * Kept so onUpgrade can reach PreferencesManager.
         */
        Context context;

    public MyOpenHelper(Context context, String name) {
        super(context, name);
        this.context = context;
    }

    public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
        this.context = context;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Migrate existing data into the new schema
        if (newVersion > oldVersion) {
            MigrationHelper.migrate(db, GroupInfoDao.class, IMMessageDao.class,RosterDao.class,CardProfileDetailDao.class,ChatRoomDao.class);
        }
        // Upgrading from version 6 to 7 sets the flag, but a later upgrade from 7 to 8 does not,
        // because the check uses the old version.
        if (oldVersion < 7) {
            PreferencesManager.getInstance(context).setReloadRoster(true);
            Log.e("db", "onUpgrade: " );
        }
    }
}

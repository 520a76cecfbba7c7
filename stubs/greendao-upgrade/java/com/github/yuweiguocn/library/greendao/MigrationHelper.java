// Stand-in for GreenDaoUpgradeHelper's MigrationHelper (com.github.yuweiguocn, JitPack only, not served).
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rebuilds the DAOs' tables to their current schema and keeps the data of the columns that the
 * old and new tables share.
 */
public final class MigrationHelper {

    private static final String TEMP_SUFFIX = "_MIGRATION_TEMP";

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database database = new StandardDatabase(db);
        List<String> tables = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            tables.add(new DaoConfig(database, daoClass).tablename);
        }
        // Existing rows are parked in temporary copies before the tables are rebuilt.
        List<Boolean> copied = new ArrayList<>();
        for (String table : tables) {
            boolean exists = tableExists(database, table);
            if (exists) {
                database.execSQL("DROP TABLE IF EXISTS " + quote(table + TEMP_SUFFIX));
                database.execSQL("CREATE TEMPORARY TABLE " + quote(table + TEMP_SUFFIX)
                        + " AS SELECT * FROM " + quote(table));
            }
            copied.add(exists);
        }
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            callTableMethod(daoClass, "dropTable", database, true);
            callTableMethod(daoClass, "createTable", database, false);
        }
        for (int i = 0; i < tables.size(); i++) {
            if (copied.get(i)) {
                restore(database, tables.get(i));
            }
        }
    }

    private static void restore(Database db, String table) {
        String temp = table + TEMP_SUFFIX;
        List<String> oldColumns;
        Cursor old = db.rawQuery("SELECT * FROM " + quote(temp) + " LIMIT 0", null);
        try {
            oldColumns = Arrays.asList(old.getColumnNames());
        } finally {
            old.close();
        }
        StringBuilder into = new StringBuilder();
        StringBuilder from = new StringBuilder();
        Cursor info = db.rawQuery("PRAGMA table_info(" + quote(table) + ")", null);
        try {
            int nameIndex = info.getColumnIndex("name");
            int typeIndex = info.getColumnIndex("type");
            int notNullIndex = info.getColumnIndex("notnull");
            int defaultIndex = info.getColumnIndex("dflt_value");
            while (info.moveToNext()) {
                String column = info.getString(nameIndex);
                String value;
                if (oldColumns.contains(column)) {
                    value = quote(column);
                } else if (info.getInt(notNullIndex) == 1 && info.isNull(defaultIndex)) {
                    // A new NOT NULL column without a default gets the empty value of its type.
                    String type = info.getString(typeIndex);
                    value = type != null && type.toUpperCase().contains("TEXT") ? "''" : "0";
                } else {
                    continue;
                }
                if (into.length() > 0) {
                    into.append(',');
                    from.append(',');
                }
                into.append(quote(column));
                from.append(value);
            }
        } finally {
            info.close();
        }
        if (into.length() > 0) {
            db.execSQL("INSERT INTO " + quote(table) + " (" + into + ") SELECT " + from
                    + " FROM " + quote(temp));
        }
        db.execSQL("DROP TABLE " + quote(temp));
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    /** Calls the generated static createTable/dropTable(Database, boolean) of a DAO class. */
    private static void callTableMethod(Class<?> daoClass, String name, Database db, boolean flag) {
        try {
            daoClass.getMethod(name, Database.class, boolean.class).invoke(null, db, flag);
        } catch (Exception e) {
            throw new IllegalStateException(daoClass.getName() + "." + name + " failed", e);
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}

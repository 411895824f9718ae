// Stand-in for GreenDaoUpgradeHelper (com.github.yuweiguocn.library.greendao): written from the app's calls.
package com.github.yuweiguocn.library.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the rows: each listed table is copied to a temporary table, all
 * tables are dropped and created anew through the listener, and the columns the old and new
 * tables share are copied back. New primitive (NOT NULL) columns get 0.
 */
public class MigrationHelper {

    public interface ReCreateAllTableListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    @SafeVarargs
    public static void migrate(Database db, ReCreateAllTableListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        DaoConfig[] configs = new DaoConfig[daoClasses.length];
        boolean[] saved = new boolean[daoClasses.length];
        for (int i = 0; i < daoClasses.length; i++) {
            configs[i] = new DaoConfig(db, daoClasses[i]);
            saved[i] = tableExists(db, configs[i].tablename);
            if (saved[i]) {
                db.execSQL("DROP TABLE IF EXISTS \"" + tempName(configs[i]) + "\"");
                db.execSQL("CREATE TEMPORARY TABLE \"" + tempName(configs[i]) + "\" AS SELECT * FROM \"" + configs[i].tablename + "\"");
            }
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (int i = 0; i < configs.length; i++) {
            if (saved[i]) {
                restore(db, configs[i]);
            }
        }
    }

    private static String tempName(DaoConfig config) {
        return config.tablename + "_TEMP";
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static void restore(Database db, DaoConfig config) {
        List<String> oldColumns;
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + tempName(config) + "\" LIMIT 0", null);
        try {
            oldColumns = Arrays.asList(cursor.getColumnNames());
        } finally {
            cursor.close();
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Property property : config.properties) {
            String value;
            if (oldColumns.contains(property.columnName)) {
                value = "\"" + property.columnName + "\"";
            } else if (property.type.isPrimitive()) {
                value = "0";
            } else {
                continue;
            }
            if (columns.length() > 0) {
                columns.append(',');
                values.append(',');
            }
            columns.append('"').append(property.columnName).append('"');
            values.append(value);
        }
        if (columns.length() > 0) {
            db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + columns + ") SELECT " + values
                    + " FROM \"" + tempName(config) + "\"");
        }
        db.execSQL("DROP TABLE \"" + tempName(config) + "\"");
    }
}

/*
 * The listener owns the actual drop and create of every table, while migrate only moves rows
 * around that step. A DAO whose table cannot be queried gets no copy, and its recreated table
 * stays empty. For every other DAO the copy must be taken before onDropAllTables runs, because
 * that call deletes the rows.
 */
package com.sf.greendao.dao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Schema upgrade that keeps the rows: each listed table is copied aside, all tables are dropped and
 * created anew, and the columns that both the old and the new table have are copied back.
 */
public final class MigrationHelper {

    public interface TablesListener {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(Database db, TablesListener listener, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            if (tableColumns(db, config.tablename).isEmpty()) {
                continue;
            }
            // Drops any copy left behind by an earlier run so that CREATE ... AS SELECT does not
            // fail on an existing name. The copy keeps the column names and the data but none of
            // the keys or constraints.
            db.execSQL("DROP TABLE IF EXISTS \"" + config.tablename + "_TEMP\"");
            db.execSQL("CREATE TEMPORARY TABLE \"" + config.tablename + "_TEMP\" AS SELECT * FROM \"" + config.tablename + "\"");
            configs.add(config);
        }
        listener.onDropAllTables(db, true);
        listener.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            // Only columns present in both schemas are copied. For example, old columns _id, A, B
            // and new columns _id, A, C copy _id and A, leave C at NULL or its default, and lose
            // B.
            List<String> oldColumns = tableColumns(db, config.tablename + "_TEMP");
            List<String> columns = new ArrayList<>();
            for (String column : config.allColumns) {
                if (oldColumns.contains(column)) {
                    columns.add("\"" + column + "\"");
                }
            }
            if (!columns.isEmpty()) {
                String names = String.join(",", columns);
                db.execSQL("INSERT INTO \"" + config.tablename + "\" (" + names + ") SELECT " + names
                        + " FROM \"" + config.tablename + "_TEMP\"");
            }
            db.execSQL("DROP TABLE \"" + config.tablename + "_TEMP\"");
        }
    }

    /**
     * Reads a table's column names from an empty SELECT. Any query error, such as a missing table,
     * is swallowed and gives an empty list, which migrate treats as no table.
     */
    private static List<String> tableColumns(Database db, String table) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null)) {
            columns.addAll(Arrays.asList(cursor.getColumnNames()));
        } catch (Exception e) {
            // the table is not there yet
        }
        return columns;
    }
}

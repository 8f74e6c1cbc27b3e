/*
 * Keeps template records in a SQLite table, with writes matched on template code. As in the
 * encryption rule DAO, a static block inspects the Column-annotated fields of TemplateUpdateInfo
 * by reflection. It builds index-ordered column descriptions for createTable and a name array for
 * queries, and readTaskInfo reads values in that positional order. Writes go through
 * insertOrUpdate, which looks the template code up and then either updates the rows carrying it or
 * inserts a new row. Each public method is synchronized on the DAO and opens and closes the
 * database around its own work.
 */
package com.elmelix.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.elmelix.db.annotation.Column;
import com.elmelix.db.annotation.Id;
import com.elmelix.db.annotation.NotNull;
import com.elmelix.db.annotation.Unique;
import com.elmelix.db.bean.TemplateUpdateInfo;
import com.elmelix.log.PrintLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class TemplateUpdateInfoDao {
    private static final String TABLE_NAME = "TemplateInfoTable";

    private final TemplateSQLiteHelper mSqLiteHelper;

    /**
     * A null or empty name falls back to the same default file that EncryptRulesUpdateInfoDao
     * uses, so both tables share one database unless callers pass a name.
     */
    public TemplateUpdateInfoDao(Context context, String databaseFileName) {
        if (TextUtils.isEmpty(databaseFileName)) {
            databaseFileName = "print_template_info_new.db";
        }
        mSqLiteHelper = new TemplateSQLiteHelper(context, databaseFileName);

        PrintLogger.d("TaskInfoDao create databaseFileName = " + databaseFileName);
    }

    // 默认使用升序排序
    private static final Set<ColumnInfo> sColumns = new TreeSet<>(new Comparator<ColumnInfo>() {
        @Override
        public int compare(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            // Orders columns by indexInDb. Equal indexes compare equal, so only the first such
            // column is kept; indexes must be distinct.
            return columnInfo.index - columnInfo2.index;
        }
    });


    /**
     * Column names in ascending indexInDb order. Query results hold them at matching positions,
     * which readTaskInfo depends on.
     */
    private static final String[] sColumnNames;


    // 利用反射获取到所有的列
    static {
        TreeMap<Integer, String> map = new TreeMap<Integer, String>();
        // Field order from reflection is not fixed, so column order comes only from indexInDb.
        Field[] fl = TemplateUpdateInfo.class.getDeclaredFields();
        for (Field f : fl) {
            f.setAccessible(true);
            Column temp = f.getAnnotation(Column.class);
            if (temp == null) {
                continue;
            }
            Class<?> type = f.getType();
            String columnName = temp.nameInDb();
            int index = temp.indexInDb();

            boolean primaryKey = (f.getAnnotation(Id.class) != null);
            boolean notNull = (f.getAnnotation(NotNull.class) != null);
            boolean unique = (f.getAnnotation(Unique.class) != null);

            ColumnInfo columnInfo = new ColumnInfo(f, type, index, columnName, primaryKey, notNull, unique);
            sColumns.add(columnInfo);
            map.put(index, columnName);
        }
        sColumnNames = map.values().toArray(new String[map.size()]);
    }

    /**
     * The Id column becomes PRIMARY KEY AUTOINCREMENT with no other constraint. Other columns get
     * NOT NULL and UNIQUE only where annotated.
     */
    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        StringBuilder command = new StringBuilder("CREATE TABLE " + constraint + " " + TABLE_NAME + " (");
        for (ColumnInfo columnInfo : sColumns) {
            Class<?> type = columnInfo.type;
            String columnName = columnInfo.columnName;
            String typeStr = getColumnType(type);
            command.append(columnName).append(" ").append(typeStr);
            if (columnInfo.primaryKey) {
                command.append(" PRIMARY KEY AUTOINCREMENT");
            } else {
                boolean unique = columnInfo.unique;
                if (columnInfo.notNull) {
                    command.append(" NOT NULL");
                }
                if (unique) {
                    command.append(" UNIQUE");
                }
            }
            command.append(" ,");
        }
        // Cuts the trailing comma left by the last " ," so the list closes cleanly as "... TEXT
        // );".
        String sql = command.substring(0, command.length() - 1) + ");";
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLE_NAME;
        db.execSQL(sql);
    }

    /**
     * Integer-like and boolean types map to INTEGER, float and double map to REAL, and String maps
     * to TEXT. Any other type returns null.
     */
    private static String getColumnType(Class<?> type) {
        String value = null;

        if (type.equals(byte.class) || type.equals(Byte.class)
                || type.equals(short.class) || type.equals(Short.class)
                || type.equals(int.class) || type.equals(Integer.class)
                || type.equals(long.class) || type.equals(Long.class)
                || type.equals(boolean.class) || type.equals(Boolean.class)) {
            value = "INTEGER";
        } else if (type.equals(float.class) || type.equals(Float.class)
                || type.equals(double.class) || type.equals(Double.class)) {
            value = "REAL";
        } else if (type.equals(String.class)) {
            value = "TEXT";
        }
        return value;
    }


    private void insert(TemplateUpdateInfo info) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        // Plain insert with no conflict strategy. A clash on the primary key or a UNIQUE column
        // makes insert return -1 instead of throwing, and nothing is stored.
        db.insert(TABLE_NAME, null, newContentValues(info));
        db.close();
    }

    private boolean isExist(TemplateUpdateInfo info) {
        return isExist(info.getTemplateCode());
    }

    /**
     * Any row carrying this template code counts, whatever its system code.
     */
    private boolean isExist(String templateCode) {
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();

        boolean exist = false;
        String[] columns = {"templateCode"};
        String selection = "templateCode" + "=?";
        String[] selectionArgs = {templateCode};
        Cursor cursor = db.query(TABLE_NAME, columns, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            int count = cursor.getCount();
            exist = (count > 0);
            cursor.close();
        }

        db.close();
        return exist;
    }

    private ContentValues newContentValues(TemplateUpdateInfo info) {
        ContentValues values = new ContentValues();
        long id = info.getId();
        // A negative id leaves _id out so AUTOINCREMENT assigns it. Zero or more is written, which
        // also applies during update.
        if (id >= 0) {
            values.put("_id", id);
        }
        values.put("templateCode", info.getTemplateCode());
        values.put("templateVersion", info.getTemplateVersion());
        values.put("content", info.getContent());
        values.put("state", info.getState());
        values.put("systemCode", info.getSystemCode());
        values.put("extra", info.getExtra());
        values.put("templateType", info.getTemplateType());
        return values;
    }

    /**
     * Positions 0 to 7 must follow sColumnNames order, with the id column first. Another
     * projection would fill the wrong fields.
     */
    private TemplateUpdateInfo readTaskInfo(Cursor cursor) {
        TemplateUpdateInfo info = new TemplateUpdateInfo();
        info.setId(cursor.getLong(0));
        info.setTemplateCode(cursor.getString(1));
        info.setTemplateVersion(cursor.getString(2));
        info.setContent(cursor.getString(3));
        info.setState(cursor.getInt(4));
        info.setSystemCode(cursor.getString(5));
        info.setExtra(cursor.getString(6));
        info.setTemplateType(cursor.getString(7));
        return info;
    }

    private void update(TemplateUpdateInfo info) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        // Matches on template code alone, so every row with this code is overwritten, whatever its
        // system code.
        db.update(TABLE_NAME, newContentValues(info), "templateCode" + "=?", new String[]{info.getTemplateCode()});
        db.close();
    }

    public synchronized int delete(String systemCode) {
        int result = 0;
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        // Removes all templates of one system code and returns how many rows were deleted.
        result = db.delete(TABLE_NAME, "systemCode" + "=?", new String[]{systemCode});
        db.close();
        return result;
    }

    /**
     * Returns the row matching both codes, or null when none does. With several matches, the row
     * returned is not fixed because no ordering is requested.
     */
    public synchronized TemplateUpdateInfo getTemplateByName(String templateCode, String systemCode) {
        TemplateUpdateInfo updateInfo = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        String selection = "templateCode" + "=? and " + "systemCode" + "=?";
        String[] selectionArgs = {
                templateCode,
                systemCode
        };
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                updateInfo = readTaskInfo(cursor);
            }
            cursor.close();
        }
        db.close();
        return updateInfo;
    }

    public synchronized void insertOrUpdate(TemplateUpdateInfo info) {
        // The lookup and the write each open the database separately. synchronized stops other
        // calls on this DAO from running between them, but another DAO instance over the same file
        // holds a different lock.
        boolean exist = isExist(info);
        if (exist) {
            update(info);
        } else {
            insert(info);
        }
    }

    /**
     * Returns null, not an empty list, when the table is empty, so callers must check for null.
     */
    public synchronized List<TemplateUpdateInfo> queryAllTemplateInfo() {
        List<TemplateUpdateInfo> updateInfos = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    updateInfos = new ArrayList<>();
                    do {
                        updateInfos.add(readTaskInfo(cursor));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        db.close();
        return updateInfos;
    }
}

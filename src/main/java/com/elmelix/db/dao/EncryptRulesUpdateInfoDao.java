/*
 * Stores encryption rule records in one SQLite table and reads them back. A static block inspects
 * the Column-annotated fields of EncryptRulesInfo once, by reflection. It builds a set of column
 * descriptions ordered by indexInDb and a matching array of column names. createTable turns the
 * set into DDL, and every query projects the name array, so readTaskInfo can read values by
 * position. Each public instance method is synchronized on the DAO, opens the database through its
 * own TemplateSQLiteHelper, runs one statement and closes it, while the static createTable and
 * addField are called by the helper when the schema is created or upgraded.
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
import com.elmelix.db.bean.EncryptRulesInfo;
import com.elmelix.log.PrintLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public class EncryptRulesUpdateInfoDao {
    private static final String TABLE_NAME = "EncryptRulesInfoTable";

    private final TemplateSQLiteHelper mSqLiteHelper;

    /**
     * A null or empty name falls back to the same default file that TemplateUpdateInfoDao uses, so
     * both tables share one database unless callers pass a name.
     */
    public EncryptRulesUpdateInfoDao(Context context, String databaseFileName) {
        if (TextUtils.isEmpty(databaseFileName)) {
            databaseFileName = "print_template_info_new.db";
        }
        mSqLiteHelper = new TemplateSQLiteHelper(context, databaseFileName);

        PrintLogger.d("TaskInfoDao create databaseFileName = " + databaseFileName);
    }

    /**
     * 新增字段
     */
    public static void addField(SQLiteDatabase db, String columnName, String columnType) {
        try {
            // 表中存在历史版本中没有的列
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + TABLE_NAME + ")", null);
            boolean hasColumn = false;
            while (cursor.moveToNext()) {
                String name = cursor.getString(1);
                if (name.equals(columnName)) {
                    hasColumn = true;
                    break;
                }
            }
            cursor.close();
            if (!hasColumn) {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD " + columnName + " " + columnType + "");
            }

        } catch (Exception e) {
            PrintLogger.e("TemplateSQLiteHelper数据库版本更新升级 addField exception = " + e);
        }
    }

    // 默认使用升序排序
    private static final Set<ColumnInfo> sColumns = new TreeSet<>(new Comparator<ColumnInfo>() {
        // Orders columns by indexInDb. Two fields with the same index compare equal, so the set
        // keeps only the first one added; indexes must be distinct.
        @Override
        public int compare(ColumnInfo columnInfo, ColumnInfo columnInfo2) {
            return columnInfo.index - columnInfo2.index;
        }
    });


    /**
     * Column names in ascending indexInDb order. Every query projects this array, so cursor
     * position i holds the column with the i-th smallest index.
     */
    private static final String[] sColumnNames;


    // 利用反射获取到所有的列
    static {
        TreeMap<Integer, String> map = new TreeMap<Integer, String>();
        // getDeclaredFields has no fixed order, which is why column order comes from indexInDb
        // through the TreeSet and TreeMap and not from the order of declaration.
        Field[] fl = EncryptRulesInfo.class.getDeclaredFields();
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
            // On a repeated index the map keeps the later name while the set keeps the earlier
            // column, so the two agree only when indexes are unique.
            map.put(index, columnName);
        }
        sColumnNames = map.values().toArray(new String[map.size()]);
    }

    /**
     * Emits one definition per column in index order. The Id column becomes PRIMARY KEY
     * AUTOINCREMENT and its NotNull and Unique marks are not applied; every other column gets NOT
     * NULL and UNIQUE as annotated.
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
        // Each definition ends in " ,", so only the last comma is cut. For an Id long field a and
        // a String field b this yields CREATE TABLE IF NOT EXISTS  EncryptRulesInfoTable (a
        // INTEGER PRIMARY KEY AUTOINCREMENT ,b TEXT );
        String sql = command.substring(0, command.length() - 1) + ");";
        db.execSQL(sql);
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLE_NAME;
        db.execSQL(sql);
    }

    /**
     * Byte, short, int, long and boolean types, boxed or not, map to INTEGER. Float and double map
     * to REAL, and String maps to TEXT. Any other type returns null.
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


    private void insert(EncryptRulesInfo info) {
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        // CONFLICT_REPLACE removes any row clashing on the primary key or a UNIQUE column before
        // inserting. An info with a non-negative id therefore overwrites the row with that id,
        // while a negative id lets AUTOINCREMENT pick a new one.
        db.insertWithOnConflict(TABLE_NAME, null, newContentValues(info), SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
    }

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

    private ContentValues newContentValues(EncryptRulesInfo info) {
        ContentValues values = new ContentValues();
        long id = info.getId();
        // A negative id leaves _id out so SQLite assigns it. Zero or more is written as is.
        if (id >= 0) {
            values.put("_id", id);
        }
        values.put("contentCode", info.getContentCode());
        values.put("dimensionCode", info.getDimensionCode());
        values.put("dimensionName", info.getDimensionName());
        values.put("encryptCodes", info.getEncryptCodes());
        values.put("issueRange", info.getIssueRange());
        values.put("issueCityCodes", info.getIssueCityCodes());
        values.put("sourceCityCodes", info.getSourceCityCodes());
        values.put("encryptVersion", info.getEncryptVersion());
        return values;
    }

    /**
     * Reads by position, so the cursor must project sColumnNames: position 0 must be the id column
     * and positions 1 to 8 the remaining fields in indexInDb order. Any other projection would
     * fill the wrong fields.
     */
    private EncryptRulesInfo readTaskInfo(Cursor cursor) {
        EncryptRulesInfo info = new EncryptRulesInfo();
        info.setId(cursor.getLong(0));
        info.setContentCode(cursor.getString(1));
        info.setDimensionCode(cursor.getString(2));
        info.setDimensionName(cursor.getString(3));
        info.setEncryptCodes(cursor.getString(4));
        info.setIssueRange(cursor.getInt(5));
        info.setIssueCityCodes(cursor.getString(6));
        info.setSourceCityCodes(cursor.getString(7));
        info.setEncryptVersion(cursor.getString(8));
        return info;
    }

    public synchronized int delete() {
        int result = 0;
        SQLiteDatabase db = mSqLiteHelper.getWritableDatabase();
        // An empty where clause removes every row. The result is the number of rows deleted.
        result = db.delete(TABLE_NAME, "", new String[]{});
        db.close();
        return result;
    }

    /**
     * Returns every rule with this dimension code as a list that may be empty but is never null.
     * An exception while reading is ignored, and the rows read before it are still returned.
     */
    public synchronized List<EncryptRulesInfo> getDefaultEncrypt(String dimensionCode) {
        List<EncryptRulesInfo> infos = new ArrayList<>();
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        String selection = "dimensionCode" + "=?";
        String[] selectionArgs = {dimensionCode};
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    infos.add(readTaskInfo(cursor));
                }
            } catch (Exception e) {
            } finally {
                cursor.close();
            }
        }
        db.close();
        return infos;
    }

    /**
     * Returns the row matching both codes, or null when none does. No ordering is requested, so if
     * several rows match, which one is returned is not fixed.
     */
    public synchronized EncryptRulesInfo getEncryptByKey(String dimensionCode, String contentCode) {
        EncryptRulesInfo encryptRulesInfo = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        String selection = "dimensionCode" + "=? and " + "contentCode" + "=?";
        String[] selectionArgs = {dimensionCode, contentCode};
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, selection, selectionArgs, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                encryptRulesInfo = readTaskInfo(cursor);
            }
            cursor.close();
        }
        db.close();
        return encryptRulesInfo;
    }

    /**
     * Inserts, replacing any row that conflicts on a key; no lookup is made first.
     */
    public synchronized void insertOrUpdate(EncryptRulesInfo info) {
        // With a negative id and no UNIQUE clash this adds a new row, even when a row with the
        // same dimension and content codes already exists.
        insert(info);
    }

    /**
     * Returns null, not an empty list, when the table has no rows, so callers must check for null.
     */
    public synchronized List<EncryptRulesInfo> queryAllEncryptRules() {
        List<EncryptRulesInfo> encryptRulesInfos = null;
        SQLiteDatabase db = mSqLiteHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, sColumnNames, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                if (cursor.moveToFirst()) {
                    encryptRulesInfos = new ArrayList<>();
                    do {
                        encryptRulesInfos.add(readTaskInfo(cursor));
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        db.close();
        return encryptRulesInfos;
    }
}

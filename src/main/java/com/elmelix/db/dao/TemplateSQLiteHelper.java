/*
 * Opens the template database at schema version 8, creates both the template and encryption rule
 * tables on first use, and brings encryption tables from older versions up to version 8.
 */
package com.elmelix.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.elmelix.log.PrintLogger;
import com.elmelix.update.res.ResInfoCache;

public class TemplateSQLiteHelper extends SQLiteOpenHelper {
    private static final int VERSION = 8;

    TemplateSQLiteHelper(Context context, String dbName) {
        super(context, dbName, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TemplateUpdateInfoDao.createTable(db, true);
        EncryptRulesUpdateInfoDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        PrintLogger.e("TemplateSQLiteHelper数据库版本更新升级 oldVersion = " + oldVersion + " ， newVersion = " + newVersion);
        // Acts only on an upgrade to 8 from any lower version. It clears the cached encryption
        // version, adds sourceCityCodes if missing, and creates the table if absent;
        // TemplateInfoTable is left untouched.
        if (newVersion == 8) {
            if (oldVersion < 8) {
                ResInfoCache.clearEncryptVersion();
                EncryptRulesUpdateInfoDao.addField(db, "sourceCityCodes", "TEXT");
                EncryptRulesUpdateInfoDao.createTable(db, true);
            }
        }
    }

    /**
     * An empty body replaces SQLiteOpenHelper's default, which throws on downgrade, so opening a
     * file with a higher version succeeds and its schema is left unchanged.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}

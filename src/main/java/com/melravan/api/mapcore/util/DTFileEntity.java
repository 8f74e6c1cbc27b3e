/*
 * Stores DTFileInfo pairs of adcode and file in the update_item_file table and reads them back.
 * setLogInfo must supply a record before toContentValues, which otherwise returns null. select
 * turns the current cursor row into a new DTFileInfo, or into null on failure.
 */
package com.melravan.api.mapcore.util;

import android.content.ContentValues;
import android.database.Cursor;

class DTFileEntity implements SQlEntity<DTFileInfo> {
    private DTFileInfo fileInfo = null;

    /**
     * Builds the same mAdcode selection as adcodeWhereClause; for adcode 1'2 both give
     * mAdcode='1''2'.
     */
    public static String adcodeStr(String adcode) {
        // single quotes are doubled so the value stays inside the SQL literal
        return "mAdcode" + "=" + "'" + String.valueOf(adcode).replace("'", "''") + "'";
    }

    public static String adcodeWhereClause(String adcode) {
        return "mAdcode" + "=" + "'" + String.valueOf(adcode).replace("'", "''") + "'";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = null;
        try {
            if (fileInfo == null) {
                return null;
            }
            cv = new ContentValues();
            // If a put throws, the exception is printed and whatever cv holds at that point is
            // returned.
            cv.put("mAdcode", fileInfo.getAdcode());
            cv.put("file", fileInfo.getFile());
            return cv;

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cv;
    }

    @Override
    public DTFileInfo select(Cursor c) {
        try {
            String adcode = c.getString(c.getColumnIndex("mAdcode"));
            String file = c.getString(c.getColumnIndex("file"));
            return new DTFileInfo(adcode, file);

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setLogInfo(DTFileInfo fileInfo) {
        this.fileInfo = fileInfo;
    }

    @Override
    public String getTableName() {
        return "update_item_file";
    }
}

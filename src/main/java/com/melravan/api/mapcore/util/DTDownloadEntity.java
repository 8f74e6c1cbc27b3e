/*
 * Converts DTDownloadInfo records to and from rows of the update_item_download_info table, one
 * column per field, keyed by mAdcode. A caller supplies the record with setLogInfo before calling
 * toContentValues. select builds a fresh record from the cursor's current row, and
 * adcodeWhereClause builds the matching selection text.
 */
package com.melravan.api.mapcore.util;

import android.content.ContentValues;
import android.database.Cursor;

class DTDownloadEntity implements SQlEntity<DTDownloadInfo> {
    private DTDownloadInfo downloadInfo = null;

    @Override
    public ContentValues toContentValues() {
        // Returns null when setLogInfo has not supplied a record; any Throwable is printed rather
        // than thrown.
        ContentValues cv = null;
        try {
            if (downloadInfo == null) {
                return null;
            }
            cv = new ContentValues();
            cv.put("mAdcode", downloadInfo.getAdcode());
            cv.put("fileLength", downloadInfo.getFileLength());
            cv.put("splitter", downloadInfo.getsplitter());
            cv.put("startPos", downloadInfo.getStartPos());
            cv.put("endPos", downloadInfo.getEndPos());

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cv;
    }

    @Override
    public DTDownloadInfo select(Cursor c) {
        // Any failure while reading the row is printed and reported as a null result.
        try {
            String adcode = c.getString(c.getColumnIndex("mAdcode"));
            int fileLength = c.getInt(c.getColumnIndex("fileLength"));
            int splitter = c.getInt(c.getColumnIndex("splitter"));
            int nStartPos = c.getInt(c.getColumnIndex("startPos"));
            int nEndPos = c.getInt(c.getColumnIndex("endPos"));

            return new DTDownloadInfo(adcode, fileLength, splitter, nStartPos, nEndPos);

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setLogInfo(DTDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public String getTableName() {
        return "update_item_download_info";
    }

    /**
     * For adcode a'b this yields mAdcode='a''b'; a null adcode becomes the text null through
     * String.valueOf.
     */
    public static String adcodeWhereClause(String adcode) {
        // single quotes are doubled so the value stays inside the SQL literal
        return "mAdcode" + "=" + "'" + String.valueOf(adcode).replace("'", "''") + "'";
    }
}

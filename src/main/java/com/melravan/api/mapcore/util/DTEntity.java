/*
 * Persists DTInfo records in the update_item table and restores them. Once setLogInfo has supplied
 * a record, toContentValues flattens the wrapped UpdateItem into thirteen columns. select reverses
 * this by filling a new UpdateItem through its setters and wrapping it in a DTInfo. getAdcodeStr
 * produces the mAdcode selection used to address one row.
 */
package com.melravan.api.mapcore.util;

import android.content.ContentValues;
import android.database.Cursor;

class DTEntity implements SQlEntity<DTInfo> {
    private DTInfo dtInfo = null;

    /**
     * Quotes are doubled, so adcode x'y gives mAdcode='x''y'; null turns into the literal text
     * null.
     */
    public static String getAdcodeStr(String adcode) {
        // single quotes are doubled so the value stays inside the SQL literal
        return "mAdcode" + "=" + "'" + String.valueOf(adcode).replace("'", "''") + "'";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = null;
        try {
            if (dtInfo == null) {
                return null;
            }
            cv = new ContentValues();
            cv.put("title", dtInfo.getCity());
            cv.put("url", dtInfo.getUrl());
            cv.put("mAdcode", dtInfo.getAdcode());
            // The temporary data file path is kept in the fileName column and read back with
            // setDataFileTempPath.
            cv.put("fileName", dtInfo.getDataFileTempPath());
            cv.put("version", dtInfo.getVersion());
            cv.put("lLocalLength", dtInfo.getLocalSize());
            // select restores this column through setSize, not through a setter named after the
            // remote length.
            cv.put("lRemoteLength", dtInfo.getRemoteLength());
            cv.put("localPath", dtInfo.getLocalPath());
            cv.put("mIndex", dtInfo.getIndex());
            // The flag is stored as 1 or 0, and select treats only 1 as true.
            cv.put("isProvince", dtInfo.isSheng() ? 1 : 0);
            cv.put("mCompleteCode", dtInfo.getCompleteCode());
            cv.put("mCityCode", dtInfo.getCode());
            cv.put("mState", dtInfo.getState());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return cv;
    }

    @Override
    public DTInfo select(Cursor c) {
        try {
            String title = c.getString(c.getColumnIndex("title"));
            String url = c.getString(c.getColumnIndex("url"));
            String adcode = c.getString(c.getColumnIndex("mAdcode"));
            String fileName = c.getString(c.getColumnIndex("fileName"));
            String version = c.getString(c.getColumnIndex("version"));
            long lLocalLength = c.getLong(c.getColumnIndex("lLocalLength"));
            long lRemoteLength = c.getLong(c.getColumnIndex("lRemoteLength"));
            String localPath = c.getString(c.getColumnIndex("localPath"));
            int mIndex = c.getInt(c.getColumnIndex("mIndex"));
            int issheng = c.getInt(c.getColumnIndex("isProvince"));
            int mCompleteCode = c.getInt(c.getColumnIndex("mCompleteCode"));
            String mCityCode = c.getString(c.getColumnIndex("mCityCode"));
            int mstate = c.getInt(c.getColumnIndex("mState"));
            // Column values are copied into a new UpdateItem and then wrapped; any Throwable while
            // reading the current row yields null.
            UpdateItem updateItem = new UpdateItem();
            updateItem.setCity(title);
            updateItem.setUrl(url);
            updateItem.setAdcode(adcode);
            updateItem.setDataFileTempPath(fileName);
            updateItem.setVersion(version);
            updateItem.setLocalSize(lLocalLength);
            updateItem.setSize(lRemoteLength);
            updateItem.setLocalPath(localPath);
            updateItem.setIndex(mIndex);
            updateItem.setIsSheng(issheng == 1);
            updateItem.setCompleteCode(mCompleteCode);
            updateItem.setCode(mCityCode);
            // state is assigned as a field, matching getState in DTInfo, which reads it directly.
            updateItem.state = (mstate);
            return new DTInfo(updateItem);

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void setLogInfo(DTInfo dtInfo) {
        this.dtInfo = dtInfo;
    }

    @Override
    public String getTableName() {
        return "update_item";
    }
}

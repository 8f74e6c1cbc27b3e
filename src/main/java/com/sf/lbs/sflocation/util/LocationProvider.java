/*
 * Keeps the most recent location fix as a single row in a local SQLite table and serves it through
 * a ContentProvider, along with two computed one-row cursors: one for an error message and one for
 * the result of a remote AOI determination request. In onCreate the provider rebuilds every URI
 * from the host package name and stores the ContentResolver in a static field. The static
 * saveLocationProvider writes through that resolver, so it stores nothing until onCreate has run.
 * A query on the locations URI can return null when the service check fails or, in extend mode,
 * when the last saved fix is too old. In that second case it sets locStaled, and the error-message
 * cursor reports that flag.
 */
package com.sf.lbs.sflocation.util;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.AbstractCursor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.location.MapLocation;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.LocConditionDetector;
import com.sf.lbs.api.util.RecentLocationCache;
import com.sf.lbs.api.util.SharedPreferencesUtil;
import com.sf.lbs.sflocation.entity.LocationOption;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: LocationProvider
 * @Description: 轨迹provider
 */
public class LocationProvider extends ContentProvider {

    private static final String TAG = "LocationProvider";

    private static final String DATABASE_NAME = "Location.db";

    private static final String TABLE_NAME = "location";

    /**
     * Codes returned by sUriMatcher.match; delete, insert, query and update switch on them, and
     * any code a method does not handle falls through to its rejection value or exception.
     */
    private static final int URI_TYPE_LOCATIONS = 1;

    private static final int URI_TYPE_SINGLE_LOCATION = 2;

    /**
     * Raising this makes onUpgrade drop and recreate the table, which discards the stored fix.
     */
    private static final int DATABASE_VERSION = 2;

    private static final int URI_TYPE_ERROR_MESSAGE = 3;

    private static final int URI_TYPE_AOI_DETERMINATION = 4;

    /**
     * Path segment for the error-message URI; query answers it with an ErrorMessageCursor.
     */
    public static final String ERROR_MESSAGE_PATH = "errorMessage";

    /**
     * Path segment for the AOI URI; query parses its selection into an AoiDeterminationCursor.
     */
    public static final String AOI_DETERMINATION_PATH = "aoiDetermination";

    /**
     * Created in onCreate; every table read and write in the CRUD overrides goes through it.
     */
    private DatabaseHelper helper;

    /**
     * Static so the static save path can reach the provider; while it is null, query() returns ""
     * and the static insert and update write nothing.
     */
    private static ContentResolver sContentResolver;

    /**
     * Default authority only; initUriMatcherLazy replaces both values, e.g. host package
     * com.example.app gives authority com.example.app.locationprovider.
     */
    private static String HOST_PACKAGE_NAME = "com.sf.lbs.sflocation";
    private static String AUTHORITY = HOST_PACKAGE_NAME + ".locationprovider";

    /**
     * The string form is kept separately because insert appends "/<rowId>" to it to build the
     * returned URI.
     */
    private static String sContentUriString;
    private static Uri sContentUri = Uri.parse(sContentUriString = "content://" + AUTHORITY + "/location");

    /**
     * Registered against the default authority; onCreate swaps in a new matcher built for the real
     * host package.
     */
    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sUriMatcher.addURI(AUTHORITY, TABLE_NAME, URI_TYPE_LOCATIONS);
        sUriMatcher.addURI(AUTHORITY, TABLE_NAME + "/#", URI_TYPE_SINGLE_LOCATION);
    }

    /**
     * Built by initUriMatcherLazy and null until onCreate runs.
     */
    private static Uri sErrorMessageUri;

    private static Uri sAoiDeterminationUri;

    /**
     * Rebuilds all static URI state from the given package name. It creates a fresh UriMatcher
     * rather than adding to the old one, so entries under the default authority stop matching. The
     * error-message and AOI paths are registered only here, so before onCreate those URIs resolve
     * to no match.
     */
    private static void initUriMatcherLazy(String packageName) {
        HOST_PACKAGE_NAME = packageName;
        AUTHORITY = HOST_PACKAGE_NAME + ".locationprovider";
        sContentUriString = "content://" + AUTHORITY + "/location";
        sContentUri = Uri.parse(sContentUriString);
        sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        sUriMatcher.addURI(AUTHORITY, TABLE_NAME, URI_TYPE_LOCATIONS);
        sUriMatcher.addURI(AUTHORITY, TABLE_NAME + "/#", URI_TYPE_SINGLE_LOCATION);
        sErrorMessageUri = Uri.parse("content://" + AUTHORITY + "/" + ERROR_MESSAGE_PATH);
        sUriMatcher.addURI(AUTHORITY, ERROR_MESSAGE_PATH, URI_TYPE_ERROR_MESSAGE);
        sAoiDeterminationUri = Uri.parse("content://" + AUTHORITY + "/" + AOI_DETERMINATION_PATH);
        sUriMatcher.addURI(AUTHORITY, AOI_DETERMINATION_PATH, URI_TYPE_AOI_DETERMINATION);
    }

    /**
     * Reset and possibly set by every query on the locations URI and read later by
     * ErrorMessageCursor.getString; volatile because the read can happen on a different binder
     * thread.
     */
    private volatile boolean locStaled;

    /**
     * Holds the fix time passed to saveLocationProvider, not the write time; it starts at 0, so in
     * extend mode a query before any save in this process counts as stale.
     */
    private static volatile long mLastLocTime;

    /**
     * One table with every value stored as VARCHAR text; the static insert and update convert
     * numbers with String.valueOf, and readers get strings back.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DB_CREATE =
                "CREATE TABLE " + TABLE_NAME + "( " +
                        Location.ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                        Location.LONGITUDE + " VARCHAR(20)," +
                        Location.LATITUDE + " VARCHAR(20)," +
                        Location.ACCURACY + " VARCHAR(20)," +
                        Location.ALTITUDE + " VARCHAR(20)," +
                        Location.TIME + " VARCHAR(20)," +
                        Location.LOCALTIME + "  VARCHAR(20)," +
                        Location.TYPE + " VARCHAR(20)" +
                        ");";

        private DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(DB_CREATE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Upgrading discards the stored row; the next save then finds an empty table and takes
            // the insert path.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
            onCreate(db);
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Only the collection URI is accepted; a null selection removes every row, and observers
        // are notified afterwards.
        int result = sUriMatcher.match(uri);
        switch (result) {
            case URI_TYPE_LOCATIONS:
                SQLiteDatabase db = helper.getWritableDatabase();
                int deleteNums = db.delete(TABLE_NAME, selection, selectionArgs);
                notifyContentUpdate(uri);
                return deleteNums;
        }
        throw new IllegalArgumentException("Illegal uri type.");
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is declared for any URI.
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returning false without a context leaves helper and the static URIs unset.
        Context context = getContext();
        if (context == null) {
            Log.e(TAG, "getContext() return null in onCreate() of LocationProvider");
            return false;
        }
        // URIs must be rebuilt before any request is matched, so this runs first.
        initUriMatcherLazy(context.getPackageName());
        helper = new DatabaseHelper(context);
        ContentResolver contentResolver = context.getContentResolver();
        // A null resolver keeps whatever an earlier instance stored.
        if (contentResolver != null) {
            sContentResolver = contentResolver;
        }
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when it fails, so the returned URI then ends in "/-1".
        // Unlike delete and update, this path does not notify observers.
        int result = sUriMatcher.match(uri);
        switch (result) {
            case URI_TYPE_LOCATIONS:
                try {
                    SQLiteDatabase db = helper.getReadableDatabase();
                    long index = db.insert(TABLE_NAME, null, values);
                    return Uri.parse(sContentUriString + "/" + index);
                } catch (Exception e) {
                    log("异常-insert：" + CommUtil.getStackTrace(e));
                }
        }
        // Unmatched URIs and caught exceptions both return null.
        return null;
    }

    private void log(String message) {
        CommUtil.d(getContext(), TAG, message);
    }

    /**
     * Does nothing before onCreate sets the resolver, and logs failures instead of throwing, so
     * delete and update still return their counts.
     */
    private void notifyContentUpdate(Uri uri) {
        try {
            if (null == sContentResolver) {
                return;
            }
            sContentResolver.notifyChange(uri, null);
        } catch (Exception e) {
            log("异常-notifyContentUpdate：" + CommUtil.getStackTrace(e));
        }
    }

    /**
     * Reads the stored row through the resolver, so it is subject to the service check and the
     * staleness check in query(Uri, ...). Either one yields a null cursor and therefore "".
     * Returns the row as a JSON string, or "" when there is no resolver, no row, more than one
     * row, or an exception. saveLocationProvider treats "" as a signal to insert.
     */
    private static String query() {
        Cursor cursor = null;
        try {
            if (null == sContentResolver) {
                return "";
            }
            cursor = sContentResolver.query(sContentUri, null, null, null, null);
            if (null == cursor) {
                return "";
            }
            // More than one row breaks the single-row rule, so every row is deleted and "" is
            // returned to force a fresh insert.
            if (cursor.getCount() > 1) {
                sContentResolver.delete(sContentUri, null, null);
                return "";
            }
            if (!cursor.moveToFirst()) {
                return "";
            }

            // Altitude is stored but is not copied into the JSON.
            String longitude = cursor.getString(cursor.getColumnIndex(Location.LONGITUDE));
            String latitude = cursor.getString(cursor.getColumnIndex(Location.LATITUDE));
            String accuracy = cursor.getString(cursor.getColumnIndex(Location.ACCURACY));
            String time = cursor.getString(cursor.getColumnIndex(Location.TIME));
            String localtime = cursor.getString(cursor.getColumnIndex(Location.LOCALTIME));
            String type = cursor.getString(cursor.getColumnIndex(Location.TYPE));
            JSONObject object = new JSONObject();
            object.put(Location.LONGITUDE, longitude);
            object.put(Location.LATITUDE, latitude);
            object.put(Location.ACCURACY, accuracy);
            object.put(Location.TIME, time);
            object.put(Location.LOCALTIME, localtime);
            object.put(Location.TYPE, type);
            return object.toString();
        } catch (Exception e) {
            // Static context, so the SDK's application object stands in for getContext() when
            // logging.
            CommUtil.d(SfAppTraceSDK.application, TAG, "异常-query：" + CommUtil.getStackTrace(e));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return "";
    }

    /**
     * Synchronized on the class so that the query and the following write from two callers cannot
     * interleave. For example, with an empty table query() returns "" and insert runs; with one
     * valid row update overwrites it.
     */
    public synchronized static void saveLocationProvider(
            double longitude,
            double latitude,
            float accuracy,
            double altitude,
            long time,
            int type) {
        String jsonStr = query();
        if (TextUtils.isEmpty(jsonStr)) {
            insert(longitude, latitude, accuracy, altitude, time, type);
        } else {
            update(longitude, latitude, accuracy, altitude, time, type);
        }
    }

    /**
     * Runs only during working time with both a user name and a branch name present. It stores
     * both names in shared preferences, then starts the tracking service of the package reported
     * by SfAppTraceSDK.
     */
    private void tryRestartLocationService() {
        LocationOption option = LocationOption.getInstance();
        if (!option.isWorkingTimeNow()) {
            return;
        }
        String userName = SharedPreference.getUserName();
        String branchName = SharedPreference.getBranchName();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(branchName)) {
            return;
        }
        log("Restart location service");

        Context context = getContext();

        Intent intent = new Intent();
        intent.setAction("com.sf.lbs.sflocation.action.MAIN");
        intent.setPackage(SfAppTraceSDK.getTrackServicePackageName(context));
        intent.putExtra("username", userName);
        intent.putExtra("branchname", branchName);
        // 存入自拉活缓存
        SharedPreferencesUtil.getInstance(context).putString("username", userName);
        SharedPreferencesUtil.getInstance(context).putString("branchname", branchName);

        CommUtil.d(context, TAG, "userName :" + userName + "branchName :" + branchName);

        try {
            // From API 26 a service started from the background must use startForegroundService;
            // any exception from either start call is logged and dropped.
            ComponentName name = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? context.startForegroundService(intent) : context.startService(intent);
            CommUtil.d(context, TAG, "componentName：" + name);
        } catch (Exception e) {
            log("异常-tryRestartLocationService：" + CommUtil.getStackTrace(e));
        }

    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int result = sUriMatcher.match(uri);
        switch (result) {
            case URI_TYPE_LOCATIONS:
                // Returns null when the status check fails, and query() then takes this as "no
                // row".
                if (!LocationServiceUtil.getInstance(getContext()).checkLocationServiceStatus("readLocation")) {
                    return null;
                }
                SQLiteDatabase db = helper.getReadableDatabase();
                Cursor cursor = db.query(TABLE_NAME, projection, selection, selectionArgs, null, null, null);
                // Cleared on each query so the error cursor reflects only the latest check.
                locStaled = false;
                if (LocationOption.getLocExtendEnabled()) {
                    long elapsed = System.currentTimeMillis() - mLastLocTime;
                    // With a max valid time of 60 s and the last fix 90,000 ms ago, 90,000 >
                    // 60,000, so the cursor is closed and null is returned.
                    if (elapsed > LocationOption.getMaxValidSeconds() * 1000) {
                        log("Location is staled in extend mode, loc elapsed time:" + elapsed);
                        locStaled = true;
                        if (cursor != null) {
                            cursor.close();
                        }
                        return null;
                    } else {
                        log("Location is valid");
                    }
                }
                log("轨迹查询");
                return cursor;
            case URI_TYPE_ERROR_MESSAGE:
                return new ErrorMessageCursor();
            case URI_TYPE_AOI_DETERMINATION:
                // Selection format is "gid,employeeId,aoi[,poiId]": "g1,e2,a3" gives an empty
                // poiId, while "g1,e2,a3,p4" gives poiId "p4".
                if (TextUtils.isEmpty(selection)) {
                    log("selection as param is empty");
                    return null;
                }
                if (!selection.contains(",")) {
                    log("selection has no comma");
                    return null;
                }
                // String.split drops trailing empty strings, so "g1,e2," yields two params and is
                // rejected below.
                String[] params = selection.split(",");

                log("selection splitting params num is " + params.length);
                if (params.length < 3) {
                    log("selection has too few params");
                    return null;
                }

                String extraQueryParams = null;
                // selectionArgs[0] carries optional "key=value&key=value" pairs that are merged
                // into the request body.
                if (selectionArgs != null && selectionArgs.length > 0) {
                    extraQueryParams = selectionArgs[0];
                }

                String poiId = "";
                if (params.length > 3) {
                    poiId = params[3];
                }

                // Construction sends nothing; the HTTP request is made each time getString is
                // called on the cursor.
                return new AoiDeterminationCursor(
                        params[0],
                        params[1],
                        params[2],
                        poiId,
                        extraQueryParams
                );
        }
        // The single-location code is registered but has no case here, so it returns null like
        // unmatched URIs.
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // For the collection URI, a database error is logged and yields 0, and observers are still
        // notified; other URIs return -1.
        int result = sUriMatcher.match(uri);
        switch (result) {
            case URI_TYPE_LOCATIONS:
                try {
                    int updateNum = 0;
                    SQLiteDatabase db = helper.getWritableDatabase();
                    try {
                        updateNum = db.update(TABLE_NAME, values, selection, selectionArgs);
                    } catch (Exception e) {
                        log("异常-update-db：" + CommUtil.getStackTrace(e));
                    }
                    notifyContentUpdate(uri);
                    return updateNum;
                } catch (Exception e) {
                    log("异常-update：" + CommUtil.getStackTrace(e));
                }
        }
        return -1;
    }

    /**
     * Passes a null selection, so every row is overwritten. TIME holds the fix time and LOCALTIME
     * the current wall-clock time. mLastLocTime is updated even when no resolver exists.
     */
    private static void update(
            double longitude,
            double latitude,
            float accuracy,
            double altitude,
            long time,
            int type) {
        ContentValues values = new ContentValues();
        values.put(Location.LONGITUDE, String.valueOf(longitude));
        values.put(Location.LATITUDE, String.valueOf(latitude));
        values.put(Location.ACCURACY, String.valueOf(accuracy));
        values.put(Location.TIME, String.valueOf(time));
        values.put(Location.LOCALTIME, String.valueOf(System.currentTimeMillis()));
        values.put(Location.ALTITUDE, String.valueOf(altitude));
        values.put(Location.TYPE, String.valueOf(type));
        if (null != sContentResolver) {
            sContentResolver.update(sContentUri, values, null, null);
        }
        updateLastLocTime(time);
    }

    /**
     * Deletes before inserting so the table keeps exactly one row, which lets query() read it back
     * with moveToFirst.
     */
    private static void insert(
            double longitude,
            double latitude,
            float accuracy,
            double altitude,
            long time,
            int type) {
        ContentValues values = new ContentValues();
        values.put(Location.LONGITUDE, String.valueOf(longitude));
        values.put(Location.LATITUDE, String.valueOf(latitude));
        values.put(Location.ACCURACY, String.valueOf(accuracy));
        values.put(Location.ALTITUDE, String.valueOf(altitude));
        values.put(Location.TIME, String.valueOf(time));
        values.put(Location.LOCALTIME, String.valueOf(System.currentTimeMillis()));
        values.put(Location.TYPE, String.valueOf(type));
        if (null != sContentResolver) {
            sContentResolver.delete(sContentUri, null, null);
            sContentResolver.insert(sContentUri, values);
        }
        updateLastLocTime(time);
    }

    private static void updateLastLocTime(long locTime) {
        mLastLocTime = locTime;
    }

    /**
     * Column names shared by the schema, the ContentValues, the cursor reads in query(), and the
     * JSON keys.
     */
    private class Location {
        private static final String ID = "_id";
        private static final String LONGITUDE = "longitude";
        private static final String LATITUDE = "latitude";
        private static final String ACCURACY = "accuracy";
        private static final String ALTITUDE = "altitude";
        private static final String TYPE = "type";
        private static final String TIME = "time";
        private static final String LOCALTIME = "localtime";
    }

    /**
     * One row with one column; the numeric getters return 0, and getString recomputes the message
     * on each call.
     */
    public class ErrorMessageCursor extends AbstractCursor {

        @Override
        public String[] getColumnNames() {
            return new String[]{"errorMessage"};
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {

            // A message from the condition detector takes priority over the staleness flag; with
            // neither, the result is "".
            String errorMessage = LocConditionDetector.singleton(getContext()).getErrorMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                return errorMessage;
            }

            // Reads the flag of the provider instance that created this cursor.
            if (locStaled) {
                return "定位数据过期";
            }

            return "";
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }

    }

    /**
     * Holds the values parsed from the AOI selection; every getString call performs a full request
     * and returns "success" or "false".
     */
    public class AoiDeterminationCursor extends AbstractCursor {

        private final String gid;
        private final String employeeId;
        private final String aoi;
        private final String poiId;
        private final String extraQueryParams;

        public AoiDeterminationCursor(
                String gid,
                String employeeId,
                String aoi,
                String poiId,
                String extraQueryParams
        ) {
            this.gid = gid;
            this.employeeId = employeeId;
            this.aoi = aoi;
            this.poiId = poiId;
            this.extraQueryParams = extraQueryParams;
        }

        /**
         * Needs recent cached fixes plus a configured key and base URL. It builds the body, merges
         * the extra params, POSTs JSON, and returns true only on HTTP 200 with a JSON "status" of
         * 0. Any exception yields false, including the NetworkOnMainThreadException Android raises
         * when this runs on the main thread.
         */
        private boolean doAoiDeterminationCursor() {

            List<MapLocation> list = RecentLocationCache.singleton(getContext()).list();
            if (list.isEmpty()) {
                log("recent loc is empty while aoi determination");
                return false;
            }

            Config config = Config.getInstance(getContext());
            if (TextUtils.isEmpty(config.getAoiServiceAk())) {
                log("Aoi service ak config does not exist");
                return false;
            }
            if (TextUtils.isEmpty(config.getAoiServiceBaseUrl())) {
                log("Aoi service base url config does not exist");
                return false;
            }

            HttpURLConnection conn = null;
            try {
                JSONObject object = new JSONObject();
                makeRequestJsonObject(list, config, object);
                if (object.getJSONArray("tracks").length() == 0) {
                    log("存在轨迹点，但都超3分钟");
                    return false;
                }
                // "a=1&b=2" adds a:"1" and b:"2" at the top level of the body, replacing
                // same-named fields such as gid. "a=" splits into one part and "a=b=c" into three,
                // so both are skipped.
                if (!TextUtils.isEmpty(extraQueryParams)) {
                    String[] params = extraQueryParams.split("&");
                    if (params != null || params.length > 0) {
                        for (String param: params) {
                            if (param.contains("=")) {
                                String[] paramArr = param.split("=");
                                if (paramArr != null && paramArr.length == 2) {
                                    object.put(paramArr[0], paramArr[1]);
                                }
                            }
                        }
                    }
                }
                String jsonString = object.toString();
                String baseUrl = config.getAoiServiceBaseUrl();

                String urlString = baseUrl + "pnsaoi/api/empStd";
                if (SfAppTraceSDK.DEBUG) {
                    log("Aoi service extra url query params:" + extraQueryParams);
                    log("Aoi service full url:" + urlString);
                    log("Aoi determination post content:" + jsonString);
                }
                conn = (HttpURLConnection) (new URL(urlString)).openConnection();
                conn.setDoOutput(true);
                conn.setDoInput(true);
                // Connect and read each time out after 1 s; a timeout lands in the catch block and
                // yields false.
                conn.setConnectTimeout(1000);
                conn.setReadTimeout(1000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/json");
                conn.setRequestProperty("Accept", "application/json");
                conn.setRequestProperty("Connection", "close");
                OutputStreamWriter out = new OutputStreamWriter(conn.getOutputStream());
                out.write(jsonString);
                out.flush();
                out.close();
                StringBuilder result = new StringBuilder();
                // Non-200 responses are logged with their status message and fall through to
                // false.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStreamReader inputStreamReader = new InputStreamReader(conn.getInputStream());
                    BufferedReader reader = new BufferedReader(inputStreamReader);
                    String lines;
                    while ((lines = reader.readLine()) != null) {
                        result.append(lines).append("\n");
                    }
                    reader.close();
                    String gzipStr = result.toString();

                    // The body must parse as a JSON object; a parse failure goes to the catch
                    // block.
                    JSONObject responseJson = new JSONObject(gzipStr);
                    if (responseJson.has("status") && responseJson.getInt("status") == 0) {
                        log("aoi determination request send success");
                        return true;
                    } else {
                        log("aoi determination request failure response:" + gzipStr);
                    }
                } else {
                    log("Aoi determination http:" + conn.getResponseMessage());
                }
            } catch (Exception e) {
                log("异常-doAoiDeterminationCursor：" + CommUtil.getStackTrace(e));
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return false;
        }

        /**
         * Fills ak, gid, aoiId, employeeId and, only when non-empty, poiId. Tracks carry x =
         * longitude, y = latitude, t = time in seconds and ac = accuracy. A fix 200,000 ms old
         * exceeds 180,000 and is skipped.
         */
        private void makeRequestJsonObject(List<MapLocation> list, Config config, JSONObject object) throws JSONException {
            object.put("ak", config.getAoiServiceAk());
            object.put("gid", gid);
            object.put("aoiId", aoi);
            if (!TextUtils.isEmpty(poiId)) {
                object.put("poiId", poiId);
            }
            object.put("employeeId", employeeId);

            JSONArray array = new JSONArray();
            for (MapLocation location: list) {
                // only points from the last 3 minutes are sent
                if (System.currentTimeMillis() - location.getTime() > TimeUnit.MINUTES.toMillis(3)) {
                    continue;
                }
                JSONObject point = new JSONObject();
                point.put("x", location.getLongitude());
                point.put("y", location.getLatitude());
                // Integer division truncates, so 123,456 ms becomes 123.
                point.put("t", location.getTime() / 1000);
                point.put("ac", location.getAccuracy());
                array.put(point);
            }
            object.put("tracks", array);
        }

        @Override
        public String[] getColumnNames() {
            // The single column's value comes from getString: "success" or "false".
            return new String[]{"requestResult"};
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public double getDouble(int column) {
            return 0;
        }

        @Override
        public float getFloat(int column) {
            return 0;
        }

        @Override
        public int getInt(int column) {
            return 0;
        }

        @Override
        public long getLong(int column) {
            return 0;
        }

        @Override
        public short getShort(int column) {
            return 0;
        }

        @Override
        public String getString(int column) {
            // No caching, so reading the value twice sends two requests.
            boolean result = doAoiDeterminationCursor();
            if (result) return "success";
            else return "false";
        }

        @Override
        public boolean isNull(int column) {
            return false;
        }
    }

}

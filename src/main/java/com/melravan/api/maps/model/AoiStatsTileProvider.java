/*
 * Serves WMS GetMap tile URLs from zoom 13 upward, with every WMS parameter configurable. On
 * construction it posts one JSON scope request whose reply may recentre the map. Builder gathers
 * the settings without validation and always builds. The private constructor copies them and then
 * queues the request, whose outcome goes to an optional AoiRequestCallBack. getTileUrl joins the
 * query from buildWmsUrl with the bounds string that AoiInfoUtil.titleBounds returns for the tile.
 */
package com.melravan.api.maps.model;

import android.util.Log;

import androidx.annotation.NonNull;

import com.melravan.api.maps.CameraUpdateFactory;
import com.melravan.api.maps.MapController;
import com.melravan.api.maps.utils.AoiInfoUtil;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AoiStatsTileProvider extends UrlTileProvider {

    private static final String TAG = AoiStatsTileProvider.class.getName();
    /**
     * Initialised along with the field declarations, which run before the constructor body, so it
     * is already set when the constructor calls requestAoiScope.
     */
    private final MediaType mediaType = MediaType.parse("application/json");
    private final String token;
    private final String cityCode;
    private final String[] aoiCodes;
    private final String layer;
    private final String partnerId;
    private final String serviceCode;
    private final String aoiUrl;
    private final String scopeUrl;
    private final String sys;
    private final String dept;
    private final AoiRequestCallBack callBack;
    private final MapController mapController;
    private final int tileSize;

    /**
     * WMS request fields copied from the builder; buildWmsUrl inserts each as given, with
     * transparent printed as true or false.
     */
    private final String wmsService;
    private final String wmsVersion;
    private final String request;
    /**
     * Text placed directly after BBOX= and ahead of the tile bounds appended in getTileUrl; with
     * the empty default, only the tile bounds follow BBOX=.
     */
    private final String bbox;
    private final String format;
    private final String srs;
    private final String styles;
    private final boolean transparent;

    /**
     * Posts cityCode, the optional code list, token and dept as JSON to scopeUrl, with partnerID
     * and serviceCode in the query; if building the body throws JSONException, nothing is sent and
     * no callback fires.
     */
    private void requestAoiScope(){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityCode",cityCode);
            if (aoiCodes != null) {
                JSONArray array = new JSONArray();
                for (String aoiCode : aoiCodes) {
                    array.put(aoiCode);
                }
                // Stored as the list's JSON text in a string field: codes A1 and B2 give the value
                // ["A1","B2"], not a nested array.
                jsonObject.put("aoiCodes",array.toString());
            }
            jsonObject.put("token",token);
            jsonObject.put("dept",dept);
            RequestBody body = RequestBody.create(mediaType,jsonObject.toString());
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(scopeUrl + "?partnerID=" + partnerId + "&serviceCode=" + serviceCode)
                    .post(body)
                    .build();
            // enqueue returns immediately; onFailure or onResponse runs later on an OkHttp worker
            // thread, so the callback and the camera move happen off the constructing thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (callBack != null){
                        callBack.onCallBack(false,e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response){
                    // isSuccess turns false when an exception is thrown or on a non-zero status,
                    // which passes the server's msg.
                    boolean isSuccess = true;
                    String msg = "请求成功";
                    try {
                        // A failed body read maps to the network message; malformed JSON or a
                        // missing status maps to the parse message.
                        JSONObject jsonObject1 = new JSONObject(response.body().string());
                        int status = jsonObject1.getInt("status");
                        if (status == 0){
                            // optString returns an empty string for a missing x or y, and
                            // parseDouble then throws NumberFormatException, which lands in the
                            // generic branch.
                            JSONObject obj = jsonObject1.getJSONObject("result").getJSONObject("data");
                            String x = obj.optString("x");
                            String y = obj.optString("y");
                            if (mapController != null){
                                // y becomes latitude and x longitude: a reply with x=121.5, y=31.2
                                // centres the camera at latitude 31.2, longitude 121.5.
                                mapController.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(y), Double.parseDouble(x))));
                            }
                        }else {
                            isSuccess = false;
                            // A missing result.msg throws JSONException, so the parse message
                            // replaces the server's.
                            msg = jsonObject1.getJSONObject("result").getString("msg");
                        }
                    } catch (JSONException e) {
                        isSuccess = false;
                        msg = "json解析异常";
                        e.printStackTrace();
                    }  catch (IOException e){
                        isSuccess = false;
                        msg = "网络请求异常";
                        e.printStackTrace();
                    }  catch (Exception e){
                        isSuccess = false;
                        msg = "未知错误";
                        e.printStackTrace();
                    } finally {
                        // Runs for every received response, so each reply yields one callback
                        // carrying the state left by the branches.
                        if (callBack != null){
                            callBack.onCallBack(isSuccess,msg);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        // No URL is produced below zoom 13; from zoom 13 up, a new URL is built on each call.
        if (zoom < 13) return null;
        try {
            // titleBounds gets tileSize and the tile coordinates, and its string is appended after
            // the BBOX= value that ends buildWmsUrl.
            String url = buildWmsUrl() + AoiInfoUtil.titleBounds(tileSize, x, y, zoom);
            Log.e(TAG, "addRoadScope," + x + "/" + y + "/" + zoom);
            return new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private AoiStatsTileProvider(Builder builder){
        // Both superclass dimensions come from the builder's tileSize, the same value passed to
        // titleBounds.
        super(builder.tileSize,builder.tileSize);
        this.token = builder.token;
        this.cityCode = builder.cityCode;
        this.aoiCodes = builder.aoiCodes;
        this.layer = builder.layer;
        this.partnerId = builder.partnerId;
        this.serviceCode = builder.serviceCode;
        this.aoiUrl = builder.aoiUrl;
        this.scopeUrl = builder.scopeUrl;
        this.sys = builder.sys;
        this.dept = builder.dept;
        this.callBack = builder.callBack;
        this.mapController = builder.mapController;
        this.tileSize = builder.tileSize;

        this.wmsService = builder.wmsService;
        this.wmsVersion = builder.wmsVersion;
        this.bbox = builder.bbox;
        this.request = builder.request;
        this.format = builder.format;
        this.srs = builder.srs;
        this.styles = builder.styles;
        this.transparent = builder.transparent;
        // Called last so every field it reads is assigned; the constructor returns before any
        // reply arrives.
        requestAoiScope();
    }

    /**
     * build never returns null and checks nothing: token, cityCode and serviceCode default to
     * empty and are sent that way unless set.
     */
    public static class Builder{

        private String layer = "melravan:view_aoi_stats_07";
        private String aoiUrl = "https://gis.example/geoserver/map/wms";
        private String scopeUrl = "https://gis-inner.example/api/xy/aoi/scope";
        private String sys = "YOUR_SYS_CODE";
        private String token = "";
        private String cityCode = "";
        private String[] aoiCodes = null;
        private String partnerId = "YOUR_PARTNER_ID";
        private String serviceCode = "";
        private AoiRequestCallBack callBack;
        private String dept = "";
        private MapController mapController;
        private int tileSize = 512;
        private String wmsService = "WMS";
        private String wmsVersion = "1.1.1";
        private String bbox = "";
        private String request = "GetMap";
        private String format = "image/png";
        private String srs = "EPSG:4326";
        private String styles = "";
        private boolean transparent = true;//开启背景透明

        public Builder setLayer(@NonNull String layer){
            this.layer = layer;
            return this;
        }

        /**
         * A null array (the default) omits aoiCodes from the scope request and CQL_FILTER from
         * tile URLs; an empty array omits the filter but sends an empty list.
         */
        public Builder setAoiCode(String[] code){
            this.aoiCodes = code;
            return this;
        }

        public Builder setService(@NonNull String service){
            this.wmsService = service;
            return this;
        }

        public Builder setVersion(@NonNull String version){
            this.wmsVersion = version;
            return this;
        }

        public Builder setRequest(@NonNull String value){
            this.request = value;
            return this;
        }

        public Builder setAOIUrl(@NonNull String url){
            this.aoiUrl = url;
            return this;
        }

        public Builder setDept(@NonNull String dept){
            this.dept = dept;
            return this;
        }

        public Builder setBBox(@NonNull String bbox){
            this.bbox = bbox;
            return this;
        }

        public Builder setFormat(@NonNull String format){
            this.format = format;
            return this;
        }

        public Builder setTransparent(boolean transparent){
            this.transparent = transparent;
            return this;
        }

        public Builder setSrs(@NonNull String srs){
            this.srs = srs;
            return this;
        }

        public Builder setStyles(@NonNull String styles){
            this.styles = styles;
            return this;
        }

        public Builder setRequestCallBack(@NonNull AoiRequestCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCityCode(@NonNull String cityCode){
            this.cityCode = cityCode;
            return this;
        }

        public Builder setToken(@NonNull String token){
            this.token = token;
            return this;
        }

        public Builder setPartnerID(@NonNull String partnerID){
            this.partnerId = partnerID;
            return this;
        }

        public Builder setServiceCode(@NonNull String code){
            this.serviceCode = code;
            return this;
        }

        public Builder setAOIScopeUrl(@NonNull String url){
            this.scopeUrl = url;
            return this;
        }

        public Builder setSys(@NonNull String sys){
            this.sys = sys;
            return this;
        }

        public Builder setMapController(@NonNull MapController mapController){
            this.mapController = mapController;
            return this;
        }

        public Builder setTileSize(int size){
            this.tileSize = size;
            return this;
        }

        /**
         * Always constructs, which immediately queues the scope request even when the credentials
         * are empty.
         */
        public AoiStatsTileProvider build(){

            return new AoiStatsTileProvider(this);
        }

    }

    /**
     * Codes A1 and B2 produce &CQL_FILTER=aoi_code IN ('A1','B2'); each code is quoted, and a
     * comma follows all but the last.
     */
    private String cqlFilter(){
        // CQL_FILTER=aoi_code IN ('code1','code2',...)
        if (aoiCodes == null || aoiCodes.length < 1){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < aoiCodes.length; i++) {
            builder.append("'");
            builder.append(aoiCodes[i]);
            String postfix = "'";
            if (i != aoiCodes.length - 1) {
                postfix = postfix + ",";
            }
            builder.append(postfix);
        }
        return "&CQL_FILTER=" + "aoi_code IN (" + builder.toString() + ")";
    }

    /**
     * Query order is LAYERS, access_token, sys, optional CQL_FILTER, then SERVICE, VERSION,
     * REQUEST, FORMAT, SRS, TRANSPARENT, STYLES and BBOX last, so the caller's tile bounds extend
     * the BBOX value; with the defaults the tail reads
     * SERVICE=WMS&VERSION=1.1.1&REQUEST=GetMap&FORMAT=image/png&SRS=EPSG:4326&TRANSPARENT=true&STYLES=&BBOX=.
     */
    private String buildWmsUrl(){
        String wmsParam = "&SERVICE="+ wmsService + "&VERSION="+ wmsVersion +
                "&REQUEST=" + request +
                "&FORMAT=" + format + "&SRS=" + srs + "&TRANSPARENT=" + transparent +
                "&STYLES=" + styles + "&BBOX=" + bbox;
        return aoiUrl + "?LAYERS=" + layer  + "&access_token=" + token + "&sys=" + sys
                + cqlFilter() + wmsParam;
    }
}

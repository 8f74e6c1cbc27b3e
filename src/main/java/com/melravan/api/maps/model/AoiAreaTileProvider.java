/*
 * Supplies map tiles at zoom 13 and above as WMS GetMap image URLs. On construction it also posts
 * one JSON request whose reply may recentre the map. Builder collects the settings and refuses to
 * build unless token, city code, partner ID and service code are non-empty. The private
 * constructor copies those settings and immediately queues the scope request, whose outcome
 * reaches the optional RequestCallBack. Each getTileUrl call joins the base query from
 * buildRequestUrl with the tile's bounding box from tileBBox, which converts tile pixels to Web
 * Mercator metres and then to degrees.
 */
package com.melravan.api.maps.model;

import android.text.TextUtils;
import android.util.Log;

import com.melravan.api.maps.CameraUpdateFactory;
import com.melravan.api.maps.MapController;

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

public class AoiAreaTileProvider extends UrlTileProvider{

    // half the Web Mercator world extent in metres
    private static final double DISTANCES = 2.0037508342789244E07;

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
    private final RequestCallBack callBack;
    private final MapController mapController;
    private final int tileSize;
    /**
     * Fixed WMS query tail that ends with an open BBOX=, so the string from tileBBox, appended
     * last in getTileUrl, becomes the box value followed by WIDTH and HEIGHT.
     */
    private String wmsParams = "&SERVICE=WMS&VERSION=1.1.0&REQUEST=GetMap&FORMAT=image/png&TRANSPARENT=true&SRS=EPSG:4326&STYLES=&BBOX=";

    /**
     * Receives the outcome of the scope request started in the constructor: false with the
     * exception message on a transport failure, otherwise the result of parsing the reply; it is
     * invoked from OkHttp's worker thread.
     */
    public interface RequestCallBack {
        void onCallBack(boolean isSuccess, String msg);
    }

    @Override
    public URL getTileUrl(int x, int y, int zoom) {
        // No URL is produced below zoom 13, so coarse zoom levels get nothing from this provider.
        if (zoom < 13) {
            return null;
        } else {
            try {
                // The base query ends in BBOX=, so the tile's box string completes it; a new URL
                // is built on every call.
                String url = this.buildRequestUrl() + this.tileBBox(x, y, zoom);
                Log.e("AoiAreaTileProvider","addRoadScope,"+x+"/"+y+"/"+zoom);
                return new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    private AoiAreaTileProvider(Builder builder){
        // Both superclass dimensions are the builder's tileSize, the same value written as WIDTH
        // and HEIGHT in tileBBox.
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
        // Runs last so that every field it reads is already assigned; the request is queued
        // asynchronously, so the constructor returns before any reply and the callback or camera
        // move can arrive later.
        requestAoiScope();
    }

    /**
     * Fluent setters override the defaults; layer, both URLs, sys and tile size start non-empty,
     * while token, cityCode, partnerId and serviceCode start empty and must be set before build
     * succeeds.
     */
    public static class Builder {

        private String layer = "melravan:view_aoi_area_geo_server";
        private String aoiUrl = "https://gis.example/non-std/gis/layer/map/wms";
        private String scopeUrl = "https://gis-inner.example/api/xy/aoi/scope";
        private String sys = "YOUR_SYS_CODE";
        private String token = "";
        private String cityCode = "";
        private String[] aoiCodes = null;
        private String partnerId = "";
        private String serviceCode = "";
        private RequestCallBack callBack;
        private String dept = "";
        private MapController mapController;
        /**
         * Default 512; it sets the superclass tile dimensions and the WMS WIDTH and HEIGHT, and it
         * scales the pixel maths in tileBBox.
         */
        private int tileSize = 512;

        public Builder setLayer(String layer){
            this.layer = layer;
            return this;
        }

        /**
         * A null array (the default) means no aoiCodes key in the scope request and no CQL_FILTER
         * in tile URLs; an empty array also drops the filter but still sends an empty list.
         */
        public Builder setAoiCode(String[] code){
            this.aoiCodes = code;
            return this;
        }

        public Builder setAOIUrl(String url){
            this.aoiUrl = url;
            return this;
        }

        public Builder setDept(String dept){
            this.dept = dept;
            return this;
        }

        public Builder setRequestCallBack(RequestCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public Builder setCityCode(String cityCode){
            this.cityCode = cityCode;
            return this;
        }

        public Builder setToken(String token){
            this.token = token;
            return this;
        }

        public Builder setPartnerID(String partnerID){
            this.partnerId = partnerID;
            return this;
        }

        public Builder setServiceCode(String code){
            this.serviceCode = code;
            return this;
        }

        public Builder setAOIScopeUrl(String url){
            this.scopeUrl = url;
            return this;
        }

        public Builder setSys(String sys){
            this.sys = sys;
            return this;
        }

        public Builder setMapController(MapController mapController){
            this.mapController = mapController;
            return this;
        }

        public Builder setTileSize(int size){
            this.tileSize = size;
            return this;
        }

        /**
         * Returns null instead of throwing when any of the four required strings is null or empty,
         * so callers must check the result; aoiCodes, dept and the callback are optional.
         */
        public AoiAreaTileProvider build(){
            if (token == null || TextUtils.isEmpty(token)) return null;
            if (cityCode == null || TextUtils.isEmpty(cityCode)) return null;
            if (partnerId == null || TextUtils.isEmpty(partnerId)) return null;
            if (serviceCode == null || TextUtils.isEmpty(serviceCode)) return null;

            return new AoiAreaTileProvider(this);
        }

    }

    /**
     * Posts cityCode, the optional code list, token and dept as JSON to scopeUrl, with partnerID
     * and serviceCode in the query string, and reports the result through callBack.
     */
    private void requestAoiScope(){
        MediaType mediaType = MediaType.parse("application/json");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cityCode",cityCode);
            if (aoiCodes != null) {
                JSONArray array = new JSONArray();
                for (String aoiCode : aoiCodes) {
                    array.put(aoiCode);
                }
                // The codes go in as the array's JSON text held in a string, not as a nested
                // array: codes A1 and B2 give the string value ["A1","B2"].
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
            // enqueue returns at once; onFailure or onResponse runs later on an OkHttp worker
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures skip parsing; the message comes from the exception and
                    // may be null.
                    if (callBack != null){
                        callBack.onCallBack(false,e.getMessage());
                    }
                }

                @Override
                public void onResponse(Call call, Response response){
                    // isSuccess turns false when an exception is thrown or on a non-zero status,
                    // which passes the server's msg instead.
                    boolean isSuccess = true;
                    String msg = "请求成功";
                    try {
                        // Reading the body may throw IOException, and a body that is not JSON or
                        // lacks status throws JSONException; each maps to its own fixed message
                        // below.
                        JSONObject jsonObject1 = new JSONObject(response.body().string());
                        int status = jsonObject1.getInt("status");
                        if (status == 0){
                            // With status 0 the centre comes from result.data; optString yields an
                            // empty string for a missing x or y, which Double.valueOf rejects with
                            // NumberFormatException, caught by the generic branch.
                            JSONObject obj = jsonObject1.getJSONObject("result").getJSONObject("data");
                            String x = obj.optString("x");
                            String y = obj.optString("y");
                            if (mapController != null){
                                // The server's y is used as latitude and x as longitude, so
                                // x=116.4, y=39.9 moves the camera to latitude 39.9, longitude
                                // 116.4; without a mapController the reply is only reported.
                                mapController.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.valueOf(y),Double.valueOf(x))));
                            }
                        }else {
                            isSuccess = false;
                            // If result.msg is absent, getString throws JSONException and the
                            // parse-error text replaces the server message.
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
                        // The finally block makes sure each received response produces one
                        // callback, carrying whichever flag and message the branches left.
                        if (callBack != null){
                            callBack.onCallBack(isSuccess,msg);
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Only the JSONObject.put calls can throw here; if one does, no request is sent and
            // callBack is not called.
            e.printStackTrace();
        }
    }

    private String getAoiUrl(){
        return aoiUrl;
    }

    /**
     * Query order is LAYERS, access_token, optional CQL_FILTER, sys, then the fixed WMS tail;
     * every value is inserted exactly as given.
     */
    private String buildRequestUrl(){
        return getAoiUrl() + "?" + layersParam()  +
                tokenParam() + cqlFilter() + sysParam()
                + wmsParams;
    }

    private String layersParam() {
        return "LAYERS=" + layer;
    }

    private String sysParam(){
        return "&sys=" + sys;
    }

    private String tokenParam() {
        return "&access_token=" + token;
    }

    /**
     * Codes A1 and B2 give &CQL_FILTER=aoi_code IN ('A1','B2'); the comma follows every code
     * except the last.
     */
    private String cqlFilter(){
        // CQL_FILTER=aoi_code IN ('code1','code2',...)
        if (aoiCodes == null || aoiCodes.length < 1){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < aoiCodes.length; i++) {
            builder.append("'" + aoiCodes[i]);
            String postfix = "'";
            if (i != aoiCodes.length - 1) {
                postfix = postfix + ",";
            }
            builder.append(postfix);
        }
        return "&CQL_FILTER=" + "aoi_code IN (" + builder.toString() + ")";
    }

    /**
     * Converts a global pixel coordinate to metres, offset so that pixel 0 maps to -DISTANCES;
     * tileBBox also uses it for the vertical axis and flips the sign afterwards.
     */
    private double tileToMercatorX(int tile, int zoom) {
       return ((double) tile) * resolution(zoom) - DISTANCES;
    }

    private String tileBBox(int x, int y, int zoom) {
        // Tile edges are pixel counts, tile index times tileSize; with x=0 the left edge is
        // -DISTANCES metres, which xToLng turns into -180.
        double left = tileToMercatorX(x * this.tileSize, zoom);
        double top = tileToMercatorX(y * this.tileSize, zoom);
        // Pixel rows grow downward while Mercator y grows northward, so top is negated; with y=0
        // top becomes +DISTANCES, and yToLat gives about 85.05.
        top = -top;
        double right = tileToMercatorX((x + 1) * this.tileSize, zoom);
        double bottom = tileToMercatorX((y + 1) * this.tileSize, zoom);
        left = xToLng(left);
        // bottom is negated inside the call, matching the flip already applied to top.
        bottom = yToLat(-bottom);
        right = xToLng(right);
        top = yToLat(top);
        // Emitted as west,south,east,north in degrees, followed by WIDTH and HEIGHT both equal to
        // tileSize.
        return left + "," + bottom + "," + right + "," + top + "&WIDTH=" + this.tileSize + "&HEIGHT=" + this.tileSize;
    }

    // Web Mercator resolution (metres per pixel) at the given zoom level
    private double resolution(int z) {
        // The constant is metres per pixel at zoom 0, and each zoom level halves it; zoom 13
        // divides it by 8192, giving about 19.11.
        return 156543.03392804062 / Math.pow(2.0, (double) z);
    }

    private double xToLng(double x) {
        // Linear mapping: DISTANCES maps to 180 degrees and -DISTANCES to -180.
        return x / DISTANCES * 180.0;
    }

    private double yToLat(double y) {
        // Inverse Mercator: y is scaled to radians r, 2·atan(e^r) − π/2 gives latitude in radians,
        // and 57.2957… converts that to degrees; y=0 gives 0.
        return 57.29577951308232 * (2.0 * Math.atan(Math.exp(y / DISTANCES * 180.0 * 3.141592653589793 / 180.0)) - 1.5707963267948966);
    }
}

/*
 * Fetches restriction information for the map's visible area and hands it to the map delegate.
 * loadRestrictions schedules fetchRestrictions on TaskManager. fetchRestrictions builds a JSON
 * request from the API key, package name, SHA1 value, fixed version flags, viewport range and any
 * custom parameters, encrypts it with DesUtil, and posts it asynchronously through OkHttp to the
 * base URL plus "ruleInfo". The response body goes through DesUtil.hex2bytes2 and decryptByte, is
 * parsed as JSON, and each result object becomes a RestrictionInfo passed to setRestrictions.
 * Failures are logged or printed, and the delegate is left unchanged.
 */
package com.melravan.mapcore;

import android.content.Context;
import android.util.Log;

import com.melravan.api.mapcore.AppContext;
import com.melravan.api.mapcore.MapDelegateImp;
import com.melravan.api.mapcore.util.AppInfo;
import com.melravan.api.maps.DesUtil;
import com.melravan.api.maps.model.LatLngBounds;
import com.melravan.plugin.task.TaskManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RestrictionLoader {

    private final MapDelegateImp mapDelegate;

    private final OkHttpClient httpClient = new OkHttpClient();

    public RestrictionLoader(MapDelegateImp mapDelegate) {
        this.mapDelegate = mapDelegate;
    }

    private void fetchRestrictions() {
        // Checked again on the worker because the setting can change between scheduling and
        // running.
        if (!mapDelegate.isRestrictionEnabled()) {
            return;
        }
        LatLngBounds bounds = mapDelegate.getMapBounds();
        float zoomLevel = mapDelegate.getZoomLevel();
        // 只在10级及以上请求限行信息
        if(zoomLevel < 10){
            return;
        }
        Context netContext = AppContext.getContext();

        try {
            JSONObject rootBody = new JSONObject();
            rootBody.put("ak", AppInfo.getAppApiKey());
            rootBody.put("appPackageName", netContext.getPackageName());
            rootBody.put("appCerSha1", AppInfo.getSHA1());
            rootBody.put("ruleInfoVersion", 2);
            rootBody.put("retFlag", 4);
            // Order is northeast longitude, northeast latitude, southwest longitude, southwest
            // latitude, to six decimals, for example "116.400000,39.910000,116.380000,39.900000".
            // Locale.US keeps the decimal separator a dot whatever the device locale.
            String rangeStr = String.format(Locale.US, "%.6f,%.6f,%.6f,%.6f", bounds.northeast.longitude, bounds.northeast.latitude, bounds.southwest.longitude, bounds.southwest.latitude);
            rootBody.put("range", rangeStr);

            // 自定义参数
            Map<String, String> customParams = mapDelegate.getRestrictionParams();
            if(customParams != null){
                for(Map.Entry<String, String> entry : customParams.entrySet()){
                    // Custom parameters go in last, so a matching key overwrites built-in fields
                    // such as range.
                    rootBody.put(entry.getKey(), entry.getValue());
                }
            }

            String jsonBodyStr = rootBody.toString();
            String encryptedBody = DesUtil.getInstance().encrypt(jsonBodyStr);

            // The outer body repeats ak unencrypted next to the encrypted payload.
            JSONObject finalBody = new JSONObject();
            finalBody.put("ak", AppInfo.getAppApiKey());
            finalBody.put("param", encryptedBody);

            RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), finalBody.toString());

            String baseUrl = AppInfo.getSfAppNaviBaseUrl();
            Request req = new Request.Builder().url(baseUrl + "ruleInfo").post(reqBody).build();

            // enqueue returns at once, and OkHttp runs the callback on its own thread, so
            // handleResponse and setRestrictions run off the worker thread.
            httpClient.newCall(req).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.v("RestrictionLoader", "restriction request failed,", e);
                }

                @Override
                public void onResponse(Call call, Response resp) throws IOException {
                    handleResponse(resp);
                }
            });
        } catch (Exception e) {
            // Any failure while building or encrypting the request ends up here, and no request is
            // sent.
            e.printStackTrace();
        }
    }

    public void loadRestrictions() {
        if (!mapDelegate.isRestrictionEnabled()) {
            return;
        }
        TaskManager.run(new Runnable() {
            @Override
            public void run() {
                fetchRestrictions();
            }
        });
    }

    private void handleResponse(Response response) {
        if (response == null) {
            return;
        }
        if (!response.isSuccessful()) {
            // Unsuccessful responses are closed without reading. On success, bytes() reads the
            // whole body and closes it.
            response.close();
            return;
        }
        ResponseBody respBody = response.body();
        if(respBody == null){
            return;
        }
        try {
            byte[] rawBytes = respBody.bytes();
            String rawStr = new String(rawBytes);

            byte[] decrypted = DesUtil.hex2bytes2(rawStr);
            byte[] decryptedResult = DesUtil.getInstance().decryptByte(decrypted);
            String result = new String(decryptedResult);
            // Any decoding, decryption or parsing exception is printed by the catch below, and no
            // restrictions are set.
            parseRestrictions(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void parseRestrictions(String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            // A missing status defaults to 1, which is treated as no data. So only an explicit
            // other value, as in {"status":0,"result":[...]}, goes on.
            int status = json.optInt("status", 1);
            if(status == 1){
                return;
            }

            if(json.optJSONArray("result") == null){
                return;
            }

            JSONArray resultArray = json.optJSONArray("result");
            if(resultArray==null){
                return;
            }

            List<RestrictionInfo>restrictionInfos = new ArrayList<>();

            // Non-object entries are skipped. An empty array still calls setRestrictions, with an
            // empty list.
            for(int idx = 0;idx < resultArray.length();idx ++){
                JSONObject restrictionJson = resultArray.optJSONObject(idx);
                if(restrictionJson != null){
                    restrictionInfos.add(new RestrictionInfo(restrictionJson));
                }
            }

            mapDelegate.setRestrictions(restrictionInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}

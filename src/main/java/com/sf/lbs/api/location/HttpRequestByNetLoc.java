/*
 * Posts one snapshot that compares fixes from several location sources: the MapLocation GPS result
 * plus the Baidu, AMap, Tencent and MelraVanLocation results. Any of these may be null. Each
 * non-null source adds its longitude, latitude and a time in seconds under its own key prefix. A
 * null source is only logged and its keys are left out, so the payload of type netloc carries just
 * the sources that were present. The request runs on a background task, and its outcome is only
 * logged.
 */
package com.sf.lbs.api.location;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.baidu.location.BDLocation;
import com.sf.lbs.api.config.Config;
import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.HttpRequest;
import com.sf.lbs.api.util.TaskManager;
import com.melravan.api.location.MelraVanLocation;
import com.tencent.map.geolocation.TencentLocation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 多源定位结果上传
 */
public class HttpRequestByNetLoc {
    private static final String TAG = "HttpRequestByNetLoc";
    private final Context mContext;

    public HttpRequestByNetLoc(Context context) {
        mContext = context;
    }

    private void log(String message) {
        CommUtil.d(mContext, TAG, message);
    }

    /**
     * 上传主入口
     *
     * @param loc
     * @param bdloc
     * @param gdloc
     * @param sfloc
     * @param tenloc
     */
    public void submitUploadRequest(final MapLocation loc,
                                    final BDLocation bdloc, final AMapLocation gdloc, final MelraVanLocation sfloc
            , final TencentLocation tenloc) {
        StringBuilder stringBuffer = new StringBuilder("https://");
        stringBuffer.append(Config.getInstance(mContext).getWifiServerIP());
        stringBuffer.append("/gis-track/track/col?");
        String url = stringBuffer.toString();

        Map<String, Object> params = new HashMap<String, Object>();
        JSONObject object = new JSONObject();
        try {
            //网络定位
            object.put("type", "netloc");

            //高德
            if (gdloc != null) {
                object.put("gdX", gdloc.getLongitude());
                object.put("gdY", gdloc.getLatitude());
                //UNIX 时间戳
                object.put("gdTm", gdloc.getTime() / 1000);

            } else {
                log("\n***************" + " 多源-高德没采集到数据" + " ***************\n");
            }
            //GPS
            if (loc != null) {
                // The satellite count is sent only with the GPS fix, under the key num.
                object.put("num", loc.getSatellites());
                object.put("gpsX", loc.getLongitude());
                object.put("gpsY", loc.getLatitude());
                // Millisecond times become Unix seconds by integer division, which drops the
                // fraction: 12345678 ms becomes 12345. The same division is used for every source.
                object.put("gpsTm", loc.getTime() / 1000);

            } else {
                log("\n***************" + " 多源-GPS没采集到数据" + " ***************\n");
            }
            //百度
            if (bdloc != null) {
                // The Baidu time is first converted by CommUtil.getTime and then divided by 1000
                // like the others.
                object.put("bdX", bdloc.getLongitude());
                object.put("bdY", bdloc.getLatitude());
                //UNIX 时间戳
                object.put("bdTm", CommUtil.getTime(bdloc.getTime()) / 1000);
            } else {
                log("\n***************" + " 多源-百度没采集到数据" + " ***************\n");
            }

            //腾讯
            if (tenloc != null) {
                object.put("txX", tenloc.getLongitude());
                object.put("txY", tenloc.getLatitude());
                //UNIX 时间戳
                object.put("txTm", (tenloc.getTime()) / 1000);
            } else {
                log("\n***************" + " 多源-腾讯没采集到数据" + " ***************\n");
            }


            //顺丰
            if (sfloc != null) {
                // Keys with the sf prefix carry the MelraVanLocation fix.
                object.put("sfX", sfloc.getLongitude());
                object.put("sfY", sfloc.getLatitude());
                //Unix 时间戳
                object.put("sfTm", sfloc.getTime() / 1000);
            } else {
                log("\n***************" + " 多源-顺丰没采集到数据" + " ***************\n");
            }

            // Logs the full payload, coordinates included, before sending.
            log("多源-上传：" + object);

            params.put("args", object.toString());

            HttpRequest httpRequest = new HttpRequest(url, params, "post");

            httpRequest.setCompress(true);

            // No callback is exposed. Success and failure are only written to the log, so the
            // caller cannot tell whether the snapshot arrived.
            httpRequest.setListener(new HttpRequest.OnHttpRequestedListener() {

                @Override
                public void onRequestSuccessed(String result) {
                    log("多源-上传成功\n" + result);
                }

                @Override
                public void onRequestFailed(String result) {
                    log("多源-上传失败：" + result);

                }
            });
            TaskManager.runTask(httpRequest);
        } catch (Exception e) {
            // An exception while building the payload is logged and nothing is sent.
            log("异常-多源上传："+ CommUtil.getStackTrace(e));
        }
    }

}

/*
 * Reports ad, menu, push and scan actions to Umeng analytics through MobclickAgent. Each track
 * method creates an AnalyticsEvent, puts one named parameter into a new map and calls sendEvent.
 * For a non-empty map, sendEvent adds app and device fields before sending the map with the
 * context from ActivityStack. A null or empty map sends only the event name.
 */
package app.analytics;

import com.umeng.analytics.MobclickAgent;

import app.core.ActivityStack;
import app.scan.infrared.InfraredScanManager;
import app.shared.CollectionUtils;
import app.shared.SystemUtils2;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {

    public static void trackAdClick(String adCode) {
        AnalyticsEvent event = new AnalyticsEvent("AdvertisingClick");
        Map<String, String> params = new HashMap<>();
        params.put("Location-Name", adCode);
        sendEvent(event, params);
    }

    public static void trackAdExposure(String adCode) {
        AnalyticsEvent event = new AnalyticsEvent("AdvertisingExposure");
        Map<String, String> params = new HashMap<>();
        params.put("Location-Name", adCode);
        sendEvent(event, params);
    }

    public static void trackDiffBillCodeScan(String billCode) {
        AnalyticsEvent event = new AnalyticsEvent("ScanDiffBillCode2");
        Map<String, String> params = new HashMap<>();
        params.put("DiffBillCode", billCode);
        sendEvent(event, params);
    }

    public static void sendEvent(AnalyticsEvent event, Map<String, String> params) {
        if (event == null) {
            return;
        }
        // Each track method puts one entry before calling, so their events go to the else branch
        // and carry the device fields.
        if (CollectionUtils.isEmptyMap(params)) {
            MobclickAgent.onEvent(ActivityStack.getInstance().getContext(), event.eventName);
        } else {
            // The caller's map is changed in place, so these five keys overwrite any entries with
            // the same names that the caller set.
            params.put("AppVersion", SystemUtils2.getVersionName(ActivityStack.getInstance().getContext()));
            // OS is reported as "bar" when InfraredScanManager reports the scanner available or
            // isHhtDevice is true, and as "Android" otherwise.
            params.put("OS", (InfraredScanManager.getInstance().isAvailable() || InfraredScanManager.getInstance().isHhtDevice()) ? "bar" : "Android");
            params.put("OSVersion", SystemUtils2.getOsVersion());
            params.put("MobileModel", SystemUtils2.urlEncodeIfNeeded(SystemUtils2.getDeviceModel()));
            params.put("OSVersionDesc", SystemUtils2.getBuildDisplay());
            MobclickAgent.onEvent(ActivityStack.getInstance().getContext(), event.eventName, params);
        }
    }


    public static void trackMenuClick(String adCode) {
        AnalyticsEvent event = new AnalyticsEvent("MenuClick");
        Map<String, String> params = new HashMap<>();
        params.put("MenuName", adCode);
        sendEvent(event, params);
    }

    public static void trackPushClick(String name) {
        AnalyticsEvent event = new AnalyticsEvent("PushClick");
        Map<String, String> params = new HashMap<>();
        params.put("PushName", name);
        sendEvent(event, params);
    }

    public static void trackPushExposure(String name) {
        AnalyticsEvent event = new AnalyticsEvent("PushExposure");
        Map<String, String> params = new HashMap<>();
        params.put("PushName", name);
        sendEvent(event, params);
    }

    public static void trackMenuScan(String menuName) {
        AnalyticsEvent event = new AnalyticsEvent("MenuScan");
        Map<String, String> params = new HashMap<>();
        params.put("MenuName", menuName);
        sendEvent(event, params);
    }
}

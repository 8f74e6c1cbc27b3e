/*
 * Sends analytics events to Umeng's MobclickAgent with the context held by ActivityStack.
 * trackEvent wraps one key/value pair in a map, and trackEventMap swallows every Throwable so
 * tracking failures never reach callers.
 */
package app.util;

import com.umeng.analytics.MobclickAgent;

import app.core.ActivityStack;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static void trackEvent(String eventId, String key, String value) {
        Map<String, Object> map = new HashMap<>(1);
        map.put(key, value);
        trackEventMap(eventId, map);
    }

    public static void trackEventMap(String eventId, Map<String, Object> map) {
        try {
            MobclickAgent.onEventObject(ActivityStack.getInstance().getContext(), eventId, map);
        }
        catch (Throwable e) {
            // 忽略统计异常
        }
    }
}

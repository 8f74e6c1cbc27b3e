/*
 * Keeps the locations added in roughly the last three minutes in one process-wide cache, keyed by
 * the time each was added, and returns them sorted by their own fix time. Expiry happens only as a
 * side effect of add.
 */
package com.sf.lbs.api.util;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sf.lbs.api.location.MapLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RecentLocationCache {

    private static final String TAG = "RecentLocCache";
    private final Application application;
    private static RecentLocationCache recentLocationCache;
    /**
     * LinkedHashMap calls removeEldestEntry after each put and drops at most the single oldest
     * entry. Stale entries beyond the first therefore stay until later adds remove them one at a
     * time.
     */
    private final LinkedHashMap<Long, MapLocation> recentLocations = new LinkedHashMap<Long, MapLocation>() {
        @Override protected boolean removeEldestEntry(Map.Entry<Long, MapLocation> eldest) {

            return (System.currentTimeMillis() - eldest.getKey()) > TimeUnit.MINUTES.toMillis(3);
        }
    };

    private RecentLocationCache(Context context) {
        this.application = (Application) context.getApplicationContext();
    }

    private void log(String msg) {
        CommUtil.d(application, TAG, msg);
    }

    public static synchronized RecentLocationCache singleton(Context context) {
        if (recentLocationCache == null) {
            recentLocationCache = new RecentLocationCache(context);
        }
        return recentLocationCache;
    }

    public void add(MapLocation mapLocation) {
        // Two adds in the same millisecond share a key, so the later one replaces the earlier one.
        recentLocations.put(System.currentTimeMillis(), mapLocation);
    }

    @NonNull public List<MapLocation> list() {
        // A copy of the values is sorted, so callers can change the list without touching the
        // cache.
        ArrayList<MapLocation> locations = new ArrayList<>(recentLocations.values());
        Collections.sort(locations, new Comparator<MapLocation>() {
            @Override public int compare(MapLocation l1, MapLocation l2) {
                return (int) (l1.getTime() - l2.getTime());
            }
        });
        return locations;
    }
}

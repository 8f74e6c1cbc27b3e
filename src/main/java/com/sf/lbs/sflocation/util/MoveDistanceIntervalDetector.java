/*
 * Adds up the distance between consecutive fixes and broadcasts the running total once it exceeds
 * the interval (default 50, in the units of MapLocation.distanceTo), then starts counting again
 * from zero.
 */
package com.sf.lbs.sflocation.util;

import android.content.Context;
import android.content.Intent;

import com.sf.lbs.api.location.MapLocation;
import com.sf.lbs.api.util.CommUtil;

import java.util.Locale;

/**
 * @ClassName: MoveDistanceIntervalDetector
 * @description 移动距离累计检测器
 */
public class MoveDistanceIntervalDetector {


    private static final String TAG = "MoveDistanceDetector";
    private final Context context;

    public MoveDistanceIntervalDetector(Context context) {
        this.context = context;
    }

    /**
     * Null at first and after clear(); the first fix after that only sets it and adds no distance.
     */
    private MapLocation previousLocation;

    private float accumulativeDistance = 0;

    private float distanceInterval = 50;

    /**
     * Drops only the previous fix. The accumulated total is kept, so a gap between segments adds
     * no jump distance.
     */
    public void clear() {
        previousLocation = null;
    }

    public void onLocationChanged(MapLocation curLocation) {

        if (previousLocation != null) {
            accumulateDistance(previousLocation, curLocation);
        }

        previousLocation = curLocation;
    }

    private void accumulateDistance(MapLocation prevLocation, MapLocation curLocation) {
        float curDistance = curLocation.distanceTo(prevLocation);
        accumulativeDistance += curDistance;
        // The comparison is strict: 30 then 25 gives 55 > 50, so a broadcast carries 55, while a
        // total of exactly 50 does not fire.
        if (accumulativeDistance > distanceInterval) {
            log(String.format(
                    Locale.US,
                    "Accumulative distance （%.2f） reach interval, send broadcast",
                    accumulativeDistance)
            );
            sendIntervalReachBroadcast(accumulativeDistance);
            // The total resets to 0 rather than keeping the overshoot above the interval.
            accumulativeDistance = 0;
        }
    }

    private void sendIntervalReachBroadcast(float accumulativeDistance) {
        Intent intent = new Intent("com.sf.lbs.sflocation.action.DISTANCE_INTERVAL_REACH");
        intent.putExtra("accumulativeDistance", accumulativeDistance);
        context.sendBroadcast(intent);
    }

    /**
     * Applies from the next comparison; with 0, any positive movement fires a broadcast.
     */
    public void setDistanceInterval(float distanceInterval) {
        this.distanceInterval = distanceInterval;
    }

    private void log(String message) {
        CommUtil.d(context, TAG, message);
    }

}

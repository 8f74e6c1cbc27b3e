/*
 * Callback that receives each location result through one method.
 */
package com.sf.lbs.api.location;

/**
 * 定位结果监听
 */
public interface MapLocationListener {
    void onLocationChanged(MapLocation location);
}

/*
 * Callback interface notified with a MelraVanLocation each time the location changes.
 */
package com.melravan.api.location;

/**
 * 定位监听器
 */
public interface MelraVanLocationListener {
    void onLocationChanged(MelraVanLocation location);
}

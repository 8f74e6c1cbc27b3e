package com.tencent.map.geolocation;

import android.os.Bundle;

/**
 * Stand-in for the Tencent location SDK's TencentLocation (com.tencent.map.geolocation): one position
 * and the provider that gave it.
 */
public interface TencentLocation {

    int ERROR_OK = 0;
    int ERROR_NETWORK = 1;
    String PROVIDER_GPS = "gps";
    String PROVIDER_NETWORK = "network";

    double getLatitude();

    double getLongitude();

    double getAltitude();

    float getAccuracy();

    float getBearing();

    float getSpeed();

    long getTime();

    String getProvider();

    Bundle getExtra();
}

package com.sf.api.util.network;

/**
 * The kind of link the device is on, as NetStateChangeReceiver tells them apart.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_5G,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}

package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.lbsyun): told each position.
 */
public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}

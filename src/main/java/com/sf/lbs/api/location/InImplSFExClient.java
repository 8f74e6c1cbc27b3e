/*
 * Gives the mixed client base no network source, so only the base class GPS path produces fixes.
 * The network hooks do nothing, netLocIsStarted reports false and getLastNetLocation returns null.
 * getLatestLocation returns only the base's lastGpsLocation, which can be null. setOption still
 * forwards the option to NetLocator and updates the GPS interval.
 */
package com.sf.lbs.api.location;

import android.content.Context;

import com.sf.lbs.api.util.CommUtil;

class InImplSFExClient extends InAbstractMixClient {

    protected InImplSFExClient(Context context,
                               NetLocator.LocateCallback callback) {
        super(context);
        netLocator = new NetLocator(context, callback);
        CommUtil.d(mContext, "LocClient", "InImplSFExClient");
    }

    @Override
    protected MapLocation getLatestLocation() {
        return lastGpsLocation;
    }

    @Override
    protected void onDestroy() {

    }

    @Override
    protected boolean netLocIsStarted() {
        return false;
    }

    @Override
    protected void netLocStart() {

    }

    @Override
    protected void netLocStop() {

    }

    @Override
    protected void setOption(MapLocationClientOption mapOption) {
        this.option = mapOption;
        netLocator.setOption(option);
        updateGpsInterval(mCurIsMoving);
    }

    @Override
    protected void startLocation() {
        super.startLocation();
    }

    @Override
    protected void stopLocation() {
        super.stopLocation();
    }

    @Override
    protected MapLocation getLastNetLocation(boolean reget) {
        return null;
    }
}

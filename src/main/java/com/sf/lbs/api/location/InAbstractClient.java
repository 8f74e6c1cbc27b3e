/*
 * Shared base for the location clients. Subclasses push fixes into mLocQueue, a ring of the last
 * 30 MapLocations, and keep failed uploads in cache, which is capped at 20000 entries.
 * getLatestPosition drops queued fixes older than 15 minutes. It then either returns the newest
 * GPS fix directly or asks a new NetLocator to check the list, and remembers that result in
 * mLastCheckLoc for the next call. Starting, stopping and reading locations are left to subclasses
 * through the abstract methods.
 */
package com.sf.lbs.api.location;

import android.content.Context;

import com.sf.lbs.api.util.CommUtil;
import com.sf.lbs.api.util.LocConditionDetector;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

abstract class InAbstractClient {

    /**
     * 15 minutes in milliseconds: 1000 * 60 * 15 = 900000.
     */
    private static final int EXP_TIME = 1000 * 60 * 15;
    public static final int CLOSE_DISTANCE_THRESHOLD = 1;
    /**
     * 缓存数据的最大条数
     */
    private static final int MAX_CACHE_SIZE = 20000;

    /**
     * 定位结果
     */
    static final int SEND_MSG_WHAT_POS = 291;
    static final int MSG_RECOVERY_NET_LOCATION = 292;

    protected Context mContext;
    protected MapLocationClientOption option;

    /**
     * 是否只使用单一定位源
     */
    boolean mSingleProvider = true;
    /**
     * 静止时间
     */
    int mStopTime = 0;

    /**
     * 当前是否在移动
     */
    boolean mCurIsMoving = true;
    private MapLocation mLastCheckLoc = null;
    /**
     * 定位结果放入集合 供重传，查询
     */
    final FixCollection<MapLocation> mLocQueue = new FixCollection<MapLocation>();
    /**
     * 网络定位工具
     */
    protected NetLocator netLocator;

    /**
     * 缓存上传错误的数据
     */
    final List<MapLocation> cache = Collections.synchronizedList(new ArrayList<MapLocation>());


    void addCache(MapLocation loc) {
        // Once the cache holds MAX_CACHE_SIZE entries, new entries are dropped silently rather
        // than replacing older ones.
        if (cache.size() < MAX_CACHE_SIZE) {
            cache.add(loc);
        }
    }

    /**
     * 通过网络定位工具回调定位结果
     * @param loc
     */
    void changedCallback(MapLocation loc) {
        // Forwards to netLocator, which a subclass must have assigned; otherwise this throws a
        // NullPointerException.
        netLocator.callback(loc);
    }

    void clearCache() {
        // Locking on the synchronized list uses the same lock as the list's own methods, so a
        // clear cannot interleave with an add.
        synchronized (cache) {
            cache.clear();
        }
    }

    MapLocation getLatestPosition() {

        NetLocator locator = new NetLocator(mContext, null);
        locator.setOption(option);
        long curTime = System.currentTimeMillis();

        // toList builds a new list, so removing expired entries below does not change the queue.
        List<MapLocation> locs = mLocQueue.toList();

        // Walking backwards keeps the remaining indices valid while removing.
        for (int i = locs.size() - 1; i >= 0; i--) {
            if (curTime - locs.get(i).getTime() > EXP_TIME) {
                // 剔除超过15分钟定位信息
                locs.remove(i);
            }
        }

        if (mLastCheckLoc != null && locs.size() > 0) {
            // 最新定位类型为1且距上次校验未超过请求超时时间时直接返回
            MapLocation last = locs.get(locs.size() - 1);
            // The shortcut applies only in product mode, when the newest fix is GPS and is less
            // than getHttpTimeOut newer than the last checked result; otherwise the list is
            // checked again.
            if (last.getLocationType() == MapLocation.LOCATION_TYPE_GPS
                    && last.getTime() - mLastCheckLoc.getTime() < option.getHttpTimeOut()) {
                if (option.isProduct()) {
                    return last;
                }
            }
        }
        // The result, which may be null, is stored so the next call can use the shortcut.
        mLastCheckLoc = locator.realCheck(locs, mContext, (int) option.getHttpTimeOut());

        return mLastCheckLoc;
    }

    boolean isEquals(MapLocation loc1, MapLocation loc2, double distance) {
        if (loc1 == null || loc2 == null) {
            return false;
        }
        return CommUtil.isEqual(loc1.getLongitude(), loc1.getLatitude(),
                loc2.getLongitude(), loc2.getLatitude(), distance);
    }

    boolean isEquals(MapLocation loc1, double lat, double lon, double distance) {
        if (loc1 == null) {
            return false;
        }
        // This overload takes latitude before longitude, but it passes longitude first, in the
        // same order as the other overload.
        return CommUtil.isEqual(loc1.getLongitude(), loc1.getLatitude(), lon, lat, distance);
    }


    protected abstract void setOption(MapLocationClientOption clientOption);

    protected void setInternalErrorMessage(String msg) {
        LocConditionDetector.singleton(this.mContext).setInternalErrorMessage(msg);
    }

    protected abstract void onDestroy();

    protected abstract void startLocation();

    protected abstract void stopLocation();

    protected abstract void checkHeartBeat();

    protected abstract MapLocation getLatestLocation();

    final protected String TAG = "LocClient";

    /**
     * Both this method and isIndoor return false unless a subclass overrides them.
     */
    protected boolean isAvailableGPS() {
        return false;
    }

    protected boolean isIndoor() {
        return false;
    }

    void setSingleProvider(boolean singleProvider) {
        mSingleProvider = singleProvider;
    }
}

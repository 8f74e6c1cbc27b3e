/*
 * Singleton reporting whether LocationService appears among the device's running services. When it
 * does not, it sends a local broadcast and logs the API name, at most once per DELAY window. The
 * cached ActivityManager and the last notify time persist in the one instance.
 */
package com.sf.lbs.sflocation.util

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.sf.lbs.api.util.CommUtil
import com.sf.lbs.sflocation.service.LocationService

class LocationServiceUtil private constructor(val context: Context) {
    private var manager: ActivityManager? = null

    private var mPreTimeMillis = 0L//记录打印时间


    /**
     * Returns true only while the service runs. Otherwise it returns false, and notifies only if
     * over 10000 ms have passed since the last notification: at mPreTimeMillis=0 it notifies, 5000
     * ms later it is silent.
     */
    fun checkLocationServiceStatus(apiName: String,): Boolean {

        if (checkServiceRunning()) {
            return true
        } else {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis - mPreTimeMillis > DELAY) {

                mPreTimeMillis = currentTimeMillis

                // 发送广播，通知服务未启动
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sf.lbs.sflocation.action.LOCATION_SERVICE_NOT_LAUNCH"))

                // 本地记录未启动的调用记录
                CommUtil.d(context,TAG,"服务未启动调用其它api-->$apiName")


                return false
            } else {
                return false
            }
        }
    }

    /**
     * Any exception is logged and yields false.
     */
    fun checkServiceRunning():Boolean{
        try {
            if (null == manager) {
                manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            }

            manager?.let {
                val runningServices = it.getRunningServices(Integer.MAX_VALUE)

                for (info in runningServices) {
                    // Matches on the fully qualified class name.
                    if (LocationService::class.qualifiedName == info.service.className) {
                        return true
                    }
                }
            }
        }catch (e:Exception){
            CommUtil.d(context,TAG,"异常-checkServiceRunning："+CommUtil.getStackTrace(e))

        }


        return false
    }

    companion object {
        /**
         * Milliseconds, since it is compared with currentTimeMillis differences.
         */
        private const val DELAY: Int = 10000
        private const val TAG = "LocationServiceUtil"

        @Volatile
        @SuppressLint("StaticFieldLeak")
        private var instance: LocationServiceUtil? = null

        @JvmStatic
        fun getInstance(context: Context): LocationServiceUtil {
            // Double-checked locking; later contexts are ignored once the instance exists.
            return instance ?: synchronized(this) {
                instance ?: LocationServiceUtil(context).also { instance = it }
            }
        }
    }

}

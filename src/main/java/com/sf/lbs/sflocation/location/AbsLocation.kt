/*
 * Base for location providers producing type T, requiring start, stop and latest-fix methods, with
 * shared logging under the LocationService tag.
 */
package com.sf.lbs.sflocation.location

import android.content.Context

import com.sf.lbs.api.util.CommUtil

abstract class AbsLocation<T>(val context: Context) {

    abstract fun startLocation()

    abstract fun stopLocation()

    abstract fun getLocation(): T?

    fun log(msg:String){
        CommUtil.d(context,"LocationService",msg)
    }
}

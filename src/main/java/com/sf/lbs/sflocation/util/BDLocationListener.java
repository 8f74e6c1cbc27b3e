/*
 * Receives each location fix from the Baidu location SDK, turns its time text into epoch
 * milliseconds and writes longitude, latitude and that time to the debug log. Nothing is stored or
 * forwarded, and a time that cannot be parsed is reported through CommUtil.
 */
package com.sf.lbs.sflocation.util;

import android.util.Log;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.sf.lbs.api.util.CommUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocationListener extends BDAbstractLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        try {
            double mLong = location.getLongitude();
            double mLat = location.getLatitude();
            String time = location.getTime();
            // The pattern must match the SDK's time text field for field; otherwise parse throws
            // ParseException and the catch below logs it instead of the fix.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date date = simpleDateFormat.parse(time);
            long tiem = date.getTime();
            Log.d("BDLocation", "Longitude is : " + mLong + " Latitude is : " + mLat + " time is : " + tiem);
        } catch (ParseException e) {
            CommUtil.d(SfAppTraceSDK.application, "BDLocationListener", "异常-onReceiveLocation：" + CommUtil.getStackTrace(e));
        }
    }
}

/*
 * Converts timestamps and Date objects to and from China-locale strings, and checks whether the
 * login time saved under the "time" preference falls on today's date. The three conversion methods
 * build a formatter per call and, on failure, log through CommUtil and return null or an empty
 * string instead of throwing.
 */
package com.sf.lbs.sflocation.util;

import com.sf.lbs.api.util.CommUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {


    /**
     * 将时间戳转化为Date格式
     */
    public static Date TimeToDate(Long timeStamp) {

        Date date = null;

        try {

            // Formatting to whole seconds and parsing back drops milliseconds, e.g. 1500 becomes
            // 1000; a null timestamp makes format throw, so null is returned.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            String dateStr = simpleDateFormat.format(timeStamp);
            date = simpleDateFormat.parse(dateStr);
        }catch (Exception e){

            CommUtil.d(SfAppTraceSDK.application,"DateUtil", "异常-TimeToDate：" + CommUtil.getStackTrace(e));
        }

        return date;
    }


    /**
     * 根据Date转化为字符串
     */
    public static String dateToCrashLogContent(Date date) {

        String dateString = "";
        try {

            SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            dateString = s.format(date);
        }catch (Exception e){

            CommUtil.d(SfAppTraceSDK.application, "DateUtil","异常-dateToCrashLogContent：" + CommUtil.getStackTrace(e));
        }
        return dateString;
    }

    /**
     * 根据Date转化为字符串
     */
    public static String dateToCrashLogFileNameStr(Date date) {

        String dateString = "";
        try {
            // Underscores in place of spaces and colons keep the result usable in file names.
            SimpleDateFormat s = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.CHINA);
            dateString = s.format(date);
        }catch (Exception e){
            CommUtil.d(SfAppTraceSDK.application, "DateUtil","异常-dateToCrashLogFileNameStr：" + CommUtil.getStackTrace(e));
        }

        return dateString;
    }

    /**
     * 判断两个Date是否为同一天
     */
    private static boolean isSameDate(Date d1, Date d2) {

        // Compares year, month and day of month in the default time zone; time of day is ignored.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(d1);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(d2);
        boolean isSameYear = cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
        boolean isSameMonth = isSameYear && cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
        boolean isSameDate = isSameMonth && cal1.get(Calendar.DAY_OF_MONTH) == cal2.get(Calendar.DAY_OF_MONTH);

        return isSameDate;
    }

    /**
     * 判断用户登录时间和当前时间是否为同一天
     */
    public static boolean isSaveDateSameToLoginDate() {

        // The preference must hold epoch milliseconds as decimal text; without the key the answer
        // is false.
        if (SharedPreference.hasPreferString("time")) {

            String timeStr = SharedPreference.getPreferString("time");
            Date dateLoginTime = TimeToDate(Long.valueOf(timeStr));
            Date today = new Date();

            return isSameDate(dateLoginTime, today);
        }
        return false;
    }
}

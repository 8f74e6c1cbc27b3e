/*
 * Static helpers that convert between epoch milliseconds, Date objects and formatted strings, and
 * shift or snap times to day, week and month boundaries. Each formatter and parser builds a fresh
 * SimpleDateFormat with the default locale, and each calendar step starts from
 * Calendar.getInstance(), so results follow the device's default time zone and locale. The helpers
 * lean on each other: all formatting goes through formatDate, day comparisons compare yyyy-MM-dd
 * strings from formatMillis, and the server-time helpers add the offset held by UserSession to the
 * local clock.
 */
package app.util2;

import android.text.TextUtils;

import app.user.session.UserSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String formatNow(String formatString) {
        return formatDate(new Date(), formatString);
    }

    /**
     * Takes the last calendar day of the month monthOffset months from now and sets its clock to
     * 23:59:59 through endOfDayMillis, adding no extra days.
     */
    public static long getMonthEndMillis(int monthOffset) {
        return endOfDayMillis(getMonthEnd(monthOffset), 0);
    }

    /**
     * Adds diff calendar days in the default time zone, keeping the wall-clock time, so across a
     * daylight-saving change the result is not millis plus diff times 86,400,000; a negative diff
     * moves back.
     */
    public static Long addDays(long millis, int diff) {
        Calendar calendar = Calendar.getInstance();          //初始 Calendar
        calendar.setTimeInMillis(millis);                   //時間→指定日期時間 Calendar
        calendar.add(Calendar.DAY_OF_MONTH, diff);   //加 diff 天
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar.add clamps the day to the target month's length, so starting on 31 March with
     * monthOffset 1 the calendar lands on 30 April before formatting.
     */
    public static String formatMonthOffset(int monthOffset, String formatString) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, monthOffset);
        return formatDate(calendar.getTime(), formatString);
    }

    /**
     * field is one of the Calendar field constants such as Calendar.YEAR; Calendar.MONTH comes
     * back zero-based, so January reads as 0.
     */
    public static int getCalendarField(Date date, int field) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return c.get(field);
    }

    /**
     * Maps Calendar's Sunday-first numbering to 1 for Monday through 7 for Sunday: Monday's
     * DAY_OF_WEEK 2 becomes 1, and Sunday's 1 becomes 0 and is then replaced by 7.
     */
    public static int getIsoWeekday(Date date) {
        //Calendar.DAY_OF_WEEK 從星期天開始，減一後為 0~6;
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday == 0) {
            weekday = 7;
        }
        return weekday;
    }

    /**
     * Setting DAY_OF_WEEK to Monday keeps the time of day and resolves within the week as the
     * locale defines it, so in a Sunday-first locale a Sunday input gives the Monday that follows
     * it.
     */
    public static Date getMondayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.WEEK_OF_MONTH, 0);
        c.set(Calendar.DAY_OF_WEEK, c.MONDAY);
        return c.getTime();
    }

    /**
     * Compares the two instants by their yyyy-MM-dd text in the default time zone, so 23:59 and
     * 00:01 of the next day differ; b equal to 0 stands for the current time, while a equal to 0
     * is formatted as the epoch day.
     */
    public static boolean isSameDay(long a, long b) {
        final String aDay = formatMillis(a, "yyyy-MM-dd");
        if (b == 0) {
            b = System.currentTimeMillis();
        }
        final String bDay = formatMillis(b, "yyyy-MM-dd");
        return !TextUtils.isEmpty(bDay) && bDay.equals(aDay);
    }

    /**
     * Round-trips through text, so any precision the pattern leaves out is dropped: with
     * yyyy-MM-dd HH:mm:ss, a time of 12:00:00.750 comes back as 12:00:00.000.
     */
    public static Date toDate(long millis, String format) {
        return parseDate(DateUtils.formatMillis(millis, format), format);
    }

    /**
     * Null or empty input yields an empty string; text that does not parse with from becomes,
     * through parseDate, the current time formatted with to.
     */
    public static String convertDateFormat(String value, String from, String to) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        final Date date = DateUtils.parseDate(value, from);
        return DateUtils.formatDate(date, to);
    }

    /**
     * Never returns null: on a ParseException the stack trace is printed and the current time is
     * returned in place of the parsed value.
     */
    public static Date parseDate(String dateString, String format) {
        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat(format, Locale.getDefault());
        try {
            date = df.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
            date = new Date();
        }
        return date;
    }

    /**
     * Returns 0 for null or empty text, otherwise the epoch millis of the parsed value, with
     * parseDate's fall back to now on text that does not parse.
     */
    public static Long parseMillis(String dateString, String format) {
        if (TextUtils.isEmpty(dateString)) {
            return 0L;
        }
        return parseDate(dateString, format).getTime();
    }

    public static String formatMillis(long millis, String formatString) {
        return formatDate(new Date(millis), formatString);
    }

    public static String formatDate(Date date, String formatString) {
        SimpleDateFormat df = new SimpleDateFormat(formatString, Locale.getDefault());
        return df.format(date);
    }

    /**
     * Counts calendar days from before to after using day-of-year numbers plus whole-year lengths,
     * ignoring the time of day: 23:00 on day 365 of a common year to 01:00 on day 1 of the next
     * year gives 365 + (1 − 365) = 1.
     */
    @Deprecated
    public static int daysBetween(Date before, Date after) {
        // 首先将两个日期都转换成 Calendar 对象
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(before);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(after);

        // 定义一个取得一年当中某一天的变量
        // 代表一整年当中的第多少天
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        // 定义两个取得年份的变量
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        // Each year from year1 up to but not including year2 adds its full length, 366 for
        // Gregorian leap years and 365 otherwise, so a span starting in a common year and ending
        // two years later, across one leap year, adds 365 + 366 = 731.
        if (year1 != year2) // 如果进来了，代表两个日期之间有跨年的问题
        {
            int timeDistance = 0;
            // 在下面的迴圈中必须用 before_year < after_year
            for (int i = year1; i < year2; i++) {
                // 如果是闰年 (能被 4 整除且不能被 100 整除、还有可以直接被 400 整除的都是闰年)
                if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
                    // 那麼从之前开始的日期距离到年底，整整会多出一天
                    // 所以我们在这里加上 366 天
                    timeDistance += 366;
                } else { // 不是闰年
                    // 加上 365 天
                    timeDistance += 365;
                }
            }

            // 这样回传的时候会在做一次 after_day2 - before_day1 的动作
            // 这样就可以得知两个日期只差，可以正确的回传
            return (timeDistance + (day2 - day1));
        } else // 在同一年当中
        {
            // Within one year an after later than before gives a positive count and an earlier one
            // a negative count.
            return day2 - day1;
        }
    }

    /**
     * Same day-of-year arithmetic as daysBetween plus one, so both end dates are counted: 1 to 3
     * March gives 3, and the same day gives 1.
     */
    public static int daysBetweenInclusive(Date before, Date after) {
        // 首先将两个日期都转换成 Calendar 对象
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(before);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(after);

        // 定义一个取得一年当中某一天的变量
        // 代表一整年当中的第多少天
        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        // 定义两个取得年份的变量
        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        if (year1 != year2) // 如果进来了，代表两个日期之间有跨年的问题
        {
            int timeDistance = 0;
            // 在下面的迴圈中必须用 before_year < after_year
            for (int i = year1; i < year2; i++) {
                // 如果是闰年 (能被 4 整除且不能被 100 整除、还有可以直接被 400 整除的都是闰年)
                if ((i % 4 == 0 && i % 100 != 0) || i % 400 == 0) {
                    // 那麼从之前开始的日期距离到年底，整整会多出一天
                    // 所以我们在这里加上 366 天
                    timeDistance += 366;
                } else { // 不是闰年
                    // 加上 365 天
                    timeDistance += 365;
                }
            }

            // 这样回传的时候会在做一次 after_day2 - before_day1 的动作
            // 这样就可以得知两个日期只差，可以正确的回传
            return (timeDistance + (day2 - day1)) + 1;
        } else // 在同一年当中
        {
            return day2 - day1 + 1;  //結果+1
        }
    }

    /**
     * hours is widened to long by the 60L factor before multiplying, so large hour counts do not
     * overflow int; a dt in the future makes elapsedMillis negative and the result false for hours
     * of zero or more.
     */
    public static boolean isOlderThanHours(long dt, int hours) {
        final long elapsedMillis = System.currentTimeMillis() - dt;
        return elapsedMillis >= hours * 60L * 60L * 1000L;
    }

    /**
     * Picks the shortest label relative to the local clock: HH:mm for today, MM-dd for another day
     * of this year, yyyy-MM-dd for any other year; 0 means no value and gives an empty string.
     */
    public static String formatSmart(long value) {
        if (value == 0) {
            return "";
        }
        final String currentYear = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy");
        final String valueYear = DateUtils.formatMillis(value, "yyyy");

        if (currentYear.equals(valueYear)) {
            final String currentDay = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy-MM-dd");
            final String valueDay = DateUtils.formatMillis(value, "yyyy-MM-dd");

            if (currentDay.equals(valueDay)) {
                return DateUtils.formatMillis(value, "HH:mm");
            } else {
                return DateUtils.formatMillis(value, "MM-dd");
            }
        }

        return DateUtils.formatMillis(value, "yyyy-MM-dd");
    }

    /**
     * Passes the server-adjusted time through toDate with a seconds pattern, which drops the
     * milliseconds, then divides by 1000, so 1,700,000,000,999 ms becomes 1,700,000,000 seconds.
     */
    public static long getServerUnixSeconds() {
        final long serverTimeMillis = getServerTimeMillis();
        final Date date = toDate(serverTimeMillis, "yyyy-MM-dd HH:mm:ss");
        return date.getTime() / 1000;
    }

    /**
     * Reads the offset from the UserSession singleton on each call; ElapsedTimer and StopWatch
     * take all their readings through this method, while Throttler uses the plain local clock.
     */
    public static long getServerTimeMillis() {
        // 本机时间加上会话中保存的偏移量
        return System.currentTimeMillis() + UserSession.getInstance().getNetTimeOffset();
    }

    /**
     * Always shows the time, unlike formatSmart: MM-dd HH:mm within the current year, yyyy-MM-dd
     * HH:mm otherwise, and an empty string for 0.
     */
    public static String formatShort(long value) {
        if (value == 0) {
            return "";
        }
        final String currentYear = DateUtils.formatMillis(System.currentTimeMillis(), "yyyy");
        final String valueYear = DateUtils.formatMillis(value, "yyyy");

        if (currentYear.equals(valueYear)) {
            return DateUtils.formatMillis(value, "MM-dd HH:mm");
        }
        return DateUtils.formatMillis(value, "yyyy-MM-dd HH:mm");
    }

    /**
     * Date part of the server-adjusted clock, formatted in the device time zone.
     */
    public static String getServerDateString() {
        return formatMillis(getServerTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * Uses daysBetween(value, now), so a value one calendar day before today gives diff 1 and the
     * label 昨天, the same day 今天 and one day later 明天, each followed by a space and the time in
     * dateFormat; any other day returns MM-dd plus dateFormat with no label.
     */
    public static String formatWithDayLabel(long millis, final String dateFormat) {
        final Date value = new Date(millis);
        final int diff = DateUtils.daysBetween(value, new Date());
        String label;
        if (diff == 1) {
            label = "昨天";
        } else if (diff == 0) {
            label = "今天";
        } else if (diff == -1) {
            label = "明天";
        } else {
            label = DateUtils.formatDate(value, "MM-dd " + dateFormat);
            return label;
        }
        label += " " + DateUtils.formatDate(value, dateFormat);
        return label;
    }

    /**
     * Shifts by diff days first and then clears the clock to 00:00:00.000 local time, so diff −1
     * gives the midnight that starts yesterday.
     */
    public static Date startOfDay(Date date, int diff) {
        Calendar calendar = Calendar.getInstance();          //初始 Calendar
        calendar.setTime(date);                   //時間→指定日期時間 Calendar
        calendar.add(Calendar.DAY_OF_MONTH, diff);   //加 diff 天
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Same steps as startOfDay, returning epoch millis instead of a Date.
     */
    public static Long startOfDayMillis(Date date, int diff) {
        Calendar calendar = Calendar.getInstance();          //初始 Calendar
        calendar.setTime(date);                   //時間→指定日期時間 Calendar
        calendar.add(Calendar.DAY_OF_MONTH, diff);   //加 diff 天
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Truncates value to whole seconds through toDate before adding diff days, so the milliseconds
     * of the input are lost.
     */
    public static Long addDaysToDateTime(long value, int diff) {
        Calendar calendar = Calendar.getInstance();                    //初始 Calendar
        calendar.setTime(toDate(value, "yyyy-MM-dd HH:mm:ss"));        //時間→指定日期時間 Calendar
        calendar.add(Calendar.DAY_OF_MONTH, diff);       //加 diff 天
        return calendar.getTimeInMillis();
    }

    /**
     * Shifts by diff days and sets the clock to 23:59:59 local time.
     */
    public static Date endOfDay(Date date, int diff) {
        Calendar calendar = Calendar.getInstance();          //初始 Calendar
        calendar.setTime(date);                   //時間→指定日期時間 Calendar
        calendar.add(Calendar.DAY_OF_MONTH, diff);   //加 diff 天
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTime();
    }

    /**
     * Same steps as endOfDay, returning epoch millis instead of a Date.
     */
    public static Long endOfDayMillis(Date date, int diff) {
        Calendar calendar = Calendar.getInstance();          //初始 Calendar
        calendar.setTime(date);                   //時間→指定日期時間 Calendar
        calendar.add(Calendar.DAY_OF_MONTH, diff);   //加 diff 天
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar.getTimeInMillis();
    }

    public static Long addDaysFromNowMillis(long millis, int diff) {
        Calendar calendar = Calendar.getInstance();          //初始 Calendar
        calendar.add(Calendar.DAY_OF_MONTH, diff);   //加 diff 天
        return calendar.getTimeInMillis();
    }

    public static long toMillis(Date startDate) {
        return startDate.getTime();
    }

    /**
     * 取得日期間差幾個月
     *
     * @param startDate
     * @param endDate
     * @return months
     */
    public static int monthsBetween(Date startDate, Date endDate) {
        Calendar bef = Calendar.getInstance();
        Calendar aft = Calendar.getInstance();
        bef.setTime(startDate);
        aft.setTime(endDate);

        int befYear = bef.get(Calendar.YEAR);
        int aftYear = aft.get(Calendar.YEAR);
        int befMonth = bef.get(Calendar.MONTH);
        int aftMonth = aft.get(Calendar.MONTH);
        int befDay = bef.get(Calendar.DATE);
        int aftDay = aft.get(Calendar.DATE);

        int yearDiff = befYear - aftYear;
        int years = befMonth < aftMonth || befMonth == aftMonth && befDay < aftDay ? yearDiff - 1 : yearDiff;
        befMonth += 12;
        int monthDiff = befMonth - aftMonth;
        return Math.abs(years * 12 + (befDay < aftDay ? monthDiff - 1 : monthDiff) % 12);
    }

    public static long getMonthStartMillis(int monthOffset) {
        return getMonthStart(monthOffset).getTime();
    }

    public static Date getMonthEnd(int monthOffset) {
        return getMonthEndOf(new Date(), monthOffset);
    }

    /**
     * After moving monthOffset months, getActualMaximum gives that month's real length from 28 to
     * 31, so the day becomes 29 in a leap February; the time of day is kept from date.
     */
    public static Date getMonthEndOf(Date date, int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, monthOffset);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);  //獲取當月有多少天
        calendar.set(Calendar.DAY_OF_MONTH, days);//設置日歷時間為該月的倒數第一天
        return calendar.getTime();
    }

    /**
     * Length of date's month, from 28 to 31.
     */
    public static int daysInMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    public static Date getMonthStart(int monthOffset) {
        return getMonthStartOf(new Date(), monthOffset);
    }

    /**
     * Moves monthOffset months and then snaps to day 1 at 00:00:00.000, so any day clamping done
     * by the add does not matter: from 31 March with offset −1 the add lands at the end of
     * February and day 1 then gives 1 February at midnight.
     */
    public static Date getMonthStartOf(Date date, int monthOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MONTH, monthOffset);

        calendar.set(Calendar.DAY_OF_MONTH, 1);//設置日歷時間為該月的第一天
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTime();
    }
}

/*
 * Formats times for chat screens. getTimeStringAutoShort2 picks a date label by how far a time
 * lies from today and joins it with the hour-and-minute text from getTimeString. The other two
 * public methods format durations and server timestamps.
 */
package com.renvovan.rainbowchat.http.logic.dto;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间相关的工具方法：把时间显示成聊天界面中惯用的友好格式。
 */
public class TimeToolKit {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus 1, since that field runs from 1 for Sunday to 7 for
     * Saturday.
     */
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * 由毫秒时间戳得到Date对象。
     */
    public static Date getDateTime(long timestamp) {
        return new Date(timestamp);
    }

    /**
     * 按距今远近显示时间：今天只显示时分；昨天显示"昨天"；7天内显示星期；
     * 今年内显示"M月d日"；更早显示"yyyy/M/d"。
     *
     * @param srcDate 要显示的时间
     * @param mustIncludeTime 今天以外的时间是否也要带上时分
     * @param timeWithSegmentStr 时分前是否加上"上午"、"下午"等时段字样
     * @return 格式化后的字符串
     */
    public static String getTimeStringAutoShort2(Date srcDate, boolean mustIncludeTime, boolean timeWithSegmentStr) {
        Calendar src = Calendar.getInstance();
        src.setTime(srcDate);

        // Day bounds come from the current time in the default time zone, so the same instant can
        // get a different label in another zone.
        Calendar todayBegin = Calendar.getInstance();
        todayBegin.set(Calendar.HOUR_OF_DAY, 0);
        todayBegin.set(Calendar.MINUTE, 0);
        todayBegin.set(Calendar.SECOND, 0);
        todayBegin.set(Calendar.MILLISECOND, 0);

        Calendar yesterdayBegin = (Calendar) todayBegin.clone();
        yesterdayBegin.add(Calendar.DAY_OF_MONTH, -1);

        Calendar weekBegin = (Calendar) todayBegin.clone();
        // Six days before today's start. If today is a Wednesday, dates from the previous Thursday
        // through Monday get a weekday name, and anything earlier falls through to the year check.
        weekBegin.add(Calendar.DAY_OF_MONTH, -6);

        // Computed before branching because any branch may use it. A time later than now is not
        // before todayBegin, so it is also shown as today's time only.
        String timePart = getTimeString(src, timeWithSegmentStr);

        // 今天
        if (!src.before(todayBegin))
            return timePart;

        String datePart;
        // 昨天
        if (!src.before(yesterdayBegin))
            datePart = "昨天";
        // 一周内
        else if (!src.before(weekBegin))
            datePart = WEEK_DAYS[src.get(Calendar.DAY_OF_WEEK) - 1];
        // 今年内
        else if (src.get(Calendar.YEAR) == todayBegin.get(Calendar.YEAR))
            datePart = new SimpleDateFormat("M月d日", Locale.getDefault()).format(srcDate);
        else
            datePart = new SimpleDateFormat("yyyy/M/d", Locale.getDefault()).format(srcDate);

        return mustIncludeTime ? datePart + " " + timePart : datePart;
    }

    private static String getTimeString(Calendar c, boolean withSegmentStr) {
        // Always 24-hour text, so with segments 14:05 becomes "下午 14:05" and 12:30 becomes "中午
        // 12:30".
        String hm = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(c.getTime());
        if (!withSegmentStr)
            return hm;

        int hour = c.get(Calendar.HOUR_OF_DAY);
        String segment;
        if (hour < 6)
            segment = "凌晨";
        else if (hour < 12)
            segment = "上午";
        else if (hour < 13)
            segment = "中午";
        else if (hour < 18)
            segment = "下午";
        else
            segment = "晚上";
        return segment + " " + hm;
    }

    /**
     * 把秒数显示成"mm:ss"，如 75 得到 "01:15"。
     */
    public static String getMMSSFromSS(long seconds) {
        // Minutes are not capped at 59: 3600 gives "60:00".
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 把服务端给的时间戳（秒或毫秒）按本机默认时区格式化。
     * 不是数字时原样返回。
     *
     * @param timestamp 时间戳字符串，小于10000000000的按秒处理，否则按毫秒
     * @param pattern 格式，如 "yyyy-MM-dd HH:mm"
     */
    public static String convertTimstampToDefaultTimeZone(String timestamp, String pattern) {
        long ts;
        try {
            ts = Long.parseLong(timestamp.trim());
        } catch (NumberFormatException e) {
            return timestamp;
        }
        // Values below 10^10 are read as seconds, so 1700000000 becomes 1700000000000 ms. A null
        // timestamp throws at trim, because only NumberFormatException is caught.
        if (ts < 10000000000L)
            ts *= 1000;
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.getDefault());
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(new Date(ts));
    }
}

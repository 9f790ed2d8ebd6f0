/*
 * Static helpers convert between epoch milliseconds, Date objects and formatted strings, test a
 * date string against a reference day, and turn durations into hour and minute text. Most
 * conversions funnel into the millis2String, string2Millis and string2Date overloads that take a
 * DateFormat. The overloads without a pattern pass a per-thread SimpleDateFormat with pattern
 * yyyy-MM-dd HH:mm:ss held in SDF_THREAD_LOCAL, while pattern overloads and most day checks build
 * fresh formatters. Many parse failures are printed and mapped to a fallback value (-1, null,
 * false or true, depending on the method), but transferFormat, parseUTCText and UTCToCST throw
 * ParseException instead. The day checks compare Calendar YEAR and DAY_OF_YEAR in the default time
 * zone.
 */
package com.belveren.yuedatravelcar.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * <pre>
 *     desc  : utils about time
 * <p>
 * 时间实现
 *
 * </pre>
 */
public class TimeUtils {

    /**
     * Day offsets used by the day checks: 0 for the same day, -1 for the day before and 1 for the
     * day after. They are either added to DAY_OF_YEAR or compared with a DAY_OF_YEAR difference.
     */
    private static final int TODAY = 0;
    private static final int YESTERDY = -1;
    private static final int TOMORROWDAT =1;

    /**
     * ThreadLocal能够在各个线程中都拥有一份关于SimpleDateFormat 的实例
     * 这样在多线程中使用SimpleDateFormat实例 就不会出现线程安全问题了。
     */
    private final static ThreadLocal<SimpleDateFormat> SDF_THREAD_LOCAL = new ThreadLocal<>();

    /**
     * 返回单例 默认的SimpleDateFormat对象
     * 顺便初始化的问题 如果格式对不上 也会解析失败，这里约定好模式
     * <p>默认pattern = "yyyy-MM-dd HH:mm:ss"</p>
     *
     * @return
     */
    private static SimpleDateFormat getDefaultFormat() {

        SimpleDateFormat simpleDateFormat = SDF_THREAD_LOCAL.get();
        // The formatter is created on a thread's first call with the fixed default pattern, and
        // that same instance is returned on every later call from that thread.
        if (simpleDateFormat == null) {

            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            SDF_THREAD_LOCAL.set(simpleDateFormat);
        }
        return simpleDateFormat;
    }

    /**
     * 返回 按指定pattern新建的SimpleDateFormat对象
     * 顺便初始化的问题 如果格式对不上 也会解析失败，这里约定好模式
     *
     * @return
     */
    public static SimpleDateFormat getDefaultFormat(String pattern) {

        SimpleDateFormat simpleDateFormat = SDF_THREAD_LOCAL.get();

        // The thread-local value read above is replaced here, so every call returns a new
        // formatter for the pattern and nothing is stored in SDF_THREAD_LOCAL.
        simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());

        return simpleDateFormat;
    }

    /**
     * Throwing here blocks instantiation even through reflection; every other member of the class
     * is static.
     */
    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Milliseconds to the format of date
     *
     * @param millis The milliseconds.
     * @return the format of date
     */
    public static String millis2String(long millis) {

        return millis2String(millis, getDefaultFormat());

    }

    /**
     * Milliseconds to the format of date
     *
     * @param millis  The milliseconds.
     * @param pattern The pattern of date, e.g. yyyy-MM-dd HH:mm:ss
     * @return the format of date
     */
    public static String millis2String(long millis, String pattern) {
        return millis2String(millis, getDefaultFormat(pattern));
    }

    /**
     * 时间字符串转换时间格式
     *
     * @param stringTime   时间的字符串
     * @param simpleformat 简单格式(yyyy-MM-dd)
     * @return
     */
    public static String string2string(String stringTime, DateFormat simpleformat) {
        // Parsing always uses the default yyyy-MM-dd HH:mm:ss pattern, and simpleformat only
        // shapes the output. For example, a time of 08:30:00 is dropped when simpleformat is
        // yyyy-MM-dd.
        Date date = string2Date(stringTime);
        // Text that does not match the default pattern gives null here rather than an exception.
        if (date == null) {
            return null;
        }
        return simpleformat.format(date);
    }

    /**
     * Milliseconds to the format of date
     *
     * @param millis The milliseconds.
     * @param format The format of date.
     * @return the format of date
     */
    public static String millis2String(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    /**
     * date format to milliseconds
     * <p>pattern = "yyyy-MM-dd HH:mm:ss"</p>
     *
     * @param time The formatted time string.
     * @return milliseconds
     */
    public static long string2Millis(String time) {
        return string2Millis(time, getDefaultFormat());
    }

    /**
     * date format to milliseconds
     *
     * @param time    The formatted time string.
     * @param pattern The pattern of date, e.g. yyyy-MM-dd HH:mm:ss
     * @return milliseconds
     */
    public static long string2Millis(String time, String pattern) {
        return string2Millis(time, getDefaultFormat(pattern));
    }

    /**
     * date format to milliseconds
     *
     * @param time   The formatted time string.
     * @param format The format.
     * @return milliseconds
     */
    public static long string2Millis(String time, DateFormat format) {
        try {
            // A ParseException is printed, and the method falls through to return -1 as its
            // failure value.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Formatted time string to date
     * <p>pattern = "yyyy-MM-dd HH:mm:ss"</p>
     *
     * @param time The formatted time string.
     * @return date
     */
    public static Date string2Date(String time) {
        return string2Date(time, getDefaultFormat());
    }

    /**
     * Formatted time string to date
     *
     * @param time   The formatted time string.
     * @param format The format.
     * @return date
     */
    public static Date string2Date(String time, DateFormat format) {
        try {
            // DateFormat.parse(String) may stop before the end of the text, so only a matching
            // leading part is needed. A failed parse returns null.
            return format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Date to string
     * <p>pattern = "yyyy-MM-dd HH:mm:ss"</p>
     *
     * @param date The date.
     * @return the format of date
     */
    public static String date2String(Date date) {
        return date2String(date, getDefaultFormat());
    }

    /**
     * Date to the format of date
     *
     * @param date   The date.
     * @param format The format of date.
     * @return the format of date
     */
    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * Date to milliseconds
     *
     * @param date The date.
     * @return milliseconds
     */
    public static long date2Millis(Date date) {
        // date must be non-null, since getTime is called on it directly.
        return date.getTime();
    }

    /**
     * Milliseconds to date
     *
     * @param millis The milliseconds.
     * @return date
     */
    public static Date millis2Date(long millis) {
        return new Date(millis);
    }
    /**
     * Return the milliseconds since January 1, 1970
     *
     * @return mills
     */
    public static long getNowMills() {
        return System.currentTimeMillis();
    }

    /**
     * Return the current time as a formatted string
     *
     */
    public static String getNowString() {
        return millis2String(System.currentTimeMillis(), getDefaultFormat());
    }


    /**
     * 时间格式转换
     */
    public static String transferFormat(String time) throws java.text.ParseException {
        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        // The full timestamp pattern is required, or a ParseException is thrown to the caller.
        Date date = ft.parse(time);
        // The date is reformatted with yyyy-MM-dd, reparsed and formatted again, so only the date
        // part remains. For example, the 08:30:00 part of a full timestamp is dropped.
        return df.format(df.parse(ft.format(date)));
    }


    /**
     * Return the current time formatted with the given format
     *
     * @param format The format.
     * @return the formatted time
     */
    public static String getNowString(DateFormat format) {
        return millis2String(System.currentTimeMillis(), format);
    }

    /**
     * 将Long类型转换成时间格式
     *
     * @param currentTime
     * @param formatType
     * @return
     */
    public static String getFormatString(String currentTime, String formatType) {
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        // currentTime must be a decimal millisecond count, or Long.parseLong throws
        // NumberFormatException. The boxed Long is then accepted by Format.format as epoch
        // milliseconds.
        return format.format(Long.parseLong(currentTime));
    }

    /**
     * 将Long类型转换成时间格式
     *
     * @param currentTime
     * @param formatType
     * @return
     */
    public static String getFormatString(long currentTime, String formatType) {
        SimpleDateFormat format = new SimpleDateFormat(formatType);
        // The long is autoboxed, and DateFormat.format(Object) treats a Number as epoch
        // milliseconds.
        return format.format(currentTime);
    }

    /**
     * Return the date.
     *
     * @return the date
     */
    public static Date getNowDate() {
        return new Date();
    }

    /**
     * Return the time span
     *
     * @param time1      The formatted time string.
     * @param time2      The formatted time string.
     * @param timeSpan   The time span
     * @return the time span
     */
    public static long getTimeSpan(String time1, String time2, int timeSpan) {
        // timeSpan is the number of milliseconds per unit of the result. For example, 60000
        // returns the difference time1 minus time2 in whole minutes.
        return getTimeSpan(time1, time2, getDefaultFormat(), timeSpan);
    }

    /**
     * Return the time span
     *
     * @param time1      The formatted time string.
     * @param time2      The formatted time string.
     * @param format     The format.
     * @param timeSpan   The time span
     * @return the time span
     */
    public static long getTimeSpan(String time1, String time2,
                                   DateFormat format, int timeSpan) {
        // Each string is parsed separately with the same format, and string2Millis yields -1 for
        // any string it cannot parse.
        return millis2TimeSpan(string2Millis(time1, format)
                - string2Millis(time2, format), timeSpan);
    }

    /**
     * Return the time span
     *
     * @param date1      The date.
     * @param date2      The date.

     * @param timeSpan   The time span
     * @return the time span
     */
    public static long getTimeSpan(Date date1, Date date2, int timeSpan) {
        return millis2TimeSpan(date2Millis(date1) - date2Millis(date2), timeSpan);
    }

    /**
     * Return the time span
     *
     * @param millis1    The milliseconds.
     * @param millis2    The milliseconds.
     * @param timeSpan   The time span
     * @return the time span
     */
    public static long getTimeSpan(long millis1, long millis2, int timeSpan) {
        return millis2TimeSpan(millis1 - millis2, timeSpan);
    }


    private static long millis2TimeSpan(long millis, int timeSpan) {
        // Integer division truncates toward zero: 150000 ms with timeSpan 60000 gives 2, and
        // -150000 gives -2. A timeSpan of 0 throws ArithmeticException.
        return millis / timeSpan;
    }

    /**
     * 获取时间
     *
     * @param time
     * @param formatType
     * @return
     */
    public static Calendar getCalender(String time, String formatType) {
        // Returns null when time does not parse with formatType. Otherwise it returns a
        // default-zone Calendar set to the parsed instant.
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            date = new SimpleDateFormat(formatType).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return null;
        }

        calendar.setTime(date);
        return calendar;
    }

    /**
     * 是否昨天回来
     */
    public static boolean isYesterday(String datatime) {
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date(System.currentTimeMillis()));

        Calendar backCal = Calendar.getInstance();
        Date backTime = null;
        try {
            // The shared default full pattern is used, so datatime must include a time of day.
            backTime = getDefaultFormat().parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (backTime == null) {
            return false;
        }
        backCal.setTime(backTime);

        // Adding to DAY_OF_YEAR rolls into the previous year when needed. Comparing both YEAR and
        // DAY_OF_YEAR is what makes New Year's Eve count as the day before the first of January.
        nowCal.add(Calendar.DAY_OF_YEAR, YESTERDY);
        return backCal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && backCal.get(Calendar.DAY_OF_YEAR) == nowCal.get(Calendar.DAY_OF_YEAR);

    }

    /**
     * 在当前时间之前的
     */
    public static boolean isYesterday(String datatime, long currentTime) {
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(new Date(currentTime));

        Calendar date = Calendar.getInstance();
        Date onTime = null;
        try {
            // getDefaultFormat with a pattern builds a new formatter on each call, so this variant
            // takes a bare yyyy-MM-dd date measured against currentTime.
            onTime = getDefaultFormat("yyyy-MM-dd").parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (onTime == null) {
            return false;
        }
        date.setTime(onTime);

        toDay.add(Calendar.DAY_OF_YEAR, YESTERDY);
        return date.get(Calendar.YEAR) == toDay.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == toDay.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 在当前时间之前的
     */
    public static boolean isBeforeday(String datatime, long currentTime) {
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(new Date(currentTime));

        Calendar date = Calendar.getInstance();
        Date onTime = null;
        try {
            onTime = new SimpleDateFormat("yyyy-MM-dd").parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparseable input counts as before the reference day.
        if (onTime == null) {
            return true;
        }

        date.setTime(onTime);

        // An earlier year is always before. In the same year, the day must be at least one
        // day-of-year lower: a reference day 100 gives true for day 99 (99 - 100 = -1) and false
        // for day 100. A later year falls through to false.
        if (date.get(Calendar.YEAR) < toDay.get(Calendar.YEAR)) {
            return true;
        } else if (date.get(Calendar.YEAR) <= toDay.get(Calendar.YEAR)) {
            return (date.get(Calendar.DAY_OF_YEAR) - toDay.get(Calendar.DAY_OF_YEAR)) <= YESTERDY;
        }
        return false;
    }

    /**
     * 当日之前的（包括昨天）
     */
    public static boolean isBeforeToday(String date1, String date2) {
        Calendar a = Calendar.getInstance();
        Date ondate = null;
        try {
            // Both strings use a year-month-day pattern with literal characters between the
            // fields, and either string failing to parse returns true.
            ondate = new SimpleDateFormat("yyyy年MM月dd日").parse(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (ondate == null) {
            return true;
        }
        a.setTime(ondate);

        Calendar b = Calendar.getInstance();
        Date ondate2 = null;
        try {
            ondate2 = new SimpleDateFormat("yyyy年MM月dd日").parse(date2);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (ondate2 == null) {
            return true;
        }
        b.setTime(ondate2);

        // In the same year, equal days count as before: day 50 against day 50 gives 0 <= 0, which
        // is true. A later year for date1 returns false.
        if (a.get(Calendar.YEAR) < b.get(Calendar.YEAR)) {
            return true;
        } else if (a.get(Calendar.YEAR) <= b.get(Calendar.YEAR)) {
            return (a.get(Calendar.DAY_OF_YEAR) - b.get(Calendar.DAY_OF_YEAR)) <= TODAY;
        }
        return false;
    }


    /**
     * 当日之前的（包括昨天）
     */
    public static boolean isBeforeToday(String datatime, long currentTime) {
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(new Date(currentTime));

        Calendar date = Calendar.getInstance();
        Date ondate = null;
        try {
            ondate = new SimpleDateFormat("yyyy-MM-dd").parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (ondate == null) {
            // Unparseable input returns true, which treats it as on or before the reference day.
            return true;
        }
        date.setTime(ondate);

        if (date.get(Calendar.YEAR) < toDay.get(Calendar.YEAR)) {
            return true;
        } else if (date.get(Calendar.YEAR) <= toDay.get(Calendar.YEAR)) {
            // The result is true up to and including the reference day itself; for example, day
            // 100 against reference day 100 gives 0 <= 0.
            return (date.get(Calendar.DAY_OF_YEAR) - toDay.get(Calendar.DAY_OF_YEAR)) <= TODAY;
        }
        return false;
    }

    /**
     * 是否当天
     */
    public static boolean isToday(String datatime, long currentTime) {
        Calendar todayCal= Calendar.getInstance();
        todayCal.setTime(new Date(currentTime));

        Calendar dataCal = Calendar.getInstance();
        Date ondate = null;
        try {
            ondate = new SimpleDateFormat("yyyy-MM-dd").parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Unparseable input is never today.
        if (ondate == null) {
            return false;
        }

        dataCal.setTime(ondate);

        // Different years return false early, so the same day-of-year in another year does not
        // match.
        if (dataCal.get(Calendar.YEAR) != todayCal.get(Calendar.YEAR)) return false;
        return (dataCal.get(Calendar.DAY_OF_YEAR) - todayCal.get(Calendar.DAY_OF_YEAR)) == TODAY;

    }

    /**
     * 是否明天出行
     */
    public static boolean isTomorrowday(String datatime) {
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(new Date(System.currentTimeMillis()));

        Calendar date = Calendar.getInstance();
        Date ondate = null;
        try {
            // The default full pattern is used, so datatime needs a time part; a bare date fails
            // to parse and returns false.
            ondate = getDefaultFormat().parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (ondate == null) {
            return false;
        }
        date.setTime(ondate);

        // The current day moves forward one day, rolling into the next year on the last day of a
        // year, before YEAR and DAY_OF_YEAR are compared.
        toDay.add(Calendar.DAY_OF_YEAR, TOMORROWDAT);
        return date.get(Calendar.YEAR) == toDay.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == toDay.get(Calendar.DAY_OF_YEAR);

    }

    /**
     * 是否明天出行
     */
    public static boolean isTomorrowday(String datatime, long currentTime) {
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(new Date(currentTime));

        Calendar date = Calendar.getInstance();
        Date ondate = null;
        try {
            // This variant takes a bare yyyy-MM-dd date and measures it against the supplied
            // currentTime instead of the clock.
            ondate = getDefaultFormat("yyyy-MM-dd").parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (ondate == null) {
            return false;
        }
        date.setTime(ondate);

        toDay.add(Calendar.DAY_OF_YEAR, TOMORROWDAT);
        return date.get(Calendar.YEAR) == toDay.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == toDay.get(Calendar.DAY_OF_YEAR);

    }

    /**
     * 当日之后的（不包括今天）
     */
    public static boolean isAfterday(String datatime, long currentTime) {
        Calendar toDay = Calendar.getInstance();
        toDay.setTime(new Date(currentTime));

        Calendar date = Calendar.getInstance();
        Date ondate = null;
        try {
            ondate = new SimpleDateFormat("yyyy-MM-dd").parse(datatime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Unparseable input counts as after the reference day.
        if (ondate == null) {
            return true;
        }
        date.setTime(ondate);

        // A later year is always after. In the same year, the day-of-year must exceed the
        // reference by at least one, so the reference day itself gives false.
        if (date.get(Calendar.YEAR) > toDay.get(Calendar.YEAR)) {
            return true;
        } else if (date.get(Calendar.YEAR) == toDay.get(Calendar.YEAR)) {
            return (date.get(Calendar.DAY_OF_YEAR) - toDay.get(Calendar.DAY_OF_YEAR)) >= TOMORROWDAT;
        }

        return false;
    }

    /**
     * 获取时间差
     */
    public static String getGapTime(long timeSpan) {
        /**1小时毫秒数*/
        long period = 1000 * 60 * 60;
        // Whole hours come first, then whole minutes of the remainder, and seconds are dropped.
        // For example, 5,520,000 ms gives 1 hour and 1,920,000 ms left, which is 32 minutes.
        long hour = timeSpan / period;
        long hourMill = hour * period;
        long minute = (timeSpan - hourMill) / (1000 * 60);

        String gapTime = "";
        // Minutes below 10 are padded by concatenating a literal 0: 3,900,000 ms gives 1 hour and
        // 05 minutes. Exactly 7,200,000 ms gives 0 minutes, so only the hour part is kept.
        if (minute < 10) {
            gapTime = hour + "小时" + 0 + minute + "分钟";
            if (minute == 0) {
                gapTime = hour + "小时";
            }
        } else {
            gapTime = hour + "小时" + minute + "分钟";
        }
        return gapTime;
    }

    /**
     * 获取小时
     */
    public static int getHours(long timeSpan) {
        long period = 1000 * 60 * 60;
        // Truncates to whole hours; 5,400,000 ms gives 1.
        return (int) (timeSpan / period);
    }

    /**
     * 获取分钟
     */
    public static int getMinutes(long timeSpan) {
        long period = 1000 * 60 * 60;
        long hour = timeSpan / period;
        long hourMill = hour * period;
        // Returns the minutes left after whole hours, for example 32 for 5,520,000 ms. The result
        // is 0 to 59 for non-negative input.
        return (int) ((timeSpan - hourMill) / (1000 * 60));
    }

    /**
     * 获得星期几
     * Calendar.SUNDAY —— 星期日                                          1
     * Calendar.MONDAY —— 星期一                                          2
     * Calendar.TUESDAY —— 星期二                                         3
     * Calendar.WEDNESDAY —— 星期三                                       4
     * Calendar.THURSDAY —— 星期四                                        5
     * Calendar.FRIDAY —— 星期五                                          6
     * Calendar.SATURDAY —— 星期六                                        7
     */
    public static String dayOfWeek(long millis) {
        String ret = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        // DAY_OF_WEEK is read in the default time zone and locale. The chain covers all seven
        // Calendar constants, so the empty string is returned only if none of them matches.
        if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
            ret = "星期日";
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {

            ret = "星期一";
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY) {

            ret = "星期二";
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY) {

            ret = "星期三";
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {

            ret = "星期四";
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY) {

            ret = "星期五";
        } else if (calendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {

            ret = "星期六";
        }


        return ret;
    }

    //获取毫秒数
    public static long absMills(String str){
        String fm = "HH:mm";
        // The ParsePosition overload returns null instead of throwing, so str must match HH:mm.
        Date date = new SimpleDateFormat(fm).parse(str, new ParsePosition(0));

        // Gives milliseconds since midnight: 08:30 yields 8*3,600,000 + 30*60,000 = 30,600,000.
        // The int arithmetic stays within range for hours up to 23.
        return 1000*60*60*date.getHours() + 1000*60*date.getMinutes();
    }

    //字符串转毫秒数
    public static long time2Mill(String str, String fm){

        // str must match fm, because a failed parse returns null here and getTime would then throw
        // NullPointerException.
        Date date = new SimpleDateFormat(fm).parse(str, new ParsePosition(0));
        return date.getTime();
    }

    //获取某一天的开始时间
    public static long dayStartMills(long mill){

        // Formatting as yyyy-MM-dd and parsing back drops the time of day, which gives midnight of
        // that day in the default time zone.
        String date = getFormatString(mill, "yyyy-MM-dd");

        return time2Mill(date, "yyyy-MM-dd");

    }

    /**
     * 解析服务器日期返回中的格式 2017-07-26T00:52:02.000Z
     *
     * @param time
     * @return
     * @throws ParseException
     */
    public static Date parseUTCText(String time) throws ParseException {
        // The 'Z' in the pattern is a quoted literal, so the UTC zone comes only from setTimeZone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        int index = time.indexOf(".");
        // The fraction from the dot onward is normalised to three digits plus Z. ".123456Z" is cut
        // to ".123Z". Shorter parts lose their last character and are zero-padded: ".5Z" has
        // length 3, gets two zeros and becomes ".500Z".
        if (index > -1) {
            String timeSub1 = time.substring(0, time.indexOf("."));
            String timeSub2 = time.substring(time.indexOf("."));
            if (timeSub2.length() >= 5) {
                timeSub2 = timeSub2.substring(0, 4) + "Z";
            } else {
                int length = 5 - timeSub2.length();
                String stringBuffer = "";
                stringBuffer += timeSub2.substring(0, timeSub2.length() - 1);
                for (int i = 0; i < length; i++) {
                    stringBuffer += "0";
                }
                stringBuffer += "Z";
                timeSub2 = stringBuffer;
            }
            time = timeSub1 + timeSub2;
        } else {
            // Without a fraction, the last character is replaced by ".000Z", so a value ending
            // ":02Z" becomes ":02.000Z".
            time = time.substring(0, time.length() - 1);
            time = time + ".000Z";
        }
        return sdf.parse(time);
    }

    public static String bjTime(Date date, String patten) {
        // No time zone is set, so the date is formatted in the JVM default zone.
        SimpleDateFormat sdf = new SimpleDateFormat(patten);
        String strBjTime = sdf.format(date);
        return strBjTime;
    }



    /**
     * 分钟数转为“X小时Y分钟”
     */
    public static String getTime(int time) {
        // time / 60 is integer division: 135 gives 2 hours and 15 minutes. Values under 60, such
        // as 45, give minutes only.
        return time >= 60 ? (int) (Math.floor(time / 60)) + "小时" + time % 60 + "分钟" : time + "分钟";
    }

    /**
     *  UTC转北京时间  （根据服务器转北京时间）
     * @param time
     * @param formatType
     * @return
     * @throws ParseException
     */
    public static String UTCToCST(String time, String formatType) throws ParseException {
        String str = "";
        // Null or blank input returns the empty string.
        if (isNotBlank(time)) {
            Date date = new SimpleDateFormat(formatType).parse(time);
            SimpleDateFormat formatTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Calendar is lenient by default, so an HOUR value past 11 carries into the next
            // half-day or day. For example, 20:00 has HOUR 8 (PM), and setting 16 yields 04:00 the
            // next day.
            cal.set(Calendar.HOUR, cal.get(Calendar.HOUR) + 8);
            str = formatTime.format(cal.getTime());
        }
        return str;
    }

    public static boolean isBlank(String str) {
        // Null, empty and whitespace-only strings count as blank, since trim removes the
        // characters up to U+0020.
        return str == null || str.trim().equals("") || str.length() == 0;
    }

    public static boolean isNotBlank(String str) {
        return !isBlank(str);
    }

    public static String timeStampToDate(long times,String formatType){
        final SimpleDateFormat formatTime = new SimpleDateFormat(formatType);
        final SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
        final SimpleDateFormat formatHour = new SimpleDateFormat("HH:mm");
        // The day part of times is compared with yesterday's and today's dates from the current
        // clock. A match gives a fixed day word plus HH:mm; anything else is formatted fully with
        // formatType.
        if(formatDay.format(new Date(times)).equals(getYestoryDate())){
            return  "昨天"+" "+formatHour.format(new Date(times));
        }else if(formatDay.format(new Date(times)).equals(getTodayDate())){
            return "今天"+ " " +formatHour.format(new Date(times));
        }else{
            return formatTime.format(new Date(times));
        }
    }
    //获取昨天的日期
    public static String getYestoryDate(){
        final SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar calendar = Calendar.getInstance();
        // Adding -1 to DATE rolls back across month and year boundaries.
        calendar.add(Calendar.DATE,-1);
        final Date date = calendar.getTime();
        return  formatDay.format(date);
    }


    //获取今天的日期
    public static String getTodayDate(){
        final SimpleDateFormat formatDay = new SimpleDateFormat("yyyy-MM-dd");
        return formatDay.format(new Date());
    }

    /**
     * 根据输入的时间字符串 获取对应的星期
     *
     * @param dateStr
     * @return
     */
    public static String getWeek(String dateStr) {
        String str = "周";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // If parsing fails, the calendar keeps the current time, so today's weekday is returned.
        try {
            Date date = dateFormat.parse(dateStr);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and exactly one check matches and
        // appends its character to the prefix.
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
            str = str + "日";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 2) {
            str = str + "一";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 3) {
            str = str + "二";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 4) {
            str = str + "三";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 5) {
            str = str + "四";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 6) {
            str = str + "五";
        }
        if (calendar.get(Calendar.DAY_OF_WEEK) == 7) {
            str = str + "六";
        }
        return str;
    }

    /**
     * 判断时间是否在以todayTime开始的一天之内
     *
     * @param time
     * @param todayTime
     * @return
     */
    public static boolean isInDay(long time, long todayTime) {
        // This is the half-open window [todayTime, todayTime + 86,400,000). The int product
        // 24*60*60*1000 fits without overflow.
        return time >= todayTime && time < todayTime + 24 * 60 * 60 * 1000;
    }
}

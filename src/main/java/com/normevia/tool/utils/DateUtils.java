package com.normevia.tool.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    private static final String LONG = "yyyy-MM-dd HH:mm:ss";
    private static final String SHORT = "yyyy-MM-dd";

    private static Date parse(String s, String pattern) {
        if (s == null || s.trim().isEmpty()) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** "yyyy-MM-dd HH:mm:ss" to a Date; null when it cannot be read. */
    public static Date strToDateLong(String s) {
        return parse(s, LONG);
    }

    /** The day of date as "yyyy-MM-dd"; null for null. */
    public static String dateToStr(Date date) {
        return date == null ? null : format(date, SHORT);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getStringDateShort() {
        return format(new Date(), SHORT);
    }

    /** Days from day b to day a ("yyyy-MM-dd" each, a minus b); 0 when either cannot be read. */
    public static long getDays(String a, String b) {
        Date da = parse(a, SHORT);
        Date db = parse(b, SHORT);
        if (da == null || db == null) {
            return 0;
        }
        return Math.round((da.getTime() - db.getTime()) / (24d * 60 * 60 * 1000));
    }

    /** s read with fromPattern, written with toPattern; s itself when it cannot be read, "" for null. */
    public static String StringToString(String s, String fromPattern, String toPattern) {
        if (s == null) {
            return "";
        }
        Date date = parse(s, fromPattern);
        return date == null ? s : format(date, toPattern);
    }

    /**
     * Where now stands against the span start..end, all read with pattern (for "HH:mm:ss" that is
     * today's time of day): 1 within the span (ends included), -1 ended, -2 not started,
     * 0 when start or end cannot be read.
     */
    public static int getTimeInTimeState(String start, String end, String pattern) {
        Date s = parse(start, pattern);
        Date e = parse(end, pattern);
        Date now = parse(format(new Date(), pattern), pattern);
        if (s == null || e == null || now == null) {
            return 0;
        }
        if (now.before(s)) {
            return -2;
        }
        if (now.after(e)) {
            return -1;
        }
        return 1;
    }

    /** True when now lies within start..end (read with pattern, ends included). */
    public static boolean isDateIn(String start, String end, String pattern) {
        return getTimeInTimeState(start, end, pattern) == 1;
    }
}

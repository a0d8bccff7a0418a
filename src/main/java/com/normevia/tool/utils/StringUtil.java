package com.normevia.tool.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    /** The tab index the main tab screen shows next. */
    public static int fragment = 0;

    /** True for null, "" and "0". */
    public static boolean ifNullOrZero(String s) {
        return s == null || s.isEmpty() || "0".equals(s);
    }

    /** A mainland-China mobile number: 11 digits starting with 1. */
    public static boolean isMobile(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    /** The current time in pattern. */
    public static String getTime(String pattern) {
        return getTimeWithTimeMillis(pattern, System.currentTimeMillis());
    }

    /** The time millis (epoch milliseconds) in pattern. */
    public static String getTimeWithTimeMillis(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /** The app's version name, "" if it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}

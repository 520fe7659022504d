package com.example.pc.zst_sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting.
 */
public class DateUtil {

    /**
     * Formats a Unix time in seconds (not milliseconds) with the given SimpleDateFormat pattern,
     * in the device's time zone, e.g. getTimeString(System.currentTimeMillis() / 1000, "yyyyMMdd").
     */
    public static String getTimeString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(seconds * 1000L));
    }
}

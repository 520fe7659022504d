package com.example.pc.zst_sdk.utils;

import android.util.Log;

import com.example.pc.zst_sdk.ProfileDo;

/**
 * Logging over android.util.Log under one tag. Nothing is written unless ProfileDo.DEBUG is set.
 * Logcat cuts an entry at about 4 KB, so long messages (whole JSON bodies) go out in pieces.
 */
public class LogUtils {

    private static final String TAG = "zst_sdk";
    private static final int MAX_LENGTH = 3000;

    public static void d(String msg) {
        print(Log.DEBUG, msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, msg);
    }

    private static void print(int priority, String msg) {
        if (!ProfileDo.DEBUG) {
            return;
        }
        String text = String.valueOf(msg);
        for (int start = 0; start < text.length() || start == 0; start += MAX_LENGTH) {
            Log.println(priority, TAG, text.substring(start, Math.min(text.length(), start + MAX_LENGTH)));
        }
    }
}

/*
 * Wraps one private preferences file named "zst_sdk" in static getters and setters. Each call
 * looks the file up through CsipApp.applicationContext, so none may run before CsipApp.onCreate.
 */
package com.example.pc.zst_sdk;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's one SharedPreferences file.
 */
public class CsipSharedPreferences {
    private static final String NAME = "zst_sdk";

    private static SharedPreferences prefs() {
        return CsipApp.applicationContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getString already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putFloat(String key, float value) {
        prefs().edit().putFloat(key, value).apply();
    }
}

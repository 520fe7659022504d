/*
 * Stores the latest VersionInfo as Gson JSON, and the download task id, in the private preferences
 * file app_upgrade. Writes use apply, so they reach disk later, but a read made right after
 * already sees the new value.
 */
package com.gd.location.untils.downLoad.upgrade.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 保存最新版本信息和下载任务ID
 */
public class AppUpgradePersistentHelper {
    private static final String NAME = "app_upgrade";
    private static final String KEY_VERSION_INFO = "version_info";
    private static final String KEY_DOWNLOAD_TASK_ID = "download_task_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveVersionInfo(Context context, VersionInfo versionInfo) {
        prefs(context).edit().putString(KEY_VERSION_INFO, new Gson().toJson(versionInfo)).apply();
    }

    public static void saveDownloadTaskId(Context context, long id) {
        prefs(context).edit().putLong(KEY_DOWNLOAD_TASK_ID, id).apply();
    }

    /**
     * 没有下载任务时为 -1
     */
    public static long getDownloadTaskId(Context context) {
        // -1 comes back before any save or after removeDownloadTaskId, so callers can test for no
        // task.
        return prefs(context).getLong(KEY_DOWNLOAD_TASK_ID, -1);
    }

    public static void removeDownloadTaskId(Context context) {
        prefs(context).edit().remove(KEY_DOWNLOAD_TASK_ID).apply();
    }
}

/*
 * Reads this app's versionName from PackageManager through the context it was built with; the
 * checked NameNotFoundException is passed on to the caller.
 */
package com.gd.location.untils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 当前安装的版本
 */
public class UpdateManager {
    private final Context context;

    public UpdateManager(Context context) {
        this.context = context;
    }

    /**
     * 本应用的 versionName，如 "1.0"
     */
    public String CheckVersionAPK() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }
}

/*
 * Adjusts an activity's system bars through window flags and decor-view visibility bits, measures
 * the navigation bar, and checks whether a package is installed. Each bar method reads the current
 * visibility and adds or clears only its own bits, so calls to these methods can be combined
 * without undoing one another.
 */
package com.example.pc.zst_sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏样式与已安装应用的检查
 */
public class UtilsStyle {

    /**
     * 内容延伸到透明的状态栏下
     */
    public static void fullScreen(Activity activity) {
        // Needed for the status bar color set on the next line to be drawn.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * dark 为 true 时状态栏文字和图标用深色（Android 6.0 起）
     */
    public static void setStatusBarMode(Activity activity, boolean dark) {
        // The light-status-bar flag exists only from API 23, so older versions keep their current
        // style.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes; bits set by fullScreen or NavigationBarStatus are
        // kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 该包名的应用是否已安装
     */
    public static boolean checkPackage(Context context, String packageName) {
        try {
            // Flag 0 requests no extra details because only the package's presence matters. An
            // unknown name throws NameNotFoundException, which is read as not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 虚拟按键（导航栏）的高度：屏幕实际高度减去可用高度，没有时为 0
     */
    public static int getVirtualTabHigh(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(usable);
        // getRealMetrics covers the whole display and getMetrics leaves out the navigation bar.
        // For example, 2340 minus 2208 gives 132 pixels.
        return real.heightPixels - usable.heightPixels;
    }

    /**
     * hide 为 true 时隐藏导航栏（滑动边缘暂时呼出），为 false 时显示
     */
    public static void NavigationBarStatus(Activity activity, boolean hide) {
        View decor = activity.getWindow().getDecorView();
        // With immersive sticky, an edge swipe shows the bar only briefly, and the hidden state is
        // kept.
        int bits = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        int flags = decor.getSystemUiVisibility();
        // Showing the bar clears both bits together and leaves every other bit as it was.
        decor.setSystemUiVisibility(hide ? flags | bits : flags & ~bits);
    }
}

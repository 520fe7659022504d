/*
 * Helps with devices that show an on-screen navigation bar. It checks whether the system reports
 * such a bar, and it keeps a content view's height matched to the visible part of the window.
 */
package com.example.pc.zst_sdk.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * 有虚拟导航栏的设备上，让内容不被导航栏遮住
 */
public class AndroidWorkaround {

    /**
     * 设备是否显示虚拟导航栏
     */
    public static boolean checkDeviceHasNavigationBar(Context context) {
        Resources res = context.getResources();
        // Looks up the framework's boolean resource config_showNavigationBar. An id of 0 means the
        // resource was not found, which gives false.
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && res.getBoolean(id);
    }

    /**
     * 布局变化时把 content 的高度设为可见区域的底边，导航栏显示或隐藏时随之调整
     */
    public static void assistActivity(View content) {
        content.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            content.getWindowVisibleDisplayFrame(r);
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // r.bottom > 0 skips frames from before the window is laid out. Comparing with the
            // current height means layout is requested only on a real change, such as the bar
            // appearing, so an unchanged frame does not trigger another layout.
            if (r.bottom > 0 && lp.height != r.bottom) {
                lp.height = r.bottom;
                content.requestLayout();
            }
        });
    }
}

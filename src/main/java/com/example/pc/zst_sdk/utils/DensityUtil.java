/*
 * Reads screen measurements from the context's display metrics.
 */
package com.example.pc.zst_sdk.utils;

import android.content.Context;

/**
 * 屏幕尺寸换算。
 */
public class DensityUtil {

    /** 屏幕宽度（px）。 */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** px 换成 dp（四舍五入）。 */
    public static int px2dip(Context context, float pxValue) {
        // Adding 0.5 before the int cast rounds to the nearest value; for example, 50 px at
        // density 3.0 gives 16.67 + 0.5, which becomes 17.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

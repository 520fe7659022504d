/*
 * Colors an activity's status bar and can let page content lay out beneath it.
 */
package com.example.pc.zst_sdk.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏着色（API 21 起）。
 */
public class StatusBarUtil {

    /**
     * @param color   状态栏颜色
     * @param overlay true 时页面内容延伸到状态栏下面，状态栏用半透明的 color 盖在内容上；
     *                false 时状态栏是实色 color，内容在它下面
     */
    public static void setStatusBarTranslucent(Activity activity, int color, boolean overlay) {
        Window window = activity.getWindow();
        // The translucent flag is cleared because the status bar color is applied only without it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // In overlay mode the RGB part is kept and the alpha is forced to 0x33, so 0xFF2196F3
        // becomes 0x332196F3.
        window.setStatusBarColor(overlay ? (color & 0x00FFFFFF) | 0x33000000 : color);
        if (overlay) {
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}

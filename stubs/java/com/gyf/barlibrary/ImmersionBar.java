/*
 * Stand-in for ImmersionBar (com.gyf.barlibrary), which is not served here: lays a fragment's
 * window out under a transparent status bar, when the status bar colour may be changed.
 */
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private boolean colorTransform;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /** The bar of the activity that hosts the fragment. */
    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    /** Whether init may change the status bar's colour. */
    public ImmersionBar statusBarColorTransformEnable(boolean enable) {
        colorTransform = enable;
        return this;
    }

    /** Applies the settings to the window. */
    public void init() {
        if (!colorTransform) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}

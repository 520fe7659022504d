/*
 * Holds at most one shared dialog in a static field; closeDialog dismisses it if it is showing and
 * then drops the reference.
 */
package com.example.pc.zst_sdk.view;

import android.app.Dialog;

/**
 * 等待框：closeDialog 关闭正在显示的一个
 */
public class WaittingDialog {
    private static Dialog dialog;

    public static void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}

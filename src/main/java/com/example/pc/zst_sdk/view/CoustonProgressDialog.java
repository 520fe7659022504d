/*
 * Keeps one static ProgressDialog. creatDialog closes any earlier one before it builds and shows a
 * new one for the given activity, and closeDialog dismisses it if it is showing and drops the
 * reference.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 进度提示框，同一时间只显示一个
 */
public class CoustonProgressDialog {
    private static ProgressDialog dialog;

    public static void creatDialog(Activity activity, String message, boolean cancelable) {
        closeDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // The reference is cleared even when the dialog was already hidden, so a repeated
            // close does nothing.
            dialog = null;
        }
    }
}

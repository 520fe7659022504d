/*
 * Instances come only from the static show, which sets the layout and message, turns off
 * cancelling on outside touches and shows the dialog before returning it. The static dismiss
 * accepts a null or already closed dialog.
 */
package com.gd.location.untils.downLoad.upgrade.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;

/**
 * 带转圈和文字的等待框
 */
public class CustomProgressDialog extends Dialog {

    private CustomProgressDialog(Context context) {
        super(context);
    }

    public static CustomProgressDialog show(Context context, String message) {
        CustomProgressDialog dialog = new CustomProgressDialog(context);
        dialog.setContentView(R.layout.dialog_custom_progress);
        ((TextView) dialog.findViewById(R.id.progress_message)).setText(message);
        // The back button can still cancel the dialog; only touches outside it are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * dialog 为 null 或已关闭时什么也不做
     */
    public static void dismiss(CustomProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

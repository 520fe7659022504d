/*
 * Tracks one static plain Dialog built from dialog_loading, with its spinner and text tinted in
 * the given colour. creatDialog closes the previous dialog first, so only the latest one is kept.
 * closeDialog dismisses that dialog and forgets it.
 */
package com.example.pc.zst_sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.pc.zst_sdk.R;

/**
 * 全局唯一的加载框：creatDialog 显示（先关掉上一个），closeDialog 关闭。
 */
public class LoadingDialog {
    private static Dialog dialog;

    /**
     * @param color      转圈和文字的颜色
     * @param cancelable 能否用返回键取消
     */
    public static void creatDialog(Context context, int color, String msg, boolean cancelable) {
        closeDialog();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        ProgressBar progress = dialog.findViewById(R.id.loading_progress);
        // SRC_IN keeps the drawable's alpha but replaces its colour with color, so the spinner
        // matches the text colour set below.
        progress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        TextView text = dialog.findViewById(R.id.loading_text);
        text.setText(msg);
        text.setTextColor(color);
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog, even when cancelable lets the back key close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void closeDialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // The exception is swallowed so that execution still reaches the reset below, and
                // the next creatDialog starts from a null reference.
                try {
                    dialog.dismiss();
                } catch (IllegalArgumentException e) {
                    // 所在的窗口已经不在了
                }
            }
            dialog = null;
        }
    }
}

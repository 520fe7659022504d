/*
 * Stand-in for PromptDialog (me.leefeng.promptlibrary), which is not served here: a small
 * non-blocking dialog showing loading, success or error text.
 */
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.ProgressDialog;

public class PromptDialog {
    private final Activity activity;
    private ProgressDialog dialog;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String text) {
        show(text, true);
    }

    /**
     * Success and error look alike here, text in a ProgressDialog, unlike PromptDialog, which
     * marks each with its own icon.
     */
    public void showSuccess(String text) {
        show(text, false);
    }

    public void showError(String text) {
        show(text, false);
    }

    private void show(String text, boolean loading) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(activity);
        }
        dialog.setIndeterminate(loading);
        dialog.setMessage(text);
        dialog.show();
        if (!loading) {
            // 成功、失败的提示稍后自动关闭
            activity.getWindow().getDecorView().postDelayed(this::dismiss, 1000);
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

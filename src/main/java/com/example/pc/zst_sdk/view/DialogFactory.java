/*
 * Static builders for AlertDialogs. The confirm and privacy dialogs are shown on creation, and
 * then their buttons get new click listeners. A listener replaced on the button itself runs
 * instead of the builder's dismissing handler, so each handler here chooses whether to dismiss.
 * bind wraps a View.OnClickListener so that the dialog closes first and the listener runs after.
 * The check-in dialog is only created, and its button is bound in an OnShowListener.
 */
package com.example.pc.zst_sdk.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.pc.zst_sdk.bean.CheckInBean;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The app's dialogs.
 */
public class DialogFactory {

    /** A click that answers whether the dialog stays open. */
    public interface OnClickListener {
        /**
         * Return true to keep the dialog open, or false to let it close.
         */
        boolean onClick();
    }

    /**
     * A confirm dialog that shows itself; each button closes it, then runs its listener.
     */
    public static AlertDialog getConfirmDialog(Context context, String title, String message, String cancelText,
                                               String okText, View.OnClickListener cancel, View.OnClickListener ok) {
        // The buttons get null listeners at build time and the dialog is shown at once, because
        // getButton returns a button only after the dialog is created. bind then installs the real
        // handlers.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(okText, null)
                .show();
        bind(dialog, DialogInterface.BUTTON_NEGATIVE, cancel);
        bind(dialog, DialogInterface.BUTTON_POSITIVE, ok);
        return dialog;
    }

    /**
     * The same confirm dialog, not cancelable by a touch outside it.
     */
    public static AlertDialog getConfirmDialog2(Context context, String title, String message, String cancelText,
                                                String okText, View.OnClickListener cancel, View.OnClickListener ok) {
        AlertDialog dialog = getConfirmDialog(context, title, message, cancelText, okText, cancel, ok);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static void bind(AlertDialog dialog, int which, View.OnClickListener listener) {
        // This listener replaces the builder's handler, so dismissal happens only here. A null
        // listener just closes the dialog.
        dialog.getButton(which).setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 隐私政策：同意后关闭（listener 返回 true 时保持打开），不同意则退出
     */
    public static AlertDialog getNewYinSi(Activity activity, OnClickListener agree) {
        // Not cancelable, so the back key cannot skip the choice.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意隐私政策：我们仅为提供服务收集必要的信息。")
                .setCancelable(false)
                .setNegativeButton("不同意", null)
                .setPositiveButton("同意", null)
                .show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            // agree is called with no null check, so callers must pass one.
            if (!agree.onClick()) {
                dialog.dismiss();
            }
        });
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> {
            dialog.dismiss();
            // Declining also finishes the hosting activity.
            activity.finish();
        });
        return dialog;
    }

    /**
     * 客服电话：确定后拨打
     */
    public static AlertDialog getFeedBack(Activity activity, String tel) {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        return getConfirmDialog(activity, "联系客服", tel, "取消", "呼叫", null,
                v -> activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel))));
    }

    /**
     * 签到结果，由调用者 show()
     */
    public static Dialog showCheckIn(Activity activity, CheckInBean bean, View.OnClickListener ok) {
        String message;
        // Message choice: a null bean gives a fixed failure text, state 1 shows the reward, and
        // any other state shows the URL-decoded server message.
        if (bean == null) {
            message = "签到失败，请稍后再试";
        } else if (bean.getState() == 1) {
            message = "签到成功，获得" + bean.getReward();
        } else {
            message = decode(bean.getMsg());
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("签到")
                .setMessage(message)
                .setPositiveButton("确定", null)
                .create();
        // Bound on show because the positive button does not exist before then. The OnShowListener
        // runs on each show and installs the same handler again.
        dialog.setOnShowListener(d -> bind(dialog, DialogInterface.BUTTON_POSITIVE, ok));
        return dialog;
    }

    private static String decode(String msg) {
        try {
            // A null msg becomes an empty string. URLDecoder turns '+' into a space and %XX
            // sequences into UTF-8 characters.
            return msg == null ? "" : URLDecoder.decode(msg, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return msg;
        }
    }
}

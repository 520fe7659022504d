package com.example.pc.zst_sdk.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.pc.zst_sdk.CsipApp;

/**
 * Short toast for a screen. The screen's context may be null (a detached fragment), in which case
 * the application context is used. Off the main thread the toast is posted to it.
 */
public class ToastUtil {

    public static void show(Context context, final String msg) {
        final Context ctx = context != null ? context.getApplicationContext() : CsipApp.applicationContext;
        if (ctx == null || TextUtils.isEmpty(msg)) {
            return;
        }
        ToastHelper.onMainThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}

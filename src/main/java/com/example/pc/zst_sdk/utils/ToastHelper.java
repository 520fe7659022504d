package com.example.pc.zst_sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.pc.zst_sdk.CsipApp;

/**
 * Toasts on the application context, callable from any thread: off the main thread the toast is
 * posted to it. A new toast replaces the one still showing, and an empty text shows nothing.
 */
public class ToastHelper {

    private static Toast sToast;

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg) || CsipApp.applicationContext == null) {
            return;
        }
        onMainThread(new Runnable() {
            @Override
            public void run() {
                display(msg, duration);
            }
        });
    }

    /** Runs r now on the main thread, or posts it there from any other thread. */
    static void onMainThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private static void display(String msg, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(CsipApp.applicationContext, msg, duration);
        sToast.show();
    }
}

/*
 * Runs on the thread of the handler it is given and reports each code found back to that same
 * handler. Notifications for the "/raw" path are ignored. For any other change it reads only the
 * newest inbox message.
 */
package com.example.pc.zst_sdk.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信变化时读最新一条收到的短信，取出其中的验证码（4-6 位数字），以消息 4001 发给 handler
 */
public class SmsObserver extends ContentObserver {
    /**
     * The lookarounds forbid a digit on either side of the match. So "code 8841, order 2019112233"
     * gives 8841, not part of the longer number.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private final Context mContext;
    private final Handler mHandler;

    public SmsObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        if (uri != null && "/raw".equals(uri.getPath())) {
            return;
        }
        // Sorted newest first by date, so only the first row is read.
        try (Cursor cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                Matcher matcher = CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    mHandler.obtainMessage(4001, matcher.group()).sendToTarget();
                }
            }
        }
    }
}

/*
 * Posts one progress notification under a fixed id, or replaces it, so repeated calls update the
 * same entry. On Android 8 and later the channel is created on every call; for an existing channel
 * id this leaves the channel in place rather than adding another.
 */
package com.gd.location.untils.downLoad.upgrade.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.example.pc.zst_sdk.R;

/**
 * 下载进度通知，同一条通知随进度更新
 */
public class DownloadNotificationHelper {
    private static final String CHANNEL_ID = "app_upgrade";
    private static final int NOTIFICATION_ID = 0x5a57;

    public static void sendDefaultNotice(Context context, String title, String content, int percent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新", NotificationManager.IMPORTANCE_LOW));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.default_icon)
                .setContentTitle(title)
                .setContentText(content)
                .setProgress(100, percent, false)
                .setOnlyAlertOnce(true)
                .setAutoCancel(percent >= 100);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}

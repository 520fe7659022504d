/*
 * Schedules and cancels repeating service starts through AlarmManager. Both methods build an
 * identical PendingIntent, which is how stopPollingService matches the alarm set by
 * startPollingService.
 */
package com.gd.location.untils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 用 AlarmManager 定时启动服务（轮询）
 */
public class PollintUtils {

    /**
     * 立即启动一次服务，之后每 seconds 秒再启动一次；同一服务和 action 再次调用时替换原来的定时
     */
    public static void startPollingService(Context context, int seconds, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The first start is due immediately, then one every seconds*1000 ms on the
        // elapsed-realtime clock; the long multiply keeps large intervals from overflowing int.
        manager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(),
                seconds * 1000L, pollingIntent(context, cls, action));
    }

    /**
     * 取消 startPollingService 设下的定时
     */
    public static void stopPollingService(Context context, Class<?> cls, String action) {
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pollingIntent(context, cls, action));
    }

    private static PendingIntent pollingIntent(Context context, Class<?> cls, String action) {
        Intent intent = new Intent(context, cls).setAction(action);
        // Request code 0 plus the same component and action give a matching PendingIntent;
        // FLAG_UPDATE_CURRENT reuses it, so a new schedule replaces the old one.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}

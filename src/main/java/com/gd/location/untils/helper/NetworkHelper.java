/*
 * Reports connectivity from ConnectivityManager's active network; both public methods treat a
 * missing network and a network that is not connected alike, as no network.
 */
package com.gd.location.untils.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkHelper {

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 无网络，4 WiFi，1 其他（移动网络）
     */
    public static int getNetWorkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Only Wi-Fi gives 4; mobile, Ethernet or any other connected type gives 1.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 4 : 1;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no default network.
        return manager.getActiveNetworkInfo();
    }
}

/*
 * Each start command asks AMap for one high-accuracy fix that includes address fields. A
 * successful fix is copied into the static location fields of CsipApp and announced with an
 * Event.UpDataLoc on EventBus. After any callback, success or failure, the service stops itself.
 * The location client is built on the first start and reused by later starts that arrive before
 * destruction. onDestroy stops and releases it.
 */
package com.gd.location.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.pc.zst_sdk.CsipApp;
import com.example.pc.zst_sdk.utils.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * 定位服务：PollintUtils 每次启动时用高德定位一次，结果存入 CsipApp，然后停止自己
 */
public class GpsService extends Service implements AMapLocationListener {
    private AMapLocationClient mlocationClient;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Built once per service instance; a later start command while the service is still alive
        // only requests another fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getApplicationContext());
            AMapLocationClientOption option = new AMapLocationClientOption();
            option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            option.setNeedAddress(true);
            option.setOnceLocation(true); // 定位一次
            mlocationClient.setLocationOption(option);
            mlocationClient.setLocationListener(this);
        }
        mlocationClient.startLocation();
        // Not restarted by the system after the process is killed; a new start command is needed.
        return START_NOT_STICKY;
    }

    /**
     * 定位失败（errorCode 非 0）时保留原来的位置
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            CsipApp.latitude = aMapLocation.getLatitude();
            CsipApp.longitude = aMapLocation.getLongitude();
            CsipApp.cityCode = aMapLocation.getAdCode();
            CsipApp.province = aMapLocation.getProvince();
            CsipApp.city = aMapLocation.getCity();
            CsipApp.district = aMapLocation.getDistrict();
            EventBus.getDefault().post(new Event.UpDataLoc());
        }
        // Stopping leads to onDestroy, which releases the client.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }
}

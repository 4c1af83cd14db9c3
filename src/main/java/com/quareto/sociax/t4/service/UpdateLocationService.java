/*
 * Asks the AMap client for one location fix each time the service starts. On a successful fix it
 * sends the latitude and longitude through FindPeople.updateLocation on a background thread.
 */
package com.quareto.sociax.t4.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.quareto.sociax.api.Api;

/**
 * 定位一次，把当前位置报给服务器（附近的人按它查找）；没有定位结果时什么也不报。
 */
public class UpdateLocationService extends Service implements AMapLocationListener {
    private AMapLocationClient locationClient;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Once-location mode delivers a single result instead of repeated updates.
        option.setOnceLocation(true);
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(option);
        locationClient.startLocation();
        return START_NOT_STICKY;
    }

    @Override
    public void onLocationChanged(final AMapLocation location) {
        // A null result or any non-zero error code means there is no usable fix, so nothing is
        // sent.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        // The network call runs on its own thread so the location callback returns at once. A
        // failure is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new Api.FindPeople().updateLocation(location.getLatitude(), location.getLongitude());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stands in for the AMap (Gaode) location SDK's listener (location device, not rebuilt).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}

// Stands in for the AMap (Gaode) location SDK's result (location device, not rebuilt): a location with an
// error code; 0 would mean a fix, which this stand-in never gives.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** 定位失败：没有 WIFI、基站信息，GPS 也不可用。 */
    public static final int ERROR_CODE_FAILURE_LOCATION = 13;

    private int errorCode;
    private String errorInfo;

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}

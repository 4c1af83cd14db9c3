/*
 * Keeps the province, city and zone lists in static fields and replaces one of them, picked by
 * request level, with newly received data.
 */
package com.quareto.sociax.t4.android.login;

import com.quareto.sociax.t4.model.ModelAreaInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择的数据：按请求层级（省、市、区）保存服务器返回的地区列表，选择界面从这里取。
 */
public class ActivitySelectCity {
    public static List<ModelAreaInfo> provinces = new ArrayList<ModelAreaInfo>();
    public static List<ModelAreaInfo> cities = new ArrayList<ModelAreaInfo>();
    public static List<ModelAreaInfo> zones = new ArrayList<ModelAreaInfo>();

    public static void fillCityData(ActivityRegister.REQUEST_TYPE type, List<ModelAreaInfo> data) {
        List<ModelAreaInfo> target;
        if (type == ActivityRegister.REQUEST_TYPE.REQUEST_PROVINCE) {
            target = provinces;
        } else if (type == ActivityRegister.REQUEST_TYPE.REQUEST_CITY) {
            target = cities;
        } else {
            // Any other value, including null, selects zones.
            target = zones;
        }
        // Cleared and refilled in place so existing references to these lists see the new data; a
        // null data throws after the list is already cleared.
        target.clear();
        target.addAll(data);
    }
}

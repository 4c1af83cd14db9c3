// Stands in for the Alipay SDK's PayTask (billing, not rebuilt): no payment is ever made. Every payV2 call
// answers as Alipay does when the user cancels the payment: resultStatus 6001, no result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * 支付：始终返回“用户中途取消”（6001），即未支付。
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}

// Stands in for the Tencent XG/TPNS push SDK's operation callback (push service, not rebuilt).
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}

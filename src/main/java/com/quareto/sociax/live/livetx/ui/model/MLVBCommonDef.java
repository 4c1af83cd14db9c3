package com.quareto.sociax.live.livetx.ui.model;

public class MLVBCommonDef {
    /**
     * All codes are negative, from -1 to -7. A new code must not reuse one of these values.
     */
    public interface LiveRoomErrorCode {
        int ERROR_NOT_LOGIN          = -1;     //没有登录
        int ERROR_NOT_IN_ROOM        = -2;     //没有处于房间状态
        int ERROR_PUSH               = -3;     //推流异常
        int ERROR_PARAMETERS_INVALID = -4;     //传入参数错误
        int ERROR_LICENSE_INVALID    = -5;     //授权信息不正确导致的SDK无法使用
        int ERROR_PLAY               = -6;     //拉流异常
        int ERROR_IM_FORCE_OFFLINE   = -7;     //用户账号被踢下线
    }

    public enum CustomFieldOp {         // 修改 CustomField 时的操作类型
        SET,            // 覆盖
        INC,            // 增加
        DEC,            // 减少
    }
}

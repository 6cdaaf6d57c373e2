/*
 * Integer result codes for the data sharing interfaces: zero means success and every failure is
 * negative, from -1 (unknown) down to -10, covering an unsupported version, closed switches or
 * services, missing initialization, missing authorization, no step value for today, and closed
 * privacy or activity switches.
 */
package com.vivo.datashare.permission;

/**
 * 接口错误码
 */
public class ErrorCode {

    public static final int ERROR_NO_ERROR = 0;

    public static final int ERROR_UNKNOWN = -1;

    public static final int ERROR_VERSION_NOT_SUPPORT = -2;

    /**
     * Jovi开关关闭
     */
    public static final int ERROR_JOVI_SWITCH_CLOSE = -3;

    /**
     * 运动服务关闭
     */
    public static final int ERROR_JOVI_SPORT_SERVICE_CLOSE = -4;

    /**
     * 运动服务未初始化
     */
    public static final int ERROR_JOVI_SPORT_SERVICE_NOT_INIT = -5;

    /**
     * APP没有初始化
     */
    public static final int ERROR_JOVI_APPLICATION_NOT_INIT = -6;

    /**
     * 权限没有授权
     */
    public static final int ERROR_JOVI_PERMISSION_NOT_AUTHORIZATION = -7;

    /**
     *  今日步数没有值
     */
    public static final int ERROR_NO_TODAY_STEP = -8;

    /**
     * 基础隐私开关关闭
     */
    public static final int ERROR_BASIS_PRIVACY_CLOSED = -8;

    /**
     * 附加隐私开关关闭
     */
    public static final int ERROR_ATTACH_PRIVACY_CLOSED = -9;

    /**
     * 体力活动开关关闭
     */
    public static final int ERROR_PHYSIS_ACTIVITY_CLOSED = -10;

}

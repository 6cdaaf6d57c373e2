/*
 * Holds the event ids, map keys and fixed values used by the reporting code, plus three
 * translators that turn internal cashier and front-end types into the numbers and strings that are
 * reported. The cashier report codes are what ends up, through String.valueOf, under
 * KEY_CASHIER_ENUM.
 */
package com.vivo.wallet.pay.plugin.util;

/**
 * 埋点上报相关
 *
 */
public class ReportConstants {
    // 事件上报
    public static final String START_PAY_EVENT_ID = "00186|033";
    public static final String PAY_FAIL_RESULT_EVENT_ID = "00187|033";
    public static final String LOAD_H5_EVENT_ID = "00188|033";
    public static final String START_JUMP_EVENT_ID = "00729|033";

    // 清单预加载上报
    public static final String PRELOAD_CASHIER_START_EVENT_ID = "00808|033";
    public static final String PRELOAD_CASHIER_RESULT_EVENT_ID = "00809|033";
    public static final String PRELOAD_CASHIER_INVALID_EVENT_ID = "00810|033";

    // activity信息
    public static final String KEY_PAY_PLUGIN_INFO = "pay_plugin_info";
    /**
     * Filled by both the preload and the cashier reports; reportCashierData replaces any caller
     * value with its own translation.
     */
    public static final String KEY_CASHIER_ENUM = "cashier_type_enum";
    public static final String KEY_APP_ID = "appId";
    public static final String KEY_SESSION_ID = "cust_sessionid";
    public static final String KEY_PACKAGE_NAME = "package";
    // 清单预加载参数
    public static final String KEY_COMMODITY_ID = "commodity_id";
    public static final String KEY_ERROR_MSG = "error_msg";
    public static final String KEY_RESULT = "result";
    public static final String KEY_REASON = "reason";
    public static final String KEY_INTERVAL_TIME = "interval_time";
    public static final String VALUE_TIME_EXPIRED = "time_expire";
    public static final String VALUE_ASSETS_UPDATE = "assets_may_update_after_pay_success";
    public static final String VALUE_PRELOAD_SIZE_LIMIT = "总次数限制";

    // Vivopay渠道参数
    public static final String KEY_ERROR_CODE = "error_code";
    public static final String KEY_FRONTEND_TYPE = "frontend_type";
    public static final String KEY_OUT_RODERID = "out_orderid";
    public static final String KEY_OUT_AGREEMENT_NO = "out_agreement_no";
    public static final String KEY_HAS_PRELOAD_INFO = "preload";
    public static final String KEY_PRELOAD_HIT = "preload_hit_status";
    public static final String VALUE_PRELOAD_ERROR_FREQUENCY = "频次限制";
    public static final String VALUE_PRELOAD_ERROR_REPEAT = "数据已存在";
    public static final String VALUE_PRELOAD_INVALID_PARAM = "参数异常";
    public static final String VALUE_PRELOAD_ABTEST_NOT_HIT = "预加载分组未命中";
    public static final String KEY_JUMP_SIDE_TYPE_TYPE = "jump_side_type";
    public static final String KEY_PAY_TARGET_VERSION_CODE = "version";
    public static final String KEY_SDK_VERSION = "vivopay_sdk_version";
    public static final String REPORT_WALLET_SIDE_TYPE = "1";
    public static final String REPORT_H5_SIDE_TYPE = "3";
    public static final String REPORT_PAY_APK_SIDE_TYPE = "2";
    /**
     * Report codes for cashier types; no code 1 is defined, and the private REPORT_OTHER_PAY (-1)
     * marks anything unmapped.
     */
    public static final int REPORT_PAY = 0;
    public static final int REPORT_SIGN_PAY = 2;
    public static final int REPORT_PRE_SIGN_PAY = 3;
    public static final int REPORT_PRE_PAY = 4;
    public static final int REPORT_PRE_SIGN = 5;
    public static final int REPORT_SIGN = 6;
    public static final int REPORT_VCOIN = 7;
    public static final int REPORT_SIGN_BEFORE_PAY = 8;
    private static final int REPORT_OTHER_PAY = -1;


    /**
     * Failure codes are all negative and distinct, from -1 to -7.
     */
    public static final int BIND_DEATH_ERROR_CODE = -1;
    public static final int BIND_SERVICE_ERROR_CODE = -3;
    public static final int REGISTER_CALLBACK_ERROR_CODE = -2;
    public static final int BIND_SERVICE_EXCEPTION_ERROR_CODE = -4;
    public static final int START_ACTIVITY_EXCEPTION_ERROR_CODE = -5;
    public static final int NO_SERVICE_ERROR_CODE = -6;
    public static final int PARAM_ERROR_CODE = -7;

    /**
     * Maps cashier types 1 to 8 to report codes. Input 3 gives REPORT_PRE_PAY (4) and input 4
     * gives REPORT_PRE_SIGN_PAY (3). Any value outside 1 to 8 gives -1.
     */
    public static int transReportCashierType(int cashierType) {
        int type;
        switch (cashierType) {
            case 1:
                type = REPORT_PAY;
                break;
            case 2:
                type = REPORT_SIGN_PAY;
                break;
            case 3:
                type = REPORT_PRE_PAY;
                break;
            case 4:
                type = REPORT_PRE_SIGN_PAY;
                break;
            case 5:
                type = REPORT_VCOIN;
                break;
            case 6:
                type = REPORT_SIGN;
                break;
            case 7:
                type = REPORT_PRE_SIGN;
                break;
            case 8:
                type = REPORT_SIGN_BEFORE_PAY;
                break;
            default:
                type = REPORT_OTHER_PAY;
                break;
        }
        return type;
    }

    /**
     * Only "WALLET" (0) and "PAY_AND_SIGN" (8) have codes; any other string gives -1. A null
     * argument throws NullPointerException, because a String switch calls hashCode on it.
     */
    public static int transPreloadCashierType(String str) {
        int type;
        switch (str) {
            case "WALLET":
                type = REPORT_PAY;
                break;
            case "PAY_AND_SIGN":
                type = REPORT_SIGN_BEFORE_PAY;
                break;
            default:
                type = REPORT_OTHER_PAY;
                break;
        }
        return type;
    }

    /**
     * Front-end type 0 reports "1", 1 reports "2", and every other value reports "3".
     */
    public static String transReportSideType(int fontType) {
        if (fontType == 0) {
            return REPORT_WALLET_SIDE_TYPE;
        } else if (fontType == 1) {
            return REPORT_PAY_APK_SIDE_TYPE;
        }
        return REPORT_H5_SIDE_TYPE;
    }


}

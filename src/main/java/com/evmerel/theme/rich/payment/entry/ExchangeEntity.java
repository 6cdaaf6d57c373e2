/*
 * Carries the status code and message of an exchange reply. Callers set both, then call isSuccess
 * or compare getStat against the public code constants. Inside the class only SUCCESS is compared.
 */
package com.evmerel.theme.rich.payment.entry;

import android.text.TextUtils;

import java.io.Serializable;

public class ExchangeEntity implements Serializable {
    public static final String PARAM_ERROR = "400";
    public static final String SUCCESS = "200";
    public static final String CHECK_FAILED = "403";
    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";

    public static final String EXCHANGE_CODE_ILLEGAL = "30001";
    public static final String INVALID_REDEMPTION_CODE = "30002";
    public static final String HAS_BEEN_USED = "30003";
    public static final String HAS_BEEN_LIMIT = "30004";
    public static final String NO_EXCHANGE_RES = "30005";
    public static final String RES_HAS_DROP_OFF = "30006";
    public static final String RES_HAS_PAY = "30007";
    public static final String NO_EXCHANGE_RES_LIST = "30008";

    /**
     * Both start empty, so the getters return non-null values unless a caller passes null to a
     * setter.
     */
    private String mStat = "";
    private String mMsg = "";

    public String getMsg() {
        return mMsg;
    }

    public String getStat() {
        return mStat;
    }

    /**
     * TextUtils.equals accepts null, so a null stat simply reads as not successful.
     */
    public boolean isSuccess() {
        return TextUtils.equals(SUCCESS, mStat);
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setStat(String stat) {
        mStat = stat;
    }
}

package com.evmerel.theme.payment.entry;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * status for Exchanging resource
 *
 */
public class ExchangeEntity implements Serializable {

    public static final String MSG_TAG = "msg";
    public static final String STAT_TAG = "stat";

    /**
     *  stat: Request status code
     */
    private String mStat = "";

    /**
     *  msg: Request failed message
     */
    private String mMsg = "";

    /**
     * success
     */
    public static final String SUCCESS = "200";

    /**
     * checkFailed
     */
    public static final String CHECK_FAILED = "403";

    /**
     * param error
     */
    public static final String PARAM_ERROR = "400";

    /**
     * has been limit
     */
    public static final String HAS_BEEN_LIMIT = "30004";

    /**
     * 兑换码已经被使用
     */
    public static final String HAS_BEEN_USED = "30003";

    /**
     * 兑换码非法
     */
    public static final String EXCHANGE_CODE_ILLEGAL = "30001";

    /**
     * 非法兑换码
     */
    public static final String INVALID_REDEMPTION_CODE = "30002";

    /**
     * 没有兑换渠道
     */
    public static final String NO_EXCHANGE_RES = "30005";


    /**
     * 资源已下架
     */
    public static final String RES_HAS_DROP_OFF = "30006";

    /**
     * 资源已付费
     */
    public static final String RES_HAS_PAY = "30007";

    public String getMsg() {
        return mMsg;
    }

    public String getStat() {
        return mStat;
    }

    /**
     *  Does this request successfully apply to this code
     *
     * @return
     */
    public boolean isSuccess() {
        return (TextUtils.equals(SUCCESS, mStat));
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public void setStat(String stat) {
        this.mStat = stat;
    }
}

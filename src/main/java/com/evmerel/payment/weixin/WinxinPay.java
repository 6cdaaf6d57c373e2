package com.evmerel.payment.weixin;

import android.os.Handler;

/**
 * State of a WeChat payment in progress: the app id the WeChat API is opened with, and the
 * handler that gets the result message from VivoWXPayEntryActivity.
 */
public class WinxinPay {
    public static String mCpAppid;
    public static Handler mWeiXingCallBack;
}

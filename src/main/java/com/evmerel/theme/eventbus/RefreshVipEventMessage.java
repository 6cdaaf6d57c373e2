/*
 * Public-field message for a VIP state refresh, where refreshType holds one of the REFRESH_TYPE
 * codes and the other fields add an end time, a resource id and extra info. The static boolean
 * flags belong to the class, so all instances share them.
 */
package com.evmerel.theme.eventbus;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 *  VIP 状态刷新的事件消息体
 *
 * refreshType值：
 *     1=立即使用支付的主题
 *     2=购买成功
 *     3=VIP有效期结束
 *     4=支付失败
 *     5=VIP有效期后置弹窗 - 立即使用支付的主题
 *     6=VIP有效期后置弹窗 - 不立即使用支付的主题
 *     11=会员状态
 */
@RestrictedUsage(supportRegions = 1)
public class RefreshVipEventMessage {

    public static int REFRESH_TYPE_BUY_VIP_SUCCESS_USE = 1;
    public static int REFRESH_TYPE_BUY_VIP_SUCCESS_BUY = 2;
    public static int REFRESH_TYPE_BUY_VIP_SUCCESS_USER;
    public static int REFRESH_TYPE_VIP_OUT = 3;
    public static int REFRESH_TYPE_BUY_VIP_FAIL_BUY = 4;

    public static int REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USE = 5;
    public static int REFRESH_TYPE_VIP_END_DIALOG_BUY_VIP_SUCCESS_USER = 6;
    public static int REFRESH_TYPE_MEMBERSHIP_STATUS = 11;

    /**
     * 试用等待结束标志位
     */
    public static boolean sTryUseEndWait;
    /**
     * 是否已查询VIP会员信息
     */
    public boolean isVipMemberQueried;
    public int refreshType;
    /**
     * Stays 0 when the sender assigns no end time.
     */
    public long endTime = 0;
    public String resId;
    public String extInfo;
    /**
     * False unless the sender sets it.
     */
    public boolean isFromNetWork = false;
    /**
     * Static like sTryUseEndWait, so setting it changes what every reader of the class sees, not
     * just one message.
     */
    public static boolean sVipPuySuccessFormH5;
}

/*
 * Answers SIM questions for the device: which subscription id to use, how many SIMs are inserted,
 * a slot's display name, and whether a slot holds a card. Insertion checks and the count go
 * through FtTelephonyAdapter. The subscription-id lookup prefers slot 0 and falls back to slot 1.
 * Display names come from SubscriptionManager through reflection.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.FtTelephonyAdapter;
import android.telephony.SubscriptionManager;

import app.format.TextHelper;
import com.evmerel.theme.apply.tryuse.DisplayCompatUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.lang.reflect.Method;
import java.util.List;

public abstract class SimCardUtils {
    /**
     * Returns 0 without the phone-state permission or in basic-service mode. Returns -1 when no
     * card is found or the SDK is below 29. Otherwise returns the first subscription id of the
     * first inserted slot.
     */
    public static int getDefaultDataSimCardSubId(Context context) {
        int i = 0;
        try {
            if (!PermissionUtils.isPermissionGranted(context, "android.permission.READ_PHONE_STATE") || SharedPrefUtils.isBasicServiceType()) {
                return 0;
            }
            SubscriptionManager from = (SubscriptionManager) context.getSystemService("telephony_subscription_service");
            // An exception thrown before this line leaves the returned value at 0; from here on an
            // exception returns -1.
            i = -1;
            if(isSimInserted(context, 0)){
                if (Build.VERSION.SDK_INT >= 29) {
                    i = DisplayCompatUtils.getSubscriptionIdsSlot0(from)[0];
                } else{
                    i =  -1;
                }
                ThemeLog.d("pa", "getDefaultDataSimCardSubId SIM_SLOT_1 : "+i);
                return i;
            }else if(!isSimInserted(context, 0) && isSimInserted(context, 1)){
                if (Build.VERSION.SDK_INT >= 29) {
                    i = DisplayCompatUtils.getSubscriptionIdsSlot1(from)[0];
                }else{
                    i =  -1;
                }
                ThemeLog.d("pa", "getDefaultDataSimCardSubId SIM_SLOT_2 : "+i);
                return i;
            } else {
                ThemeLog.d("pa", "getDefaultDataSimCardSubId Not found sim card");
                return -1;
            }
        } catch (Exception e) {
            StringBuilder p = new StringBuilder();
            p.append("getDefaultDataSimCardSubscriptionId exception : ");
            TextHelper.logExceptionError(e, p, "pa");
        }
        return i;
    }

    /**
     * 根据取卡方案获取已插入sim卡数
     */
    public static int getInsertedSimCount(Context context) {
        int simCount = FtTelephonyAdapter.getFtTelephony(context).getInsertedSimCount();
        PluginUtils.logValue("getInsertedSimCount, count : ", simCount, "pa");
        return simCount;
    }

    /**
     * 根据index获取卡槽名称
     */
    public static String getSimSlotName(Context context, int slotIndex) {
        String simSlotName = null;
        try {
            // Reflection finds the static SubscriptionManager.from(Context),
            // getActiveSubscriptionInfoList and SubscriptionInfo.getDisplayName. The static from
            // is invoked with a null receiver.
            Method method = Class.forName("android.telephony.SubscriptionManager")
                    .getDeclaredMethod("from", new Class[]{Context.class});
            Method getSubList = Class.forName("android.telephony.SubscriptionManager").getDeclaredMethod("getActiveSubscriptionInfoList", new Class[0]);
            Method getSlotName = Class.forName("android.telephony.SubscriptionInfo").getDeclaredMethod("getDisplayName", new Class[0]);
            //获取卡信息
            List list = (List) getSubList.invoke(method.invoke(null, new Object[]{context}), new Object[0]);
            //根据index查找卡槽
            if (list != null && slotIndex < list.size()) {
                Object subscriptionInfo = list.get(slotIndex);
                simSlotName = getSlotName.invoke(subscriptionInfo, new Object[0]).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return simSlotName;
    }

    /**
     * 判断特定卡槽是否有sim卡
     * @param slotIndex 卡槽序号。例如单卡设备只有卡槽0。双卡设备有卡槽0和卡槽1
     */
    public static boolean isSimInserted(Context context, int slotIndex) {
        // Each check is logged with its slot index and its result.
        boolean isInserted = FtTelephonyAdapter.getFtTelephony(context).isSimInserted(slotIndex);
        ThemeLog.d("pa", "isSimInserted, slot[" + slotIndex + "] is inserted ? " + isInserted);
        return isInserted;
    }

}

package com.vivo.vcodecommon;

import android.content.Context;
import android.telephony.SubscriptionManager;

// Stands in for com.vivo.vcodecommon.DeviceUtil of the vendor SDK, which the build lacks.
public class DeviceUtil {
    /** The slot (as text) of the default data SIM, or "-1" when there is none. */
    public static String getMainSim(Context context) {
        try {
            int subId = SubscriptionManager.getDefaultDataSubscriptionId();
            return String.valueOf(SubscriptionManager.getSlotIndex(subId));
        } catch (Throwable e) {
            return "-1";
        }
    }
}

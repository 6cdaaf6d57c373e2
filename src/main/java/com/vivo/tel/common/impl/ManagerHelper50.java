/*
 * Implements the SIM queries through reflection on hidden TelephonyManager and SubscriptionManager
 * methods whose subscription ids are long. The constructor resolves the Method handles once, and
 * each query invokes them, mostly on a TelephonyManager taken from BaseLib's context. Almost every
 * query first calls isMulSimCard. When that returns false, the public single-SIM TelephonyManager
 * calls are used and slot or id arguments are ignored. Missing handles or null results turn into
 * fixed defaults: 0, "", SIM_STATE_UNKNOWN, false or INVALID_SUB_ID. Members not overridden here
 * come from AndroidManager.
 */
package com.vivo.tel.common.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.tel.common.IBaseManager;
import com.vivo.tel.common.TelManager;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class ManagerHelper50 extends AndroidManager implements IBaseManager {
    /**
     * Both classes must resolve before any SubscriptionManager method is looked up. mSubInfoRecord
     * serves only as that gate.
     */
    private Class mSubscriptionManager;
    private Class mSubInfoRecord;
    private Method mHandleGetSimState;
    private Method mHandleIsMultiSimEnabled;
    private Method mHandleGetSimOperator;
    private Method mHandleGetSimOperatorName;
    private Method mHandleGetSubId;
    private Method mHandleGetSlotId;
    private Method mHandleGetSimSerialNumber;
    private Method mHandleGetDefaultDataSubId;

    public ManagerHelper50() {
        initSubscriptionManager();

        mHandleGetSimState = ReflectUtils.getMethod(TelephonyManager.class, "getSimState",
                new Class[]{int.class});

        mHandleIsMultiSimEnabled = ReflectUtils.getMethod(TelephonyManager.class,
                "isMultiSimEnabled", new Class[0]);

        mHandleGetSimOperator = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperator",
                new Class[]{long.class});

        mHandleGetSimOperatorName = ReflectUtils.getMethod(TelephonyManager.class,
                "getSimOperatorName", new Class[]{long.class});

        mHandleGetSimState = ReflectUtils.getMethod(TelephonyManager.class, "getSimState",
                new Class[]{int.class});

        mHandleGetSimSerialNumber = ReflectUtils.getMethod(TelephonyManager.class,
                "getSimSerialNumber", new Class[]{long.class});
    }

    private void initSubscriptionManager() {
        mSubscriptionManager = ReflectUtils.getClass("android.telephony.SubscriptionManager");
        mSubInfoRecord = ReflectUtils.getClass("android.telephony.SubInfoRecord");

        if (mSubscriptionManager != null && mSubInfoRecord != null) {
            mHandleGetSlotId = ReflectUtils.getMethod(mSubscriptionManager, "getSlotId", new Class[]{long.class});
            mHandleGetSubId = ReflectUtils.getMethod(mSubscriptionManager, "getSubId", new Class[]{int.class});
            mHandleGetDefaultDataSubId = ReflectUtils.getMethod(mSubscriptionManager,
                    "getDefaultDataSubId", new Class[0]);
        }

    }

    /**
     * getDefaultDataSubId is static, so it is invoked with a null receiver. Its boxed Long is
     * unboxed, and a missing handle or null result gives -1000.
     */
    @Override
    public long getDefaultDataSubId(Context context) {
        Object result = null;
        if (mHandleGetDefaultDataSubId != null) {
            result = ReflectUtils.invokeMethod(null, mHandleGetDefaultDataSubId);
        }

        return result != null ? (Long) result : TelManager.INVALID_SUB_ID;
    }

    /**
     * Both slots are probed before the mode check. On a multi-SIM device the count is 0 to 2;
     * otherwise only slot 0 is considered, so the maximum is 1. For example, multi-SIM with only
     * slot 1 filled gives 1.
     */
    @Override
    public int getInsertedSimCount() {
        boolean isSim1Insert = isSimInserted(TelManager.SLOT_ID_1);
        boolean isSim2Insert = isSimInserted(TelManager.SLOT_ID_2);

        int result = 0;
        if (isMulSimCard()) {
            if (isSim1Insert && isSim2Insert) {
                result = 2;
            } else if (isSim1Insert || isSim2Insert) {
                result = 1;
            }
        } else {
            if (isSim1Insert) {
                result = 1;
            }
        }

        return result;
    }

    @Override
    public long getSimIdBySlot(Context context, int simSlot) {
        // On single-SIM devices every slot maps to id 0.
        if (!isMulSimCard()) {
            // 单卡
            return 0;
        }

        long result = 0;
        // The static getSubId(slot) returns an array of ids, and only the first entry is used. A
        // null or empty array leaves 0.
        long[] ids = (long[]) ReflectUtils.invokeMethod(null, mHandleGetSubId, simSlot);
        if (ids != null && ids.length > 0) {
            result = ids[0];
        }

        return result;
    }

    @Override
    public String getSimOperator(Context context, long simAccountId) {
        // The TelephonyManager comes from BaseLib's context; the context argument is not used
        // here.
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        if (!isMulSimCard()) {
            return tm.getSimOperator();
        }

        // Starting from "" means a missing handle returns an empty string, as a null result does.
        Object result = "";
        if (mHandleGetSimOperator != null) {
            result = ReflectUtils.invokeMethod(tm, mHandleGetSimOperator, simAccountId);
        }

        return result != null ? (String)result : "";
    }

    @Override
    public String getSimOperatorName(Context context, long simAccountId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        if (!isMulSimCard()) {
            return tm.getSimOperatorName();
        }

        Object result = "";
        if (mHandleGetSimOperatorName != null) {
            result = ReflectUtils.invokeMethod(tm, mHandleGetSimOperatorName, simAccountId);
        }

        return result != null ? (String)result : "";
    }

    @Override
    public String getSimSerialNumber(Context context, int simId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        Object result = null;
        if (mHandleGetSimSerialNumber != null) {
            // The argument is treated as a slot and converted to a subscription id first. On a
            // single-SIM device that id is 0.
            result = ReflectUtils.invokeMethod(tm, mHandleGetSimSerialNumber,
                    getSimIdBySlot(null, simId));
        }

        return result != null ? (String)result : "";
    }

    @Override
    public int getSimStateBySlot(int simId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        // SIM_STATE_UNKNOWN is kept when the handle is missing on a multi-SIM device. With a
        // single SIM, simId is ignored and the default state is returned.
        int result = TelephonyManager.SIM_STATE_UNKNOWN;
        if (!isMulSimCard()) {
            result = tm.getSimState();
        } else if (mHandleGetSimState != null) {
            result = (Integer) ReflectUtils.invokeMethod(tm, mHandleGetSimState, simId);
        }

        return result;
    }

    @Override
    public int getSlotBySimId(Context context, long simAccountId) {
        if (!isMulSimCard()) {
            // 单卡
            return 0;
        }

        // Static call, so the receiver is null. A null result maps to slot 0.
        Object result = ReflectUtils.invokeMethod(null, mHandleGetSlotId, simAccountId);
        return result != null ? (Integer)result : 0;
    }

    /**
     * Evaluated on every query, looking up the service and invoking isMultiSimEnabled each time. A
     * missing handle or null result gives false, which sends callers down the single-SIM path.
     */
    @Override
    public boolean isMulSimCard() {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        Object result = null;
        if (mHandleIsMultiSimEnabled != null) {
            result = ReflectUtils.invokeMethod(tm, mHandleIsMultiSimEnabled);
        }

        return result != null ? (Boolean) result : false;
    }

    @Override
    public boolean isSimInserted(int simId) {
        int simState = getSimStateBySlot(simId);
        // Only ABSENT and UNKNOWN count as empty. Any other state, such as PIN_REQUIRED or
        // NETWORK_LOCKED, counts as inserted.
        return simState != TelephonyManager.SIM_STATE_ABSENT
                && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}

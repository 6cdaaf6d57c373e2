/*
 * Implements the SIM queries through reflection like ManagerHelper50, but against
 * SubscriptionManager and TelephonyManager methods whose subscription ids are int. Handles are
 * resolved once in the constructor. Each query checks isMulSimCard first and uses the public
 * single-SIM calls when it is false. Long ids received from callers are narrowed to int before
 * invoking, and int results are widened back to long. Missing handles or null results give 0, "",
 * SIM_STATE_UNKNOWN, false or INVALID_SUB_ID. Members not overridden here come from
 * AndroidManager.
 */
package com.vivo.tel.common.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.tel.common.IBaseManager;
import com.vivo.tel.common.TelManager;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class ManagerHelper51 extends AndroidManager implements IBaseManager {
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
    /**
     * Handle for the static SubscriptionManager.from(Context). Like the other SubscriptionManager
     * handles, it is set only when both classes resolve.
     */
    private Method mHandleGetSubscriptionManagerInstance;

    public ManagerHelper51() {
        initSubscriptionManager();

        mHandleGetSimState = ReflectUtils.getMethod(TelephonyManager.class, "getSimState",
                new Class[]{int.class});

        mHandleIsMultiSimEnabled = ReflectUtils
                .getMethod(TelephonyManager.class, "isMultiSimEnabled", new Class[0]);

        mHandleGetSimOperator = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperator",
                new Class[]{int.class});

        mHandleGetSimOperatorName = ReflectUtils.getMethod(TelephonyManager.class,
                "getSimOperatorNameForSubscription", new Class[]{int.class});

        mHandleGetSimSerialNumber = ReflectUtils.getMethod(TelephonyManager.class,
                "getSimSerialNumber", new Class[]{int.class});
    }

    private Object getSubscriptionManagerInstance(Context context) {
        // from is static, so the receiver passed is null.
        return ReflectUtils.invokeMethod(null, mHandleGetSubscriptionManagerInstance, context);
    }

    private void initSubscriptionManager() {
        mSubscriptionManager = ReflectUtils.getClass("android.telephony.SubscriptionManager");
        // SubscriptionInfo acts as the gate class here, and the id-taking lookups use int
        // parameters.
        mSubInfoRecord = ReflectUtils.getClass("android.telephony.SubscriptionInfo");

        if (mSubscriptionManager != null && mSubInfoRecord != null) {
            mHandleGetSlotId = ReflectUtils.getMethod(mSubscriptionManager, "getSlotId", new Class[]{int.class});

            mHandleGetSubId = ReflectUtils.getMethod(mSubscriptionManager, "getSubId", new Class[]{int.class});

            mHandleGetDefaultDataSubId = ReflectUtils.getMethod(mSubscriptionManager,
                    "getDefaultDataSubId", new Class[0]);

            mHandleGetSubscriptionManagerInstance = ReflectUtils.getMethod(mSubscriptionManager,
                    "from", new Class[]{Context.class});
        }

    }

    @Override
    public long getDefaultDataSubId(Context context) {
        Object result = null;
        if (mHandleGetDefaultDataSubId != null) {
            result = ReflectUtils.invokeMethod(null, mHandleGetDefaultDataSubId);
        }

        // The (int) cast unboxes an Integer, and the value is then widened to long. For example, 3
        // becomes 3L; with no handle or a null result, the value is -1000.
        return result != null ? (int) result : TelManager.INVALID_SUB_ID;
    }

    /**
     * With multi-SIM the count ranges from 0 to 2; otherwise only slot 0 is counted. Both slots
     * are probed before the mode check.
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
        if (!isMulSimCard()) {
            // 单卡
            return 0;
        }

        long result = 0;
        // getSubId returns an int array here. Its first element is widened to long, and a null or
        // empty array yields 0.
        int[] ids = (int[]) ReflectUtils.invokeMethod(null, mHandleGetSubId, simSlot);
        if (ids != null && ids.length > 0) {
            result = ids[0];
        }

        return result;
    }

    @Override
    public String getSimOperator(Context context, long simAccountId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        if (!isMulSimCard()) {
            return tm.getSimOperator();
        }

        // Starts as "", so a missing handle returns an empty string. A null result is also mapped
        // to "".
        Object obj = "";
        if (mHandleGetSimOperator != null) {
            // The long id is narrowed to match getSimOperator(int). Ids produced by getSimIdBySlot
            // came from an int array, so they round-trip unchanged.
            obj = ReflectUtils.invokeMethod(tm, mHandleGetSimOperator, (int) simAccountId);
        }

        return obj != null ? (String)obj : "";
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
            result = ReflectUtils.invokeMethod(tm, mHandleGetSimOperatorName, (int)simAccountId);
        }

        return result != null ? (String)result : "";
    }

    @Override
    public String getSimSerialNumber(Context context, int simId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        Object result = null;
        if (mHandleGetSimSerialNumber != null) {
            // The slot is converted to a subscription id first, then narrowed to int. On a
            // single-SIM device that id is 0.
            result = ReflectUtils.invokeMethod(tm, mHandleGetSimSerialNumber,
                    (int) getSimIdBySlot(null, simId));
        }

        return result != null ? (String)result : "";
    }

    @Override
    public int getSimStateBySlot(int simId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(
                Context.TELEPHONY_SERVICE);

        // With a single SIM, simId is ignored. With multi-SIM but no handle, UNKNOWN is returned,
        // which isSimInserted treats as not inserted.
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

        // The id is narrowed to int for getSlotId(int). A null result maps to slot 0, as in
        // single-SIM mode.
        Object result = ReflectUtils.invokeMethod(null, mHandleGetSlotId, (int)simAccountId);
        return result != null ? (Integer)result : 0;
    }

    @Override
    public boolean isMulSimCard() {
        // Re-evaluated on every call; a missing handle or null result means single-SIM behavior
        // for every caller.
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
        // Only ABSENT and UNKNOWN count as empty. Every other state, including PIN_REQUIRED,
        // counts as inserted.
        return simState != TelephonyManager.SIM_STATE_ABSENT
                && simState != TelephonyManager.SIM_STATE_UNKNOWN;
    }
}

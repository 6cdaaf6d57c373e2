/*
 * Answers the shared IBaseManager SIM and subscription queries by calling SubscriptionManager and
 * TelephonyManager methods through reflection. The constructor resolves the Method handles once
 * and keeps them in fields; the queries invoke them and return a fixed default (0, an empty
 * string, -1000, SIM_STATE_UNKNOWN or false) when a handle or result is null. isMulSimCard decides
 * the path for most queries: in single-SIM mode they use the plain TelephonyManager calls or
 * return 0. Only in multi-SIM mode do they pass a slot or subscription id to the hidden overloads.
 * isSimInserted and getInsertedSimCount build on getSimStateBySlot, so they follow the same split.
 */
package com.vivo.tel.common.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.tel.common.IBaseManager;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class ManagerHelper60 extends AndroidManager implements IBaseManager {

    /**
     * Loaded by name together with mSubInfoRecord; if either is missing, the four subscription
     * handles below stay null.
     */
    private Class mSubscriptionManager;

    private Class mSubInfoRecord;

    private Method mHandleGetSlotId;
    private Method mHandleGetSubId;
    private Method mHandleGetDefaultDataSubId;
    private Method mHandleGetSubscriptionManagerInstance;

    /**
     * These TelephonyManager handles are resolved in the constructor whether or not the
     * subscription classes loaded; all but isMultiSimEnabled take an int slot or subscription id.
     */
    private Method mHandleGetSimState;
    private Method mHandleIsMultiSimEnabled;
    private Method mHandleGetSimOperator;
    private Method mHandleGetSimOperatorName;
    private Method mHandleGetSimSerialNumber;

    public ManagerHelper60() {
        initSubscriptionManager();
        mHandleGetSimState = ReflectUtils.getMethod(TelephonyManager.class, "getSimState", int.class);
        mHandleIsMultiSimEnabled = ReflectUtils.getMethod(TelephonyManager.class, "isMultiSimEnabled");
        mHandleGetSimOperator = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperator", int.class);
        mHandleGetSimOperatorName = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperatorNameForSubscription", int.class);
        mHandleGetSimSerialNumber = ReflectUtils.getMethod(TelephonyManager.class, "getSimSerialNumber", int.class);
    }

    /**
     * The from handle is static, so the receiver is null and the context is its only argument.
     */
    private Object getSubscriptionManagerInstance(Context context) {
        return ReflectUtils.invokeMethod(null, mHandleGetSubscriptionManagerInstance, context);
    }

    private void initSubscriptionManager() {
        mSubscriptionManager = ReflectUtils.getClass("android.telephony.SubscriptionManager");
        mSubInfoRecord = ReflectUtils.getClass("android.telephony.SubscriptionInfo");

        // Both classes must load before any subscription handle is looked up; otherwise all four
        // stay null.
        if (mSubscriptionManager == null || mSubInfoRecord == null) {
            return;
        }

        mHandleGetSlotId = ReflectUtils.getMethod(mSubscriptionManager, "getSlotId", int.class);
        mHandleGetSubId = ReflectUtils.getMethod(mSubscriptionManager, "getSubId", int.class);
        // getDefaultDataSubId takes no arguments and is static, which is why getDefaultDataSubId
        // below invokes it with a null receiver.
        mHandleGetDefaultDataSubId = ReflectUtils.getMethod(mSubscriptionManager, "getDefaultDataSubId");
        mHandleGetSubscriptionManagerInstance = ReflectUtils.getMethod(mSubscriptionManager, "from", Context.class);
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        Object obj = null;
        if (mHandleGetDefaultDataSubId != null) {
            obj = ReflectUtils.invokeMethod(null, mHandleGetDefaultDataSubId);
        }

        // The boxed result is cast to int and widened to long; if the handle or result was null,
        // the caller gets -1000.
        if (obj != null) {
            return (int) obj;
        } else {
            return -1000;
        }
    }

    @Override
    public int getInsertedSimCount() {
        int resCount = 0;

        boolean card0Inserted = isSimInserted(0);
        boolean card1Inserted = isSimInserted(1);

        // Both slots are probed first, but only multi-SIM mode counts slot 1. For example,
        // multi-SIM with slot 0 ABSENT and slot 1 READY gives 1, and both present gives 2.
        if (isMulSimCard()) {
            if (card0Inserted && card1Inserted) {
                resCount = 2;
            } else if (card0Inserted || card1Inserted) {
                resCount = 1;
            }
        } else {
            if (card0Inserted) {
                resCount = 1;
            }
        }

        return  resCount;
    }

    @Override
    public long getSimIdBySlot(Context context, int slotId) {
        // A single-SIM device always maps to id 0, whatever the slot.
        if (!isMulSimCard()) {
            return 0;
        }

        int id = 0;

        // getSubId returns an int array for the slot, and only its first entry is used; a null or
        // empty array leaves the id at 0.
        int[] subIds = (int[]) ReflectUtils.invokeMethod(null, mHandleGetSubId, slotId);
        if (subIds != null && subIds.length > 0) {
            id = subIds[0];
        }
        return id;
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = "";

        if (!isMulSimCard()) {
            // In single-SIM mode the subscription id is ignored and the default SIM's operator is
            // returned.
            return tm.getSimOperator();
        } else if (mHandleGetSimOperator != null) {
            // The long subscription id is narrowed to int to match the hidden getSimOperator(int)
            // overload; a null result keeps the empty string.
            Object obj = ReflectUtils.invokeMethod(tm, mHandleGetSimOperator, (int) subId);
            if (obj != null) {
                operator = (String) obj;
            }
        }
        return operator;
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = "";

        if (!isMulSimCard()) {
            return tm.getSimOperatorName();
        } else if (mHandleGetSimOperatorName != null) {
            Object obj = ReflectUtils.invokeMethod(tm, mHandleGetSimOperatorName, (int) subId);
            if (obj != null) {
                operatorName = (String) obj;
            }
        }
        return operatorName;
    }

    @Override
    public String getSimSerialNumber(Context context, int slotId) {

        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String cardIdStr = "";
        Object obj = null;
        if (mHandleGetSimSerialNumber != null) {
            // The reflected getSimSerialNumber takes a subscription id, so the slot is first
            // mapped through getSimIdBySlot, which ignores its context here; in single-SIM mode
            // the id passed is 0.
            obj = ReflectUtils.invokeMethod(tm, mHandleGetSimSerialNumber, (int) getSimIdBySlot(null, slotId));
        }

        if (obj != null) {
            cardIdStr = (String) obj;
        }
        return  cardIdStr;
    }

    @Override
    public int getSimStateBySlot(int slotId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);

        int simState = TelephonyManager.SIM_STATE_UNKNOWN;

        if (!isMulSimCard()) {
            // Single-SIM mode ignores slotId and returns the one SIM state, so slots 0 and 1
            // report the same value.
            return tm.getSimState();
        } else if (mHandleGetSimState != null) {
            simState = (Integer) ReflectUtils.invokeMethod(tm, mHandleGetSimState, slotId);
        }

        return simState;
    }

    @Override
    public int getSlotBySimId(Context context, long simId) {
        if (!isMulSimCard()) {
            return 0;
        }

        int slotId = 0;
        // getSlotId maps the subscription id, narrowed to int, back to its slot; a null result
        // leaves slot 0.
        Object obj = ReflectUtils.invokeMethod(null, mHandleGetSlotId, (int) simId);
        if (obj != null) {
            slotId = (Integer) obj;
        }

        return  slotId;
    }

    @Override
    public boolean isMulSimCard() {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        Object obj = null;
        if (mHandleIsMultiSimEnabled != null) {
            // isMultiSimEnabled is an instance method, so it runs on the TelephonyManager from the
            // library's context.
            obj = ReflectUtils.invokeMethod(tm, mHandleIsMultiSimEnabled);
        }

        if (obj != null) {
            return (Boolean) obj;
        }

        // A missing handle or null result means single-SIM, and that sends every other query down
        // its single-SIM branch.
        return false;
    }

    @Override
    public boolean isSimInserted(int slotId) {
        int simState = getSimStateBySlot(slotId);
        // Only ABSENT and UNKNOWN count as no card; any other state, such as PIN_REQUIRED or
        // READY, counts as inserted.
        if (simState == TelephonyManager.SIM_STATE_ABSENT ||
                simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            return false;
        }

        return true;
    }
}

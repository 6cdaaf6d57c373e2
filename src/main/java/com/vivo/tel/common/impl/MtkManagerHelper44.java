/*
 * Answers the shared SIM and subscription queries through reflection on the TelephonyManagerEx
 * class and a SIM-card class with static helpers. The constructor loads three classes by name.
 * Only when all three load does it resolve the handles and fetch a TelephonyManagerEx instance,
 * which is kept as the receiver for the operator, operator-name and serial-number calls. Slot/id
 * mapping, multi-SIM detection and per-slot SIM state call the SIM-card class's static methods
 * with a null receiver. The operator queries first turn the subscription id into a slot with
 * getSlotBySimId and pass that slot on.
 */
package com.vivo.tel.common.impl;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.vivo.tel.common.IBaseManager;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class MtkManagerHelper44 extends AndroidManager implements IBaseManager {
    private static final String TAG = "MtkManagerHelper44";

    private Class mTelephonyManagerEx;
    private Class mVivoSimCard;
    private Class mSubInfoRecord;

    private Method mHandleGetSlotId;
    private Method mHandleGetSubId;

    private Method mHandleIsMultiSimEnabled;
    private Method mHandleGetSimState;
    private Method mHandleGetSimOperator;
    private Method mHandleGetSimOperatorName;
    private Method mHandleGetSimSerialNumber;

    /**
     * Receiver for the three TelephonyManagerEx handles. It stays null when the classes did not
     * all load or when getTelephonyManagerExInstance caught an exception.
     */
    private Object mTelephonyMagstance;

    public MtkManagerHelper44() {
        initSubscriptionManager();
    }

    private void getTelephonyManagerExInstance() {
        try {
            // getDefault is static and takes no arguments, so both the receiver and the argument
            // list are null; any exception is only logged.
            mTelephonyMagstance = ReflectUtils.invokeMethod(null,
                    ReflectUtils.getMethod(mTelephonyManagerEx, "getDefault"), null);
        } catch (Exception e) {
            LogUtil.d(TAG, "getMSimTelephonyManagerInstance wrong e:" + e);
        }
    }

    private void initSubscriptionManager() {
        mTelephonyManagerEx = ReflectUtils.getClass("com.mediatek.telephony.TelephonyManagerEx");
        mSubInfoRecord = ReflectUtils.getClass("com.vivo.telphony.SimInfo");

        // The local variable shadows the field and is copied into it straight away, so the check
        // below sees the same value.
        Class mVivoSimCard = ReflectUtils.getClass("com.vivo.telphony.VivoSimCard");
        this.mVivoSimCard = mVivoSimCard;

        // All three classes are required; otherwise every handle and the instance stay null, and
        // isMulSimCard reports single-SIM.
        if (mTelephonyManagerEx == null || mVivoSimCard == null
                || mSubInfoRecord == null) {
            return;
        }

        mHandleIsMultiSimEnabled = ReflectUtils.getMethod(mVivoSimCard, "isMulSimCard");
        mHandleGetSubId = ReflectUtils.getMethod(this.mVivoSimCard, "getSimIdBySlot", Context.class, int.class);
        mHandleGetSlotId = ReflectUtils.getMethod(mVivoSimCard, "getSlotBySimId", Context.class, long.class);
        mHandleGetSimState = ReflectUtils.getMethod(mVivoSimCard, "getSimStateBySlot", int.class);
        mHandleGetSimOperator = ReflectUtils.getMethod(mTelephonyManagerEx, "getSimOperator", int.class);
        // The operator name is read from getNetworkOperatorName, not from a method named for the
        // SIM.
        mHandleGetSimOperatorName = ReflectUtils.getMethod(mTelephonyManagerEx, "getNetworkOperatorName", int.class);
        mHandleGetSimSerialNumber = ReflectUtils.getMethod(mTelephonyManagerEx, "getSimSerialNumber", int.class);
        // The instance is fetched only after the handles are resolved, and only when all three
        // classes loaded.
        getTelephonyManagerExInstance();
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        int slotId = 0;
        try {
            // The stored value minus one is used as the slot: the default 1 gives slot 0 and a
            // stored 2 gives slot 1. If the read throws, the slot stays 0.
            slotId = Settings.System.getInt(context.getContentResolver(), "vivo_gprs_connection_sim_setting", 1) - 1;
        } catch (Exception e) {
        }
        return getSimIdBySlot(context, slotId);
    }

    @Override
    public int getInsertedSimCount() {
        int resCount = 0;

        boolean card0Inserted = isSimInserted(0);
        boolean card1Inserted = isSimInserted(1);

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
        if (!isMulSimCard()) {
            return 0;
        }

        long id = 0;

        if (mHandleGetSubId != null) {
            // The static getSimIdBySlot(Context, int) returns a boxed Long; a null result leaves
            // id 0.
            Object obj = ReflectUtils.invokeMethod(null, mHandleGetSubId, context, slotId);
            if (obj != null) {
                id = (Long)obj;
            }
        }
        return id;
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        // In single-SIM mode getSlotBySimId returns 0, so the operator for slot 0 is read.
        int slot = getSlotBySimId(context, subId);
        String operator = "";

        if (mHandleGetSimOperator != null) {
            Object obj = ReflectUtils.invokeMethod(mTelephonyMagstance, mHandleGetSimOperator, slot);
            // An empty string is treated like null, so the method returns "" in both cases.
            if (obj != null && obj.toString().length() > 0) {
                operator = (String) obj;
            }
        }

        return operator;
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        int slot = getSlotBySimId(context, subId);
        String operatorName = "";

        if (mHandleGetSimOperatorName != null) {
            Object obj = ReflectUtils.invokeMethod(mTelephonyMagstance, mHandleGetSimOperatorName, slot);
            if (obj != null && obj.toString().length() > 0) {
                operatorName = (String) obj;
            }
        }

        return operatorName;
    }

    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        String cardIdStr = "";

        Object obj = null;
        if (mHandleGetSimSerialNumber != null) {
            // Here the slot itself is passed, with no conversion to a subscription id.
            obj =  ReflectUtils.invokeMethod(mTelephonyMagstance, mHandleGetSimSerialNumber, slotId);
        }

        if (obj != null) {
            cardIdStr = (String) obj;
        }
        return  cardIdStr;
    }

    @Override
    public int getSimStateBySlot(int slotId) {
        int simState = TelephonyManager.SIM_STATE_UNKNOWN;

        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMulSimCard()) {
            return tm.getSimState();
        } else if (mHandleGetSimState != null) {
            // VivoSimCard.getSimStateBySlot is static
            simState = ((Integer) ReflectUtils.invokeMethod(null, mHandleGetSimState, Integer.valueOf(slotId))).intValue();
        }
        return simState;
    }

    @Override
    public int getSlotBySimId(Context context, long simId) {
        if (!isMulSimCard()) {
            return 0;
        }

        int slotId = 0;

        if (mHandleGetSlotId != null) {
            // simId stays a long to match the getSlotBySimId(Context, long) signature resolved
            // above.
            Object obj = ReflectUtils.invokeMethod(null, mHandleGetSlotId, context, simId);
            if (obj != null) {
                slotId = (Integer) obj;
            }
        }

        return  slotId;
    }

    @Override
    public boolean isMulSimCard() {
        Object obj = null;
        if (mHandleIsMultiSimEnabled != null) {
            // The static isMulSimCard of the SIM-card class is called; a missing handle or null
            // result yields false.
            obj = ReflectUtils.invokeMethod(null, mHandleIsMultiSimEnabled);
        }

        if (obj != null) {
            return (Boolean) obj;
        }

        return false;
    }

    @Override
    public boolean isSimInserted(int slotId) {
        int simState = getSimStateBySlot(slotId);
        if (simState == TelephonyManager.SIM_STATE_ABSENT ||
                simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            return false;
        }

        return true;
    }
}

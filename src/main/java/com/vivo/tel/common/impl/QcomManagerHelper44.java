/*
 * Answers the shared SIM and subscription queries through reflection on MSimTelephonyManager and a
 * SIM-card class with static helpers. Slot/id mapping, multi-SIM detection and per-slot SIM state
 * come from the SIM-card class's static methods. Operator code and name come from telephony
 * properties read through the static getTelephonyProperty(name, slot, default). Two
 * MSimTelephonyManager objects are kept. The getDefault instance is fetched during construction
 * and serves the preferred data subscription; the from(Context) instance is fetched lazily by the
 * first serial-number query that finds it null. Operator lookups read the SIM property first and
 * fall back to the network property.
 */
package com.vivo.tel.common.impl;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.vivo.tel.common.IBaseManager;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class QcomManagerHelper44 extends AndroidManager implements IBaseManager {

    private static final String TAG = "QcomManagerHelper44";

    private Class mSimTelephonyManager;
    private Class mVivoSimCard;
    private Class mSubInfoRecord;

    private Method mHandleGetSlotId;
    private Method mHandleGetSubId;
    private Method mHandleGetDefaultDataSubId;

    private Method mHandleIsMultiSimEnabled;
    private Method mHandleGetSimState;
    private Method mHandleGetSimOperator;
    private Method mHandleGetSimSerialNumber;

    /**
     * From getDefault during construction; receiver for getPreferredDataSubscription.
     */
    private Object mSimInMagstance;
    /**
     * From from(Context) on demand; receiver for getSimSerialNumber, and null until the first such
     * call succeeds.
     */
    private Object mSimInMagService;

    public QcomManagerHelper44() {
        initSubscriptionManager();
    }

    private void getMSimTelephonyManagerInstance() {
        try {
            mSimInMagstance = ReflectUtils.invokeMethod(null,
                    ReflectUtils.getMethod(mSimTelephonyManager, "getDefault"), null);
        } catch (Exception e) {
            LogUtil.d("qcom_debug", "getMSimTelephonyManagerInstance wrong e:" + e);
        }
    }

    /**
     * Reloads the class if it is still null, then calls the static from(Context). An exception is
     * only logged, so the field stays null and the next serial-number query tries again.
     */
    private void getMSimTelephonyManagerService(Context context) {
        LogUtil.d(TAG, "get MSim Telephony Manager Instance cMSim Telephony Manager:" + mSimTelephonyManager);
        if (mSimTelephonyManager == null) {
            mSimTelephonyManager = ReflectUtils.getClass("android.telephony.MSimTelephonyManager");
        }
        try {
            mSimInMagService = ReflectUtils.invokeMethod(null, ReflectUtils
                    .getMethod(mSimTelephonyManager, "from", Context.class), context);
        } catch (Exception e) {
            LogUtil.d(TAG, "getMSimTelephony ManagerInstance wrong e:" + e);
        }
        LogUtil.d(TAG, "getMSimTelephony ManagerInstance mSimInMagService:" + mSimInMagService);
    }

    private void initSubscriptionManager() {
        mSimTelephonyManager = ReflectUtils.getClass("android.telephony.MSimTelephonyManager");

        Class mSubInfoRecord = ReflectUtils.getClass("com.vivo.telphony.SimInfo");
        this.mSubInfoRecord = mSubInfoRecord;

        Class mVivoSimCard = ReflectUtils.getClass("com.vivo.telphony.VivoSimCard");
        this.mVivoSimCard = mVivoSimCard;

        // All three classes are required; otherwise no handle is resolved, getDefault is never
        // called and isMulSimCard reports single-SIM.
        if (mSimTelephonyManager == null || mVivoSimCard == null
                || mSubInfoRecord == null) {
            return;
        }

        mHandleIsMultiSimEnabled = ReflectUtils.getMethod(mVivoSimCard, "isMulSimCard");
        mHandleGetSubId = ReflectUtils.getMethod(this.mVivoSimCard, "getSimIdBySlot", Context.class, int.class);
        mHandleGetSlotId = ReflectUtils.getMethod(this.mVivoSimCard, "getSlotBySimId", Context.class, long.class);
        mHandleGetSimState = ReflectUtils.getMethod(this.mVivoSimCard, "getSimStateBySlot", int.class);
        // Operator code and name share this one handle and differ only in the property name passed
        // to it.
        mHandleGetSimOperator = ReflectUtils.getMethod(mSimTelephonyManager, "getTelephonyProperty", String.class, int.class, String.class);
        mHandleGetDefaultDataSubId = ReflectUtils.getMethod(mSimTelephonyManager, "getPreferredDataSubscription");
        mHandleGetSimSerialNumber = ReflectUtils.getMethod(mSimTelephonyManager, "getSimSerialNumber", int.class);
        // The getDefault instance is fetched only when all three classes loaded, after the handles
        // are set.
        getMSimTelephonyManagerInstance();
    }

    @Override
    public long getDefaultDataSubId(Context context) {

        Object obj = null;
        if (mHandleGetDefaultDataSubId != null) {
            obj = ReflectUtils.invokeMethod(mSimInMagstance, mHandleGetDefaultDataSubId);
        }

        if (obj != null) {
            // The preferred data subscription is used as a slot and mapped to a subscription id.
            // For example, a result of 1 returns getSimIdBySlot for slot 1; in single-SIM mode
            // that is 0.
            return getSimIdBySlot(context, (int)obj);
        }

        // -1000 is returned when the handle or the result is null.
        return  -1000;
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
            Object obj = ReflectUtils.invokeMethod(null, mHandleGetSubId, context, slotId);
            if (obj != null) {
                id = (Long)obj;
            }
        }
        return id;
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String operator = "";

        if (!isMulSimCard()) {
            return tm.getSimOperator();
        } else {
            // The subscription id is mapped to its slot because the properties are read per slot.
            int slot = getSlotBySimId(context, subId);
            if (mHandleGetSimOperator != null) {
                // The default argument is "", so an unset property comes back empty and triggers
                // the fallback below.
                Object obj = ReflectUtils.invokeMethod(null, mHandleGetSimOperator, "gsm.sim.operator.numeric", slot, "");
                if (obj != null && obj.toString().length() > 0) {
                    operator = (String) obj;
                } else {
                    // fall back to the network operator property
                    operator = (String) ReflectUtils.invokeMethod(null, mHandleGetSimOperator, "gsm.operator.numeric", slot, "");
                }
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
        } else {
            int slot = getSlotBySimId(context, subId);
            if (mHandleGetSimOperator != null) {
                // The same SIM-first, network-second order as getSimOperator, using the alpha
                // properties.
                Object obj = ReflectUtils.invokeMethod(null, mHandleGetSimOperator, "gsm.sim.operator.alpha", slot, "");
                if (obj != null && obj.toString().length() > 0) {
                    operatorName = (String) obj;
                } else {
                    // fall back to the network operator property
                    operatorName = (String) ReflectUtils.invokeMethod(null, mHandleGetSimOperator, "gsm.operator.alpha", slot, "");
                }
            }
        }

        return operatorName;
    }

    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        LogUtil.d(TAG, "==getSim Serial Number mSim InMag Service: " + mSimInMagService);
        // The service object is created lazily with the caller's context and then reused on later
        // calls.
        if (mSimInMagService == null) {
            getMSimTelephonyManagerService(context);
        }
        String cardIdStr = "";

        LogUtil.d(TAG, "==getSim SerialNumber handle_getSimSerialNumber: " + mHandleGetSimSerialNumber);
        Object obj = null;
        if (mHandleGetSimSerialNumber != null) {
            // The slot is passed directly as the index; a missing handle or null result gives "".
            obj =  ReflectUtils.invokeMethod(mSimInMagService, mHandleGetSimSerialNumber, slotId);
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
            // The static per-slot state method is called with a null receiver and a boxed slot.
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
            // The long simId matches the getSlotBySimId(Context, long) signature; a null result
            // keeps slot 0.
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
        // Only ABSENT and UNKNOWN mean no card, so states such as PIN_REQUIRED count as inserted
        // in getInsertedSimCount.
        if (simState == TelephonyManager.SIM_STATE_ABSENT ||
                simState == TelephonyManager.SIM_STATE_UNKNOWN) {
            return false;
        }

        return true;
    }
}

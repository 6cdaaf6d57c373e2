/*
 * Gives one entry point for SIM, subscription, call, SMS and mobile-data queries, and passes each
 * call to a per-device implementation chosen once. When the class loads, the static block reads
 * the ROM version and platform system properties and sets the MTK/Qualcomm flags. The first
 * getDefault call runs the constructor, which uses those flags and the SDK level to pick the
 * shared static sImpl. Instance methods log and forward to sImpl, so they need getDefault to have
 * run first. isDoubleMode, isForCMCCTest and isValidSubId add their own logic on top.
 */
package com.vivo.tel.common;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.PhoneStateListener;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.tel.common.impl.AndroidManager;
import com.vivo.tel.common.impl.ManagerHelper60;
import com.vivo.tel.common.impl.MtkManager44;
import com.vivo.tel.common.impl.MtkManager50;
import com.vivo.tel.common.impl.MtkManager51;
import com.vivo.tel.common.impl.QcomManager44;
import com.vivo.tel.common.impl.QcomManager50;
import com.vivo.tel.common.impl.QcomManager51;
import com.vivo.vcard.ic.LogUtil;

import java.util.Locale;

public class TelManager implements IBaseManager {

    /**
     * Lowest invalid id. isValidSubId accepts anything above it, and the ManagerHelper classes
     * return it when the default data subscription cannot be read.
     */
    public static final long INVALID_SUB_ID = -1000;
    public static final int SLOT_ID_1 = 0;
    public static final int SLOT_ID_2 = 1;
    /**
     * Read once when the class loads; the constructor compares it against 21, 22 and 23 to choose
     * the implementation.
     */
    public static final int ANDROID_VERSION = Build.VERSION.SDK_INT;
    /**
     * The initializer value 0 is replaced by getRomVersion during class loading, so readers always
     * see 1.0 to 3.0.
     */
    public static float VIVO_ROM_VERSION = 0;
    private static final String TAG = "TelManager";
    private static final int COUNT_TWO = 2;
    private static final int ANDROID_VERSION_21 = 21;
    private static final int ANDROID_VERSION_22 = 22;
    private static final int ANDROID_VERSION_23 = 23;
    private static final String ROM_1_0 = "rom_1.0";
    private static final String ROM_1_5 = "rom_1.5";
    private static final String ROM_2_0 = "rom_2.0";
    private static final String ROM_2_5 = "rom_2.5";
    private static final String ROM_3_0 = "rom_3.0";

    /**
     * Must be initialized before the static block runs, because init reads it; it is declared
     * above that block for this reason.
     */
    private static String PLATFORM_TAG = "ro.vivo.product.solution";
    private static String PLATFORM_INFO;
    private static String MTK_PLATFORM = "MTK";
    private static String QCOM_PLATFORM = "QCOM";
    /**
     * Each flag is true only when the platform property exactly equals its string, case included.
     * An empty or other value leaves both false.
     */
    private static boolean isQcom;
    private static boolean isMtk;
    /**
     * Created lazily by getDefault. The constructor also overwrites sImpl, so only one instance
     * should ever be built.
     */
    public static TelManager sInstance;
    /**
     * The zero-length array is used only as the monitor for getDefault.
     */
    private static byte[] LOCK = new byte[0];

    /**
     * Null until the first getDefault call. Every delegating method dereferences it.
     */
    public static IBaseManager sImpl;

    private static String ROM_VERSION_KEY = "ro.vivo.rom.version";

    /**
     * Picks the implementation by SDK band: below 21 uses the 44 classes, 21 the 50 classes, 22
     * the 51 classes, and 23 or above uses ManagerHelper60 for either chip vendor. Any other
     * platform gets AndroidManager. For example, SDK 22 with the property set to MTK gives
     * MtkManager51. It relies on isMtk and isQcom already being set by the static block.
     */
    private TelManager() {
        if (ANDROID_VERSION < ANDROID_VERSION_21) {
            if (isMtk) {
                sImpl = new MtkManager44();
            } else if (isQcom) {
                sImpl = new QcomManager44();
            } else {
                sImpl = new AndroidManager();
            }
        } else if (ANDROID_VERSION < ANDROID_VERSION_22) {
            if (isMtk) {
                sImpl = new MtkManager50();
            } else if (isQcom) {
                sImpl = new QcomManager50();
            } else {
                sImpl = new AndroidManager();
            }
        } else if (ANDROID_VERSION < ANDROID_VERSION_23) {
            if (isMtk) {
                sImpl = new MtkManager51();
            } else if (isQcom) {
                sImpl = new QcomManager51();
            } else {
                sImpl = new AndroidManager();
            }
        } else {
            if (isMtk || isQcom) {
                sImpl = new ManagerHelper60();
            } else {
                sImpl = new AndroidManager();
            }
        }
    }

    public static TelManager getDefault() {
        // Checking and creating under LOCK stops two threads from each building an instance and
        // replacing sImpl twice.
        synchronized (LOCK) {
            if (sInstance == null) {
                sInstance = new TelManager();
            }
        }
        return sInstance;
    }

    /**
     * Maps exact property strings to numbers, such as "rom_2.5" to 2.5. An unknown or missing
     * value, including the empty default, falls through to 1.0.
     */
    public static float getRomVersion() {
        String romVersionName = SystemPropertiesReflectHelper.getValue(ROM_VERSION_KEY, "");
        float result = 1.0f;
        if (romVersionName.equals(ROM_1_0)) {
            result = 1.0f;
        } else if (romVersionName.equals(ROM_1_5)) {
            result = 1.5f;
        } else if (romVersionName.equals(ROM_2_0)) {
            result = 2.0f;
        } else if (romVersionName.equals(ROM_2_5)) {
            result = 2.5f;
        } else if (romVersionName.equals(ROM_3_0)) {
            result = 3.0f;
        }
        return result;
    }

    static {
        // Placed after every static field declaration, so the property keys and platform strings
        // are already assigned when init reads them.
        init();
    }

    private static void init() {
        VIVO_ROM_VERSION = getRomVersion();
        // If the property is missing, the empty default matches neither platform, and the
        // constructor then picks AndroidManager.
        PLATFORM_INFO = SystemPropertiesReflectHelper.getValue(PLATFORM_TAG, "");
        isQcom = QCOM_PLATFORM.equals(PLATFORM_INFO);
        isMtk = MTK_PLATFORM.equals(PLATFORM_INFO);
        LogUtil.d(TAG, "isQcom == " + isQcom + ";isMtk == " + isMtk + ";ANDROID_VERSION == "
                + ANDROID_VERSION);
    }

    public static boolean isMtk() {
        return isMtk;
    }

    public static boolean isQcom() {
        return isQcom;
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        long result = sImpl.getDefaultDataSubId(context);
        LogUtil.d(TAG, "getDefaultDataSubId==>" + result);
        return result;
    }

    @Override
    public int getInsertedSimCount() {
        int count = sImpl.getInsertedSimCount();
        LogUtil.d(TAG, "getInsertedSimCount==>" + count);
        return count;
    }

    @Override
    public long getSimIdBySlot(Context context, int simSlot) {
        long result = sImpl.getSimIdBySlot(context, simSlot);
        // Only whether the id is nonzero is logged, not the id itself.
        LogUtil.d(TAG, "getSimIdBySlot result:" + (result != 0));
        return result;
    }

    @Override
    public String getSimOperator(Context context, long simAccountId) {
        String operator = sImpl.getSimOperator(context, simAccountId);
        LogUtil.d(TAG, "getSimOperator==>" + operator);
        return operator;
    }

    @Override
    public String getSimOperatorName(Context context, long simAccountId) {
        String operatorName = sImpl.getSimOperatorName(context, simAccountId);
        LogUtil.d(TAG, "getSimOperatorName==>" + operatorName);
        return operatorName;
    }

    @Override
    public String getSimSerialNumber(Context context, int simId) {
        String result = sImpl.getSimSerialNumber(context, simId);
        // Only whether a serial number came back is logged, not its value.
        LogUtil.d(TAG, "getS im Serial Number result: " + !TextUtils.isEmpty(result));
        return result;
    }

    @Override
    public int getSimStateBySlot(int simId) {
        int result = sImpl.getSimStateBySlot(simId);
        LogUtil.d(TAG, "getSimStateBySlot==>" + result);
        return result;
    }

    @Override
    public int getSlotBySimId(Context context, long simAccountId) {
        int result = sImpl.getSlotBySimId(context, simAccountId);
        LogUtil.d(TAG, "getSlotBySimId==>" + result);
        return result;
    }

    /**
     * @return true if two SIMs are inserted and both or neither of them are ready
     */
    public boolean isDoubleMode() {
        // Single-SIM devices are rejected before any slot state is read.
        if (!isMulSimCard()) {
            return false;
        }
        boolean result = false;

        // True only when exactly two SIMs are inserted and both slots match on readiness. READY
        // plus READY gives true, ABSENT-like plus PIN_REQUIRED gives true, and READY plus
        // PIN_REQUIRED gives false.
        if (getInsertedSimCount() == COUNT_TWO) {
            int simState = getSimStateBySlot(SLOT_ID_1);
            int simState2 = getSimStateBySlot(SLOT_ID_2);

            if (simState == TelephonyManager.SIM_STATE_READY && simState2 == TelephonyManager.SIM_STATE_READY) {
                result = true;
            } else if (simState != TelephonyManager.SIM_STATE_READY && simState2 != TelephonyManager.SIM_STATE_READY) {
                result = true;
            }
        }
        return result;
    }

    /**
     * @return true if the operator entry property is CMCC
     */
    public boolean isForCMCCTest() {
        // The property is upper-cased with the default locale before comparing, so "cmcc" also
        // matches. An absent property yields the empty default and false.
        String flavorValue = SystemPropertiesReflectHelper.getValue("ro.vivo.op.entry", "");
        if ("CMCC".equals(flavorValue.toUpperCase(Locale.getDefault()))) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isMulSimCard() {
        boolean result = sImpl.isMulSimCard();
        LogUtil.d(TAG, "isMulSimCard ==>" + result);
        return result;
    }

    @Override
    public boolean isSimInserted(int simId) {
        boolean result = sImpl.isSimInserted(simId);
        LogUtil.d(TAG, "isSimInserted==>" + simId + result);
        return result;
    }

    public boolean isValidSubId(long subId) {
        // The comparison is strict: -1000 itself is invalid, while -1 and 0 count as valid.
        if (subId > INVALID_SUB_ID) {
            return true;
        }
        return false;
    }

    /**
     * This method and each one after it logs its name and forwards its arguments and result to
     * sImpl unchanged.
     */
    @Override
    public void startCallIntentBySlotId(Context context, String number, int slotId) {
        LogUtil.d(TAG, "startCallIntentBySlotId slotId: " + slotId);
        sImpl.startCallIntentBySlotId(context, number, slotId);
    }

    @Override
    public void startCallIntent(Context context, String number) {
        LogUtil.d(TAG, "startCallIntent");
        sImpl.startCallIntent(context, number);
    }

    @Override
    public void bbkPlaceCall(Context context, String number, String extra, boolean flag, int slotId) {
        LogUtil.d(TAG, "bbkPlaceCall");
        sImpl.bbkPlaceCall(context, number, extra, flag, slotId);
    }

    @Override
    public int getCallStateBySlot(int slotId) {
        LogUtil.d(TAG, "getCallStateBySlot");
        return sImpl.getCallStateBySlot(slotId);
    }

    @Override
    public boolean getDataEnabled(Context context) {
        LogUtil.d(TAG, "getDataEnabled");
        return sImpl.getDataEnabled(context);
    }

    @Override
    public String getLine1NumberForSubscriber(Context context, int subId) {
        LogUtil.d(TAG, "getLine1NumberForSubscriber");
        return sImpl.getLine1NumberForSubscriber(context, subId);
    }

    @Override
    public PhoneStateListener getPhoneStateListener(int slotId) {
        LogUtil.d(TAG, "getPhoneStateListener");
        return sImpl.getPhoneStateListener(slotId);
    }

    @Override
    public TSimInfo getSIMInfoBySlot(Context context, int slotId) {
        LogUtil.d(TAG, "getSIMInfoBySlot");
        return sImpl.getSIMInfoBySlot(context, slotId);
    }

    @Override
    public TSimInfo getSimInfoBySimId(Context context, long simId) {
        LogUtil.d(TAG, "getSimInfoBySimId");
        return sImpl.getSimInfoBySimId(context, simId);
    }

    @Override
    public String getSubscriberId(Context context, long simId) {
        LogUtil.d(TAG, "getSubscriberId");
        return sImpl.getSubscriberId(context, simId);
    }

    @Override
    public boolean isSupportVideoCall() {
        LogUtil.d(TAG, "isSupportVideoCall");
        return sImpl.isSupportVideoCall();
    }

    @Override
    public void listen(PhoneStateListener listener, int events, int slotId, Context context) {
        LogUtil.d(TAG, "listen");
        sImpl.listen(listener, events, slotId, context);
    }

    @Override
    public void sendTextMessage(String destination, String serviceCenter, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId) {
        LogUtil.d(TAG, "sendTextMessage");
        sImpl.sendTextMessage(destination, serviceCenter, text, sentIntent, deliveryIntent, slotId);
    }

    @Override
    public void setDataEnabled(Context context, boolean enabled) {
        LogUtil.d(TAG, "setDataEnabled");
        sImpl.setDataEnabled(context, enabled);
    }
}

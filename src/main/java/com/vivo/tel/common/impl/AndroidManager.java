/*
 * Implements IBaseManager with fixed results and no side effects: each query returns 0, false or
 * null whatever its arguments, and each action method returns without doing anything. No state is
 * kept, so calls may come in any order and always give the same answers.
 */
package com.vivo.tel.common.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.PhoneStateListener;

import com.vivo.tel.common.IBaseManager;
import com.vivo.tel.common.TSimInfo;

public class AndroidManager implements IBaseManager {
    @Override
    public int getSlotBySimId(Context context, long simId) {
        // Any simId maps to slot 0, and getSimIdBySlot maps any slot back to 0, so a round trip
        // through both always yields 0.
        return 0;
    }

    @Override
    public String getSubscriberId(Context context, long simId) {
        // Callers must handle null here and in the other String and TSimInfo getters below, since
        // no value is ever produced.
        return null;
    }

    @Override
    public String getSimSerialNumber(Context context, int slot) {
        return null;
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        return 0;
    }

    @Override
    public void listen(PhoneStateListener listener, int events, int simId, Context context) {
    }

    @Override
    public String getSimOperator(Context context, long simId) {
        return null;
    }

    @Override
    public String getSimOperatorName(Context context, long simId) {
        return null;
    }

    @Override
    public boolean getDataEnabled(Context context) {
        // Always false; setDataEnabled below ignores its value, so reading after setting true
        // still gives false.
        return false;
    }

    @Override
    public void setDataEnabled(Context context, boolean value) {
    }

    @Override
    public int getSimStateBySlot(int slot) {
        return 0;
    }

    @Override
    public long getSimIdBySlot(Context context, int slot) {
        return 0;
    }

    @Override
    public void bbkPlaceCall(Context paramContext, String paramString1, String paramString2, boolean paramBoolean, int paramInt) {
    }

    @Override
    public boolean isSimInserted(int slot) {
        // Reports no SIM in any slot, consistent with getInsertedSimCount returning 0 and
        // isMulSimCard returning false.
        return false;
    }

    @Override
    public int getInsertedSimCount() {
        return 0;
    }

    @Override
    public void sendTextMessage(String destinationAddress, String scAddress,
                                String text, PendingIntent sentIntent, PendingIntent deliveryIntent,
                                int slot) {
    }

    @Override
    public TSimInfo getSIMInfoBySlot(Context context, int slot) {
        return null;
    }

    @Override
    public PhoneStateListener getPhoneStateListener(int slot) {
        return null;
    }

    @Override
    public String getLine1NumberForSubscriber(Context context, int slot) {
        return null;
    }

    @Override
    public TSimInfo getSimInfoBySimId(Context context, long simId) {
        return null;
    }

    @Override
    public boolean isMulSimCard() {
        return false;
    }

    @Override
    public void startCallIntentBySlotId(Context context, String number, int slot) {
        // Places no call; the number and slot are ignored, as in startCallIntent below.
        return;
    }

    @Override
    public void startCallIntent(Context context, String number) {
    }

    @Override
    public int getCallStateBySlot(int slot) {
        return 0;
    }

    @Override
    public boolean isSupportVideoCall() {
        // Video calls are reported as unsupported for every caller.
        return false;
    }
}

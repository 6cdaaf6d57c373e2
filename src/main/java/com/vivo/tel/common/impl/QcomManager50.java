package com.vivo.tel.common.impl;

import text2.ConcatUtils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;

import com.vivo.tel.common.IBaseManager;
import com.vivo.tel.common.TSimInfo;

public class QcomManager50 implements IBaseManager {
    public static final boolean isMotionCall = false;
    /**
     * This is created once per manager, and all delegated queries share it.
     */
    private ManagerHelper50 mHelper = new ManagerHelper50();

    @Override
    public int getInsertedSimCount() {
        return mHelper.getInsertedSimCount();
    }

    @Override
    public boolean isMulSimCard() {
        return mHelper.isMulSimCard();
    }

    @Override
    public boolean isSimInserted(int slot) {
        return mHelper.isSimInserted(slot);
    }

    @Override
    public boolean isSupportVideoCall() {
        return mHelper.isSupportVideoCall();
    }

    @Override
    public boolean getDataEnabled(Context context) {
        return mHelper.getDataEnabled(context);
    }

    @Override
    public void setDataEnabled(Context context, boolean enabled) {
        mHelper.setDataEnabled(context, enabled);
    }

    @Override
    public TSimInfo getSIMInfoBySlot(Context context, int slot) {
        return mHelper.getSIMInfoBySlot(context, slot);
    }

    @Override
    public String getSimOperator(Context context, long simId) {
        return mHelper.getSimOperator(context, simId);
    }

    @Override
    public String getSimOperatorName(Context context, long simId) {
        return mHelper.getSimOperatorName(context, simId);
    }

    @Override
    public int getSimStateBySlot(int slot) {
        return mHelper.getSimStateBySlot(slot);
    }

    @Override
    public void startCallIntent(Context context, String number) {
        Intent dialIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + number));
        // setFlags overwrites the intent's flags with this one value instead of combining them.
        dialIntent.setFlags(524288);
        context.startActivity(dialIntent);
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        long defaultSubId = mHelper.getDefaultDataSubId(context);
        return defaultSubId;
    }

    @Override
    public long getSimIdBySlot(Context context, int slot) {
        long simId = mHelper.getSimIdBySlot(context, slot);
        return simId;
    }

    @Override
    public TSimInfo getSimInfoBySimId(Context context, long simId) {
        return mHelper.getSimInfoBySimId(context, simId);
    }

    @Override
    public String getLine1NumberForSubscriber(Context context, int subscriber) {
        return mHelper.getLine1NumberForSubscriber(context, subscriber);
    }

    @Override
    public String getSimSerialNumber(Context context, int subscriber) {
        return mHelper.getSimSerialNumber(context, subscriber);
    }

    @Override
    public int getCallStateBySlot(int slotId) {
        return mHelper.getCallStateBySlot(slotId);
    }

    @Override
    public String getSubscriberId(Context context, long simId) {
        return mHelper.getSubscriberId(context, simId);
    }

    @Override
    public PhoneStateListener getPhoneStateListener(int subscription) {
        return mHelper.getPhoneStateListener(subscription);
    }

    @Override
    public void listen(PhoneStateListener listener, int events, int subscription, Context context) {
        mHelper.listen(listener, events, subscription, context);
    }

    @Override
    public void startCallIntentBySlotId(Context context, String number, int slotId) {
        // Only a full match counts, so the number must be exactly "86" followed by 11 digits.
        // "8612345678901" gains a leading "+", while "08612345678901" is left unchanged. A null
        // number throws.
        if (number.matches("86[0-9]{11}")) {
            number = ConcatUtils.concatTwo("+", number);
        }
        context.getContentResolver().notifyChange(Uri.parse("content://bbk_place_call/" + number + "00" + slotId), null);
    }

    @Override
    public void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int subId) {
        mHelper.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, subId);
    }

    @Override
    public void bbkPlaceCall(Context context, String number, String simNumber, boolean autoResameEnabled, int priority) {
        // A number holding character 64 ('@') ends the method before any URI is built or notified.
        if (number.indexOf(64) >= 0) {
            return;
        }
        // The priority is restricted to 0, 1 or 3; any other value, such as 7, is replaced by 3.
        if (priority != 0 && priority != 1) {
            priority = 3;
        }
        if (simNumber == null) {
            // A null simNumber selects the shorter URI: the builder from the prefix, number and
            // "0" gets the auto-resume digit and then the priority. False with priority 1 appends
            // "01".
            Uri uri = Uri.parse(ConcatUtils.newBuilderThree("content://bbk_place_call/", number, "0").append(autoResameEnabled ? "1" : "0").append(priority).toString());
            context.getContentResolver().notifyChange(uri, null);
            return;
        }

        // simNumber, the character "卍" and the number go to a_2.j together with the prefix and
        // "0", and the flag and priority digits follow.
        Uri uri = Uri.parse(androidx.recyclerview.widget.a_2.j("content://bbk_place_call/", simNumber, "卍", number, "0").append(autoResameEnabled ? "1" : "0").append(priority).toString());
        context.getContentResolver().notifyChange(uri, null);
    }

    @Override
    public int getSlotBySimId(Context context, long simId) {
        return mHelper.getSlotBySimId(context, simId);
    }
}

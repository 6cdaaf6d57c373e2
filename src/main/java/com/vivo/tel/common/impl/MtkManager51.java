package com.vivo.tel.common.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;

import com.vivo.tel.common.IBaseManager;
import com.vivo.tel.common.TSimInfo;

public class MtkManager51 implements IBaseManager {

    public static final boolean isMotionCall = false;
    /**
     * Created once per manager. All query, listen, SMS and data methods use it, so their results
     * and failure behaviour come from ManagerHelper51.
     */
    private ManagerHelper51 mHelper = new ManagerHelper51();
    @Override
    public void bbkPlaceCall(Context context, String callPhoneNum, String conferenceId, boolean holded, int videoCallState) {
        // callPhoneNum must be non-null. A number containing '@' is dropped silently, and no
        // notification is posted.
        if(callPhoneNum.indexOf('@')>=0){
            return;
        }else {
            // Any state other than 0 or 1 becomes 3, so the URI's last field is always 0, 1 or 3;
            // for example, 2 becomes 3.
            if(videoCallState!=0&&videoCallState!=1){
                videoCallState = 3;
            }
            if (conferenceId == null) {
                context.getContentResolver().notifyChange(Uri.parse(new StringBuilder().append("content://bbk_place_call/").append(callPhoneNum).append("0").
                        append(!holded ? "0" : "1").append(videoCallState).toString()), null);
            } else {
                // A conference call puts the conference id and a separator character before the
                // number. The remaining fields match the non-conference layout.
                context.getContentResolver().notifyChange(Uri.parse(new StringBuilder().append("content://bbk_place_call/").append(conferenceId).append("\u534D").append(callPhoneNum).append("0").
                        append(!holded ? "0" : "1").append(videoCallState).toString()), null);
            }
        }
    }

    @Override
    public boolean isSupportVideoCall() {
        return mHelper.isSupportVideoCall();
    }

    @Override
    public int getCallStateBySlot(int slot) {
        return mHelper.getCallStateBySlot(slot);
    }

    @Override
    public boolean getDataEnabled(Context context) {
        return mHelper.getDataEnabled(context);
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        return mHelper.getDefaultDataSubId(context);
    }

    @Override
    public int getInsertedSimCount() {
        return mHelper.getInsertedSimCount();
    }

    @Override
    public String getLine1NumberForSubscriber(Context context, int slot) {
        return mHelper.getLine1NumberForSubscriber(context, slot);
    }

    @Override
    public PhoneStateListener getPhoneStateListener(int slot) {
        return mHelper.getPhoneStateListener(slot);
    }

    @Override
    public TSimInfo getSIMInfoBySlot(Context context, int slot) {
        return mHelper.getSIMInfoBySlot(context, slot);
    }

    @Override
    public long getSimIdBySlot(Context context, int slot) {
        return mHelper.getSimIdBySlot(context, slot);
    }

    @Override
    public TSimInfo getSimInfoBySimId(Context context, long simID) {
        return mHelper.getSimInfoBySimId(context, simID);
    }

    @Override
    public String getSimOperator(Context context, long simID) {
        return mHelper.getSimOperator(context, simID);
    }

    @Override
    public String getSimOperatorName(Context context, long simID) {
        return  mHelper.getSimOperatorName(context, simID);
    }

    @Override
    public String getSimSerialNumber(Context context, int slot) {
        return mHelper.getSimSerialNumber(context, slot);
    }

    @Override
    public int getSimStateBySlot(int slot) {
        return mHelper.getSimStateBySlot(slot);
    }

    @Override
    public int getSlotBySimId(Context context, long simId) {
        return mHelper.getSlotBySimId(context, simId);
    }

    @Override
    public String getSubscriberId(Context context, long simId) {
        return mHelper.getSubscriberId(context, simId);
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
    public void listen(PhoneStateListener pCallback, int pEvent, int slotId, Context context) {
        mHelper.listen(pCallback, pEvent, slotId, context);
    }

    @Override
    public void sendTextMessage(String desAddr, String scAddr, String message, PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId) {
        mHelper.sendTextMessage(desAddr, scAddr, message, sentIntent, deliveryIntent, slotId);
    }

    @Override
    public void setDataEnabled(Context context, boolean enabled) {
        mHelper.setDataEnabled(context, enabled);
    }

    @Override
    public void startCallIntent(Context context, String phoneNumber) {
        // The number is concatenated without encoding, so a null number yields "tel:null".
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent("android.intent.action.CALL", uri);
        // setFlags replaces any flags already on the intent with this single value.
        intent.setFlags(524288);
        // Exceptions from startActivity, such as ActivityNotFoundException when nothing handles
        // the action, propagate to the caller.
        context.startActivity(intent);
    }

    @Override
    public void startCallIntentBySlotId(Context context, String phoneNumber, int phoneType) {
        // Numbers starting with country code 86 and no '+' get the '+' prefix
        if (phoneNumber.matches("86[0-9]{11}")) {
            // matches() must cover the whole string. So "8612345678901" becomes "+8612345678901",
            // while a number with more digits or an existing '+' is unchanged.
            phoneNumber = "+" + phoneNumber;
        }
        // Unlike bbkPlaceCall, there is no '@' check and phoneType is not normalised. The fixed
        // "00" puts "0" in the hold-flag position, and phoneType takes the final field.
        context.getContentResolver().notifyChange(Uri.parse(new StringBuilder().append("content://bbk_place_call/").
                append(phoneNumber).append("00").append(phoneType).
                toString()), null);
    }
}

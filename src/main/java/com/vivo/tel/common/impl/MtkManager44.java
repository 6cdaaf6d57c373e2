/*
 * Implements the telephony manager interface by forwarding nearly every SIM, subscription, data
 * and messaging query to one helper object, and handles call placement itself. Two call paths
 * never dial directly: they pack the number, an optional name, flag digits and a slot into a
 * content URI and announce a change on it, so whatever observes that URI does the dialing. The
 * third path starts a CALL activity with a tel: URI.
 */
package com.vivo.tel.common.impl;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;

import com.vivo.tel.common.IBaseManager;
import com.vivo.tel.common.TSimInfo;

public class MtkManager44 implements IBaseManager {
    public static final boolean isMotionCall = false;
    /**
     * Every forwarding method below uses this one helper; ranges, nulls and failures are whatever
     * the helper gives back.
     */
    private MtkManagerHelper44 mHelper = new MtkManagerHelper44();

    public void bbkPlaceCall(Context context, String number, String name, boolean mo, int simSlot) {
        // Numbers containing '@' are not placed
        if (number.indexOf(64) < 0) {
            Uri uri;
            // Any slot other than 0 or 1, negatives included, collapses to 3, so the URI always
            // ends in 0, 1 or 3.
            if (!(simSlot == 0 || simSlot == 1)) {
                simSlot = 3;
            }
            if (name == null) {
                uri = Uri.parse(new StringBuilder("content://bbk_place_call/").append(number).append("0").append(mo ? "1" : "0").append(simSlot).toString());
            } else {
                // The name and a fixed separator character go before the number, so a reader of
                // the URI can split the name from the rest.
                uri = Uri.parse(new StringBuilder("content://bbk_place_call/").append(name).append("\u534d").append(number).append("0").append(mo ? "1" : "0").append(simSlot).toString());
            }
            // Nothing is inserted or queried; the URI path itself is the whole message to
            // observers.
            context.getContentResolver().notifyChange(uri, null);
        }
    }

    public int getCallStateBySlot(int simSlot) {
        return this.mHelper.getCallStateBySlot(simSlot);
    }

    public boolean getDataEnabled(Context context) {
        return this.mHelper.getDataEnabled(context);
    }

    public long getDefaultDataSubId(Context context) {
        return this.mHelper.getDefaultDataSubId(context);
    }

    public int getInsertedSimCount() {
        return this.mHelper.getInsertedSimCount();
    }

    public String getLine1NumberForSubscriber(Context context, int simId) {
        return this.mHelper.getLine1NumberForSubscriber(context, simId);
    }

    public PhoneStateListener getPhoneStateListener(int subId) {
        return this.mHelper.getPhoneStateListener(subId);
    }

    public TSimInfo getSIMInfoBySlot(Context context, int simSlot) {
        return this.mHelper.getSIMInfoBySlot(context, simSlot);
    }

    public long getSimIdBySlot(Context context, int simSlot) {
        return this.mHelper.getSimIdBySlot(context, simSlot);
    }

    public TSimInfo getSimInfoBySimId(Context context, long simId) {
        return this.mHelper.getSimInfoBySimId(context, simId);
    }

    public String getSimOperator(Context context, long simId) {
        return this.mHelper.getSimOperator(context, simId);
    }

    public String getSimOperatorName(Context context, long simId) {
        return this.mHelper.getSimOperatorName(context, simId);
    }

    public String getSimSerialNumber(Context context, int simId) {
        return this.mHelper.getSimSerialNumber(context, simId);
    }

    public int getSimStateBySlot(int simSlot) {
        return this.mHelper.getSimStateBySlot(simSlot);
    }

    public int getSlotBySimId(Context context, long simId) {
        return this.mHelper.getSlotBySimId(context, simId);
    }

    public String getSubscriberId(Context context, long simId) {
        return this.mHelper.getSubscriberId(context, simId);
    }

    public boolean isMulSimCard() {
        return this.mHelper.isMulSimCard();
    }

    public boolean isSimInserted(int simSlot) {
        return this.mHelper.isSimInserted(simSlot);
    }

    public boolean isSupportVideoCall() {
        return this.mHelper.isSupportVideoCall();
    }

    public void listen(PhoneStateListener listener, int events, int subId, Context context) {
        this.mHelper.listen(listener, events, subId, context);
    }

    public void sendTextMessage(String destinationAddress, String scAddress, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int simId) {
        this.mHelper.sendTextMessage(destinationAddress, scAddress, text, sentIntent, deliveryIntent, simId);
    }

    public void setDataEnabled(Context context, boolean isEnabled) {
        this.mHelper.setDataEnabled(context, isEnabled);
    }

    public void startCallIntent(Context context, String strCallId) {
        Intent myIntentDial = new Intent("android.intent.action.CALL", Uri.parse("tel:" + strCallId));
        // setFlags replaces rather than adds, so this value is the intent's full flag set.
        myIntentDial.setFlags(524288);
        context.startActivity(myIntentDial);
    }

    public void startCallIntentBySlotId(Context context, String strCallId, int slotId) {
        String callId = strCallId;
        // matches() must cover the whole string, so only 13 digits starting with 86 get a plus;
        // 8612345678901 becomes +8612345678901, while a 12-digit or already prefixed number stays
        // as is.
        if (strCallId.matches("86[0-9]{11}")) {
            callId = "+" + strCallId;
        }
        Uri uri = Uri.parse("content://bbk_place_call/" + callId + "00" + slotId);
        context.getContentResolver().notifyChange(uri, null);
    }
}

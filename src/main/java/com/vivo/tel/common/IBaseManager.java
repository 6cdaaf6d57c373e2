/*
 * Declares the telephony operations an implementation must supply: placing calls, reading SIM and
 * subscriber details, switching mobile data, listening for phone state and sending text messages.
 * Many methods pick a SIM either by an int slot or by a long SIM id, and getSimIdBySlot and
 * getSlotBySimId convert between the two forms.
 */
package com.vivo.tel.common;

import android.app.PendingIntent;
import android.content.Context;
import android.telephony.PhoneStateListener;

public interface IBaseManager {
  void bbkPlaceCall(Context context, String number, String extra, boolean flag, int slotId);
  
  int getCallStateBySlot(int slotId);
  
  boolean getDataEnabled(Context context);
  
  long getDefaultDataSubId(Context context);
  
  int getInsertedSimCount();
  
  /**
   * Takes an int subscription id, which is a separate parameter from both the int slot and the
   * long SIM id used by the other methods.
   */
  String getLine1NumberForSubscriber(Context context, int subId);
  
  PhoneStateListener getPhoneStateListener(int slotId);
  
  TSimInfo getSIMInfoBySlot(Context context, int slotId);
  
  long getSimIdBySlot(Context context, int slotId);
  
  TSimInfo getSimInfoBySimId(Context context, long simId);
  
  String getSimOperator(Context context, long simId);
  
  String getSimOperatorName(Context context, long simId);
  
  String getSimSerialNumber(Context context, int slotId);
  
  int getSimStateBySlot(int slotId);
  
  int getSlotBySimId(Context context, long simId);
  
  String getSubscriberId(Context context, long simId);
  
  boolean isMulSimCard();
  
  boolean isSimInserted(int slotId);
  
  boolean isSupportVideoCall();
  
  void listen(PhoneStateListener listener, int events, int slotId, Context context);
  
  void sendTextMessage(String destination, String serviceCenter, String text, PendingIntent sentIntent, PendingIntent deliveryIntent, int slotId);
  
  void setDataEnabled(Context context, boolean enabled);
  
  void startCallIntent(Context context, String number);
  
  /**
   * Slot-specific form of startCallIntent, which places the call without choosing a slot.
   */
  void startCallIntentBySlotId(Context context, String number, int slotId);
}

/*
 * Cancels a notification whose id comes from a digit-only string, computed as that number times
 * ten plus two.
 */
package com.evmerel.theme.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ApplicationHolder;

public abstract class NotificationUtils2 {
    public static void cancelNotification(String id) {
        if (TextUtils.isDigitsOnly(id)) {
            NotificationManager notificationManager =
                    (NotificationManager) ApplicationHolder.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            // notification id is the numeric id with a trailing digit 2
            int nid = 0;
            try {
                // The cast binds to the parsed long before the multiply, so the arithmetic is in
                // int: id "15" gives 15 * 10 + 2 = 152.
                nid = (int) NumberUtils.parseLong(id) * 10 + 2;
                notificationManager.cancel(nid);
            } catch(Exception e){
                // A parse or cancel failure is only printed; nothing is thrown to the caller.
                e.printStackTrace();
            }
        }
    }
}

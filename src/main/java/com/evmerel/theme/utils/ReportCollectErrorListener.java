/*
 * Volley error handler for a collect report. On failure it clears the holder's handler queue and
 * posts one message carrying the key.
 */
package com.evmerel.theme.utils;

import android.os.Message;

import com.android.volley.VolleyError;

import java.util.HashMap;

public final class ReportCollectErrorListener implements com.android.volley.Response.ErrorListener {
    public final MembershipDialogHolder manager;
    public final String key;
    public final boolean isSuccess;

    public ReportCollectErrorListener(
            MembershipDialogHolder memberShipManager, String key, boolean isSuccess) {
        this.manager = memberShipManager;
        this.key = key;
        this.isSuccess = isSuccess;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        HashMap collectMap = MembershipDialogHolder.collectMap;
        ThemeLog.v("ResCollectManager", "report collect onErrorResponse");
        // With no handler, the error is only logged.
        if (manager.handler != null) {
            // Removing every pending callback and message first leaves this message as the only
            // one queued.
            manager.handler.removeCallbacksAndMessages(null);
            Message message = manager.handler.obtainMessage();
            message.obj = key;
            // isSuccess selects the message code: true sends collectTypeWallpaper and false sends
            // collectTypeFont. The VolleyError itself is not passed on.
            if (isSuccess) {
                message.what = manager.collectTypeWallpaper;
                manager.handler.sendMessage(message);
            } else {
                message.what = manager.collectTypeFont;
                manager.handler.sendMessage(message);
            }
        }
    }
}

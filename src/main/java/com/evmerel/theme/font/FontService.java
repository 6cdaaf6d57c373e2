/*
 * Started service that re-applies the font currently in use and then stops itself. onStartCommand
 * reads the in-use id for type code 4 and compares it with the default package id. It posts an
 * ApplyFontRunnable to ThreadManager only when the two differ. Any exception is logged instead of
 * thrown, and the service does not support binding.
 */
package com.evmerel.theme.font;

import app.format.TextHelper;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import app.task.ApplyFontRunnable;

public class FontService extends Service {
    public final String logTag = "FontService";
    public String fontId;

    @Override
    public IBinder onBind(Intent intent) {
        ThemeLog.verbose(logTag, "onBind");
        // Returning null means clients cannot bind; the service only works through startService.
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        ThemeLog.verbose(logTag, "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ThemeLog.verbose(logTag, "onStartCommand");

        try {
            String currentUseId = ThemeUtils.getCurrentUseId(4);
            ThemeLog.verbose(logTag, " fonid = " + currentUseId);

            // Re-apply the font only when a non-default font is in use
            if (!TextUtils.equals(currentUseId, ThemeUtils.getDefaultPkgId(4))) {
                ThreadManager.getInstance().postRunnable(new ApplyFontRunnable(FontService.this, currentUseId));
            }
            FontService.this.stopSelf();
        } catch (Exception e) {
            TextHelper.logExceptionMessage(e, new StringBuilder("onStartCommand e = "), logTag);
        }

        // START_NOT_STICKY stops the system from restarting the service after it is killed,
        // because each start is a one-shot re-apply.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }


}

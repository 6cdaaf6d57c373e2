/*
 * Handles a collect-discount broadcast. It clears the stored alarm time and unpacks the item,
 * resource type, message and cancel time from the "bundle_data" extra. It then either shows the
 * notification at once or posts a GetCyneLorTask that checks again before notifying. Any exception
 * in that work is logged rather than thrown.
 */
package com.evmerel.theme.collect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evmerel.theme.common.BusinessConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.ThemeAsyncTask;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import cynelor.CyneLorUtils;
import cynelor.GetCyneLorTask;

public class CyneLorReceiver extends BroadcastReceiver {
    public final String logTag = CyneLorReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        //小清新版本不处理此广播
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }

        ThemeLog.d(logTag, "collect discount received");
        Bundle bundle = intent.getBundleExtra("bundle_data");
        if (bundle == null) {
            return;
        }

        try {
            // Clearing runs before any value is read, so the alarm time is reset even if a later
            // step throws.
            CyneLorUtils.clearNotifyTime(BusinessConstants.COLLECT_DISCOUNT_ALARM_TIME);
            ThemeItem item = (ThemeItem) bundle.getSerializable("item");
            int resType = bundle.getInt("res_type", 0);
            String msg = bundle.getString("msg");
            long cancelTime = bundle.getLong("cancel_time", 0);
            ThemeLog.v(logTag, "collect discount received: resType = " + resType
                    + ", msg = " + msg + ", cancelTime = " + cancelTime);

            // A direct notification needs both Android O or later and a positive cancel time. A
            // missing cancel_time defaults to 0, so it always takes the task path, whatever the
            // SDK level.
            if (ThemeUtils.isAndroidOorLater() && cancelTime > 0) {
                ThemeLog.v(logTag, "sdk >= 26, notify directly");
                CyneLorUtils.notifyCyneLor(msg, resType, item, cancelTime);
            } else {
                ThemeLog.v(logTag, "sdk <= 26, check again before notify");
                ThemeAsyncTask task = new GetCyneLorTask(
                        BusinessConstants.CHECK_NOTIFY_INFO, resType);
                ThreadManager.getInstance().postTask(task, new String[] {""});
            }
        } catch (Exception e) {
            ThemeLog.e(logTag, " collect discount received exception: " + e);
        }
    }
}

/*
 * Receives the audition URL that GetRingAuditionUrlTask fetches for one ring item and hands it to
 * RingPlayUtils.playOnlineMusic together with the item's package id.
 */
package com.evmerel.theme.ring;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetRingAuditionUrlTask;
import com.evmerel.theme.utils.ThemeLog;

public final class AuditionUrlCallback implements GetRingAuditionUrlTask.Callback {
    public final ThemeItem item;

    public AuditionUrlCallback(final ThemeItem item) {
        this.item = item;
    }

    @Override
    public void getUrlSuccess(final String path) {
        // A null or empty result is logged and dropped, so nothing plays.
        if (TextUtils.isEmpty(path)) {
            ThemeLog.d("RingPlayUtils", "ring audition url is null");
            return;
        }
        // The callback holds no context, so the application instance is used.
        RingPlayUtils.playOnlineMusic(ThemeApp.getInstance(), item.getPackageId(), path);
    }
}

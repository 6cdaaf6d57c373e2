/*
 * Receives the audition URL fetched for one theme item and, if it is non-empty, starts online
 * playback of it with the app instance and the item's package id; a null or empty URL is only
 * logged.
 */
package com.evmerel.theme.ring;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.task.GetRingAuditionUrlTask;
import com.evmerel.theme.utils.ThemeLog;

public class RingAuditionCallback implements GetRingAuditionUrlTask.Callback {
    public final ThemeItem item;

    public RingAuditionCallback(ThemeItem item) {
        this.item = item;
    }

    @Override // com.evmerel.theme.task.GetRingAuditionUrlTask.Callback
    public void getUrlSuccess(String url) {
        if (TextUtils.isEmpty(url)) {
            ThemeLog.d("RingPlayUtils", "ring audition url is null");
        } else {
            RingPlayUtils.playOnlineMusic(ThemeApp.getInstance(), this.item.getPackageId(), url);
        }
    }
}

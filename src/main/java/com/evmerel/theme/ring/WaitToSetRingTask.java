/*
 * Runnable that finishes a ring setting once its resource is on disk: run looks up the stored path
 * for themeItem's package id through ResDbUtils, and when that file exists it writes the absolute
 * path onto the item, marks it downloaded and passes it to RingSetter.set with setType and
 * setMode. isMatched lets a caller pick the task for a finished package id, and getSetType reports
 * -1 while no item is held.
 */
package com.evmerel.theme.ring;

import android.content.Context;
import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 当没有铃声资源时，等待下载完毕设置
 */
public final class WaitToSetRingTask implements Runnable {

    public ThemeItem themeItem;
    /**
     * Held weakly, so if the context has been collected, run still updates the item but never
     * calls RingSetter.
     */
    public WeakReference contextRef;
    public int setType;
    public int setMode;

    public int getSetType() {
        if (themeItem == null) {
            return -1;
        }
        return setType;
    }

    public boolean isMatched(String packageId) {
        return null != themeItem && TextUtils.equals(packageId, themeItem.getPackageId());
    }

    @Override
    public void run() {
        if (themeItem == null) {
            ThemeLog.d("WaitToSetRingTask", "No cache theme item");
            return;
        }
        String path = ResDbUtils.queryResPath(ThemeApp.getInstance(), 6, themeItem.getPackageId());
        if (TextUtils.isEmpty(path)) {
            return;
        }
        File file = new File(path);
        if (!file.exists()) {
            ThemeLog.d("WaitToSetRingTask", "src file not exists, " + file.getAbsolutePath());
            return;
        }
        themeItem.setPath(file.getAbsolutePath());
        themeItem.setFlagDownload(true);
        if (contextRef != null) {
            Context context = (Context) contextRef.get();
            if (context != null) {
                RingSetter.set(context, themeItem, setType, setMode);
            }
        }
    }
}

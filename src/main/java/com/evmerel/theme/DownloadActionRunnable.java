/*
 * Runs one download-related action on a string, chosen by action. Actions 0 and 1 treat the string
 * as a file path and change that file's permissions. Action 2, 3 or any other value parses it as
 * ResItem JSON and then cancels, pauses or resumes that item's download through
 * ResDownloadManager.
 */
package com.evmerel.theme;

import com.evmerel.theme.ixtavo.manager.ResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.GsonUtil;
import app.theme.data.ThemeDbUtils;

import java.io.File;

public final class DownloadActionRunnable implements Runnable {
    public final int action;
    public final String json;
    public DownloadActionRunnable(String json, int action) {
        this.action = action;
        this.json = json;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                String path = this.json;
                int priceErrorCount = ImmersionResPreviewOnline.priceErrorNum;
                ApplyThemeUtils.chmodFile(new File(path));
                return;
            case 1:
                String json = this.json;
                ApplyThemeUtils.chmodFile(new File(json));
                return;
            case 2:
                String json2 = this.json;
                ResItem resItem = GsonUtil.json2Bean(json2, ResItem.class);
                // Cancel is told whether the database shows an update for this resource id and
                // edition.
                ResDownloadManager.getInstance().cancelDownload(resItem, ThemeDbUtils.hasUpdate(resItem.getResId(), resItem.getEdition()));
                return;
            case 3:
                String path4 = this.json;
                ResItem resItem2 = GsonUtil.json2Bean(path4, ResItem.class);
                // A download already at 100 percent is not paused.
                if (ThemeDbUtils.getRealProgress(resItem2) != 100) {
                    ResDownloadManager.getInstance().pauseDownload(resItem2);
                    return;
                }
                return;
            default:
                String path6 = this.json;
                ResDownloadManager.getInstance().resumeDownload(GsonUtil.json2Bean(path6, ResItem.class), -1);
                return;
        }
    }
}

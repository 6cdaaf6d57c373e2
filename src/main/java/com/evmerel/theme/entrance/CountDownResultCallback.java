/*
 * Callback shared by theme installs and wallpaper applies that releases a waiting thread. Every
 * branch of both methods counts the latch down exactly once, whatever the kind, install result,
 * success flag or message. A caller awaiting the latch resumes after the expected number of
 * callbacks, so a latch created with a count of one is released by the first callback of either
 * type.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import app.wallpaper3.WallpaperApplyCallback;
import app.dispatch3.WallpaperMergeApplyHelp;

public final class CountDownResultCallback implements ApplyThemeUtils.InstallCallback,
        WallpaperApplyCallback {
    // Selects which of the merged callbacks runs.
    public final int kind;
    public final CountDownLatch latch;

    public CountDownResultCallback(CountDownLatch countDownLatch, int kind) {
        this.kind = kind;
        this.latch = countDownLatch;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult installApkResult) {
        int kind = this.kind;
        CountDownLatch countDownLatch = this.latch;
        // The kind only picks a switch arm; each arm ends in the same single countDown, so the
        // install result is never inspected.
        switch (kind) {
            case 0:
                Dialog dialog = SettingEntranceActivity.currentDialog;
                countDownLatch.countDown();
                return;
            default:
                countDownLatch.countDown();
                return;
        }
    }

    @Override
    public void onResult(boolean success, String message) {
        int kind = this.kind;
        CountDownLatch countDownLatch = this.latch;
        // Success and message are ignored here too; only the callback's arrival matters.
        switch (kind) {
            case 0:
                countDownLatch.countDown();
                return;
            case 1:
                countDownLatch.countDown();
                return;
            case 2:
                countDownLatch.countDown();
                return;
            default:
                Map map = WallpaperMergeApplyHelp.slotApplyTypes;
                countDownLatch.countDown();
                return;
        }
    }
}

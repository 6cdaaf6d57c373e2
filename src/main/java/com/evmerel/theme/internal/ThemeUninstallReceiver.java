/*
 * Resets stored theme state when the broadcast arrives and, where a trial resource is still in
 * use, offers to restore it. onReceive returns early when ThemeUtils.inLiteAndThemeInstall is
 * true. Otherwise it handles the flip-only file cleanup, clears the try-use and VIP widget
 * preferences, and collects type codes from checkTryUseResTypeCondition. A non-empty list opens
 * the restore dialog. Scan info and cache are then cleared and the routed Novoland service resets
 * its status.
 */
package com.evmerel.theme.internal;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.compose.material.ripple.n_2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.tryuse.JsonUtils;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.DeviceInfo;

import app.flip.FlipPaths;

import java.io.File;
import java.util.ArrayList;

public class ThemeUninstallReceiver extends BroadcastReceiver {
    private static final String TAG = "ThemeUninstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // When this check is true nothing below runs, including the cache and Novoland resets.
        if (ThemeUtils.inLiteAndThemeInstall(intent)) return;
        ThemeLog.i(TAG, "onReceive, action: " + intent.getAction());
        if (CommonUtils2.getInstance().isFlip()) {
            MmkvUtils.putIntValue("flip_spName_default", "FLIP_RES_ITEM_INDEX", -1);
            File compactFlipFile = new File(FlipPaths.compactPath);
            // The stored index is reset to -1 whether or not the compact file exists; only the
            // deletion depends on it.
            if (compactFlipFile.exists()) {
                ApplyThemeUtils.rmFile(compactFlipFile);
                ThemeLog.i("FlipUtils", "delete success !");
            }
        }
        long startTime = System.currentTimeMillis();
        ThemeLog.d(TAG, "startTime:" + startTime);
        JsonUtils.clearTryUseInfoSp();
        JsonUtils.clearVipUseWidgetInfoSp();
        ArrayList<Integer> restoreResTypes = checkTryUseResTypeCondition();
        long endTime = System.currentTimeMillis();
        ThemeLog.d(TAG, n_2.g(endTime, startTime,
                n_2.m("endTime:", endTime, "duration:")));
        // An empty list skips the dialog; otherwise it receives the codes in the order they were
        // added, a subset of 1, 4, 7, 20.
        if (!CommonUtils2.getInstance().isListEmpty(restoreResTypes)) {
            ThemeLog.i(TAG, "onReceive: mResourceTypes is not null");
            TryUseUtils.jumpRestoreResDialog(context, restoreResTypes);
        }
        LocalScanManager.clearScanInfoAndCache(context);
        // The route lookup may give null, in which case the status reset is simply skipped.
        NovolandService mNovolandService = ARouter.getInstance().navigation(NovolandService.class);
        if (mNovolandService != null) {
            mNovolandService.clearNovolandEldeTiaStatus(context);
        }
    }

    /**
     * Adds a code only when its restore id is non-empty and equal to the id currently in use, so
     * each code appears at most once and in the order 1, 4, 7, 20. getRestoreResId must not return
     * null, since isEmpty is called on its result. Example: restore theme id "a" with current
     * theme "a" and empty font, clock and roleSpace ids gives [1].
     */
    public static ArrayList<Integer> checkTryUseResTypeCondition() {
        ArrayList<Integer> mResourceTypes = new ArrayList<>();
        String themeId = JsonUtils.getRestoreResId(1);
        String fontId = JsonUtils.getRestoreResId(4);
        String clockId = JsonUtils.getRestoreResId(7);
        String roleSpaceId = JsonUtils.getRestoreResId(20);
        String currentTheme = ThemeUtils.getCurrentUseId(1);
        String currentFont = ThemeUtils.getCurrentUseId(4, false, true);
        String currentClock = ThemeUtils.getCurrentUseId(7);
        String currRoleSpaceId = ThemeUtils.getCurrentUseId(20);
        ThemeLog.d(TAG, "theme->themeId:" + themeId + ",currThemeId:" + currentTheme);
        if (!themeId.isEmpty() && themeId.equals(currentTheme)) {
            mResourceTypes.add(1);
        } else if (DisassembleApplyUtils.isHaveRestoreDisassembleApply(116, false) ||
                DisassembleApplyUtils.isHaveRestoreDisassembleApply(115, false) ||
                DisassembleApplyUtils.isHaveRestoreDisassembleApply(117, false)) {
            // Code 1 is also added without an id match when any of the checks for 116, 115 or 117
            // returns true; the checks stop at the first true one.
            mResourceTypes.add(1);
            ThemeLog.v(TAG, "checkTryUseResTypeCondition initData has disassemble apply");
        }
        ThemeLog.d(TAG, "font->fontId:" + fontId + ",currFontId:" + currentFont);
        if (!fontId.isEmpty() && fontId.equals(currentFont)) {
            mResourceTypes.add(4);
        }
        ThemeLog.d(TAG, "clock->clockId:" + clockId + ",currClockId:" + currentClock);
        if (!clockId.isEmpty() && clockId.equals(currentClock)) {
            mResourceTypes.add(7);
        }
        if (!roleSpaceId.isEmpty() && roleSpaceId.equals(currRoleSpaceId)) {
            mResourceTypes.add(20);
        }
        return mResourceTypes;
    }
}

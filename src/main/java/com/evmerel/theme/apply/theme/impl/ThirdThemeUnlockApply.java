/*
 * Applies the unlock screen part of a third-party theme as one chain step. apply() clears the last
 * unlock data, restores the last try-use unlock data when ending a try-use, backs up the previous
 * unlock files and info, updates the lock screen preview image, and then changes the unlock style.
 * notifySuccess() publishes LockScreenPreviewUtils.lastPreviewPath as the current preview path.
 */
package com.evmerel.theme.apply.theme.impl;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DesktopSwitchBackupAndRestoreUtil;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.Map;

public class ThirdThemeUnlockApply implements Apply {

    private final ThemeItem mThemeItem;
    private final boolean mEndTryUse;
    private static final String TAG = "ThirdThemeUnlockApply";

    public ThirdThemeUnlockApply(ThemeItem themeItem, boolean endTryUse) {
        this.mThemeItem = themeItem;
        this.mEndTryUse = endTryUse;
        // The item is registered with the shared helper at construction, before apply() runs any
        // helper call.
        ApplyThemeHelper.getInstance().setThemeItem(mThemeItem);
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // 清理上份应用资源
        ApplyThemeHelper.getInstance().removeLastUnlockData(ThemeApp.getInstance(), mEndTryUse, false);
        if (mEndTryUse)
            ApplyThemeHelper.getInstance().initLastTryUseUnlockData();

        // Backup and the preview update run before changeUnlockStyle switches the style.
        backupUnlock();
        updateUnlockPreviewPath();
        changeUnlockStyle();
        return chain.proceed();
    }

    private void backupUnlock() {
        // Backup runs for a normal apply, or when ending a try-use with no edited lock style data;
        // ending a try-use that has edited style data skips the backup entirely.
        if (!mEndTryUse || TextUtils.isEmpty(DisassembleApplyUtils.getEditThemeLockStyleDataInDisassembleApply(mThemeItem))) {
            String packageId = getResId();
            // 备份上个解锁的文件
            ApplyThemeHelper.getInstance().parseUnlockFiles(packageId, mEndTryUse);
            // 备份上个解锁信息
            ApplyThemeHelper.getInstance().backupUnlockInfo(ThemeApp.getInstance());

            // When ending a try-use, or when the system lockscreen is in trial, only the file and
            // info backup happens and both live-lockscreen backups are skipped.
            if (mEndTryUse || BackupAndRestoreHelper.isTrialSystemLockscreen()) {
                return;
            }
            // 备份上一个应用的锁屏设为动态
            BackupAndRestoreHelper.backupLockIsUsingLiveBeforeTryuse(ThemeApp.getInstance());
            // 备份上一个应用的锁屏设为动态(用于桌面风格)
            DesktopSwitchBackupAndRestoreUtil.backupLockIsUsingLiveBeforeDesktopStyleSwitch(ThemeApp.getInstance(), GlobalSettingsUtils.getCurrentDesktopType(ThemeApp.getInstance()));
        }
    }

    private void changeUnlockStyle() {
        ApplyThemeHelper.getInstance().changeUnlockStyle(ThemeApp.getInstance(), mEndTryUse);
    }

    /**
     * Uses the item's own resId, unless the restore map holds a child item under key 110, in which
     * case the child's resId is used.
     */
    private String getResId() {
        String packageId = mThemeItem.getResId();
        Map<Integer, ThemeItem> disassembleApplyRestoreItems = mThemeItem.getDisassembleApplyRestoreItems();
        if (disassembleApplyRestoreItems != null && !disassembleApplyRestoreItems.isEmpty()) {
            ThemeItem childThemeItem = disassembleApplyRestoreItems.get(110);
            if (childThemeItem != null) {
                packageId = childThemeItem.getResId();
            }
        }
        return packageId;
    }

    private void updateUnlockPreviewPath() {
        // For category 1 the first non-empty preview URL that contains "lockscreen" is used, and
        // the search stops at the first match.
        if (1 == mThemeItem.getCategory()) {
            String lockscreenPath = null;
            ArrayList<String> itzUrls = mThemeItem.getPreviewList();
            if (itzUrls != null && !itzUrls.isEmpty()) {
                for (String url : itzUrls) {
                    if (!TextUtils.isEmpty(url) && url.contains("lockscreen")) {
                        lockscreenPath = url;
                        break;
                    }
                }
            }
            String previewImgPath = "";
            // With no matching URL, lockscreenPath stays null and previewImgPath stays "", so the
            // else branch copies from the itz with false and then passes a null path to the
            // download.
            if (!TextUtils.isEmpty(lockscreenPath))
                previewImgPath = LockScreenPreviewUtils.getLockscreenPreviewCache(mThemeItem.getCategory(), mThemeItem.getResId(), lockscreenPath);
            if (!TextUtils.isEmpty(previewImgPath)) {
                // If copying the cached preview fails, the preview is copied from the item's itz
                // path instead.
                if (!LockScreenPreviewUtils.copyLockscreenPreviewFromCache(previewImgPath)) {
                    LockScreenPreviewUtils.copyLockScreenPreviewFromItz(mThemeItem.getPath());
                }
            } else {
                LockScreenPreviewUtils.copyLockScreenPreviewFromItz(mThemeItem.getPath(), false);
                // When there is no network, the download is skipped and only an error is logged.
                if (NetworkUtilities.isNetworkDisConnect()) {
                    ThemeLog.e(TAG, "startInstallThemeOrDiy network error !");
                } else {
                    LockScreenPreviewUtils.downloadLockScreenPreview(mThemeItem.getCategory(), mThemeItem.getResId(), lockscreenPath);
                }
            }
        } else if (10 == mThemeItem.getCategory()) {
            ThemeItem childThemeItem = mThemeItem.getDiyThemeItem(10);
            if (childThemeItem != null) {
                if (childThemeItem.getCategory() == 1) {
                    LockScreenPreviewUtils.copyLockScreenPreviewFromItz(childThemeItem.getPath());
                } else if (childThemeItem.getCategory() == 5 && !childThemeItem.getIsInnerRes()) {
                    LockScreenPreviewUtils.copyLockScreenPreviewFromItz(ResDbUtils.queryResPath(ThemeApp.getInstance(), childThemeItem.getCategory(), childThemeItem.getPackageId()));
                }
            }
        }
    }

    @Override
    public void notifySuccess(Response response) {
        LockScreenPreviewUtils.setCurrentPreviewPath(LockScreenPreviewUtils.lastPreviewPath);
    }
}

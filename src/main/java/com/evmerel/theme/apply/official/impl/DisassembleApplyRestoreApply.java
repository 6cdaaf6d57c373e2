/*
 * Restores individually applied theme pieces as one step in an interceptor chain. apply() removes
 * the previous data resources and copies each restore item's resources into the theme data
 * directory. It then runs follow-up actions chosen by which keys the restore map holds: lock
 * screen restore, lock style, desktop wallpaper, the saved theme id and launcher resource reload.
 * When the launcher step runs, apply() clears hasLauncherComplete and registers
 * mLauncherCompleteCallback, and notifySuccess() called afterwards blocks up to three seconds
 * until that callback counts the latch down.
 */
package com.evmerel.theme.apply.official.impl;

import android.content.Context;
import android.text.TextUtils;

import router.ServiceLocator;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyService;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.apply.LauncherAbilityHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.LockScreenPreviewUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.wallpaper.WallpaperSettingUtil;

public class DisassembleApplyRestoreApply implements Apply {
    private static final String TAG = "DisassembleApplyRestoreApply";
    private boolean mEndTry = false;
    private ThemeItem mDisassembleApplyItem = null;
    private Context mContext;
    /**
     * Starts true so notifySuccess() does not wait; only the key 111 branch of apply() sets it
     * false, and the callback sets it back to true.
     */
    private boolean hasLauncherComplete = true;
    /**
     * Created only inside notifySuccess() when a wait is needed; while it is null the callback
     * just sets the flag.
     */
    private CountDownLatch mCountDownLatch = null;
    LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback = () -> {
        ThemeLog.i(TAG, "LauncherCompleteCallback");
        // 需要等待主题在launcher侧资源处理完成之后再返回客户端执行
        hasLauncherComplete = true;
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
        }
    };

    public DisassembleApplyRestoreApply(ThemeItem disassembleApplyItem, Context context, boolean endTry) {
        mDisassembleApplyItem = disassembleApplyItem;
        mContext = context;
        mEndTry = endTry;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // With no item there is nothing to restore; invoking the callback directly keeps
        // hasLauncherComplete true and releases any waiting latch.
        if (mDisassembleApplyItem == null) {
            if (mLauncherCompleteCallback != null) {
                mLauncherCompleteCallback.onLauncherFinishLoading();
            }
            return chain.proceed();
        }

        try {
            ApplyThemeHelper applyThemeHelper = ApplyThemeHelper.getInstance();
            String dataThemePath = ThemeConstants.DATA_THEME_PATH;

            ThemeLog.i(TAG, "start DisassembleApplyRestoreApply remove");
            // The directory permission is opened through a root shell before the previous data
            // resources are removed from the theme data path.
            ApplyThemeHelper.execRootCmdSilent("chmod 777 /data/bbkcore/theme");
            ApplyThemeUtils.removeLastDataResPath(dataThemePath, mDisassembleApplyItem);
            ThemeLog.i(TAG, "end DisassembleApplyRestoreApply remove");

            Map<Integer, ThemeItem> disassembleApplyRestoreItems = mDisassembleApplyItem.getDisassembleApplyRestoreItems();
            // A missing or empty restore map ends the step right after the removal, skipping the
            // chmod and every follow-up action.
            if (disassembleApplyRestoreItems == null || disassembleApplyRestoreItems.isEmpty()) {
                return chain.proceed();
            }

            // The keys are copied into a list so the loop can index them and the later steps can
            // test them with contains(); order follows the map's own key order.
            List<Integer> lists = new ArrayList<>(disassembleApplyRestoreItems.keySet());

            for (int i = 0; i < lists.size(); i++) {
                ThemeLog.i(TAG, "start DisassembleApplyRestoreApply zip type = " + lists.get(i));
                ThemeItem item = disassembleApplyRestoreItems.get(lists.get(i));
                if (item != null) {
                    // Category 5 items replace the previous files of that category, copy the
                    // package's files and refresh the lock screen preview from the stored path;
                    // any other item copies its restore info into the data path under its map key.
                    if (item.getCategory() == 5) {
                        applyThemeHelper.removeLastResFiles(item.getCategory());
                        applyThemeHelper.copyResFiles(ThemeApp.getInstance(), item.getPackageId(), 5);
                        String itemPath = ResDbUtils.queryResPath(ThemeApp.getInstance(), item.getCategory(), item.getPackageId());
                        LockScreenPreviewUtils.copyLockScreenPreviewFromItz(itemPath);
                    } else {
                        String itemPath = ResDbUtils.queryResPath(ThemeApp.getInstance(), item.getCategory(), item.getPackageId());
                        ApplyThemeHelper.copyDisassembleApplyRestoreInfo(itemPath, dataThemePath, lists.get(i));
                    }
                }
                ThemeLog.i(TAG, "end DisassembleApplyRestoreApply zip type = " + lists.get(i));
            }

            // Permissions are reset on the whole data path only after the loop, so every file it
            // wrote is included.
            ApplyThemeUtils.chmodFile(new File(dataThemePath));

            // restore lock screen
            if (lists.contains(113)) {
                ThemeLog.i(TAG, "start restore lockscreen!");
                BackupAndRestoreHelper.restoreLockscreen(ThemeApp.getInstance());
            }

            // lock screen
            if (lists.contains(110)) {
                ThemeItem lockScreenItem = disassembleApplyRestoreItems.get(110);
                String unlockZipPath = lockScreenItem.getExtra();
                // A non-empty extra is passed to ApplyService as an unlock zip path; otherwise an
                // existing unlock zip in the data directory is parsed and applied, and failing
                // that a category 5 item is installed when a context is available.
                if (!TextUtils.isEmpty(unlockZipPath)) {
                    Object service = ServiceLocator.getService(ApplyService.class);
                    ((ApplyService) service).applyEditThemeLockStyle(unlockZipPath);
                } else {
                    if (new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH).exists() ){
                        applyThemeHelper.parseUnlockZipFile(ThemeConstants.DATA_UNLOCK_ZIP_PATH, null, 1);
                        ApplyThemeUtils.chmodFile(new File(ThemeConstants.DATA_UNLOCK_ZIP_PATH));
                        applyThemeHelper.changeUnlockStyle(ThemeApp.getInstance(), mEndTry);
                    } else {
                        ThemeLog.i(TAG, "lock screen file not exists");
                        if(mContext != null && lockScreenItem.getCategory() == 5) {
                            applyThemeHelper.installUnlockThemeItem(mContext, lockScreenItem, mEndTry, false, false);
                        }
                    }
                    ThemeLog.i(TAG, "apply lock screen success");
                }
            }

            // desktop
            if (lists.contains(109)) {
                ThemeItem wallpaperItem = disassembleApplyRestoreItems.get(109);
                if (wallpaperItem != null) {
                    // lockHost becomes true only when the split entry under key 109 has useType
                    // 115 or 117; with no split map or entry it stays false.
                    boolean lockHost = false;
                    Map<Integer, DisassembleApplyItem> disassembleApplyItems = mDisassembleApplyItem
                            .getDisassembleApplyItems();
                    if (disassembleApplyItems != null) {
                        DisassembleApplyItem applyItem = disassembleApplyItems.get(109);
                        if (applyItem != null && (applyItem.useType == 115
                                || applyItem.useType == 117)) {
                            lockHost = true;
                        }
                    }
                    // The second argument is true when the wallpaper package id equals the default
                    // theme id; the wallpaper's resId is then recorded for the desktop.
                    applyThemeHelper.changeDesktopWallpaper(ThemeApp.getInstance(),
                            TextUtils.equals(wallpaperItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID),
                            lockHost, false);
                    WallpaperSettingUtil.putWallpaperInfoToDesktop(ThemeApp.getInstance().getPackageName(), wallpaperItem.getResId(), 1, -1);
                }
                ThemeLog.i(TAG, "apply desktop success");
            }

            if (lists.contains(112)) {
                // The parent item's package id is the fallback when the map holds null under key
                // 112; the chosen id is written to the global setting theme_id.
                String pkgId = mDisassembleApplyItem.getPackageId();
                ThemeItem themeItem = disassembleApplyRestoreItems.get(112);
                if (themeItem != null) {
                    pkgId = themeItem.getPackageId();
                }
                ThemeLog.i(TAG, "apply: pkgId == " + pkgId);
                GlobalSettingsUtils.putString(ThemeApp.getInstance(), "theme_id", pkgId);
                ThemeLog.i(TAG, "apply update theme config success");
            }

            if (lists.contains(111)) {
                // The flag is cleared before the callback is registered so notifySuccess() will
                // wait; if the launcher finishes first, the callback has already set it back to
                // true.
                hasLauncherComplete = false;
                applyThemeHelper.setLauncherCompleteCallback(mLauncherCompleteCallback);
                applyThemeHelper.initCurResFilesMsg(mDisassembleApplyItem.getCategory(), dataThemePath);
            }

        } catch (Exception e) {
            // An exception stops the remaining steps but is only logged; work already done stays
            // in place, rollback() does nothing, and the chain still proceeds.
            ThemeLog.e(TAG, "error = ", e);
        }
        return chain.proceed();
    }

    @Override
    public void rollback() {

    }

    @Override
    public void notifySuccess(Response response) {
        // 通知应用结果
        response.resApplyNotify = true;
        // 刷新桌面
        response.refreshDesktop = true;

        // 重置拆分应用标识
        response.needReSetDisassembleApplyData = true;
        // 等待launcher处理完成
        if (!hasLauncherComplete) {
            ThemeLog.i(TAG, "wait for launcher process");
            // A new one-count latch is made for each wait; the await result is ignored, so after
            // 3000 ms or an interrupt the response goes out whether or not the launcher has
            // finished.
            mCountDownLatch = new CountDownLatch(1);
            try {
                // 超时3秒后主动放开锁,等待launcher 回调时执行
                mCountDownLatch.await(3000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException exception) {
                ThemeLog.e(TAG, "notifySuccess mCountDownLatch await error", exception);
            }
        }
        ThemeLog.i(TAG, "response to client");
    }
}

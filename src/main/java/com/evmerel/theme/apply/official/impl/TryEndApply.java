/*
 * Restores the desktop and lock-screen wallpapers when a trial ends, as one step in an interceptor
 * chain. The constructor reads the item list from the apply params once and caches whether codes
 * 113 and 109 are present. On a fold device, apply hands the whole restore to the multi-wallpaper
 * helper. On other devices it restores the desktop and the lock screen separately, according to
 * the cached flags. Both paths end with chain.proceed(), and executeEnd later copies into the
 * response any items that match 109, 113 or 110 paired with 114.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.utils.CommonUtils2;
import android.app.WallpaperManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

import app.wallpaper3.WallpaperBackAndRestoreHelper;

public class TryEndApply implements Apply {

    private static final String TAG = "TryEndApply";

    /**
     * Null when the params supply no list; the two flags below then stay false, so the non-fold
     * path restores nothing.
     */
    private final List<DisassembleApplyItem> mDisassembleApplyItems;

    /**
     * mContainsUW gates the lock-screen restore and mContainsDW the desktop restore; both are
     * fixed once the constructor finishes.
     */
    private boolean mContainsUW;
    private boolean mContainsDW;

    private final ApplyParams mApplyParams;

    public TryEndApply(ApplyParams applyParams) {
        this.mApplyParams = applyParams;
        mDisassembleApplyItems = applyParams.getDisassembleApplyItems();
        if(this.mDisassembleApplyItems != null){
            mContainsUW = DisassembleApplyItem.contains(mDisassembleApplyItems, 113);
            mContainsDW = DisassembleApplyItem.contains(mDisassembleApplyItems, 109);
        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // Restore type 18 skips every restore step and goes straight to the next link in the
        // chain.
        if(mApplyParams != null && mApplyParams.getRestoreResType() == 18){
            return chain.proceed();
        }
        // On a fold device the system and lock flags are each prepared first, then
        // restoreAllWallpaper runs with the "try_use" tag; the cached item flags are not consulted
        // on this path.
        if (CommonUtils2.getInstance().isFold()) {
            WallpaperBackAndRestoreHelper.modifyAllWallpapersWhenRestore(WallpaperManager.FLAG_SYSTEM);
            WallpaperBackAndRestoreHelper.modifyAllWallpapersWhenRestore(WallpaperManager.FLAG_LOCK);
            WallpaperBackAndRestoreHelper.restoreAllWallpaper(null, "try_use", true);
        } else {
            // The shared static bind flags are cleared before either restore runs, so they start
            // from false on each trial end, even when neither restore follows.
            BackupAndRestoreHelper.desktopRestoredBind = false;
            BackupAndRestoreHelper.lockBindWallpaper = false;
            if (mContainsDW) {
                ThemeLog.info(TAG, "start restore desktop");
                BackupAndRestoreHelper.restoreDesktop(ThemeApp.getInstance());
            }
            if (mContainsUW) {
                ThemeLog.info(TAG, "start restore lockscreen");
                BackupAndRestoreHelper.restoreLockscreen(ThemeApp.getInstance());
            }
        }
        ThemeLog.info(TAG, "TryEndApply apply success");
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
    }

    @Override
    public void executeEnd(Response response) {
        // Each of the three codes is checked with 114 and persisted on its own, so zero to three
        // items may be written into the response.
        if(DisassembleApplyItem.contains(mDisassembleApplyItems,109,114)){
            response.persistDisassembleApplyItem(DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems,109,114));
        }
        if(DisassembleApplyItem.contains(mDisassembleApplyItems,113,114)){
            response.persistDisassembleApplyItem(DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems,113,114));
        }
        if(DisassembleApplyItem.contains(mDisassembleApplyItems,110,114)){
            response.persistDisassembleApplyItem(DisassembleApplyItem.getDisassembleApplyItem(mDisassembleApplyItems,110,114));
        }
    }
}

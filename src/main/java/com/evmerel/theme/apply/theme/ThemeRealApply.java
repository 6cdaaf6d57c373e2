/*
 * Runs the apply of a third-party theme through an interceptor chain. preExecute backs up official
 * files when a trial of a third-party theme starts from an official theme, and deletes that backup
 * for any other apply state. constructionInterceptorList builds the ordered chain: the basic
 * resource step first, then only the parts the theme's disassemble flags include, and
 * EmptyEndApply last. success uses a flag that ThirdThemeBasicApply sets on the response to decide
 * whether to reset the disassemble apply time.
 */
package com.evmerel.theme.apply.theme;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyCallback;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.design.RealApply;
import com.evmerel.theme.apply.official.impl.EditerThemeClockApply;
import com.evmerel.theme.apply.official.impl.EmptyEndApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeBasicApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeDesktopApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeFlipApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeLockWallpaperApply;
import com.evmerel.theme.apply.theme.impl.ThirdThemeUnlockApply;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.diy.utils.DiyUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.AodRelationUtils;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.PreferenceUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DisassembleApplyUtils;

import java.util.ArrayList;
import java.util.List;

public class ThemeRealApply extends RealApply {
    private static final String TAG = "ThemeRealApply";
    public final ThemeItem mThemeItem;
    public final ApplyParams mApplyParams;

    public ThemeRealApply(Context context, ThemeItem themeItem, ApplyParams applyParams, ApplyCallback applyCallback) {
        super(context, applyCallback);
        mThemeItem = themeItem;
        mApplyParams = applyParams;
    }

    /**
     * Returns the base type so callers can treat all RealApply variants alike.
     */
    public static RealApply newThemeRealApply(Context context, ThemeItem themeItem, ApplyParams applyParams, ApplyCallback applyCallback) {
        return new ThemeRealApply(context, themeItem, applyParams, applyCallback);
    }

    @Override
    public void preExecute() {
        //备份改图标、改名的文件
        if (1 == mApplyParams.getApplyState() && DiyUtils.getCurDiyEntry() == null && ThemeUtils.isCurThemeIsOfficial()) {
            BackupAndRestoreHelper.backupOfficialFilesBeforeTryUse();
            ThemeLog.i(TAG, "backup official files");
        }
        //取消试用删除备份文件
        if (1 != mApplyParams.getApplyState() && ThemeUtils.hasBackupOfficial()) {
            ThemeLog.i(TAG, "remove official files");
            BackupAndRestoreHelper.removeOfficialFilesBeforeTryUseEnd();
        }
    }

    @Override
    public void success(Response response) {
        // All three conditions must hold. needReSetDisassembleApplyData is set only by
        // ThirdThemeBasicApply.notifySuccess, and only when the item uses icons after DIY.
        if (response.needReSetDisassembleApplyData && endTry && mThemeItem.isUsingIconsAfterUsingDiy()) {
            DisassembleApplyUtils.resetDisassembleApplyTime(ThemeApp.getInstance(), 18, false, mThemeItem);
        }
    }

    @Override
    public List<Interceptor> constructionInterceptorList() {
        List<Interceptor> interceptorList = new ArrayList<>();
        //应用第三方主题Apply
        interceptorList.add(Interceptor.Factory.create(new ThirdThemeBasicApply(mThemeItem)));

        // Each part is tested on its own, so a theme may include any mix of lock wallpaper, lock
        // screen and desktop.
        boolean hasLockWallpaper = ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 113);
        boolean applyHasLockScreen = ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 110);
        boolean applyHasDesktop = ApplyThemeUtils.getDisassembleApplyType(mThemeItem, 109);
        int state = mApplyParams.getApplyState();
        ThemeLog.d(TAG, "startInstallThemeOrDiy, state: " + state + ", applyHasLockScreen: " + applyHasLockScreen + "" +
                ",applyHasLockWallpaper: " + hasLockWallpaper + ",applyHasDesktop: " + applyHasDesktop);

        // DisassembleData stays empty unless the trial ended on a device without fold disassemble
        // support. It is only logged: ThirdThemeUnlockApply reads the disassemble data itself.
        String DisassembleData = "";
        if (endTry) {
            if (!CommonUtils2.getInstance().isSupportFoldDisassembleApply()) {
                DisassembleData = PreferenceUtils.getStringValue("DisassembleDataFile", "DisassembleData", "");
                ThemeLog.i(TAG, "DisassembleData get " + DisassembleData);
            }
        }
        // The order depends on endTry. Ending a trial runs desktop, lock wallpaper, unlock.
        // Otherwise the order is unlock, desktop, lock wallpaper. The literal true passed to the
        // lock wallpaper step here equals endTry in this branch.
        if (endTry) {
            //桌面图标
            if (applyHasDesktop) {
                interceptorList.add(Interceptor.Factory.create(new ThirdThemeDesktopApply(mThemeItem, endTry, state)));
            }
            if (hasLockWallpaper) {
                interceptorList.add(Interceptor.Factory.create(new ThirdThemeLockWallpaperApply(mThemeItem, true, state)));
            }
            //解锁动画
            if (applyHasLockScreen) {
                interceptorList.add(Interceptor.Factory.create(new ThirdThemeUnlockApply(mThemeItem, endTry)));
            }
        } else {
            //解锁动画
            if (applyHasLockScreen) {
                interceptorList.add(Interceptor.Factory.create(new ThirdThemeUnlockApply(mThemeItem, false)));
            }
            //桌面图标
            if (applyHasDesktop) {
                interceptorList.add(Interceptor.Factory.create(new ThirdThemeDesktopApply(mThemeItem, endTry, state)));
            }
            if (hasLockWallpaper) {
                interceptorList.add(Interceptor.Factory.create(new ThirdThemeLockWallpaperApply(mThemeItem, endTry, state)));
            }
        }

        // Added after the branch steps, and only when the desktop part is applied. Example: not
        // ending a trial, desktop only, flip device gives Basic, Desktop, Flip, EmptyEnd.
        if (CommonUtils2.getInstance().isFlip() && applyHasDesktop) {
            interceptorList.add(Interceptor.Factory.create(new ThirdThemeFlipApply(mThemeItem, endTry, state)));
        }
        // The clock step is added only when ending a trial and the AOD relation check passes for
        // the lock wallpaper and desktop flags.
        if (endTry && AodRelationUtils.isAodRelatesLockAndDesktop(hasLockWallpaper, applyHasDesktop)) {
            interceptorList.add(Interceptor.Factory.create(new EditerThemeClockApply(mApplyParams, null, AodRelationUtils.needRestoreAodWhenEndTry())));
        }

        // EmptyEndApply always closes the list, whatever parts were added before it.
        interceptorList.add(Interceptor.Factory.create(new EmptyEndApply()));
        return interceptorList;
    }

    @Override
    public void fail(Response response) {

    }
}

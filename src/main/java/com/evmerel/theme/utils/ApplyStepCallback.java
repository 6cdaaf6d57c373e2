/*
 * Connects four kinds of callback to one ResApplyManager: a flip-theme confirm dialog, a
 * flip-style apply result, the launcher's loading-finished notice and an RxJava subscription. The
 * applyType value picks which branch runs. The dialog and apply-result callbacks both continue the
 * manager's step sequence by posting a step message 1 ms later, and the launcher callback marks
 * the launcher step complete. As an ObservableOnSubscribe, it installs the clock when the type is
 * 4 and the font for any other type. Each branch ends by emitting TRUE and completing, even when
 * the type was not requested or the font link throws, so the next step still runs.
 */
package com.evmerel.theme.utils;

import android.system.Os;

import ability.LauncherAbilityHelper;
import logging.LogConcatHelper;

import com.evmerel.theme.base.LocalScanManager;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.theme.flip.theme.ThemeApplyCallback;
import com.evmerel.theme.flip.theme.ThemeApplyResult;
import com.evmerel.theme.tryuse.TryUseUtils;

import java.io.File;

public final class ApplyStepCallback implements LauncherAbilityHelper.LoadingFinishCallback, FlipApplyThemeConfirmDialog.OnFlipApplyThemeListener, io.reactivex.ObservableOnSubscribe, ThemeApplyCallback {
    /**
     * Type 4 selects the clock branch in subscribe. Types 5 and 6 only change the log text in
     * onResponse. Any other value selects the font branch.
     */
    public final int applyType;
    public final ResApplyManager manager;

    @Override
    public void onFlipApplyTheme() {
        final ResApplyManager me = this.manager;
        // Sets up the progress dialog from the manager's mEndTryUse flag first, then continues the
        // step sequence with a message posted 1 ms later, passing false as the first argument.
        me.initProgressDialog(me.mEndTryUse);
        me.postStepMessageDelayed(false, 1L);
    }

    @Override
    public void onResponse(final ThemeApplyResult response) {
        final ResApplyManager me = this.manager;
        // Every case posts the same step message, so the response is only logged and never
        // checked.
        switch (applyType) {
            case 5: {
                ThemeLog.i("ResApplyManager", "startInstallThemeOrDiy applyFlipStyleFromTheme result: " + response);
                me.postStepMessageDelayed(false, 1L);
                return;
            }
            case 6: {
                ThemeLog.i("ResApplyManager", "startInstallThemeOrDiy diy applyFlipStyleFromTheme result: " + response);
                me.postStepMessageDelayed(false, 1L);
                return;
            }
            default: {
                ThemeLog.i("ResApplyManager", "startInstallThemeOrDiy applyFlipStyleFromDIY result: " + response);
                me.postStepMessageDelayed(false, 1L);
                return;
            }
        }
    }

    @Override
    public void subscribe(final io.reactivex.ObservableEmitter emitter) {
        final ResApplyManager me = this.manager;
        switch (this.applyType) {
            case 4: {
                // install clock
                if (!me.applyResTypes.contains(7)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else {
                    LocalScanManager.getInstance().startScanLocalRes(7);
                    String defaultPkgId = ThemeUtils.getDefaultPkgId(7);
                    LogConcatHelper.logJoined("clockId:", defaultPkgId, "ResApplyManager");
                    ThemeItem themeItem = ThemeUtils.getThemeItem(me.mContext, defaultPkgId, 7);
                    ThemeLog.d("ResApplyManager", "ClockItem:" + themeItem);
                    // A null item skips the apply and the ClockAppliedRunnable, but the try-use
                    // timer for type 7 is still cancelled and TRUE is still emitted.
                    if (themeItem != null) {
                        me.clockItem = themeItem;
                        // The screen argument is 0 when no small screen exists and 2 ("both
                        // screen") when one does.
                        if (!ThemeUtils.isSmallScreenExist()) {
                            me.applyClockToScreen(0, themeItem);
                        } else {
                            ThemeLog.v("ResApplyManager", "apply to both screen");
                            me.applyClockToScreen(2, themeItem);
                        }
                        RunnableExecutor.getInstance().postRunnable(new ClockAppliedRunnable(me));
                    }
                    TryUseUtils.cancelTryUseTimer(me.mContext, 7);
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                }
                return;
            }
            default: {
                // install font
                if (!me.applyResTypes.contains(4)) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } else {
                    String linkFontPath = ThemeConstants.DATA_LINK_FONT_PATH;
                    File file = new File(linkFontPath);
                    // Os.symlink fails when a file already exists at the link path, so any
                    // existing link is removed first.
                    if (file.exists()) {
                        try {
                            file.delete();
                            ThemeLog.d("ResApplyManager", "delete " + ThemeConstants.DATA_FONT_PATH + "VivoFont.ttf");
                        } catch (SecurityException e) {
                            ThemeLog.d("ResApplyManager", e.getMessage());
                        }
                    }
                    try {
                        // Any exception from symlink, including ErrnoException, is only logged. In
                        // that case setUseringFontName is skipped, but the try-use timer is still
                        // cancelled and TRUE is still emitted.
                        Os.symlink("/system/fonts/DroidSansFallbackBBK.ttf", ThemeConstants.DATA_LINK_FONT_PATH);
                        ThemeUtils.setUseringFontName(me.mContext, "", "");
                    } catch (Exception e) {
                        ThemeLog.d("ResApplyManager", e.getMessage());
                    }
                    TryUseUtils.cancelTryUseTimer(me.mContext, 4);
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                }
                return;
            }
        }
    }

    public ApplyStepCallback(ResApplyManager manager, int type) {
        applyType = type;
        this.manager = manager;
    }

    @Override
    public void onLauncherFinishLoading() {
        // The switch has only a default branch, so every applyType marks the launcher step
        // complete on the manager.
        switch (applyType) {
            default: {
                ResApplyManager.markLauncherComplete(manager);
                return;
            }
        }
    }
}

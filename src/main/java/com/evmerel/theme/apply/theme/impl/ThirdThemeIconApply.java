/*
 * Applies the icon part of a third-party theme as one step of an interceptor chain, and makes the
 * success notification wait briefly until the launcher reports that it has finished loading. When
 * the item list contains entry 111, apply() clears hasLauncherComplete, registers
 * mLauncherCompleteCallback with ApplyThemeHelper and starts initCurResFilesMsg. The callback sets
 * the flag back to true and releases the latch. notifySuccess() sets the response flags, then
 * blocks on a fresh latch for up to 3000 ms if the flag is still false.
 */
package com.evmerel.theme.apply.theme.impl;

import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.LauncherAbilityHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThirdThemeIconApply implements Apply {

    private static final String TAG = "ThirdThemeIconApply";

    private List<DisassembleApplyItem> mDisassembleApplyItems;
    private ThemeItem mThemeItem;
    /**
     * Starts true, so notifySuccess does not wait unless apply() has registered the callback and
     * cleared this flag.
     */
    private boolean hasLauncherComplete = true;
    /**
     * Stays null until notifySuccess starts waiting, so a completion that arrives earlier only
     * sets the flag and has no latch to count down.
     */
    private CountDownLatch mCountDownLatch = null;


    public ThirdThemeIconApply(List<DisassembleApplyItem> disassembleApplyItems, ThemeItem mThemeItem) {
        this.mDisassembleApplyItems = disassembleApplyItems;
        this.mThemeItem = mThemeItem;
    }

    // 回调通知主线程Launcher进程完毕
    LauncherAbilityHelper.LauncherCompleteCallback mLauncherCompleteCallback = () -> handleLauncherComplete();

    /**
     * Runs from the launcher callback, and is also called directly by apply() when its inputs are
     * missing.
     */
    private void handleLauncherComplete() {
        // 应用完成
        ThemeLog.i(TAG, "LauncherCompleteCallback");
        hasLauncherComplete = true;
        if (mCountDownLatch != null) {
            mCountDownLatch.countDown();
        }
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // With no item list or theme item, the callback is fired at once so the flag stays true,
        // and the chain continues with nothing registered.
        if (mDisassembleApplyItems == null || mThemeItem == null) {
            if (mLauncherCompleteCallback != null) {
                mLauncherCompleteCallback.onLauncherFinishLoading();
            }
            return chain.proceed();
        }
        try {
            if (DisassembleApplyItem.contains(mDisassembleApplyItems, 111)) {
                // The flag is cleared before the callback is registered, so a completion reported
                // after registration always sets it back to true.
                hasLauncherComplete = false;
                ApplyThemeHelper.getInstance().setLauncherCompleteCallback(mLauncherCompleteCallback);
                ApplyThemeHelper.getInstance().initCurResFilesMsg(mThemeItem.getCategory(), ThemeConstants.DATA_THEME_PATH);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "error = ", e);
        }
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
        response.refreshDesktop = true;
        response.needReSetDisassembleApplyData = true;
        if (!hasLauncherComplete) {
            ThemeLog.i(TAG, "wait for launcher process");
            mCountDownLatch = new CountDownLatch(1);
            try {
                // The return value of await is ignored, so after 3000 ms the response goes out
                // whether or not the launcher has finished.
                mCountDownLatch.await(3000L, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                ThemeLog.e(TAG, "notifySuccess mCountDownLatch await error", e);
            }
        }
        ThemeLog.i(TAG, "response to client");
    }

    @Override
    public void rollback() {

    }
}

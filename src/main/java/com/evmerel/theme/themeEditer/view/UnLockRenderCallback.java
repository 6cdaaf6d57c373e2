/*
 * Finishes the lock-screen preview once rendering completes. It cancels the queued task and, when
 * asked, dismisses the fragment's loading. It tells the editor callback stored under key 101 to
 * dismiss its unlock loading with dismissType, plays the content-ready animation and enables the
 * apply button.
 */
package com.evmerel.theme.themeEditer.view;

import com.android.systemui.plugins.IEditorCallback;
import com.evmerel.theme.themeEditer.utils.KeyguardBridge;
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager;
import com.evmerel.theme.utils.ThemeLog;

import app.wallpaper2.UnlockLayerManager;

public final class UnLockRenderCallback implements BaseFragment.RenderCallback {
    public final UnLockPluginFragment fragment;
    public final Runnable task;
    public final boolean dismissLoadingOnComplete;
    public final int dismissType;

    public UnLockRenderCallback(UnLockPluginFragment fragment, Runnable task, boolean dismissLoadingOnComplete, int dismissType) {
        this.fragment = fragment;
        this.task = task;
        this.dismissLoadingOnComplete = dismissLoadingOnComplete;
        this.dismissType = dismissType;
    }

    @Override
    public void renderComplete() {
        // Removing the task first keeps a still-queued runnable from running after completion.
        fragment.mHandler.removeCallbacks(task);
        ThemeLog.d("UnLockPluginFragment", "InitCost UnLock renderComplete-->");
        if (dismissLoadingOnComplete) {
            fragment.dismissLoading();
        }
        // The callback is fetched by key 101 from the process communication manager and cast to
        // IEditorCallback before being handed to KeyguardBridge.
        IEditorCallback mEditorCallback = (IEditorCallback) ProcessCommunicationManager.getInstance(fragment.getContext()).getEditerCallbacks().get(101);
        KeyguardBridge.INSTANCE.doUnlockLoadingDismiss(mEditorCallback, dismissType);
        fragment.doContentReadyAnim(UnlockLayerManager.Companion.getInstance().getWallpaperView(), null);
        fragment.setApplyButtonEnable();
    }
}

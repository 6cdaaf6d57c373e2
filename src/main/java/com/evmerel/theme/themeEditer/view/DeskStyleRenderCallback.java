/*
 * Runs when the desktop preview finishes rendering: it drops the queued runnable from the
 * fragment's handler, plays the content-ready animation on the wallpaper view and enables the
 * apply button.
 */
package com.evmerel.theme.themeEditer.view;

import app.wallpaper2.DeskLayerManager;
import desktop.mask.DesktopMaskView;

import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.utils.ThemeLog;

public final class DeskStyleRenderCallback implements BaseFragment.RenderCallback {
    public final DeskStyleFragment fragment;
    public final Runnable callback;

    public DeskStyleRenderCallback(DeskStyleFragment fragment, SwitchTaskRunnable callback) {
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public void renderComplete() {
        ThemeLog.d("DeskStyleFragment", "InitCost Desk renderComplete-->");
        // Removing the runnable first keeps it from running later if it is still queued after
        // render has completed.
        fragment.mHandler.removeCallbacks(callback);
        DeskLayerManager layerManager = DeskLayerManager.Companion.getInstance();
        fragment.doContentReadyAnim(layerManager.getWallpaperView(), null);
        fragment.setApplyButtonEnable();
        // The mask refreshes its text color only when it is a DesktopMaskView; any other mask type
        // is left unchanged.
        if (layerManager.getDesktopMaskView() instanceof DesktopMaskView) {
            ((DesktopMaskView) layerManager.getDesktopMaskView()).updateTextColor();
        }
    }
}

package com.evmerel.theme;

public final class RetainSwitchDialogClickListener implements RetainSwitchDialogListener {
    public final ImmersionResPreviewOnline previewOnline;

    public RetainSwitchDialogClickListener(ImmersionResPreviewOnline immersionResPreviewOnline) {
        this.previewOnline = immersionResPreviewOnline;
    }

    /**
     * OK goes on with the apply (the wallpaper check first).
     */
    @Override
    public final void onRetainSwitchDialogOkClick() {
        this.previewOnline.applyAfterWallpaperCheck();
    }
}

package com.evmerel.theme;

public final class ImmersionOnlineRefreshTask implements Runnable {
    public final ImmersionResPreviewOnline preview;

    public ImmersionOnlineRefreshTask(ImmersionResPreviewOnline preview) {
        this.preview = preview;
    }

    /**
     * Deferred call to preview.dismissAddedSuccessDialog on whichever thread runs it.
     */
    @Override
    public final void run() {
        preview.dismissAddedSuccessDialog();
    }
}

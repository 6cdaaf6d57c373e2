/*
 * Defers a restore on ResApplyManager so it can be posted as a Runnable. Kind 0 restores directly
 * from theme resources, and any other kind scans first and then restores; both use the captured
 * context.
 */
package com.evmerel.theme.apply;

import android.content.Context;

public final class ApplyContextRunnable implements Runnable {

    public final int kind;
    public final Context context;
    public final ResApplyManager manager;

    public ApplyContextRunnable(ResApplyManager manager, Context context, int kind) {
        this.kind = kind;
        this.manager = manager;
        this.context = context;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Context context = this.context;
        ResApplyManager manager = this.manager;
        // Only 0 is tested, so every non-zero kind, negatives included, takes the
        // scan-then-restore path.
        switch (kind) {
            case 0: {
                manager.restoreFromThemeRes(context);
                break;
            }
            default: {
                manager.scanThenRestoreFromThemeRes(context);
                break;
            }
        }
    }
}

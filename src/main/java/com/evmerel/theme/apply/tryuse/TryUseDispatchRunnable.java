/*
 * A Runnable that stores an opcode and a payload and, when run, forwards the payload to one of
 * three static calls, so one class can be posted for several deferred tasks. The payload must be
 * the type its opcode expects, or the cast throws ClassCastException.
 */
package com.evmerel.theme.apply.tryuse;

import app.tryuse.TryUseActivityLifecycle;
public final class TryUseDispatchRunnable
        implements Runnable {
    public final int opcode;
    public final Object payload;

    public TryUseDispatchRunnable(int opcode, Object payload) {
        this.opcode = opcode;
        this.payload = payload;
    }

    @Override
    public final void run() {
        int opcode = this.opcode;
        Object payload = this.payload;
        switch (opcode) {
            case 0: {
                TryUseActivityLifecycle.PermissionHandler permissionHandler = (TryUseActivityLifecycle.PermissionHandler)payload;
                TryUseActivityLifecycle.sendPermissionCheck(permissionHandler);
                return;
            }
            case 1: {
                ResTryUseEndJobService.dispatchRestoreList((ResTryUseEndJobService)payload);
                return;
            }
        }
        // Any opcode other than 0 or 1 reaches this line, so an unknown value runs the cleanup
        // rather than being ignored.
        TryUseActivityLifecycle tryUseActivityLifecycle = (TryUseActivityLifecycle)payload;
        TryUseActivityLifecycle.runCleanUpOldResources(tryUseActivityLifecycle);
    }
}

/*
 * Carries a Response and its ResApplyManager into a Runnable that calls one of two static restore
 * callbacks. Kind 0 finishes the restore, and any other kind reports restore progress.
 */
package com.evmerel.theme.apply;

public final class LocalResCallbackRunnable implements Runnable {

    public final int kind;
    public final Response response;
    public final ResApplyManager manager;

    public LocalResCallbackRunnable(Response response, ResApplyManager manager, int kind) {
        this.kind = kind;
        this.response = response;
        this.manager = manager;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        ResApplyManager manager = this.manager;
        Response response = this.response;
        switch (kind) {
            case 0: {
                // Both targets are static, so the manager is passed in as an argument rather than
                // used as the call's receiver.
                ResApplyManager.doFinishRestoreResponse(response, manager);
                break;
            }
            default: {
                ResApplyManager.doUpdateRestoreProgress(response, manager);
                break;
            }
        }
    }
}

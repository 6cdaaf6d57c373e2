/*
 * Runnable that tells the first-level fragment's horizontal adapter the item at pos has changed,
 * so that row is rebound.
 */
package com.evmerel.theme;

public final class ResListNotifyTask implements Runnable {
    public final ResListFirstLevelFragment fragment;
    public final int kind;
    public final int pos;

    public ResListNotifyTask(ResListFirstLevelFragment fragment, int pos, int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.pos = pos;
    }

    @Override
    public final void run() {
        int reqKind = this.kind;
        int pos = this.pos;
        ResListFirstLevelFragment fragment = this.fragment;
        // Every kind value takes the same action, and a null adapter is skipped either way.
        switch (reqKind) {
            case 0:
                if (fragment.horizontalAdapter != null) {
                    fragment.horizontalAdapter.notifyItemChanged(pos);
                    return;
                }
                return;
            default:
                if (fragment.horizontalAdapter != null) {
                    fragment.horizontalAdapter.notifyItemChanged(pos);
                    return;
                }
                return;
        }
    }
}

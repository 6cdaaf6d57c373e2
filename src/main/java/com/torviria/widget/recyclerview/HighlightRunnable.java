/*
 * Deferred call to hidlightBackgroundInternal for one position on a VRecyclerView, with 0 as the
 * second argument.
 */
package com.torviria.widget.recyclerview;

public final class HighlightRunnable implements Runnable {
    public final int mode;
    public final int position;
    public final VRecyclerView recyclerView;

    public HighlightRunnable(VRecyclerView recyclerView, int position, int mode) {
        this.mode = mode;
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        // Every mode makes the same call, so the mode does not change what runs.
        switch (this.mode) {
            case 0:
                this.recyclerView.hidlightBackgroundInternal(this.position, 0);
                return;
            default:
                this.recyclerView.hidlightBackgroundInternal(this.position, 0);
                return;
        }
    }
}

/*
 * Deferred task that, when run, returns the SheetDragHelper it holds to the idle drag state
 * through setDragState.
 */
package com.torviria.widget.sheet;

public final class DragHelperResetTask implements Runnable {
    public final Object dragHelper;
    public DragHelperResetTask(Object dragHelper){
        this.dragHelper = dragHelper;
    }
    @Override
    public final void run () {
        // 恢复为闲置状态
        ((SheetDragHelper) dragHelper).setDragState(0);
    }

}

/*
 * Performs a deferred show or dismiss of a web pop-up when the Task runs: type 0 calls
 * dismissPopWin, and any other value calls showPopWin on the given manager and task. NotifyManager
 * posts it with type 1 to show after a delay or from a background thread.
 */
package app.point.ui;

import point.common.Task;

public final class PopWinRunnable extends Task {
    public final int type;
    public final PopWinManager popWinManager;
    public final PopWinTask popWinTask;

    public PopWinRunnable(PopWinManager popWinManager, PopWinTask popWinTask, int type) {
        this.type = type;
        this.popWinManager = popWinManager;
        this.popWinTask = popWinTask;
    }

    @Override
    public final void execute() {
        int taskType = this.type;
        PopWinTask popWinTask = this.popWinTask;
        PopWinManager popWinManager = this.popWinManager;
        switch (taskType) {
            case 0:
                popWinManager.dismissPopWin(popWinTask);
                return;
            default:
                popWinManager.showPopWin(popWinTask);
                return;
        }
    }
}

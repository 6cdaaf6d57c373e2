/*
 * Wraps one popup entry in a SafeRunnable2 so that PopWinManager can clear it later, usually from
 * the main thread.
 */
package app.points.popup;

import app.util.SafeRunnable2;

public class DismissPopWinTask extends SafeRunnable2 {

    public final PopWinManager manager;
    public final PopWinEntry popWin;

    public DismissPopWinTask(PopWinManager popWinManager, PopWinEntry popWinEntry) {
        manager = popWinManager;
        popWin = popWinEntry;
    }

    @Override
    public void execute() {
        manager.clearPopWin(popWin);
    }
}

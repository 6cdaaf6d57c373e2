/*
 * Wraps one popup entry in a SafeRunnable2 that calls presentPopWin on PopWinManager when run.
 */
package app.points.popup;

import app.util.SafeRunnable2;

public class PresentPopWinTask extends SafeRunnable2 {

    public final PopWinManager manager;
    public final PopWinEntry popWin;

    public PresentPopWinTask(PopWinManager popWinManager, PopWinEntry popWinEntry) {
        manager = popWinManager;
        popWin = popWinEntry;
    }

    @Override
    public void execute() {
        manager.presentPopWin(popWin);
    }
}

/*
 * Runs one step for PopWinManager2: it clears the popup when mMode is 0 and shows it for any other
 * mode.
 */
package app.point.ui;

public final class PopWinTask2 extends app.task.Task {

    public final int mMode;
    public final SnackBarPopWin mPopWin;
    public final PopWinManager2 mManager;

    public PopWinTask2(PopWinManager2 manager, SnackBarPopWin popWin, int mode) {
        mMode = mode;
        mManager = manager;
        mPopWin = popWin;
    }

    @Override
    public void run() {
        // SnackBarPopWin.show posts mode 1 to display the popup later.
        switch (mMode) {
            case 0:
                mManager.clearPopWin(mPopWin);
                break;
            default:
                mManager.showPopWin(mPopWin);
                break;
        }
    }
}

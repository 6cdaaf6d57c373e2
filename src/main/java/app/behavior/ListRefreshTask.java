/*
 * Runnable that re-requests a list on the view model, always passing true. Mode 0 refreshes the
 * main list, and any other mode refreshes the setting list.
 */
package app.behavior;

public final class ListRefreshTask implements Runnable {
    public final int mode;
    public final ThemeListViewModel owner;

    public ListRefreshTask(ThemeListViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        ThemeListViewModel owner = this.owner;
        switch (mode) {
            case 0:
                owner.requestList(true);
                break;
            default:
                owner.requestSettingList(true);
        }
    }
}

/*
 * Runnable that updates a SearchViewImpl in one of two ways chosen by type. Type 0 copies the line
 * end X and the margin line start X into the current line positions and invalidates the root
 * layout. Any other value reapplies the system colour through VThemeIconUtils.
 */
package app.searchview;

import com.torviria.core.utils.VThemeIconUtils;

public final class ColorRefreshTask implements Runnable {
    private final SearchViewImpl owner;
    private final int type;

    public ColorRefreshTask(SearchViewImpl owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int i = this.type;
        SearchViewImpl owner = this.owner;
        switch (i) {
            case 0:
                owner.lineEndXCurrent = owner.lineEndX;
                owner.lineStartXCurrent = owner.marginLineStartX;
                owner.rootLayout.invalidate();
                break;
            default:
                VThemeIconUtils.setSystemColorOS4(owner.contextBridge, owner.followSystemColor, owner);
                break;
        }
    }
}

/*
 * Runnable that reloads the view model's list from cache on whatever thread runs it. Mode 0 passes
 * false as the second argument, and every other mode passes true.
 */
package app.behavior;

import java.util.List;

public final class ListLoadTask implements Runnable {
    public final List items;
    public final int mode;
    public final LiveWallpaperListViewModel owner;

    public ListLoadTask(LiveWallpaperListViewModel owner, List items, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        List items = this.items;
        LiveWallpaperListViewModel owner = this.owner;
        // Any mode other than 0, including negative values, takes the true branch.
        switch (mode) {
            case 0:
                owner.loadDataFromCache(items, false);
                break;
            default:
                owner.loadDataFromCache(items, true);
        }
    }
}

/*
 * Runnable that calls initHolidaySkin on the item layout passed to its constructor, which lets the
 * call be deferred.
 */
package app.mine.local;

import com.evmerel.theme.mine.widget.LocalItemLayout;

public final class LocalItemHolidaySkinRunnable implements Runnable {
    public final LocalItemLayout itemLayout;

    public LocalItemHolidaySkinRunnable(LocalItemLayout itemLayout) {
        this.itemLayout = itemLayout;
    }

    @Override
    public void run() {
        itemLayout.initHolidaySkin();
    }
}

/*
 * Runnable that calls initHolidaySkin on the list layout it was built with, so the call can be
 * posted and run later.
 */
package app.mine.local;

import com.evmerel.theme.mine.widget.LocalListLayout;

public final class ListHolidaySkinRunnable implements Runnable {
    public final LocalListLayout listLayout;

    public ListHolidaySkinRunnable(LocalListLayout listLayout) {
        this.listLayout = listLayout;
    }

    @Override
    public void run() {
        listLayout.initHolidaySkin();
    }
}

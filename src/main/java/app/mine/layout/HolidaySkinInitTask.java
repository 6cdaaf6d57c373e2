/*
 * Runnable that calls initHolidaySkin on the LocalListLayout it was built with, so that call can
 * be posted or deferred.
 */
package app.mine.layout;

import com.evmerel.theme.mine.widget.LocalListLayout;

public class HolidaySkinInitTask implements Runnable {
    public final LocalListLayout listLayout;

    public HolidaySkinInitTask(LocalListLayout listLayout) {
        this.listLayout = listLayout;
    }

    @Override
    public void run() {
        this.listLayout.initHolidaySkin();
    }
}

/*
 * Runnable that calls AodStyleHelper.refresh when run. The LocalItemLayoutForOverseas constructor
 * argument is ignored.
 */
package app.mine.layout;

import app.device2.AodStyleHelper;
import com.evmerel.theme.mine.widget.LocalItemLayoutForOverseas;

public class LocalOverseasItemLayoutRefresher implements Runnable {
    public LocalOverseasItemLayoutRefresher(LocalItemLayoutForOverseas localItemLayoutForOverseas) {
    }

    @Override
    public void run() {
        AodStyleHelper.refresh();
    }
}

/*
 * Runnable that calls AodStyleHelper.refresh when run. The LocalItemLayout constructor argument is
 * ignored.
 */
package app.mine.layout;

import app.device2.AodStyleHelper;
import com.evmerel.theme.mine.widget.LocalItemLayout;

public class LocalItemLayoutReloader implements Runnable {
    public LocalItemLayoutReloader(LocalItemLayout localItemLayout) {
    }

    @Override
    public void run() {
        AodStyleHelper.refresh();
    }
}

package c3;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;

/**
 * Warm-up before the local clock list opens: reads the local clock count once, so the database
 * is open and cached when the list queries it.
 */
public class LocalPreloadTask implements Runnable {
    @Override
    public void run() {
        ResDbUtils.queryLocalItemCount(ThemeApp.getInstance(), 7);
    }
}

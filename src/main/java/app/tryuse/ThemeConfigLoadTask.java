/*
 * Runnable that loads theme configuration in a fixed order: basic config first, then sign status
 * only when not overseas and basic service type is off, then try-out config, then a legality check
 * of the resource package in use.
 */
package app.tryuse;

import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeUtils;

public class ThemeConfigLoadTask implements Runnable{
    public ThemeConfigLoadTask(TryUseActivityLifecycle tryUseActivityLifecycle) {


    }

    @Override
    public void run() {
        ThemeUtils.readBasicConfigInfo();
        if (!ThemeUtils.isOverseas() && !SharedPrefUtils.isBasicServiceType()) {
            ThemeUtils.getSignStausInfo();
        }
        ThemeUtils.readTryoutConfig();
        ThemeUtils.inspectUseResPackageLegal(true);
    }
}

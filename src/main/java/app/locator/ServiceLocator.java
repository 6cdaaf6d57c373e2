package app.locator;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Looks up the app's module services, registered as ARouter providers; null when none is.
 */
public final class ServiceLocator {
    private ServiceLocator() {
    }

    public static <T> T getService(Class<? extends T> serviceClass) {
        return ARouter.getInstance().navigation(serviceClass);
    }
}

package router;

import android.app.Activity;
import android.os.Bundle;

import app.service.RouteNavigator;

/**
 * The app's route and service locator: ARouter jumps, providers and route checks, as
 * RouteNavigator defines them. The members Kotlin callers use are declared here too.
 */
public final class ServiceLocator extends RouteNavigator {
    private ServiceLocator() {
    }

    public static <T> T getService(final Class<? extends T> serviceClass) {
        return RouteNavigator.getService(serviceClass);
    }

    public static void jumpForResult(Activity activity, String path, Bundle bundle, int requestCode) {
        RouteNavigator.jumpForResult(activity, path, bundle, requestCode);
    }
}

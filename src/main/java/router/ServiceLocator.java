package router;

import app.service.RouteNavigator;

/**
 * The app's route and service locator: ARouter jumps, providers and route checks, as
 * RouteNavigator defines them.
 */
public final class ServiceLocator extends RouteNavigator {
    private ServiceLocator() {
    }
}

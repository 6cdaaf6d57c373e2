/*
 * Maps a numeric resource type to a provider looked up by route path through RouteNavigator, and
 * exposes a lazily created shared instance. Types 2, 9 and 13 share one route. Types 17 and 105
 * each have their own route, and every other value falls to a default route.
 */
package app.resmgr;

import app.resources.ResourceProvider;
import app.service.RouteNavigator;

public final class ResMgrFactoryProvider {
    /**
     * Marked volatile so the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile ResMgrFactoryProvider instance = null;
    
    public ResourceProvider getResMgrFactory() {
        // The no-argument form passes type 0, which takes the default route.
        return getResMgrFactory(0);
    }
    
    public ResourceProvider getResMgrFactory(int resType) {
        switch(resType) {
            case 2: 
                return (ResourceProvider)RouteNavigator.getIProvider("/FuncResManager/WallpaperService");
            case 9: 
                return (ResourceProvider)RouteNavigator.getIProvider("/FuncResManager/WallpaperService");
            case 13: 
                return (ResourceProvider)RouteNavigator.getIProvider("/FuncResManager/WallpaperService");
            case 17: 
                return (ResourceProvider)RouteNavigator.getIProvider("/FuncResManager/BaiDuSyriBexService");
            case 105: 
                return (ResourceProvider)RouteNavigator.getIProvider("/FuncResManager/OfficialThemeService");
            
            default: 
                // Any unlisted type, including 0 and negative values, ends here. The cast passes
                // through whatever the lookup returns.
                return (ResourceProvider)RouteNavigator.getIProvider("/FuncResManager/StaleResTypeService");
        }
    }
    
    public static ResMgrFactoryProvider getInstance() {
        // This check skips the lock once the instance exists. The second check inside the lock
        // stops two threads that both saw null from creating two instances.
        if (ResMgrFactoryProvider.instance != null)
            return ResMgrFactoryProvider.instance;
        synchronized (ResMgrFactoryProvider.class) {
            if (ResMgrFactoryProvider.instance == null)
                ResMgrFactoryProvider.instance = new ResMgrFactoryProvider();
        }
        return ResMgrFactoryProvider.instance;
    }
}

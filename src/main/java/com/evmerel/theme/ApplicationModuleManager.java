package com.evmerel.theme;

import android.app.Application;

import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Runs the application modules (the IApplicationModule classes marked AutoRegisterModule) along
 * with the Application: initialize registers them in ascending priority, then each perform call
 * is passed to every module in that order.
 */
public final class ApplicationModuleManager {
    private static final String TAG = "ApplicationModuleManager";

    private final List<IApplicationModule> modules = new ArrayList<>();
    private boolean initialized;

    public static ApplicationModuleManager getInstance() {
        return ApplicationModuleManagerHolder2.moduleManager;
    }

    /** Registers the modules once; later calls do nothing. */
    public synchronized void initialize(Application app) {
        if (initialized) {
            return;
        }
        initialized = true;
        List<IApplicationModule> found = new ArrayList<>();
        found.add(new AIGCApplication());
        found.add(new BehaviorApplication());
        found.add(new CommentApplication());
        found.add(new DiyApplication());
        found.add(new ExternalApplication());
        found.add(new H5Application());
        found.add(new InternalApplication());
        found.add(new LiveWallpaperApplication());
        found.add(new MineApplication());
        // A stable sort keeps equal priorities in registration order.
        Collections.sort(found, Comparator.comparingInt(IApplicationModule::getPriority));
        for (IApplicationModule module : found) {
            module.init(app);
            modules.add(module);
        }
        ThemeLog.i(TAG, "initialize modules: " + modules.size());
    }

    public synchronized void performCreate(Application app) {
        for (IApplicationModule module : modules) {
            module.onCreate(app);
        }
    }

    public synchronized void performLowMemory() {
        for (IApplicationModule module : modules) {
            module.onLowMemory();
        }
    }

    public synchronized void performTrimMemory() {
        for (IApplicationModule module : modules) {
            module.onTrimMemory();
        }
    }

    public synchronized void performConfigurationChanged() {
        for (IApplicationModule module : modules) {
            module.onConfigurationChanged();
        }
    }

    public synchronized void performTerminate() {
        for (IApplicationModule module : modules) {
            module.onTerminate();
        }
    }
}

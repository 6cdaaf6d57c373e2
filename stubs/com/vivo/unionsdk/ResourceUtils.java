package com.vivo.unionsdk;

import android.app.ActivityThread;
import android.app.Application;

// Stands in for com.vivo.unionsdk.ResourceUtils of the vendor SDK, which the build lacks: resources
// of the running app looked up by name.
public class ResourceUtils {
    private static Application app() {
        return ActivityThread.currentApplication();
    }

    /** The id of the named resource of the given type in the app's package, 0 when none. */
    public static int getIdentifier(String name, String type) {
        Application app = app();
        return app == null ? 0 : app.getResources().getIdentifier(name, type, app.getPackageName());
    }

    /** The named colour of the app, 0 (transparent) when none. */
    public static int getColor(String name) {
        int id = getIdentifier(name, "color");
        return id == 0 ? 0 : app().getColor(id);
    }
}

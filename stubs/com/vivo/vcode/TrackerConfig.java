package com.vivo.vcode;

import android.app.Application;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodeimpl.TrackerConfigImpl;
import com.vivo.vcodeimpl.identifier.IIdentifier;

// Stands in for com.vivo.vcode.TrackerConfig of the vendor SDK, which the build lacks: the
// statistics tracker's set-up. Events are not uploaded here; the tracker stays disabled.
public class TrackerConfig {
    public static final byte MODE_SCREEN = 1;

    private static String sModuleId;

    public static void init(Application app, boolean debug, IIdentifier identifier) {
        TrackerConfigImpl.getInstance().setContext(app);
    }

    /** Registers the module of a component; the Application parameter is looked up by reflection. */
    public static void initByComponent(Application app, boolean debug, ModuleInfo moduleInfo) {
        TrackerConfigImpl.getInstance().setContext(app);
        if (moduleInfo != null && sModuleId == null) {
            sModuleId = moduleInfo.getModuleId();
        }
    }

    public static void setIdentifier(String moduleId, int type) { sModuleId = moduleId; }

    public static String getModuleId() { return sModuleId; }

    public static boolean isTrackerEnabled() { return TrackerConfigImpl.getInstance().isTrackerEnabled(); }
}

/*
 * Holds one eagerly created ApplicationModuleManager in a static field, and getSInstance returns
 * that same object on each call.
 */
package com.evmerel.theme;

public final class ApplicationModuleManagerHolder2 {
    public static final ApplicationModuleManagerHolder2 INSTANCE = new ApplicationModuleManagerHolder2();
    public static final ApplicationModuleManager moduleManager = new ApplicationModuleManager();

    public final ApplicationModuleManager getSInstance() {
        return moduleManager;
    }
}

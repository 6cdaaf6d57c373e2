/*
 * Theme configuration holding a version, a default system style and a default icon config, plus
 * lists of the available system styles and icon configs.
 */
package com.evmerel.theme.bean;

import java.util.ArrayList;
import java.util.List;

public final class ThemeConfig {
    /** Whether the VIP widgets in use still need their rights checked; StartCheckAppComponentsTask clears it once done. */
    public static boolean needCheckAppComponents = true;

    /**
     * Both lists are final and have no setters; their getters hand out these same lists, so
     * callers fill or clear them in place and every holder of the list sees the change.
     */
    public final ArrayList systemConfigList = new ArrayList();
    public final ArrayList iconConfigList = new ArrayList();
    /**
     * Both defaults stay null until set; their getters do not fall back to entries in the lists.
     */
    public SystemStyle defaultSystemStyle;
    public IconConfig defaultIconConfig;
    public String version;

    public IconConfig getDefaultIconConfig() {
        return this.defaultIconConfig;
    }

    public SystemStyle getDefaultSystemStyle() {
        return this.defaultSystemStyle;
    }

    public List<IconConfig> getIconConfigList() {
        return this.iconConfigList;
    }

    public List<SystemStyle> getSystemConfigList() {
        return this.systemConfigList;
    }

    public String getVersion() {
        return this.version;
    }

    public void setDefaultIconConfig(IconConfig defaultIconConfig) {
        this.defaultIconConfig = defaultIconConfig;
    }

    public void setDefaultSystemStyle(SystemStyle defaultSystemStyle) {
        this.defaultSystemStyle = defaultSystemStyle;
    }

    public void setIconSize(String size) {
    }

    public void setIconStyle(String iconStyle) {
    }

    public void setId(String id) {
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

/*
 * Holds a theme's system and icon styling settings. Three icon strings, an id and a version sit
 * beside two lists of colour variants and a default entry for each list. The nested SystemConfig
 * and IconConfig types are public field holders with no logic. The bean checks no values: each
 * field keeps whatever the setters give it.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;
import java.util.List;

public class SystemConfigBean {
    private String iconRadius;
    private String iconSize;
    private String iconStyle;
    private String id;
    private String version;
    /**
     * Both lists start empty rather than null, so callers can add to them at once. The getters
     * return these same list objects, so changes made through a returned list change the bean.
     */
    List<SystemConfig> systemConfigList = new ArrayList<>();
    List<IconConfig> iconConfigList = new ArrayList<>();
    /**
     * The two defaults stay null until set, and nothing links them to entries in the lists.
     */
    private SystemConfig defaultSystemStyle;
    private IconConfig defaultIconConfig;

    /**
     * A system colour variant: two colours, a colour id and a corner level, all kept as strings.
     */
    public static class SystemConfig {
        public String color1;
        public String color2;
        public String colorId;
        public String cornerLevel;
    }

    /**
     * An icon colour variant with three colour strings, a colour id and two flags whose meaning
     * the code does not show.
     */
    public static class IconConfig {
        public String color1;
        public String color2;
        public String color3;
        public String colorId;
        public boolean attr1;
        public boolean attr2;
    }

    public IconConfig getDefaultIconConfig() {
        return defaultIconConfig;
    }

    public SystemConfig getDefaultSystemStyle() {
        return defaultSystemStyle;
    }

    public List<IconConfig> getIconConfigList() {
        return iconConfigList;
    }

    public String getIconRadius() {
        return iconRadius;
    }

    public String getIconSize() {
        return iconSize;
    }

    public String getIconStyle() {
        return iconStyle;
    }

    public String getId() {
        return id;
    }

    public List<SystemConfig> getSystemConfigList() {
        return systemConfigList;
    }

    public String getVersion() {
        return version;
    }

    public void setDefaultIconConfig(IconConfig defaultIconConfig) {
        this.defaultIconConfig = defaultIconConfig;
    }

    public void setDefaultSystemStyle(SystemConfig defaultSystemStyle) {
        this.defaultSystemStyle = defaultSystemStyle;
    }

    /**
     * Replaces the list object rather than copying into it, and may set null, which undoes the
     * empty starting list.
     */
    public void setIconConfigList(List<IconConfig> iconConfigList) {
        this.iconConfigList = iconConfigList;
    }

    public void setIconRadius(String iconRadius) {
        this.iconRadius = iconRadius;
    }

    public void setIconSize(String iconSize) {
        this.iconSize = iconSize;
    }

    public void setIconStyle(String iconStyle) {
        this.iconStyle = iconStyle;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSystemConfigList(List<SystemConfig> systemConfigList) {
        this.systemConfigList = systemConfigList;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

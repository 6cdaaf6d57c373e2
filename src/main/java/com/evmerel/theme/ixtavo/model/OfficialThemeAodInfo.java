package com.evmerel.theme.ixtavo.model;

/**
 * Always-on display style of an official theme, stored as JSON in a related item's extra6: the
 * style id and its settings (the colour index).
 */
public class OfficialThemeAodInfo {
    private int id;
    private SettingsBeanBean settingsBean;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SettingsBeanBean getSettingsBean() {
        return settingsBean;
    }

    public void setSettingsBean(SettingsBeanBean settingsBean) {
        this.settingsBean = settingsBean;
    }

    @Override
    public String toString() {
        return "OfficialThemeAodInfo{id=" + id + ", settingsBean=" + settingsBean + "}";
    }

    public static class SettingsBeanBean {
        private int color;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        @Override
        public String toString() {
            return "SettingsBeanBean{color=" + color + "}";
        }
    }
}

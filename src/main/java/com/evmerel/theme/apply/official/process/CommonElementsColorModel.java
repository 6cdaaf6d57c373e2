/*
 * Holds one color choice: an id, a pair of colors, and flags for enabled, default configuration
 * and wallpaper-derived color. A static table of six preset color ids is shared by all instances.
 */
package com.evmerel.theme.apply.official.process;

public class CommonElementsColorModel {

    /**
     * Filled once in the static block; getPresetColorIds returns this same array, so a caller that
     * writes into it changes the ids that every other caller sees.
     */
    private static String[] sPresetColorIds = new String[6];

    static {
        sPresetColorIds[0] = "wallpaper_color";
        sPresetColorIds[1] = "colorful_color";
        sPresetColorIds[2] = "preset_color_1";
        sPresetColorIds[3] = "preset_color_2";
        sPresetColorIds[4] = "preset_color_3";
        sPresetColorIds[5] = "preset_color_4";
    }

    private String id;
    private int firstColor;
    private int secondColor;
    private boolean enable;
    private boolean defaultConfig;
    private boolean isWallpaperColor;

    /**
     * The only constructor that sets isWallpaperColor; it leaves defaultConfig false.
     */
    public CommonElementsColorModel(String id, int firstColor, int secondColor, boolean enable, boolean isWallpaperColor) {
        this.id = id;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.enable = enable;
        this.isWallpaperColor = isWallpaperColor;
    }


    /**
     * Always enabled; defaultConfig and isWallpaperColor both stay false.
     */
    public CommonElementsColorModel(String id, int firstColor, int secondColor) {
        this.id = id;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.enable = true;
    }

    /**
     * Always enabled, and isWallpaperColor stays false.
     */
    public CommonElementsColorModel(String id, int firstColor, int secondColor, boolean isDefaultConfig) {
        this.id = id;
        this.firstColor = firstColor;
        this.secondColor = secondColor;
        this.enable = true;
        this.defaultConfig = isDefaultConfig;
    }

    public static String[] getPresetColorIds() {
        return sPresetColorIds;
    }

    public boolean isDefaultConfig() {
        return defaultConfig;
    }

    public void setDefaultConfig(boolean defaultConfig) {
        this.defaultConfig = defaultConfig;
    }

    public int getFirstColor() {
        return firstColor;
    }

    public void setFirstColor(int firstColor) {
        this.firstColor = firstColor;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSecondColor() {
        return secondColor;
    }

    public void setSecondColor(int secondColor) {
        this.secondColor = secondColor;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * There is no setter, so this flag is fixed by whichever constructor built the object and is
     * true only through the five-argument form.
     */
    public boolean isWallpaperColor() {
        return isWallpaperColor;
    }
}

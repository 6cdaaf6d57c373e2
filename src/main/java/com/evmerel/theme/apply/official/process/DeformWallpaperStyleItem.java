/*
 * Holds string constants for wallpaper color IDs and four preset color and attribute strings, plus
 * a mutable holder of one color choice's ID, attribute and name read and written through getters
 * and setters.
 */
package com.evmerel.theme.apply.official.process;

public class DeformWallpaperStyleItem {
    /** ID */
    public static final String ID_WALLPAPER_COLOR = "wallpaper_color";
    public static final String ID_COLORFUL_COLOR = "colorful_color";
    public static final String ID_LOCAL_COLOR_1 = "local_color1";
    public static final String ID_LOCAL_COLOR_2 = "local_color2";
    public static final String ID_LOCAL_COLOR_3 = "local_color3";
    public static final String ID_LOCAL_COLOR_4 = "local_color4";

    /** 色值ID */
    public static final String[] ID_LOCAL_COLORS = new String[4];

    /**
     * Each preset lists three hex colors joined by commas, and all four begin with white.
     */
    public static final String YOUNG_COLOR = "#ffffff,#3c79c3,#f4d15d";
    public static final String SPORT_COLOR = "#ffffff,#f34d7e,#ffd062";
    public static final String QUALITY_COLOR = "#ffffff,#443e3e,#fb475f";
    public static final String CALM_COLOR = "#ffffff,#443e3e,#f7d052";

    /**
     * Each attribute preset is two comma-separated booleans, and all four are identical.
     */
    public static final String YOUR_ATTR = "true,true";
    public static final String SPORT_ATTR = "true,true";
    public static final String QUALITY_ATTR = "true,true";
    public static final String CALM_ATTR = "true,true";

    static {
        // Fills the array at class load so index i holds local_color(i+1), e.g. index 2 gives
        // local_color3.
        ID_LOCAL_COLORS[0] = ID_LOCAL_COLOR_1;
        ID_LOCAL_COLORS[1] = ID_LOCAL_COLOR_2;
        ID_LOCAL_COLORS[2] = ID_LOCAL_COLOR_3;
        ID_LOCAL_COLORS[3] = ID_LOCAL_COLOR_4;
    }

    /**
     * All three fields stay null until their setters run, and setters store values unchecked.
     */
    private String mSimpleColorId;
    private String mSimpleColorAttr;
    private String mSimpleColorName;

    public String getSimpleColorId() {
        return mSimpleColorId;
    }

    public void setSimpleColorId(String colorId) {
        mSimpleColorId = colorId;
    }

    public String getSimpleColorAttr() {
        return mSimpleColorAttr;
    }

    public void setSimpleColorAttr(String colorValue) {
        mSimpleColorAttr = colorValue;
    }

    public String getSimpleColorName() {
        return mSimpleColorName;
    }

    public void setSimpleColorName(String colorName){
        mSimpleColorName = colorName;
    }
}

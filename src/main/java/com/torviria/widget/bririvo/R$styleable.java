package com.torviria.widget.bririvo;

/**
 * Attribute arrays for obtainStyledAttributes with their index constants.
 */
public final class R$styleable {
    private R$styleable() {
    }

    /**
     * Order matters: each index below points into this array. Example: index 4 reads 2130968745,
     * which is bririvo_title in R$attr.
     */
    public static int[] VBririVoView = {2130968741, 2130968742, 2130968743, 2130968744, 2130968745, 2130968746, 2130970930};
    public static int VBririVoView_bririvo_blurMaterialType = 0;
    public static int VBririVoView_bririvo_contentWidgetType = 1;
    public static int VBririVoView_bririvo_icon = 2;
    public static int VBririVoView_bririvo_iconSize = 3;
    public static int VBririVoView_bririvo_title = 4;
    public static int VBririVoView_bririvo_widgetLayout = 5;
    public static int VBririVoView_vIsCardStyle = 6;
}

package com.torviria.widget.bririvo;

/**
 * Attribute ids. These values must equal the entries of R$styleable.VBririVoView, in the same
 * order.
 */
public final class R$attr {
    private R$attr() {
    }

    public static int bririvo_blurMaterialType = 2130968741;
    public static int bririvo_contentWidgetType = 2130968742;
    public static int bririvo_icon = 2130968743;
    public static int bririvo_iconSize = 2130968744;
    public static int bririvo_title = 2130968745;
    public static int bririvo_widgetLayout = 2130968746;
    public static int vIsCardStyle = 2130970930;
}

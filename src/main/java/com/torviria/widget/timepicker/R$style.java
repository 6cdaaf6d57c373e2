/*
 * Carries static int ids for theme and widget style resources. The VDatePicker group has a base
 * style plus four mode styles whose suffixes match names in R$id and R$integer.
 * VScrollNumberPicker has base, Light, ROM14_0 and VOS7_0 variants.
 */
package com.torviria.widget.timepicker;

public final class R$style {
    public static int VDatePicker = 2131821511;
    public static int VDatePicker_FOS_CALENDAR_VOS_CALENDAR = 2131821512;
    public static int VDatePicker_FOS_SCROLL_VOS_CALENDAR = 2131821513;
    public static int VDatePicker_FOS_SCROLL_VOS_SCROLL = 2131821514;
    public static int VDatePicker_WHOLE_SCROLL = 2131821515;
    public static int Vigour = 2131821638;
    public static int Vigour_VDialog_Alert_Mark_TimeChooser = 2131821689;
    public static int Vigour_VTabSelector = 2131821721;
    public static int Vigour_VTabSelector_Light = 2131821722;
    public static int Vigour_Widget = 2131821723;
    public static int Vigour_Widget_VScrollNumberPicker = 2131821725;
    public static int Vigour_Widget_VScrollNumberPicker_Light = 2131821726;
    public static int Vigour_Widget_VScrollNumberPicker_ROM14_0 = 2131821727;
    public static int Vigour_Widget_VScrollNumberPicker_VOS7_0 = 2131821728;

    private R$style() {
    }
}

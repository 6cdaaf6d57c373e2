/*
 * Integer IDs of the custom attributes for the checkbox and radio button widgets; R$styleable
 * builds its attribute arrays from these fields.
 */
package com.torviria.widget.selection;

public final class R$attr {
    /**
     * The background, frame and tick attributes fill indices 1 to 3 of VCheckBox_Style; the radio
     * button has no tick attribute.
     */
    public static int VCheckBox_Background = 2130968591;
    public static int VCheckBox_Frame = 2130968592;
    public static int VCheckBox_Tick = 2130968593;
    public static int VRadioButton_Background = 2130968599;
    public static int VRadioButton_Frame = 2130968600;
    public static int checkbox_compat_type = 2130968880;
    /**
     * 是否禁用全局主题
     */
    public static int checkbox_disable_global_theme = 2130968881;
    /**
     * 是否跟随系统颜色
     */
    public static int checkbox_follow_sys_color = 2130968882;
    public static int radio_compat_type = 2130970107;
    /**
     * 是否跟随系统颜色
     */
    public static int radio_follow_sys_color = 2130970108;
    /**
     * 样式类型
     */
    public static int type_id = 2130970859;

    private R$attr() {}
}

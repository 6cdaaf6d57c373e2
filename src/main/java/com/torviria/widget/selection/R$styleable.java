/*
 * Attribute arrays for reading checkbox and radio button styles with obtainStyledAttributes. Each
 * array is paired with index constants that give an attribute's position in that array, for use
 * with TypedArray getters.
 */
package com.torviria.widget.selection;

public final class R$styleable {

    /**
     * Order matters: each index constant below must equal its attribute's position here, so
     * inserting an entry shifts every later index.
     */
    public static int[] VCheckBox_Style = {
            android.R.attr.paddingStart,
            R$attr.VCheckBox_Background,
            R$attr.VCheckBox_Frame,
            R$attr.VCheckBox_Tick,
            R$attr.checkbox_compat_type,
            R$attr.checkbox_disable_global_theme,
            R$attr.checkbox_follow_sys_color,
            R$attr.type_id
    };

    /**
     * Has no initializer, so Java gives it 0, which is its position in the array; likewise type_id
     * is the eighth entry and therefore 7.
     */
    public static int VCheckBox_Style_android_paddingStart;

    public static int VCheckBox_Style_VCheckBox_Background = 1;

    public static int VCheckBox_Style_VCheckBox_Frame = 2;

    public static int VCheckBox_Style_VCheckBox_Tick = 3;

    public static int VCheckBox_Style_checkbox_compat_type = 4;

    /**
     * 是否禁用全局主题
     */
    public static int VCheckBox_Style_checkbox_disable_global_theme = 5;

    /**
     * 是否跟随系统颜色
     */
    public static int VCheckBox_Style_checkbox_follow_sys_color = 6;

    /**
     * 样式类型
     */
    public static int VCheckBox_Style_type_id = 7;

    /**
     * Shorter than the checkbox array, with no tick, global-theme or type_id entries, so the
     * indices stop at 4.
     */
    public static int[] VRadioButton_Style = {
            android.R.attr.paddingStart,
            R$attr.VRadioButton_Background,
            R$attr.VRadioButton_Frame,
            R$attr.radio_compat_type,
            R$attr.radio_follow_sys_color
    };

    /**
     * Also defaults to 0, matching paddingStart's first place in the array.
     */
    public static int VRadioButton_Style_android_paddingStart;

    public static int VRadioButton_Style_VRadioButton_Background = 1;

    public static int VRadioButton_Style_VRadioButton_Frame = 2;

    public static int VRadioButton_Style_radio_compat_type = 3;

    /**
     * 是否跟随系统颜色
     */
    public static int VRadioButton_Style_radio_follow_sys_color = 4;

    private R$styleable() {}
}

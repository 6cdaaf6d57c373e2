package com.evmerel.theme.apply.constants;

/**
 * 拼装的应用项的类型
 */
public enum ApplyItemTypeConstants {
    /**
     * type starts at 1, so it is ordinal + 1. ALL_UNLOCK_APPLY has ordinal 9 and type 10.
     */
    FILE_OPERATION_APPLY(1), //单独文件操作
    SYSTEM_STYLE_APPLY(2), //系统风格的单独应用
    THIRD_THEME_ICON_APPLY(3), //第三方主题图标的应用
    CONTROL_CENTER_APPLY(4), //控制中心相关的应用
    TRY_END_APPLY(5), //试用恢复
    THEME_WALLPAPER_APPLY(6), //主题壁纸部分的应用
    EDITOR_THEME_TEMPLE_WALLPAPER_APPLY(7), //编辑主题模板壁纸部分的应用
    THIRD_THEME_DESKTOP_APPLY(8), //第三方主题桌面部分的应用
    THIRD_THEME_LOCK_WALLPAPER_APPLY(9), //第三方主题锁屏壁纸部分的应用
    ALL_UNLOCK_APPLY(10), //锁屏样式的应用
    ALL_CLOCK_APPLY(11), //时钟的应用
    ALL_FONT_APPLY(12), //字体的应用
    PHONE_CALL_SKIN_APPLY(13), //通话皮肤的应用
    CARD_APPLY(14), //卡片应用
    FLIP_APPLY(15), //翻页的应用
    THIRD_THEME_FLIP_APPLY(16), //第三方主题翻页部分的应用
    THIRD_NOTIFY_APPLY(17), //第三方的通知中心的应用
    TAIL_APPLY(18); //尾部项的应用

    private final int type;

    ApplyItemTypeConstants(int type) {
        this.type = type;
    }

    /**
     * Use this value, not ordinal(), where the type number is needed.
     */
    public final int getType() {
        return type;
    }
}

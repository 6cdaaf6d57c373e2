/*
 * Serializable holder for one screen's customization options: whether a custom title or
 * image-click handling is wanted, the scene number, the title text and the item details.
 */
package com.evmerel.theme.reslist;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;

public class CustomInfo implements Serializable, Cloneable {
    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    public static final int CUSTOM_TITLE = 10001;
    public static final int CUSTOM_IMAGECLICK = 10002;

    // 是否需要自定义标题
    public boolean needCustomTitle = false;

    // 是否需要自定义图片点击
    public boolean needCustomImageClick = false;

    // 自定义的界面场景
    public int customScene = 1;

    // 若需要自定义标题，则需要设置该标题
    public String customTitle;

    // 自定义item详情信息
    public ThemeItem themeItem;

}

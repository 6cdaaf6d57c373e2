/*
 * Describes one entry in a local and downloads listing. Each entry has an icon Drawable or a
 * symbol-font code point, a name, a title color, a type code, a red-dot flag and the resource
 * types passed along when opening it. Every field is a plain value with no checks.
 */
package com.evmerel.theme.common;

import android.graphics.drawable.Drawable;

public class MyLocalAndDownload {

    // 图片图标
    private Drawable icon;

    // 名称
    private String name;

    private int type;

    // 跳转时使用的资源类型
    private int[] resTypes;

    /**
     * Color held as an int. It is 0 until setTitleColor is called.
     */
    private int titleColor;

    // 是否显示小红点
    private boolean redPoint;

    // 图标的符号字体码位，0 为无
    private int unicode;

    /**
     * Callers can branch on 0, the default, to fall back to the Drawable icon.
     */
    public int getUnicode() {
        return unicode;
    }

    public void setUnicode(int unicode) {
        this.unicode = unicode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored array reference, not a copy, so writing into it changes this entry. It is
     * null until setResType is called.
     */
    public int[] getResType() {
        return resTypes;
    }

    public int getTitleColor(){
        return titleColor;
    }

    public int getType() {
        return type;
    }

    /**
     * False by default, so an entry shows no red dot unless setRedPoint(true) is called.
     */
    public boolean isRedPoint() {
        return redPoint;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRedPoint(boolean show) {
        this.redPoint = show;
    }

    /**
     * Stores the caller's array itself. Later edits the caller makes to that array remain visible
     * through getResType.
     */
    public void setResType(int[] resTypes) {
        this.resTypes = resTypes;
    }

    public void setTitleColor(int titleColor){
        this.titleColor = titleColor;
    }

    public void setType(int type) {
        this.type = type;
    }
}

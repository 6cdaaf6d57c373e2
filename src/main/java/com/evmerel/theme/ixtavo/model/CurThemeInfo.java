/*
 * Theme style fixed at construction, with resId, name and thumb starting as empty strings.
 */
package com.evmerel.theme.ixtavo.model;

/**
 * 主题信息
 */
public class CurThemeInfo {
    String style;// 主题风格
    public String resId = "";
    public String name = "";
    public String thumb = "";

    public CurThemeInfo(String style) {
        this.style = style;
    }
}

package com.evmerel.theme.bean;

import java.io.Serializable;

/**
 * 热搜词展示实体
 */
public class HotItem implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances readable. New items default to hot type 1
     * and action 0.
     */
    private static final long serialVersionUID = 1L;

    /** 热搜样式 */
    public int hotType = 1;

    /** 热词 */
    public String hotWord = "";

    /** 是否有标签 */
    public boolean hasLabel = false;

    /** 标签 字符串 */
    public String labelString = "";

    /** 标签字体颜色 */
    public String labelColor = "";

    /** 标签字体 描文案 */
    public String labelText = "";

    /*** 热词展示动作，（0，1） 0：默认搜索框词上屏 1 ：直接跳转到专题详情页 */
    public int action = 0;
}

/*
 * Banner component value object holding a title, a list of ViewItemVo entries and a subtype. The
 * string constants are the names of those three fields, and the integer constants 1 to 4 are the
 * values that subType can take.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class HicComponentBannerVo extends ComponentVo {

    /*************************************字段名*****************************************/
    /*标题*/
    public static final String TITLE = "title";
    /*数据列表*/
    public static final String LIST = "list";
    /*banner的类型*/
    public static final String SUBTYPE = "subType";

    /*************************************参数值*****************************************/
    public static final int HORIZONTAIL_TYPE1 = 1;
    public static final int HORIZONTAIL_TYPE2 = 2;
    public static final int HORIZONTAIL_TYPE3 = 3;
    public static final int HORIZONTAIL_TYPE4 = 4;


    /*标题*/
    public String title;
    /*数据列表*/
    public ArrayList<ViewItemVo> list;
    /*banner的类型*/
    public int subType = -1;


    /**
     * Returns the stored list reference itself, so changes a caller makes to it show up in this
     * object. It is null until setList is called or the public field is assigned.
     */
    public ArrayList<ViewItemVo> getList() {
        return list;
    }

    /**
     * Returns -1 while no subtype has been set, which matches none of the HORIZONTAIL_TYPE
     * constants, so callers can tell the unset case apart.
     */
    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public void setList(ArrayList<ViewItemVo> list) {
        this.list = list;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

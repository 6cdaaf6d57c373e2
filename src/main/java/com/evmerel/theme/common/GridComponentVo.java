/*
 * A ComponentVo for a grid: a subtype, a title, a number and a list of ViewItemVo entries, with
 * plain accessors.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class GridComponentVo  extends ComponentVo{
    /**
     * These keys spell exactly the field names, including the camel-case subType, so code that
     * looks fields up by key must keep them in step.
     */
    public static final String NUMBER = "number";
    public static final String TITLE = "title";
    public static final String LIST = "list";
    public static final String SUBTYPE = "subType";

    private int subType;
    private String title;
    private int number;
    /**
     * list is null until setList is called, and the setter keeps the caller's list itself.
     */
    private ArrayList<ViewItemVo> list;

    public ArrayList<ViewItemVo> getList() {
        return list;
    }

    public int getNumber() {
        return number;
    }

    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public void setList(ArrayList<ViewItemVo> list1) {
        list = list1;
    }

    public void setNumber(int number1) {
        number = number1;
    }

    public void setSubType(int subType1) {
        subType = subType1;
    }

    public void setTitle(String title1) {
        title = title1;
    }
}

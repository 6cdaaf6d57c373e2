/*
 * A component that holds a list of tab components, stored and returned as the same list object.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class TabListComponentVo extends ComponentVo {

    public static final String TAB_LIST = "tabList";
    private ArrayList<TabComponentVo> tabList;

    public ArrayList<TabComponentVo> getTabList() {
        return tabList;
    }

    public void setTabList(ArrayList<TabComponentVo> tabList) {
        this.tabList = tabList;
    }

}

/*
 * Holds a combination list component: a title plus a list of CombinationlistItemVo entries, each
 * with its own title, category and set id. TITLE and ITEMLIST hold the names of the two fields.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class CombinationlistComponentVo extends ComponentVo {
    public static final String TITLE = "title";
    public static final String ITEMLIST = "itemList";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String title;

    public ArrayList<CombinationlistItemVo> getItemList() {
        return itemList;
    }

    public void setItemList(ArrayList<CombinationlistItemVo> itemList) {
        this.itemList = itemList;
    }

    public ArrayList<CombinationlistItemVo> itemList;




}

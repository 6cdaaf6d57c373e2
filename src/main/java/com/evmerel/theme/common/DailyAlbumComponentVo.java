/*
 * Holds a daily album component that carries only a private list of ViewItemVo entries, read and
 * replaced through getList and setList.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class DailyAlbumComponentVo extends ComponentVo {

    public static final String LIST = "list";

    public ArrayList<ViewItemVo> getList() {
        return list;
    }

    public void setList(ArrayList<ViewItemVo> list) {
        this.list = list;
    }

    private ArrayList<ViewItemVo>list;
}

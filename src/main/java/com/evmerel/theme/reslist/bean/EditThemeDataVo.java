/*
 * Wraps the list of EditThemeOnlineSingleVo sections that GalleBexVo carries as its data.
 */
package com.evmerel.theme.reslist.bean;

import java.util.ArrayList;

public class EditThemeDataVo {
    ArrayList<EditThemeOnlineSingleVo> compList;

    public ArrayList<EditThemeOnlineSingleVo> getCompList() {
        return compList;
    }

    public void setCompList(ArrayList<EditThemeOnlineSingleVo> compList) {
        this.compList = compList;
    }
}

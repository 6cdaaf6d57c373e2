/*
 * One group of gift ThemeItems, which is itself the list, tagged with a resource type;
 * RecommendGiftFragment flattens these groups.
 */
package com.evmerel.theme.splash;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class RecommendGiftList extends ArrayList<ThemeItem> implements Serializable {
    private int resType;

    public int getResType() {
        return resType;
    }

    public void setResType(int resType) {
        this.resType = resType;
    }
}

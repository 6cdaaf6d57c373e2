/*
 * Holds a page of resource results and tells callers whether another page follows.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.ixtavo.model.ResItem;

import java.io.Serializable;
import java.util.ArrayList;

public class ResourceListVo implements Serializable {
    public static final int FLAG_HAS_NEXT = 1;
    private int hasNext;
    /**
     * Two public result lists exist side by side. Nothing here fills one from the other, so each
     * reader must know which list its source fills.
     */
    public ArrayList<ResItem> resList;
    public ArrayList<ResItem> resourceCenterList;
    public int stat;
    String urlRoot;

    public String getUrlRoot() {
        return this.urlRoot;
    }

    /**
     * The page flag is compared against 1, the value of FLAG_HAS_NEXT. Any other value, such as 0
     * or 2, means there is no next page. The class has no setter for hasNext.
     */
    public boolean hasNextPage() {
        return this.hasNext == 1;
    }

    public void setUrlRoot(String urlRoot) {
        this.urlRoot = urlRoot;
    }
}

/*
 * Plain carrier of flags and a list result passed along with a load-more or refresh event; it has
 * no behaviour besides toString.
 */
package com.evmerel.theme.widget.component;

import com.evmerel.theme.utils.ResListUtils;

public class LoadMoreMsg {
    public ResListUtils.ResListInfo listInfo = null;
    public boolean isLoadDate = false;
    public boolean isReFreshDate = false;
    public int isLoadPos;
    public boolean resetLoadMore =false;
    public boolean isReFreshListData = false;

    public int resType = 0;

    @Override
    public String toString() {
        // Prints only the list result's hasMore flag, or null when there is no result, instead of
        // the whole result object.
        return "LoadMoreMsg{" +
                "listInfo=" + (listInfo != null ? listInfo.hasMore:null) +
                ", isLoadDate=" + isLoadDate +
                ", isReFreshDate=" + isReFreshDate +
                ", isLoadPos=" + isLoadPos +
                ", resetLoadMore=" + resetLoadMore +
                ", isReFreshListData=" + isReFreshListData +
                ", resType=" + resType +
                '}';
    }
}

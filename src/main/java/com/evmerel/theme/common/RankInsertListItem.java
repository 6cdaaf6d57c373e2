/*
 * Ranking-list entry extending BannerItem. It adds a name, id, update time, background color
 * value, batch id, category, subtitle, VIP free-use flag and a list of ThemeItem resources. getIds
 * turns the first few resources into a comma-separated id string, and every other member only
 * stores or returns its value.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

/**
 * 榜单模块的数据结构。
 */
public class RankInsertListItem extends BannerItem {

    //榜单名称
    private String rankName;
    //榜单id
    private long rankId;
    //榜单最后修改时间
    private long updateTime;
    //背景色值
    private int colorInterval;
    //资源列表
    private ArrayList<ThemeItem> resList;
    //批次ID
    private long batchId;
    /**
     * Category code with no meaning defined here. It is 0 until setCategory is called.
     */
    private int category;
    // 副标题
    private String rankTypeDesc;
    //会员限时免费
    private boolean vipFreeUse;

    public long getBatchId() {
        return batchId;
    }

    public int getCategory() {
        return category;
    }

    /**
     * Returns the int exactly as stored. This class does no color conversion.
     */
    public int getColorInterval() {
        return colorInterval;
    }

    // 最多取前3个资源的id，用逗号分隔
    public String getIds() {
        StringBuilder sb = new StringBuilder();
        // A null list yields an empty string instead of throwing.
        if (resList != null) {
            // Caps the output at three ids. For example, five items whose ids are 11 to 15 give
            // "11,12,13", two items give "11,12", and an empty list gives "".
            int size = Math.min(3, resList.size());
            for (int i = 0; i < size; i++) {
                ThemeItem item = resList.get(i);
                // A comma is written before every id except the first, so the result never starts
                // or ends with a separator.
                if(sb.length() > 0) {
                    sb.append(",");
                    sb.append(item.getResId());
                } else {
                    sb.append(item.getResId());
                }
            }
        }

        return sb.toString();
    }

    public long getRankId() {
        return rankId;
    }

    public String getRankName() {
        return rankName;
    }

    public String getRankTypeDesc() {
        return rankTypeDesc;
    }

    /**
     * Returns the stored list itself. getIds reads this same list, so changes to it change the ids
     * reported. It is null until setResList is called.
     */
    public ArrayList<ThemeItem> getResList() {
        return resList;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isVipFreeUse() {
        return vipFreeUse;
    }

    public void setBatchId(long batchId) {
        this.batchId = batchId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setColorInterval(int colorInterval) {
        this.colorInterval = colorInterval;
    }

    public void setRankId(long rankId) {
        this.rankId = rankId;
    }

    public void setRankName(String rankName) {
        this.rankName = rankName;
    }

    public void setRankTypeDesc(String rankTypeDesc) {
        this.rankTypeDesc = rankTypeDesc;
    }

    public void setResList(ArrayList<ThemeItem> resList) {
        this.resList = resList;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVipFreeUse(boolean vipFreeUse) {
        this.vipFreeUse = vipFreeUse;
    }
}

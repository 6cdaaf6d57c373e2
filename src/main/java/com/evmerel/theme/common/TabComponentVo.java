/*
 * Describes one tab: its title, numeric id, a content type code from ContentType, a category and a
 * content destination string. A tab can be built empty and filled through setters, or built from a
 * ranking-list component, which always marks it as a rank tab. getClone builds a new instance from
 * copied fields, and isRankList and isColumnList compare the content type code.
 */
package com.evmerel.theme.common;

import android.text.TextUtils;

import java.io.Serializable;

public class TabComponentVo implements Serializable {
    public static final String TAB_LIST_ID = "id";
    public static final String TAB_LIST_TITLE = "title";
    public static final String TAB_LIST_CATEGORY = "category";
    public static final String TAB_LIST_CONTENT_DESTINATION = "contentDestination";
    public static final String TAB_LIST_CONTENT_TYPE = "contentType";
    public static final String CONTENT_DESTINATION_TREND_RANK = "1";
    public static final String CONTENT_DESTINATION_NEW_RANK = "2";

    public interface ContentType {
        /**
         * 内容类型 0-列表, 5-榜单, 10-专栏, 17-全部标签 4-分类标签
         */
        public static final String LIST = "0";
        public static final String CLASS = "4";
        public static final String RANK = "5";
        public static final String COLUMN = "10";
        public static final String LABEL = "17";
    }

    private String title;
    private int id;
    private String contentType;
    private int category;
    private String contentDestination;
    private String ids;

    public TabComponentVo() {

    }

    public TabComponentVo(RankingListComponentVo rankingListComponentVo) {
        // With a null source every field keeps its default, which is null for the strings and zero
        // for the ints.
        if (rankingListComponentVo != null) {
            title = rankingListComponentVo.title;
            id = rankingListComponentVo.id;
            contentType = ContentType.RANK;
            category = rankingListComponentVo.getCategory();
            // Whatever getRedirectId returns is turned into text with String.valueOf so that it
            // fits the String field.
            contentDestination = String.valueOf(rankingListComponentVo.getRedirectId());
            ids = rankingListComponentVo.getIds();
        }
    }

    public TabComponentVo getClone() {
        // Copies id, title, category, contentDestination and contentType into a new instance; ids
        // has no setter and stays null in the copy.
        TabComponentVo vo = new TabComponentVo();
        vo.setId(id);
        vo.setTitle(title);
        vo.setCategory(category);
        vo.setContentDestination(contentDestination);
        vo.setContentType(contentType);
        return vo;
    }

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public String getContentType() {
        return contentType;
    }

    public int getCategory() {
        return category;
    }

    public String getContentDestination() {
        return contentDestination;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContentType(String contentType) { this.contentType = contentType; }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContentDestination(String contentDestination) {
        this.contentDestination = contentDestination;
    }

    public String getIds() {
        return ids;
    }

    public boolean isRankList() {
        // TextUtils.equals accepts null on either side, so a tab with no content type reports
        // false here instead of throwing.
        return TextUtils.equals(ContentType.RANK, contentType);
    }

    public boolean isColumnList() {
        return TextUtils.equals(ContentType.COLUMN, contentType);
    }
}

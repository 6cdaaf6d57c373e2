/*
 * Extends the component layout data with what an interspersed list shows: a title, icon url, sub
 * type, content type, category, destination string, trial flag and a list of child components. It
 * also keeps a display count and a starting row and column. The string constants name the keys for
 * these values. getIds turns the child list into a comma-separated string of resource ids taken
 * from its ThemeItem children.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

/**
 * 穿插列表组件
 */ public class InterspersedListComponentVo extends ComponentVo {
    /**
     * There are keys for the title, icon url, sub type, content type, category, destination, trial
     * flag and resource list, but none for the display count, row or column.
     */
    public static final String TITLE = "title";
    public static final String ICON_URL = "iconUrl";
    public static final String SUB_TYPE = "subType";
    public static final String CONTENT_TYPE = "contentType";

    public static final String CATEGORY = "category";
    public static final String CONTENT_DESTINATION = "contentDestination";
    public static final String TRIAL_EXPLICIT = "trialExplicit";
    public static final String RES_LIST = "resList";

    private String title; // 标题
    private String iconUrl; // icon地址
    private int subType;
    /**
     * Null until setResList runs, and getIds treats null as empty. The list is stored and returned
     * as is, not copied.
     */
    private ArrayList<ComponentVo> resList;
    private int contentType;
    private String contentDestination;
    /**
     * Read through getTrialExplicit rather than an is-prefixed getter.
     */
    private boolean trialExplicit;
    private int category;

    private int finalDisplayNum; // 个数
    private int lineCount; //起始行
    private int columnCount; //起始列


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }


    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public ArrayList<ComponentVo> getResList() {
        return resList;
    }

    public void setResList(ArrayList<ComponentVo> resList) {
        this.resList = resList;
    }

    public int getFinalDisplayNum() {
        return finalDisplayNum;
    }

    public void setFinalDisplayNum(int finalDisplayNum) {
        this.finalDisplayNum = finalDisplayNum;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public String getContentDestination() {
        return contentDestination;
    }

    public void setContentDestination(String contentDestination) {
        this.contentDestination = contentDestination;
    }

    public boolean getTrialExplicit() {
        return trialExplicit;
    }

    public void setTrialExplicit(boolean trialExplicit) {
        this.trialExplicit = trialExplicit;
    }


    /**
     * Only ThemeItem children contribute; other components are skipped without leaving an empty
     * slot. A comma goes before every id after the first, so children with ids "a" and "b" around
     * a non-ThemeItem give "a,b". A null list, or one with no ThemeItem, gives "".
     */
    public String getIds() {
        StringBuilder ids = new StringBuilder();
        if (resList != null) {
            int size = resList.size();
            for (int i = 0; i < size; i++) {
                ComponentVo componentVo = resList.get(i);
                if (componentVo instanceof ThemeItem) {
                    if (ids.length() > 0) {
                        ids.append(",");
                        ids.append(((ThemeItem) componentVo).getResId());
                    } else {
                        ids.append(((ThemeItem) componentVo).getResId());
                    }
                }
            }
        }
        return ids.toString();
    }

    @Override
    public String toString() {
        return "InterspersedListComponentVo{" +
                "title='" + title + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", subType=" + subType +
                ", resList=" + resList +
                ", contentType=" + contentType +
                ", category=" + category +
                ", contentDestination='" + contentDestination + '\'' +
                ", trialExplicit=" + trialExplicit +
                ", finalDisplayNum=" + finalDisplayNum +
                ", lineCount=" + lineCount +
                ", columnCount=" + columnCount +
                '}';
    }
}

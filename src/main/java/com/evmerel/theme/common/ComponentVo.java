/*
 * Holds the layout data for one page component: its component type, the interface id it loads
 * from, its list type, its layout title and several separate position values, all reached through
 * plain getters and setters. Subclasses such as the interspersed-list component add content fields
 * on top of it. The nested ComponentType class lists the integer codes that comptype is compared
 * against. Fields are package-private, so classes in this package can also read and write them
 * directly, bypassing the accessors.
 */
package com.evmerel.theme.common;

import java.io.Serializable;

/**
 * 组件的基类
 */
public class ComponentVo implements Serializable {

    int moudlePos;
    /**
     * String keys for the id, type and position values.
     */
    public static final String ID = "id";
    public static final String TYPE = "type";
    public static final String POSITION = "position";
    /**
     * This is the value behind getLayoutPosition and setLayoutPosition; realPos and moudlePos are
     * separate fields, so setting one never changes the others.
     */
    int position; //界面组件在页面中的位置
    int comptype; //界面组件类型
    int id;
    int sourceId; //组件对应接口
    int listType; //列表类型，默认为0

    /**
     * Starts as an empty string, so getLayoutTitle returns "" rather than null unless null is
     * passed to the setter.
     */
    private String layoutTitle = ""; // 布局标题
    /**
     * Stays -1 until setTopViewType is called, so -1 means no type has been assigned.
     */
    int topViewType = -1; //组件在长列表中的类型
    int realPos; //组件在列表中的实际位置

    public int getRealPos() {
        return realPos;
    }

    public void setRealPos(int realPos) {
        this.realPos = realPos;
    }

    /**
     * 界面组件类型
     */
    public static class ComponentType {
        public static final int LIST = 1;
        public static final int BANNER = 2;
        public static final int INSERTBANNER = 3;
        public static final int HORIZONTALICON = 4;
        public static final int TEXT = 5;
        public static final int PICTURE = 6;
        public static final int HORIZONTALIIST = 7;
        public static final int TOPIC_BANNER = 8;
        public static final int RANK = 9;
        public static final int COVER = 10;
        public static final int FEATURE = 11;
        public static final int GRIDLIST = 12;
        public static final int WATERFALL_LIST = 13;//与瀑布流定时插入广告共用id
        public static final int WATERFALL_BANNER_AD = 13;
        public static final int TAB_LIST = 14;
        public static final int NEW_HORIZONTAL_ICON = 15;
        public static final int DAILY_ALBUM = 16;
        public static final int INTERSPERSED_LIST = 17;
        public static final int OPENING_ENTRANCE = 18;
        public static final int FEED_LAYOUT = 19;
        public static final int FEED_LIST_AD = 20;
        /**
         * WATERFALL_LIST_TOPIC has the same value 10 as COVER, so a comparison on comptype alone
         * matches both.
         */
        public static final int WATERFALL_LIST_TOPIC = 10;
        public static final int TAB_LIST_HEAD_BANNER = 100015;
        public static final int RANK_NEW_TYPE = 100003;
        public static final int WATERFALL_LIST_AD = 260;
        public static final int WATERFALL_LIST_TOPIC_AD = 261;
        public static final int WATERFALL_LIST_EX = 259;
        public static final int WATERFALL_LIST_ITEM = 263;
    }


    /**
     * Accessor names differ from field names: this returns position, and getType returns comptype.
     */
    public int getLayoutPosition() {
        return position;
    }

    public int getType() {
        return comptype;
    }

    public int getSourceId() {
        return sourceId;
    }

    public int getListType() {
        return listType;
    }

    public int getMoudlePos() {
        return moudlePos;
    }

    public void setMoudlePos(int moudlePos) {
        this.moudlePos = moudlePos;
    }

    public void setLayoutPosition(int position) {
        this.position = position;
    }

    public void setType(int comptype) {
        this.comptype = comptype;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public int getTopViewType() {
        return topViewType;
    }

    public void setTopViewType(int topViewType) {
        this.topViewType = topViewType;
    }

    public String getLayoutTitle() {
        return layoutTitle;
    }

    public void setLayoutTitle(String layoutTitle) {
        this.layoutTitle = layoutTitle;
    }
}

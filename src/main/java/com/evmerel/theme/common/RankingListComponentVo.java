/*
 * Holds the data of a ranking-list component: display text, thumbnails, redirect target, category,
 * content destination, sub-type and a list of theme items. It is mostly plain getters and setters.
 * getIds summarizes the first items' resource ids. A nested SameRingInfo, created with the object
 * and never replaced, carries an index and a position that setSamePosition sets together.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class RankingListComponentVo extends ComponentVo {
    /**
     * Key names for the fields below; THUMB_BACKGROUND's key is "thumb2" and goes with thumbBgUrl,
     * and SUBTYPE goes with subType.
     */
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subTitle";
    public static final String CATEGORY = "category";
    public static final String REDIRECTID = "redirectId";
    public static final String REDIRECTTYPE = "redirectType";
    public static final String THUMB = "thumb";
    public static final String THUMB_BACKGROUND = "thumb2";
    public static final String CONTENTDESTINATION = "contentDestination";
    public static final String RESLIST = "resList";
    public static final String SUBTYPE = "subType";
    public String title;
    public String subTitle;
    public int category;
    public int redirectId;
    public int redirectType;
    public String thumbUrl;
    private String thumbBgUrl;
    public ArrayList<ThemeItem> resList;
    public String contentDestination;
    /**
     * Starts at 1 until setSubType changes it.
     */
    public int subType = 1;
    public boolean sameRedirectType = false;
    /**
     * Created eagerly, so getSetSamePosition never returns null; as a non-static inner class, each
     * instance is bound to this enclosing object.
     */
    private SameRingInfo sameRingInfo = new SameRingInfo();

    public int getCategory() {
        return category;
    }

    public String getContentDestination() {
        return contentDestination;
    }

    /**
     * Joins the resource ids of at most the first three items with commas and no spaces. For items
     * with ids 7, 8, 9 and 10 it returns "7,8,9". A null or empty list gives an empty string.
     */
    public String getIds() {
        StringBuilder ids = new StringBuilder();
        if (resList != null) {
            int size = Math.min(3, resList.size());
            for (int i = 0; i < size; i++) {
                ThemeItem bean = resList.get(i);
                // A comma goes only between ids, so the result never starts or ends with one.
                if (ids.length() > 0) {
                    ids.append(",");
                    ids.append(bean.getResId());
                } else {
                    ids.append(bean.getResId());
                }
            }
        }
        return ids.toString();
    }

    public int getRedirectId() {
        return redirectId;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public ArrayList<ThemeItem> getResList() {
        return resList;
    }

    public boolean getSameRedirectType() {
        return sameRedirectType;
    }

    /**
     * Returns the live inner object rather than a copy, so later calls to setSamePosition show up
     * in an instance fetched earlier.
     */
    public SameRingInfo getSetSamePosition() {
        return sameRingInfo;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getSubType() {
        return subType;
    }

    public String getThumbBgUrl() {
        return thumbBgUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContentDestination(String contentDestination) {
        this.contentDestination = contentDestination;
    }

    public void setRedirectId(int redirectId) {
        this.redirectId = redirectId;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public void setResList(ArrayList<ThemeItem> resList) {
        this.resList = resList;
    }

    /**
     * The arguments cross over: pos becomes the info's index and index becomes its position. For
     * example, setSamePosition(2, 5) leaves getIndex() at 5 and getPosition() at 2.
     */
    public void setSamePosition(int index, int pos) {
        sameRingInfo.setIndex(pos);
        sameRingInfo.setPosition(index);
    }

    public void setSameRedirectType(boolean sameRedirectType) {
        this.sameRedirectType = sameRedirectType;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setThumbBgUrl(String thumbBgUrl) {
        this.thumbBgUrl = thumbBgUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lists every field except thumbBgUrl. resList and sameRingInfo print through their own
     * toString, and SameRingInfo does not override it.
     */
    @Override
    public String toString() {
        return "RankingListComponentVo{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", category=" + category +
                ", redirectType=" + redirectType +
                ", redirectId=" + redirectId +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", contentDestination='" + contentDestination + '\'' +
                ", resList=" + resList +
                ", subType=" + subType +
                ", sameRedirectType=" + sameRedirectType +
                ", sameRingInfo=" + sameRingInfo +
                '}';
    }


    /**
     * Pairs an index with a position, both 0 until set; within this class only setSamePosition
     * writes them.
     */
    public class SameRingInfo {
        private int index;
        private int position;

        public int getIndex() {
            return index;
        }

        public int getPosition() {
            return position;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}

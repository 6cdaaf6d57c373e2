/*
 * Represents one group of theme items as a list that also carries layout metadata: title,
 * category, ids, an order, an item limit and a view type. Because it extends ArrayList, callers
 * add, read and iterate the items directly on the group. The public static ints are shared int
 * codes with no behaviour attached.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

/**
 * Equality and hashing come from ArrayList, so they depend only on the items. Two groups with the
 * same items but different titles or view types compare as equal.
 */
public class ResGroupItem extends ArrayList<ThemeItem> {
    /**
     * These codes are public static but not final, so any code can reassign them for every user at
     * once.
     */
    public static int GROUP_TITLE = 0;
    public static int ICON_TOPIC = 8;
    public static int INSERT_BANNER = -1;
    public static int RES_ITEM = 2;
    public static int SLIDE_LIST = 10;
    public static int TOPIC_BANNER_1 = 12;
    public static int TOPIC_BANNER_2 = 13;
    private int category = 0;
    private String contentId = null;
    private int itemLimit = 0;
    private int modulePos;
    private int order = 0;
    private String redirectPage = null;
    private String relateId = null;
    /**
     * The resId and title fields default to empty strings, while contentId, redirectPage, relateId
     * and viewId default to null. Readers must check for null on the latter group.
     */
    private String resId = "";
    private String title = "";
    private String viewId = null;
    private int viewType = 0;

    /**
     * Copies the references from src in order, so both lists share the same ThemeItem objects
     * while src itself stays separate. A null src throws a NullPointerException at size().
     */
    public ResGroupItem(ArrayList<ThemeItem> src) {
        for (int i = 0; i < src.size(); i++) {
            add(src.get(i));
        }
    }

    public ResGroupItem() {
    }

    public int getCategory() {
        return this.category;
    }

    public String getContentId() {
        return this.contentId;
    }

    /**
     * The item limit is exposed as getMaxItem and setMaxItem, not under the field's own name. The
     * list's actual size is never checked against it.
     */
    public int getMaxItem() {
        return this.itemLimit;
    }

    public int getModulePos() {
        return this.modulePos;
    }

    public int getOrder() {
        return this.order;
    }

    public String getRedirectPage() {
        return this.redirectPage;
    }

    public String getRelateId() {
        return this.relateId;
    }

    public String getResId() {
        return this.resId;
    }

    public String getTitle() {
        return this.title;
    }

    public String getViewId() {
        return this.viewId;
    }

    public int getViewType() {
        return this.viewType;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public void setMaxItem(int maxItem) {
        this.itemLimit = maxItem;
    }

    public void setModulePos(int modulePos) {
        this.modulePos = modulePos;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRedirectPage(String redirectPage) {
        this.redirectPage = redirectPage;
    }

    public void setRelateId(String relateId) {
        this.relateId = relateId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

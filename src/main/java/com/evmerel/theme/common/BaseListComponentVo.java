/*
 * Base data holder for list-style components: a title and five integer redirect and category
 * fields, each with a plain getter and setter and no validation.
 */
package com.evmerel.theme.common;

/**
 * 基于精品分类的列表图组件Vo。基类。
 */
public class BaseListComponentVo extends ComponentVo {
    /**
     * Each of these six strings equals the name of one field below, one constant per field.
     */
    public static final String TITLE = "title";
    public static final String REDIRECTCATEGORY = "redirectCategory";
    public static final String CATEGORY = "category";
    public static final String REDIRECTPAGE = "redirectPage";
    public static final String REDIRECTTYPE = "redirectType";
    public static final String SETID = "setId";
    /**
     * Package-private, so classes in this package can assign these directly; title starts null and
     * the ints start at 0 until set.
     */
    String title; // 组件标题
    int redirectCategory;
    int category;
    int redirectPage;
    int redirectType;
    int setId;

    public int getCategory() {
        return category;
    }

    public int getRedirectCategory() {
        return redirectCategory;
    }

    public int getRedirectPage() {
        return redirectPage;
    }

    public int getRedirectType() {
        return redirectType;
    }

    public int getSetId() {
        return setId;
    }

    public String getTitle() {
        return title;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setRedirectCategory(int redirectCategory) {
        this.redirectCategory = redirectCategory;
    }

    public void setRedirectPage(int redirectPage) {
        this.redirectPage = redirectPage;
    }

    public void setRedirectType(int redirectType) {
        this.redirectType = redirectType;
    }

    public void setSetId(int setId) {
        this.setId = setId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

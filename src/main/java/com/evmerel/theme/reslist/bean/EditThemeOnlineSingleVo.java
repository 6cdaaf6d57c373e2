/*
 * Carries one section of theme-editing content: a title, subtitle and description, a hasMore flag,
 * a list of ResItem resources, a list of quick-access items, and integer type, category, position
 * and scene codes. An instance is either built empty and filled through setters, or copied from an
 * EditThemeSideslipVo, whose ThemeItem list is converted to ResItem objects on the way in.
 * getResList never returns null, because it creates the list on demand.
 */
package com.evmerel.theme.reslist.bean;

import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.ixtavo.model.ResItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditThemeOnlineSingleVo implements Serializable, Cloneable {
    int category;
    /**
     * description and subTitle start as empty strings, while title, linkResSubType and urlRoot
     * start as null.
     */
    String description = "";
    private boolean hasMore = false;
    private String subTitle = "";
    ArrayList<ResItem> resList;
    String title;
    String linkResSubType;
    int position;
    List<GalleBexQuickAccessVo> itemList;

    int sceneCode;
    int type;
    String urlRoot;

    public int getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public List<GalleBexQuickAccessVo> getItemList() {
        return itemList;
    }

    public String getLinkResSubType() {
        return linkResSubType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * When no list is set, an empty list is created and stored, so items a caller adds to the
     * returned list stay in this object.
     */
    public ArrayList<ResItem> getResList() {
        if (resList == null) {
            resList = new ArrayList<ResItem>();
        }
        return resList;
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUrlRoot() {
        return urlRoot;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setItemList(List<GalleBexQuickAccessVo> itemList) {
        this.itemList = itemList;
    }

    public void setLinkResSubType(String linkResSubType) {
        this.linkResSubType = linkResSubType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResList(ArrayList<ResItem> resList) {
        this.resList = resList;
    }

    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrlRoot(String urlRoot) {
        this.urlRoot = urlRoot;
    }

    /**
     * Copies the matching fields from the sideslip object; sceneCode and urlRoot are not copied
     * and stay 0 and null. The source resource list is copied into a new ArrayList of ThemeItem,
     * which is then converted to ResItem objects. addAll throws if vo.getResList() returns null.
     */
    public EditThemeOnlineSingleVo(EditThemeSideslipVo vo){
        type = vo.getType();
        position = vo.getPosition();
        title = vo.getTitle();
        ArrayList<ThemeItem> temp = new ArrayList<>();
        temp.addAll(vo.getResList());
        this.resList = ThemeResUtils.themeItemToResItem(temp);
        this.itemList = vo.getItemList();
        this.linkResSubType = vo.getLinkResSubType();
        this.description = vo.getDescription();
        this.hasMore = vo.isHasMore();
        this.category = vo.getCategory();
        this.subTitle = vo.getSubTitle();
    }

    public EditThemeOnlineSingleVo() {
    }
}

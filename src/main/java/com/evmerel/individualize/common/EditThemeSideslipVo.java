/*
 * Holds one side-scrolling group of theme resources: its type, position, title texts, its
 * ThemeItem list and its quick-access entries. It can be built empty, from a type alone, or from
 * an EditThemeOnlineSingleVo, whose resource list ThemeResUtils converts into ThemeItems. clone
 * makes a shallow copy with a raised compareVersion. equals treats two groups as the same when
 * their type, position and resource list match by size and hash code.
 */
package com.evmerel.individualize.common;

import com.evmerel.theme.common.GalleBexQuickAccessVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditThemeSideslipVo implements Serializable, Cloneable {
    public int category;
    private String description = "";
    private boolean hasMore;
    private boolean isOverTheme;
    private List<GalleBexQuickAccessVo> itemList;
    private int listType = -1;
    private boolean mLocalEditThemeScrollToFirst;
    private int position;
    private List<ThemeItem> resList;
    private int type;
    public String linkResSubType = "";
    /**
     * Incremented on each clone, so a copy differs from its source here even when equals reports
     * them equal. For example, a source with 0 gives a clone with 1, and cloning that clone gives
     * 2.
     */
    public int compareVersion = 0;

    private String title = "";
    private String subTitle = "";
    public int sceneCode = -1;

    public EditThemeSideslipVo() {
        this.title = "";
        this.description = "";
        this.hasMore = false;
        this.category = 0;
        this.isOverTheme = false;
        this.listType = -1;
        this.subTitle = "";
        this.sceneCode = -1;
    }

    /**
     * Only type is set here. Every other field keeps its declaration default, which matches what
     * the no-argument constructor assigns.
     */
    public EditThemeSideslipVo(int type) {
        this.setType(type);
    }

    /**
     * Copies the online group field by field. listType, isOverTheme, compareVersion and the
     * scroll-to-first flag are not taken from the source and keep their defaults. The item list is
     * stored as returned, with no copy made here.
     */
    public EditThemeSideslipVo(EditThemeOnlineSingleVo editThemeSingleVo) {
        type = editThemeSingleVo.getType();
        position = editThemeSingleVo.getPosition();
        title = editThemeSingleVo.getTitle();
        resList = ThemeResUtils.resItemToThemeItem(editThemeSingleVo.getResList());
        itemList = editThemeSingleVo.getItemList();
        linkResSubType = editThemeSingleVo.getLinkResSubType();
        description = editThemeSingleVo.getDescription();
        hasMore = editThemeSingleVo.isHasMore();
        category = editThemeSingleVo.getCategory();
        subTitle = editThemeSingleVo.getSubTitle();
        sceneCode = editThemeSingleVo.getSceneCode();
    }

    @Override
    public EditThemeSideslipVo clone() {
        // Object.clone copies fields shallowly, so the clone shares resList and itemList with this
        // object. A caught exception or OutOfMemoryError makes the method return null.
        EditThemeSideslipVo tmp = null;
        try {
            tmp = (EditThemeSideslipVo)super.clone();
            tmp.compareVersion++;
        } catch (CloneNotSupportedException cne) {
            cne.printStackTrace();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        return tmp;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof EditThemeSideslipVo)) {
            return false;
        } else {
            EditThemeSideslipVo themeItem = (EditThemeSideslipVo) o;
            // getResList turns a null list into an empty one, so a null list and an empty list
            // compare equal. Title, category and the other fields are not compared.
            if (themeItem.getType() == this.getType()
                    && themeItem.getPosition() == this.getPosition()
                    && themeItem.getResList().size() == this.getResList().size()
                    && themeItem.getResList().hashCode() == this.getResList().hashCode()) {
                return true;
            }

            return false;
        }
    }

    public void setLocalEditThemeScrollToFirst(boolean scrollToFirst) {
        mLocalEditThemeScrollToFirst = scrollToFirst;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ThemeItem> getResList() {
        // A null list yields a new empty list on each call, so items added to the result are not
        // kept; use setResList to store a list.
        return resList == null ? new ArrayList<ThemeItem>() : resList;
    }

    public void setResList(List<ThemeItem> entiryRes) {
        this.resList = entiryRes;
    }

    public boolean isListEmpty() {
        return resList == null || resList.isEmpty();
    }

    public List<GalleBexQuickAccessVo> getItemList() {
        return itemList;
    }

    public void setItemList(List<GalleBexQuickAccessVo> itemList) {
        this.itemList = itemList;
    }

    public String getLinkResSubType() {
        return linkResSubType;
    }

    public void setLinkResSubType(String linkResSubType) {
        this.linkResSubType = linkResSubType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public boolean isOverTheme() {
        return isOverTheme;
    }

    public void setOverTheme(boolean overTheme) {
        isOverTheme = overTheme;
    }

    public int getListType() {
        return listType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public boolean isLocalEditThemeScrollToFirst() {
        return mLocalEditThemeScrollToFirst;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public int getSceneCode() {
        return sceneCode;
    }

    public void setSceneCode(int sceneCode) {
        this.sceneCode = sceneCode;
    }
}

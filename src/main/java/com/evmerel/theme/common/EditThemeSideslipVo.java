/*
 * Holds one sideslip section of theme items: type, position, title, description, item list and a
 * more flag. It can be built from an EditThemeOnlineSingleVo, whose resource list ThemeResUtils
 * converts to ThemeItem objects. equals compares the type, the position, and the list's size and
 * hash. clone makes a shallow copy whose compareVersion is one higher than the source's.
 */
package com.evmerel.theme.common;

import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditThemeSideslipVo implements Serializable, Cloneable{

    private int type;
    private int position;
    private String title = "";
    private String description = "";
    private List<ThemeItem> resList;

    public String linkResSubType;
    /**
     * Incremented on each clone, so a copy carries a version one higher than the object it was
     * cloned from.
     */
    public int compareVersion = 0;
    //是否有更多
    private boolean hasMore = false;

    public EditThemeSideslipVo() {
    }

    /**
     * Copies every field except compareVersion, which stays 0.
     */
    public EditThemeSideslipVo(EditThemeOnlineSingleVo vo) {
        type = vo.getType();
        position = vo.getPosition();
        title = vo.getTitle();
        resList = ThemeResUtils.resItemToThemeItem(vo.getResList());
        linkResSubType = vo.getLinkResSubType();
        description = vo.getDescription();
        hasMore = vo.isHasMore();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (o == null) {
            return result;
        }

        if (o instanceof EditThemeSideslipVo) {
            EditThemeSideslipVo vo = (EditThemeSideslipVo) o;
            // Objects with equal type and position count as equal when their lists have the same
            // size and List.hashCode. Title, description, hasMore and compareVersion are ignored.
            // Null lists compare as empty because getResList is used.
            if (vo.getType() == this.getType() && vo.getPosition() == this.getPosition()
                && vo.getResList().size() == this.getResList().size() && vo.getResList().hashCode() == this.getResList().hashCode()) {
                result = true;
            }
        }
        return result;
    }

    public String getDescription() {
        return description;
    }

    public String getLinkResSubType() {
        return linkResSubType;
    }

    public int getPosition() {
        return position;
    }

    /**
     * A null list yields a new empty list on each call, so items added to the returned list are
     * not stored.
     */
    public List<ThemeItem> getResList() {
        return resList == null ? new ArrayList<>() : resList;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Checks the field directly and treats null and empty alike.
     */
    public boolean isListEmpty() {
        return resList == null || resList.isEmpty();
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setLinkResSubType(String linkResSubType) {
        this.linkResSubType = linkResSubType;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResList(List<ThemeItem> resList) {
        this.resList = resList;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Object.clone copies fields shallowly, so the clone shares the same resList instance. Returns
     * null if cloning fails or runs out of memory.
     */
    @Override
    public EditThemeSideslipVo clone() {
        EditThemeSideslipVo result = null;
        try {
            result = (EditThemeSideslipVo)super.clone();
            result.compareVersion++;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError err) {
            err.printStackTrace();
        }
        return result;
    }
}

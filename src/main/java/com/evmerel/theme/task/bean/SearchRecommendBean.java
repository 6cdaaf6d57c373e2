/*
 * Carries one page of search recommendations as a Serializable bean: the ThemeItem list, a hasNext
 * flag, and a link type with its destination.
 */
package com.evmerel.theme.task.bean;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class SearchRecommendBean implements Serializable {
    private int currentIndex = -1;
    private int hasNext;
    private String linkDestination;
    private int linkType;
    private ArrayList<ThemeItem> recommendList;

    /**
     * Not a plain getter: each call advances the index and returns the new value. From the initial
     * -1, successive calls return 0, 1, 2, so reading it twice skips a position.
     */
    public int getCurrentIndex() {
        int i = this.currentIndex + 1;
        this.currentIndex = i;
        return i;
    }

    public int getHasNext() {
        return this.hasNext;
    }

    public String getLinkDestination() {
        return this.linkDestination;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public ArrayList<ThemeItem> getRecommendList() {
        return this.recommendList;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setLinkDestination(String linkDestination) {
        this.linkDestination = linkDestination;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setRecommendList(ArrayList<ThemeItem> recommendList) {
        this.recommendList = recommendList;
    }
}

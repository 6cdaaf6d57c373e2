/*
 * Holds one search-recommendation reply: the item list, a link type and destination, a next-page
 * flag, and a read cursor that moves forward on every read.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class SearchRecommendBean {
    private ArrayList<ThemeItem> recommendList;
    private int linkType;
    private String linkDestination;

    /**
     * Starts at -1 so that the first getCurrentIndex call returns 0.
     */
    private int currentIndex = -1;
    private int hasNext;

    /**
     * Not a plain getter: each call moves the cursor forward, so three calls return 0, 1 and 2.
     * The cursor is never reset or checked against the list size.
     */
    public int getCurrentIndex() {
        currentIndex++;
        return currentIndex;
    }

    public int getHasNext() {
        return hasNext;
    }

    public String getLinkDestination() {
        return linkDestination;
    }

    public int getLinkType() {
        return linkType;
    }

    public ArrayList<ThemeItem> getRecommendList() {
        return recommendList;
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

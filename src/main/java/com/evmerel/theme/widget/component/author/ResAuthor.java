/*
 * Holds one author's profile data together with a list of that author's theme resources as a
 * mutable bean that callers fill through setters and read through getters. None of the setters
 * validate or copy their input, so the stored list is the caller's own instance. toString builds a
 * one-line summary of the avatar, the name and the empty-info flag, plus details of the first
 * resource when one exists.
 */
package com.evmerel.theme.widget.component.author;

import com.evmerel.theme.common.ThemeItem;

import java.util.ArrayList;

public class ResAuthor {
    private String authorId;
    private ArrayList<ThemeItem> authorResourceList;
    private String avatar;
    private String background;
    private String description;
    /**
     * Both flags stay false until setFollowed or setEmptyInfo is called.
     */
    private boolean followed = false;
    private long followers;
    private long heat;
    private boolean isEmptyInfo = false;
    private String name;
    private String spaceUrl;
    private String host;
    private ArrayList<String> resourceTabs;
    public String getAuthorId() {
        return this.authorId;
    }

    public ArrayList<ThemeItem> getAuthorResourceList() {
        return this.authorResourceList;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public boolean getFollowed() {
        return this.followed;
    }

    public long getFollowers() {
        return this.followers;
    }

    public long getHeat() {
        return this.heat;
    }

    public String getName() {
        return this.name;
    }

    public String getSpaceUrl() {
        return this.spaceUrl;
    }

    /**
     * The getter and setter for isEmptyInfo drop the "is" prefix from the field name.
     */
    public boolean isEmptyInfo() {
        return this.isEmptyInfo;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorResourceList(ArrayList<ThemeItem> authorResourceList) {
        this.authorResourceList = authorResourceList;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEmptyInfo(boolean isEmptyInfo) {
        this.isEmptyInfo = isEmptyInfo;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowers(long followers) {
        this.followers = followers;
    }

    public void setHeat(long heat) {
        this.heat = heat;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpaceUrl(String spaceUrl) {
        this.spaceUrl = spaceUrl;
    }

    @Override
    public String toString() {
        // mStr stays empty when the list is null or has no items, so the summary still ends with
        // the authorResource label followed by nothing.
        String mStr = "";
        if (this.authorResourceList != null && this.authorResourceList.size() > 0) {
            // Only the first resource is described and any later items are left out of the
            // summary.
            ThemeItem themeItem = this.authorResourceList.get(0);
            // 1024 is only the starting capacity, and the buffer grows if the appended values are
            // longer.
            StringBuffer stringBuffer = new StringBuffer(1024);
            stringBuffer.append("resId = ").append(themeItem.getResId());
            stringBuffer.append(" ;name = ").append(themeItem.getName());
            stringBuffer.append(" ;category = ").append(themeItem.getCategory());
            stringBuffer.append(" ;thumbPath = ").append(themeItem.getThumbnail());
            mStr = stringBuffer.toString();
        }
        // Null avatar or name values appear as the text "null", because string concatenation
        // converts them that way.
        return "avatar = " + this.avatar + " ;name = " + this.name + " ;isEmptyInfo = " + this.isEmptyInfo + " ;authorResource = " + mStr;
    }
}

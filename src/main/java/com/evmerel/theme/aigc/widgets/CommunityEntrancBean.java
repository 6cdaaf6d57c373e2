/*
 * Holds whether a community entrance is shown and its image URL, defaulting to hidden with an
 * empty URL.
 */
package com.evmerel.theme.aigc.widgets;

public class CommunityEntrancBean {

    private boolean isEntranceShow = false;
    private String communityEntranceImgUrl = "";

    public String getCommunityEntranceImgUrl() {
        return communityEntranceImgUrl;
    }

    public boolean isEntranceShow() {
        return isEntranceShow;
    }

    public void setCommunityEntranceImgUrl(String communityEntranceImgUrl) {
        this.communityEntranceImgUrl = communityEntranceImgUrl;
    }

    public void setEntranceShow(boolean entranceShow) {
        isEntranceShow = entranceShow;
    }

    @Override
    public String toString(){
        // Joins both fields with a semicolon, so a shown entrance with URL x prints as true;x.
        return isEntranceShow + ";" + communityEntranceImgUrl;
    }
}

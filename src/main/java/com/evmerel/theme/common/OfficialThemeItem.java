/*
 * ThemeItem subclass adding an int link destination and an int link type. Both start at -1 until
 * they are set.
 */
package com.evmerel.theme.common;

public class OfficialThemeItem extends ThemeItem {

    private int linkDest = -1;
    private int linkType = -1;

    public int getLinkDest() {
        return linkDest;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkDest(int linkDest) {
        this.linkDest = linkDest;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }
}

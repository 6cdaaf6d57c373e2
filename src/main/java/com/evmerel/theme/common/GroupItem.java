/*
 * Plain data holder extending ThemeItem. It adds a title, which starts as an empty string rather
 * than null, and a list position, which stays -1 until setListPos is called.
 */
package com.evmerel.theme.common;

public class GroupItem extends ThemeItem {

    private static final String TAG = "GroupItem";

    private String mTitle = "";
    private int mListPos = -1;   // List position.

    public int getListPos() {
        return mListPos;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setListPos(int listPos) {
        this.mListPos = listPos;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}

/*
 * A serializable holder for one gift result: a title, a description, a result code, a paging
 * indicator, a selection limit and a list of ThemeItem entries. The string constants declared
 * beside the fields are not read anywhere in this class. Each setter stores its value as given,
 * with no checks.
 */
package com.evmerel.theme.splash;

import com.evmerel.theme.common.ThemeItem;

import java.io.Serializable;
import java.util.ArrayList;

public class FirstGiftInfo implements Serializable {
    public static final String DATA = "data";
    public static final String DESC = "desc";
    public static final String HASNEXT = "hasNext";
    public static final String MSG = "msg";
    public static final String PRIVILEGE_ACTIVITY_TOKEN_INVALID = "30080";
    public static final String RESLIST = "resList";
    public static final String STAT = "stat";
    public static final String TITLE = "title";
    public static final String USERLIMIT = "userLimit";
    /**
     * Fixing the serialization id at 1 lets saved instances load again as long as the field set
     * stays compatible.
     */
    private static final long serialVersionUID = 1;
    private String description;
    /**
     * The setter keeps the caller's list reference and the getter hands that same reference back,
     * so a change made on either side shows here. The field is null until it is set.
     */
    private ArrayList<ThemeItem> giftThemes;
    /**
     * Kept as an int rather than a boolean, starting at 0.
     */
    private int hasNext = 0;
    /**
     * The field and its accessors are spelled reslutCode. Renaming them changes the method names
     * callers use and the field name Java serialization writes.
     */
    private String reslutCode;
    private int selectedLimitCount = 0;
    private String title;

    public String getDescription() {
        return this.description;
    }

    public ArrayList<ThemeItem> getGiftThemes() {
        return this.giftThemes;
    }

    public int getHasNext() {
        return this.hasNext;
    }

    public String getReslutCode() {
        return this.reslutCode;
    }

    public int getSelectedLimitCount() {
        return this.selectedLimitCount;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGiftThemes(ArrayList<ThemeItem> giftThemes) {
        this.giftThemes = giftThemes;
    }

    public void setHasNext(int hasNext) {
        this.hasNext = hasNext;
    }

    public void setReslutCode(String reslutCode) {
        this.reslutCode = reslutCode;
    }

    public void setSelectedLimitCount(int selectedLimitCount) {
        this.selectedLimitCount = selectedLimitCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

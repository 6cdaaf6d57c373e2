package com.evmerel.theme.author;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.widget.component.author.ResAuthor;

import java.util.ArrayList;

/**
 * What the author screen shows: the author's space info (with their resource list merged in) and,
 * from the detail page, the related items.
 */
public class AuthorInfo {
    private ResAuthor resAuthorInfo;
    private ArrayList<ThemeItem> relateList;

    public ResAuthor getResAuthorInfo() {
        return resAuthorInfo;
    }

    public void setResAuthorInfo(ResAuthor resAuthorInfo) {
        this.resAuthorInfo = resAuthorInfo;
    }

    public ArrayList<ThemeItem> getRelateList() {
        return relateList;
    }

    public void setRelateList(ArrayList<ThemeItem> relateList) {
        this.relateList = relateList;
    }

    @Override
    public String toString() {
        return "AuthorInfo{resAuthorInfo=" + resAuthorInfo + ", relateList=" + relateList + "}";
    }
}

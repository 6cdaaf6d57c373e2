/*
 * Carries two ThemeItem lists, an operation list and a theme list. Each is null until its setter
 * runs, the setters store the given list reference as is, and the getters return that same
 * reference.
 */
package com.evmerel.theme.common;

import java.util.ArrayList;

public class ThemeResponseData {

    private ArrayList<ThemeItem> responseOperationList = null;
    private ArrayList<ThemeItem> responseThemeList = null;

    public ArrayList<ThemeItem> getResponseOperationList() {
        return responseOperationList;
    }

    public void setResponseOperationList(ArrayList<ThemeItem> operationlist) {
        this.responseOperationList = operationlist;
    }

    public ArrayList<ThemeItem> getResponseThemeList() {
        return responseThemeList;
    }

    public void setResponseThemeList(ArrayList<ThemeItem> themelist) {
        this.responseThemeList = themelist;
    }

}

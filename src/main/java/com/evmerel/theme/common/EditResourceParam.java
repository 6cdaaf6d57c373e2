/*
 * Carries page, page category, an extra string that defaults to empty, and two support-type
 * strings as public fields.
 */
package com.evmerel.theme.common;

public class EditResourceParam {

    public int page;
    public int pageCategory;
    public String extraStr = "";

    public String supportOfficialThemeTypes;
    public String supportDynamicWallpaperTypes;
}

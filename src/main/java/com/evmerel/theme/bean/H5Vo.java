package com.evmerel.theme.bean;

/**
 * What an H5 (web) page is opened with: its address and title, the route tag of the page, and the
 * flags that ResListUtils turns into the web intent's extras.
 */
public final class H5Vo {
    public String activityTag;
    public String title;
    public String url;
    public String bannerId;
    public int cfrom;
    public int pfrom;
    public int jumpSource;
    public int pageType;
    public boolean needCookie;
    public boolean paySuccess;
    public boolean fitsSystemWindows;
    public boolean isThemeOwnUrl;
    public boolean needShieldWebViewCache;
}

package com.evmerel.theme.utils;

import com.evmerel.theme.bean.H5Vo;
import com.evmerel.theme.bean.ResItemInfo;

/**
 * Fields not set by an overload keep the defaults of a new ResItemInfo.
 */
public abstract class H5VoFactory {
    /**
     * Builds the web page's H5Vo: route tag, title, url, banner id, cfrom, pfrom, the cookie,
     * fullscreen, shield-cache and own-url flags, and the jump source.
     */
    public static H5Vo getH5Vo(String activityTag, String title, String url, String bannerId, int cfrom, int pfrom, boolean needCookie,
                       boolean fitsSystemWindows, boolean needShieldWebViewCache, boolean isThemeOwnUrl, int jumpSource) {
        H5Vo h5Vo = new H5Vo();
        h5Vo.activityTag = activityTag;
        h5Vo.title = title;
        h5Vo.url = url;
        h5Vo.bannerId = bannerId;
        h5Vo.cfrom = cfrom;
        h5Vo.pfrom = pfrom;
        h5Vo.needCookie = needCookie;
        h5Vo.fitsSystemWindows = fitsSystemWindows;
        h5Vo.needShieldWebViewCache = needShieldWebViewCache;
        h5Vo.isThemeOwnUrl = isThemeOwnUrl;
        h5Vo.jumpSource = jumpSource;
        return h5Vo;
    }

    /**
     * Builds an item with name, package, version, type and local flag.
     */
    public static ResItemInfo getH5Vo(String name,String packageName ,String version, int type, boolean isLocal) {
        ResItemInfo resItemInfo = new ResItemInfo();
        resItemInfo.name = name;
        resItemInfo.packageName = packageName;
        resItemInfo.version = version;
        resItemInfo.type = type;
        resItemInfo.isLocal = isLocal;
        return resItemInfo;
    }
}

/*
 * Base for ads in this package, holding the Context, position id, media id and app name as public
 * fields that subclasses read directly.
 */
package com.vivo.adsdk.ads.group.tt.base;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseAd {
    public String appName;
    public String mediaId;
    public Context context;
    public String positionId;

    public BaseAd(Context context, String positionId, IAdListener adListener) {
        new HashMap<>();
        this.context = context;
        this.positionId = positionId;
        new ArrayList<>();
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Nulls the Context so a finished ad no longer keeps it reachable; anything reading context
     * afterwards gets null.
     */
    public void clearContext() {
        this.context = null;
    }
}

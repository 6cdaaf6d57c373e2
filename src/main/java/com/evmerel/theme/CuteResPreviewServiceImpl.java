/*
 * Registered with ARouter, this preview service answers activity type checks for CuteResPreview
 * and supplies no local resource scanner.
 */
package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.CuteResPreviewService;
import com.evmerel.theme.activity.CuteResPreview;
import com.evmerel.theme.base.IResLocalScan;

@Route(path = "/cuteResPreviewService/service")
public class CuteResPreviewServiceImpl implements CuteResPreviewService {
    @Override
    public void init(Context context) {
    }

    /** The preview service keeps no local resources of its own, so it has no scanner. */
    @Override
    public IResLocalScan provideResLocalScan() {
        return null;
    }

    @Override
    public boolean isResVideoDetailActivity(Activity activity) {
        // Both checks use the same test, so a CuteResPreview counts as a video detail activity and
        // as a local live wallpaper preview at once, and any other activity, or null, as neither.
        if (activity instanceof CuteResPreview) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isLocalLiveWallpaperPreview(Activity activity) {
        if (activity instanceof CuteResPreview) {
            return true;
        }
        return false;
    }

}

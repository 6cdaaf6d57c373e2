package com.evmerel.theme;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.CuteResPreviewService;
import com.evmerel.theme.activity.CuteResPreview;

@Route(path = "/cuteResPreviewService/service")
public class CuteResPreviewServiceImpl implements CuteResPreviewService {
    @Override
    public void init(Context context) {
    }

    /**
     * Both checks answer true for any CuteResPreview, so this method and
     * isLocalLiveWallpaperPreview always agree.
     */
    @Override
    public boolean isResVideoDetailActivity(Activity activity) {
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

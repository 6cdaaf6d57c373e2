package com.evmerel.individualize.service;

import android.app.Activity;

import com.evmerel.theme.service.IResProvider;

/**
 * description : 预览服务
 */
public interface CuteResPreviewService extends IResProvider {

    /**
     * 是否是来自本地文件夹预览视频场景
     *
     * @param activity VideoPreviewActivity
     * @return
     */
    boolean isResVideoDetailActivity(Activity activity);

    /**
     * 是否是来自本地文件夹预览动态壁纸场景
     *
     * @param activity PreviewActivity
     * @return
     */
    boolean isLocalLiveWallpaperPreview(Activity activity);

}

/*
 * An ARouter provider that hands out a VideoController crop view for a Context and reports the
 * minimum crop size in pixels.
 */
package com.evmerel.individualize.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

import video.player.VideoController;

public interface CropVideoViewService extends IProvider {

    /**
     * 获取视频裁剪控件
     * @param context
     * @return
     */
    VideoController getCropVideoView(Context context);

    /**
     * 获取最小裁剪尺寸
     * @return
     */
    int getMinCropPixelSize();
}

package com.evmerel.theme.crop.utils;

/**
 * 视频提取监听器
 */
public interface VideoExtractListener {
    /**
     * 视频提取回调
     * 
     * @param videoPath 视频文件路径
     */
    void onExtractVideo(String videoPath);
}

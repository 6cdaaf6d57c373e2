package com.vivo.videoeditorsdk.layer;

/**
 * @ingroup SDK
 * @defgroup BackgroundVideoFrameEditor 视频背景
 * @{
 */
public class BackgroundVideoFrameEditor  extends FrameEditor
{
    public static String TAG = "BackgroundVideoFrameEditor";

    /**
     * @brief 背景视频片段
     * @param strVideoPath 视频的路径
     */
    public BackgroundVideoFrameEditor(final String strVideoPath)
    {
        super(strVideoPath);
    }

    /**
     * @brief 是否循环播放
     * @param enableLoop true循环,false不循环
     */
    public void setVideoLoop(boolean enableLoop) {
        // This is a no-op when the clip is null or not a VideoClip.
        if(mClip != null && mClip instanceof VideoClip) {
            ((VideoClip) mClip).setVideoLoop(enableLoop);
        }
    }
}
/**@}*/

package com.vivo.videoeditorsdk.layer;

/**
 * @ingroup SDK
 * @defgroup BackgroundImageFrameEditor 图片背景
 * @{
 */
public class BackgroundImageFrameEditor extends FrameEditor
{
    public static String TAG = "BackgroundImageFrameEditor";

    /**
     * @brief 背景图片片段
     * @param strImagePath 图片路径
     */
    public BackgroundImageFrameEditor(final String strImagePath)
    {
        super(strImagePath);
    }
}
/**@}*/

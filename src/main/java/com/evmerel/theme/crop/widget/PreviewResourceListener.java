package com.evmerel.theme.crop.widget;

/**
 * Called from PreviewResourceRunnable with a Drawable, typed here as Object.
 */
public interface PreviewResourceListener {
    /**
     * 获取预览资源
     *
     * @param resource 资源对象
     */
    void getPreviewResource(Object resource);
} // PreviewResourceListener

package com.vivo.themeprocess.vag.layer;

/**
 * This class deal with the callback of the deep information change.
 */
public interface IDeepChangeCallback {

    /**
     * 深度状态变化时回调
     * @param deeplayerCount 深度使用个数
     * @param deeplayerIndex 深度图层序号
     */
    long onDeepChange(int deeplayerCount, int deeplayerIndex);
    /**
     * get sucker color, customize fun by caller
     * @param x /
     * @param y /
     * @param w /
     * @param h /
     */
    long getTextSuckColor(int x, int y, int w, int h);

    /**
     * Implementations are registered through VAGLayer.setDeepStateCallback. isExist reports
     * whether a subject is present.
     */
    long onSubjectState(boolean isExist);
    /**
     * get custom text size, customize fun by caller
     * @param texType text type
     * @param defType default type
     */
    long getCustomTextSize(int texType, int defType);

    long onMultiDeepChange(int[] deviceType, String[] values);
}

/*
 * Callback interface that receives a new blur ratio as a float.
 */
package com.evmerel.theme.utils;

public interface BlurSettings {
    void onAblurChange(float blurRatio);
}

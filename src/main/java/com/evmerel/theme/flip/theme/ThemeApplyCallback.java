/*
 * Single-method listener that receives a theme apply outcome as a ThemeApplyResult.
 */
package com.evmerel.theme.flip.theme;

public interface ThemeApplyCallback {
    void onResponse(ThemeApplyResult themeApplyResult);
}

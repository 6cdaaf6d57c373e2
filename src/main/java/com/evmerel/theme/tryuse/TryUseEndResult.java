/*
 * Lists the outcomes that TryUseService.showTryUseEndDialog returns to its caller.
 */
package com.evmerel.theme.tryuse;

public enum TryUseEndResult {
    THEME_END,
    FONT_END,
    UNLOCK_END,
    CLOCK_END,
    ICONS_END,
    SHOWED,
    NOEND,
    HAVE_TRYUSE,
    CONTROL_CENTER_END
}

package com.evmerel.theme.wallpaper.behavior;

/**
 * Told by LocalPaperScrollView, after each scroll change, whether it is at the top.
 */
public interface ScrollToTopListener {
    void onScrollToTop(boolean isTop);
}

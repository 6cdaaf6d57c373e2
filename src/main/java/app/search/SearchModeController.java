/*
 * Contract for checking search readiness and state and for switching back to normal mode.
 */
package app.search;

/**
 * 搜索状态控制器
 */
public interface SearchModeController {
    boolean isReady();

    boolean isInSearch();

    void switchToNormal();
}

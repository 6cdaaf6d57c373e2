/*
 * Operations a local download screen exposes for refreshing its list settings, resource count info
 * and scroll position.
 */
package ui.localdownload;

public interface LocalDownloadView {
    void updateListSettings();

    void updateLocalResCountInfo();

    void scrollToTop();
}

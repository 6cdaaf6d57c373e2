package com.vivo.v5.webkit;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.v5.webkit.WebBackForwardList of the vendor SDK, which the build lacks:
// the pages of the history and the current one (-1 when there is none).
public class WebBackForwardList {
    private final List<WebHistoryItem> items = new ArrayList<>();
    private final int currentIndex;

    public WebBackForwardList(List<WebHistoryItem> items, int currentIndex) {
        this.items.addAll(items);
        this.currentIndex = currentIndex;
    }

    public int getCurrentIndex() { return currentIndex; }
    public WebHistoryItem getCurrentItem() { return getItemAtIndex(currentIndex); }
    public WebHistoryItem getItemAtIndex(int index) { return index >= 0 && index < items.size() ? items.get(index) : null; }
    public int getSize() { return items.size(); }
}

package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.WebBackForwardList of the vendor SDK, which the build lacks.
public interface WebBackForwardList {
    int getCurrentIndex();
    WebHistoryItem getCurrentItem();
    WebHistoryItem getItemAtIndex(int p0);
    int getSize();
}

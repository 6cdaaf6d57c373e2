package com.vivo.ic.webkit;

import android.graphics.Bitmap;

// Stands in for com.vivo.ic.webkit.WebHistoryItem of the vendor SDK, which the build lacks.
public interface WebHistoryItem {
    Bitmap getFavicon();
    String getOriginalUrl();
    String getTitle();
    String getUrl();
}

package com.evmerel.theme.h5module.cache;

import java.util.Iterator;

/**
 * Like DefaultMimeTypeFilter, but images are left to the WebView.
 */
public class NoImageMimeTypeFilter extends DefaultMimeTypeFilter {

    public NoImageMimeTypeFilter() {
        for (Iterator<String> it = cachedTypes.iterator(); it.hasNext(); ) {
            if (it.next().startsWith("image/")) {
                it.remove();
            }
        }
    }
}

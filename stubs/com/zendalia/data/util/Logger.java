// Stands in for the data-monitor SDK's named logger; callers only create it.
package com.zendalia.data.util;

public class Logger {
    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }
}

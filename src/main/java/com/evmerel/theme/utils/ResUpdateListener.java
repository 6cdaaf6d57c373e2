/*
 * Callbacks reporting a ThemeItem's resource update at start, while downloading, and on resume.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.common.ThemeItem;

public interface ResUpdateListener {
    void onStartUpdateRes(ThemeItem item);
    void onDownloadingRes(ThemeItem item);
    void onResumeUpdateRes(ThemeItem item);
}

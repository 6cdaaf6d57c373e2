/*
 * Declares download operations on ThemeItems (start, pause, resume, cancel, pause all, react to
 * network changes) plus a generic callCustomMethod taking a method name and varargs; extending
 * ARouter's IProvider lets an implementation be fetched through the router.
 */
package com.evmerel.theme.download;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;

public interface ResDownloadService extends IProvider {
    <S, T> T callCustomMethod(String methodName, S... args);

    void cancelDownload(Context context, ThemeItem themeItem, boolean autoDelete, boolean deleteTempFile);

    boolean download(Context context, ThemeItem themeItem, boolean old, String packageName, int downloadType);

    void handleNetworkChange(Context context);

    boolean pauseAllDownloads(Context context, boolean old, boolean deleteTempFile);

    void pauseDownload(Context context, ThemeItem themeItem, boolean deleteTempFile);

    void resumeDownload(Context context, ThemeItem themeItem, boolean deleteTempFile);
}

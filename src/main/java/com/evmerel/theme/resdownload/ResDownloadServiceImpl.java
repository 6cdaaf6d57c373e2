/*
 * A download service registered with ARouter under the given route, so callers find it by path.
 * All download operations forward their arguments unchanged to ResDownloadUtils and return its
 * results. The only logic here is callCustomMethod, a name-based dispatcher. init keeps no state,
 * so the calls need no particular order.
 */
package com.evmerel.theme.resdownload;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.download.ResDownloadService;

import app.storage.ResDownloadUtils;

import wallpaper2.MiscHelpers;

@Route(path = "/FuncDownload/resDownloadService")
public class ResDownloadServiceImpl implements ResDownloadService {

    @Override
    public void init(Context context) {
    }

    /**
     * Only "deleteWallpaperCacheFile" is recognised, and it is called with
     * String.valueOf(args[0]). For example, ("deleteWallpaperCacheFile", "/cache/x") deletes with
     * "/cache/x". Any other name does nothing. If no argument is given, indexing args[0] throws,
     * and the catch logs the method name. The method returns null in every case, whatever T the
     * caller expects.
     */
    @Override
    public <S, T> T callCustomMethod(String methodName, S... args) {
        try {
            switch (methodName) {
                case "deleteWallpaperCacheFile":
                    ResDownloadUtils.deleteWallpaperCacheFile(String.valueOf(args[0]));
                    break;
            }
        } catch (Exception e) {
            MiscHelpers.logError( "callCustomMethod: error methodName =", methodName,"ResDownloadServiceImpl");
        }
        return null;
    }

    @Override
    public boolean download(Context context, ThemeItem themeItem, boolean isAuto, String from, int autoDownloadType) {
        return ResDownloadUtils.download(context,themeItem,isAuto,from,autoDownloadType);
    }

    @Override
    public void cancelDownload(Context context, ThemeItem themeItem, boolean showToast, boolean isHotTheme) {
        ResDownloadUtils.cancelDownload(context,themeItem,showToast,isHotTheme);
    }

    @Override
    public void pauseDownload(Context context, ThemeItem themeItem, boolean isDownloadDetail){
        ResDownloadUtils.pauseDownload(context,themeItem,isDownloadDetail);
    }

    @Override
    public void resumeDownload(Context context, ThemeItem themeItem, boolean checkNetWork){
        ResDownloadUtils.resumeDownload(context,themeItem,checkNetWork);
    }

    @Override
    public boolean pauseAllDownloads(Context context, boolean send2DownloadList, boolean isAutoDownload){
        return ResDownloadUtils.pauseAllDownloads(context,send2DownloadList,isAutoDownload);
    }

    @Override
    public void handleNetworkChange(Context context){
        ResDownloadUtils.handleNetworkChange(context);
    }
}

package com.evmerel.theme.service;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ring.RingDbUtils;
import com.evmerel.theme.ring.RingFileUtils;
import com.evmerel.theme.ring.RingPlayer;
import com.evmerel.theme.ring.RingService;

/**
 * Looked up by this ARouter path, so changing it breaks callers that resolve the service by path.
 */
@Route(path = "/domestic/RingAbilityService")
public class RingAbilityServiceImpl implements RingAbilityService {

    /**
     * Nothing to set up, because every method here passes straight through to the static ring
     * helpers.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getPlayingId() {
        return RingPlayer.getPlayingId();
    }

    @Override
    public String getPreparingId() {
        return RingPlayer.getPreparingId();
    }

    @Override
    public void stop(Context context) {
        RingPlayer.stop(context);
    }

    @Override
    public boolean isCacheFileExist(String str) {
        return RingService.isCacheFileExist(str);
    }

    @Override
    public String fromThemeItem(ThemeItem themeItem) {
        return RingFileUtils.fromThemeItem(themeItem);
    }

    @Override
    public ThemeItem fromFile(String str) {
        return RingFileUtils.fromFile(str);
    }

    @Override
    public boolean isValid(ThemeItem themeItem) {
        return RingFileUtils.isValid(themeItem);
    }

    @Override
    public boolean isAcceptedFileType(String fileName) {
        return RingFileUtils.isAcceptedFileType(fileName);
    }

    /**
     * The arguments are passed on unchanged and in the same order to RingDbUtils.
     */
    @Override
    public void updateContactRingUriToDb(Context context, Uri uri, ContentValues contentValues) {
        RingDbUtils.updateContactRingUriToDb(context, uri ,contentValues);
    }

    @Override
    public void updateRingToneStatus(Context context) {
        RingDbUtils.updateRingToneStatus(context);
    }

    /**
     * The path is handed on as given, with no check here.
     */
    @Override
    public void onDownloadComplete(String path) {
        RingDbUtils.onDownloadComplete(path);
    }

    @Override
    public boolean isAudioFile(Context context, String path, String contentType) {
        return RingFileUtils.isAudioFile(context, path, contentType);
    }
}

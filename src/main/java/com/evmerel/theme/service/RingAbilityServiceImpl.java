/*
 * Exposes ring-tone playback state, cache checks, item conversion and validation, and ring-setting
 * updates as a service looked up by the path on its @Route annotation. Every method hands its
 * arguments straight to a static method of RingPlayUtils, RingService, RingProductInfoUtils or
 * RingSetter and returns that result unchanged. The class has no fields, so calls share no state
 * and need no particular order.
 */
package com.evmerel.theme.service;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.ring.RingSetter;
import com.evmerel.theme.ring.RingProductInfoUtils;
import com.evmerel.theme.ring.RingPlayUtils;
import com.evmerel.theme.ring.RingService;

@Route(path = "/domestic/RingAbilityService")
public class RingAbilityServiceImpl implements RingAbilityService {

    /**
     * Does nothing with the context, so the other methods do not depend on init having run.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public String getPlayingId() {
        return RingPlayUtils.getPlayingId();
    }

    @Override
    public String getPreparingId() {
        return RingPlayUtils.getPreparingId();
    }

    @Override
    public void stop(Context context) {
        RingPlayUtils.stop(context);
    }

    @Override
    public boolean isCacheFileExist(String str) {
        return RingService.isCacheFileExist(str);
    }

    @Override
    public String fromThemeItem(ThemeItem themeItem) {
        return RingProductInfoUtils.fromThemeItem(themeItem);
    }

    @Override
    public ThemeItem fromFile(String str) {
        return RingProductInfoUtils.fromFile(str);
    }

    @Override
    public boolean isValid(ThemeItem themeItem) {
        return RingProductInfoUtils.isValid(themeItem);
    }

    @Override
    public boolean isAcceptedFileType(String fileName) {
        return RingProductInfoUtils.isAcceptedFileType(fileName);
    }

    /**
     * The arguments are passed on unchanged and in the same order to RingSetter.
     */
    @Override
    public void updateContactRingUriToDb(Context context, Uri uri, ContentValues contentValues) {
        RingSetter.updateContactRingUriToDb(context, uri ,contentValues);
    }

    @Override
    public void updateRingToneStatus(Context context) {
        RingSetter.updateRingToneStatus(context);
    }

    @Override
    public void onDownloadComplete(String path) {
        RingSetter.onDownloadComplete(path);
    }

    /**
     * The context and content type go along with the path, so this check can use more than the
     * file name, while isAcceptedFileType receives only the name.
     */
    @Override
    public boolean isAudioFile(Context context, String path, String contentType) {
        return RingProductInfoUtils.isAudioFile(context, path, contentType);
    }
}

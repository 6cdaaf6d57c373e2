/*
 * Provider contract for ringtone features: converting between files, ThemeItem objects and
 * strings, and checking file types, audio files and cached files. It also plays and stops
 * previews, sets a ring with a type and flag, and maps a ring URI to drawable resource ids for
 * phone, message, notification and calendar flags. It extends ARouter's IProvider so an
 * implementation can be obtained through the router.
 */
package com.evmerel.theme.service;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.common.ThemeItem;

public interface RingAbilityService extends IProvider {
    void clearRingUris(String ringId);

    ThemeItem fromFile(String path);

    String fromThemeItem(ThemeItem themeItem);

    int getCalFlagDrawableResId(Context context, String uri);

    int getCalRingFlagDrawableResId(Context context, String uri);

    int getMsgFlagDrawableResId(Context context, String uri);

    int getNotiFlagDrawableResId(Context context, String uri);

    int getPhoneFlagDrawableResId(Context context, String uri);

    String getPlayingId();

    String getPreparingId();

    boolean isAcceptedFileType(String fileName);

    boolean isAudioFile(Context context, String path, String mimeType);

    boolean isCacheFileExist(String path);

    boolean isValid(ThemeItem themeItem);

    void onDownloadComplete(String resId);

    void play(Context context, ThemeItem themeItem);

    void set(Context context, ThemeItem themeItem, int type, int flag);

    /**
     * This overload returns a String, unlike the one below, which names the item to stop.
     */
    String stop(Context context);

    void stop(Context context, ThemeItem themeItem);

    void updateContactRingUriToDb(Context context, Uri uri, ContentValues contentValues);

    void updateRingToneStatus(Context context);
}

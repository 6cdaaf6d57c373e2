/*
 * Exposes ring playback, ring setting and ring file checks as a router-registered service, and
 * each method forwards its arguments unchanged to a static helper. RingPlayUtils handles play,
 * stop and the ids, RingSetter handles setting and flag icons, RingProductInfoUtils handles
 * conversions and file checks, and RingService handles the cache check. The class holds no fields,
 * so any playback or setting state lives in those helpers.
 */
package com.evmerel.theme.ring;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.RingAbilityService;

/**
 * ARouter finds this implementation by this path, so callers obtain it through the router and the
 * path must match the one they request.
 */
@Route(path = "/BizCommon/RingAbilityService")
public class RingAbilityServiceImpl implements RingAbilityService {
    /**
     * Empty because the class has no state of its own to prepare.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * Returns whatever string RingPlayUtils.stop yields for the context alone; the overload below
     * also passes the item.
     */
    @Override
    public String stop(Context context) {
        return RingPlayUtils.stop(context);
    }

    @Override
    public void stop(Context context, ThemeItem playItem) {
        RingPlayUtils.stop(context, playItem);
    }

    @Override
    public void play(Context context, ThemeItem playItem) {
        RingPlayUtils.play(context, playItem);
    }

    /**
     * Both ids are read from RingPlayUtils at call time, so they reflect its current state rather
     * than a copy held here.
     */
    @Override
    public String getPreparingId() {
        return RingPlayUtils.getPreparingId();
    }

    @Override
    public String getPlayingId() {
        return RingPlayUtils.getPlayingId();
    }

    @Override
    public void clearRingUris(String whereClause) {
        RingSetter.clearRingUris(whereClause);
    }

    /**
     * The five flag lookups below each map an id to a drawable resource id through the RingSetter
     * method of the same name.
     */
    @Override
    public int getCalFlagDrawableResId(Context context, String id) {
        return RingSetter.getCalFlagDrawableResId(context, id);
    }

    @Override
    public int getCalRingFlagDrawableResId(Context context, String id) {
        return RingSetter.getCalRingFlagDrawableResId(context, id);
    }

    @Override
    public int getMsgFlagDrawableResId(Context context, String id) {
        return RingSetter.getMsgFlagDrawableResId(context, id);
    }

    @Override
    public int getNotiFlagDrawableResId(Context context, String id) {
        return RingSetter.getNotiFlagDrawableResId(context, id);
    }

    @Override
    public int getPhoneFlagDrawableResId(Context context, String id) {
        return RingSetter.getPhoneFlagDrawableResId(context, id);
    }

    @Override
    public void onDownloadComplete(String itemId) {
        RingSetter.onDownloadComplete(itemId);
    }

    @Override
    public void set(Context context, ThemeItem setItem, int which, int simCount) {
        RingSetter.set(context, setItem, which, simCount);
    }

    @Override
    public void updateContactRingUriToDb(Context context, Uri ringUri, ContentValues contentValues1) {
        RingSetter.updateContactRingUriToDb(context, ringUri, contentValues1);
    }

    @Override
    public void updateRingToneStatus(Context context) {
        RingSetter.updateRingToneStatus(context);
    }

    @Override
    public String fromThemeItem(ThemeItem themeItem) {
        return RingProductInfoUtils.fromThemeItem(themeItem);
    }

    @Override
    public boolean isAcceptedFileType(String filePath) {
        return RingProductInfoUtils.isAcceptedFileType(filePath);
    }

    @Override
    public boolean isAudioFile(Context context, String filePath, String mimetype) {
        return RingProductInfoUtils.isAudioFile(context, filePath, mimetype);
    }

    /**
     * Unlike the other file checks, the cache check goes to RingService.
     */
    @Override
    public boolean isCacheFileExist(String filePath) {
        return RingService.isCacheFileExist(filePath);
    }

    @Override
    public ThemeItem fromFile(String itemFilePath) {
        return RingProductInfoUtils.fromFile(itemFilePath);
    }

    @Override
    public boolean isValid(ThemeItem themeItem) {
        return RingProductInfoUtils.isValid(themeItem);
    }

}

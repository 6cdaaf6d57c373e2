/*
 * Base preview screen for a theme resource. It takes a ThemeItem from saved state or arguments.
 * For items that are not internal, it asks the category's ListPresenter for online detail data,
 * passing itself as the ResDetailListener. A successful detail load merges the online fields into
 * that same ThemeItem and derives its diversion flag; the other listener callbacks do nothing
 * here. Before state is saved, the item's download flags are refreshed from local data, so a
 * recreated fragment does not carry a stale download state.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.builder.ResListVO;
import app.builder.ResListVOBuilder;
import app.customcall.ListPresenter;
import app.layout.LoadFailInfo;
import app.resmgr.ResMgrFactoryProvider;
import theme.detailload.ResDetailListener;
import ui.callback.ThemeItemUpdater;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.NovolandService;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeUtils;

import java.util.List;

public class BaseResPreviewFragment extends androidx.fragment.app.Fragment implements ResDetailListener {
    /**
     * Taken in onCreate from the factory for the item's category; stays null for internal items,
     * and loadOnlineInfo then only logs.
     */
    public ListPresenter resQueryMgr;
    public DataGatherUtils.DataGatherInfo gatherInfo;
    public ResListUtils.ResListInfo resListInfo;
    public ThemeItem themeItem;
    public ThemeUriUtils resUtils;

    /**
     * 0 until a detail load succeeds; then it holds the item's own flag, or a value derived from
     * the item's wallpaper jump type when that flag is 0.
     */
    public int diversionFlag = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state wins over arguments, so after recreation the item refreshed in
        // onSaveInstanceState is used instead of the original argument.
        if (savedInstanceState != null) {
            themeItem = (ThemeItem) savedInstanceState.getSerializable(
                    "KEY_THEME_ITEM");
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (themeItem == null) {
                themeItem = (ThemeItem) bundle.getSerializable("KEY_THEME_ITEM");
            }
            // A missing position defaults to -1, which skips the update; with a position, a
            // hosting context that is a ThemeItemUpdater receives this item at that index.
            int position = bundle.getInt("KEY_POSITION", -1);
            if (themeItem != null && position != -1 && getContext() instanceof ThemeItemUpdater) {
                ((ThemeItemUpdater) getContext()).updateThemeItem(position, themeItem);
            }

            // Gather info and list info are read only for items that are not internal, and
            // loadOnlineInfo needs both, so a missing argument stops the online load.
            if (themeItem != null && !themeItem.isInternalRes()) {
                resQueryMgr = ResMgrFactoryProvider.getInstance()
                        .getResMgrFactory(themeItem.getCategory()).getResQueryMgr();
                gatherInfo = (DataGatherUtils.DataGatherInfo) bundle.getSerializable(
                        "KEY_GATHER_INFO");
                resListInfo = (ResListUtils.ResListInfo) bundle.getSerializable(
                        "KEY_RES_LIST_INFO");
                loadOnlineInfo();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (themeItem != null) {
            ThemeItem info = null;
            // Category 105 is looked up by resource id through the NovolandService found via
            // ARouter; other categories prefer the package id and fall back to the resource id.
            // Either path may yield null.
            if (themeItem.getCategory() == 105) {
                NovolandService novolandService = (NovolandService)
                        ARouter.getInstance().navigation(NovolandService.class);
                if (novolandService != null) {
                    info = novolandService.getResInfoByResId(requireContext(),
                            themeItem.getResId());
                }
            } else {
                if (!TextUtils.isEmpty(themeItem.getPackageId())) {
                    info = ThemeUtils.getThemeItem(requireContext(),
                            themeItem.getPackageId(), themeItem.getCategory());
                } else if (!TextUtils.isEmpty(themeItem.getResId())) {
                    info = ThemeUtils.getThemeItemByResId(requireContext(),
                            themeItem.getResId(), themeItem.getCategory());
                }
            }

            // If the local record shows the item as downloaded, the flags stay as they are; if
            // not, the downloading state is copied from the record; with no record every download
            // field is cleared, e.g. a progress of 40 becomes 0.
            if (info != null) {
                if (!info.getFlagDownload()) {
                    themeItem.setFlagDownload(false);
                    themeItem.setFlagDownloading(info.getFlagDownloading());
                    themeItem.setBookingDownload(info.isBookingDownload());
                    themeItem.setDownloadingProgress(info.getDownloadingProgress());
                }
            } else {
                themeItem.setFlagDownload(false);
                themeItem.setFlagDownloading(false);
                themeItem.setBookingDownload(false);
                themeItem.setDownloadingProgress(0);
            }
        }
        // Runs even when themeItem is null, storing null under the key that onCreate reads back.
        outState.putSerializable("KEY_THEME_ITEM", themeItem);
    }

    public final void loadOnlineInfo() {
        // Both are set only from the arguments in onCreate, so this returns early whenever either
        // was absent.
        if (gatherInfo == null || resListInfo == null) {
            ThemeLog.d("BaseResPreviewFragment", "startLoadOnlineInfo:gatherInfo == null || resListInfo == null,return");
            return;
        }
        resUtils = ThemeUriUtils.getInstance();

        if (!themeItem.getIsInnerRes()) {
            ThemeLog.d("BaseResPreviewFragment", "startLoadPreviewOnlineInfo.");
            // The detail URL is built from the item plus both info objects and sent as the
            // request's preview URL, with the request marked as not paid and preview type 104.
            String detailUrl = resUtils.getDetailsUri(themeItem, gatherInfo, resListInfo);
            ResListVO resListVO = new ResListVOBuilder()
                    .setThemeItem(themeItem)
                    .setDataGatherInfo(gatherInfo)
                    .setResListInfo(resListInfo)
                    .setHasPayed(false)
                    .setPreviewUrl(detailUrl)
                    .setPreviewType(104)
                    .build();

            if (resQueryMgr != null) {
                // This fragment is the listener, so the result arrives in loadResDetailsSuccess or
                // one of the other ResDetailListener callbacks below.
                resQueryMgr.requestDetailData(resListVO, this);
            } else {
                ThemeLog.d("BaseResPreviewFragment", "doPerformLoadOnlineInfo mResQueryManager is null");
            }
        }
    }

    @Override
    public void loadResDetailsSuccess(final ThemeItem onlineItem, final boolean isFromPartCache) {
        if (onlineItem == null) {
            ThemeLog.d("BaseResPreviewFragment", "loadResDetailsSuccess item = null return");
            return;
        }
        ThemeLog.d("BaseResPreviewFragment", "updateDetailViews.");
        // History is saved from the item before the online fields are merged into it.
        ThemeUtils.saveBrowsingHistory(themeItem);
        int i;
        if (themeItem != null) {
            themeItem.setResId(onlineItem.getResId());
            // Inner id, thumbnail and first frame are replaced only when the online value is
            // positive or non-empty, keeping the local value otherwise; the other fields are
            // overwritten even with empty values.
            if (onlineItem.getInnerId() > 0) {
                themeItem.setInnerId(onlineItem.getInnerId());
            }
            themeItem.setName(onlineItem.getName());
            themeItem.setDownloadUrl(onlineItem.getDownloadUrl());
            themeItem.setDescription(onlineItem.getDescription());
            themeItem.setUpdateLog(onlineItem.getUpdateLog());
            themeItem.setColorInterval(onlineItem.getColorInterval());
            themeItem.setSize(onlineItem.getSize());
            themeItem.setPreviewUrl(onlineItem.getPreviewUrlList());
            themeItem.setPreviewList(onlineItem.getPreviewList());
            List<String> landscapePreviewUris = onlineItem.getLandscapePreviewUris();
            // Landscape entries are appended after the list just copied from the online item, so
            // the preview list holds that list first and then the landscape entries.
            if (landscapePreviewUris != null && !landscapePreviewUris.isEmpty()) {
                themeItem.getPreviewList().addAll(landscapePreviewUris);
            }
            themeItem.setVideoUnfoldUrl(onlineItem.getVideoUnfoldUrl());
            themeItem.setUnfoldPreview(onlineItem.getUnfoldPreview());
            themeItem.setUnfoldPortraitThumbPath(onlineItem.getUnfoldPortraitThumbPath());
            themeItem.setVersion(onlineItem.getVersion());
            themeItem.setModifyTime(onlineItem.getModifyTime());
            if (!TextUtils.isEmpty(onlineItem.getThumbnail())) {
                themeItem.setThumbnail(onlineItem.getThumbnail());
            }
            themeItem.setVideoUrl(onlineItem.getVideoUrl());
            themeItem.setPreview(onlineItem.getPreview());
            if (!TextUtils.isEmpty(onlineItem.getFirstFrame())) {
                themeItem.setFirstFrame(onlineItem.getFirstFrame());
            }
            themeItem.setUnfoldType(onlineItem.getUnfoldType());
            themeItem.setServiceName(onlineItem.getServiceName());
            themeItem.setPackageName(onlineItem.getPackageName());
            // For category 2 the package type is copied first, so the mp4 check reads the value
            // just set; when that type is empty or mp4 and no package name came online, the item
            // falls back to the online live package name with type mp4.
            if (onlineItem.getCategory() == 2) {
                themeItem.setWallpaperCanNotLauncherOnly(onlineItem.getWallpaperCanNotLauncherOnly());
                themeItem.setLWPackageType(onlineItem.getLWPackageType());
                if ((TextUtils.isEmpty(onlineItem.getLWPackageType()) || TextUtils.equals("mp4", themeItem.getLWPackageType()))
                        && TextUtils.isEmpty(onlineItem.getPackageName())) {
                    themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                    themeItem.setLWPackageType("mp4");
                }
            }
            // Preview mode and both ids are replaced together, and only when the mode differs; an
            // unchanged mode keeps the local ids.
            if (!TextUtils.equals(themeItem.getOneShotExtra().previewMode, onlineItem.getOneShotExtra().previewMode)) {
                themeItem.getOneShotExtra().previewMode = onlineItem.getOneShotExtra().previewMode;
                themeItem.getOneShotExtra().mainAodId = onlineItem.getOneShotExtra().mainAodId;
                themeItem.getOneShotExtra().subAodId = onlineItem.getOneShotExtra().subAodId;
            }
        }
        if (!(themeItem == null || themeItem.getIsInnerRes())) {
            diversionFlag = themeItem.getDiversionFlag();
            // A nonzero flag is kept; a zero flag becomes 1 when the wallpaper jump type is
            // positive (flag 0 with jump type 3 gives 1) and stays 0 otherwise.
            if (diversionFlag == 0) {
                i = themeItem.getWallpaperJumpType() > 0 ? 1 : 0;
                diversionFlag = i;
            }
            themeItem.setDiversionFlag(diversionFlag);
        }
    }

    /**
     * No-op here, like the callbacks below it; offline, failure and payment results change nothing
     * unless a subclass overrides them.
     */
    @Override
    public void loadResDetailsHasCacheNoNetwork(ThemeItem itemInfo, boolean isFromPartCache) {

    }

    @Override
    public void loadResDetailsNoCacheNoNetwork(ThemeItem itemInfo, boolean isFromPartCache) {

    }

    @Override
    public void loadResDetailsFailed(ThemeItem itemInfo, boolean isFromPartCache, int errorCode,
                                     boolean hasCachedDetailData, LoadFailInfo loadFailInfo) {

    }

    @Override
    public void getPayedStatusSuccess(ThemeItem itemInfo, boolean hasPayed) {

    }

    @Override
    public void getPayedStatusFailed(ThemeItem itemInfo, boolean hasPayed) {

    }

    /**
     * Returns null when the fragment is detached or its activity is finishing or destroyed, so
     * callers must check for null before using it.
     */
    public Activity getCurSafeActivity() {
        Activity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

}

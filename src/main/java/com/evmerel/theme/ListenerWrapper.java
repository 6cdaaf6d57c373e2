/*
 * Lets one small object stand in for many unrelated callback interfaces, with each callback
 * casting the stored target to the one concrete class it expects and then acting on it or
 * forwarding to it. The constructor fixes both the target and an integer type, and nothing checks
 * that they match the interface a caller later registers the wrapper under; a mismatch fails only
 * when the callback runs, as a ClassCastException. The type value is read only by subscribe, where
 * it chooses between loading behaviour wallpapers and loading local wallpapers. Several callbacks
 * change fields on their target, such as repository service handles or an activity's save flag.
 */
package com.evmerel.theme;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.multidisplay.MultiDisplayManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.VToolbarInternal;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmerel.theme.LogHelper;

import com.evmerel.theme.aigc.utils.AIGenerateImageManager;
import com.evmerel.theme.crop.common.CropCommonUtils;
import video.editor.VideoEditorHandler;
import flip2.FlipUtils;
import app.init.LiveWallpaperHelper;
import livewallpaper.LiveWallpaperUtil;
import theme.onlinecache.OnlineResCache;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.theme.sort.BehaviorWallpaperRepository;
import app.theme.sort.WallpaperRepository;
import wallpaper.select.WallpaperSelectorBase;
import router.ServiceLocator;
import app.livewallpaper.storage.LiveWallpaperFiles;
import wallpaper3.WallpaperUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.entrance.widget.SettingCardImageView;
import com.evmerel.theme.flip.dialog.FlipApplyThemeConfirmDialog;
import com.evmerel.theme.h5module.activity.BaseHtmlActivity;
import com.evmerel.theme.h5module.activity.H5Activity;
import com.evmerel.theme.livewallpaper.apply.ApplyLiveWallpaperCallable;
import com.evmerel.theme.mine.adapter.LocalAndDownloadAdapter;
import com.evmerel.theme.mine.widget.LocalDownloadLayout;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.recyclerview.ResItemViewHolder;
import com.evmerel.theme.reslist.SettingWallpaperAggregationAdapter;
import com.evmerel.theme.reslist.model.BehaviorWallpaperListViewModel;
import com.evmerel.theme.reslist.model.LiveWallpaperListViewModel;
import com.evmerel.theme.reslist.model.ThemeListViewModel;
import com.evmerel.theme.search.Indexable;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.VivoIoUtils;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.ThemeFileUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeApplyClickListener;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import com.evmerel.theme.behavior.online.BehaviorWallpaperPreview;
import com.evmerel.theme.widget.LocalReferralStreamListViewHolder;
import com.evmerel.theme.widget.PreviewLabAdapter;
import com.evmerel.theme.widget.ResItemLayout;
import com.evmerel.theme.widget.ResourceDetailsPopUpWindow;
import com.evmerel.theme.widget.WallpaperApplyPermissionDialog;
import com.vivo.videoeditorsdk.videoeditor.VideoFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.compress.compressors.lz77support.AbstractLZ77CompressorInputStream;
import org.apache.commons.compress.compressors.lz77support.LZ77Compressor;
import org.apache.commons.compress.compressors.snappy.FramedSnappyCompressorInputStream;
import org.apache.commons.compress.compressors.snappy.SnappyCompressorOutputStream;
import org.apache.commons.compress.utils.ByteUtils;

/**
 * Every method casts the target, so a wrapper must only be registered under the interface whose
 * method matches its target's class; the other implemented interfaces are unusable for that
 * instance.
 */
public final class ListenerWrapper implements VToolbarInternal.OnMenuItemClickListener, VideoEditorHandler.SurfaceChangeListener, VideoFactory.OnSurfaceChangeListener, NestedScrollView.OnScrollChangeListener, FlipUtils.ColorLevelCallback, BaseHtmlActivity.OnKeyDownCallBack, LiveWallpaperHelper.ScreenCaptureCallback, LocalAndDownloadAdapter.OnItemClickListener, ResItemLayout.TryUseBtnOnListPageCallback, DialogResultCallback, ApplyThemeUtils.InstallResultCallback, com.evmerel.theme.apply.ApplyThemeUtils.InstallCallback, ObservableOnSubscribe, io.reactivex.functions.Function3, FlipApplyThemeConfirmDialog.OnFlipApplyThemeListener, WallpaperApplyPermissionDialog.PermissionAgreeInteraction, LRecyclerViewAdapter.OnImageClickListener, PreviewLabAdapter.Listener {
    /**
     * Read only in subscribe: 14 takes the BehaviorWallpaperRepository branch and any other value
     * takes the WallpaperRepository branch.
     */
    public final int type;
    /**
     * The object each callback casts and acts on; its runtime class must match the cast in
     * whichever method is called.
     */
    public final Object target;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Only menu item id 3901 does any work, but the method returns true for every item, so
        // every click counts as handled.
        ResListActivity resListActivity = (ResListActivity) target;
        Objects.requireNonNull(resListActivity);
        if (menuItem.getItemId() == 3901) {
            // If the permission request returns false, nothing else runs: the preference stays as
            // it was and no click is reported.
            if (ThemeUtils.requestPicAndMovPermission(resListActivity, false)) {
                // The dialog preference is cleared only once permission is held, so a denied
                // request leaves it set.
                SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
                app.themeeditor.CustomizedWallpaperSelector customizedWallpaperSelector = resListActivity.wallpaperSelector;
                // A wallpaper selector on the activity takes priority; without one, the gallery is
                // opened through WallpaperUtils with a bundle built from the list info.
                if (customizedWallpaperSelector != null) {
                    ((com.evmerel.theme.reslist.customized.WallpaperSelectorBase) customizedWallpaperSelector).pickWallpaperFromGallery(resListActivity);
                } else {
                    Bundle bundle = new Bundle();
                    ResListUtils.ResListInfo resListInfo = resListActivity.resListInfo;
                    // The from_settings key is written only for lists opened from settings, and it
                    // is true only when listType is 16; for example, fromSetting with listType 16
                    // puts true, fromSetting with any other type puts false, and no key is added
                    // otherwise.
                    if (resListInfo.fromSetting) {
                        bundle.putBoolean("from_settings", resListInfo.listType == 16);
                    }
                    WallpaperUtils.gotoGallery(resListActivity, "111", bundle);
                }
                // Reported after either gallery path, so every permitted click is counted exactly
                // once.
                DataGatherUtils.reportLocalResListButtonClickEvent(resListActivity.resListInfo, 8, ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE);
            }
        }
        return true;
    }

    /**
     * Stores the new result URL before loading the image, so the load uses the new URL.
     */
    public final void onResult(String str) {
        AIGeneratedResultActivity aIGeneratedResultActivity = (AIGeneratedResultActivity) target;
        aIGeneratedResultActivity.generateBean.setResultUrl(str);
        aIGeneratedResultActivity.loadResultImage();
        // The flag is reset before the save button is refreshed, so the button shows the new image
        // as not yet saved.
        aIGeneratedResultActivity.saveResult = false;
        aIGeneratedResultActivity.updateSaveButtonState();
        ToastUtils.showToast(aIGeneratedResultActivity, com.evmerel.theme.aigc.R.string.image_result_success);
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        // The second int is the new vertical scroll offset. At offset 0 or below the title line is
        // made invisible (4), which keeps its layout space; at any positive offset, for example 1,
        // it is made visible (0).
        View view = ((SettingEntranceActivity) target).titleLine;
        if (view != null) {
            if (i2 <= 0) {
                view.setVisibility(4);
            } else {
                view.setVisibility(0);
            }
        }
    }

    @Override
    public final void onSurfaceChanged() {
        VideoEditorHandler videoEditorHandler = (VideoEditorHandler) target;
        // The bound read with true is logged as the width and the one read with false as the
        // height.
        int viewPortBound = videoEditorHandler.getViewPortBound(true);
        int viewPortBound2 = videoEditorHandler.getViewPortBound(false);
        LogHelper.logValues("bindVideoView Surface bound:width=", viewPortBound, ",height=", viewPortBound2, "VideoEditorHandler");
        // The handler's own listener is expected to be another ListenerWrapper whose target is an
        // AreaCropOperatorView; when no listener is set, the bounds are only logged.
        VideoEditorHandler.SurfaceChangeListener surfaceChangeListener = videoEditorHandler.surfaceChangeListener;
        if (surfaceChangeListener != null) {
            // Both the viewport size and the clip's own size go to the crop view, so it can fit
            // the largest crop rectangle to the surface.
            int width = videoEditorHandler.clip.getWidth();
            int height = videoEditorHandler.clip.getHeight();
            ((AreaCropOperatorView) ((ListenerWrapper) surfaceChangeListener).target).setMaxCropRect(viewPortBound, viewPortBound2, width, height);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter2) {
        switch (type) {
            case 14:
                BehaviorWallpaperRepository behaviorWallpaperRepository = (BehaviorWallpaperRepository) target;
                Objects.requireNonNull(behaviorWallpaperRepository);
                // Three gates each emit an empty list and stop: a lite device, the basic service
                // type, or the online switch turned off.
                if (DeviceInfo2.getInstance().isLite()) {
                    ExposeLogUtils.emitEmptyList(emitter2);
                    return;
                } else if (SharedPrefUtils.isBasicServiceType()) {
                    ExposeLogUtils.emitEmptyList(emitter2);
                    return;
                } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                    ExposeLogUtils.emitEmptyList(emitter2);
                    return;
                } else if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(13))) {
                    emitter2.onNext(behaviorWallpaperRepository.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(13)));
                    return;
                } else {
                    // The controller is created only once and reused by later subscriptions.
                    if (behaviorWallpaperRepository.controller == null) {
                        behaviorWallpaperRepository.controller = IxtaVoServiceManager.getInstance();
                    }
                    // The assignment in the condition stores the interface on the repository. When
                    // it is null, the service is connected asynchronously and the method returns,
                    // so the fetch happens later in the callback; otherwise the fetch starts at
                    // once.
                    if ((behaviorWallpaperRepository.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface()) == null) {
                        behaviorWallpaperRepository.controller.connectNovolandService(connected -> {
                            // Once connected the online list loads; a failed connection emits an
                            // empty list.
                            if (connected) {
                                behaviorWallpaperRepository.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                                behaviorWallpaperRepository.fetchOnlineBehaviorList(emitter2);
                            } else {
                                ExposeLogUtils.emitEmptyList(emitter2);
                            }
                        });
                        return;
                    }
                    behaviorWallpaperRepository.fetchOnlineBehaviorList(emitter2);
                    return;
                }
            default:
                WallpaperRepository wallpaperRepository = (WallpaperRepository) this.target;
                // Local path: built-in wallpapers come first, downloading wallpapers are added
                // only when the repository is not enabled, and downloaded ones are added after
                // that.
                int i = WallpaperRepository.DEFAULT_TYPE;
                Objects.requireNonNull(wallpaperRepository);
                WallpaperUtils.getCurWallpaper();
                ArrayList arrayList = new ArrayList();
                try {
                    arrayList.addAll(WallpaperUtils.loadInnerWallpapers());
                    if (!wallpaperRepository.enabled) {
                        WallpaperUtils.getDownloadingPaper(ThemeApp.getInstance(), arrayList);
                    }
                    WallpaperUtils.getDownloadedPaper(ThemeApp.getInstance(), arrayList);
                    // The whole merged list is ordered by download time before any filtering, so
                    // built-in and downloaded items are interleaved by that comparator.
                    Collections.sort(arrayList, LiveWallpaperHelper.DOWNLOAD_TIME_COMPARATOR);
                    // When enabled, only built-in or downloaded items are kept. They are gathered
                    // into a second list and then copied back, so arrayList is not changed while
                    // it is being iterated.
                    if (wallpaperRepository.enabled) {
                        ArrayList arrayList2 = new ArrayList();
                        Iterator it2 = arrayList.iterator();
                        while (it2.hasNext()) {
                            ThemeItem themeItem2 = (ThemeItem) it2.next();
                            if (themeItem2.getIsInnerRes() || themeItem2.getFlagDownload()) {
                                arrayList2.add(themeItem2);
                            }
                        }
                        arrayList.clear();
                        arrayList.addAll(arrayList2);
                    }
                } catch (Exception e) {
                    // Any exception is logged, and the list built up to that point is still
                    // emitted, so onNext and onComplete are reached on both paths.
                    app.format.TextHelper.logException(e, app.format.TextHelper.newBuilder("getLocalWallpaperList ex:"), "h");
                }
                emitter2.onNext(arrayList);
                emitter2.onComplete();
                return;
        }
    }

    // Local items first, then online items not already local (with download state copied), then the remaining downloaded items.
    @Override
    public Object apply(Object obj, Object obj2, Object obj3) {
        // Worked example: with local [A], second list [C, D] and third list [A, B, C], A is
        // dropped from the third list and C takes its state from the second list's C, giving [A,
        // B, C, D].
        BehaviorWallpaperListViewModel behaviorWallpaperListViewModel = (BehaviorWallpaperListViewModel) target;
        List list = (List) obj;
        List list2 = (List) obj2;
        List list3 = (List) obj3;
        Objects.requireNonNull(behaviorWallpaperListViewModel);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ThemeItem themeItem = (ThemeItem) it.next();
            Iterator it2 = list3.iterator();
            while (it2.hasNext()) {
                ThemeItem themeItem2 = (ThemeItem) it2.next();
                if (themeItem.equals(themeItem2)) {
                    arrayList2.add(themeItem2);
                }
            }
        }
        // Items are matched with ThemeItem.equals, and removeAll changes the list passed in as the
        // third argument itself, not a copy.
        list3.removeAll(arrayList2);
        arrayList.addAll(list);
        ArrayList arrayList3 = new ArrayList();
        Iterator it3 = list3.iterator();
        while (it3.hasNext()) {
            ThemeItem themeItem3 = (ThemeItem) it3.next();
            Iterator it4 = list2.iterator();
            while (it4.hasNext()) {
                ThemeItem themeItem4 = (ThemeItem) it4.next();
                if (themeItem3.equals(themeItem4)) {
                    arrayList3.add(themeItem4);
                    // Thumbnail, behaviour type, description and inner id are copied only from a
                    // downloaded match, while the download state and both flags are copied from
                    // every match.
                    if (themeItem4.getFlagDownload()) {
                        themeItem3.setThumbPath(themeItem4.getExtraThumbnail());
                        themeItem3.setThumbnail(themeItem4.getExtraThumbnail());
                        themeItem3.setBehaviortype(themeItem4.getBehaviortype());
                        themeItem3.setDescription(themeItem4.getDescription());
                        themeItem3.setInnerId(themeItem4.getInnerId());
                    }
                    themeItem3.setDownloadState(themeItem4.getDownloadState());
                    themeItem3.setFlagDownload(themeItem4.getFlagDownload());
                    themeItem3.setFlagDownloading(themeItem4.getFlagDownloading());
                    // Progress is checked against the flag that was just copied, so it is taken
                    // only when the matching item is downloading.
                    if (themeItem3.getFlagDownloading()) {
                        themeItem3.setDownloadingProgress(themeItem4.getDownloadingProgress());
                    }
                }
            }
        }
        // The second argument list is also changed in place; what is left of it forms the tail of
        // the result.
        list2.removeAll(arrayList3);
        arrayList.addAll(list3);
        arrayList.addAll(list2);
        return arrayList;
    }

    @Override
    public final void callBack(boolean z) {
        SettingCardImageView settingCardImageView = (SettingCardImageView) target;
        Objects.requireNonNull(settingCardImageView);
        ThemeLog.info("SettingCardImageView", "setSettingCardBottomColor--light:" + z);
        // A true argument selects the light bottom-title colour and false the dark one; the colour
        // is resolved from the view's own context.
        if (z) {
            settingCardImageView.bottomTitleTv.setTextColor(ContextCompat.getColor(settingCardImageView.getContext(), com.evmerel.theme.entrance.R.color.setting_card_bottom_title_light_color));
            return;
        }
        settingCardImageView.bottomTitleTv.setTextColor(ContextCompat.getColor(settingCardImageView.getContext(), com.evmerel.theme.entrance.R.color.setting_card_bottom_title_dark_color));
    }

    @Override
    public final void captureDone() {
        ApplyLiveWallpaperCallable applyLiveWallpaperCallable = (ApplyLiveWallpaperCallable) target;
        // Runs once the screen capture finishes, copying the thumbnail from the frame's screenshot
        // path.
        LiveWallpaperUtil.copyLivePaperThumbFile(applyLiveWallpaperCallable.context, applyLiveWallpaperCallable.wallpaperData.frameInfo.screenShotPath);
    }

    @Override
    public final void installResult(ThemeConstants.InstallApkResult installApkResult) {
        WallpaperSelectorBase wallpaperSelectorBase = (WallpaperSelectorBase) target;
        Objects.requireNonNull(wallpaperSelectorBase);
        // Only SUCCESS goes on to post the selected wallpaper; FAILED is only logged, and any
        // other result is ignored.
        if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
            ThemeLog.debug("WallpaperSelectorBase", "[installLiveWallpaperOnlinePlugin] online.livewallpaper plugin install success.");
            wallpaperSelectorBase.postSelectedWallpaper();
        } else if (installApkResult == ThemeConstants.InstallApkResult.FAILED) {
            ThemeLog.debug("WallpaperSelectorBase", "[installLiveWallpaperOnlinePlugin] online.livewallpaper plugin install fail.");
        }
    }

    @Override
    public final void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        SettingWallpaperAggregationAdapter.AigcMenuViewHolder aigcMenuViewHolder = (SettingWallpaperAggregationAdapter.AigcMenuViewHolder) target;
        // The dialog result is not inspected, so any result starts the quick install of the
        // package at this path. The item view's context must be an Activity for the finishAffinity
        // cast that follows.
        com.evmerel.theme.utils.PackageInstallUtils.quickInstall(aigcMenuViewHolder.itemView.getContext(), "system/custom/app/BBKTheme/BBKTheme.apk", false);
        ((Activity) aigcMenuViewHolder.itemView.getContext()).finishAffinity();
    }

    @Override
    public void onCancel() {
        // Declining the flip confirmation leaves the resource unapplied.
    }

    @Override
    public void onFlipApplyTheme() {
        ThemeApplyClickListener themeApplyClickListener = (ThemeApplyClickListener) target;
        Objects.requireNonNull(themeApplyClickListener);
        // The progress dialog is set up before the install starts, so it exists when the apply begins.
        ThemeUtils.continueCloseNightModeHint();
        // Both calls go through the listener's manager, and the dialog is set up first.
        themeApplyClickListener.manager.initProgressDialog(false);
        themeApplyClickListener.manager.notifyInstall(false, 1L);
    }

    /**
     * Forwards the three ints unchanged to the view holder's method of the same name; the
     * forwarding methods below work the same way for their own targets.
     */
    @Override
    public void onImageClick(int i, int i2, int i3) {
        ((LocalReferralStreamListViewHolder) target).onImageClick(i, i2, i3);
    }

    @Override
    public final void onKeycodeBack() {
        ((H5Activity) target).onKeycodeBack();
    }

    @Override
    public final void onLabelSelecet(String str, int i, boolean z, int i2) {
        ((ResourceDetailsPopUpWindow) target).onLabelSelecet(str, i, z, i2);
    }

    @Override
    public final void onTryUseBtnClick(View view) {
        ((ResItemViewHolder) target).onClick(view);
    }

    @Override
    public final void itemOnClick(MyLocalAndDownload myLocalAndDownload) {
        ((LocalDownloadLayout) target).itemOnClick(myLocalAndDownload);
    }

    @Override
    public void afterUserAgreePermission() {
        // Applying runs only after the user agrees in the permission dialog.
        BehaviorWallpaperPreview behaviorWallpaperPreview = (BehaviorWallpaperPreview) target;
        MultiDisplayManager.FocusDisplayListener focusDisplayListener = BehaviorWallpaperPreview.focusDisplayListener;
        behaviorWallpaperPreview.applyClick();
    }

    /**
     * Neither argument is checked; a null or mismatched target shows up only when a callback casts
     * or uses it.
     */
    public ListenerWrapper(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}

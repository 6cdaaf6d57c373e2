package com.evmerel.theme;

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
import callbacks.ValueCallback;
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
import wallpaper.select.WallpaperSelector;
import wallpaper.select.WallpaperSelectorBase;
import router.ServiceLocator;
import app.livewallpaper.storage.LiveWallpaperFiles;
import text2.ConcatUtils;
import wallpaper3.WallpaperUtils;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.aigc.AIGeneratedResultActivity;
import com.evmerel.theme.appusagestats.TimeChangedReceiver;
import com.evmerel.theme.common.MyLocalAndDownload;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.entrance.SettingEntranceActivity;
import com.evmerel.theme.entrance.widget.SettingCardImageView;
import com.evmerel.theme.flip.FlipStyleBean;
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
 * Each callback method casts target to the one class it serves, so an instance whose target is of
 * another class throws ClassCastException when that callback fires. The type value only picks a
 * branch in subscribe, callback and getAsByte; every other method ignores it.
 */
public final class ListenerWrapper implements VToolbarInternal.OnMenuItemClickListener, AIGenerateImageManager.ResultCallback, TimeChangedReceiver.TimeChangeCallback, VideoEditorHandler.SurfaceChangeListener, VideoEditorHandler.ThumbnailsListener, VideoFactory.OnSurfaceChangeListener, NestedScrollView.OnScrollChangeListener, FlipUtils.ColorLevelCallback, BaseHtmlActivity.OnKeyDownCallBack, LiveWallpaperHelper.ScreenCaptureCallback, LocalAndDownloadAdapter.OnItemClickListener, ResItemLayout.TryUseBtnOnListPageCallback, DialogResultCallback, ApplyThemeUtils.InstallResultCallback, com.evmerel.theme.apply.ApplyThemeUtils.InstallCallback, ObservableOnSubscribe, ValueCallback, IxtaVoServiceManager.ConnectCallback, FlipApplyThemeConfirmDialog.OnFlipApplyThemeListener, WallpaperApplyPermissionDialog.PermissionAgreeInteraction, LRecyclerViewAdapter.OnImageClickListener, PreviewLabAdapter.Listener, ByteUtils.ByteSupplier, LZ77Compressor.Callback {
    public final int type;
    public final Object target;

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        ResListActivity resListActivity = (ResListActivity) target;
        Indexable.SearchIndexProvider searchIndexProvider = ResListActivity.searchIndexProvider;
        Objects.requireNonNull(resListActivity);
        // Only item 3901 is handled, yet true is returned for every item, so all menu clicks are
        // consumed.
        if (menuItem.getItemId() == 3901) {
            // The gallery opens and the click is reported only when this returns true. Otherwise
            // nothing happens.
            if (ThemeUtils.requestPicAndMovPermission(resListActivity, false)) {
                SharedPrefUtils.putBooleanSPValue("need_show_img_dialog", false);
                WallpaperSelector customizedWallpaperSelector = resListActivity.customizedWallpaperSelector;
                if (customizedWallpaperSelector != null) {
                    ((WallpaperSelectorBase) customizedWallpaperSelector).pickWallpaperFromGallery(resListActivity);
                } else {
                    Bundle bundle = new Bundle();
                    ResListUtils.ResListInfo resListInfo = resListActivity.resListInfo;
                    // from_settings is added only for lists opened from settings, and it is true
                    // only when listType is 16.
                    if (resListInfo.fromSetting) {
                        bundle.putBoolean("from_settings", resListInfo.listType == 16);
                    }
                    WallpaperUtils.gotoGallery(resListActivity, "111", bundle);
                }
                // The click is reported on both paths, custom selector and plain gallery.
                DataGatherUtils.reportLocalResListButtonClickEvent(resListActivity.resListInfo, 8, ThemeConstants.REPORT_TYPE_WALLPAPER_AGGREGATE_PAGE);
            }
        }
        return true;
    }

    @Override
    public final void onResult(String str) {
        AIGeneratedResultActivity aIGeneratedResultActivity = (AIGeneratedResultActivity) target;
        aIGeneratedResultActivity.generateBean.setResultUrl(str);
        aIGeneratedResultActivity.loadResultImage();
        // The flag is reset before updateSaveButtonState, so the button reflects a new, unsaved
        // result.
        aIGeneratedResultActivity.saveResult = false;
        aIGeneratedResultActivity.updateSaveButtonState();
        ToastUtils.showToast(aIGeneratedResultActivity, com.evmerel.theme.aigc.R.string.image_result_success);
    }

    @Override
    public final void onScrollChange(NestedScrollView nestedScrollView, int i, int i2, int i3, int i4) {
        View view = ((SettingEntranceActivity) target).mTitleLine;
        if (view != null) {
            // The second int is the new scrollY. The line is INVISIBLE (4) at the top, which keeps
            // its layout space, and VISIBLE (0) once the view is scrolled down.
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
        // true gives the width bound and false the height bound, as the log labels show.
        int viewPortBound = videoEditorHandler.getViewPortBound(true);
        int viewPortBound2 = videoEditorHandler.getViewPortBound(false);
        LogHelper.logValues("bindVideoView Surface bound:width=", viewPortBound, ",height=", viewPortBound2, "VideoEditorHandler");
        // The listener must be a ListenerWrapper around an AreaCropOperatorView. Any other
        // implementation fails the cast below.
        VideoEditorHandler.SurfaceChangeListener surfaceChangeListener = videoEditorHandler.surfaceChangeListener;
        if (surfaceChangeListener != null) {
            int width = videoEditorHandler.clip.getWidth();
            int height = videoEditorHandler.clip.getHeight();
            ((AreaCropOperatorView) ((ListenerWrapper) surfaceChangeListener).target).setMaxCropRect(viewPortBound, viewPortBound2, width, height);
        }
    }

    @Override
    public void subscribe(ObservableEmitter emitter2) {
        // Type 14 loads online behavior wallpapers. Any other type loads the local wallpaper list.
        switch (type) {
            case 14:
                BehaviorWallpaperRepository behaviorWallpaperRepository = (BehaviorWallpaperRepository) target;
                Objects.requireNonNull(behaviorWallpaperRepository);
                // Lite devices, basic-service mode and a disabled online switch all get an empty
                // list without any network work.
                if (DeviceInfo2.getInstance().isLite()) {
                    DataGatherUtils.emitEmptyList(emitter2);
                    return;
                } else if (SharedPrefUtils.isBasicServiceType()) {
                    DataGatherUtils.emitEmptyList(emitter2);
                    return;
                } else if (!SharedPrefUtils.getOnlineSwitchState()) {
                    DataGatherUtils.emitEmptyList(emitter2);
                    return;
                } else if (NetworkUtilities.isNetworkDisConnect(Integer.valueOf(13))) {
                    emitter2.onNext(behaviorWallpaperRepository.handleOnlineData(OnlineResCache.INSTANCE.getRequestCache(13)));
                    return;
                } else {
                    // The controller is set once and reused on later subscriptions.
                    if (behaviorWallpaperRepository.controller == null) {
                        behaviorWallpaperRepository.controller = IxtaVoServiceManager.getInstance();
                    }
                    // The assignment stores the interface even when it is null. In that case a
                    // connection is requested, and the emitter goes to CallbackWrapper instead of
                    // being used here.
                    if ((behaviorWallpaperRepository.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface()) == null) {
                        behaviorWallpaperRepository.controller.connectNovolandService(new CallbackWrapper(behaviorWallpaperRepository, emitter2, 5));
                        return;
                    }
                    behaviorWallpaperRepository.getOnlineBehaviorWallpaper(emitter2);
                    return;
                }
            default:
                WallpaperRepository wallpaperRepository = (WallpaperRepository) this.target;
                int i = WallpaperRepository.DEFAULT_TYPE;
                Objects.requireNonNull(wallpaperRepository);
                WallpaperUtils.getCurWallpaper();
                ArrayList arrayList = new ArrayList();
                try {
                    arrayList.addAll(WallpaperUtils.loadInnerWallpapers());
                    // Downloading items are gathered only when enabled is false. When it is true,
                    // the filter below keeps only inner or downloaded items.
                    if (!wallpaperRepository.enabled) {
                        WallpaperUtils.getDownloadingPaper(ThemeApp.getInstance(), arrayList);
                    }
                    WallpaperUtils.getDownloadedPaper(ThemeApp.getInstance(), arrayList);
                    // Sorting comes before filtering, and the filter keeps relative order, so the
                    // emitted list stays sorted.
                    Collections.sort(arrayList, LiveWallpaperHelper.itemComparator);
                    if (wallpaperRepository.enabled) {
                        // Kept items go to a second list that then replaces the contents, so
                        // nothing is removed while iterating.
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
        BehaviorWallpaperListViewModel behaviorWallpaperListViewModel = (BehaviorWallpaperListViewModel) target;
        List list = (List) obj;
        List list2 = (List) obj2;
        List list3 = (List) obj3;
        Objects.requireNonNull(behaviorWallpaperListViewModel);
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // Items of list3 that equal any local item are collected first and removed only after the
        // loop, because removing inside the nested iteration would break the iterators. Matching
        // uses ThemeItem.equals.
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
        // removeAll drops every element equal to a collected one, so duplicates in list3 all go.
        // Both list3 and, later, list2 are changed in place, and the caller's lists lose the
        // matched items. For example, list=[A], list3=[A,B] and list2=[B,C] give [A,B,C], where B
        // carries the download state of list2's B.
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
                    // Thumbnail, behavior type, description and inner id are copied only when the
                    // matching item is downloaded. The download state and both flags are copied in
                    // every case.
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
                    // This reads the flag just copied above, so progress is taken over only when
                    // the matched item is still downloading.
                    if (themeItem3.getFlagDownloading()) {
                        themeItem3.setDownloadingProgress(themeItem4.getDownloadingProgress());
                    }
                }
            }
        }
        // Matched items are removed so each one appears once, in the list3 position that now holds
        // its copied state.
        list2.removeAll(arrayList3);
        arrayList.addAll(list3);
        arrayList.addAll(list2);
        return arrayList;
    }

    @Override
    public final void callBack(boolean z) {
        SettingCardImageView settingCardImageView = (SettingCardImageView) target;
        int i = SettingCardImageView.DEFAULT_VALUE;
        Objects.requireNonNull(settingCardImageView);
        ThemeLog.info("SettingCardImageView", "setSettingCardBottomColor--light:" + z);
        // true selects the light title color and false the dark one.
        if (z) {
            settingCardImageView.mBottomTitleTv.setTextColor(ContextCompat.getColor(settingCardImageView.getContext(), com.evmerel.theme.entrance.R.color.setting_card_bottom_title_light_color));
            return;
        }
        settingCardImageView.mBottomTitleTv.setTextColor(ContextCompat.getColor(settingCardImageView.getContext(), com.evmerel.theme.entrance.R.color.setting_card_bottom_title_dark_color));
    }

    @Override
    public final void callback(boolean z) {
        // Type 16 targets the live wallpaper connect callback, any other type the theme list load
        // callback. A false result does nothing in both cases.
        switch (type) {
            case 16:
                LiveWallpaperListViewModel.ConnectCallback connectCallback = (LiveWallpaperListViewModel.ConnectCallback) target;
                if (z) {
                    connectCallback.connect();
                    return;
                }
                return;
            default:
                ThemeListViewModel.LoadCallback loadCallback = (ThemeListViewModel.LoadCallback) target;
                if (z) {
                    loadCallback.connect();
                    return;
                }
                return;
        }
    }

    @Override
    public final void captureDone() {
        ApplyLiveWallpaperCallable applyLiveWallpaperCallable = (ApplyLiveWallpaperCallable) target;
        // The thumbnail is copied only once the screen capture has finished.
        LiveWallpaperUtil.copyLivePaperThumbFile(applyLiveWallpaperCallable.context, applyLiveWallpaperCallable.wallpaperData.wallpaperInfo.path);
    }

    @Override
    public final void installResult(ThemeConstants.InstallApkResult installApkResult) {
        WallpaperSelectorBase wallpaperSelectorBase = (WallpaperSelectorBase) target;
        Objects.requireNonNull(wallpaperSelectorBase);
        // Only SUCCESS posts the selected wallpaper. FAILED is logged, and any other result is
        // ignored.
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
        // The dialog result is not checked, so every result reinstalls and then finishes the
        // task's activities. The adapter context must be an Activity.
        ApplyThemeUtils.quickInstall(aigcMenuViewHolder.this$0.context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
        ((Activity) aigcMenuViewHolder.this$0.context).finishAffinity();
    }

    @Override
    public void onFlipApplyTheme() {
        ThemeApplyClickListener themeApplyClickListener = (ThemeApplyClickListener) target;
        Objects.requireNonNull(themeApplyClickListener);
        // The progress dialog is set up before the install starts, so it exists when the apply begins.
        ThemeUtils.continueCloseNightModeHint();
        themeApplyClickListener.manager.initProgressDialog(false);
        themeApplyClickListener.manager.notifyInstall(false, 1L);
    }

    @Override
    public final void onGetVideoThumbnails(List list) {
        int i;
        try {
            VideoCropActivity.ThumbnailsCallback thumbnailsCallback = (VideoCropActivity.ThumbnailsCallback) target;
            Objects.requireNonNull(thumbnailsCallback);
            // With a null or empty list nothing is written, no apply starts and finishCrop is
            // never called.
            if (list == null || list.isEmpty()) {
                int i2 = VideoCropActivity.defaultIntValue;
                ThemeLog.w("VideoCropActivity", "save fist frame bitmaps is empty");
                return;
            }
            // The first bitmap is saved as the first frame and the last as the end frame. A
            // one-element list writes the same bitmap to both files.
            Bitmap bitmap = (Bitmap) list.get(0);
            VideoCropActivity videoCropActivity = thumbnailsCallback.activity;
            String fistFrameFilePath = LiveWallpaperFiles.getFistFrameFilePath(videoCropActivity.isFlipScreen());
            File file = new File(fistFrameFilePath);
            FileOutputStream fileOutputStream = null;
            try {
                fileOutputStream = new FileOutputStream(file);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            } catch (Exception unused) {
                int i3 = VideoCropActivity.defaultIntValue;
                ThemeLog.w("VideoCropActivity", "save fist frame FileNotFoundException");
            } catch (Throwable th) {
                VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file);
                throw th;
            }
            // Close and chmod run after both a normal write and a caught exception. The Throwable
            // branch does the same before rethrowing.
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file);
            Bitmap bitmap2 = (Bitmap) list.get(list.size() - 1);
            String endFrameFilePath = LiveWallpaperFiles.getEndFrameFilePath(thumbnailsCallback.activity.isFlipScreen());
            File file2 = new File(endFrameFilePath);
            FileOutputStream fileOutputStream2 = null;
            try {
                fileOutputStream2 = new FileOutputStream(file2);
                bitmap2.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream2);
            } catch (Exception unused2) {
                int i4 = VideoCropActivity.defaultIntValue;
                ThemeLog.w("VideoCropActivity", "save end frame FileNotFoundException");
            } catch (Throwable th2) {
                VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream2, file2);
                throw th2;
            }
            VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream2, file2);
            // The description is saved after both frame files so it follows the same flip-screen
            // paths.
            boolean isAudioEnable = thumbnailsCallback.activity.editorHandler.isAudioEnable();
            VideoCropActivity videoCropActivity2 = thumbnailsCallback.activity;
            LiveWallpaperFiles.saveDescription(isAudioEnable, false, videoCropActivity2.playStyle, videoCropActivity2.isFlipScreen());
            String fistFrameFilePath2 = LiveWallpaperFiles.getFistFrameFilePath(thumbnailsCallback.activity.isFlipScreen());
            Intent intent = new Intent();
            // On flip screens, typeInnerOrOuter is 1 and no applyType extra is written. Elsewhere
            // it is 2 when applyType is 2, otherwise 0.
            if (thumbnailsCallback.activity.isFlipScreen()) {
                intent.putExtra("typeInnerOrOuter", 1);
            } else {
                intent.putExtra("typeInnerOrOuter", thumbnailsCallback.activity.applyType == 2 ? 2 : 0);
                VideoCropActivity videoCropActivity3 = thumbnailsCallback.activity;
                int i5 = videoCropActivity3.applyType;
                // Precedence: applyType 1 or the outside tab gives 3, then applyType 2 gives 4.
                // Otherwise the value is 2 when the lock tab is selected or the lock screen
                // already uses a live wallpaper on a version that supports online live lock
                // screens, and 1 in every other case.
                if (i5 == 1 || videoCropActivity3.outsideWallpaperTab.isSelected()) {
                    i = 3;
                } else if (videoCropActivity3.applyType == 2) {
                    i = 4;
                } else {
                    i = 1;
                    if (videoCropActivity3.lockScreenTab.isSelected() || (LiveWallpaperHelper.isLockIsUsingLivewallpaper(videoCropActivity3) && !ThemeUtils.isNotSupportOnlineLiveLockScreenVersion())) {
                        i = 2;
                    }
                }
                intent.putExtra("applyType", i);
            }
            intent.putExtra("resId", String.valueOf(LiveWallpaperFiles.getResId()));
            intent.putExtra("thumbnail", fistFrameFilePath2);
            intent.putExtra("endFrame", LiveWallpaperFiles.getEndFrameFilePath(thumbnailsCallback.activity.isFlipScreen()));
            intent.putExtra("descriptionPath", LiveWallpaperFiles.getDescriptionFilePath(thumbnailsCallback.activity.isFlipScreen()));
            intent.putExtra("path", thumbnailsCallback.activity.outputPath);
            VideoCropActivity videoCropActivity4 = thumbnailsCallback.activity;
            // When stoppedNeedsReload is set, the frames and description are already on disk, but
            // nothing is applied and the crop is not finished.
            if (videoCropActivity4.stoppedNeedsReload) {
                return;
            }
            // fromSource 14 builds a lock-screen preview instead of applying. The video path
            // serves as both desktop and lock path.
            if (videoCropActivity4.fromSource == 14) {
                try {
                    String stringExtra = intent.getStringExtra("thumbnail");
                    String stringExtra2 = intent.getStringExtra("endFrame");
                    String stringExtra3 = intent.getStringExtra("path");
                    ThemeWallpaperInfoInUse themeWallpaperInfoInUse = new ThemeWallpaperInfoInUse();
                    themeWallpaperInfoInUse.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME;
                    themeWallpaperInfoInUse.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME;
                    themeWallpaperInfoInUse.type = 2;
                    themeWallpaperInfoInUse.id = new ThemeWallpaperInfo.Id();
                    themeWallpaperInfoInUse.id.resId = intent.getStringExtra("resId");
                    themeWallpaperInfoInUse.applyType = 3;
                    themeWallpaperInfoInUse.screenRange = 1003;
                    themeWallpaperInfoInUse.wallpaperPath = new ThemeWallpaperInfo.WallpaperPath();
                    ThemeWallpaperInfo.WallpaperPath wallpaperPath = themeWallpaperInfoInUse.wallpaperPath;
                    wallpaperPath.wallpaperDesktopPath = stringExtra3;
                    wallpaperPath.wallpaperLockPath = stringExtra3;
                    themeWallpaperInfoInUse.extraPath = new ThemeWallpaperInfo.ExtraPath();
                    themeWallpaperInfoInUse.extraPath.descriotionPath = intent.getStringExtra("descriptionPath");
                    themeWallpaperInfoInUse.extraPath.defaultThumbPath = stringExtra;
                    themeWallpaperInfoInUse.extraPath.defaultLockThumbPath = stringExtra;
                    themeWallpaperInfoInUse.extraPath.defaultEndThumbPath = stringExtra2;
                    themeWallpaperInfoInUse.extraPath.defaultLockEndThumbPath = stringExtra2;
                    themeWallpaperInfoInUse.subType = 2;
                    themeWallpaperInfoInUse.applyScene = 8;
                    String str = themeWallpaperInfoInUse.packageName;
                    String str2 = themeWallpaperInfoInUse.serviceName;
                    ThemeWallpaperInfo.Id id = themeWallpaperInfoInUse.id;
                    themeWallpaperInfoInUse.previewInfo = LiveWallpaperHelper.getLiveWallpaperPreViewInfo(str, str2, id.resId, id.innerId, 2, themeWallpaperInfoInUse.screenRange, "1");
                    // previewInfo may be null. In that case playTimes and the preview source stay
                    // unset, but saving and posting still go ahead.
                    if (themeWallpaperInfoInUse.previewInfo != null) {
                        themeWallpaperInfoInUse.previewInfo.playTimes = -1;
                        themeWallpaperInfoInUse.previewInfo.previewSrcPath = stringExtra3;
                    }
                    WallpaperOperateService wallpaperOperateService = ServiceLocator.getService(WallpaperOperateService.class);
                    if (wallpaperOperateService != null) {
                        wallpaperOperateService.saveWallpaperForLockPreview(themeWallpaperInfoInUse);
                    }
                    // postValue hands the value to observers on the main thread, so it works from
                    // any thread.
                    CropCommonUtils.getWallpaperSelectedViewModel(videoCropActivity4).getWallpaperSelectedLiveData().postValue(themeWallpaperInfoInUse);
                } catch (Exception e) {
                    LogHelper.logException(e, app.format.TextHelper.newBuilder("goVideoLockPreview exception:"), "VideoCropActivity");
                }
                videoCropActivity4.finishCrop(false);
            } else {
                // If the extra cannot be read, the default of 0 sends the flow to the normal apply
                // branch.
                int i6 = 0;
                try {
                    i6 = intent.getIntExtra("typeInnerOrOuter", 0);
                } catch (Exception e2) {
                    LogHelper.logException(e2, app.format.TextHelper.newBuilder("onActivityResult getIntExtra e :"), "VideoCropActivity");
                }
                if (i6 == 1) {
                    try {
                        FlipStyleBean.CustomStyle customStyle = GsonUtil.json2Bean(videoCropActivity4.extras.getString("infoJson"), FlipStyleBean.CustomStyle.class);
                        FlipStyleBean.Wallpaper wallpaper;
                        // Without stored infoJson, a new style is made with default template
                        // extras. Otherwise the existing wallpaper object is updated in place.
                        if (customStyle == null) {
                            wallpaper = new FlipStyleBean.Wallpaper();
                            customStyle = new FlipStyleBean.CustomStyle(null, null, wallpaper, videoCropActivity4.fromSource);
                            videoCropActivity4.extras.putString("templateId", "900040");
                            videoCropActivity4.extras.putInt("templateType", 5);
                        } else {
                            wallpaper = customStyle.getWallpaper();
                        }
                        String stringExtra4 = intent.getStringExtra("thumbnail");
                        String stringExtra5 = intent.getStringExtra("endFrame");
                        String stringExtra6 = intent.getStringExtra("path");
                        String stringExtra7 = intent.getStringExtra("descriptionPath");
                        String stringExtra8 = intent.getStringExtra("resId");
                        customStyle.setFrom(videoCropActivity4.fromSource);
                        wallpaper.setThumbnail(stringExtra4);
                        wallpaper.setThumbnail(stringExtra5);
                        wallpaper.setFirstFrame(stringExtra4);
                        wallpaper.setPath(stringExtra6);
                        wallpaper.setType(2);
                        wallpaper.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                        wallpaper.setServiceName(ThemeConstants.SECONDARY_ONLINE_LIVE_SERVICE_NAME);
                        wallpaper.setDescriptionPath(stringExtra7);
                        wallpaper.setWallpaperId(stringExtra8);
                        ThemeFileUtils.deleteOtherTempFile(stringExtra6);
                        customStyle.setWallpaper(wallpaper);
                        // The updated style is written back into extras before they are copied
                        // onto the edit intent, so the edit screen receives the new paths.
                        videoCropActivity4.extras.putString("infoJson", GsonUtil.bean2Json(customStyle));
                        Intent intent2 = new Intent("com.vivo.action.theme.flip.edit");
                        intent2.addFlags(603979776);
                        intent2.putExtras(videoCropActivity4.extras);
                        videoCropActivity4.startActivity(intent2);
                        // The crop finishes both after a successful start and after a JSON
                        // failure.
                        videoCropActivity4.finishCrop(false);
                        return;
                    } catch (Exception e3) {
                        ThemeLog.e("VideoCropActivity", "json object put error: ", e3);
                        videoCropActivity4.finishCrop(false);
                        return;
                    }
                } else if (i6 == 2) {
                    videoCropActivity4.applyVideoRing(intent);
                    return;
                } else {
                    // The receiver is registered only once per activity. Later calls reuse the
                    // existing manager.
                    if (videoCropActivity4.localBroadcastManager == null) {
                        videoCropActivity4.localBroadcastManager = LocalBroadcastManager.getInstance(videoCropActivity4);
                        IntentFilter intentFilter = ConcatUtils.newIntentFilter("com.evmerel.theme.ACTION_RES_APPLY");
                        videoCropActivity4.localBroadcastManager.registerReceiver(videoCropActivity4.exportReceiver, intentFilter);
                    }
                    try {
                        String stringExtra9 = intent.getStringExtra("path");
                        String stringExtra10 = intent.getStringExtra("thumbnail");
                        String stringExtra11 = intent.getStringExtra("endFrame");
                        // A missing extra counts as 1. Mapping: 1 gives 1 and 2 gives 3. Values 3
                        // and 4 are logged and passed through, as is any other value.
                        int intExtra = intent.getIntExtra("applyType", 1);
                        int wallpaperApplyType = 3;
                        if (intExtra != 1) {
                            if (intExtra != 2) {
                                if (intExtra == 3 || intExtra == 4) {
                                    ThemeLog.e("VideoCropActivity", "innerMethodVideo: wrong apply type " + intExtra);
                                }
                                wallpaperApplyType = intExtra;
                            }
                        } else {
                            wallpaperApplyType = 1;
                        }
                        String stringExtra12 = intent.getStringExtra("resId");
                        videoCropActivity4.outputPath = stringExtra9;
                        ThemeItem themeItem = new ThemeItem();
                        themeItem.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
                        themeItem.setPackageName(ThemeConstants.ONLINE_LIVE_PKG_NAME);
                        themeItem.setCategory(2);
                        themeItem.setLWPackageType("crop_mp4");
                        themeItem.setEndFrame(stringExtra11);
                        themeItem.setFirstFrame(stringExtra10);
                        if (!stringExtra10.startsWith("file://")) {
                            stringExtra10 = "file://" + stringExtra10;
                        }
                        themeItem.setThumbnail(stringExtra10);
                        themeItem.setResId(stringExtra12);
                        themeItem.setPath(stringExtra9);
                        ThemeFileUtils.deleteOtherTempFile(stringExtra9);
                        LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                        // If no service is registered, nothing is applied, but the finally block
                        // still ends the crop.
                        if (liveWallpaperService != null) {
                            liveWallpaperService.startApplyWallpaperWithApplyType(videoCropActivity4.getBaseContext(), themeItem, wallpaperApplyType, ThemeConstants.LIVEWALLPAPER_APPLYFROM.VIDEO_CROP);
                        }
                    } catch (Exception e4) {
                        ThemeLog.w("VideoCropActivity", "innerMethodVideo error:" + e4.getMessage());
                    } finally {
                        videoCropActivity4.finishCrop(false);
                    }
                }
            }
        } catch (Throwable th4) {
            throw th4;
        }
    }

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
    public void accept(LZ77Compressor.Block block) {
        // Each block produced by the LZ77 compressor is written straight to the Snappy output
        // stream.
        SnappyCompressorOutputStream.writeBlock((SnappyCompressorOutputStream) target, block);
    }

    @Override
    public void afterUserAgreePermission() {
        BehaviorWallpaperPreview behaviorWallpaperPreview = (BehaviorWallpaperPreview) target;
        MultiDisplayManager.FocusDisplayListener focusDisplayListener = BehaviorWallpaperPreview.focusDisplayListener;
        // applyClick runs only after the user agrees to the permission dialog.
        behaviorWallpaperPreview.applyClick();
    }

    @Override
    public int getAsByte() throws IOException {
        // Type 23 reads from the LZ77 input stream, any other type from the framed Snappy stream.
        // The target must match the type or the cast fails.
        switch (type) {
            case 23:
                return ((AbstractLZ77CompressorInputStream) target).readOneByte();
            default:
                return FramedSnappyCompressorInputStream.readNextByte((FramedSnappyCompressorInputStream) target);
        }
    }

    /**
     * Both fields are final, so the pairing of target and type is fixed for the life of the
     * object.
     */
    public ListenerWrapper(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }
}

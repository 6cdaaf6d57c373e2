/*
 * Runs one deferred step chosen by a case number, using a receiver and a single argument fixed at
 * construction. When run, it casts both values to the types that case expects and either applies a
 * resource, loads or publishes cached wallpaper and edit-theme lists, marks which items are in
 * use, preloads images, updates caches, sends a report or adjusts a view. A receiver or argument
 * of the wrong type only fails at run time, with a ClassCastException. Case 9 builds a list from
 * the cache and posts a new instance with case 10 to the UI thread to publish it. Any id without
 * its own case, such as 20, 24 or a negative number, goes to the default branch.
 */
package app.dispatch2;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import app.behavior.BehaviorWallpaperListViewModel;
import app.behavior.GalleBexViewModel2;
import app.behavior.EditWallpaperListObserver;
import app.behavior.EditWallpaperListViewModel;
import app.behavior.LiveWallpaperListRepository;
import app.behavior.StaticWallpaperListViewModel;
import app.builder.ResListVO;
import com.android.systemui.plugins.IEditorCallback;
import com.evmerel.individualize.common.EditThemeSideslipVo;
import com.evmerel.individualize.service.EditThemeService;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.ApplyResultCallback2;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.FilterPredicate;
import com.evmerel.theme.IxtaVoServiceManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.common.ThemeResUtils;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.reslist.ResListFragmentSearch;
import com.evmerel.theme.reslist.bean.EditThemeOnlineSingleVo;
import com.evmerel.theme.reslist.customized.WallpaperSelectorBase;
import com.evmerel.theme.ixtavo.manager.LocalEditThemeManager;
import com.evmerel.theme.ixtavo.manager.OfficialResDownloadManager;
import com.evmerel.theme.ixtavo.model.ResItem;
import com.evmerel.theme.widget.PayResCpdLayout;
import com.evmerel.theme.themeEditer.bean.EditItemInfo;
import com.evmerel.theme.themeEditer.eventBusBean.FollowUnlockEventMessage;
import app.wallpaper2.Wallpaper3DPreviewManager;
import com.evmerel.theme.themeEditer.view.BaseFragment;
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView;
import com.evmerel.theme.themeEditer.view.preview.ThemeVideoView;
import com.evmerel.theme.themeEditer.widget.BottomRoundButton;
import com.evmerel.theme.themeEditer.widget.GuideTipsPreDrawListener;
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView;
import com.evmerel.theme.themeEditer.widget.WallPaper3DSwitchView;
import com.evmerel.theme.utils.FenlaVioUtils;
import com.evmerel.theme.utils.LayoutCacheUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.bumptech.glide.Glide;
import app.wallpaper2.DecorateDialogManager;
import app.device.DeviceConfig;
import app.eventbus.EventBusHelper;
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity;
import com.evmerel.theme.themeEditer.eventBusBean.PreviewEventMessage;
import app.anim.config.ThemeEditerLoaderConfig;
import app.callback.ActionCallback;
import desktop.mask.GrayValueCallback;
import desktop.mask.MaskTextColorCallback;
import app.preview.callbacks.PreviewActionRunnable;
import app.theme.preview.PreviewSurfaceRenderer;
import app.service.RouteNavigator;
import app.themeeditor.ThemeCallbackDispatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Runs one of several deferred actions, selected by {@code classId}, on a receiver with one argument.
 */
public final class DispatchRunnable implements Runnable {
    /**
     * Picks the branch in run(); the receiver and argument must match the types that branch casts
     * to.
     */
    public final int classId;
    /**
     * The object the selected step acts on; each case casts it to its own type.
     */
    public final Object receiver;
    /**
     * The single input for the step; may be null only where the case checks for null, as case 18
     * does for its Runnable.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them, so a mismatched combination only shows up
     * when run() executes.
     */
    public DispatchRunnable(int classId, Object receiver, Object argument) {
        this.classId = classId;
        this.receiver = receiver;
        this.argument = argument;
    }

    /**
     * Does not switch threads itself; the caller's thread decides where each step runs, which
     * matters for the LiveData setValue cases.
     */
    @Override
    public final void run() {
        switch (this.classId) {
            // Applies a resource from the immersive preview: serialize the params and item, show
            // progress, then call the IxtaVo interface directly, or connect to the service first
            // if it is not available.
            case 0:
                ImmersionResLitePreviewBase immersionResLitePreviewBase = (ImmersionResLitePreviewBase) this.receiver;
                ApplyParams applyParams = (ApplyParams) this.argument;
                int i = ImmersionResLitePreviewBase.INIT_INDEX;
                // The unused getClass() call throws a NullPointerException here if the receiver is
                // null, before any work starts.
                immersionResLitePreviewBase.getClass();
                try {
                    // Drawing outside the screen is enabled only on a flip device whose global
                    // setting is 1. A missing setting defaults to 1, so a flip device without the
                    // setting gets true, and any non-flip device gets false.
                    applyParams.setSetOutsideScreen(CommonUtils2.getInstance().isFlip() && GlobalSettingsUtils.getInt(ThemeApp.getInstance(), "theme_apply_outside_enabled", 1) == 1);
                    // The params are turned into a string after the outside-screen flag is set, so
                    // the sent string includes that flag.
                    String applyParams2 = applyParams.toString();
                    // Replaces any earlier apply manager on the receiver with a fresh one for this
                    // apply.
                    immersionResLitePreviewBase.applyManager = new ResApplyManager(immersionResLitePreviewBase.getContext(), false, false, true, immersionResLitePreviewBase.isFromSetting);
                    immersionResLitePreviewBase.accountPresenter = new ImmersionApplyProgressTask(immersionResLitePreviewBase);
                    // The progress task is posted to the app handler, so it runs later on that
                    // handler's thread rather than inside this call.
                    ThemeApp.getInstance().getHandler().post(immersionResLitePreviewBase.accountPresenter);
                    ThemeLog.debug("ImmersionResLitePreviewBase", "mController doApply 1, ");
                    // This JSON form of the theme item, converted to a ResItem, is the payload for
                    // both the direct call and the connect callback.
                    String json = immersionResLitePreviewBase.gson.toJson(ThemeResUtils.themeItemToResItem(immersionResLitePreviewBase.themeItem));
                    ThemeLog.debug("ImmersionResLitePreviewBase", "mController doApply 2, " + json);
                    StringBuilder sb = new StringBuilder();
                    sb.append("mController doApply 3, mController ");
                    sb.append(immersionResLitePreviewBase.ixtaVoInterface != null ? "not null" : "null");
                    ThemeLog.debug("ImmersionResLitePreviewBase", sb.toString());
                    ThemeLog.debug("ImmersionResLitePreviewBase", "mController doApply 4, " + applyParams2);
                    // The interface is fetched lazily and cached on the receiver, so later applies
                    // reuse it.
                    if (immersionResLitePreviewBase.ixtaVoInterface == null) {
                        ThemeLog.debug("ImmersionResLitePreviewBase", "mController doApply, getIxtaVoInterface");
                        immersionResLitePreviewBase.ixtaVoInterface = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("mController doApply 5, mController ");
                        sb2.append(immersionResLitePreviewBase.ixtaVoInterface != null ? "not null" : "null");
                        ThemeLog.debug("ImmersionResLitePreviewBase", sb2.toString());
                    }
                    // With an interface in hand the apply goes straight through; the response
                    // handler carries the failure message to show if it fails.
                    if (immersionResLitePreviewBase.ixtaVoInterface != null) {
                        ApplyResponseHandler applyResponseHandler = new ApplyResponseHandler(immersionResLitePreviewBase, immersionResLitePreviewBase.getString(R.string.application_of_failure));
                        immersionResLitePreviewBase.ixtaVoInterface.doApply(json, applyParams2, applyResponseHandler);
                        return;
                    }
                    ThemeLog.debug("ImmersionResLitePreviewBase", "mController doApply 6, connectService");
                    // Without an interface, the JSON and params are handed to a connect callback
                    // tagged 6; cases 2 and 3 pass 7 and 8 for their own receivers.
                    IxtaVoServiceManager.getInstance().connectNovolandService(new ApplyResultCallback2(json, applyParams2, 6, immersionResLitePreviewBase));
                    ThemeLog.debug("ImmersionResLitePreviewBase", "mController doApply is null, releaseProgressDialog");
                    // The progress release is posted right after the connect request and does not
                    // wait for the connection to finish.
                    ThemeApp.getInstance().getHandler().post(new ReleaseProgressTask(immersionResLitePreviewBase));
                    return;
                } catch (RemoteException e) {
                    ThemeLog.error("ImmersionResLitePreviewBase", "applyOfficial: ", e);
                    ReleaseProgressDialogTask releaseProgressDialogTask = new ReleaseProgressDialogTask(immersionResLitePreviewBase);
                    ThemeApp.getInstance().getHandler().post(releaseProgressDialogTask);
                    return;
                }
            // Saves an AI cache file for the receiver's resource, using the lock-screen wallpaper
            // path parsed from the argument's extra6 JSON.
            case 1:
                ImmersionResLitePreviewBase immersionResLitePreviewBase2 = (ImmersionResLitePreviewBase) this.receiver;
                ResItem resItem = (ResItem) this.argument;
                int i2 = ImmersionResLitePreviewBase.INIT_INDEX;
                immersionResLitePreviewBase2.getClass();
                ThemeWallpaperInfo wallpaperInfo = (ThemeWallpaperInfo) GsonUtil.json2Bean(resItem.getExtra6(), ThemeWallpaperInfo.class);
                EditThemeService editThemeService = (EditThemeService) RouteNavigator.getService(EditThemeService.class);
                if (editThemeService != null) {
                    // The resource id comes from the receiver's own resItem, not from the
                    // argument; only the wallpaper info is taken from the argument.
                    editThemeService.saveThemeAiCacheFile(immersionResLitePreviewBase2.resItem.getResId(), false, wallpaperInfo.wallpaperPath.wallpaperLockPath, null);
                    return;
                }
                // If the route has no EditThemeService, nothing is saved and no error is raised.
                return;
            // Same apply flow as case 0 for the non-immersive lite preview, with three
            // differences: it reports the apply first, sets no outside-screen flag, and hands the
            // work to doRealApply4 once an interface exists.
            case 2:
                ResLitePreviewBase resLitePreviewBase = (ResLitePreviewBase) this.receiver;
                ApplyParams applyParams3 = (ApplyParams) this.argument;
                int i3 = ResLitePreviewBase.defaultState;
                resLitePreviewBase.getClass();
                try {
                    String currentUseId = ThemeUtils.getCurrentUseId(resLitePreviewBase.resType);
                    // The apply is reported with status 1, along with the id currently in use for
                    // this resource type, before the apply itself starts.
                    VivoDataReporter.getInstance().reportApplyStatus(resLitePreviewBase.resType, currentUseId, resLitePreviewBase.themeItem.getResId(), 1, resLitePreviewBase.themeItem.getName());
                    String applyParams4 = applyParams3.toString();
                    resLitePreviewBase.applyManager = new ResApplyManager(resLitePreviewBase.getContext(), false, false, true, resLitePreviewBase.fromSetting);
                    // The task built with 3 is posted as the progress step; the one built with 4
                    // in the catch block handles failure.
                    ThemeApp.getInstance().getHandler().post(new ResApplyTask(resLitePreviewBase, 3));
                    ThemeLog.debug("ResLitePreviewBase ", "mController doApply 1, ");
                    String json2 = resLitePreviewBase.gson.toJson(ThemeResUtils.themeItemToResItem(resLitePreviewBase.themeItem));
                    ThemeLog.debug("ResLitePreviewBase ", "mController doApply 2, " + json2);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("mController doApply 3, mController ");
                    sb3.append(resLitePreviewBase.applyController != null ? "not null" : "null");
                    ThemeLog.debug("ResLitePreviewBase ", sb3.toString());
                    ThemeLog.debug("ResLitePreviewBase ", "mController doApply 4, " + applyParams4);
                    if (resLitePreviewBase.applyController == null) {
                        ThemeLog.debug("ResLitePreviewBase ", "mController doApply, getIxtaVoInterface");
                        resLitePreviewBase.applyController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        StringBuilder sb4 = new StringBuilder();
                        sb4.append("mController doApply 5, mController ");
                        sb4.append(resLitePreviewBase.applyController != null ? "not null" : "null");
                        ThemeLog.debug("ResLitePreviewBase ", sb4.toString());
                    }
                    if (resLitePreviewBase.applyController == null) {
                        ThemeLog.debug("ResLitePreviewBase ", "mController doApply 6, connectService");
                        // No progress release is posted after the connect request here, unlike
                        // case 0.
                        IxtaVoServiceManager.getInstance().connectNovolandService(new ApplyResultCallback2(json2, applyParams4, 7, resLitePreviewBase));
                        return;
                    } else {
                        resLitePreviewBase.doRealApply4(json2, applyParams4);
                        return;
                    }
                } catch (Exception e2) {
                    ThemeLog.error("ResLitePreviewBase ", "applyOfficial error； " + e2.getMessage());
                    ThemeApp.getInstance().getHandler().post(new ResApplyTask(resLitePreviewBase, 4));
                    return;
                }
            // Mirrors case 2 for ResBasePreview. It uses PreviewActionRunnable 4 for progress and
            // 5 for failure, the mController field, doRealApply, and connect tag 8.
            case 3:
                ResBasePreview resBasePreview = (ResBasePreview) this.receiver;
                ApplyParams applyParams5 = (ApplyParams) this.argument;
                resBasePreview.getClass();
                try {
                    String currentUseId2 = ThemeUtils.getCurrentUseId(resBasePreview.resType);
                    VivoDataReporter.getInstance().reportApplyStatus(resBasePreview.resType, currentUseId2, resBasePreview.themeItem.getResId(), 1, resBasePreview.themeItem.getName());
                    String applyParams6 = applyParams5.toString();
                    resBasePreview.applyManager = new ResApplyManager(resBasePreview.getContext(), false, false, true, resBasePreview.fromSetting);
                    ThemeApp.getInstance().getHandler().post(new PreviewActionRunnable(resBasePreview, 4));
                    ThemeLog.debug("ResBasePreview", "mController doApply 1, ");
                    String json3 = resBasePreview.gson.toJson(ThemeResUtils.themeItemToResItem(resBasePreview.themeItem));
                    ThemeLog.debug("ResBasePreview", "mController doApply 2, " + json3);
                    StringBuilder sb5 = new StringBuilder();
                    sb5.append("mController doApply 3, mController ");
                    sb5.append(resBasePreview.mController != null ? "not null" : "null");
                    ThemeLog.debug("ResBasePreview", sb5.toString());
                    ThemeLog.debug("ResBasePreview", "mController doApply 4, " + applyParams6);
                    if (resBasePreview.mController == null) {
                        ThemeLog.debug("ResBasePreview", "mController doApply, getIxtaVoInterface");
                        resBasePreview.mController = IxtaVoServiceManager.getInstance().getIxtaVoInterface();
                        StringBuilder sb6 = new StringBuilder();
                        sb6.append("mController doApply 5, mController ");
                        sb6.append(resBasePreview.mController != null ? "not null" : "null");
                        ThemeLog.debug("ResBasePreview", sb6.toString());
                    }
                    if (resBasePreview.mController == null) {
                        ThemeLog.debug("ResBasePreview", "mController doApply 6, connectService");
                        IxtaVoServiceManager.getInstance().connectNovolandService(new ApplyResultCallback2(json3, applyParams6, 8, resBasePreview));
                        return;
                    } else {
                        resBasePreview.doRealApply(json3, applyParams6);
                        return;
                    }
                } catch (Exception e3) {
                    ThemeLog.error("ResBasePreview", "applyOfficial error； " + e3.getMessage());
                    PreviewActionRunnable previewActionRunnable = new PreviewActionRunnable(resBasePreview, 5);
                    ThemeApp.getInstance().getHandler().post(previewActionRunnable);
                    return;
                }
            // Sets search history tags, unless the second loading layout is currently on screen.
            case 4:
                ResListFragmentSearch resListFragmentSearch = (ResListFragmentSearch) this.receiver;
                String[] strArr = (String[]) this.argument;
                View view = resListFragmentSearch.loadingLayout2;
                // A value of 0 is View.VISIBLE, so tags are applied when the layout is missing,
                // invisible or gone, and skipped while it is visible.
                if (view == null || view.getVisibility() != 0) {
                    resListFragmentSearch.setHistoryTags(strArr, true);
                    return;
                }
                return;
            // Here the argument is the LiveWallpaperService itself; it installs the selector's
            // live wallpaper APK and reports back through a ThemeCallbackDispatcher built with 0
            // and the selector.
            case 5:
                WallpaperSelectorBase wallpaperSelectorBase = (WallpaperSelectorBase) this.receiver;
                ((LiveWallpaperService) this.argument).installLiveWallpaperApk(wallpaperSelectorBase.activity, wallpaperSelectorBase.themeItem, new ThemeCallbackDispatcher(0, wallpaperSelectorBase), true, false);
                return;
            // Passes the cached list straight to the view model's loader.
            case 6:
                ((BehaviorWallpaperListViewModel) this.receiver).loadDataFromCache((List) this.argument);
                return;
            // Loads the edit-theme list, first from the cache if the request asks for it, then
            // always from the regular loader.
            case 7:
                GalleBexViewModel2 galleBexViewModel2 = (GalleBexViewModel2) this.receiver;
                ResListVO resListVO = (ResListVO) this.argument;
                galleBexViewModel2.getClass();
                ThemeLog.debug("GalleBexViewModel", "loadList postRunnable execute start");
                if (resListVO.loadCache()) {
                    try {
                        ArrayList<EditThemeOnlineSingleVo> loadEditResourceFromCache = galleBexViewModel2.loadEditResourceFromCache();
                        galleBexViewModel2.loadDataFromCache(loadEditResourceFromCache);
                        ThemeLog.debug("GalleBexViewModel", "loadList loadDataFromCache complete mEditThemeLoading:" + galleBexViewModel2.editThemeLoading);
                    } catch (Exception e4) {
                        ThemeLog.debug("GalleBexViewModel", "loadList loadDataFromCache exception:" + e4);
                    }
                } else {
                    androidx.profileinstaller.c_2.v(new StringBuilder("loadList start loadGalleBexWithOutCache , mEditThemeLoading ="), galleBexViewModel2.editThemeLoading, "GalleBexViewModel");
                }
                // Runs on both branches, so cached data, if any, is shown first and is then
                // replaced by freshly loaded data.
                galleBexViewModel2.loadGalleBex(true);
                return;
            // Publishes a finished list with LiveData.setValue, which must be called on the main
            // thread.
            case 8:
                ((GalleBexViewModel2) this.receiver).listLiveData.setValue((ArrayList) this.argument);
                return;
            // Rebuilds the live wallpaper groups from the page cache, publishes them through case
            // 10, and then starts a fresh load if none is running.
            case 9:
                EditWallpaperListViewModel editWallpaperListViewModel = (EditWallpaperListViewModel) this.receiver;
                ResListVO resListVO2 = (ResListVO) this.argument;
                // The request is stored on the view model before anything else, so later loads use
                // the same request.
                editWallpaperListViewModel.resListVO = resListVO2;
                // The cache map is read again on every run and kept on the view model; a null map
                // skips straight to the fresh load.
                editWallpaperListViewModel.pageListCache = LayoutCacheUtils.loadEditThemeCacheByPageType(81192);
                Map<String, List<EditThemeOnlineSingleVo>> map = editWallpaperListViewModel.pageListCache;
                if (map != null) {
                    // The key comes from the request, so each wallpaper page reads its own cached
                    // list.
                    List<EditThemeOnlineSingleVo> list2 = map.get(LayoutCacheUtils.getWallpaperPageCacheKey(resListVO2));
                    if (!CommonUtils2.getInstance().isListEmpty(list2)) {
                        ArrayList arrayList = new ArrayList();
                        ThemeLog.debug("EditWallpaperListViewModel", "=======loadEditLiveWallpaperDataFromCache=======,size =" + list2.size());
                        for (int i5 = 0; i5 < list2.size(); i5++) {
                            EditThemeSideslipVo editThemeSideslipVo = new EditThemeSideslipVo(list2.get(i5));
                            // Download flags are queried only for the first two groups, and within
                            // each group only for positions 0 to 2, stopping at the first inner
                            // resource. For example, a group of five non-inner items queries
                            // positions 0, 1 and 2 and stops at 3.
                            if (i5 < 2) {
                                for (int i6 = 0; i6 < editThemeSideslipVo.getResList().size(); i6++) {
                                    ThemeItem themeItem = (ThemeItem) editThemeSideslipVo.getResList().get(i6);
                                    if (themeItem.getIsInnerRes() || i6 > 2) {
                                        break;
                                    }
                                    themeItem.setFlagDownload(ResDbUtils.queryResIsDownloaded(ThemeApp.getInstance(), themeItem.getCategory(), themeItem.getResId()));
                                }
                            }
                            // Every rebuilt group gets compareVersion -1, whether or not its items
                            // were queried.
                            editThemeSideslipVo.compareVersion = -1;
                            List<ThemeItem> resList = editThemeSideslipVo.getResList();
                            // In local-only mode, items that match the filter built with 19 are
                            // removed from the group's list in place.
                            if (!CommonUtils2.getInstance().isListEmpty(resList) && editWallpaperListViewModel.localOnly) {
                                resList.removeIf(new FilterPredicate(19));
                            }
                            arrayList.add(editThemeSideslipVo);
                        }
                        // An empty result publishes nothing, so an existing list is not replaced
                        // by an empty one. Publishing goes through the UI thread because case 10
                        // calls setValue.
                        if (!arrayList.isEmpty()) {
                            ThemeUtils.runOnUiThread(new DispatchRunnable(10, editWallpaperListViewModel, arrayList));
                        }
                    }
                }
                // The loading flag stops a second fresh load from starting while one is already
                // running; it is set before the call and is not cleared here.
                if (!editWallpaperListViewModel.loading) {
                    editWallpaperListViewModel.loading = true;
                    editWallpaperListViewModel.loadWallpaperList(true, resListVO2);
                    return;
                }
                return;
            // The UI-thread half of case 9: publishes the cached groups and logs how many there
            // are.
            case 10:
                EditWallpaperListViewModel editWallpaperListViewModel2 = (EditWallpaperListViewModel) this.receiver;
                ArrayList arrayList2 = (ArrayList) this.argument;
                editWallpaperListViewModel2.settingListLiveData.setValue(arrayList2);
                StringBuilder sb8 = new StringBuilder("======load Cache data! resultVo.size == ");
                sb8.append(arrayList2.size());
                ThemeLog.info("EditWallpaperListViewModel", sb8.toString());
                return;
            // Recomputes the in-use state of each item in a group by comparing it with the two
            // wallpapers the operate service reports as in use.
            case 11:
                EditWallpaperListObserver editWallpaperListObserver = (EditWallpaperListObserver) this.receiver;
                EditThemeSideslipVo editThemeSideslipVo2 = (EditThemeSideslipVo) this.argument;
                EditWallpaperListViewModel editWallpaperListViewModel3 = editWallpaperListObserver.loader.viewModel;
                List<ThemeItem> resList2 = editThemeSideslipVo2.getResList();
                editWallpaperListViewModel3.getClass();
                WallpaperOperateService wallpaperOperateService = (WallpaperOperateService) RouteNavigator.getService(WallpaperOperateService.class);
                if (wallpaperOperateService != null) {
                    // The info read with 101 drives bit 1 below and the info read with 102 drives
                    // bit 2; the logs label them desk and lock.
                    ThemeWallpaperInfo themeWallpaperInfo = (ThemeWallpaperInfo) GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(101), ThemeWallpaperInfo.class);
                    ThemeWallpaperInfo themeWallpaperInfo2 = (ThemeWallpaperInfo) GsonUtil.json2Bean(wallpaperOperateService.getWallpaperInfoInUse(102), ThemeWallpaperInfo.class);
                    // Each non-null item is reset to unused with flag 0 before matching, so a
                    // wallpaper that is no longer applied loses its old mark.
                    for (ThemeItem themeItem2 : resList2) {
                        if (themeItem2 != null) {
                            themeItem2.setUsage(false);
                            themeItem2.setUseFlag(0);
                            // Items packaged as mp4 get the online live service name first, so
                            // they can match an in-use wallpaper by service name.
                            if (TextUtils.equals(themeItem2.getLWPackageType(), "mp4")) {
                                themeItem2.setServiceName(ThemeConstants.ONLINE_LIVE_SERVICE_NAME);
                            }
                            // A match needs the same service name and either an equal resId or an
                            // equal positive innerId. Inner id 0 never matches, even when both
                            // sides are 0.
                            if (TextUtils.equals(themeItem2.getServiceName(), themeWallpaperInfo.serviceName) && (TextUtils.equals(themeItem2.getResId(), themeWallpaperInfo.id.resId) || (themeItem2.getInnerId() == themeWallpaperInfo.id.innerId && themeItem2.getInnerId() > 0))) {
                                themeItem2.setUsage(true);
                                // Flags are combined with OR, so an item in use in both places
                                // ends with flag 3.
                                themeItem2.setUseFlag(themeItem2.getUseFlag() | 1);
                                ThemeLog.debug("EditWallpaperListViewModel", "Edit LiveWallpaper initApplyStatus:PAPER_USE_FLAG_DESK  " + themeItem2.getInnerId() + " -- " + themeItem2.getUseFlag() + " -- " + editWallpaperListViewModel3.hashCode());
                            }
                            if (TextUtils.equals(themeItem2.getServiceName(), themeWallpaperInfo2.serviceName) && (TextUtils.equals(themeItem2.getResId(), themeWallpaperInfo2.id.resId) || (themeItem2.getInnerId() == themeWallpaperInfo2.id.innerId && themeItem2.getInnerId() > 0))) {
                                themeItem2.setUsage(true);
                                themeItem2.setUseFlag(themeItem2.getUseFlag() | 2);
                                ThemeLog.debug("EditWallpaperListViewModel", "Edit LiveWallpaper initApplyStatus:PAPER_USE_FLAG_LOCK  " + themeItem2.getInnerId() + " -- " + themeItem2.getUseFlag() + " -- " + editWallpaperListViewModel3.hashCode());
                            }
                        }
                    }
                    // Without the operate service, the items are left exactly as they were,
                    // without the reset.
                    return;
                }
                return;
            // Warms the image cache for the item's preview and unfolded preview, skipping any that
            // are null or empty.
            case 12:
                LiveWallpaperListRepository liveWallpaperListRepository = (LiveWallpaperListRepository) this.receiver;
                ThemeItem themeItem3 = (ThemeItem) this.argument;
                liveWallpaperListRepository.getClass();
                String preview = themeItem3.getPreview();
                if (!TextUtils.isEmpty(preview)) {
                    Glide.with(ThemeApp.getInstance().getApplicationContext()).load(preview).preload();
                }
                String unfoldPreview = themeItem3.getUnfoldPreview();
                if (!TextUtils.isEmpty(unfoldPreview)) {
                    Glide.with(ThemeApp.getInstance().getApplicationContext()).load(unfoldPreview).preload();
                    return;
                }
                return;
            // Publishes a cached static wallpaper list; a null or empty list leaves the current
            // LiveData value as it is.
            case 13:
                StaticWallpaperListViewModel staticWallpaperListViewModel = (StaticWallpaperListViewModel) this.receiver;
                staticWallpaperListViewModel.getClass();
                List list3 = (List) this.argument;
                if (!CommonUtils2.getInstance().isListEmpty(list3)) {
                    ThemeLog.info("StaticWallpaperListViewModel", "=======loadDataFromCache=======fromSetting:true" + ("themeItems:" + list3.size()));
                    staticWallpaperListViewModel.settingListLiveData.setValue(list3);
                    return;
                }
                return;
            // Updates the setting theme cache with a ResItem argument and mode 0.
            case 14:
                ((LocalEditThemeManager) this.receiver).updateSettingThemeCache((ResItem) this.argument, 0);
                return;
            // Case 15 takes a ThemeItem instead, converts it to a ResItem, and updates the same
            // cache with mode 1.
            case 15:
                LocalEditThemeManager localEditThemeManager = (LocalEditThemeManager) this.receiver;
                localEditThemeManager.getClass();
                localEditThemeManager.updateSettingThemeCache(ThemeResUtils.themeItemToResItem((ThemeItem) this.argument), 1);
                return;
            // Sends the download callback for this resource with value 1.
            case 16:
                OfficialResDownloadManager officialResDownloadManager = (OfficialResDownloadManager) this.receiver;
                ResItem resItem2 = (ResItem) this.argument;
                ConcurrentHashMap callbackMap = OfficialResDownloadManager.mOfficialResMap;
                officialResDownloadManager.sendOfficialResCallback(resItem2, 1);
                return;
            // Reports that the CPD dialog button was shown, using the layout's item, both request
            // ids and the argument string, with fixed "-1" and empty values for the last two
            // parameters.
            case 17:
                PayResCpdLayout payResCpdLayout = (PayResCpdLayout) this.receiver;
                FenlaVioUtils.reportCPDDialogButtonExposure(payResCpdLayout.mThemeItem.getCategory(), payResCpdLayout.mThemeItem.getResId(), payResCpdLayout.mReqId, payResCpdLayout.mCpdReqId, (String) this.argument, "-1", "");
                return;
            // Reloads the shared template list from local decorates and then runs the optional
            // follow-up Runnable.
            case 18:
                Context context2 = (Context) this.receiver;
                Runnable runnable = (Runnable) this.argument;
                ArrayList templateItems = DecorateDialogManager.templateItems;
                // Clearing first means repeated runs replace the list instead of adding
                // duplicates.
                templateItems.clear();
                Iterable decorates = app.device.LocalEditThemeLoader.Companion.loadLocalDecorates(context2);
                ArrayList visibleItems = new ArrayList();
                // Only decorates that are not hidden are offered as templates
                for (Object decorate : decorates) {
                    if (!((EditItemInfo) decorate).isHide()) {
                        visibleItems.add(decorate);
                    }
                }
                templateItems.addAll(visibleItems);
                // The follow-up runs only after the list is filled, so it always sees the new
                // templates; a null follow-up is skipped.
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            // Continues from the template choose panel by opening the decorate dialog for the
            // chosen item, with true as the third argument.
            case 19:
                Context context3 = (Context) this.receiver;
                EditItemInfo editItemInfo = (EditItemInfo) this.argument;
                DecorateDialogManager decorateDialogManager = DecorateDialogManager.INSTANCE;
                ThemeLog.debug("DecorateDialogManager", "templateChoosePanelClickContinue: ");
                decorateDialogManager.showDecorateDialog(context3, editItemInfo, true);
                return;
            // Hands the preview event to the activity's static handler.
            case 21:
                ThemeEditerActivity.handlePreviewEventMessage((ThemeEditerActivity) this.receiver, (PreviewEventMessage) this.argument);
                return;
            // Hands the loader config to the activity so it can set up its view pager data.
            case 22:
                ThemeEditerActivity.handleViewpagerData((ThemeEditerActivity) this.receiver, (ThemeEditerLoaderConfig) this.argument);
                return;
            // Forwards the sensor permission request to the activity together with the callback
            // that receives the outcome.
            case 23:
                ThemeEditerActivity.handleSensorPermissionRequest((ThemeEditerActivity) this.receiver, (ActionCallback) this.argument);
                return;
            // Posts the follow-unlock event on the event bus first, then tells the render callback
            // that rendering is complete, if one is set.
            case 25:
                PreviewSurfaceRenderer previewSurfaceRenderer = (PreviewSurfaceRenderer) this.receiver;
                FollowUnlockEventMessage followUnlockEventMessage = (FollowUnlockEventMessage) this.argument;
                previewSurfaceRenderer.getClass();
                EventBusHelper.getDefault().post(followUnlockEventMessage);
                EditerBaseView.ViewRenderCallback w = previewSurfaceRenderer.renderCallback;
                if (w != null) {
                    w.viewRenderComplete();
                    return;
                }
                return;
            // Attaches the guide tips listener to the button's view tree, so it runs before the
            // next draw.
            case 26:
                View bottomRoundButton = (BottomRoundButton) this.receiver;
                GuideTipsPreDrawListener guideTipsPreDrawListener = (GuideTipsPreDrawListener) this.argument;
                bottomRoundButton.getViewTreeObserver().addOnPreDrawListener(guideTipsPreDrawListener);
                return;
            // Starts the rotation only if the view is still loading, so a run that arrives after
            // loading has ended starts no spinner.
            case 27:
                LivePhotoSwitchVideoView livePhotoSwitchVideoView = (LivePhotoSwitchVideoView) this.receiver;
                RotateAnimation rotateAnimation = (RotateAnimation) this.argument;
                if (livePhotoSwitchVideoView.isLoading()) {
                    livePhotoSwitchVideoView.startAnimation(rotateAnimation);
                }
                return;
            // Shows the switch guide popup for the given 3D preview mode.
            case 28:
                WallPaper3DSwitchView wallPaper3DSwitchView = (WallPaper3DSwitchView) this.receiver;
                Wallpaper3DPreviewManager.ShowMode showMode = (Wallpaper3DPreviewManager.ShowMode) this.argument;
                wallPaper3DSwitchView.showSwitchGuidePop(showMode);
                return;
            // Reached for every id without its own case. It treats the receiver as a
            // MaskTextColorCallback and passes on the exception's message, which may be null.
            default:
                ((MaskTextColorCallback) ((GrayValueCallback) this.receiver)).onError(((Exception) this.argument).getMessage());
                return;
        }
    }
}

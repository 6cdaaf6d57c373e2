/*
 * Hosts the lock-screen preview page of the theme editor. updateUnlockPluginFragmentView hands
 * render data to UnlockLayerManager to build and render the layered preview, then re-enables the
 * activity's apply button after a timeout. Bottom-bar clicks always go to the base command channel
 * first, then to decorate panels, a photo picker, a video picker or a subscription screen; types
 * 206 to 209 first wait for the knead animation to end. A content observer, an EventBus
 * subscription and a view-model observer registered across onAttach and onViewCreated feed changes
 * back in, and are released in onDestroyView, onDestroy and onDetach. Zalvidor wallpaper refreshes
 * run as UnLockPluginTaskRunnable codes: 0 loads through ThreadManager and then posts 2 to rebuild
 * render data.
 */
package com.evmerel.theme.themeEditer.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.android.systemui.plugins.IEditorCallback;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.FilterCondition;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.themeEditer.bean.msg.LiveWallpaperShowLayerMessageBean;
import com.evmerel.theme.themeEditer.eventBusBean.OnActivityResultMessage;
import com.evmerel.theme.themeEditer.utils.AodFollowHelper;
import com.evmerel.theme.themeEditer.utils.KeyguardBridge;
import com.evmerel.theme.themeEditer.utils.PictureBridge;
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager;
import com.evmerel.theme.themeEditer.view.preview.ThemeEditerUnlockCardView;
import com.evmerel.theme.themeEditer.view.preview.ThemePictureBackgroundView;
import com.evmerel.theme.themeEditer.view.preview.ThemeVideoView;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.GsonUtil;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;

import themeeditor.apply.ApplyDataProvider;
import app.wallpaper2.DecorateDialogManager;
import app.wallpaper2.EditerPaperManager;
import app.wallpaper2.RenderDataHelper;
import app.wallpaper2.UnlockLayerManager;
import app.wallpaper2.Wallpaper3DPreviewManager;
import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import renderdata.RenderDataViewModel;
import wallpaper2.WallpaperHelper;

import java.util.ArrayList;

import kotlin.Triple;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class UnLockPluginFragment extends BaseFragment implements ThemeEditerFooterController.OnThemeEditerFooterClickListener, ApplyDataProvider {
    private final String TAG = "UnLockPluginFragment";
    private ViewGroup rootView;

    /**
     * 用于将锁屏或折叠屏内外屏的配置数据传递给具体的View，以在View中解析
     */
    EditThemeRenderData mRenderData;

    /**
     * Unlock paper info: slot 1's wallpaper decides which decorate or raster panel a bottom button
     * opens, and its wallpaper info 4 receives Zalvidor URL updates.
     */
    PaperInfo mUnlockPaperInfo;

    /**
     * Fetched lazily in onAttach, so a re-attach keeps using the same instance.
     */
    protected RenderDataViewModel mRenderViewModel;

    /**
     * Set only after the subscribe manager activity starts; onResume consumes it to reload the
     * Zalvidor wallpaper once when the user returns.
     */
    private boolean needUpdateZalvidorWallpaper = false;
    /**
     * Registered in onViewCreated and cleared in onDestroyView, so null means nothing is
     * registered.
     */
    private ContentObserver contentObserver;

    /**
     * Kept as one instance because observeForever in onAttach must be matched by removeObserver
     * with the same object in onDetach; without that the fragment would keep receiving render data
     * after detaching.
     */
    private final Observer editThemeRenderDataObserver = new UnLockRenderDataObserver(this);

    @Override
    public ApplyDataProvider getApplyCallback() {
        return this;
    }

    /**
     * Builds the apply item for type 5, or delegates type 32 to the base class. Any other type, or
     * no editor callbacks, yields an empty ThemeItem, and a third-party unlock style yields null.
     * For type 5 the keyguard data is read through the callback stored under key 101; its info
     * field is saved on the unlock info and copied into extra1. Any exception is logged and the
     * item built so far is returned, so a reply that fails to parse gives an empty item.
     */
    @Override
    public ThemeItem getApplyData(int type) {
        ThemeItem themeItem = new ThemeItem();
        try {
            if (!getEditerCallbacks().isEmpty()) {
                if (type == 5) {
                    if (mConfigParams.editThemeItem.getThemeUnlockInfo().getThirdUnlockStyle()) {
                        // 第三方 不需要保存解锁数据，返回null
                        return null;
                    }
                    IEditorCallback iEditorCallback = ProcessCommunicationManager.getInstance(getContext()).getEditerCallbacks().get(101);
                    String data = KeyguardBridge.INSTANCE.getApplyData(iEditorCallback);
                    ThemeLog.d("ThemeEditerApplyManager", "getApplyData: " + data);
                    String info = new JSONObject(data).optString("info");
                    mConfigParams.editThemeItem.getThemeUnlockInfo().setUnlock_infoJson(info);

                    themeItem.setCategory(5);
                    themeItem.setExtra1(info);
                } else if (type == 32) {
                    themeItem = super.getApplyData(32);
                }
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "getApplyData " + e.getMessage());
        }
        return themeItem;
    }

    @Override
    public PreviewType getPreviewType() {
        return PreviewType.LockScreen;
    }

    @Override
    public int getMessagePageType() {
        return 5;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveWallpaperShowLayerMessage(LiveWallpaperShowLayerMessageBean messageBean) {
        ThemeLog.d(TAG, "onLiveWallpaperShowLayerMessage " + messageBean);
        if (messageBean == null || messageBean.getData() == null) {
            return;
        }
        if (mConfigParams != null) {
            boolean isOuterScreenWallpaperPinchEdit;
            PaperInfo wallpaperInfo = mConfigParams.editThemeItem.getPaperInfo(102);
            PaperInfo wallpaperInnerInfo = CommonUtils2.getInstance().isFold() ? mConfigParams.editThemeItem.getPaperInfo(104) : null;
            isOuterScreenWallpaperPinchEdit = messageBean.getData() != null && Boolean.TRUE.equals(messageBean.getData().getArg0());
            if (wallpaperInfo != null && wallpaperInfo.getWallpaperEditerComp(1).getResCanEditer() != isOuterScreenWallpaperPinchEdit) {
                wallpaperInfo.getWallpaperEditerComp(1).setResCanEditer(isOuterScreenWallpaperPinchEdit);
                if (wallpaperInnerInfo != null) {
                    wallpaperInnerInfo.getWallpaperEditerComp(1).setResCanEditer(isOuterScreenWallpaperPinchEdit);
                }
                if (mRenderData != null && mRenderData.getRenderScreenList().containsKey(1011)) {
                    mRenderData.getRenderScreenList().get(1011).setCanPinchEdit(isOuterScreenWallpaperPinchEdit);
                }
                if (mRenderData != null && mRenderData.getRenderScreenList().containsKey(1021)) {
                    mRenderData.getRenderScreenList().get(1021).setCanPinchEdit(isOuterScreenWallpaperPinchEdit);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActivityResultMessage(OnActivityResultMessage message) {
        try {
            int requestCode = message.getRequestCode();
            if (requestCode / 1000 == 5) {
                UnlockLayerManager.Companion.getInstance().callKeyguardMethod(message);
            }
        } catch (Exception e) {
            ThemeLog.e(TAG, "onActivityResultMessage: " + e.getMessage());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ThemeLog.d(TAG, "onAttach()");
        if (mRenderViewModel == null) {
            mRenderViewModel = ThemeApp.getInstance().getAppViewModelProvider(this.requireActivity())
                    .get(RenderDataViewModel.class);
        }
        mRenderViewModel.getUnlockRenderdata().observeForever(editThemeRenderDataObserver);
    }

    @Override
    public void onBottomButtonClick(int type, String msg) {
        ThemeLog.e(TAG, "onBottomButtonClick: " + type + " -- info:: " + msg);
        if (!(206 == type || 207 == type || 208 == type || 209 == type)) {
            onRealBottomButtonClick(type);
        } else {
            PictureBridge.INSTANCE.fetchKneadAnimationEndJavaCompat(getContext())
                    .thenAccept(result -> onBottomButtonResult(type, result))
                    .exceptionally(throwable -> {
                        ThemeLog.e(TAG, "fetchKneadAnimationEndJavaCompat exception");
                        onRealBottomButtonClick(type);
                        return null;
                    });
        }
    }

    /**
     * Runs in the future's completion callback, so the click is re-posted to the UI thread rather
     * than handled here.
     */
    public void onBottomButtonResult(int type, Boolean result) {
        if (result) {
            ThemeLog.i(TAG, "knead end, can click");
            onRealBottomButtonClick(type);
        } else {
            ThemeLog.e(TAG, "knead not end, cannot click");
        }
    }

    /**
     * Posts to the UI thread because dispatch opens dialogs and activities; while the fragment has
     * no activity, the click is dropped without notice.
     */
    private void onRealBottomButtonClick(int type) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> dispatchRealBottomButtonClick(type));
        }
    }

    /**
     * 底部功能按钮点击回调
     *
     * @param type int
     */
    private void dispatchRealBottomButtonClick(int type) {
        // Every type is first sent to the base command channel, so 208, 209 and unknown types do
        // only this.
        super.sendCommand(type);
        // Type 201 opens a decorate panel unless the unlock card is being touched. The plugin
        // panel is used when slot 1's wallpaper supports plugins or its custom sub type is 8001;
        // otherwise the generic panel opens.
        if (type == 201) {
            if (contentView instanceof ThemeEditerUnlockCardView && ((ThemeEditerUnlockCardView) contentView).isTouchDown()) {
                ThemeLog.w(TAG, "onRealBottomButtonClick cardView.isTouchDown.");
                return;
            }
            if (null != mUnlockPaperInfo
                    && (EditerPaperManager.INSTANCE.getWallpaperCanPlugin(
                    mUnlockPaperInfo.getSlot(1).getWallpaperInfo()) ||
                    mUnlockPaperInfo.getSlot(1).getWallpaperInfo().customConvertInfo.customSubType == 8001)) {
                DecorateDialogManager.INSTANCE.showPluginDecoratePanelDialog(getWallpaperPlugin(), mUnlockPaperInfo);
            } else {
                DecorateDialogManager.INSTANCE.showDecoratePanelDialog(requireActivity());
            }
        } else {
            // Type 204 opens the subscribe manager, which also arms the reload on resume.
            if (type == 204) {
                startZalvidorSubscribeManagerActivity();
            } else if (type == 206) {
                // Type 206 acts only for plugin-capable wallpapers. With no raster images, or when
                // reading them fails, it opens the multi-photo picker with at most 4 photos, mode
                // 2 and from 4; otherwise it opens the raster panel.
                if (mUnlockPaperInfo != null
                        && (EditerPaperManager.INSTANCE.getWallpaperCanPlugin(mUnlockPaperInfo.getSlot(1).getWallpaperInfo()))) {
                    ArrayList<String> imagePath = null;
                    try {
                        imagePath = mUnlockPaperInfo.getSlot(1).getWallpaperEditerComp().getRasterImages();
                    } catch (Exception ex) {
                        ThemeLog.w(TAG, "parse customInfo fail: ", ex);
                    }
                    if (imagePath == null || imagePath.isEmpty()) {
                        pickMultiPhoto(getActivity(), 4, 2, 4);
                    } else {
                        DecorateDialogManager.INSTANCE.showPluginRasterPanelDialog(getWallpaperPlugin(), mUnlockPaperInfo);
                    }
                }
            } else if (type == 207) {
                // Type 207 opens the gallery to pick a video. When the gallery package is missing,
                // it requests a quick install from the system path and leaves the intent null, so
                // nothing is launched.
                Context finalContext = getContext();
                String finalWallpaperPath = WallpaperHelper.wallpaperPngPath;
                Intent preIntent;
                // 动态壁纸入口
                boolean galleryInstalled = PackageInstallUtils.isAppInstalled(finalContext, "com.vivo.gallery");
                if (!galleryInstalled) {
                    preIntent = null;
                    PackageInstallUtils.quickInstall(finalContext,
                            "/system/custom/app/VivoGallery/VivoGallery.apk",
                            true,
                            finalContext.getString(R.string.recover_dialog_tip, finalContext.getString(R.string.wallpaper_gallery)));
                } else {
                    preIntent = new Intent();
                    ComponentName componentName = new ComponentName("com.vivo.gallery", "com.android.gallery3d.app.Gallery");
                    preIntent.setComponent(componentName);
                    preIntent.setAction(Intent.ACTION_PICK);
                    // The filter shows only mp4 videos, hides images and keeps durations between
                    // 1000 and 100000 in the filter's own units.
                    FilterCondition filterCondition = new FilterCondition();
                    ArrayList<String> randomFormat = new ArrayList<String>();
                    randomFormat.add("video/mp4");
                    filterCondition.setVideoFormatList(randomFormat);
                    filterCondition.setShowVideoFormat(true);
                    filterCondition.setShowImageFormat(false);
                    filterCondition.setMinDuration(1000);
                    filterCondition.setMaxDuration(100000);
                    filterCondition.setNotShowNormalImage(true);
                    if (DeviceTypeUtils.isOverseas()) {
                        preIntent.putExtra("crop", "true");
                    }
                    if (WallpaperHelper.isGalleryChooseFollowSupported()) {
                        preIntent.putExtra("support_jump_activity_end", true);
                    }
                    preIntent.putExtra("event_package_name", finalContext.getPackageName());
                    preIntent.putExtra("event_func_name", finalContext.getString(R.string.tab_wallpaper));
                    ThemeLog.i("j", "filterCondition=" + GsonUtil.bean2Json(filterCondition));
                    preIntent.putExtra("filter_json_string", GsonUtil.bean2Json(filterCondition));
                    preIntent.putExtra("from", 29);
                    preIntent.putExtra("custom_package_name", finalContext.getPackageName());
                    preIntent.putExtra("custom_activity", "com.evmerel.theme.crop.CropTransferActivity");
                    preIntent.putExtra("custom_filter_tip", finalContext.getString(R.string.gallery_select_video_tips));
                    preIntent.putExtra("is_export_demestic_same_branch", true);
                    preIntent.putExtra("isNeedShow", 0);
                    WallpaperHelper.setGalleryChooseTab(7, finalContext, preIntent, filterCondition);
                }
                final Intent intent = preIntent;
                if (null == intent) {
                    ThemeLog.i(TAG, "jumpAlbum--intent = null");
                } else {
                    if (getActivity() != null) {
                        getActivity().startActivity(intent);
                    }
                }
            }
        }
    }

    /**
     * Task code 1, posted with the loading timeout in updateUnlockPluginFragmentView. It marks
     * unlock rendering complete and enables apply on a ThemeEditerActivity host, undoing the false
     * set at the start of that update; other hosts are untouched.
     */
    final void setApplyButtonEnable() {
        if (getActivity() instanceof ThemeEditerActivity) {
            ((ThemeEditerActivity) getActivity()).setUnlockRenderComplete(true);
            ((ThemeEditerActivity) getActivity()).setApplyButtonEnable(true);
        }
    }

    /**
     * The reload flag is set only if startActivity does not throw, so when the target activity is
     * missing the error is logged and no reload happens on resume.
     */
    private void startZalvidorSubscribeManagerActivity() {
        try {
            Intent intent = new Intent();
            intent.setAction("vivo.intent.action.magazine.subscribe_manager_activity");
            intent.putExtra("comp_from", "theme");
            startActivity(intent);
            needUpdateZalvidorWallpaper = true;
        } catch (Exception e) {
            ThemeLog.e(TAG, "startZalvidor exception: " + e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // fragment界面布局文件
        rootView = (ViewGroup) inflater.inflate(com.evmerel.theme.themeEditer.R.layout.wallpaper_lockscreen_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Posting null clears the shared unlock render data, so its observers no longer see this
        // page's last value.
        super.onDestroy();
        EventBusHelper.getDefault().unregister(this);
        if (mRenderViewModel != null) {
            mRenderViewModel.getUnlockRenderdata().postValue(null);
        }
    }

    @Override
    public void onDestroyView() {
        // Nulling contentObserver after unregistering makes a second call skip the unregister; the
        // loading view and both preview managers release their resources together with the view.
        super.onDestroyView();
        if (getActivity() != null && contentObserver != null) {
            getActivity().getContentResolver().unregisterContentObserver(contentObserver);
            contentObserver = null;
        }
        if (mEditLoadingView != null) {
            mEditLoadingView.release();
        }
        UnlockLayerManager.Companion.getInstance().releaseRes();
        Wallpaper3DPreviewManager.INSTANCE.releaseRes();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ThemeLog.d(TAG, "onDetach()");
        if (mRenderViewModel != null) {
            mRenderViewModel.getUnlockRenderdata().removeObserver(editThemeRenderDataObserver);
        }
    }

    /**
     * 解锁页的异步任务：0 加载月兔壁纸，1 渲染超时，2 刷新渲染数据
     */
    private class UnLockPluginTaskRunnable implements Runnable {
        private final int mCode;

        public UnLockPluginTaskRunnable(int code) {
            mCode = code;
        }

        @Override
        public void run() {
            switch (mCode) {
                case 0:
                    loadZalvidorWallpaperAsync();
                    break;
                case 1:
                    setApplyButtonEnable();
                    break;
                case 2:
                    applyZalvidorWallpaperRenderData();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Each screen status is 3 when its unlock info reports unlockOutStatus, 1 when it does not,
     * and 0 when the screen is not counted. The 1002 info counts only on foldables and the 1003
     * info only on pads, while the main 1001 status is never 0, even for missing info. For
     * example, a non-fold phone whose main info is out gives 3, 0, 0.
     */
    private void applyZalvidorWallpaperRenderData() {
        EditThemeInfo mainUnlockInfo = mConfigParams.editThemeItem.getEditThemeInfo(1001);
        int mainUnlockStatus = (null != mainUnlockInfo  && mainUnlockInfo.unlockOutStatus()) ? 3 : 1;
        EditThemeInfo fullUnlockInfo = mConfigParams.editThemeItem.getEditThemeInfo(1002);
        int fullUnlockStatus = 0;
        if (!CommonUtils2.getInstance().isFold()) {
            fullUnlockInfo = null;
        }
        if (null != fullUnlockInfo) {
            fullUnlockStatus = fullUnlockInfo.unlockOutStatus() ? 3 : 1;
        }
        EditThemeInfo subUnlockInfo = mConfigParams.editThemeItem.getEditThemeInfo(1003);
        int subUnlockStatus = 0;
        if (!CommonUtils2.getInstance().isPad()) {
            subUnlockInfo = null;
        }
        if (null != subUnlockInfo) {
            subUnlockStatus = subUnlockInfo.unlockOutStatus() ? 3 : 1;
        }
        RenderDataHelper.INSTANCE.createUnlockRenderData(getActivity(), mConfigParams.editThemeItem, mainUnlockStatus, fullUnlockStatus, subUnlockStatus);

        // 刷新全屏息屏数据
        if (mConfigParams != null && mEditThemeInfo != null && mEditThemeInfo.getAodType() == 1 && AodFollowHelper.INSTANCE.isSupportFullScreenAod()) {
            RenderDataHelper.INSTANCE.createFullAodRenderData(getActivity(), mConfigParams.editThemeItem,
                    4);
        }
    }

    /**
     * 更新月兔壁纸
     *
     * @param needForceUpdate 是否需要强制更新
     */
    final void updateZalvidorWallpaperIfNeed(boolean needForceUpdate) {
        // The flag is cleared before posting, so another resume before the load finishes queues no
        // second load; a forced update runs whatever the flag holds.
        if (needUpdateZalvidorWallpaper || needForceUpdate) {
            needUpdateZalvidorWallpaper = false;
            ThreadManager.getInstance().postRunnable(new UnLockPluginTaskRunnable(0));
        }
    }

    /**
     * 异步获取月兔壁纸并刷新渲染数据
     */
    private void loadZalvidorWallpaperAsync() {
        // Only ZalviDor templates with an attached activity are loaded; an empty first value from
        // the magazine query stops here without updating or re-rendering.
        if (mConfigParams != null && mConfigParams.editThemeItem.getEditItemInfo().isZalviDorTemplate() && getActivity() != null) {
            Triple<String, String, String> temp = EditerPaperManager.INSTANCE.getZalvidorWallpaper(getActivity(), "getMagazineCurrentWallpaper");
            if (!TextUtils.isEmpty(temp.getFirst())) {
                EditerPaperManager.INSTANCE.updateZalviDorUrl(temp, mUnlockPaperInfo.getWallpaperInfo(4));
                // Render data is rebuilt as task code 2 through the app handler, not on the thread
                // running this load.
                ThemeApp.getInstance().getHandler().post(new UnLockPluginTaskRunnable(2));
            }
        }
    }

    /**
     * Marks unlock rendering incomplete. For non-null data it then optionally shows loading,
     * builds the layered preview in contentView and starts rendering every screen with the three
     * statuses. The timeout task is posted before rendering and is also handed to
     * UnLockRenderCallback. With null data nothing is rendered, but the surface-shown notice and
     * the accessibility label still run.
     */
    final void updateUnlockPluginFragmentView(EditThemeRenderData.ViewProprty wallpaperData, int mainUnlockStatus, int subUnlockStatus, int fullUnlockStatus) throws JSONException {
        if (mConfigParams == null) {
            return;
        }
        if (getActivity() instanceof ThemeEditerActivity) {
            ((ThemeEditerActivity) getActivity()).setUnlockRenderComplete(false);
        }

        if (wallpaperData != null) {
            boolean showLoading = wallpaperData.getNeedShowLoading();
            if (showLoading) {
                showLoading();
            }
            ThemeLog.e(TAG, "InitCost UnLock updateUnlockPluginFragmentView needRenderUnlock: " + wallpaperData.getNeedRenderUnlock() + "showLoading=" + showLoading);
            UnlockLayerManager.Companion.getInstance().initHierarchyView(requireActivity(), contentView, mConfigParams, subUnlockStatus, fullUnlockStatus, PreviewType.LockScreen, wallpaperData, mScale, mainUnlockStatus);
            View wallpaperView = UnlockLayerManager.Companion.getInstance().getWallpaperView();
            if (wallpaperView instanceof ThemePictureBackgroundView) {
                View viewWithTag = wallpaperView.findViewWithTag("videoView");
                if (viewWithTag instanceof ThemeVideoView) {
                    ThemeVideoView videoView = (ThemeVideoView) viewWithTag;
                    // The view lifecycle owner ends at onDestroyView rather than onDestroy, so the
                    // video view follows the view's life.
                    videoView.setLifecycleOwner(getViewLifecycleOwner());
                }
            }
            UnLockPluginTaskRunnable timeoutTask = new UnLockPluginTaskRunnable(1);
            mHandler.postDelayed(timeoutTask, getLoadingTimeout());
            UnlockLayerManager.Companion.getInstance().renderAllView(PreviewType.LockScreen, wallpaperData, mainUnlockStatus, subUnlockStatus, fullUnlockStatus, new UnLockRenderCallback(this, timeoutTask, showLoading, subUnlockStatus));
        }

        if (getActivity() instanceof ThemeEditerActivity) {
            ((ThemeEditerActivity) getActivity()).onSurfaceViewShow();
        }
        if (contentView != null) {
            AccessibilityUtils2.setPlainTextDesc(contentView, ThemeApp.getInstance().
                    getString(com.evmerel.theme.themeEditer.R.string.tab_unlock));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ThemeLog.d(TAG, "onViewCreated()");
        mRemotePreviewType = 101;
        addBoard(false);
        // This registration is matched by the unregister in onDestroy.
        EventBusHelper.getDefault().register(this);

        // The magazine observer is registered only for a live activity on devices with Zalvidor
        // editing. A missing provider is logged, not thrown.
        if (getActivity() != null && !getActivity().isFinishing() && ThemeUtils.supportZalviDorEditerTheme()) {
            try {
                // A Handler built in onViewCreated uses the main looper, so change callbacks
                // arrive on the main thread. notifyForDescendants is true, so changes to URIs
                // below this path also trigger it.
                contentObserver = new ZalvidorWallpaperObserver(this, new Handler());
                getActivity().getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.magazine.function/t_config_zalvidor/updateWallpaperList"),
                        true,
                        contentObserver);
            } catch (Exception e) {
                ThemeLog.e(TAG, "onViewCreated() no zalvidor provider err", e);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        ThemeLog.d(TAG, "unplugin fragment onResume: " + needUpdateZalvidorWallpaper);
        // On foldables the screen to resume depends on the current screen: 1001 when inner, 1002
        // otherwise; other devices always use 1001. onPause makes the same choice.
        if (CommonUtils2.getInstance().isFold()) {
            UnlockLayerManager.Companion.getInstance().resumeAllView(FoldScreenUtils.isInnerScreen() ? 1001 : 1002);
        } else {
            UnlockLayerManager.Companion.getInstance().resumeAllView(1001);
        }
        // Reloads the Zalvidor wallpaper only if the subscribe manager was opened since the last
        // load.
        updateZalvidorWallpaperIfNeed(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        ThemeLog.d(TAG, "unlock fragment onPause: ");
        if (CommonUtils2.getInstance().isFold()) {
            UnlockLayerManager.Companion.getInstance().pauseAllView(FoldScreenUtils.isInnerScreen() ? 1001 : 1002);
        } else {
            UnlockLayerManager.Companion.getInstance().pauseAllView(1001);
        }
    }

    /**
     * pauseVideo and resumeVideo act only when the current wallpaper view is a
     * ThemePictureBackgroundView holding a ThemeVideoView tagged videoView; otherwise they do
     * nothing.
     */
    public void  pauseVideo() {
        View wallpaperView = UnlockLayerManager.Companion.getInstance().getWallpaperView();
        if (wallpaperView instanceof ThemePictureBackgroundView) {
            View view = wallpaperView.findViewWithTag("videoView");
            if (view instanceof ThemeVideoView) {
                ((ThemeVideoView) view).pauseVideo();
            }
        }
    }

    public void  resumeVideo() {
        View wallpaperView = UnlockLayerManager.Companion.getInstance().getWallpaperView();
        if (wallpaperView instanceof ThemePictureBackgroundView) {
            View view = wallpaperView.findViewWithTag("videoView");
            if (view instanceof ThemeVideoView) {
                ((ThemeVideoView) view).resumeVideo();
            }
        }
    }

    /**
     * Launches the multi-pick intent from the given context. A null intent is skipped, and launch
     * errors are logged, not thrown.
     */
    public void pickMultiPhoto(Context finalContext, int maxCount, int mode, int from) {
        try {
            Intent preIntent = WallpaperHelper.getMultiPickIntent(mode, maxCount, finalContext, from);
            if (preIntent != null) {
                finalContext.startActivity(preIntent);
            }
        } catch (Exception e) {
            ThemeLog.w(TAG, "pickMultiPhoto: ", e);
        }
    }
}

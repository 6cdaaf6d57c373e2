/*
 * Shows the desktop wallpaper preview page of the theme editor and answers its footer buttons.
 * onAttach observes the desk render data in an app-wide RenderDataViewModel, and onDetach removes
 * that observer. updateDeskStyleFragmentView builds the layers through DeskLayerManager, posts a
 * fallback task, then renders all layers with a callback that holds that task. Footer type 300
 * resets the slot-3 wallpaper on the paper infos. Type 302 toggles blur and sends a JSON command
 * to the wallpaper plugin callback and the surface interface. The fragment is also its own
 * ApplyDataProvider.
 */
package com.evmerel.theme.themeEditer.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.profileinstaller.c_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.reslist.SwitchTaskRunnable;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster;
import com.evmerel.theme.themeEditer.view.preview.ThemePictureBackgroundView;
import com.evmerel.theme.themeEditer.view.preview.ThemeVideoView;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import org.json.JSONException;
import org.json.JSONObject;

import themeeditor.apply.ApplyDataProvider;
import app.anim.config.ThemeEditerParams;
import app.fold.FoldScreenUtils;
import app.format.TextHelper;
import renderdata.RenderDataViewModel;
import app.wallpaper2.DeskLayerManager;
import app.wallpaper2.EditerPaperManager;

public class DeskStyleFragment extends BaseFragment implements ThemeEditerFooterController.OnThemeEditerFooterClickListener,
        ApplyDataProvider {
    private final String TAG = "DeskStyleFragment";

    /**
     * Read by the blur toggle; if it is null there, the resulting exception is caught and logged.
     */
    PaperInfo mDesktopPaperInfo;
    EditThemeRenderData mRenderData;

    private ViewGroup rootView;

    private RenderDataViewModel mRenderViewModel;
    /**
     * Registered with observeForever, so it is not tied to any lifecycle and must be removed
     * explicitly in onDetach.
     */
    private final Observer editThemeRenderDataObserver = new DeskStyleRenderDataObserver(this);

    public static void enableApplyButton(DeskStyleFragment fragment) {
        fragment.setApplyButtonEnable();
    }

    /**
     * Does nothing unless the host is a ThemeEditerActivity. It marks desk rendering done and
     * turns the apply button on, undoing the render-incomplete flag set in
     * updateDeskStyleFragmentView.
     */
    final void setApplyButtonEnable() {
        if (getActivity() instanceof ThemeEditerActivity) {
            ((ThemeEditerActivity) getActivity()).setDeskRenderComplete(true);
            ((ThemeEditerActivity) getActivity()).setApplyButtonEnable(true);
        }
    }

    @Override
    public ApplyDataProvider getApplyCallback() {
        return this;
    }

    @Override
    public int getMessagePageType() {
        // The same page type 3 is written as "pageType" in the blur command.
        return 3;
    }

    @Override
    public PreviewType getPreviewType() {
        return PreviewType.DESKTOP;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ThemeLog.d(TAG, "onAttach()");
        // The view model comes from the app-level provider keyed by the activity, so the render
        // data outlives this fragment.
        if (mRenderViewModel == null) {
            mRenderViewModel = (RenderDataViewModel) ThemeApp.getInstance()
                    .getAppViewModelProvider(requireActivity()).get(RenderDataViewModel.class);
        }
        // Added on each attach; the matching removal in onDetach keeps re-attachments from
        // stacking observers.
        mRenderViewModel.getDeskRenderdata().observeForever(editThemeRenderDataObserver);
    }

    @Override
    public void onBottomButtonClick(int type, String info) {
        c_2.p("onBottomButtonClick: ", type, " -- info:: ", info, TAG);

        // Every button type is passed to the base class before the local handling below.
        super.sendCommand(type);
        switch (type) {
            case 300: {
                // Clears slot 3 with an empty wallpaper info on paper 101, and also on 103 for
                // fold devices and 105 for pads, when those papers exist.
                if (mConfigParams != null) {
                    PaperInfo paper = mConfigParams.editThemeItem.getPaperInfo(101);
                    if (paper != null) {
                        paper.getSlot(3)
                                .setWallpaperInfo(new ThemeWallpaperInfo());
                    }
                    if (CommonUtils2.getInstance().isFold()) {
                        PaperInfo padPaper = mConfigParams.editThemeItem.getPaperInfo(103);
                        if (padPaper != null) {
                            padPaper.getSlot(3)
                                    .setWallpaperInfo(new ThemeWallpaperInfo());
                        }
                    }
                    if (CommonUtils2.getInstance().isPad()) {
                        PaperInfo padPaper = mConfigParams.editThemeItem.getPaperInfo(105);
                        if (padPaper != null) {
                            padPaper.getSlot(3)
                                    .setWallpaperInfo(new ThemeWallpaperInfo());
                        }
                    }
                }
                break;
            }
            case 302: {
                try {
                    if (mConfigParams == null || mConfigParams.editThemeItem == null
                            || mEditThemeInfo == null) {
                        return;
                    }
                    // Flips the stored state: 0 becomes 1 and any other value becomes 0.
                    mEditThemeInfo.setBlurOpen(mEditThemeInfo.isBlurOpen() == 0 ? 1 : 0);
                    mEditThemeInfo.setBlurSwitchClick(true);

                    // 需要进行高斯模糊
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pageType", 3);    // 预览界面
                    jsonObject.put("screenRange", 1003);    // 屏幕范围
                    jsonObject.put("screenOrientation",
                            EditerPaperManager.INSTANCE.getCurrentOrientation());    // 屏幕方向
                    jsonObject.put("autoDraw", true);    // 自动绘制
                    JSONObject infoObject = new JSONObject();
                    infoObject.put("isBlurState", mEditThemeInfo.isBlurOpen());
                    infoObject.put("blurRadius", 25);
                    jsonObject.put("data", infoObject);

                    ThemeWallpaperInfo wallpaperInfo = mDesktopPaperInfo
                            .getEditDeskWallpaper(mEditThemeInfo.isDesktopFollow());
                    if (wallpaperInfo.type == 2) {
                        int themePluginId = wallpaperInfo.wallpaperCustomProperty;
                        // Only positive properties with the lowest bit set pass. For example, 5
                        // (binary 101) is forwarded, while 4 and -1 are not.
                        if (themePluginId > 0 && (themePluginId & 1) == 1) {
                            if (getEditerCallbacks().get(104) != null) {
                                getEditerCallbacks().get(104).callMethod(
                                        104,
                                        "doBlurStatusChanged", jsonObject.toString(),
                                        null);
                                ThemeLog.d(TAG, "blur command : RECEIVER_LIVEWALLPAPER " + jsonObject.toString());
                            }
                        }
                    }
                    // The surface interface gets the command whatever the wallpaper type is.
                    if (getEditerInterfaces().get(103) != null) {
                        getEditerInterfaces().get(103).callMethod(
                                103,
                                "doBlurStatusChanged", jsonObject.toString(), null);
                        ThemeLog.d(TAG, "blur command : RECEIVER_PICTURE " + jsonObject.toString());
                    }
                    EditThemeInfoAdjuster.INSTANCE.syncInfoParamsIfNeed(mEditThemeInfo, mConfigParams.editThemeItem);
                    // For live photos: when the desktop does not follow (0), the blur cover is
                    // shown when blur is now 0. The video is stopped only for the template case.
                    // When the desktop follows, the video is stopped whenever blur is 0 and the
                    // video is on.
                    if (wallpaperInfo.isLivePhoto()) {
                        if (mEditThemeInfo.isDesktopFollow() == 0) {
                            View view = DeskLayerManager.getInstance().getWallpaperView();
                            if (view instanceof ThemePictureBackgroundView) {
                                View videoView = view.findViewWithTag("videoView");
                                if (videoView instanceof ThemeVideoView) {
                                    ((ThemeVideoView) videoView).setShowLivePhotoBlurCover(mEditThemeInfo.isBlurOpen() == 0);
                                    if (mConfigParams.editThemeItem.getEditItemInfo().isZalviDorTemplate()
                                            && mEditThemeInfo.isBlurOpen() == 0 && wallpaperInfo.isLivePhotoVideoOn()) {
                                        DeskLayerManager.getInstance().switchLivePhotoVideoPerformClick(false, true);
                                    }
                                }
                            }
                        } else {
                            if (mEditThemeInfo.isBlurOpen() == 0 && wallpaperInfo.isLivePhotoVideoOn()) {
                                DeskLayerManager.getInstance().switchLivePhotoVideoPerformClick(false, true);
                            }
                        }
                    }
                } catch (Exception e) {
                    // JSON errors and null lookups in this branch end up here and are logged
                    // together with the button type.
                    TextHelper.logExceptionError(e, TextHelper.buildMessage("onBottomButtonClick: ", type, " -- "), TAG);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.wallpaper_desktop_layout, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRenderViewModel != null) {
            // Posting null clears the app-scoped render data so a later desk fragment does not
            // start from this one's value.
            mRenderViewModel.getDeskRenderdata().postValue(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEditLoadingView != null) {
            mEditLoadingView.release();
        }
        // Releases the shared layer manager every time the view goes away, since the layers were
        // built into this view.
        DeskLayerManager.getInstance().releaseRes();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ThemeLog.d(TAG, "onDetach()");
        if (mRenderViewModel != null) {
            mRenderViewModel.getDeskRenderdata().removeObserver(editThemeRenderDataObserver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (CommonUtils2.getInstance().isFold()) {
            // Fold devices pause with 1002 on the outer screen and 1001 on the inner one; other
            // devices always use 1001. onResume mirrors this choice.
            DeskLayerManager.getInstance().pauseAllView(!FoldScreenUtils.isInnerScreen()
                    ? 1002
                    : 1001);
        } else {
            DeskLayerManager.getInstance().pauseAllView(1001);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (CommonUtils2.getInstance().isFold()) {
            DeskLayerManager.getInstance().resumeAllView(!FoldScreenUtils.isInnerScreen()
                    ? 1002
                    : 1001);
        } else {
            DeskLayerManager.getInstance().resumeAllView(1001);
        }
    }

    @Override
    public void onScreenChange() {
        super.onScreenChange();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before addBoard so the board is added with this preview type.
        mRemotePreviewType = 102;
        addBoard(false);
    }

    @Override
    public void onWallpaperChanged(String resId, PreviewType type) {
        super.onWallpaperChanged(resId, type);
        // The returned type is discarded.
        getPreviewType();
    }

    /**
     * Returns early without params. Otherwise it shows loading if asked, builds the layers, clears
     * the render-complete flag, binds the video view, posts the fallback task and starts
     * rendering, in that order.
     */
    final void updateDeskStyleFragmentView(EditThemeRenderData.ViewProprty forcingLoadingProperty,
                                     int hierarchyAll, int startIndex, int num) throws JSONException {
        ThemeEditerParams configParams = mConfigParams;
        if (configParams == null) {
            return;
        }

        if (forcingLoadingProperty.getNeedShowLoading()) {
            showLoading();
        }
        // 初始化图层
        DeskLayerManager.getInstance().initHierarchyView(requireActivity(), contentView, mConfigParams,
                startIndex, num, PreviewType.DESKTOP, forcingLoadingProperty, mScale, hierarchyAll);
        if (getActivity() instanceof ThemeEditerActivity) {
            ((ThemeEditerActivity) getActivity()).setDeskRenderComplete(false);
        }

        View wallpaperView = DeskLayerManager.getInstance().getWallpaperView();
        if (wallpaperView instanceof ThemePictureBackgroundView) {
            View videoView = wallpaperView.findViewWithTag("videoView");
            if (videoView instanceof ThemeVideoView) {
                ((ThemeVideoView) videoView).setLifecycleOwner(getViewLifecycleOwner());
            }
        }

        // Task 15 runs after the loading timeout as a fallback; the same instance is passed to the
        // render callback.
        SwitchTaskRunnable showContentTask = new SwitchTaskRunnable(15, this);
        mHandler.postDelayed(showContentTask, getLoadingTimeout());

        ThemeLog.i(TAG, "InitCost Desk updateDeskStyleFragmentView followStatus: " + hierarchyAll);

        DeskLayerManager.getInstance().renderAllView(PreviewType.DESKTOP,
                forcingLoadingProperty, hierarchyAll, startIndex, num,
                new DeskStyleRenderCallback(this, showContentTask));
        if (contentView != null) {
            // Makes the whole preview readable by accessibility services as one labelled element.
            contentView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AccessibilityUtils2.setPlainTextDesc(contentView,
                    ThemeApp.getInstance().getString(R.string.flag_as_wallpaper_text));
        }
    }

    /**
     * Does nothing unless the wallpaper view is a ThemePictureBackgroundView holding a
     * ThemeVideoView tagged "videoView"; resumeVideo uses the same lookup.
     */
    public void pauseVideo() {
        View wallpaperView = DeskLayerManager.getInstance().getWallpaperView();
        if (wallpaperView instanceof ThemePictureBackgroundView) {
            View videoView = wallpaperView.findViewWithTag("videoView");
            if (videoView instanceof ThemeVideoView) {
                ((ThemeVideoView) videoView).pauseVideo();
            }
        }
    }

    public void resumeVideo() {
        View wallpaperView = DeskLayerManager.getInstance().getWallpaperView();
        if (wallpaperView instanceof ThemePictureBackgroundView) {
            View videoView = wallpaperView.findViewWithTag("videoView");
            if (videoView instanceof ThemeVideoView) {
                ((ThemeVideoView) videoView).resumeVideo();
            }
        }
    }
}

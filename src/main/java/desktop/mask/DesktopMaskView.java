/*
 * Preview layer that lays a desktop mask over the theme editor's wallpaper: a full-size
 * FrameLayout root, a hint TextView whose colour follows the wallpaper's brightness, and a
 * live-photo video view. renderView decides whether the live-photo view shows, sets mMaterialMode
 * from the current screen's wallpaper and queues a DesktopLayoutTask. updateTextColor picks a
 * wallpaper view to sample and recolours tvHint through GrayAnalyzer and MaskTextColorCallback.
 * destroy nulls the root, so later code that reaches mRootView has to check for null.
 */
package desktop.mask;

import com.evmerel.theme.utils.CommonUtils2;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter;
import com.evmerel.theme.themeEditer.utils.ScreenMetrics;
import com.evmerel.theme.themeEditer.view.preview.EditerBaseView;
import com.evmerel.theme.themeEditer.view.preview.ThemeImageView;
import com.evmerel.theme.themeEditer.widget.LivePhotoSwitchVideoView;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.torviria.core.utils.G2CornerUtil;
import com.torviria.core.utils.VBlurUtils;

import androidx.profileinstaller.c_2;
import app.anim.config.ThemeEditerLoaderConfig;
import app.anim.config.ThemeEditerParams;
import app.service.RouteNavigator;
import app.wallpaper2.BaseLayerManager;
import app.wallpaper2.DeskLayerManager;
import app.wallpaper2.EditerPaperManager;
import dock.DockMetrics;

public final class DesktopMaskView implements EditerBaseView {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    public final LivePhotoSwitchVideoView ivLivePhotoSwitchVideo;
    /**
     * tvHint, mDockLayout, mIconLayout and mEditHelper are never assigned in this class. The
     * methods here null-check tvHint and mIconLayout before using them.
     */
    public TextView tvHint;
    public LinearLayout mDockLayout;
    public LinearLayout mIconLayout;
    public FrameLayout mRootView;
    public DockMetrics mEditHelper;
    public final Context mContext;
    public final ThemeEditerParams mEditData;
    public final boolean mIsPad;
    public int mScreenWidth;
    /**
     * Screen width times mScale, written by DesktopLayoutTask on the work thread.
     */
    public int mContainerWidth;
    public Float mScale;
    /**
     * Set only by the DesktopLayoutTask that the constructor posts. Until then, layout draws
     * queued by renderView log a warning and return without drawing.
     */
    public boolean ready;
    public boolean lastFoldInnerScreen;
    /**
     * Starts as the can-not-crop hint resource. An empty value makes updateTextColor return
     * without sampling.
     */
    public String mText = "";
    public boolean isEnabled;
    public boolean mInitialized = false;
    /**
     * Either 0 or 1, as set by renderView. It selects which wallpaper view updateTextColor samples
     * and whether applyMaterialStyle runs its extra steps.
     */
    public int mMaterialMode = 0;

    public DesktopMaskView(Context context, ThemeEditerParams editerParams, int paperInfoIdx) {
        this.mContext = context;
        this.mEditData = editerParams;
        this.mRootView = new FrameLayout(context);
        this.mRootView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        this.mText = context.getString(R.string.wallpaper_can_not_crop_hint);
        // View.post runs this on the UI thread once the root is attached. The task sets ready and
        // then queues the first layout draw on the work thread.
        this.mRootView.post(new DesktopLayoutTask(this, 1));
        ThemeUtils.setNightMode(this.mRootView, 0);
        this.ivLivePhotoSwitchVideo = new LivePhotoSwitchVideoView(context);
        this.ivLivePhotoSwitchVideo.initParams(PreviewType.DESKTOP, editerParams);
        this.ivLivePhotoSwitchVideo.setVisibility(8);
        this.mIsPad = CommonUtils2.getInstance().isPad();
    }

    /**
     * The rect is the icon layout's bounds in its parent's coordinates and is applied unchanged to
     * view's capture, so both must share an origin for the sample to line up. It returns when
     * mIconLayout is null, and GrayAnalyzer does nothing for a null view.
     */
    public final void analyzeBackground(View view) {
        if (this.mIconLayout == null) {
            return;
        }
        Rect rect = new Rect(this.mIconLayout.getLeft(), this.mIconLayout.getTop(), this.mIconLayout.getRight(), this.mIconLayout.getBottom());
        GrayValueCallback callback = new MaskTextColorCallback(this);
        GrayAnalyzer.analyzeViewGray(view, rect, callback);
    }

    /**
     * Runs in order: corner outline, material mode, customised parameters with the folder blur
     * colour, corner radius, then G2 blur style. When mMaterialMode is above 0 it also turns off
     * forced background update and sets group id 0. Each reflective call logs and carries on if
     * the platform lacks the method.
     */
    public final void applyMaterialStyle(float cornerRadius, View targetView) {
        G2CornerUtil.setViewOutLineG2RoundRect(targetView, cornerRadius);
        MaterialReflectionUtil.setMaterial(targetView, 0, this.mMaterialMode);
        int lightColor = targetView.getContext().getColor(R.color.folder_icon_blur_bg_style_1_color_2);
        MaterialReflectionUtil.setMaterialCustomized(targetView, 0.302f, 50.0f, lightColor, 0.6f, 0, 0, 0.0f, 0, 1.0f, 0);
        MaterialReflectionUtil.setMaterialCornerRadius(targetView, cornerRadius);
        VBlurUtils.setMaterialG2Style(targetView, true);
        if (this.mMaterialMode > 0) {
            MaterialReflectionUtil.setMaterialForceUpdateBg(targetView, false);
            MaterialReflectionUtil.setMaterialGroupID(targetView, 0);
        }
    }

    /**
     * After this, getRealView and getAddView return null, and both renderView and
     * DesktopLayoutTask skip their posts because they test mRootView.
     */
    public void destroy() {
        this.mRootView.removeAllViews();
        this.mRootView = null;
        this.tvHint = null;
    }

    @Override // com.evmerel.theme.themeEditer.view.preview.EditerBaseView
    public View getAddView() {
        return getRealView();
    }

    public LivePhotoSwitchVideoView getIvLivePhotoSwitchVideo() {
        return this.ivLivePhotoSwitchVideo;
    }

    public FrameLayout getRealView() {
        return this.mRootView;
    }

    public void getScreenWidthAndHeight() {
        ScreenMetrics screenMetricsTool = ScreenMetrics.instance;
        this.mScreenWidth = screenMetricsTool.getCurrentScreenWidth();
        screenMetricsTool.getCurrentScreenHeight();
    }

    @Override // com.evmerel.theme.themeEditer.view.preview.EditerBaseView
    public void onPause() {
        ThemeLog.d("DesktopMaskView", "onPause");
    }

    @Override // com.evmerel.theme.themeEditer.view.preview.EditerBaseView
    public void onResume() {
        ThemeLog.d("DesktopMaskView", "onResume");
    }

    @Override // com.evmerel.theme.themeEditer.view.preview.EditerBaseView
    public void releaseRes() {
        destroy();
    }

    /**
     * Refreshes the preview for the screen range startIndex..endIndex. viewRenderCallback fires
     * before mMaterialMode is updated and before the layout draw is queued, so listeners cannot
     * rely on either.
     */
    @Override // com.evmerel.theme.themeEditer.view.preview.EditerBaseView
    public void renderView(PreviewType previewPage, EditThemeRenderData.ViewProprty viewProprty, int editPreviewIndex, int startIndex, int endIndex, EditerBaseView.ViewRenderCallback viewRenderCallback) {
        EditerPaperManager manager = EditerPaperManager.INSTANCE;
        ThemeEditerParams editData = this.mEditData;
        EditThemeItem editItem = editData.editThemeItem;
        setHintText(manager.getEditWallpaperHintByDesktop(editItem));
        PaperInfo curEditPaperInfo = this.mEditData.editThemeItem.getDeskPaperInfoByScreenRange(startIndex, endIndex);
        EditThemeInfo editThemeInfo = this.mEditData.editThemeItem.getEditThemeInfoByScreenRange(startIndex, endIndex);
        ThemeWallpaperInfo lockUIEditWallpaperInfo = curEditPaperInfo.getWallpaperInfo(2);
        ThemeWallpaperInfo desktopUIEditWallpaperInfo = curEditPaperInfo.getWallpaperInfo(3);
        // A follow value of 1 or 2 takes the live-photo check from wallpaper info 2. Any other
        // non-zero value uses info 3. A value of 0 renders only for isZalviDorTemplate items whose
        // info 1 is a live photo.
        int followLock = editThemeInfo.isDesktopFollow();
        boolean isRender = false;
        if (followLock != 0) {
            if (editThemeInfo.isDesktopFollow() != 1 && editThemeInfo.isDesktopFollow() != 2) {
                if (desktopUIEditWallpaperInfo.isLivePhoto()) {
                    isRender = true;
                }
            } else if (lockUIEditWallpaperInfo.isLivePhoto()) {
                isRender = true;
            }
        } else if (this.mEditData.editThemeItem.getEditItemInfo().isZalviDorTemplate() && curEditPaperInfo.getWallpaperInfo(1).isLivePhoto()) {
            isRender = true;
        }
        c_2.v(new StringBuilder("paperNotEdit:"), this.mEditData.paperNotEditStatus, "DesktopMaskView");
        // A paper marked not-editable never shows the live-photo view, whatever the follow value
        // decided.
        if (this.mEditData.paperNotEditStatus) {
            isRender = false;
        }
        // Without texture-view support the live-photo view stays hidden regardless of isRender.
        // Otherwise it shows only when both isRender and the property's picture-render flag are
        // true.
        if (!PreviewTypeConverter.supportTextureView() || !ThemeUtils.tempSupportTextureView()) {
            this.ivLivePhotoSwitchVideo.setVisibility(8);
        } else if (!isRender || !viewProprty.getCanRenderByPicture()) {
            this.ivLivePhotoSwitchVideo.setVisibility(8);
        } else {
            this.ivLivePhotoSwitchVideo.setVisibility(0);
        }
        if (viewRenderCallback != null) {
            viewRenderCallback.viewRenderComplete();
        }
        boolean needCreateDuplicateWallpaper = false;
        // Unlike the code above, this reads the global loader params' current screen, not the
        // startIndex..endIndex range of mEditData. A missing params, item, theme info or paper
        // info leaves the flag false.
        if (ThemeEditerLoaderConfig.params != null && ThemeEditerLoaderConfig.params.editThemeItem != null) {
            EditThemeInfo themeInfo = ThemeEditerLoaderConfig.params.editThemeItem.getCurScreenEditThemeInfo();
            if (themeInfo == null) {
                needCreateDuplicateWallpaper = false;
            } else {
                PaperInfo paperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getCurScreenDeskPaperInfo();
                if (paperInfo == null) {
                    needCreateDuplicateWallpaper = false;
                } else {
                    ThemeWallpaperInfo wallpaperInfo = paperInfo.getEditDeskWallpaper(themeInfo.isDesktopFollow());
                    // Example: type 2, customSubType 2 and subType 5 give true without asking the
                    // service. A behavior wallpaper, or a live photo with video on, is also true.
                    // Otherwise the wallpaper service decides, and a missing service gives false.
                    if (wallpaperInfo.customConvertInfo.customSubType == 2 && wallpaperInfo.type == 2 && wallpaperInfo.subType != 2 && wallpaperInfo.subType != 8) {
                        needCreateDuplicateWallpaper = true;
                    } else if (!wallpaperInfo.isBehaviorWallpaper() && (!wallpaperInfo.isLivePhoto() || !wallpaperInfo.isLivePhotoVideoOn())) {
                        WallpaperOperateService wallpaperService = RouteNavigator.getService(WallpaperOperateService.class);
                        needCreateDuplicateWallpaper = wallpaperService == null ? false : wallpaperService.isTryUseWallPaperByInfo(wallpaperInfo);
                    } else {
                        needCreateDuplicateWallpaper = true;
                    }
                }
            }
        }
        this.mMaterialMode = needCreateDuplicateWallpaper ? 1 : 0;
        if (this.mRootView != null) {
            ThreadManager.getInstance().postRunnableToWorkThread(new DesktopLayoutTask(this, 0));
        }
    }

    /**
     * Stores the text even while tvHint is null, so updateTextColor's empty check sees the latest
     * hint.
     */
    public void setHintText(String text) {
        this.mText = text;
        if (this.tvHint != null) {
            this.tvHint.setText(text);
        }
    }

    /**
     * In mode 0 the sampled view must be a SurfaceView: the child tagged backSurfaceView when
     * texture views are supported, otherwise the wallpaper view itself. In mode 1 it must be a
     * ThemeImageView. If none matches, wallview stays null and the analysis does nothing, leaving
     * tvHint as it was.
     */
    public void updateTextColor() {
        if (TextUtils.isEmpty(this.mText)) {
            ThemeLog.d("DesktopMaskView", "text is isEmpty");
            return;
        }
        View wallview = null;
        if (this.mMaterialMode == 0) {
            if (PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()) {
                View surfaceView = DeskLayerManager.getInstance().getWallpaperView().findViewWithTag("backSurfaceView");
                if (surfaceView instanceof SurfaceView) {
                    wallview = surfaceView;
                }
            } else {
                BaseLayerManager manager = DeskLayerManager.getInstance();
                View wallpaperView = manager.getWallpaperView();
                if (wallpaperView instanceof SurfaceView) {
                    wallview = manager.getWallpaperView();
                }
            }
        } else {
            BaseLayerManager manager2 = DeskLayerManager.getInstance();
            if (manager2.getWallpaperView() instanceof ThemeImageView) {
                wallview = manager2.getWallpaperView();
            }
        }
        View viewWithIcon = wallview;
        LinearLayout view = this.mIconLayout;
        if (view != null) {
            // The icon layout's bounds mean nothing before layout. An unlaid or zero-width layout
            // waits for the next global layout through ViewLayoutListener.
            if (view.isLaidOut() && this.mIconLayout.getWidth() > 0) {
                analyzeBackground(viewWithIcon);
                return;
            } else {
                view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(this, viewWithIcon));
                return;
            }
        }
        // Without an icon layout there is no region to sample, so the hint falls back to white at
        // alpha 230 and is shown.
        ThemeLog.d("DesktopMaskView", "view is null");
        if (this.tvHint != null) {
            this.tvHint.setTextColor(Color.argb(230, 255, 255, 255));
            this.tvHint.setVisibility(0);
        }
    }
}

/*
 * Drives the theme editor's footer for three pages, AOD (0), unlock (1) and desktop (2), using the
 * shared state in ThemeEditerLoaderConfig.params. initData and updateTemplate build a
 * BottomButtoTemplate per page from the edited theme and inflate it into that page's footer view.
 * initView then cross-fades from the previous page's footer to the current one. When the wallpaper
 * cannot be edited, a change-wallpaper panel replaces the unlock and desktop footers. A property
 * listener on the current EditThemeInfo and the main-thread commandHandler refresh one button or
 * the whole footer. The expected order is construct, setLifecycleOwner, onPageBind and init, then
 * page changes, and onPageUnbind last, which nulls most fields.
 */
package com.evmerel.theme.themeEditer.view;

import com.evmerel.theme.utils.CommonUtils2;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.os.utils.ThemeIconUtils;
import com.evmerel.theme.themeEditer.PreviewType;
import com.evmerel.theme.themeEditer.R;
import com.evmerel.theme.themeEditer.bean.BottomButtonConfigCacheEntity;
import com.evmerel.theme.themeEditer.bean.EditThemeInfo;
import com.evmerel.theme.themeEditer.bean.EditThemeItem;
import com.evmerel.theme.themeEditer.bean.PaperInfo;
import com.evmerel.theme.themeEditer.eventBusBean.AodOpenStateEventMessage;
import com.evmerel.theme.themeEditer.utils.AodFollowHelper;
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils;
import com.evmerel.theme.themeEditer.utils.CenterRectHelper;
import com.evmerel.theme.themeEditer.view.template.BottomButtoTemplate;
import com.evmerel.theme.themeEditer.widget.BottomButtonConfig;
import com.evmerel.theme.utils.DeviceTypeUtils;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.MaterialYouUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.VViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import app.anim.config.ThemeEditerLoaderConfig;
import app.fold.FoldScreenUtils;
import app.task.FontSizeUtils;
import app.task.FontTypeSetter;
import app.wallpaper2.BottomButtonConfigProvider;

import java.beans.PropertyChangeListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Also handles clicks on the change-wallpaper button and the full-screen AOD panel.
 */
public class ThemeEditerFooterController implements View.OnClickListener {

    /**
     * Page indices; index, lastFooterIndex and the keys of fragmentSparseArray all use these
     * values.
     */
    public static final String TAG = "ThemeEditerFooterController";
    public static final int INDEX_UNLOCK = 1;
    public static final int INDEX_DESKTOP = 2;
    public static final int INDEX_AOD = 0;

    /**
     * Current page, 0 to 2. It is read by initView, updateTemplate, the property listener and the
     * click handlers.
     */
    int index;
    Context context;
    ViewGroup container;

    /**
     * 底栏模板
     */
    BottomButtoTemplate aodTemplate;
    /**
     * Rebuilt by initData and again by updateTemplate, so each refresh compares the old button
     * list with the new one.
     */
    BottomButtoTemplate unlockTemplate;
    BottomButtoTemplate deskTopTemplate;

    /**
     * 点击监听
     */
    SparseArray<OnThemeEditerFooterClickListener> commandListeners = null;

    /**
     * 底栏界面
     */
    public ThemeEditerFooterView unlockFootView;
    /**
     * Found by id in the constructor. onPageUnbind removes them from the container but does not
     * null them.
     */
    public ThemeEditerFooterView desktopFootView;
    public ThemeEditerFooterView aodFootView;

    /**
     * 更换壁纸提示
     */
    private final ViewGroup changeWallpaperContainer;
    /**
     * Only mInfoIcon is null-checked in the constructor. The other views here are dereferenced
     * directly, so the layout must contain them.
     */
    private final TextView mChangeWallpaperTips;
    private final ImageView mInfoIcon;

    final ViewGroup mFullAodContainer;
    private final TextView mChangeWallpaper;

    ThemeEditerLoaderConfig themeEditerLoaderConfig;
    private SparseArray<BaseFragment> fragmentSparseArray = null;
    PropertyChangeListener propertyChangeListener;
    EditThemeInfo themeInfo;
    /**
     * Created lazily in updateTemplate and shared by all three footer views for every inflate and
     * single-button update. onPageUnbind clears it and sets it to null.
     */
    private Map<String, Drawable> mPreviousDrawableMap;
    public Boolean mQuickMoveUp = null;
    public boolean mDecorationEditorTheme;
    public boolean mDecorationNewGuideTipsShowed;
    /**
     * -1 means no footer has been shown yet. initView uses it to pick the view to fade out and to
     * skip the animation when the page has not changed.
     */
    private int lastFooterIndex = -1;
    /**
     * Fade time in milliseconds. startAlpha is 1 and endAlpha is 0, so a fade-in animates endAlpha
     * to startAlpha, that is 0 to 1.
     */
    private final long duration = 150;
    private final float startAlpha = 1;
    private final float endAlpha = 0;
    private final PathInterpolator interpolator = new PathInterpolator(0.33f, 0, 0.67f, 1);

    private final PathInterpolator aodAnimInterpolator = new PathInterpolator(0.17f, 0, 0.83f, 1);

    /**
     * Kept so a new page switch can cancel a cross-fade that is still running before starting its
     * own.
     */
    private AnimatorSet footerContentChangeAnimSet = null;

    /**
     * commandHandler is a field initializer, so it already exists when this body runs. Text size,
     * font and the accessibility description are set once, here.
     */
    public ThemeEditerFooterController(ViewGroup container) {
        this.container = container;
        this.context = container.getContext();

        commandListeners = new SparseArray<OnThemeEditerFooterClickListener>();
        fragmentSparseArray = new SparseArray<BaseFragment>();

        desktopFootView = container.findViewById(R.id.desktop_editor_footer_view);
        unlockFootView = container.findViewById(R.id.unlock_editor_footer_view);
        aodFootView = container.findViewById(R.id.aod_editor_footer_view);

        changeWallpaperContainer = container.findViewById(R.id.change_wallpaper_container);
        mFullAodContainer = container.findViewById(R.id.full_aod_bottom_container);
        mChangeWallpaper = container.findViewById(R.id.change_wallpaper);
        mInfoIcon = container.findViewById(R.id.iv_info);
        if (mInfoIcon != null) {
            mInfoIcon.setOnClickListener(this::onWallpaperTipsClick);
        }

        mChangeWallpaperTips = container.findViewById(R.id.change_wallpaper_tips);
        // 3 is passed unchanged to the font-size helper.
        FontSizeUtils.resetFontsizeIfneeded(context, mChangeWallpaperTips, 3);
        FontTypeSetter.setFontType_60(mChangeWallpaper);

        mChangeWallpaper.setOnClickListener(this);
        VViewUtils.setClickAnimByTouchListener(mChangeWallpaper);

        mFullAodContainer.setOnClickListener(this);
        VViewUtils.setClickAnimByTouchListener(mFullAodContainer);

        // The accessibility description is taken from the button's current text.
        AccessibilityUtils2.setDoubleTapInfoDesc(mChangeWallpaper, mChangeWallpaper.getText().toString());
    }

    /**
     * Forwards the owner to each footer view that was found in the layout.
     */
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        if (desktopFootView != null) {
            desktopFootView.setLifecycleOwner(lifecycleOwner);
        }
        if (unlockFootView != null) {
            unlockFootView.setLifecycleOwner(lifecycleOwner);
        }
        if (aodFootView != null) {
            aodFootView.setLifecycleOwner(lifecycleOwner);
        }
    }

    /**
     * Listeners are stored under index + 1 and fragments under index. For example, the page-0
     * fragment becomes listener 1 and fragment 0. Only fragments that implement the click
     * interface get a listener entry.
     */
    public void onPageBind(int index, BaseFragment baseFragment) {
        if (baseFragment instanceof OnThemeEditerFooterClickListener) {
            commandListeners.put(index + 1, (OnThemeEditerFooterClickListener) baseFragment);
        }
        fragmentSparseArray.put(index, baseFragment);
    }

    /**
     * Tears everything down. After this, commandHandler, context and the maps are null, so calls
     * that use them must not follow.
     */
    public void onPageUnbind() {
        ThemeLog.i(TAG, "onPageUnbind");

        if (commandListeners != null) {
            commandListeners.clear();
            commandListeners = null;
        }

        if (mPreviousDrawableMap != null) {
            mPreviousDrawableMap.clear();
            mPreviousDrawableMap = null;
        }

        // Drops pending posts, such as queued initView or updateSingleBottomButton runs, so they
        // cannot execute against the fields nulled below.
        if (commandHandler != null) {
            commandHandler.removeCallbacksAndMessages(null);
            commandHandler = null;
        }

        if (container != null) {
            container.removeAllViews();
            container = null;
        }

        // Must run before the two fields are nulled; otherwise the listener would stay attached to
        // the theme info.
        removePropertyChangeListener(themeInfo);
        propertyChangeListener = null;
        themeInfo  = null;
        context = null;
        if (fragmentSparseArray != null) {
            fragmentSparseArray.clear();
            fragmentSparseArray = null;
        }
        // The set is cancelled and stripped of listeners but kept. Its per-view listeners are
        // removed with it, so it cannot change views after teardown.
        if (footerContentChangeAnimSet != null) {
            if (footerContentChangeAnimSet.isRunning()) {
                footerContentChangeAnimSet.cancel();
            }
            footerContentChangeAnimSet.removeAllListeners();
        }
    }

    /**
     * Records the new page, then rebuilds its template and cross-fades from lastFooterIndex.
     */
    public void onPageSelected(int index) {

        this.index = index;
        initView(true, -1);
    }

    /**
     * initData picks paper keys by orientation, for example 105/106 in pad landscape, so it runs
     * first. The view rebuild is posted to the main looper to run after the current message.
     */
    public void onScreenOrientationChanged() {
        initData();
        commandHandler.post(() -> initView(true, -1));
    }

    /**
     * Sets the page from the bean type. For example, type 0 with editorType 1 gives index 1
     * (unlock), while editorType 3 keeps index 0.
     */
    public void init(ThemeEditerLoaderConfig themeEditerLoaderConfig, int editThemeBeanType, int editorType) {
        this.themeEditerLoaderConfig = themeEditerLoaderConfig;
        // editorType 为 3 时页面序号不偏移
        int indexType = editorType == 3 ? editThemeBeanType : editThemeBeanType + 1;
        this.index = indexType;
        initData();
        initView(true, -1);
    }

    /**
     * A command code's hundreds digit selects the listener key, and the key is lowered by one when
     * exactly two listeners are registered. With three listeners, what = 201 gives key 2, the
     * page-1 fragment. With two listeners it gives key 1.
     */
    final OnThemeEditerFooterClickListener getCommandListener(int what) {
        int index = what / 100;
        if (this.commandListeners.size() == 2) {
            index = index - 1;
        }
        return this.commandListeners.get(index);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Nothing to build before the edited item exists, so the templates and the listener stay
        // as they were.
        if(ThemeEditerLoaderConfig.params.editThemeItem == null) {
            return;
        }
        // The AOD template needs no paper, while unlock and desktop get their paper from the keys
        // below.
        aodTemplate = new BottomButtoTemplate(ThemeEditerLoaderConfig.params.editThemeItem.getAodInfo(), commandHandler);
        PaperInfo unlockPage;
        PaperInfo desktopPage;
        // The paper keys depend on the screen. Pad landscape uses 106/105, inner or non-fold
        // screens use 102/101, and other fold cases use 104/103. In each pair the unlock key comes
        // first.
        if (FoldScreenUtils.isInnerScreen() || !CommonUtils2.getInstance().isFold()) {
            if (CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(context)) {
                unlockPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(106);
                desktopPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(105);
            } else {
                unlockPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(102);
                desktopPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(101);
            }
        } else {
            unlockPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(104);
            desktopPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(103);
        }
        unlockTemplate = new BottomButtoTemplate(unlockPage, false, commandHandler);
        deskTopTemplate = new BottomButtoTemplate(desktopPage, true, commandHandler);

        // Only acts when a follow-unlock wallpaper path exists; see preloadFollowDesktopPhoto.
        preloadFollowDesktopPhoto();

        // Detaches from the previous info object before the field is replaced.
        if (themeInfo != null) {
            removePropertyChangeListener(themeInfo);
        }

        themeInfo = ThemeEditerLoaderConfig.params.editThemeItem.getCurScreenEditThemeInfo();
        // In the not-editable state, the tip text and info icon depend on paperNotEditState.
        if (isPaperNotEdit() && mChangeWallpaperTips != null) {
            if (ThemeEditerLoaderConfig.isUpdateFromLowerVersion(ThemeEditerLoaderConfig.params.paperNotEditState)) {
                mChangeWallpaperTips.setText(R.string.bottom_wallpaper_os5_update_tips);
            }
            if (ThemeEditerLoaderConfig.isNotSupportTipsDialog(ThemeEditerLoaderConfig.params.paperNotEditState)) {
                mInfoIcon.setVisibility(View.GONE);
            }
        }
        // Removing first means a second initData call does not attach the same listener to an
        // unchanged object twice, provided removal undoes an earlier add.
        removePropertyChangeListener(themeInfo);
        addPropertyChangeListener(themeInfo);
    }

    // 壁纸不可编辑时，是否正选中所有壁纸
    public static boolean isNeedSelectAllPaper() {
        if (ThemeEditerLoaderConfig.params == null) {
            return false;
        }
        return ThemeEditerLoaderConfig.params.paperNotEditStatus && ThemeEditerLoaderConfig.isDisableDecorateDeepBlur();
    }

    // 壁纸不可编辑
    public static boolean isPaperNotEdit() {
        // Static checks read the shared params and return false while params is null.
        return ThemeEditerLoaderConfig.params != null && ThemeEditerLoaderConfig.params.paperNotEditStatus && !ThemeEditerLoaderConfig.isDisableDecorateDeepBlur();
    }

    /**
     * The view is made visible before the animation so the 0-to-1 fade can be seen.
     */
    private ObjectAnimator fadeInAnimator(View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, endAlpha, startAlpha);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addListener(new ShowViewAlphaListener(view));
        return animator;
    }

    private ObjectAnimator fadeOutAnimator(View hideView) {
        // endAlpha + 1 is 1 and startAlpha - 1 is 0, so this fades the view from opaque to
        // transparent.
        ObjectAnimator hideAnim = ObjectAnimator.ofFloat(hideView, View.ALPHA, endAlpha + 1, startAlpha - 1);
        hideAnim.setDuration(duration);
        hideAnim.setInterpolator(interpolator);
        hideAnim.addListener(new HideViewListener(hideView));
        return hideAnim;
    }

    /**
     * requestData refreshes the current page's buttons first. The cross-fade that follows runs
     * only when the page differs from lastFooterIndex. A same-page refresh, such as one from the
     * property listener, therefore updates buttons without animating.
     */
    public void initView(boolean requestData, int requestCode) {
        // editThemeType 0 is treated like missing data: no refresh and no animation.
        if (ThemeEditerLoaderConfig.params == null || ThemeEditerLoaderConfig.params.editThemeItem == null || ThemeEditerLoaderConfig.params.editThemeType == 0) {
            return;
        }
        if (requestData) {
            updateTemplate(index, requestCode);
        }
        if (lastFooterIndex == index) {
            return;
        }

        EditThemeInfo curScreenEditThemeInfo = ThemeEditerLoaderConfig.params.editThemeItem.getCurScreenEditThemeInfo();
        PaperInfo curEditPaperInfo = null;
        if (index == 1) {
            curEditPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(CenterRectHelper.INSTANCE.getCurrentScreenPos(PreviewType.LockScreen));
        } else if (index == 2) {
            curEditPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(CenterRectHelper.INSTANCE.getCurrentScreenPos(PreviewType.DESKTOP));
        }
        // Slot 1's custom subtype decides the style. Only 5001 passes the theme's style type to
        // inflate; every other value, and the AOD page, gives -1.
        int customSubType = (curEditPaperInfo != null) ? curEditPaperInfo.getSlot(1).getWallpaperInfo().customConvertInfo.customSubType : 0;
        int cusStyleType = -1;
        if (curScreenEditThemeInfo != null && customSubType == 5001) {
            cusStyleType = curScreenEditThemeInfo.getStyleType();
        }
        // AOD type 1 is the case where the full AOD panel replaces aodFootView as the AOD page's
        // footer.
        boolean supportAuth = (curScreenEditThemeInfo != null && curScreenEditThemeInfo.getAodType() == 1);
        ViewGroup showView = null;
        ViewGroup hideView = null;
        // Not-editable mode: unlock and desktop share one change-wallpaper panel, so only moves to
        // or from AOD swap views.
        if (isPaperNotEdit()) {
            if (index == 0) {
                BaseFragment baseFragment = fragmentSparseArray.get(0);
                ViewGroup realAodFootView = null;
                if (baseFragment instanceof AodStyleFragment) {
                    AodOpenStateEventMessage aodOpenStateEventMessage = AodFollowHelper.INSTANCE.getLastAodViewState();
                    if (aodOpenStateEventMessage != null) {
                        int state = aodOpenStateEventMessage.getState();
                        // AOD counts as open for every state except 0 and 2. If it is closed, or
                        // the last state is unknown, nothing is faded in.
                        boolean aodOpenFlag = state != 0
                                && state != 2;
                        if (aodOpenFlag) {
                            if (!supportAuth) {
                                realAodFootView = aodFootView;
                            } else if (CommonUtils2.getInstance().isFold()) {
                                // With type 1 on a non-fold device, no view is chosen.
                                realAodFootView = mFullAodContainer;
                            }
                        }
                    }
                }
                showView = realAodFootView;
                if (lastFooterIndex == INDEX_UNLOCK || lastFooterIndex == INDEX_DESKTOP) {
                    hideView = changeWallpaperContainer;
                }
            } else if (index == INDEX_UNLOCK || index == INDEX_DESKTOP) {
                // Between unlock and desktop the panel stays shown, so no view changes.
                if (lastFooterIndex == 0) {
                    hideView = supportAuth ? mFullAodContainer : aodFootView;
                    showView = changeWallpaperContainer;
                }
                if (!requestData) {
                    // Only on refreshes without data; with requestData, updateTemplate has already
                    // shown and coloured the panel.
                    setFoldChangeWallpaperTextColor();
                }
            }
        } else {
            if (index == 0) {
                BaseFragment baseFragment = fragmentSparseArray.get(0);
                ViewGroup realAodFootView = null;
                if (baseFragment instanceof AodStyleFragment) {
                    AodOpenStateEventMessage aodOpenStateEventMessage = AodFollowHelper.INSTANCE.getLastAodViewState();
                    if (aodOpenStateEventMessage != null) {
                        int state = aodOpenStateEventMessage.getState();
                        boolean aodOpenFlag = state != 0
                                && state != 2;
                        if (aodOpenFlag) {
                            if (!supportAuth) {
                                realAodFootView = aodFootView;
                            } else if (CommonUtils2.getInstance().isFold()) {
                                realAodFootView = mFullAodContainer;
                            }
                        }
                    }
                }
                showView = realAodFootView;
                if (lastFooterIndex == INDEX_UNLOCK) {
                    hideView = unlockFootView;
                } else if (lastFooterIndex == INDEX_DESKTOP) {
                    hideView = desktopFootView;
                }
            } else if (index == INDEX_UNLOCK) {
                // The first display of the unlock page also inflates it here, in addition to the
                // updateTemplate call above.
                if (lastFooterIndex == -1) {
                    unlockFootView.inflate(unlockTemplate, mPreviousDrawableMap, false, requestCode, cusStyleType, true);
                }

                if (lastFooterIndex == 0) {
                    showView = unlockFootView;
                    hideView = supportAuth ? mFullAodContainer : aodFootView;
                } else if (lastFooterIndex == INDEX_DESKTOP) {
                    showView = unlockFootView;
                    hideView = desktopFootView;
                }
                // Forced visible even when no fade applies, for example on the first display where
                // lastFooterIndex is -1.
                if (unlockFootView != null) {
                    unlockFootView.setVisibility(View.VISIBLE);
                }
            } else if (index == INDEX_DESKTOP) {
                if (lastFooterIndex == 0) {
                    showView = desktopFootView;
                    hideView = supportAuth ? mFullAodContainer : aodFootView;
                } else if (lastFooterIndex == INDEX_UNLOCK) {
                    showView = desktopFootView;
                    hideView = unlockFootView;
                }
                if (desktopFootView != null) {
                    desktopFootView.setVisibility(View.VISIBLE);
                }
            }
        }

        // Cancelling stops the old set from still changing the alpha of views the new set
        // animates.
        if (footerContentChangeAnimSet != null && footerContentChangeAnimSet.isRunning()) {
            footerContentChangeAnimSet.cancel();
        }

        footerContentChangeAnimSet = new AnimatorSet();
        ArrayList<Animator> animatorList = new ArrayList<>();
        if (showView != null) {
            ObjectAnimator animator = fadeInAnimator(showView);
            animatorList.add(animator);
        }
        if (hideView != null) {
            ObjectAnimator animator = fadeOutAnimator(hideView);
            animatorList.add(animator);
        }

        // An empty list is allowed; the set then starts with nothing to animate, and
        // lastFooterIndex still advances.
        footerContentChangeAnimSet.playTogether(animatorList);
        footerContentChangeAnimSet.start();
        lastFooterIndex = index;
    }

    /**
     * 更换按钮
     */
    private void updateTemplate(int type, int requestCode) {
        // Created lazily after onPageUnbind or on first use, then reused for every later inflate.
        if (mPreviousDrawableMap == null) {
            mPreviousDrawableMap = new HashMap<>();
        }
        EditThemeInfo curScreenEditThemeInfo = ThemeEditerLoaderConfig.params.editThemeItem.getCurScreenEditThemeInfo();
        PaperInfo unlockPage = null;
        PaperInfo desktopPage = null;
        // Only the current page's paper is looked up. For AOD both stay null, so customSubType is
        // 0 and cusStyleType is -1.
        if (type == 1) {
            unlockPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(CenterRectHelper.INSTANCE.getCurrentScreenPos(PreviewType.LockScreen));
        } else if (type == 2) {
            desktopPage = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(CenterRectHelper.INSTANCE.getCurrentScreenPos(PreviewType.DESKTOP));
        }
        PaperInfo curEditPaperInfo = (unlockPage != null) ? unlockPage : desktopPage;
        int customSubType = (curEditPaperInfo != null) ? curEditPaperInfo.getSlot(1).getWallpaperInfo().customConvertInfo.customSubType : 0;
        int cusStyleType = -1;
        if (curScreenEditThemeInfo != null && customSubType == 5001) {
            cusStyleType = curScreenEditThemeInfo.getStyleType();
        }

        ThemeLog.d(TAG, "updateTemplate index=" + type + ", requestCode=" + requestCode + ", styleType=" + cusStyleType);

        switch (type) {
            case 0:
                List<BottomButtonConfig> oldConfigs = aodTemplate != null ? aodTemplate.getConfigList() : Collections.emptyList();
                aodTemplate = new BottomButtoTemplate(ThemeEditerLoaderConfig.params.editThemeItem.getAodInfo(), commandHandler);
                // The comparison result tells inflate whether the button set really changed.
                boolean configChanged = verifyConfigChanged(oldConfigs, aodTemplate.getConfigList());
                aodFootView.inflate(aodTemplate, mPreviousDrawableMap, false, requestCode, cusStyleType, configChanged);
                AodOpenStateEventMessage aodInfo = AodFollowHelper.INSTANCE.getLastAodViewState();
                // AOD 状态不为 1 或为全屏 AOD 时隐藏底栏
                if (aodInfo != null
                        && (aodInfo.getState() != 1
                        || (curScreenEditThemeInfo != null && curScreenEditThemeInfo.getAodType() == 1))) {
                    aodFootView.setVisibility(View.GONE);
                }
                break;
            case 1:
                // Not editable: the change-wallpaper panel is coloured and shown in place of the
                // footer, and no template is rebuilt.
                if (isPaperNotEdit()) {
                    setFoldChangeWallpaperTextColor();
                    unlockFootView.setVisibility(View.GONE);
                    return;
                }
                if (changeWallpaperContainer != null) {
                    changeWallpaperContainer.setVisibility(View.GONE);
                }
                unlockFootView.setVisibility(View.VISIBLE);
                // Each old config is copied before the template is replaced, while the AOD and
                // desktop cases keep the old list itself.
                List<BottomButtonConfig> unkockOldConfig = new ArrayList<>();
                if (unlockTemplate != null) {
                    for (BottomButtonConfig config : unlockTemplate.getConfigList()) {
                        unkockOldConfig.add(config.copy());
                    }
                }
                unlockTemplate = new BottomButtoTemplate(unlockPage, false, commandHandler);
                boolean configUnkockChanged = verifyConfigChanged(unkockOldConfig, unlockTemplate.getConfigList());
                // true is passed only for the unlock footer, here and in updateSingleBottomButton.
                unlockFootView.inflate(unlockTemplate, mPreviousDrawableMap, true, requestCode, cusStyleType, configUnkockChanged);
                break;
            case 2:
                if (isPaperNotEdit()) {
                    setFoldChangeWallpaperTextColor();
                    desktopFootView.setVisibility(View.GONE);
                    return;
                }
                if (changeWallpaperContainer != null) {
                    changeWallpaperContainer.setVisibility(View.GONE);
                }
                desktopFootView.setVisibility(View.VISIBLE);
                List<BottomButtonConfig> oldDeskTopConfigs = deskTopTemplate != null ? deskTopTemplate.getConfigList() : Collections.emptyList();
                deskTopTemplate = new BottomButtoTemplate(desktopPage, true, commandHandler);
                boolean configDeskTopChanged = verifyConfigChanged(oldDeskTopConfigs, deskTopTemplate.getConfigList());
                desktopFootView.inflate(deskTopTemplate, mPreviousDrawableMap, false, requestCode, cusStyleType, configDeskTopChanged);
                break;
        }
    }

    /**
     * Different sizes always count as changed. Equal sizes count as changed if any position has a
     * different command code. For example, [201, 202] against [201, 203] or [202, 201] is changed,
     * while two empty lists are unchanged because anyMatch on an empty range is false.
     */
    private boolean verifyConfigChanged(List<BottomButtonConfig> oldConfigs, List<BottomButtonConfig> newConfigs) {
        boolean configChanged = true;
        if (oldConfigs.size() == newConfigs.size()) {
             configChanged = IntStream.range(0, oldConfigs.size())
                    .anyMatch(i -> {
                        BottomButtonConfig oldConfig = oldConfigs.get(i);
                        BottomButtonConfig newConfig = newConfigs.get(i);
                        return oldConfig.getCommandCode() != newConfig.getCommandCode();
                    });

        }
        return configChanged;
    }

    /**
     * One listener instance is created lazily and reused across info objects, which lets
     * removePropertyChangeListener detach it.
     */
    public void addPropertyChangeListener(EditThemeInfo themeInfo) {
        if (themeInfo != null) {
            if (propertyChangeListener == null) {
                propertyChangeListener = event -> {
                    // The mapping uses the themeInfo field, not the parameter, so it follows
                    // whatever updateThemeInfo or initData stored last.
                    int requestCode = BottomButtoTemplate.Companion.getRelateRequestCode(event.getPropertyName(), this.themeInfo);
                    ThemeLog.d(TAG, "PropertyChangeListener: " + event.getPropertyName() + "  " + event.getOldValue() + " >> " + event.getNewValue());
                    // The hundreds digit minus one gives the page. For example, 202 maps to 1
                    // (unlock), 302 to 2 (desktop) and 1xx to 0 (AOD). Events for other pages are
                    // ignored.
                    int envType = requestCode / 100 - 1;
                    if (envType == index) {
                        // Codes 202 and 302 update a single button; every other code re-inflates
                        // the footer. Both run on the main looper, whatever thread fired the
                        // event.
                        if (canUpdateSingleButtonCode(requestCode)) {
                            commandHandler.post(() -> updateSingleBottomButton(requestCode, index));
                        } else {
                            commandHandler.post(() -> initView(true, requestCode));
                        }
                    }
                };
            }
            themeInfo.addPropertyChangeListener(propertyChangeListener);
        } else {
            ThemeLog.e(TAG, "addPropertyChangeListener: EditThemeInfo is null");
        }
    }

    /**
     * Logs an error when either the info or the listener is null, and then does nothing.
     */
    public void removePropertyChangeListener(EditThemeInfo themeInfo) {
        if (themeInfo != null && propertyChangeListener != null) {
            themeInfo.removePropertyChangeListener(propertyChangeListener);
        } else {
            ThemeLog.e(TAG, "removePropertyChangeListener: EditThemeInfo is null");
        }
    }

    // 显示底栏
    public void showBottomMenu() {
        switch (index) {
            case INDEX_UNLOCK:
                if (unlockFootView == null || isPaperNotEdit()) {
                    return;
                }
                unlockFootView.setVisibility(View.VISIBLE);
                unlockFootView.setAlpha(endAlpha + 1);
                break;
            case INDEX_DESKTOP:
                if (desktopFootView == null || isPaperNotEdit()) {
                    return;
                }
                desktopFootView.setVisibility(View.VISIBLE);
                desktopFootView.setAlpha(endAlpha + 1);
                break;
            case INDEX_AOD:
                if (aodFootView != null) {
                    aodFootView.setVisibility(View.VISIBLE);
                    aodFootView.setAlpha(endAlpha + 1);
                }
                break;
        }
    }

    /**
     * 隐藏底栏
     */
    public void hideBottomMenu() {
        switch (index) {
            case INDEX_UNLOCK:
                if (unlockFootView != null) {
                    unlockFootView.setVisibility(View.GONE);
                }
                break;
            case INDEX_DESKTOP:
                if (desktopFootView != null) {
                    desktopFootView.setVisibility(View.GONE);
                }
                break;
            case INDEX_AOD:
                if (aodFootView != null) {
                    aodFootView.setVisibility(View.INVISIBLE);
                }
                showFoldFullAodHintIfNeed();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v == mChangeWallpaper) {
            Message msg = Message.obtain();
            if (index == INDEX_UNLOCK) {
                msg.arg1 = 200;
            } else {
                msg.arg1 = 301;
            }
            msg.what = 200;
            msg.obj = BottomButtoTemplate.Companion.getEXTRAL_IS_SELECT_ALL();
            commandHandler.sendMessage(msg);
        } else if (v == mFullAodContainer) {
            if (DeviceInfo2.isFastClick()) {
                return;
            }
            ThemeDialogManager.showFoldFullAodBottomHintDialog(context);
        }
    }

    // 当前界面不可编辑点击回调
    private void onWallpaperTipsClick(View v) {
        if (DeviceInfo2.isFastClick()) {
            return;
        }
        // paperNotEditState 2 shows one tip on every page. Otherwise the tip depends on the page,
        // and the AOD page shows none.
        if (ThemeEditerLoaderConfig.params.paperNotEditState == 2) {
            EditorTipsDialogUtils.showSameWallPaperTips(context);
        } else {
            if (index == INDEX_UNLOCK) {
                EditorTipsDialogUtils.showCydaLioTips(context);
            } else if (index == INDEX_DESKTOP) {
                EditorTipsDialogUtils.showDesktopWallPaperTipsFold(context);
            }
        }
    }

    /**
     * Runs on the main looper. The templates receive it in initData and updateTemplate, and the
     * property listener and click handler post to it.
     */
    Handler commandHandler = new FooterMessageHandler(this, Looper.getMainLooper());

    //判断是否可以更新单个底栏按钮
    private boolean canUpdateSingleButtonCode(int requestCode) {
        // These are the unlock and desktop codes by the hundreds-digit mapping, and only they can
        // be updated in place.
        return requestCode == 302 || requestCode == 202;
    }

    //更新单个底栏按钮文字图片
    private void updateSingleBottomButton(int requestCode , int index) {
        // Re-checks the code and skips the update if the current page no longer matches the
        // requested one.
        if (canUpdateSingleButtonCode(requestCode)) {
            if (this.index != index) {
                return;
            }
            switch (this.index) {
                case INDEX_AOD:
                    // AOD configs are looked up without a paper; unlock and desktop pass the
                    // current screen's paper.
                    BottomButtonConfig aodConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(requestCode,null,commandHandler);
                    aodFootView.updateBottomButtonByConfig(aodConfig, mPreviousDrawableMap,false);
                    break;
                case INDEX_UNLOCK:
                    PaperInfo lockPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(CenterRectHelper.INSTANCE.getCurrentScreenPos(PreviewType.LockScreen));
                    BottomButtonConfig unlockConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(requestCode,lockPaperInfo,commandHandler);
                    unlockFootView.updateBottomButtonByConfig(unlockConfig, mPreviousDrawableMap,true);
                    // An existing cache entry for the code is replaced by one holding a copy of
                    // the new config and the same button. Codes with no entry are not added.
                    if (unlockConfig != null) {
                        BottomButtonConfigCacheEntity cacheEntity = ThemeEditerFooterView.ButtonCacheManager.getInstance().get(requestCode);
                        if (cacheEntity != null) {
                            ThemeEditerFooterView.ButtonCacheManager.getInstance().remove(requestCode);
                            ThemeEditerFooterView.ButtonCacheManager.getInstance().put(requestCode,new BottomButtonConfigCacheEntity(unlockConfig.copy(),cacheEntity.getButton()));
                        }
                    }
                    break;
                case INDEX_DESKTOP:
                    PaperInfo deskPaperInfo = ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(CenterRectHelper.INSTANCE.getCurrentScreenPos(PreviewType.DESKTOP));
                    BottomButtonConfig deskConfig = BottomButtonConfigProvider.INSTANCE.getBottomButtonConfigByKey(requestCode,deskPaperInfo,commandHandler);
                    desktopFootView.updateBottomButtonByConfig(deskConfig, mPreviousDrawableMap, false);
                    break;
            }
        }
    }

    /** Static forms for FooterArgRunnable: a single-button update on the current page, or a full initView. */
    public static void invokeSingleBottomButtonUpdate(ThemeEditerFooterController controller, int requestCode) {
        // Uses the controller's current page, so the page check inside always passes.
        controller.updateSingleBottomButton(requestCode, controller.index);
    }

    public static void invokeInitView(ThemeEditerFooterController controller, int requestCode) {
        controller.initView(true, requestCode);
    }

    //更新全部底栏
    public void updateBottomButton(){
        updateTemplate(index, -1);
    }

    // 更新底栏以显示引导气泡
    public void updateBottomButtonToShowBubble() {
        ThemeLog.d(TAG, "updateBottomButtonToShowBubble: decorationEditorTheme = " + mDecorationEditorTheme);
        // Only on the unlock page of a decoration theme, and only while the first-show flag is
        // still set. The rebuild is posted to run later on the main looper.
        if (index == INDEX_UNLOCK && mDecorationEditorTheme && SharedPrefUtils.getGuidedBubblesIsFirst("edit_theme_decoration_first_show")) {
            commandHandler.post(this::updateBottomButton);
        }
    }

    /**
     * Only the field changes; listener registration is untouched. Events still come from the
     * object initData registered on, while their request-code lookup uses this one.
     */
    public void updateThemeInfo() {
        EditThemeItem editThemeItem = ThemeEditerLoaderConfig.params.editThemeItem;
        if (editThemeItem != null) {
            themeInfo = editThemeItem.getCurScreenEditThemeInfo();
        }
    }

    /**
     * Sends command 302 with no arguments to the command handler.
     */
    public void doSwitchDesktopBlurState() {
        Message msg = Message.obtain();
        msg.what = 302;
        commandHandler.sendMessage(msg);
    }

    /**
     * 切换 AOD 底栏与全屏 AOD 面板
     */
    public void doSwitchAodFootView(boolean normalShow) {
        if (index != INDEX_AOD) {
            ThemeLog.d(TAG, "doSwitchAodFootView current is not aod pager return");
            return;
        }

        if (normalShow && aodFootView.getAlpha() == 1.0f && aodFootView.getVisibility() == View.VISIBLE) {
            //当前是默认样式，不需要切换
            return;
        }
        aodFootView.setVisibility(View.VISIBLE);
        ObjectAnimator hideAnim = null;
        ObjectAnimator showAnim;
        if (normalShow) {
            aodFootView.setAlpha(0.0f);
            showAnim = ObjectAnimator.ofFloat(aodFootView, "alpha", 0, 1);
            // On fold devices the start alpha is set again here; the animator still begins from
            // its own first value when it starts.
            if (CommonUtils2.getInstance().isFold()) {
                //全面屏面板做动画切换
                aodFootView.setAlpha(1.0f);
                hideAnim = ObjectAnimator.ofFloat(mFullAodContainer, "alpha", 1, 0);
            }
        } else {
            aodFootView.setAlpha(1.0f);
            showAnim = ObjectAnimator.ofFloat(aodFootView, "alpha", 1, 0);
            if (CommonUtils2.getInstance().isFold()) {
                //全面屏面板做动画切换
                aodFootView.setAlpha(0.0f);
                hideAnim = ObjectAnimator.ofFloat(mFullAodContainer, "alpha", 0, 1);
            }
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(aodAnimInterpolator);
        animatorSet.addListener(new AodFootListener(this, normalShow));

        if (hideAnim != null) {
            animatorSet.play(showAnim).with(hideAnim);
        } else {
            animatorSet.play(showAnim);
        }
        // The buttons are rebuilt before the fade-in starts.
        if (normalShow) {
            updateBottomButton();
        }
        animatorSet.start();
    }

    /**
     * 页面释放
     */
    public void release() {
        // Only the config provider's state is released; the views and the handler are left as they
        // are.
        BottomButtonConfigProvider.INSTANCE.release();
    }

    //折叠屏更改不可编辑样式底栏按钮颜色
    private void setFoldChangeWallpaperTextColor() {
        if (changeWallpaperContainer != null) {
            changeWallpaperContainer.setVisibility(View.VISIBLE);
            if (ThemeIconUtils.isSysBlackAndWhiteColor()) {
                mChangeWallpaper.setTextColor(ThemeAppIconManager.getSysColor(1));
            } else if (DeviceTypeUtils.isOverseas() && MaterialYouUtils.isMaterialYouEnable(ThemeApp.getInstance())) {
                mChangeWallpaper.setTextColor(ThemeApp.getInstance().getColor(R.color.material_dynamic_color_p40));
            } else {
                mChangeWallpaper.setTextColor(ThemeIconUtils.getOS4SysColor(2, 1, ThemeApp.getInstance().getColor(R.color.decorate_film_button_bg_color_selected)));
            }
        }
    }

    //预加载跟随桌面图片
    public void preloadFollowDesktopPhoto() {
        // Warms Glide's cache with a circle-cropped bitmap twice the footer icon dimension. The
        // file's last-modified time is part of the cache key, so a rewritten file is loaded again.
        String lockPath = BottomMenuUtils.wallpaperAlongUnlock();
        // Skipped when there is no path or after onPageUnbind has nulled context.
        if (TextUtils.isEmpty(lockPath) || context == null) {
            return;
        }
        ThemeLog.i(TAG, "preloadFollowDesktopPhoto path: " + lockPath);
        long currentTime = System.currentTimeMillis();
        int size = context.getResources().getDimensionPixelSize(R.dimen.foor_view_aod_size) * 2;
        Glide.with(context).asBitmap().load(lockPath)
                .signature(new ObjectKey(new File(lockPath).lastModified()))
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .transform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())
                .listener(new PreloadPhotoListener(currentTime)).preload(size, size);
    }

    // 按需显示折叠屏全屏 AOD 底栏提示
    final void showFoldFullAodHintIfNeed() {
        if (!AodFollowHelper.INSTANCE.needShowFoldFullAodBottomHint()) {
            if (mFullAodContainer != null) {
                mFullAodContainer.setVisibility(View.GONE);
            }
            return;
        }
        BaseFragment baseFragment = fragmentSparseArray.get(0);
        if (baseFragment instanceof AodStyleFragment) {
            AodOpenStateEventMessage aodOpenStateEventMessage = AodFollowHelper.INSTANCE.getLastAodViewState();
            if (aodOpenStateEventMessage == null) {
                return;
            }
            int state = aodOpenStateEventMessage.getState();
            boolean aodOpenFlag = state != 0
                    && state != 2;
            if (CommonUtils2.getInstance().isFold() && AodFollowHelper.INSTANCE.isSupportFullScreenAod() && aodOpenFlag) {
                if (mFullAodContainer != null) {
                    mFullAodContainer.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Implemented by page fragments; onPageBind registers each one and getCommandListener finds it
     * by command code.
     */
    public interface OnThemeEditerFooterClickListener {
        void onBottomButtonClick(int commandCode, String path);
    }

}

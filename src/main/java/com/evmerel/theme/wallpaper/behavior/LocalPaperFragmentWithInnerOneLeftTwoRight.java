/*
 * Builds a wallpaper hub screen with a still-wallpaper entry, a live-wallpaper entry, previews of
 * two behavior-wallpaper packages and a "more" tile that opens the full behavior list. onCreate
 * picks the two behavior packages, and onViewCreated registers the power-mode observer, sets up
 * the title bar, builds every preview through setupViews and rescales them for the screen width.
 * onResume then refreshes the two behavior previews, either as an animation or as a static image
 * chosen from the applied wallpaper index. The suppressAnim flag links setupBehaviorViews to the
 * first onResume, onStop releases the animations, and onDestroyView and onDestroy undo the
 * observer, callbacks and background task.
 */
package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.utils.DialogResultCallback;
import app.behavior.util.BehaviorWallpaperUtils;
import app.behavior.BehaviorListLoadTask;
import app.wallpaper.BehaviorWallpaperManager;
import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.BehaviorIconLoader;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.util.ArrayList;

import device.PowerModeMonitor;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import imagetransform.PreviewTransformation;
import span.CallbackHelper;
import com.evmerel.theme.splash.SpanClickListener;
import ui.ScrollViewHelper;

public class LocalPaperFragmentWithInnerOneLeftTwoRight extends Fragment implements SpanClickListener, DialogResultCallback {
    private static final String TAG = "LocalPaperFragmentWithInnerOneLeftTwoRight";
    /**
     * Created anew on each registerPowerModeListener call and detached in
     * unregisterPowerModeListener; null until the view has been created.
     */
    public PowerModeMonitor powerModeObserver;
    public Context context;

    public View rootView;
    public ImageView2 stillPreview = null;
    public ImageView2 livePreview = null;
    public ImageView2 energyPreview = null;
    public ImageView2 flowerPreview = null;
    public FrameLayout morePaperLayout = null;
    public ImageView2 morePaperBg = null;
    public TextView styleText = null;
    public TextView styleTextSecond = null;
    public View divider;

    /**
     * Raw list from the manager; it is read as two beans only when it has exactly two entries.
     */
    public ArrayList behaviorApsList = null;
    /**
     * Both behavior beans stay null unless onCreate found exactly two packages, and the rest of
     * the class reads them as the left and right previews.
     */
    public BehaviorApkDataBean firstBehavior = null;
    public BehaviorApkDataBean secondBehavior = null;

    // Set while the views are first built so onResume does not restart the animated preview
    public boolean suppressAnim = false;

    /**
     * Carries fromSetting for the agreement dialogs and titleResId for the title bar; the
     * no-argument constructor supplies an empty instance.
     */
    public final ResListUtils.ResListInfo listInfo;
    /**
     * Both dialog helpers are built only in setupViews, so the dialog paths (goToList,
     * onSpanClick, onDialogResult) need setupViews to have got that far.
     */
    public CallbackHelper dialogCallback = null;
    public ThemeDialogManager agreementDialogHelper = null;
    public PowerModeListener powerModeListener;

    public BehaviorListLoadTask behaviorListTask;
    /**
     * A titleResId equal to this value means no title was supplied, and onViewCreated falls back
     * to the default wallpaper tab title.
     */
    public static final  int NO_FLAG = 0;

    public LocalPaperFragmentWithInnerOneLeftTwoRight() {
        listInfo = new ResListUtils.ResListInfo();
    }

    public LocalPaperFragmentWithInnerOneLeftTwoRight(ResListUtils.ResListInfo mListInfo) {
        listInfo = mListInfo;
    }

    /**
     * Multiplies the view's current layout width and height in place; the compound assignment
     * casts back to int, so a 301 px width at scale 1.15 becomes 346 (346.15 truncated). Null
     * views are skipped, but a non-null view must already have layout params.
     */
    public static void scaleView(View view, float scale) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width *= scale;
            layoutParams.height *= scale;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * In lite mode this only shows the recover-install dialog. Otherwise it builds a fresh list
     * description for a new page, with its own title, a back button and a non-translucent status
     * bar, preloaded with every local behavior paper, and starts the list activity. Any exception
     * while building or starting it is logged and swallowed.
     */
    public final void goToList() {
        if (CommonUtils2.getInstance().isLite()) {
            agreementDialogHelper.showRecoverInstallDialog();
            return;
        }
        try {
            ResListUtils.ResListInfo rinfo = new ResListUtils.ResListInfo();
            rinfo.useNewPage = true;
            rinfo.listType = 2;
            rinfo.title =context.getString(R.string.online_behavior_paper);
            rinfo.showBack = true;
            rinfo.statusBarTranslucent = false;
            rinfo.resType = 13;
            rinfo.localAllBehaviorResDataArrayList = BehaviorWallpaperManager.getInstance().getAllLocalBehaviorPapers();
            ThemeLog.d(TAG, "goToList ==========goToList");
            ResListUtils.startResListActivity(context, rinfo);
        } catch (Exception e) {
            ThemeLog.e(TAG, "goToOnlineBehaviorPaperList error " + e.getMessage());
        }
    }

    /**
     * Animated packages are left alone here because their preview is driven by setAnimPreview.
     */
    public void changeBahaviorWallpaperMonsterPreview(boolean openMonsterMode, BehaviorApkDataBean behaviorApkData, ImageView2 image) {
        if (behaviorApkData != null && behaviorApkData.isSupportAnim()) {
            return;
        }
        Bitmap bitmapDrawable = null;
        String previewPic = null;
        if (behaviorApkData != null) {
            String authorite = behaviorApkData.getPkgName();
            boolean hasMonsterPaper = BehaviorApksManager.getInstance().isApkSupportMonster(authorite);
            // The key is 1 when monster mode is on and the package supports it, and 2 otherwise;
            // an empty key-2 entry then falls back to key 1. With mode off and no key-2 image, key
            // 1 is used.
            if (openMonsterMode && hasMonsterPaper) {
                previewPic = behaviorApkData.getPreviewImgsMap().get(1);
            } else {
                previewPic = behaviorApkData.getPreviewImgsMap().get(2);
            }

            if (TextUtils.isEmpty(previewPic) && behaviorApkData.getPreviewImgsMap() != null) {
                previewPic = behaviorApkData.getPreviewImgsMap().get(1);
            }

            bitmapDrawable = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), behaviorApkData.getPreviewImgsPkgName(), previewPic);
        }
        // A null bean or a failed bitmap load both end here, showing the bundled energy entry
        // drawable instead.
        if (bitmapDrawable == null) {
            BehaviorApksManager.setBitmapDrawableToView(image, getResources(), getResources(), R.drawable.energy_live_entry);
            return;
        }
        // The loaded bitmap goes through a center crop and a PreviewTransformation sized to
        // MONSTER_ICON_SIZE before it reaches image, with a BitmapLoadListener attached.
        x5.e builder = x5.a_2.f(ThemeApp.getInstance())
                .b().F(bitmapDrawable);
        builder.x(new BitmapLoadListener());
        builder.v(new CenterCrop(), new PreviewTransformation(ThemeApp.getInstance(), BehaviorIconLoader.MONSTER_ICON_SIZE)
        ).B(image);
    }

    /**
     * Unlike the monster variant, this uses selectedIndex directly as the preview-map key, with no
     * fallback key, and shows the bundled flower drawable when nothing loads. For index 3 it loads
     * the map's entry 3 from the preview package.
     */
    public void changeBahaviorWallpaperPreview(int selectedIndex, BehaviorApkDataBean behaviorApkData, ImageView2 image) {
        if (behaviorApkData != null && behaviorApkData.isSupportAnim()) {
            return;
        }
        Bitmap bitmapDrawable = null;
        if (behaviorApkData != null) {
            String previewPic = behaviorApkData.getPreviewImgsMap().get(selectedIndex);
            bitmapDrawable = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), behaviorApkData.getPreviewImgsPkgName(), previewPic);
        }
        if (bitmapDrawable == null) {
            BehaviorApksManager.setBitmapDrawableToView(image, getResources(), getResources(), R.drawable.flower_live_entry);
        } else {
            x5.e builder = x5.a_2.f(ThemeApp.getInstance())
                    .b().F(bitmapDrawable);
            builder.v(new CenterCrop(), new PreviewTransformation(ThemeApp.getInstance(), BehaviorIconLoader.FLOWER_ICON_SIZE)
            ).B(image);
        }
    }

    /**
     * Forwards the tap to the host only when it is a WallpaperListActivity; in any other host the
     * tap does nothing.
     */
    public void livePaperOnClick() {
        Activity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            WallpaperListActivity listActivity = (WallpaperListActivity) activity;
            listActivity.livePaperOnClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.d(TAG, "LocalPaperFragmentWithInnerOneLeftTwoRight");
        // The context is captured here and used later for strings, dialogs and list launches, so
        // it is only valid after onCreate.
        context = getContext();
        behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // Any other count, including null, leaves both beans null.
        if (behaviorApsList != null && behaviorApsList.size() == 2) {
            firstBehavior = (BehaviorApkDataBean) behaviorApsList.get(0);
            secondBehavior = (BehaviorApkDataBean) behaviorApsList.get(1);
        }
        // When the local cache needs clearing, the package list is reloaded on a background task.
        // The task is kept in a field so onDestroy can detach and cancel it; this local list
        // shadows the untyped field.
        if (ThemeUtils.isNeedClearLocalCache(false)) {
            ArrayList<BehaviorApkDataBean> behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
            ThemeLog.d(TAG, "initData: behaviorApsList = " + (behaviorApsList == null ? 0 : behaviorApsList.size()));

            if (behaviorApsList != null) {
                behaviorListTask = new BehaviorListLoadTask(behaviorApsList, null);
                ThreadManager.getInstance().postTask(behaviorListTask, "");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without attaching it, because the fragment manager adds it to the
        // container.
        rootView = inflater.inflate(R.layout.inner_eng_online_flo_layout, container, false);
        divider = (View) rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(divider, 0);
        styleText = (TextView) rootView.findViewById(R.id.item_style_text);
        styleTextSecond = (TextView) rootView.findViewById(R.id.item_style_text2);
        TextView firstTextView = (TextView) rootView.findViewById(R.id.textView);
        TextView secondTextView = (TextView) rootView.findViewById(R.id.still_wallpaper);
        TextView thirdTextView = (TextView) rootView.findViewById(R.id.live_wallpaper);
        // All three section headings get the same typeface weight value.
        TypefaceUtils.setTypeface(firstTextView, 60);
        TypefaceUtils.setTypeface(secondTextView, 60);
        TypefaceUtils.setTypeface(thirdTextView, 60);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // The callbacks are reset first so that a dialog or the load task finishing later cannot
        // call back into this destroyed fragment. The task is then cancelled with interruption
        // unless it has already been cancelled.
        super.onDestroy();
        if (dialogCallback != null) {
            dialogCallback.resetCallback();
        }
        if (agreementDialogHelper != null) {
            agreementDialogHelper.resetCallback();
        }
        if (behaviorListTask != null) {
            behaviorListTask.resetCallback();
            if (!behaviorListTask.isCancelled()) {
                behaviorListTask.cancel(true);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with the registration in onViewCreated, so the observer lives exactly as long
        // as the view.
        unregisterPowerModeListener();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            ThemeUtils.setStartPath(2, "");
            goToList();

            int reportFrom = context instanceof WallpaperListActivity ? ((WallpaperListActivity) context).getPfrom() : 1;
            VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("4", reportFrom);

        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            agreementDialogHelper.requestUserAgreementDialog(dialogCallback, listInfo.fromSetting);
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A FROM_PATH of 1 is kept; every other value is overwritten with 3 while this screen is
        // visible.
        if (ThemeConstants.FROM_PATH != 1) {
            ThemeUtils.setFromPath(3);
        }

        // The animation is restarted only when supported and not suppressed. Otherwise, packages
        // without monster support get a static image for the applied index. If the package is
        // animated but suppressed, changeBahaviorWallpaperPreview returns at once, so the
        // animation just started in setupBehaviorViews keeps running.
        if (firstBehavior != null && firstBehavior.isSupportAnim() && !suppressAnim) {
            BehaviorApksManager.getInstance().setAnimPreview(energyPreview, firstBehavior);
        } else {
            if (firstBehavior != null && !firstBehavior.isIsSupportMonster()) {
                String wallppaperAuthorite = firstBehavior.getAuthorite();
                int currentIndex = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(), wallppaperAuthorite);
                ThemeLog.d(TAG, "onResume, current using:" + currentIndex);
                ThemeLog.d(TAG, "onResume, current preview:" + (
                        firstBehavior != null && firstBehavior.getPreviewImgsMap() != null ? firstBehavior.getPreviewImgsMap().get(currentIndex) : ""));
                // One fixed package always shows its key-8 preview when that entry exists.
                // Otherwise the applied index is used, for example 2 giving map entry 2, and a
                // negative index leaves the current image unchanged.
                if (TextUtils.equals(firstBehavior.getPkgName(), "com.vivo.livewallpaper.behavior") &&
                        !TextUtils.isEmpty(firstBehavior.getPreviewImgsMap().get(8))) {
                    changeBahaviorWallpaperPreview(8, firstBehavior, energyPreview);
                } else if (currentIndex >= 0) {
                    changeBahaviorWallpaperPreview(currentIndex, firstBehavior, energyPreview);
                }
            }
        }
        // Same selection as for the first preview, applied to the second package and the flower
        // view.
        if (flowerPreview != null && secondBehavior.isSupportAnim() && !suppressAnim) {
            BehaviorApksManager.getInstance().setAnimPreview(flowerPreview, secondBehavior);
        } else {
            if (secondBehavior != null && !secondBehavior.isIsSupportMonster()) {
                String wallppaperAuthorite = secondBehavior.getAuthorite();
                int currentIndex = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(), wallppaperAuthorite);
                ThemeLog.d(TAG, "onResume, current using:" + currentIndex);
                ThemeLog.d(TAG, "onResume, current preview:" + (
                        secondBehavior != null && secondBehavior.getPreviewImgsMap() != null ? secondBehavior.getPreviewImgsMap().get(currentIndex) : ""));
                if (TextUtils.equals(secondBehavior.getPkgName(), "com.vivo.livewallpaper.behavior") &&
                        !TextUtils.isEmpty(secondBehavior.getPreviewImgsMap().get(8))) {
                    changeBahaviorWallpaperPreview(8, secondBehavior, flowerPreview);
                } else if (currentIndex >= 0) {
                    changeBahaviorWallpaperPreview(currentIndex, secondBehavior, flowerPreview);
                }
            }
        }

        // Cleared after the first resume so that later resumes, which follow onStop releasing the
        // animations, start them again.
        suppressAnim = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSpanClick(View view) {
        // The span tap swaps the agreement dialog for the user-instructions dialog, keeping the
        // same fromSetting flag.
        agreementDialogHelper.hideUserAgreementDialog();
        agreementDialogHelper.showUserInstructionsNewDialog(listInfo.fromSetting);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releasing here stops the animated previews while the screen is hidden, and onResume
        // recreates them.
        if (firstBehavior != null) {
            firstBehavior.releaseAnim();
        }
        if (secondBehavior != null) {
            secondBehavior.releaseAnim();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the views are built; onDestroyView unregisters it.
        registerPowerModeListener();

        if (getActivity() instanceof WallpaperListActivity) {
            WallpaperListActivity listActivity = (WallpaperListActivity) getActivity();
            VTitleBarView vTitleBarView = listActivity.getVTitleBarView();
            if (vTitleBarView != null) {
                // Adds title-bar menu item 1 with its icon, plus menu and navigation listeners
                // that hold this fragment.
                vTitleBarView.addMenuItem(R.drawable.ic_title_bar_image_icon, 1)
                        .setMenuItemClickListener(new MenuItemClickListener(this))
                        .setNavigationOnClickListener(new NavigationClickListener(this));
            }
            if (vTitleBarView != null) {
                // A supplied title resource wins; otherwise the generic wallpaper tab title is
                // shown.
                if (listInfo != null && listInfo.titleResId != NO_FLAG) {
                    vTitleBarView.setTitle(context.getString(listInfo.titleResId));
                } else {
                    vTitleBarView.setTitle(context.getString(R.string.tab_wallpaper));
                }
            }
        }

        // Must run before scaling so the preview fields are assigned; fields left null by a failed
        // setup are skipped by scaleView.
        setupViews();
        float scale = ThemeUtils.getWidthDpChangeRate();
        // A rate of exactly 1.0 means the screen width matches the layout's design width, so no
        // resize is needed.
        if (scale != 1.0f) {
            scaleView(stillPreview, scale);
            scaleView(livePreview, scale);
            scaleView(energyPreview, scale);
            scaleView(flowerPreview, scale);
            scaleView(morePaperLayout, scale);
        }
    }

    /**
     * Each call creates a new listener and observer bound to the application context and registers
     * it for power-mode changes.
     */
    public void registerPowerModeListener() {
        powerModeListener = new PowerModeListener(this);
        powerModeObserver = new PowerModeMonitor(ThemeApp.getInstance());
        powerModeObserver.setModeChangeListener(powerModeListener);
        powerModeObserver.register();
    }

    /**
     * Expects both behavior beans to be set. Each preview starts as an animation when supported,
     * or as a static image whose key depends on the current monster-mode state, and gets the
     * package's type name as its accessibility description.
     */
    public void setupBehaviorViews() {
        energyPreview = (ImageView2) rootView.findViewById(R.id.energyLivewallpaper);
        suppressAnim = true;
        if (firstBehavior.isSupportAnim()) {
            BehaviorApksManager.getInstance().setAnimPreview(energyPreview, firstBehavior);
        } else {
            changeBahaviorWallpaperMonsterPreview(ThemeUtils.isMonsterModeOn(), firstBehavior, energyPreview);
        }
        ThemeUtils.setContentDescription(energyPreview, firstBehavior.behaviortypeName);

        flowerPreview = (ImageView2) rootView.findViewById(R.id.flowerLiveWallpaper);
        if (secondBehavior.isSupportAnim()) {
            BehaviorApksManager.getInstance().setAnimPreview(flowerPreview, secondBehavior);
        } else {
            changeBahaviorWallpaperMonsterPreview(ThemeUtils.isMonsterModeOn(), secondBehavior, flowerPreview);
        }
        ThemeUtils.setContentDescription(flowerPreview, secondBehavior.behaviortypeName);

        morePaperLayout = (FrameLayout) rootView.findViewById(R.id.more_paper_layout);
        // Both style labels are styled from their own package's data.
        BehaviorApksManager.getInstance().setTextStyle(styleText, firstBehavior);
        BehaviorApksManager.getInstance().setTextStyle(styleTextSecond, secondBehavior);
    }

    /**
     * Everything runs inside one try block, so an exception at any step is logged and leaves the
     * remaining entries unset.
     */
    public void setupViews() {
        try {
            ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.scrollView);
            if (scrollView != null) {
                ScrollViewHelper.applyScrollStyle(context, scrollView, true);
            }

            setupBehaviorViews();

            stillPreview = (ImageView2) rootView.findViewById(R.id.stillImageView);
            ThemeApp themeApp = ThemeApp.getInstance();
            // Without the application instance the method stops early, before the dialog helpers
            // and the live and more entries are created.
            if (themeApp == null) {
                return;
            }
            // Flag 0x0002 is Context.CONTEXT_IGNORE_SECURITY. If the resources package is absent,
            // this throws and the catch below ends setup.
            Context remoteContext = themeApp.createPackageContext("com.evmerel.theme.resources", 0x0002);
            dialogCallback = new CallbackHelper(this);
            agreementDialogHelper = new ThemeDialogManager(context, this);

            // Entry drawables come from the theme resources package when configured, else the bundled default
            Resources stillRes = remoteContext.getResources();
            int stillDrawableId = PaperUtils.getStillWallpaperEntryDrableId();
            // A positive id means the resources package provides the entry drawable. An id of 0
            // switches both the id and the Resources to the bundled behavior_still_entry.
            if (stillDrawableId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY
                        + ", use default.");
                stillDrawableId = R.drawable.behavior_still_entry;
                stillRes = getResources();
            }

            BehaviorApksManager.setBitmapDrawableToView(stillPreview, getResources(),
                    stillRes, stillDrawableId);
            // Still and live taps go through listener classes that hold this fragment and lead to
            // the forwarding methods stillPaperOnClick and livePaperOnClick.
            stillPreview.setOnClickListener(new StillPaperClickListener(this));

            livePreview = (ImageView2) rootView.findViewById(R.id.liveImageView);
            Resources liveRes = remoteContext.getResources();
            int liveDrawableId = PaperUtils.getLiveWallpaperEntryDrableId();
            // Same choice as for the still entry: a configured id from the resources package, or
            // the bundled live entry with local resources.
            if (liveDrawableId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY
                        + ", use default.");
                liveDrawableId = R.drawable.behavior_live_entry;
                liveRes = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(livePreview, getResources(),
                    liveRes, liveDrawableId);
            livePreview.setOnClickListener(new LivePaperClickListener(this));

            // The "more" tile always uses the bundled drawable, and its tap listener leads to the
            // online behavior list flow.
            morePaperBg = (ImageView2) rootView.findViewById(R.id.more_paper_bg);
            BehaviorApksManager.setBitmapDrawableToView(morePaperBg, getResources(),
                    getResources(), R.drawable.iqoo_behavior_more_paper);
            morePaperBg.setOnClickListener(new MorePaperClickListener(this));

        } catch (Exception e) {
            ThemeLog.e(TAG, "setupViews ex:" + e.getMessage());
        }
    }

    /**
     * Forwards to the host only when it is a WallpaperListActivity; in any other host the tap does
     * nothing.
     */
    public void stillPaperOnClick() {
        Activity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            WallpaperListActivity listActivity = (WallpaperListActivity) activity;
            listActivity.stillPaperOnClick();
        }
    }

    /**
     * The listener is cleared before unregistering, so no callback reaches this fragment
     * afterwards; if no observer was created, nothing happens.
     */
    public void unregisterPowerModeListener() {
        if (powerModeObserver != null) {
            powerModeObserver.setModeChangeListener(null);
            powerModeObserver.unregister();
        }
    }
}

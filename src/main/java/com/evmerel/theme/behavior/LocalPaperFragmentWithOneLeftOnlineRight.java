/*
 * Builds the local wallpaper screen: a behavior-wallpaper preview image, an entry to the online
 * behavior-wallpaper list, and still and live wallpaper entries. onCreate runs initData, which
 * sets the context, dialog manager and agreement helper and, when exactly one behavior package is
 * listed, its preview data. Later view setup depends on that state. onViewCreated then wires the
 * title bar, sets up the views and rescales them, in that order. Clicks either go straight to
 * other screens or pass through ThemeDialogManager, whose results return through onDialogResult
 * and onSpanClick.
 */
package com.evmerel.theme.behavior;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.utils.PackageInstallUtils;
import app.fold.FoldUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.NavBarManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.FilterImageView;
import com.torviria.widget.dividerline.VDivider;

import java.util.ArrayList;
import java.util.Map;

import app.behavior.util.BehaviorWallpaperUtils;
import com.evmerel.theme.wallpaper.behavior.BehaviorPaperItem;
import theme.behavior.PreviewPaperItem;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

public class LocalPaperFragmentWithOneLeftOnlineRight extends Fragment implements LocalPaperScrollView.ScrollToTopListener,
        DialogResultCallback, UserAgreementHelper.SplashCallback{
    public static final String TAG = "LocalPaperFragmentWithOneLeftOnlineRight";
    public Context context;
    public View rootView;
    public RecyclerView.ItemDecoration itemDecoration;
    public BBKTabTitleBarOld titleBar = null;
    public FilterImageView behaviorImage = null;
    public FrameLayout morePaperLayout = null;
    public FrameLayout stillLayout = null, liveLayout = null;
    public FilterImageView morePaperBg = null, stillImageView = null, liveImageView = null;
    public ThemeDialogManager dialogManager = null;
    public ArrayList<BehaviorPaperItem> bitmapItems = new ArrayList<>();
    /**
     * Set by setupViews right after it starts the animated preview, so the first onResume that
     * follows skips starting it a second time; onResume clears it again, so later resumes after
     * onStop restart the animation.
     */
    public boolean suppressAnim = false;
    /**
     * Non-null only when BehaviorApksManager lists exactly one behavior package at initData time;
     * with zero or several it stays null and the static entry image is shown.
     */
    public BehaviorApkDataBean behaviorApk = null;
    public Map<Integer, String> previewImgsMap = null;
    public ArrayList<PreviewPaperItem> behaviorPaperItems = null;
    public View couponDivider;
    public VDivider bottomLine;
    public ScrollView scrollView;
    public UserAgreementHelper splashCallback = null;
    public NavBarManager resourceHelper;
    /**
     * Used unchecked by the click listeners for fromSetting, so it must stay non-null once views
     * are set up.
     */
    public ResListUtils.ResListInfo listInfo;
    /**
     * The framework re-creates fragments through the no-argument constructor, which then gets a
     * fresh default ResListInfo instead of the one passed to the other constructor.
     */
    public LocalPaperFragmentWithOneLeftOnlineRight() {
        listInfo = new ResListUtils.ResListInfo();
    }

    public LocalPaperFragmentWithOneLeftOnlineRight(ResListUtils.ResListInfo listInfo) {
        this.listInfo = listInfo;
    }

    /**
     * Scales the side padding and the four entry tiles by the screen's width-dp change rate. For
     * example, a rate of 1.2 with a 60px margin gives padding (int)(60 × 1.2) = 72, and a 300×200
     * tile becomes 360×240, since the compound float assignment truncates back to int. It must run
     * after setupViews, because behaviorImage is only looked up there.
     */
    private void adjustWidthDpChangeLayout() {
        float widthDpChangeRate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if(widthDpChangeRate == 1f) { // 宽dp没有发生变化，不做调整
            return;
        }
        int newpadding = (int) ((int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_20) * widthDpChangeRate);
        if(scrollView != null) {
            scrollView.setPadding(newpadding, 0, newpadding, 0);
        }
        if(behaviorImage != null) {
            // The casts assume behaviorImage and morePaperLayout sit in a RelativeLayout and the
            // still and live tiles in a LinearLayout; changing the parent in the layout XML would
            // throw ClassCastException here.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) behaviorImage.getLayoutParams();
            params.width *= widthDpChangeRate;
            params.height *= widthDpChangeRate;
            behaviorImage.setLayoutParams(params);
        }
        if(morePaperLayout != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) morePaperLayout.getLayoutParams();
            params.width *= widthDpChangeRate;
            params.height *= widthDpChangeRate;
            morePaperLayout.setLayoutParams(params);
        }
        if(stillLayout != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stillLayout.getLayoutParams();
            params.width *= widthDpChangeRate;
            params.height *= widthDpChangeRate;
            stillLayout.setLayoutParams(params);
        }
        if(liveLayout != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) liveLayout.getLayoutParams();
            params.width *= widthDpChangeRate;
            params.height *= widthDpChangeRate;
            liveLayout.setLayoutParams(params);
        }
    }

    /**
     * 打开在线精彩壁纸列表
     */
    private void openOnlineBehaviorPapers() {
        // In lite mode the online list is not opened; the user gets the recover-install dialog
        // instead, whose RECOVER_INSTALL result is handled in onDialogResult.
        if (CommonUtils2.getInstance().isLite()) {
            dialogManager.showRecoverInstallDialog();
            return;
        }
        try {
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = context.getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.resType = 13;
            // The local behavior papers are handed along with the request so the list page gets
            // them together with the list settings.
            resListInfo.localAllBehaviorResDataArrayList
                    = BehaviorWallpaperHelper.getInstance().getAllLocalBehaviorPapers();
            ThemeLog.d(TAG, "goToList ==========goToList");
            ResListUtils.startResListActivity(context, resListInfo);

        } catch (Exception ex) {
            ThemeLog.v(TAG, "goToOnlineBehaviorPaperList error " + ex.getMessage());
        }
    }

    /**
     * Closes the user-instructions dialog once ThemeDialogManager reports it no longer needs to be
     * shown, for example after the user has accepted it on another screen and comes back here.
     */
    private void dismissInstructionsIfNeeded() {
        if (dialogManager == null || ThemeDialogManager.needShowUserInstructionDialog()) {
            return;
        }
        dialogManager.dismissUserInstructionsDialog();
    }

    /**
     * These static accessors take the fragment explicitly; the anonymous click listeners use them
     * with LocalPaperFragmentWithOneLeftOnlineRight.this to reach its state.
     */
    public static Context getHostContext(LocalPaperFragmentWithOneLeftOnlineRight fragment) {
        return fragment.context;
    }

    public static ThemeDialogManager getDialogManager(LocalPaperFragmentWithOneLeftOnlineRight fragment) {
        return fragment.dialogManager;
    }

    public static UserAgreementHelper getSplashCallback(LocalPaperFragmentWithOneLeftOnlineRight fragment) {
        return fragment.splashCallback;
    }

    public static ResListUtils.ResListInfo getListInfo(LocalPaperFragmentWithOneLeftOnlineRight fragment) {
        return fragment.listInfo;
    }

    public static void startOnlineList(LocalPaperFragmentWithOneLeftOnlineRight fragment) {
        fragment.openOnlineBehaviorPapers();
    }

    private void initData() {
        // Everything later depends on this state: initTitleView reads context, and the click
        // handlers use dialogManager and splashCallback. Running it in onCreate means it exists
        // before any view is built.
        context = getContext();
        resourceHelper = new NavBarManager(context);
        dialogManager = new ThemeDialogManager(context, this);
        BehaviorApksManager.getInstance().initData();
        ArrayList<BehaviorApkDataBean> apsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (apsList != null && apsList.size() == 1) {
            behaviorApk = apsList.get(0);
        }
        if(behaviorApk != null) {
            previewImgsMap = behaviorApk.getPreviewImgsMap();
            behaviorPaperItems = behaviorApk.getBehaviorPaperItems();
            //生成图片
            for (Map.Entry<Integer, String> item : previewImgsMap.entrySet()) {
                BehaviorPaperItem info = new BehaviorPaperItem();
                info.setId(item.getKey());
                info.setUsing(false);
                info.setBitmap(BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),
                        behaviorApk.getPreviewImgsPkgName(), item.getValue()));
                bitmapItems.add(info);
            }
        }
        splashCallback = new UserAgreementHelper(this);
    }

    private void initTitleView() {
        titleBar = rootView.findViewById(R.id.titlebar);
        titleBar.showRightButton();
        titleBar.setRightButtonEnable(true);
        titleBar.setRightButtonBackground(R.drawable.local_wallpaper_album);
        // The right button opens the gallery and passes along whether this screen was reached from
        // settings.
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_settings", listInfo.fromSetting);
                PaperUtils.gotoGallery(getActivity(), "111", bundle);
            }
        });
        // A non-zero titleResId from the caller overrides the default wallpaper tab title.
        if(listInfo != null &&
                listInfo.titleResId != 0) {
            titleBar.setTitle(context.getString(listInfo.titleResId));
        } else {
            titleBar.setTitle(context.getString(R.string.tab_wallpaper));
        }
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        titleBar.getLeftButton().setContentDescription(getString(R.string.back_text));
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside WallpaperListActivity, back goes through that activity's own
                // onBackPressed; in any other host the activity is simply finished.
                if (getHostContext(LocalPaperFragmentWithOneLeftOnlineRight.this)
                        instanceof WallpaperListActivity) {
                    ((WallpaperListActivity)getHostContext(LocalPaperFragmentWithOneLeftOnlineRight.this)).onBackPressed();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.local_behavior_layout, container, false);
        couponDivider = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(couponDivider, 0);
        bottomLine = rootView.findViewById(R.id.title_div_bottom_line);
        scrollView = rootView.findViewById(R.id.scrollView);
        morePaperLayout = rootView.findViewById(R.id.more_paper_layout);
        stillLayout = rootView.findViewById(R.id.still_layout);
        liveLayout = rootView.findViewById(R.id.live_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTitleView();
        // The order matters: setupViews assigns behaviorImage, which adjustWidthDpChangeLayout
        // then resizes.
        setupViews();
        adjustWidthDpChangeLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (resourceHelper != null) {
            resourceHelper.destroy();
        }
        // The dialog manager and agreement helper were given this fragment as their callback in
        // initData; resetting them here happens after the fragment is gone.
        if(dialogManager != null) {
            dialogManager.resetCallback();
        }
        if(splashCallback != null) {
            splashCallback.resetCallback();
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Only these three results are handled; any other result is ignored. Continuing past the
        // instructions opens the online list, acknowledging the permission notice moves on to the
        // user-agreement dialog, and recover-install starts a package install and then finishes
        // the host activity.
        if(result == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE) {
            openOnlineBehaviorPapers();
        } else if(result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogManager.requestUserAgreementDialog(splashCallback, listInfo.fromSetting);
        } else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if(context instanceof Activity) {
                ((Activity)context).finish();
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
        // The animated preview is restarted only for an animated package and only when setupViews
        // has not just started it; onStop releases the animation, so a later resume needs this.
        if (behaviorImage != null && behaviorApk != null && behaviorApk.isSupportAnim() && !suppressAnim) {
            BehaviorApksManager.getInstance().setAnimPreview(behaviorImage, behaviorApk);
        }
        suppressAnim = false;
        dismissInstructionsIfNeeded();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onScrollToTop(boolean isTop) {
        if (isTop) {
            ThemeLog.d(TAG, "scroll to top");
            bottomLine.setVisibility(View.GONE);
        } else {
            ThemeLog.d(TAG, "scroll out of top");
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Triggered from the user-agreement dialog's link span; it swaps the agreement dialog for the
     * instructions dialog. That dialog's continue result then reaches onDialogResult.
     */
    @Override
    public void onSpanClick(View view) {
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog(listInfo.fromSetting);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (behaviorApk != null) {
            behaviorApk.releaseAnim();
        }
    }

    /**
     * Only usable after initData found a single behavior package, since previewImgsMap is
     * otherwise null; an unknown index returns null, as Map.get does.
     */
    public final String getPreviewImgPath(int index) {
        return previewImgsMap.get(index);
    }

    public void setupViews() {
        // All setup runs inside one try block, so an exception at any step skips the remaining
        // views and the scroll listener. createPackageContext, for example, throws when the
        // resources package is not installed. The exception is only logged.
        try {
            behaviorImage = rootView.findViewById(R.id.behavior_img);
            suppressAnim = true;
            if (behaviorApk != null && behaviorApk.isSupportAnim()) {
                BehaviorApksManager.getInstance().setAnimPreview(behaviorImage, behaviorApk);
            } else {
                BehaviorApksManager.setBitmapDrawableToView(behaviorImage, getResources(), getResources(),
                        R.drawable.behavior_entry_img);
            }
            behaviorImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click re-reads the package list and uses its first entry, so it can
                    // differ from the cached behaviorApk, which is only set when exactly one entry
                    // exists. With an empty list item stays null, and what happens next is up to
                    // BehaviorApksManager.
                    ArrayList<BehaviorApkDataBean> apsList = BehaviorApksManager.getInstance()
                            .getBehaviorApsList();
                    BehaviorApkDataBean item = null;
                    if (apsList != null && apsList.size() > 0) {
                        item = apsList.get(0);
                    }
                    if (BehaviorApksManager.getInstance().isLiteAndEmptyRes(item)) {
                        getDialogManager(LocalPaperFragmentWithOneLeftOnlineRight.this).showRecoverInstallDialog();
                        return;
                    }
                    BehaviorApksManager.onClickBehaviorPreview(getContext(), item);
                    VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("1",
                            getListInfo(LocalPaperFragmentWithOneLeftOnlineRight.this).fromSetting ?
                                    10 : 0);
                    // The start path is updated here only when it is not already 1.
                    if (ThemeConstants.START_PATH != 1) {
                        ThemeUtils.setStartPath(3, "");
                    }
                }
            });

            morePaperBg = rootView.findViewById(R.id.more_paper_bg);
            BehaviorApksManager.setBitmapDrawableToView(morePaperBg, getResources(), getResources(),
                    R.drawable.behavior_more_paper);
            morePaperBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For the basic service type the user must first pass the user-agreement
                    // dialog; the online list is then opened from onDialogResult. Otherwise it
                    // opens directly, provided the fragment's context has been set. The start path
                    // is recorded in both branches.
                    if (getDialogManager(LocalPaperFragmentWithOneLeftOnlineRight.this) != null && SharedPrefUtils.isBasicServiceType()) {
                        getDialogManager(LocalPaperFragmentWithOneLeftOnlineRight.this).requestUserAgreementDialog(
                                getSplashCallback(LocalPaperFragmentWithOneLeftOnlineRight.this),
                                getListInfo(LocalPaperFragmentWithOneLeftOnlineRight.this).fromSetting);
                    } else {
                        if (getHostContext(LocalPaperFragmentWithOneLeftOnlineRight.this) != null) {
                            startOnlineList(LocalPaperFragmentWithOneLeftOnlineRight.this);
                            VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("4",
                                    getListInfo(LocalPaperFragmentWithOneLeftOnlineRight.this).fromSetting ?
                                            10 : 0);
                        }
                    }
                    ThemeUtils.setStartPath(2, "");
                }
            });

            stillImageView = rootView.findViewById(R.id.stillImageView);
            Context appContext = ThemeApp.getInstance();
            // Without an application instance the method returns early, leaving the still and live
            // entries and the scroll listener unset.
            if (appContext == null) {
                return;
            }
            appContext = appContext.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY);
            Resources res = appContext.getResources();
            // A positive id means the resources package supplies its own still-wallpaper entry
            // image, decoded from that package's Resources. Otherwise both the id and the
            // Resources fall back to this app's built-in drawable.
            int drawableId = PaperUtils.getStillWallpaperEntryDrableId();
            if (drawableId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY + ", use default.");
                res = getResources();
                drawableId = R.drawable.behavior_still_entry;
            }
            BehaviorApksManager.setBitmapDrawableToView(stillImageView, getResources(), res, drawableId);

            stillImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stillPaperOnClick();
                }
            });

            liveImageView = rootView.findViewById(R.id.liveImageView);
            // The live entry uses the same rule as the still entry: the resources package's
            // drawable if its id is positive, otherwise this app's default.
            Resources liveRes = appContext.getResources();
            int liveRes_id = PaperUtils.getLiveWallpaperEntryDrableId();
            if (liveRes_id > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY + ", use default.");
                liveRes = getResources();
                liveRes_id = R.drawable.behavior_live_entry;
            }
            BehaviorApksManager.setBitmapDrawableToView(liveImageView, getResources(), liveRes, liveRes_id);

            liveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livePaperOnClick();
                }
            });

            // This looks up the same view as the scrollView field, typed as LocalPaperScrollView,
            // so it can register this fragment for top-of-scroll callbacks.
            LocalPaperScrollView scrollView = rootView.findViewById(R.id.scrollView);
            if (scrollView != null) {
                scrollView.setListener(this);
            }
        } catch (Exception ex) {
            ThemeLog.v(TAG, "ex:" + ex.getMessage());
        }
    }

    /**
     * Still and live clicks are delegated to the host; outside WallpaperListActivity they do
     * nothing.
     */
    public void stillPaperOnClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).stillPaperOnClick();
        }
    }

    public void livePaperOnClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).livePaperOnClick();
        }
    }
}

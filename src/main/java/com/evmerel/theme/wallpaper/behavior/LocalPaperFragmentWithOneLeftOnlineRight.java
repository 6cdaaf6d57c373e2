/*
 * Shows the local wallpaper page for the case where the behavior package manager reports exactly
 * one package: a large preview of that package (animated or static), a "more papers" entry, and
 * still and live wallpaper entries. onCreate loads the package data and turns its preview images
 * into items. onCreateView inflates the layout and looks up the containers. onViewCreated sets up
 * the host's title bar, calls setupViews to fill and wire the entries, then scales sizes by the
 * screen width rate. Dialog results come back through onDialogResult; a continue or agree result
 * opens the online behavior list, and scroll reports from LocalPaperScrollView show or hide the
 * title divider.
 */
package com.evmerel.theme.wallpaper.behavior;

import com.evmerel.theme.utils.DialogResultCallback;
import app.behavior.util.BehaviorWallpaperUtils;
import app.wallpaper.BehaviorWallpaperManager;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.diy.utils.NavBarManager;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.FilterImageView;
import com.torviria.widget.components.divider.VDivider;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import scrollhelper.ScrollViewHelper;
import spanclick.CallbackHelper;
import com.evmerel.theme.splash.SpanClickListener;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

/**
 * Implements three callbacks: ScrollToTopListener drives the title divider, DialogResultCallback
 * receives results from userInstructionHelper, and SpanClickListener moves from the agreement
 * dialog to the instructions dialog.
 */
public class LocalPaperFragmentWithOneLeftOnlineRight extends Fragment implements ScrollToTopListener, DialogResultCallback, SpanClickListener {

    private static final String TAG = "LocalPaperFragmentWithOneLeftOnlineRight";


    public Context context;
    public View rootView;
    public FilterImageView behaviorImg = null;
    public FrameLayout morePaperLayout = null;
    public FrameLayout stillLayout = null;
    public FrameLayout liveLayout = null;
    public FilterImageView morePaperBg = null;
    public FilterImageView stillImageView = null;
    public FilterImageView liveImageView = null;
    public View couponDivider;
    public VDivider titleBottomLine;
    public ScrollView scrollView;
    public NavBarManager navBarManager;
    public ThemeDialogManager userInstructionHelper = null;
    /**
     * Filled in onCreate with one PreviewImageItem per preview-image entry, each marked as not in
     * use; stays empty when no single package was found.
     */
    public final ArrayList itemList = new ArrayList();
    /**
     * setupViews sets this to true and onResume clears it, so the first resume after the views are
     * built does not start the animation a second time.
     */
    public boolean needAnimRefresh = false;
    /**
     * Set only by a constructor; the no-argument constructor supplies a fresh ResListInfo, so
     * titleResId and fromSetting then keep that object's defaults.
     */
    public final ResListUtils.ResListInfo resListInfo;
    /**
     * Non-null only when the manager's list holds exactly one package; an empty list, two or more
     * packages, or a null list all leave it null.
     */
    public BehaviorApkDataBean behaviorApkData = null;
    public Map previewImgsMap = null;
    /**
     * Created only together with behaviorApkData; it is handed to the agreement dialog request and
     * reset in onDestroy.
     */
    public CallbackHelper callbackHelper = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        navBarManager = new NavBarManager(context);
        userInstructionHelper = new ThemeDialogManager(context, this);
        // The manager's data is initialised on every creation of the fragment, before its package
        // list is read.
        BehaviorApksManager.getInstance().initData();
        ArrayList behaviorApkList = BehaviorApksManager.getInstance().getBehaviorApsList();

        if (behaviorApkList != null) {
            // Example: a list of two packages leaves behaviorApkData null, so no preview items are
            // built and callbackHelper is never created.
            if (behaviorApkList.size() == 1) {
                behaviorApkData = (BehaviorApkDataBean) behaviorApkList.get(0);
            }

        }

        if (behaviorApkData != null) {
            previewImgsMap = behaviorApkData.getPreviewImgsMap();
            behaviorApkData.getBehaviorPaperItems();
            if (previewImgsMap != null) {
                // Each key is cast to the Integer item id and each value to an image name inside
                // the preview package, and the bitmap is loaded right away through the application
                // instance.
                for (Map.Entry entry : (Set<Map.Entry>) previewImgsMap.entrySet()) {
                    PreviewImageItem previewImg = new PreviewImageItem();
                    previewImg.setId((Integer) entry.getKey());
                    previewImg.setUsing(false);
                    String preImgName = (String) entry.getValue();
                    previewImg.setBitmap(BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), behaviorApkData.getPreviewImgsPkgName(), preImgName));
                    this.itemList.add(previewImg);
                }
            }

            callbackHelper = new CallbackHelper(this);
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.local_behavior_layout, container, false);
        couponDivider = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(couponDivider, 0);
        titleBottomLine = rootView.findViewById(R.id.title_div_bottom_line);
        scrollView = rootView.findViewById(R.id.scrollView);
        morePaperLayout = rootView.findViewById(R.id.more_paper_layout);
        stillLayout = rootView.findViewById(R.id.still_layout);
        liveLayout = rootView.findViewById(R.id.live_layout);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is configured only when the host is a WallpaperListActivity; other hosts
        // get no menu item, navigation handler or title.
        if (getActivity() instanceof WallpaperListActivity) {
            VTitleBarView vTitleBarView = ((WallpaperListActivity) getActivity()).getVTitleBarView();
            if (vTitleBarView != null) {
                vTitleBarView.addMenuItem(R.drawable.ic_title_bar_image_icon, 1)
                        .setMenuItemClickListener(new TitleMenuClickListener(this))
                        .setNavigationOnClickListener(new NavigationClickListener(this));
                // A zero titleResId falls back to the generic wallpaper tab title.
                if (resListInfo != null && resListInfo.titleResId != 0) {
                    vTitleBarView.setTitle(context.getString(resListInfo.titleResId));
                } else {
                    vTitleBarView.setTitle(context.getString(R.string.tab_wallpaper));
                }
            }

        }

        // This must run before the scaling below, because behaviorImg is assigned only inside
        // setupViews; without that, the preview image would never be resized.
        setupViews();
        float widthChangeRate = ThemeUtils.getWidthDpChangeRate();
        // At a rate of exactly 1 nothing is resized. Example: a 60 px margin_20 at rate 1.2 gives
        // a padding of 72 px, and a width of 300 becomes 360. The compound assignments truncate
        // toward zero.
        if (widthChangeRate != 1f) {
            int margin = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.margin_20);
            margin *= widthChangeRate;
            if (scrollView != null) {
                scrollView.setPadding(margin, 0, margin, 0);
            }
            if (behaviorImg != null) {
                // These casts require the preview image and the "more papers" container to sit in
                // a RelativeLayout, and the still and live containers in a LinearLayout; any other
                // parent throws ClassCastException here.
                RelativeLayout.LayoutParams behaviorImgLP = (RelativeLayout.LayoutParams) behaviorImg.getLayoutParams();
                behaviorImgLP.width *= widthChangeRate;
                behaviorImgLP.height *= widthChangeRate;
                behaviorImg.setLayoutParams(behaviorImgLP);
            }

            if (morePaperLayout != null) {
                RelativeLayout.LayoutParams morePaperLayoutLP = (RelativeLayout.LayoutParams) morePaperLayout.getLayoutParams();
                morePaperLayoutLP.width *= widthChangeRate;
                morePaperLayoutLP.height *= widthChangeRate;
                morePaperLayout.setLayoutParams(morePaperLayoutLP);
            }

            if (stillLayout != null) {
                LinearLayout.LayoutParams stillLayoutLP = (LinearLayout.LayoutParams) stillLayout.getLayoutParams();
                stillLayoutLP.width *= widthChangeRate;
                stillLayoutLP.height *= widthChangeRate;
                stillLayout.setLayoutParams(stillLayoutLP);
            }

            if (liveLayout != null) {
                LinearLayout.LayoutParams liveLayoutLP = (LinearLayout.LayoutParams) liveLayout.getLayoutParams();
                liveLayoutLP.width *= widthChangeRate;
                liveLayoutLP.height *= widthChangeRate;
                liveLayout.setLayoutParams(liveLayoutLP);
            }

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // setupViews has just started the preview animation, so it is only restarted on later resumes
        if (behaviorImg != null && behaviorApkData.isSupportAnim() && !needAnimRefresh) {
            BehaviorApksManager.getInstance().setAnimPreview(behaviorImg, behaviorApkData);
        }
        // onStop releases the animation, so clearing the flag lets every later resume restart the
        // preview.
        needAnimRefresh = false;

        if (userInstructionHelper != null) {
            // An instructions dialog that is still open is dismissed on resume once the manager
            // reports it no longer needs to be shown.
            if (!ThemeDialogManager.needShowUserInstructionDialog()) {
                userInstructionHelper.dismissUserInstructionsDialog();
            }
        }

    }

    /**
     * Every step sits in one try block, so an exception skips all the steps after it. For example,
     * if the resource package cannot be opened, the still and live entries get neither images nor
     * click listeners.
     */
    public void setupViews() {
        try {
            TextView moreTv = rootView.findViewById(R.id.more_paper);
            TextView moreBg = rootView.findViewById(R.id.textView);
            TextView stillTv = rootView.findViewById(R.id.still_wallpaper);
            TextView liveTv = rootView.findViewById(R.id.live_wallpaper);
            TypefaceUtils.setTypeface(moreTv, 70);
            TypefaceUtils.setTypeface(moreBg, 70);
            TypefaceUtils.setTypeface(stillTv, 70);
            TypefaceUtils.setTypeface(liveTv, 70);
            behaviorImg = rootView.findViewById(R.id.behavior_img);
            // Marks the animation as just started, so the onResume that follows leaves it running.
            needAnimRefresh = true;
            if (behaviorApkData.isSupportAnim()) {
                BehaviorApksManager.getInstance().setAnimPreview(behaviorImg, behaviorApkData);
            } else {
                BehaviorApksManager.setBitmapDrawableToView(behaviorImg, getResources(), getResources(), R.drawable.behavior_entry_img);
            }

            behaviorImg.setOnClickListener(new BehaviorImageClickListener(this));

            morePaperBg = rootView.findViewById(R.id.more_paper_bg);
            BehaviorApksManager.setBitmapDrawableToView(morePaperBg, getResources(), getResources(), R.drawable.behavior_more_paper);
            morePaperBg.setOnClickListener(new MorePaperClickListener(this));
            // still wallpaper entry, drawable taken from the theme resources package when configured
            stillImageView = rootView.findViewById(R.id.stillImageView);
            Context themeResContext = ThemeApp.getInstance();
            // Returning here happens after stillImageView is found but before it gets an image or
            // listener, so the still, live and scroll setup are all skipped.
            if (themeResContext == null) {
                return;
            }
            // Throws PackageManager.NameNotFoundException if that package is not installed; the
            // catch below then ends setup.
            themeResContext = themeResContext.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY);
            Resources wallpaperRes = themeResContext.getResources();
            int wallpaperResId = PaperUtils.getStillWallpaperEntryDrableId();
            // A positive id means the configured drawable lives in the resource package. Otherwise
            // both the id and the Resources switch to this app's own, so the id is always resolved
            // in the package it came from.
            if (wallpaperResId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY + ", use default.");
                wallpaperResId = R.drawable.behavior_still_entry;
                wallpaperRes = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(stillImageView, getResources(), wallpaperRes, wallpaperResId);
            stillImageView.setOnClickListener(new PermissionCallback(this));
            // live wallpaper entry, drawable taken from the theme resources package when configured
            liveImageView = rootView.findViewById(R.id.liveImageView);
            // Reset to the resource package, because the still-entry fallback above may have
            // replaced it with this app's Resources.
            wallpaperRes = themeResContext.getResources();
            wallpaperResId = PaperUtils.getLiveWallpaperEntryDrableId();
            if (wallpaperResId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY + ", use default.");
                wallpaperResId = R.drawable.behavior_live_entry;
                wallpaperRes = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(liveImageView, getResources(), wallpaperRes, wallpaperResId);
            liveImageView.setOnClickListener(new LivePaperClickListener(this));

            // This local variable hides the field, but it refers to the same view id; the cast
            // requires the layout to declare a LocalPaperScrollView, so that its scroll changes
            // reach onScrollToTop.
            LocalPaperScrollView scrollView = (LocalPaperScrollView) rootView.findViewById(R.id.scrollView);
            if (scrollView != null) {
                scrollView.setListener(this);
                ScrollViewHelper.setupScrollView(context, scrollView, true);
            }

        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("ex:"), TAG);
        }
    }

    /**
     * Releases the nav bar manager and tells both helpers that were built with this fragment to
     * reset their callbacks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (navBarManager != null) {
            navBarManager.destroy();
        }
        if (userInstructionHelper != null) {
            userInstructionHelper.resetCallback();
        }
        if (callbackHelper != null) {
            callbackHelper.resetCallback();
        }
    }

    /**
     * Forwards the click to the host only when it is a WallpaperListActivity; with any other host
     * the click does nothing.
     */
    public void stillPaperOnClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity) activity).stillPaperOnClick();
        }
    }

    public void livePaperOnClick() {
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity) activity).livePaperOnClick();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        // Releases the preview animation whenever the fragment stops; the next onResume restarts
        // it because needAnimRefresh is false by then.
        super.onStop();
        if (behaviorApkData != null) {
            behaviorApkData.releaseAnim();
        }

    }

    @Override
    public void onScrollToTop(boolean isTopScroll) {
        // true means the scroll offset is 0, so the divider is hidden; any other offset shows it.
        if (isTopScroll) {
            ThemeLog.d(TAG, "scroll to top");
            titleBottomLine.setVisibility(View.GONE);
        } else {
            ThemeLog.d(TAG, "scroll out of top");
            titleBottomLine.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fragments need a public no-argument constructor to be recreated by the framework; after
     * recreation a fresh ResListInfo is used, not the one passed to the other constructor.
     */
    public LocalPaperFragmentWithOneLeftOnlineRight() {
        resListInfo = new ResListUtils.ResListInfo();
    }

    public LocalPaperFragmentWithOneLeftOnlineRight(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSpanClick(View view) {
        // Closes the agreement dialog and opens the instructions dialog, passing on whether the
        // page was opened from settings.
        userInstructionHelper.hideUserAgreementDialog();
        userInstructionHelper.showUserInstructionsNewDialog(resListInfo.fromSetting);
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        // Continue and agree open the online list, "know" leads on to the agreement dialog, and
        // recover-install reinstalls from the bundled path; any other result is ignored.
        if (dialogResult == ThemeDialogManager.DialogResult.USERINSTRUCTION_CONTINUE ||
                dialogResult == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            goToOnlineBehaviorPaperList();
        } else if (dialogResult == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            userInstructionHelper.requestUserAgreementDialog(callbackHelper, resListInfo.fromSetting);
        } else if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // After the install request, the host is closed when the fragment's context is an
            // Activity.
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context instanceof Activity) {
                ((Activity) context).finish();
            }
        }
    }

    public final void goToOnlineBehaviorPaperList() {
        // In lite mode, the recover-install dialog is shown instead; its RECOVER_INSTALL result
        // comes back through onDialogResult.
        if (CommonUtils2.getInstance().isLite()) {
            userInstructionHelper.showRecoverInstallDialog();
            return;
        }
        try {
            // This local ResListInfo hides the field and describes the new list page: its own
            // page, a back button, a non-translucent status bar, and the online behavior title.
            ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
            resListInfo.useNewPage = true;
            resListInfo.listType = 2;
            resListInfo.title = context.getString(R.string.online_behavior_paper);
            resListInfo.showBack = true;
            resListInfo.statusBarTranslucent = false;
            resListInfo.resType = 13;
            // The list is given every local behavior paper known to BehaviorWallpaperManager; any
            // exception while building or starting it is caught below.
            resListInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperManager.getInstance().getAllLocalBehaviorPapers();
            ThemeLog.d(TAG, "goToList ==========goToList");
            ResListUtils.startResListActivity(context, resListInfo);
        } catch (Exception e){
            androidx.profileinstaller.c_2.C(e, new StringBuilder("goToOnlineBehaviorPaperList error "), TAG);
        }

    }

}

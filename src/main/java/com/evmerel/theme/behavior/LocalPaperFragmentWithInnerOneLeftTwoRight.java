/*
 * Fragment for a wallpaper entry page with a title bar, still and live wallpaper entry tiles, two
 * behavior live wallpaper previews, and a tile that opens an online behavior wallpaper list.
 * onCreate picks the two preview beans from the behavior APK list. onViewCreated registers a
 * monster-mode observer, builds the title bar and views, then scales them for the current width.
 * onResume rebuilds the previews, except on the first resume after setup, which setupViews marks
 * through skipResumePreview; onStop releases the animations again. The more-paper click can go
 * through a user agreement dialog whose outcome returns through onDialogResult, and onDestroyView
 * and onDestroy undo the observer and dialog callbacks.
 */
package com.evmerel.theme.behavior;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.splash.UserAgreementHelper;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import app.fold.FoldScreenUtils;

import com.evmerel.theme.wallpaper.utils.PaperUtils;

import app.behavior.util.BehaviorWallpaperUtils;

import wallpaper3.MonsterModeObserver;

import v6.FilletTransformation;

/**
 * Acts as the callback for both UserAgreementHelper (onSpanClick) and ThemeDialogManager
 * (onDialogResult); setupViews creates both helpers with this fragment as their callback.
 */
public class LocalPaperFragmentWithInnerOneLeftTwoRight extends Fragment implements UserAgreementHelper.SplashCallback, DialogResultCallback {

    public static final String TAG = "LocalPaperFragmentWithInnerOneLeftTwoRight";
    public View rootView;
    public Context context;
    public View divider;
    public BBKTabTitleBarOld titleBar = null;
    public ImageView2 stillImageView = null;

    public ImageView2 liveImageView = null;
    public ImageView2 energyLiveWallpaperView = null;
    public ImageView2 flowerLiveWallpaperView = null;

    public FrameLayout morePaperLayout = null;

    public ImageView2 morePaperBgView = null;

    public TextView styleText = null;

    public TextView styleText2 = null;
    public RelativeLayout containerLayout = null;
    public TextView descText = null;
    public LinearLayout mainView = null;
    public LinearLayout bottomView = null;
    /**
     * Beans are taken from this list only when it holds exactly two entries, with index 0 as
     * energyBean and index 1 as flowerBean; for any other size both beans stay null.
     */
    public ArrayList<BehaviorApkDataBean> behaviorApkList = null;
    public BehaviorApkDataBean energyBean = null;
    public BehaviorApkDataBean flowerBean = null;
    // set while the views are first set up, so that the next onResume keeps the fresh previews
    public boolean skipResumePreview = false;

    /**
     * Both helpers stay null if setupViews returns early or throws before creating them.
     */
    public UserAgreementHelper splashHelper = null;
    public ThemeDialogManager dialogManager = null;
    /**
     * Stays at this default when the no-arg constructor is used; titleResId and fromSetting are
     * read from it.
     */
    public ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
    public RecyclerView.ItemDecoration itemDecoration;


    public MonsterModeObserver powerModeManager;
    public MonsterModeObserver.MonsterModeListener powerModeListener;
    /**
     * Updated by powerModeListener and passed into changeBahaviorWallpaperMonsterPreview, whose
     * parameter of the same name shadows it.
     */
    public boolean monsterOn = false;

    /**
     * The framework uses this public no-arg constructor when it recreates a fragment, so in that
     * case resListInfo keeps its default instead of the info passed to the other constructor.
     */
    public LocalPaperFragmentWithInnerOneLeftTwoRight() {
    }

    public LocalPaperFragmentWithInnerOneLeftTwoRight(ResListUtils.ResListInfo listInfo) {
        this.resListInfo = listInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ThemeLog.d(TAG, "LocalPaperFragmentWithInnerOneLeftTwoRight");
        // Runs before any view exists, so energyBean and flowerBean are already chosen when
        // onViewCreated builds the previews.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both layouts must provide the same view ids, because everything after this point looks
        // views up by id from rootView.
        if(FoldScreenUtils.isFromSettings(getActivity())){
            rootView = inflater.inflate(R.layout.inner_eng_online_flo_layout_from_settings, container, false);
        }else{
            rootView = inflater.inflate(R.layout.inner_eng_online_flo_layout, container, false);
        }
        divider = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(divider, 0);
        styleText = rootView.findViewById(R.id.item_style_text);
        styleText2 = rootView.findViewById(R.id.item_style_text2);
        return rootView;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setupViews must run before adjustWidthDpChangeLayout, since it assigns the image view
        // fields; if the order were swapped, those fields would still be null and scaleViewByRate
        // would skip every one of them.
        registerPowerModeListener();
        initTitleView();
        setupViews();
        adjustWidthDpChangeLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start path is set to 3 unless START_PATH is currently 1.
        if(ThemeConstants.START_PATH != 1){
            ThemeUtils.setStartPath(3,"");
        }

        // An animated energy preview is rebuilt here, because onStop released it. On the first
        // resume after setup, skipResumePreview sends an animated bean into the else branch, but
        // changeBahaviorWallpaperPreview returns at once for animated beans, so the preview built
        // in setupBehaviorViews stays. Beans that support monster mode are skipped here; the
        // observer listener updates them instead.
        if(energyBean != null && energyBean.isSupportAnim() && !skipResumePreview){
            BehaviorApksManager.getInstance().setAnimPreview(energyLiveWallpaperView, energyBean);
        }else if(energyBean != null && !energyBean.isIsSupportMonster()){
            int currentIndex = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(), energyBean.getAuthorite());
            ThemeLog.d(TAG, "onResume, current using:" + currentIndex);
            ThemeLog.d(TAG, "onResume, current preview:" + getPreviewImgPath(energyBean, currentIndex));
            // For that package name, a non-empty preview path under key 8 takes priority over the
            // applied index; otherwise a negative index leaves the current preview unchanged.
            if(TextUtils.equals(energyBean.getPkgName(), "com.vivo.livewallpaper.behavior") && !TextUtils.isEmpty(energyBean.getPreviewImgsMap().get(8))){
                changeBahaviorWallpaperPreview(8, energyBean,energyLiveWallpaperView);
            }else if(currentIndex >= 0){
                changeBahaviorWallpaperPreview(currentIndex, energyBean,energyLiveWallpaperView);
            }
        }
        // Same choice as for energyBean, applied to flowerBean and its view.
        if(flowerLiveWallpaperView != null && flowerBean.isSupportAnim() && !skipResumePreview){
            BehaviorApksManager.getInstance().setAnimPreview(flowerLiveWallpaperView, flowerBean);
        }else if(flowerBean != null && !flowerBean.isIsSupportMonster()){
            int currentIndex = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(), flowerBean.getAuthorite());
            ThemeLog.d(TAG, "onResume, current using:" + currentIndex);
            ThemeLog.d(TAG, "onResume, current preview:" + getPreviewImgPath(flowerBean, currentIndex));
            if(TextUtils.equals(flowerBean.getPkgName(), "com.vivo.livewallpaper.behavior") && !TextUtils.isEmpty(flowerBean.getPreviewImgsMap().get(8))){
                changeBahaviorWallpaperPreview(8, flowerBean, flowerLiveWallpaperView);
            }else if(currentIndex >= 0){
                changeBahaviorWallpaperPreview(currentIndex, flowerBean, flowerLiveWallpaperView);
            }
        }
        // Cleared after the first resume so that later resumes, which follow an onStop that
        // released the animations, rebuild the animated previews.
        skipResumePreview = false;
        // Only a foldable device in landscape that was opened from settings clears the gravity of
        // the main and bottom views. The views are looked up again on each resume.
        if(FoldScreenUtils.foldAble){
            if(FoldScreenUtils.isScreenLandscape(getContext()) && FoldScreenUtils.isFromSettings(getActivity())){
                mainView = rootView.findViewById(R.id.main_view);
                mainView.setGravity(Gravity.NO_GRAVITY);
                bottomView = rootView.findViewById(R.id.bottom_view);
                bottomView.setGravity(Gravity.NO_GRAVITY);
            }
        }
    }



    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the animated previews while the fragment is not visible; onResume restarts them
        // through setAnimPreview.
        if(energyBean != null){
            energyBean.releaseAnim();
        }
        if(flowerBean != null){
            flowerBean.releaseAnim();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks are needed because setupViews may have stopped before creating either
        // helper.
        if(splashHelper != null){
            splashHelper.resetCallback();
        }
        if(dialogManager != null){
            dialogManager.resetCallback();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances registerPowerModeListener from onViewCreated, because the listener writes into
        // this fragment's view fields.
        unregisterPowerModeListener();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initData() {
        context = getContext();
        behaviorApkList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // With a null list or any size other than two, both beans remain null, and the later steps
        // that check for null skip them.
        if(behaviorApkList != null && behaviorApkList.size()==2){
            energyBean = behaviorApkList.get(0);
            flowerBean = behaviorApkList.get(1);
        }
    }

    private void initTitleView() {
        titleBar = rootView.findViewById(R.id.titlebar);
        titleBar.showRightButton();
        titleBar.setRightButtonEnable(true);
        titleBar.setRightButtonBackground(R.drawable.local_wallpaper_album);
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The gallery request carries the from_settings flag taken from resListInfo.
                boolean fromSetting = resListInfo.fromSetting;
                bundle.putBoolean("from_settings", fromSetting);
                PaperUtils.gotoGallery(getActivity(), "111", bundle);
            }
        });
        // Falls back to the generic wallpaper tab title when there is no info or titleResId is 0.
        if (resListInfo != null && resListInfo.titleResId != 0) {
            titleBar.setTitle(context.getString(resListInfo.titleResId));
        } else {
            titleBar.setTitle(context.getString(R.string.tab_wallpaper));
        }
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        titleBar.getLeftButton().setContentDescription(getString(R.string.back_text));
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A WallpaperListActivity host handles back itself; any other host is simply
                // finished.
                if (context instanceof WallpaperListActivity) {
                    (
                            (WallpaperListActivity) context).onBackPressed();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    public void setupViews(){
        // Any exception, for example PackageManager.NameNotFoundException from
        // createPackageContext when the resource package is absent, is logged. The remaining steps
        // are then skipped, so later views keep no image or click listener.
        try {
            // Called first, before the resource package lookup, so the behavior previews are built
            // even if a later step throws.
            setupBehaviorViews();
            app.task.FontTypeSetter.setFontType_60((TextView)rootView.findViewById(R.id.textView));
            app.task.FontTypeSetter.setFontType_60((TextView)rootView.findViewById(R.id.still_wallpaper));
            app.task.FontTypeSetter.setFontType_60((TextView)rootView.findViewById(R.id.live_wallpaper));

            stillImageView = (ImageView2) rootView.findViewById(R.id.stillImageView);
            Context ctx = ThemeApp.getInstance();
            // Returning here leaves splashHelper and dialogManager null, and onDestroy checks for
            // that.
            if (ctx == null) {
                return;
            }

            Context resContext = ctx.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            splashHelper = new UserAgreementHelper(this);
            dialogManager = new ThemeDialogManager(context, this);

            // entry drawables come from the resource package when configured there
            Resources stillWallpaperResource = resContext.getResources();
            // A positive id means the resource package supplies the still-entry drawable.
            // Otherwise, for example with 0, the fragment's own behavior_still_entry drawable and
            // its own resources are used.
            int index = PaperUtils.getStillWallpaperEntryDrableId();
            if(index > 0){
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            }else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY +", use default.");
                stillWallpaperResource = getResources();
                index = R.drawable.behavior_still_entry;
            }
            // The id in index belongs to stillWallpaperResource, which is either the resource
            // package or this fragment's own resources, depending on the branch taken above.
            BehaviorApksManager.setBitmapDrawableToView(stillImageView, getResources(), stillWallpaperResource,  index);
            stillImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stillPaperOnClick();
                }
            });

            liveImageView = (ImageView2) rootView.findViewById(R.id.liveImageView);
            Resources liveWallpaperResource = resContext.getResources();
            // Same lookup and fallback as for the still tile, using the live-entry configuration
            // and the default behavior_live_entry.
            index = PaperUtils.getLiveWallpaperEntryDrableId();
            if(index > 0){
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            }else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY + ", use default.");
                liveWallpaperResource = getResources();
                index = R.drawable.behavior_live_entry;
            }
            BehaviorApksManager.setBitmapDrawableToView(liveImageView, getResources(), liveWallpaperResource,  index);
            liveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livePaperOnClick();
                }
            });


            morePaperBgView = rootView.findViewById(R.id.more_paper_bg);
            BehaviorApksManager.setBitmapDrawableToView(morePaperBgView, getResources(), getResources(),  R.drawable.iqoo_behavior_more_paper);
            morePaperBgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        // In basic service mode the user agreement dialog comes first, and on
                        // PERMISSION_AGREE onDialogResult repeats the three steps of the else
                        // branch. Otherwise the start path is set to 2, the online list opens, and
                        // the click is reported with "4" and 10 when opened from settings, or 0 if
                        // not.
                        if (SharedPrefUtils.isBasicServiceType()) {
                            dialogManager.requestUserAgreementDialog(splashHelper, resListInfo.fromSetting);
                        } else {
                            ThemeUtils.setStartPath(2,"");
                            goToOnlineBehaviorPaperList();
                            VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("4", resListInfo.fromSetting ? 10 : 0);
                        }
                    }
                }
            });
        } catch (Exception e) {
            ThemeLog.v(TAG, "setupViews ex:" + e.getMessage());
        }
    }

    public void setupBehaviorViews(){
        energyLiveWallpaperView = (ImageView2) rootView.findViewById(R.id.energyLivewallpaper);
        // Set before the previews are built so that the onResume which follows does not build them
        // a second time.
        skipResumePreview = true;
        if(energyBean != null && energyBean.isSupportAnim()){
            BehaviorApksManager.getInstance().setAnimPreview(energyLiveWallpaperView, energyBean);
        }else {
            // A bean without animation starts from the monster-mode state read now; later changes
            // arrive through powerModeListener.
            changeBahaviorWallpaperMonsterPreview(ThemeUtils.isMonsterModeOn(), energyBean, energyLiveWallpaperView);
        }
        ThemeUtils.setContentDescription(energyLiveWallpaperView,energyBean.behaviortypeName);
        flowerLiveWallpaperView = (ImageView2) rootView.findViewById(R.id.flowerLiveWallpaper);
        if(flowerBean != null && flowerBean.isSupportAnim()){
            BehaviorApksManager.getInstance().setAnimPreview(flowerLiveWallpaperView, flowerBean);
        }else {
            changeBahaviorWallpaperMonsterPreview(ThemeUtils.isMonsterModeOn(),flowerBean, flowerLiveWallpaperView);
        }
        ThemeUtils.setContentDescription(flowerLiveWallpaperView,flowerBean.behaviortypeName);

        // Assigned here so that adjustWidthDpChangeLayout can scale it together with the image
        // views.
        morePaperLayout = (FrameLayout) rootView.findViewById(R.id.more_paper_layout);
        BehaviorApksManager.getInstance().setTextStyle(styleText, energyBean);
        BehaviorApksManager.getInstance().setTextStyle(styleText2, flowerBean);
    }

    /**
     * The click only does something when the host is a WallpaperListActivity; with any other host
     * it is ignored.
     */
    public void stillPaperOnClick(){
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).stillPaperOnClick();
        }
    }

    public void livePaperOnClick(){
        FragmentActivity activity = getActivity();
        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).livePaperOnClick();
        }
    }

    /**
     * Work is posted to the view's message queue, so it runs later on the UI thread. The
     * package-level monster support check uses the package name rather than the bean's own flag.
     * Monster on and supported selects key 1, otherwise key 2, and an empty path falls back to key
     * 1. For example, with monster off and a map holding only key 1, the key 2 lookup is empty and
     * the key 1 path is loaded.
     */
    public void changeBahaviorWallpaperMonsterPreview(boolean monsterOn, BehaviorApkDataBean bean,ImageView2 imageView){
        imageView.post(new Runnable() {
            @Override
            public void run() {
                if(bean!= null && bean.isSupportAnim()){
                    return;
                }
                Bitmap bitmap = null;
                if(bean != null){
                    String pkgName = bean.getPkgName();
                    boolean supportMonster = BehaviorApksManager.getInstance().isApkSupportMonster(pkgName);
                    String previewImgPath;
                    if(monsterOn && supportMonster){
                        previewImgPath = bean.getPreviewImgsMap().get(1);
                    }else{
                        previewImgPath = bean.getPreviewImgsMap().get(2);
                    }
                    if(TextUtils.isEmpty(previewImgPath) &&
                            bean.getPreviewImgsMap() != null){
                        previewImgPath =  bean.getPreviewImgsMap().get(1);
                    }
                    bitmap = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),bean.getPreviewImgsPkgName(), previewImgPath);
                }
                // A null bean or a failed load shows energy_live_entry. Otherwise Glide
                // center-crops the bitmap and rounds its corners using the view's radius; the
                // listener returns false in both callbacks, so Glide keeps its default handling.
                if(bitmap == null){
                    BehaviorApksManager.setBitmapDrawableToView(imageView, getResources(), getResources(),  R.drawable.energy_live_entry);
                }else {
                    Glide.with(ThemeApp.getInstance())
                            .asBitmap()
                            .load(bitmap)
                            .addListener(new RequestListener<Bitmap>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                    return false;
                                }
                            }).transform(new CenterCrop(),
                            new FilletTransformation(ThemeApp.getInstance(),ImageLoadUtils.getLocalPaperRadius(imageView))
                    ).into(imageView);
                }
            }
        });



    }

    /**
     * Runs at once rather than posted, and uses whichImg directly as the map key. Animated beans
     * are left alone, and a missing bitmap shows flower_live_entry, not the energy fallback
     * drawable.
     */
    public void changeBahaviorWallpaperPreview(int whichImg, BehaviorApkDataBean bean,ImageView2 imageView){
        if(bean!= null && bean.isSupportAnim()){
            return;
        }
        int previewType = whichImg;

        Bitmap bitmap = null;
        if(bean != null){
            String previewImgPath = bean.getPreviewImgsMap().get(previewType);
            bitmap = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),bean.getPreviewImgsPkgName(),previewImgPath);

        }
        if(bitmap == null){
            BehaviorApksManager.setBitmapDrawableToView(imageView, getResources(), getResources(),  R.drawable.flower_live_entry);
        }else {
            Glide.with(ThemeApp.getInstance())
                    .asBitmap()
                    .load(bitmap)
                    .transform(new CenterCrop(),new FilletTransformation(ThemeApp.getInstance(),ImageLoadUtils.getLocalPaperRadius(imageView)))
                    .into(imageView);
        }
    }

    /**
     * A rate of exactly 1.0 leaves the layout unchanged; any other rate resizes all five entry
     * views.
     */
    private void adjustWidthDpChangeLayout() {
        float rate = ScreenUtils.getWidthDpChangeRate(ThemeApp.getInstance());
        if (rate != 1.0f) {
            scaleViewByRate(stillImageView, rate);
            scaleViewByRate(liveImageView, rate);
            scaleViewByRate(energyLiveWallpaperView, rate);
            scaleViewByRate(flowerLiveWallpaperView, rate);
            scaleViewByRate(morePaperLayout, rate);
        }
    }

    /**
     * Width and height are multiplied and truncated toward zero. For example, a 300-pixel width at
     * rate 1.25 becomes 375, and at rate 0.9 it becomes 270.
     */
    public final void scaleViewByRate(View view, float rate) {
        if (null != view) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.width = (int) (params.width * rate);
            params.height = (int) (params.height * rate);
            view.setLayoutParams(params);
        }
    }

    /**
     * In lite mode the recover-install dialog is shown instead, and its RECOVER_INSTALL result is
     * handled in onDialogResult. Otherwise a new-page list request is built with list type 2 and
     * resource type 13, carrying every local behavior paper, and any exception is logged.
     */
    private void goToOnlineBehaviorPaperList() {
        if (CommonUtils2.getInstance().isLite()) {
            dialogManager.showRecoverInstallDialog();
            return;
        }
        try {
            ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
            listInfo.useNewPage = true;
            listInfo.listType = 2;
            listInfo.title = context.getString(R.string.online_behavior_paper);
            listInfo.showBack = true;
            listInfo.statusBarTranslucent = false;
            listInfo.resType = 13;
            listInfo.localAllBehaviorResDataArrayList = BehaviorWallpaperHelper.getInstance().getAllLocalBehaviorPapers();
            ThemeLog.d(TAG, "goToList ==========goToList");
            ResListUtils.startResListActivity(context, listInfo);
        } catch (Exception e) {
            ThemeLog.v(TAG, "goToOnlineBehaviorPaperList error " + e.getMessage());
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            ThemeUtils.setStartPath(2,"");
            goToOnlineBehaviorPaperList();
            VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("4", resListInfo.fromSetting ? 10 : 0);
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            dialogManager.requestUserAgreementDialog(splashHelper, resListInfo.fromSetting);

        }else if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false);
            if (context instanceof Activity) {
                ((Activity)context).finish();
            }
        }
    }

    @Override
    public void onSpanClick(View widget) {
        dialogManager.hideUserAgreementDialog();
        dialogManager.showUserInstructionsNewDialog(resListInfo.fromSetting);
    }




    /**
     * Returns an empty string when the bean or its map is null, or otherwise the map's value for
     * the index, which can be null for a missing key. Only onResume uses it, for logging.
     */
    public final String getPreviewImgPath(BehaviorApkDataBean bean, int index){
        String path = "";
        if(bean != null && bean.getPreviewImgsMap() != null){
            path = bean.getPreviewImgsMap().get(index);
        }
        return path;
    }

    public void registerPowerModeListener() {
        // Stores the new state in monsterOn and redraws only the previews whose bean supports
        // monster mode; the other preview is left as it is.
        powerModeListener = new MonsterModeObserver.MonsterModeListener() {
            @Override
            public void onMonsterChange(boolean whether) {
                ThemeLog.d(TAG, "[onMonsterChange] isMonsterOn" + whether);
                monsterOn = whether;
                if (energyBean.isIsSupportMonster()) {
                    changeBahaviorWallpaperMonsterPreview(monsterOn, energyBean, energyLiveWallpaperView);
                }
                if (flowerBean.isIsSupportMonster()) {
                    changeBahaviorWallpaperMonsterPreview(monsterOn,flowerBean, flowerLiveWallpaperView);
                }
            }
        };
        // The observer is built on the application context and is registered until onDestroyView
        // calls unregisterPowerModeListener.
        powerModeManager = new MonsterModeObserver(ThemeApp.getInstance());
        powerModeManager.setModeChangeListener(powerModeListener);
        powerModeManager.register();
    }

    public void unregisterPowerModeListener() {
        // The listener is detached before unregistering, so a late mode change has no listener to
        // reach this fragment's views.
        if (powerModeManager != null) {
            powerModeManager.setModeChangeListener(null);
            powerModeManager.unregister();
        }
    }

}

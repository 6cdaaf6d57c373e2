/*
 * Shows the behavior-wallpaper page for a behavior apk list of exactly two entries: the first
 * becomes the energy tile and the second the flower tile, each with a text label, along with still
 * and live wallpaper entry images. onCreate picks out the two beans. onViewCreated registers a
 * power-mode monitor, sets the title bar and then calls setupViews, which fills the tiles through
 * setupBehaviorViews. onResume refreshes each tile, either by restarting its animation or by
 * showing the preview that matches the wallpaper currently applied to the desktop. onStop releases
 * the animations and onDestroyView unregisters the monitor. The fromSetup flag keeps the onResume
 * that follows setup from starting an animation that setupBehaviorViews has just started.
 */
package com.evmerel.theme.wallpaper.behavior;

import app.behavior.util.BehaviorWallpaperUtils;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.LogHelper;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.BehaviorIconLoader;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.ImageView2;

import config.PowerModeMonitor;
import com.evmerel.theme.wallpaper.utils.PaperUtils;
import com.evmerel.theme.GlideRequestManager;
import transform.RoundedCornerTransform;
import ui.ScrollViewHelper;

import java.util.ArrayList;

public class LocalPaperFragmentWithOneLeftOneRight extends Fragment {
    private static final String TAG = "LocalPaperFragmentWithOneLeftOneRight";
    public ImageView2 stillImageView = null;
    public ImageView2 liveImageView = null;

    public ImageView2 energyImageView = null;
    public ImageView2 flowerImageView = null;
    public TextView energyTextView = null;
    public TextView flowerTextView = null;
    public View rootView = null;
    public Context context;
    public View couponDivider;
    public final ResListUtils.ResListInfo resListInfo;

    /**
     * energyBean and flowerBean are set only when this list has exactly two entries; for any other
     * size both stay null.
     */
    public ArrayList behaviorApsList = null;
    public BehaviorApkDataBean energyBean = null;
    public BehaviorApkDataBean flowerBean = null;
    public PowerModeMonitor powerModeMonitor = null;
    public PowerModeChangeListener powerModeListener = null;
    public static final int defaultValue = 0;
    /**
     * Set to true by setupBehaviorViews and cleared at the end of onResume, so it is true only
     * between initial setup and the first resume after it.
     */
    public boolean fromSetup = false;

    public LocalPaperFragmentWithOneLeftOneRight() {
        resListInfo = new ResListUtils.ResListInfo();
    }

    public LocalPaperFragmentWithOneLeftOneRight(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    public void livePaperOnClick() {
        FragmentActivity activity = getActivity();

        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity) activity).livePaperOnClick();
        }
    }


    public void stillPaperOnClick() {
        FragmentActivity activity = getActivity();

        if (activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity) activity).stillPaperOnClick();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        behaviorApsList = BehaviorApksManager.getInstance().getBehaviorApsList();
        if (null != behaviorApsList && behaviorApsList.size() == 2) {
            energyBean = (BehaviorApkDataBean) behaviorApsList.get(0);
            flowerBean = (BehaviorApkDataBean) behaviorApsList.get(1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The tiles' label TextViews are looked up here, before setupBehaviorViews passes them to
        // setTextStyle.
        rootView = inflater.inflate(R.layout.energy_behavior_layout, container, false);
        couponDivider = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(couponDivider, 0);
        energyTextView = (TextView) rootView.findViewById(R.id.item_style_text);
        flowerTextView = (TextView) rootView.findViewById(R.id.item_style_text2);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with registerPowerModeListener in onViewCreated. Each new view creates a new
        // monitor, so each old one has to be unregistered when its view goes away.
        unregisterPowerModeListener();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // There are three cases. An animated bean restarts its animation unless setup has just
        // done so. A bean without monster support gets the static preview of the wallpaper
        // currently applied. A static bean with monster support keeps the preview that setup
        // chose.
        if (energyBean != null && energyBean.isSupportAnim() && !fromSetup) {
            BehaviorApksManager.getInstance().setAnimPreview(energyImageView, energyBean);
        } else if (energyBean != null && !energyBean.isIsSupportMonster()) {
            String previewPath = "";
            // Looks up the id of the wallpaper that is selected and applied to the desktop through
            // the apk's authority. This id is used as a key into the preview map.
            int currentUsing = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(),
                    energyBean.getAuthorite());
            ThemeLog.d(TAG, "onResume, current using:" + currentUsing);
            if (energyBean != null && energyBean.getPreviewImgsMap() != null) {
                // The path found here is only logged. The image itself is loaded again by
                // changeBahaviorWallpaperPreview from the same key.
                previewPath = (String) energyBean.getPreviewImgsMap().get(currentUsing);
            }
            LogHelper.appendAndLog(new StringBuilder("onResume, current preview:"), previewPath, TAG);
            // For the package named in this check, a non-empty preview under key 8 is always
            // shown, whatever wallpaper is currently applied.
            if (TextUtils.equals(energyBean.getPkgName(), "com.vivo.livewallpaper.behavior") &&
                    !TextUtils.isEmpty((String) energyBean.getPreviewImgsMap().get(8))) {
                changeBahaviorWallpaperPreview(8, energyBean, energyImageView);
            }else {
                changeBahaviorWallpaperPreview(currentUsing, energyBean, energyImageView);
            }
        }

        // Repeats the energy logic for the flower tile, using the flower bean's own authority and
        // preview map.
        if (flowerImageView != null && flowerBean.isSupportAnim() && !fromSetup) {
            BehaviorApksManager.getInstance().setAnimPreview(flowerImageView, flowerBean);
        } else if (flowerBean != null && !flowerBean.isIsSupportMonster()) {
            int currentUsing = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(),
                    flowerBean.getAuthorite());
            String previewPath = "";
            ThemeLog.d(TAG, "onResume, current using:" + currentUsing);
            if (flowerBean != null && flowerBean.getPreviewImgsMap() != null) {
                previewPath = (String) flowerBean.getPreviewImgsMap().get(currentUsing);
            }
            LogHelper.appendAndLog(new StringBuilder("onResume, current preview:"), previewPath, TAG);
            if (TextUtils.equals(flowerBean.getPkgName(), "com.vivo.livewallpaper.behavior") &&
                    !TextUtils.isEmpty((String) flowerBean.getPreviewImgsMap().get(8))) {
                changeBahaviorWallpaperPreview(8, flowerBean, flowerImageView);
            }else {
                changeBahaviorWallpaperPreview(currentUsing, flowerBean, flowerImageView);
            }
        }
        // Cleared so that later resumes, such as returning from another screen, restart the
        // animations released in onStop.
        fromSetup = false;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Releases the tile animations while the page is not visible. The next onResume starts them
     * again because fromSetup is false by then.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (energyBean != null) {
            energyBean.releaseAnim();
        }

        if (flowerBean != null) {
            flowerBean.releaseAnim();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The monitor is registered before setupViews, so mode-change callbacks can reach this
        // fragment as soon as the tiles exist.
        registerPowerModeListener();
        if (getActivity() instanceof WallpaperListActivity) {
            VTitleBarView titleView = ((WallpaperListActivity) getActivity()).getVTitleBarView();
            titleView.addMenuItem(R.drawable.ic_title_bar_image_icon, 1).setMenuItemClickListener(new LeftMenuItemClickListener(this))
                            .setNavigationOnClickListener(new LeftNavigationClickListener(this));

            // A titleResId of 0 counts as no custom title, so the page falls back to
            // tab_wallpaper, just as it does when resListInfo is null.
            if (this.resListInfo != null) {
                int titleResId = resListInfo.titleResId;
                if (titleResId != 0) {
                    titleView.setTitle(context.getString(titleResId));
                } else {
                    titleView.setTitle(context.getString(R.string.tab_wallpaper));
                }
            } else {
                titleView.setTitle(context.getString(R.string.tab_wallpaper));
            }
        }

        setupViews();
    }

    /**
     * Each call builds a new monitor on the application context. Its PowerModeChangeListener
     * receives this fragment, which it holds until unregisterPowerModeListener clears it.
     */
    public void registerPowerModeListener() {
        powerModeListener = new PowerModeChangeListener(this);
        powerModeMonitor =new PowerModeMonitor(ThemeApp.getInstance());
        powerModeMonitor.setModeChangeListener(powerModeListener);
        powerModeMonitor.register();
    }
    public void unregisterPowerModeListener() {
        if (powerModeMonitor != null) {
            // The listener is cleared before unregistering, so the monitor no longer holds the
            // fragment after its view is gone.
            powerModeMonitor.setModeChangeListener(null);
            powerModeMonitor.unregister();
        }
    }

    /**
     * Fills both tiles. An animated bean gets an animation preview, and a static bean gets the
     * preview chosen by the current monster mode. fromSetup is set first so the onResume that
     * follows skips restarting the animation.
     */
    public void setupBehaviorViews() {
        energyImageView = (ImageView2) rootView.findViewById(R.id.energyLivewallpaper);
        fromSetup = true;
        if (energyBean.isSupportAnim()) {
            BehaviorApksManager.getInstance().setAnimPreview(energyImageView, energyBean);
        } else {
            // The boolean returned by isMonsterModeOn selects the boolean overload, which picks
            // preview key 1 or key 2, rather than the int overload used in onResume.
            changeBahaviorWallpaperPreview(ThemeUtils.isMonsterModeOn(), energyBean, energyImageView);
        }
        BehaviorApksManager.getInstance().setTextStyle(energyTextView, energyBean);
        ThemeUtils.setContentDescription(energyImageView, energyBean.behaviortypeName);
        flowerImageView = (ImageView2) rootView.findViewById(R.id.flowerLiveWallpaper);
        if (flowerBean.isSupportAnim()) {
            BehaviorApksManager.getInstance().setAnimPreview(flowerImageView, flowerBean);
        } else {
            changeBahaviorWallpaperPreview(ThemeUtils.isMonsterModeOn(), flowerBean, flowerImageView);
        }
        BehaviorApksManager.getInstance().setTextStyle(flowerTextView, flowerBean);
        ThemeUtils.setContentDescription(flowerImageView, flowerBean.behaviortypeName);
    }

    public void setupViews() {
        try {
            // The scroll helper is attached first, so it is in place even if a later step throws.
            ScrollView scrollView = rootView.findViewById(R.id.scrollView);
            if (scrollView != null) {
                ScrollViewHelper.attach(context, scrollView, true);
            }
            setupBehaviorViews();

            stillImageView = (ImageView2) rootView.findViewById(R.id.stillImageView);
            Context themeContext = ThemeApp.getInstance();
            if (null == themeContext) {
                return;
            }
            // If the resources package is missing, the exception skips both entry images. Only the
            // tiles filled just above stay set up.
            Context mContext = themeContext.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            Resources res = mContext.getResources();
            int resId = PaperUtils.getStillWallpaperEntryDrableId();
            // A positive id is read from the resources package. Otherwise res and resId are both
            // switched to this app's defaults so they stay matched.
            if (resId > 0) {
                ThemeLog.v(TAG, "config drawable found:"+ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:"+ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY+", use default.");
                res = getResources();
                resId = R.drawable.behavior_still_entry;
            }
            // The bitmap is decoded from whichever Resources the id was resolved in, but the
            // drawable is created with this fragment's Resources, so it uses the app's display
            // density.
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.
                            create(getResources(), BitmapFactory.decodeResource(res, resId));
            rounded.setCornerRadius(BehaviorIconLoader.CORNER_RADIUS);
            stillImageView.setImageDrawable(rounded);

            stillImageView.setOnClickListener(new LeftStillPaperClickListener(this));

            liveImageView = (ImageView2) rootView.findViewById(R.id.liveImageView);
            // Resolved separately from the still entry, so either image can fall back to its
            // default on its own.
            Resources res2 = mContext.getResources();
            int resId2 = PaperUtils.getLiveWallpaperEntryDrableId();
            if (resId2 > 0) {
                ThemeLog.v(TAG, "config drawable found:"+ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:"+ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY+", use default.");
                res2 = getResources();
                resId2 = R.drawable.behavior_live_entry;
            }
            RoundedBitmapDrawable rounded2 = RoundedBitmapDrawableFactory.
                            create(getResources(), BitmapFactory.decodeResource(res2, resId2));
            rounded2.setCornerRadius(BehaviorIconLoader.CORNER_RADIUS);
            liveImageView.setImageDrawable(rounded2);
            liveImageView.setOnClickListener(new LeftLivePaperClickListener(this));

        } catch (Exception e) {
            androidx.profileinstaller.c_2.C(e, new StringBuilder("setupViews ex:"), TAG);
        }
    }

    // Uses preview 1 when monster mode is on and supported by the apk, otherwise preview 2.
    public void changeBahaviorWallpaperPreview(boolean isMonsterMode, BehaviorApkDataBean behaviorApk, ImageView2 thumialImg) {
        // Animated beans return at once, because their tile is driven by setAnimPreview.
        if (behaviorApk != null && behaviorApk.isSupportAnim()) {
            return;
        }
        String previewPath = null;
        Bitmap bitmap = null;
        if (behaviorApk != null) {
            // Monster support is asked of the manager by package name, not read from the bean's
            // isIsSupportMonster flag used in onResume.
            boolean supportMonster = BehaviorApksManager.getInstance().isApkSupportMonster(behaviorApk.getPkgName());
            previewPath = isMonsterMode && supportMonster ? (String) behaviorApk.getPreviewImgsMap().get(1)
                    : (String) behaviorApk.getPreviewImgsMap().get(2);
            bitmap = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),
                    behaviorApk.getPreviewImgsPkgName(), previewPath);
        }
        // A null bean or a bitmap that fails to load shows the energy default image. The int
        // overload falls back to the flower default instead, whichever tile is passed in.
        if (bitmap == null) {
            RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.
                    create(getResources(), BitmapFactory
                            .decodeResource(getResources(), R.drawable.energy_live_entry));
            rounded.setCornerRadius(BehaviorIconLoader.CORNER_RADIUS);
            thumialImg.setImageDrawable(rounded);
        } else {
            // Glide center-crops the loaded bitmap and then rounds its corners with the same
            // radius as the fallback, so both paths give tiles of the same shape.
            GlideRequestManager.with(ThemeApp.getInstance()).asBitmap().load(bitmap)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                            new RoundedCornerTransform(ThemeApp.getInstance(), BehaviorIconLoader.CORNER_RADIUS))
                    .into(thumialImg);
        }
    }

    /**
     * preif is used directly as the preview-map key, for example the applied wallpaper id from
     * onResume or the fixed key 8.
     */
    public void changeBahaviorWallpaperPreview(int preif, BehaviorApkDataBean behaviorApk, ImageView2 thumialImg) {
        if (behaviorApk != null && behaviorApk.isSupportAnim()) {
            return;
        }
        String previewPath = null;
        Bitmap bitmap = null;
        if (behaviorApk != null) {
            previewPath = (String) behaviorApk.getPreviewImgsMap().get(preif);
            bitmap = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),
                    behaviorApk.getPreviewImgsPkgName(), previewPath);
        }
        // Unlike the boolean overload, this one checks for a null image view, so nothing is drawn
        // when the tile view has not been found yet.
        if (thumialImg != null) {
            if (bitmap == null) {
                RoundedBitmapDrawable rounded = RoundedBitmapDrawableFactory.
                        create(getResources(), BitmapFactory
                                .decodeResource(getResources(), R.drawable.flower_live_entry));
                rounded.setCornerRadius(BehaviorIconLoader.CORNER_RADIUS);
                thumialImg.setImageDrawable(rounded);
            } else {
                GlideRequestManager.with(ThemeApp.getInstance()).asBitmap().load(bitmap)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCornerTransform(ThemeApp.getInstance(), BehaviorIconLoader.CORNER_RADIUS))
                        .into(thumialImg);
            }
        }
    }
}

/*
 * Shows a wallpaper entry screen with two behavior-wallpaper previews, one on the left and one on
 * the right, plus still and live wallpaper entry images and a title bar. onCreate takes the first
 * and second entries of the BehaviorApksManager list as the left and right data. onCreateView
 * inflates the layout, and onViewCreated then registers a mode observer, builds the title bar and
 * fills the previews and entry images. Each preview is either an animated preview handed to
 * BehaviorApksManager or a static bitmap chosen by a key into the entry's preview map, with a
 * bundled rounded drawable when no bitmap loads. The mode listener and onResume redraw the static
 * previews later, onStop releases animations and onDestroyView unregisters the observer.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ImageView2;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import com.evmerel.theme.wallpaper.behavior.BehaviorPaperItem;
import app.behavior.util.BehaviorWallpaperUtils;

import wallpaper3.MonsterModeObserver;

import v6.FilletTransformation;

import com.evmerel.theme.wallpaper.utils.PaperUtils;

public class LocalPaperFragmentWithOneLeftOneRight extends Fragment {
    public static final String TAG = "LocalPaperFragmentWithOneLeftOneRight";
    /**
     * Inflated in onCreateView; every findViewById in this class goes through it, so view lookups
     * need onCreateView to have run first.
     */
    public View rootView;
    public View dividerView;
    public BBKTabTitleBarOld titleBar = null;
    public ImageView2  stillImageView = null;
    public ImageView2  liveImageView  = null;
    public ImageView2  energyWallpaperView  = null;
    public ImageView2  flowerWallpaperView = null;
    public TextView    energyStyleText = null;
    public TextView    flowerStyleText = null;
    public RecyclerView recyclerView;
    public RelativeLayout relativeLayout = null;
    public TextView     subtitleView= null;
    /**
     * Fetched in initData; only a list of exactly two entries fills leftApkData and rightApkData.
     */
    public ArrayList<BehaviorApkDataBean> behaviorApkList = null;
    public Context context;

    public RecyclerView.ItemDecoration itemDecoration;
    /**
     * First list entry, shown in energyWallpaperView; rightApkData is the second, shown in
     * flowerWallpaperView. Both stay null when the list is missing or not of size two.
     */
    public BehaviorApkDataBean leftApkData = null;
    public BehaviorApkDataBean rightApkData = null;
    /**
     * Set true in setupBehaviorViews and cleared at the end of onResume, so only the first
     * onResume after the views are built skips the animated-preview branch.
     */
    public boolean refreshPending = false;
    public ArrayList<BehaviorPaperItem> wallpaperItems = null;
    public BehaviorPaperAdapter adapter;
    /**
     * Written by the mode listener through setMonsterModeOn; the preview code reads
     * ThemeUtils.isMonsterModeOn() or the listener argument instead.
     */
    public boolean monsterModeOn = false;
    /**
     * Created and registered in onViewCreated, unregistered in onDestroyView.
     */
    public MonsterModeObserver powerModeManager;
    public MonsterModeObserver.MonsterModeListener powerModeListener;
    public ResListUtils.ResListInfo resListInfo;

    /**
     * Keeps resListInfo non-null so initTitleView and the gallery click find default values.
     */
    public LocalPaperFragmentWithOneLeftOneRight() {
        super();
        resListInfo = new ResListUtils.ResListInfo();
    }

    /**
     * Stores the given info as is; a titleResId of 0 in it makes the title fall back to the
     * wallpaper tab string.
     */
    public LocalPaperFragmentWithOneLeftOneRight(ResListUtils.ResListInfo resListInfo) {
        super();
        this.resListInfo = resListInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; initTitleView later relies on the context set here.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to container.
        rootView = inflater.inflate(R.layout.energy_behavior_layout, container, false);
        dividerView = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(dividerView, 0);
        // The style text views are looked up here because setupBehaviorViews, called later from
        // onViewCreated, styles them.
        energyStyleText = (TextView) rootView.findViewById(R.id.item_style_text);
        flowerStyleText = (TextView) rootView.findViewById(R.id.item_style_text2);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initTitleView and setupViews both read rootView, which onCreateView has already set.
        registerPowerModeListener();
        initTitleView();
        setupViews();
    }

    public void registerPowerModeListener() {
        // On each mode change, redraws only the previews whose entry reports monster support,
        // using the new state to pick the preview key. The static accessors reach the outer
        // fragment's fields from inside the anonymous class.
        powerModeListener = new MonsterModeObserver.MonsterModeListener() {
            @Override
            public void onMonsterChange(boolean isMonsterOn) {
                ThemeLog.d(TAG, "[onMonsterChange] isMonsterOn" +  isMonsterOn);
                setMonsterModeOn(LocalPaperFragmentWithOneLeftOneRight.this, isMonsterOn);
                if (getLeftApkData(LocalPaperFragmentWithOneLeftOneRight.this).isIsSupportMonster()) {
                    changeBahaviorWallpaperPreview(isMonsterOn, getLeftApkData(LocalPaperFragmentWithOneLeftOneRight.this),
                            getEnergyWallpaperView(LocalPaperFragmentWithOneLeftOneRight.this));
                }
                if (getRightApkData(LocalPaperFragmentWithOneLeftOneRight.this).isIsSupportMonster()) {
                    changeBahaviorWallpaperPreview(isMonsterOn, getRightApkData(LocalPaperFragmentWithOneLeftOneRight.this),
                            getFlowerWallpaperView(LocalPaperFragmentWithOneLeftOneRight.this));
                }
            }
        };
        // The observer is built on the application context, so it is tied to this fragment only
        // through the listener, which unregisterPowerModeListener clears.
        powerModeManager = new MonsterModeObserver(ThemeApp.getInstance());
        powerModeManager.setModeChangeListener(powerModeListener);
        powerModeManager.register();
    }

    /**
     * Clears the listener before unregistering so no callback reaches the fragment after its view
     * is gone; it does nothing if registration never ran.
     */
    public void unregisterPowerModeListener() {
        if (powerModeManager != null) {
            powerModeManager.setModeChangeListener(null);
            powerModeManager.unregister();
        }
    }

    /**
     * Fills both previews the same way. An entry that supports animation gets an animated preview
     * from BehaviorApksManager, and any other entry gets a static bitmap keyed by the current
     * mode. Each side then gets its style text and its accessibility description from
     * behaviortypeName.
     */
    public void setupBehaviorViews() {
        energyWallpaperView = (ImageView2) rootView.findViewById(R.id.energyLivewallpaper);
        // Marks that the previews were just drawn, so the onResume that follows does not
        // immediately redo the animated ones.
        refreshPending = true;
        if (leftApkData != null && leftApkData.isSupportAnim()) {
            BehaviorApksManager.getInstance().setAnimPreview(energyWallpaperView, leftApkData);
        } else {
            changeBahaviorWallpaperPreview(ThemeUtils.isMonsterModeOn(), leftApkData, energyWallpaperView);
        }
        BehaviorApksManager.getInstance().setTextStyle(energyStyleText, leftApkData);
        ThemeUtils.setContentDescription(energyWallpaperView, leftApkData.behaviortypeName);

        flowerWallpaperView = (ImageView2) rootView.findViewById(R.id.flowerLiveWallpaper);

        if (rightApkData != null && rightApkData.isSupportAnim()) {
            BehaviorApksManager.getInstance().setAnimPreview(flowerWallpaperView, rightApkData);
        } else {
            changeBahaviorWallpaperPreview(ThemeUtils.isMonsterModeOn(), rightApkData, flowerWallpaperView);
        }
        BehaviorApksManager.getInstance().setTextStyle(flowerStyleText, rightApkData);
        ThemeUtils.setContentDescription(flowerWallpaperView, rightApkData.behaviortypeName);
    }

    /**
     * Everything sits in one try, so any failure, including the theme resources package not being
     * installed, is only logged. The entry images from the failing step onward then stay unset.
     */
    public void setupViews() {
        try {
            setupBehaviorViews();
            stillImageView = (ImageView2) rootView.findViewById(R.id.stillImageView);
            Context themeCtx = ThemeApp.getInstance();
            if (themeCtx == null) {
                return;
            }
            // Entry images configured in the theme resources package win over the built-in defaults
            Context resCtx = themeCtx.createPackageContext("com.evmerel.theme.resources",
                    Context.CONTEXT_IGNORE_SECURITY);

            Resources resources = resCtx.getResources();
            // A positive id means the resources package provides a still entry image; otherwise
            // the bundled drawable is read from this app's own resources.
            int resourceId = PaperUtils.getStillWallpaperEntryDrableId();
            if (resourceId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY + ", use default.");
                resourceId = R.drawable.behavior_still_entry;
                resources = getResources();
            }
            // The rounded drawable always uses this fragment's resources for density, whichever
            // package the bitmap was decoded from.
            RoundedBitmapDrawable drawable =
                    RoundedBitmapDrawableFactory.create(getResources(),
                            BitmapFactory.decodeResource(resources, resourceId));
            drawable.setCornerRadius(ImageLoadUtils.BANNER_RADIUS);
            stillImageView.setImageDrawable(drawable);
            stillImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stillPaperOnClick();
                }
            });


            liveImageView = (ImageView2) rootView.findViewById(R.id.liveImageView);
            // Resets resources, since the still branch may have switched it to this app's own
            // resources.
            resources = resCtx.getResources();
            resourceId = PaperUtils.getLiveWallpaperEntryDrableId();
            if (resourceId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY + ", use default.");
                resourceId = R.drawable.behavior_live_entry;
                resources = getResources();
            }
            drawable =
                    RoundedBitmapDrawableFactory.create(getResources(),
                            BitmapFactory.decodeResource(resources, resourceId));
            drawable.setCornerRadius(ImageLoadUtils.BANNER_RADIUS);
            liveImageView.setImageDrawable(drawable);
            liveImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livePaperOnClick();
                }
            });

        } catch (Exception e) {
            ThemeLog.v(TAG, "setupViews ex:" + e.getMessage());
        }
    }

    /**
     * Animations are released on every stop; onResume restores the animated previews only when
     * refreshPending is false.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (leftApkData != null) {
            leftApkData.releaseAnim();
        }
        if (rightApkData != null) {
            rightApkData.releaseAnim();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unregisterPowerModeListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * getContext() is available here because onCreate runs after the fragment is attached.
     */
    private void initData() {
        context = getContext();
        behaviorApkList = BehaviorApksManager.getInstance().getBehaviorApsList();
        // Any other size leaves both sides null.
        if (behaviorApkList != null && behaviorApkList.size() == 2) {
            leftApkData = behaviorApkList.get(0);
            rightApkData = behaviorApkList.get(1);
        }
    }

    private void initTitleView() {
        titleBar = (BBKTabTitleBarOld) rootView.findViewById(R.id.titlebar);
        titleBar.showRightButton();
        titleBar.setRightButtonEnable(true);
        titleBar.setRightButtonBackground(R.drawable.local_wallpaper_album);

        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on to the gallery whether this screen was opened from settings.
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_settings",
                        getResListInfo(LocalPaperFragmentWithOneLeftOneRight.this).fromSetting);
                PaperUtils.gotoGallery(LocalPaperFragmentWithOneLeftOneRight.this.getActivity(), "111", bundle);
            }
        });

        // A titleResId of 0 counts as unset and selects the wallpaper tab title.
        titleBar.setTitle(resListInfo != null && resListInfo.titleResId != 0
                ? context.getString(resListInfo.titleResId) : context.getString(R.string.tab_wallpaper));
        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        titleBar.getLeftButton().setContentDescription(getString(R.string.back_text));
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inside WallpaperListActivity the back press goes through that activity's own
                // back handling; any other host is simply finished.
                if (context instanceof  WallpaperListActivity) {
                    ((WallpaperListActivity)context).onBackPressed();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * For each side, an animation-capable entry gets its animated preview again unless the views
     * were just set up. Otherwise an entry without monster support is redrawn from the wallpaper
     * currently applied for the desktop, and that value is the preview key. Example: on the first
     * resume after onViewCreated, refreshPending is true, so an animated entry falls to the
     * else-if. If it lacks monster support, the int overload returns early and the preview from
     * setupBehaviorViews stays.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (leftApkData != null && leftApkData.isSupportAnim() && !refreshPending) {
            BehaviorApksManager.getInstance().setAnimPreview(energyWallpaperView, leftApkData);
        } else if (leftApkData != null && !leftApkData.isIsSupportMonster()) {
            // res is both logged and used as the key into the preview map.
            int res = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(),
                    leftApkData.getAuthorite());
            ThemeLog.d(TAG, "onResume, current using:" + res);
            ThemeLog.d(TAG, "onResume, current preview:" + getPreviewPath(leftApkData, res));
            // For this one package, a non-empty key 8 preview is shown in place of the
            // applied-wallpaper key.
            if (TextUtils.equals(leftApkData.getPkgName(), "com.vivo.livewallpaper.behavior")
                    && !TextUtils.isEmpty(leftApkData.getPreviewImgsMap().get(8))) {
                changeBahaviorWallpaperPreview(8, leftApkData, energyWallpaperView);
            } else {
                changeBahaviorWallpaperPreview(res, leftApkData, energyWallpaperView);
            }
        }
        if (flowerWallpaperView != null && rightApkData.isSupportAnim() && !refreshPending) {
            BehaviorApksManager.getInstance().setAnimPreview(flowerWallpaperView, rightApkData);
        } else if (rightApkData != null && !rightApkData.isIsSupportMonster()) {
            int res = BehaviorWallpaperUtils.getSelectedWallpaperAndAppliedForDesk(ThemeApp.getInstance(), rightApkData.getAuthorite());
            ThemeLog.d(TAG, "onResume, current using:" + res);
            ThemeLog.d(TAG, "onResume, current preview:" + getPreviewPath(rightApkData, res));
            if (TextUtils.equals(rightApkData.getPkgName(), "com.vivo.livewallpaper.behavior")
                    && !TextUtils.isEmpty(rightApkData.getPreviewImgsMap().get(8))) {
                changeBahaviorWallpaperPreview(8, rightApkData, flowerWallpaperView);
            } else {
                changeBahaviorWallpaperPreview(res, rightApkData, flowerWallpaperView);
            }
        }
        // Cleared after both sides, so later resumes restore the animated previews that onStop
        // released.
        refreshPending = false;
    }

    /**
     * Logging helper: returns an empty string when the entry or its map is missing, and otherwise
     * whatever the map holds for the key.
     */
    private String getPreviewPath(BehaviorApkDataBean apkData, int interval) {
        if (apkData != null && apkData.getPreviewImgsMap() != null) {
            return apkData.getPreviewImgsMap().get(interval);
        } else {
            return "";
        }
    }

    /**
     * Draws a static preview for an explicit map key; animation-capable entries are left alone. A
     * null entry or a bitmap that fails to load gives the bundled flower entry image. A loaded
     * bitmap goes through Glide with a center crop and then rounded corners of BANNER_RADIUS. A
     * null imageView skips drawing.
     */
    public void changeBahaviorWallpaperPreview(int interval, BehaviorApkDataBean apkData,
                                               ImageView2 imageView) {
        if (apkData != null && apkData.isSupportAnim()) return;
        String previewPath = null;
        Bitmap bitmap = null;
        if (apkData != null) {
            previewPath = apkData.getPreviewImgsMap().get(interval);
            bitmap = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),
                    apkData.getPreviewImgsPkgName(), previewPath);
        }

        if (imageView != null) {
            if (bitmap == null) {
                RoundedBitmapDrawable drawable =
                        RoundedBitmapDrawableFactory.create(getResources(),
                                BitmapFactory.decodeResource(getResources(), R.drawable.flower_live_entry));
                drawable.setCornerRadius(ImageLoadUtils.BANNER_RADIUS);
                imageView.setImageDrawable(drawable);
            } else {
                Glide.with(ThemeApp.getInstance())
                        .asBitmap()
                        .load(bitmap)
                        .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.BANNER_RADIUS))
                        .into(imageView);
            }
        }
    }

    /**
     * Mode-driven variant: the key is 1 only when the mode is on and BehaviorApksManager reports
     * that the package supports it; otherwise it is 2. Example: mode on with an unsupported
     * package gives key 2, the same as mode off. Its fallback is the energy entry image rather
     * than the flower one.
     */
    public void changeBahaviorWallpaperPreview(boolean isMonsterOn, BehaviorApkDataBean apkData,
                                                ImageView2 imageView) {
        if (apkData != null && apkData.isSupportAnim()) return;
        String previewPath = null;
        Bitmap bitmap = null;
        if (apkData != null) {
            boolean apkSupportMonster = BehaviorApksManager.getInstance()
                    .isApkSupportMonster(apkData.getPkgName());
            int interver = isMonsterOn && apkSupportMonster
                    ? 1 : 2;
            previewPath = apkData.getPreviewImgsMap().get(interver);
            bitmap = BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),
                    apkData.getPreviewImgsPkgName(), previewPath);
        }

        if (bitmap == null) {
            RoundedBitmapDrawable drawable =
                    RoundedBitmapDrawableFactory.create(getResources(),
                            BitmapFactory.decodeResource(getResources(), R.drawable.energy_live_entry));
            drawable.setCornerRadius(ImageLoadUtils.BANNER_RADIUS);
            imageView.setImageDrawable(drawable);
        } else {
            Glide.with(ThemeApp.getInstance())
                    .asBitmap()
                    .load(bitmap)
                    .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new FilletTransformation(ThemeApp.getInstance(), ImageLoadUtils.BANNER_RADIUS))
                    .into(imageView);
        }
    }

    /**
     * Forwards the tap only when the host is a WallpaperListActivity; with any other host, or when
     * detached, it does nothing. livePaperOnClick works the same way.
     */
    public void stillPaperOnClick() {
        FragmentActivity activity = getActivity();
        if(activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).stillPaperOnClick();
        }
    }

    public void livePaperOnClick() {
        FragmentActivity activity = getActivity();
        if(activity instanceof WallpaperListActivity) {
            ((WallpaperListActivity)activity).livePaperOnClick();
        }
    }

    /**
     * These static accessors let the anonymous listeners read and write the outer fragment's
     * fields; each one returns or sets the field of the given instance.
     */
    public static Context getContextOf(LocalPaperFragmentWithOneLeftOneRight o) {
        return o.context;
    }

    public static BehaviorApkDataBean getRightApkData(LocalPaperFragmentWithOneLeftOneRight o) {
        return o.rightApkData;
    }

    public static ImageView2 getFlowerWallpaperView(LocalPaperFragmentWithOneLeftOneRight o) {
        return o.flowerWallpaperView;
    }

    public static ResListUtils.ResListInfo getResListInfo(LocalPaperFragmentWithOneLeftOneRight o) {
        return o.resListInfo;
    }

    public static BehaviorApkDataBean getLeftApkData(LocalPaperFragmentWithOneLeftOneRight o) {
        return o.leftApkData;
    }

    public static ImageView2 getEnergyWallpaperView(LocalPaperFragmentWithOneLeftOneRight o) {
        return o.energyWallpaperView;
    }

    /**
     * Besides its initializer, this is the only writer of monsterModeOn in this class.
     */
    public static void setMonsterModeOn(LocalPaperFragmentWithOneLeftOneRight o, boolean p) {
        o.monsterModeOn = p;
    }
}

/*
 * Shows a single behavior wallpaper entry together with still and live wallpaper entries, with the
 * hosting WallpaperListActivity opening the matching screens. onCreate runs initData, which loads
 * the behavior APK list from BehaviorApksManager and, for some list sizes, decodes the first APK's
 * preview bitmaps into previewItems. onViewCreated then sets up the title bar and calls
 * setupViews, which shows either an animated preview or the first preview bitmap and takes the
 * entry drawables from a resource package or from this app. Title-bar and image clicks go to
 * listener classes that receive this fragment, and onDestroy releases the animation of the APK
 * copy on screen.
 */
package com.evmerel.theme.wallpaper.behavior;

import app.behavior.util.BehaviorWallpaperUtils;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.ImageView2;
import com.torviria.widget.components.divider.VDivider;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.task.FontTypeSetter;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

// 此类只做显示一个行为壁纸（包括动画和非动画）
public class LocalPaperFragmentJustOneDisplay extends Fragment implements ScrollToTopListener {
    private static final String TAG = "LocalPaperFragmentJustOneDisplay";

    /**
     * Set in initData during onCreate; initTitleView and setupViews read it later.
     */
    public Context context;
    public View rootView;
    public VDivider titleDivider;
    public View couponDivider;
    public ImageView2 behaviorImageView;
    /**
     * initData points this at the first list entry; setupViews replaces it with a clone, and that
     * clone is what onDestroy releases.
     */
    public BehaviorApkDataBean currentApk = null;
    /**
     * Preview map of the first APK; keys are read as Integer ids and values as String names inside
     * the preview package.
     */
    public Map mPreviewMaps = null;
    public final ResListUtils.ResListInfo resListInfo;
    /**
     * BehaviorPaperItem objects built from mPreviewMaps in map iteration order; setupViews shows
     * element 0 for APKs without animation.
     */
    public final ArrayList previewItems = new ArrayList<>();
    public int apkCount;
    public ImageView2 stillImageView = null;
    public ImageView2 liveImageView = null;

    public ArrayList behaviorApks = null;

    /**
     * Used when the framework re-creates the fragment; it starts from a fresh ResListInfo rather
     * than one passed in by a caller.
     */
    public LocalPaperFragmentJustOneDisplay() {
        super();
        resListInfo = new ResListUtils.ResListInfo();
    }

    /**
     * resListInfo may be null here; initTitleView checks for that before reading titleResId.
     */
    public LocalPaperFragmentJustOneDisplay(ResListUtils.ResListInfo resListInfo) {
        super();
        this.resListInfo = resListInfo;
    }

    public void initTitleView() {
        // Does nothing under any other Activity, or when that Activity has no title bar.
        if (getActivity() instanceof WallpaperListActivity) {
            WallpaperListActivity wallpaperListActivity = (WallpaperListActivity) getActivity();
            VTitleBarView titleBarView = wallpaperListActivity.getVTitleBarView();
            if (titleBarView == null) {
                return;
            }
            // Adds one image menu item with id 1 and hands this fragment to both click listeners.
            titleBarView.addMenuItem(R.drawable.ic_title_bar_image_icon, 1)
                    .setMenuItemClickListener(new TitleMenuClickListener(this))
                    .setNavigationOnClickListener(new TitleNavigationClickListener(this));

            // A titleResId of 0 means no custom title, so the generic wallpaper tab title is used.
            if (resListInfo != null && resListInfo.titleResId != 0) {
                titleBarView.setTitle(context.getString(resListInfo.titleResId));
            } else {
                titleBarView.setTitle(context.getString(R.string.tab_wallpaper));
            }
        }
    }

    /**
     * Forwards to the Activity; under any other host the click is dropped.
     */
    public void livePaperOnClick() {
        FragmentActivity context = getActivity();
        if (context instanceof WallpaperListActivity) {
            ((WallpaperListActivity)context).livePaperOnClick();
        }
    }

    private void initData(){
        context = getContext();
        // The manager is initialised before its list is read, so the list reflects that call.
        BehaviorApksManager.getInstance().initData();
        behaviorApks = BehaviorApksManager.getInstance().getBehaviorApsList();
        ThemeLog.d(TAG, "initData: behaviorApks.size() = " + (behaviorApks != null ? behaviorApks.size() : "null"));
        // Previews are decoded only for 1 APK or for 3 or more; with 0 or exactly 2 APKs
        // previewItems stays empty, e.g. a list of 2 skips this block.
        if (behaviorApks != null && (behaviorApks.size() == 1 || behaviorApks.size() > 2)) {
            currentApk = (BehaviorApkDataBean) behaviorApks.get(0);
            mPreviewMaps = currentApk.getPreviewImgsMap();
            ThemeLog.d(TAG, "initData: mPreviewMaps = " + mPreviewMaps);
            // Each map entry becomes one item, marked not in use, whose bitmap is loaded by name
            // from the first APK's preview package.
            for (Map.Entry entry:(Set<Map.Entry>)mPreviewMaps.entrySet()) {
                BehaviorPaperItem preview = new BehaviorPaperItem();
                preview.setId((Integer) entry.getKey());
                preview.setUsing(false);
                preview.setBitmap(BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),
                        currentApk.getPreviewImgsPkgName(), (String) entry.getValue()));

                previewItems.add(preview);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before onCreateView and onViewCreated, so context, behaviorApks and previewItems
        // are ready when the views are built.
        initData();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Views are looked up once here; onScrollToTop needs titleDivider to have been found.
        rootView = inflater.inflate(R.layout.behavior_one_layout, container, false);

        couponDivider = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(couponDivider, 0);
        titleDivider = rootView.findViewById(R.id.title_div_bottom_line);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The title bar is set up before the views; both use context, which initData has already
        // set.
        initTitleView();
        setupViews();
    }

    public void setupViews() {
        FontTypeSetter.setFontType_65((TextView)rootView.findViewById(R.id.tv_behavior));
        FontTypeSetter.setFontType_65((TextView)rootView.findViewById(R.id.still_wallpaper));
        FontTypeSetter.setFontType_65((TextView)rootView.findViewById(R.id.live_wallpaper));

        // An exception in this block is logged and skips the rest of it, for example leaving the
        // still and live entries without drawables or listeners; the accessibility text after the
        // block still runs.
        try {
            behaviorImageView = rootView.findViewById(R.id.behavior_img);
            ThemeUtils.setNightMode(behaviorImageView, 0);
            if (behaviorApks != null && behaviorApks.size() > 0) {
                // Works on a clone of the first APK, so releasing its animation in onDestroy acts
                // on this copy.
                currentApk = ((BehaviorApkDataBean) behaviorApks.get(0)).clone();
                apkCount = behaviorApks.size();

                // set UI
                if (currentApk.isSupportAnim()) {
                    BehaviorApksManager.getInstance().setAnimPreview(behaviorImageView, currentApk);
                } else {
                    // Non-animated APKs show the first decoded preview, which needs previewItems
                    // to be non-empty; initData fills it only for some list sizes.
                    ImageLoadUtils.loadBehaviorWallpaperPageIcon(context,
                            behaviorImageView, ((BehaviorPaperItem) previewItems.get(0)).getBitmap());
                }
            }
            String description = getString(R.string.behavior_wallpaper) + "-" + getString(R.string.more_than_three_tip);
            ThemeUtils.setContentDescription(behaviorImageView, description);
            behaviorImageView.setOnClickListener(new BehaviorImageClickListener(this));

            stillImageView = rootView.findViewById(R.id.stillImageView);
            final Context apkContext = ThemeApp.getInstance();
            if (apkContext == null) {
                return;
            }
            // Context of the resource package; if that package is not installed,
            // createPackageContext throws NameNotFoundException and the catch below ends setup.
            Context apkContext2 = apkContext.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            Resources resource = apkContext2.getResources();
            int resourceId = PaperUtils.getStillWallpaperEntryDrableId();
            // A positive id means the resource package provides the drawable; otherwise the local
            // default is used with this app's own Resources, so the id and its Resources always
            // come from the same package.
            if (resourceId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_STILL_ENTRY + ", use default.");
                resourceId = R.drawable.behavior_still_entry;
                resource = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(stillImageView,
                    getResources(), resource, resourceId);
            stillImageView.setOnClickListener(new StillPaperClickListener(this));

            liveImageView = rootView.findViewById(R.id.liveImageView);
            // Reset to the resource package, because the still-entry fallback may have switched
            // resource to this app's own Resources.
            resource = apkContext2.getResources();
            resourceId = PaperUtils.getLiveWallpaperEntryDrableId();
            if (resourceId > 0) {
                ThemeLog.v(TAG, "config drawable found:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY);
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ThemeConstants.THEME_BEHAVIOR_LIVE_ENTRY + ", use default.");
                resourceId = R.drawable.behavior_live_entry;
                resource = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(liveImageView,
                    getResources(), resource, resourceId);
            liveImageView.setOnClickListener(new LivePaperClickListener(this));

            NestedScrollLayout nestedScrollLayout = rootView.findViewById(R.id.nested_layout);
            NestedScrollView mScrollView = rootView.findViewById(R.id.scrollView);
        } catch (Exception e) {
            ThemeLog.e(TAG, "ex:" + e);
        }

        // Each entry gets its name plus the tap-to-activate hint, even when setup above stopped
        // part way.
        AccessibilityUtils2.setPlainTextDesc(behaviorImageView, AccessibilityUtils2.stringAppend(getString(R.string.behavior_wallpaper), "-", getString(R.string.description_text_tap_to_activate)));
        AccessibilityUtils2.setPlainTextDesc(stillImageView, AccessibilityUtils2.stringAppend(getString(R.string.still_wallpaper), "-", getString(R.string.description_text_tap_to_activate)));
        AccessibilityUtils2.setPlainTextDesc(liveImageView, AccessibilityUtils2.stringAppend(getString(R.string.live_wallpaper), "-", getString(R.string.description_text_tap_to_activate)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // currentApk is null only when behaviorApks was null or empty.
        if (currentApk != null) {
            currentApk.releaseAnim();
        }
    }

    @Override
    public void onScrollToTop(boolean isTop) {
        // The divider stays hidden while the content sits at the top and shows once it scrolls
        // away.
        if (isTop) {
            ThemeLog.d(TAG, "scroll to top");
            titleDivider.setVisibility(View.GONE);
        } else {
            ThemeLog.d(TAG, "scroll out of top");
            titleDivider.setVisibility(View.VISIBLE);
        }
    }

    public void stillPaperOnClick() {
        FragmentActivity context = getActivity();
        if (context instanceof WallpaperListActivity) {
            ((WallpaperListActivity)context).stillPaperOnClick();
        }
    }
}

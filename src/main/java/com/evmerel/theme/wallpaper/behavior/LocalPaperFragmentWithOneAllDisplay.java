/*
 * Shows the behavior-wallpaper page for a behavior apk list that has exactly one entry or more
 * than two. It takes the first apk, turns each entry of its preview-image map into a PaperItem
 * with a loaded bitmap, sorts the items, and shows them in a horizontal two-row grid next to still
 * and live wallpaper entry images. Android calls onCreate before onCreateView and onViewCreated,
 * so paperItems is filled before setupViews hands it to the adapter, and rootView exists before
 * setupViews searches it. Taps on the entry images are passed to the hosting
 * WallpaperListActivity, and scroll-to-top callbacks show or hide the bottom divider.
 */
package com.evmerel.theme.wallpaper.behavior;

import app.behavior.util.BehaviorWallpaperUtils;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.widget.components.divider.VDivider;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import ui.ScrollViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

/**
 * Implements ScrollToTopListener so that setupViews can register this fragment with the page's
 * LocalPaperScrollView, which then calls onScrollToTop.
 */
public class LocalPaperFragmentWithOneAllDisplay extends Fragment implements ScrollToTopListener {
    private static final String TAG = "LocalPaperFragmentWithOneAllDisplay";
    public ImageView2 stillImageView = null;
    public ImageView2 liveImageView = null;
    public View rootView = null;
    public Context context;
    /**
     * The no-argument constructor makes a default ResListInfo, but the other constructor stores
     * whatever it is given, including null, so readers check it before use.
     */
    public final ResListUtils.ResListInfo resListInfo;

    public ResListGridDecoration gridDecoration;
    public RecyclerView previewRecyclerView;

    public VDivider bottomDivider;

    public BehaviorApkDataBean behaviorApkData = null;
    /**
     * Going by the casts in onCreate, keys are Integer preview ids and values are String image
     * paths inside the apk's preview package.
     */
    public Map previewImgsMap = null;
    public ArrayList behaviorPaperItems = null;
    public View couponDivider;

    public LocalPaperFragmentWithOneAllDisplay() {
        resListInfo = new ResListUtils.ResListInfo();
    }

    public LocalPaperFragmentWithOneAllDisplay(ResListUtils.ResListInfo resListInfo) {
        this.resListInfo = resListInfo;
    }

    /**
     * Does nothing when the fragment is hosted by another activity or is detached, because a null
     * getActivity() fails the instanceof test.
     */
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
        BehaviorApksManager.getInstance().initData();
        ArrayList behaviorApks = BehaviorApksManager.getInstance().getBehaviorApsList();

        ThemeLog.d(TAG, "initData: behaviorApks.size() = " + (behaviorApks == null ? "null" : behaviorApks.size()));
        // A list of size 1 or of 3 or more uses the first apk. A list of exactly two is read by
        // LocalPaperFragmentWithOneLeftOneRight. A null or empty list leaves paperItems empty, so
        // the grid has no items.
        if (null != behaviorApks && (behaviorApks.size() == 1 || behaviorApks.size() > 2)) {
            behaviorApkData = (BehaviorApkDataBean) behaviorApks.get(0);
            previewImgsMap = behaviorApkData.getPreviewImgsMap();
            ThemeLog.d(TAG, "initData: mPreviewMaps = " + previewImgsMap);
            behaviorPaperItems = behaviorApkData.getBehaviorPaperItems();
            // Each map entry becomes one PaperItem that starts out as not in use, with its bitmap
            // loaded from the apk's preview package by the entry's path.
            Iterator iterator = previewImgsMap.entrySet().iterator();
            Map.Entry entry;
            while (iterator.hasNext()) {
                entry = (Map.Entry) iterator.next();
                PaperItem paperItem = new PaperItem();
                paperItem.setId((Integer) entry.getKey());
                paperItem.setUsing(false);
                paperItem.setBitmap(BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(),
                        behaviorApkData.getPreviewImgsPkgName(), (String) entry.getValue()));
                paperItems.add(paperItem);
            }
            // The list is sorted in place with paperComparator, so the adapter built later in
            // setupViews sees the items in that order.
            Collections.sort(paperItems, paperComparator);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.behavior_layout, container, false);
        couponDivider = rootView.findViewById(R.id.coupon_divider);
        ThemeUtils.setNightMode(couponDivider, 0);
        bottomDivider = rootView.findViewById(R.id.title_div_bottom_line);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onScrollToTop(boolean isTop) {
        if (isTop) {
            ThemeLog.d(TAG, "scroll to top");
            bottomDivider.setVisibility(View.GONE);
        } else {
            ThemeLog.d(TAG, "scroll out of top");
            bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getActivity() instanceof WallpaperListActivity) {
            VTitleBarView titleView = ((WallpaperListActivity) getActivity()).getVTitleBarView();
            if (titleView != null) {
                titleView.addMenuItem(R.drawable.ic_title_bar_image_icon, 1).setMenuItemClickListener(new MenuItemClickListener(this))
                                .setNavigationOnClickListener(new NavigationClickListener(this));
            }

            // A titleResId of 0 counts as no custom title, so the page falls back to the
            // tab_wallpaper string, just as it does when resListInfo is null.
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

    public void setupViews() {
        try {
            previewRecyclerView = (androidx.recyclerview.widget.RecyclerView) rootView.findViewById(R.id.preview_recyclerview);
            previewRecyclerView.setNestedScrollingEnabled(false);
            previewRecyclerView.setHasFixedSize(true);
            // A span count of 2 with horizontal orientation gives two rows that scroll sideways,
            // so 6 items fill 3 columns.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
            gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            previewRecyclerView.setLayoutManager(gridLayoutManager);

            paperAdapter = new BehaviorPaperAdapter(paperItems);
            previewRecyclerView.setAdapter(paperAdapter);

            // An existing decoration is removed before it is added again, so calling setupViews
            // more than once does not stack copies and double the spacing.
            if (gridDecoration == null) {
                gridDecoration = new ResListGridDecoration(context, 0xFFFFFFFF);
            } else {
                previewRecyclerView.removeItemDecoration(gridDecoration);
            }
            previewRecyclerView.addItemDecoration(gridDecoration);
            paperAdapter.notifyDataSetChanged();
            paperAdapter.setOnResItemClickListener(new ResItemClickListener(this));

            stillImageView = (ImageView2) rootView.findViewById(R.id.stillImageView);
            Context themeContext = ThemeApp.getInstance();
            // Returning here leaves the grid set up but the still and live entry images without a
            // drawable or a click listener.
            if (null == themeContext) {
                return;
            }
            // createPackageContext throws NameNotFoundException when the resources package is not
            // installed. The catch below then ends setup before either entry image is filled.
            Context mContext = themeContext.createPackageContext("com.evmerel.theme.resources", Context.CONTEXT_IGNORE_SECURITY);
            Resources res = mContext.getResources();
            int resId = PaperUtils.getStillWallpaperEntryDrableId();
            // A positive id is looked up in the resources package. Otherwise res and resId are
            // both switched to this app's own resources, so the id always matches the Resources it
            // is read from.
            if (resId > 0) {
                ThemeLog.v(TAG, "config drawable found:");
            } else {
                ThemeLog.v(TAG, "No config drawable, use default.");
                res = getResources();
                resId = R.drawable.behavior_still_entry;
            }
            BehaviorApksManager.setBitmapDrawableToView(stillImageView, getResources(), res, resId);

            stillImageView.setOnClickListener(new StillPaperClickListener(this));

            liveImageView = (ImageView2) rootView.findViewById(R.id.liveImageView);
            // The live entry is resolved on its own, so the still image can come from the
            // resources package while the live image falls back to the default, or the other way
            // round.
            Resources res2 = mContext.getResources();
            int resId2 = PaperUtils.getLiveWallpaperEntryDrableId();
            if (resId2 > 0) {
                ThemeLog.v(TAG, "config drawable found:");
            } else {
                ThemeLog.v(TAG, "No config drawable:" + ", use default.");
                res2 = getResources();
                resId2 = R.drawable.behavior_live_entry;
            }
            BehaviorApksManager.setBitmapDrawableToView(liveImageView, getResources(), res2, resId2);

            liveImageView.setOnClickListener(new LivePaperClickListener(this));

            LocalPaperScrollView scrollView = rootView.findViewById(R.id.scrollView);
            if (scrollView != null) {
                scrollView.setListener(this);
                ScrollViewHelper.attach(context, scrollView, true);
            }
        } catch (Exception e) {
            // Any exception thrown in the steps above stops setup at that point, so the views set
            // up before it keep their state and the later steps are skipped.
            androidx.profileinstaller.c_2.C(e, new StringBuilder("ex:"), TAG);
        }
    }

    /**
     * Initialized when the fragment is constructed, so the list already exists when onCreate adds
     * items to it.
     */
    public final ArrayList paperItems = new ArrayList();
    public BehaviorPaperAdapter paperAdapter;
    public final PaperItemComparator paperComparator = new PaperItemComparator();
}

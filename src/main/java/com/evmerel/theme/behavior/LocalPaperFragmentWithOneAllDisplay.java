/*
 * Builds a wallpaper screen from the first behavior-wallpaper package that BehaviorApksManager
 * reports. The screen has a sideways two-row grid of preview bitmaps, still and live wallpaper
 * entry images, and a title bar with back and gallery buttons. onCreate loads the package data and
 * fills previewItems. onViewCreated then binds those items to the adapter, so the data is ready
 * before the views are wired. Tapping a preview stores the selection through
 * BehaviorWallpaperUtils and opens an external settings activity with that preview id. Entry taps
 * and the back button defer to WallpaperListActivity when it hosts the fragment, and
 * LocalPaperScrollView callbacks toggle the divider under the title.
 */
package com.evmerel.theme.behavior;

import android.content.Context;
import android.content.Intent;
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
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.recyclerview.LRecyclerViewAdapter;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.wallpaper.WallpaperListActivity;
import com.evmerel.theme.widget.BBKTabTitleBarOld;
import com.evmerel.theme.widget.ImageView2;
import com.evmerel.theme.widget.component.ResListGridDecoration;
import com.torviria.widget.dividerline.VDivider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;

import app.behavior.util.BehaviorWallpaperUtils;
import theme.behavior.PreviewPaperItem;
import com.evmerel.theme.wallpaper.behavior.BehaviorPaperItem;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

public class LocalPaperFragmentWithOneAllDisplay extends Fragment implements LocalPaperScrollView.ScrollToTopListener {
    public static final String TAG = "LocalPaperFragmentWithOneAllDisplay";
    public BBKTabTitleBarOld titleBar = null;
    public ImageView2 stillEntry = null, liveEntry = null;
    public BehaviorApkDataBean apkData = null;
    public Map<Integer, String> previewImgsMap = null;
    public ArrayList<PreviewPaperItem> paperItems = null;
    public Context context;
    /**
     * Starts as an empty ResListInfo, so a fragment made with the no-argument constructor still
     * has a listInfo object to read flags and the title id from.
     */
    public ResListUtils.ResListInfo listInfo = new ResListUtils.ResListInfo();
    public RecyclerView previewRecyclerView;
    public BehaviorPaperAdapter previewAdapter;
    public RecyclerView.ItemDecoration gridDecoration;
    /**
     * Filled once in initData and handed by reference to the adapter in setupViews, so the adapter
     * shows whatever this list holds when it is bound.
     */
    public ArrayList<BehaviorPaperItem> previewItems = new ArrayList<BehaviorPaperItem>();
    public VDivider titleBottomLine;
    public View rootView;
    public View couponDivider;

    /**
     * The fragment framework uses this no-argument constructor when it recreates the fragment, and
     * in that case listInfo keeps its default value.
     */
    public LocalPaperFragmentWithOneAllDisplay(){}

    public LocalPaperFragmentWithOneAllDisplay(ResListUtils.ResListInfo listInfo) {
        this.listInfo = listInfo;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    /**
     * Runs from onCreate, after attach, so getContext returns the host context that is kept in the
     * context field.
     */
    private void initData() {
        context = getContext();
        BehaviorApksManager.getInstance().initData();
        ArrayList<BehaviorApkDataBean> behaviorApks = BehaviorApksManager.getInstance().getBehaviorApsList();
        ThemeLog.d(TAG, "initData: behaviorApks.size() = " + (behaviorApks != null ? behaviorApks.size() : "null"));
        // Data is loaded only when the list has exactly one entry or more than two. For example,
        // size 1 or 3 loads entry 0, while size 0 or 2 leaves apkData, previewImgsMap and
        // paperItems null and previewItems empty.
        if (behaviorApks != null && (behaviorApks.size() == 1 || behaviorApks.size() > 2)) {
            apkData = behaviorApks.get(0);
            previewImgsMap = apkData.getPreviewImgsMap();
            ThemeLog.d(TAG, "initData: mPreviewMaps = " + previewImgsMap);
            paperItems = apkData.getBehaviorPaperItems();
            // Each map entry becomes one item: the key is its id, it is marked as not in use, and
            // its bitmap is loaded from the package named by getPreviewImgsPkgName, using the
            // entry value as the image name.
            for (Map.Entry<Integer, String> entry : previewImgsMap.entrySet()) {
                BehaviorPaperItem paperItem = new BehaviorPaperItem();
                paperItem.setId(entry.getKey());
                paperItem.setUsing(false);
                paperItem.setBitmap(BehaviorWallpaperUtils.loadBehaviorBitmap(ThemeApp.getInstance(), apkData.getPreviewImgsPkgName(), entry.getValue()));
                previewItems.add(paperItem);
            }
            Collections.sort(previewItems, itemComparator);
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
        titleBottomLine = rootView.findViewById(R.id.title_div_bottom_line);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps read rootView, which onCreateView set. The title is wired first, then the
        // grid and the entries.
        initTitleView();
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initTitleView() {
        titleBar = rootView.findViewById(R.id.titlebar);
        titleBar.showRightButton();
        titleBar.setRightButtonEnable(true);
        titleBar.setRightButtonBackground(R.drawable.local_wallpaper_album);
        // The gallery button passes the fromSetting flag on under the "from_settings" key.
        titleBar.setRightButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundleValue = new Bundle();
                bundleValue.putBoolean("from_settings", listInfo.fromSetting);
                PaperUtils.gotoGallery(getActivity(), "111", bundleValue);
            }
        });

        // Uses the caller's title resource when one is set, and falls back to the wallpaper tab
        // string when listInfo is null or its id is 0.
        if(this.listInfo != null && this.listInfo.titleResId != 0) {
            titleBar.setTitle(context.getString(this.listInfo.titleResId));
        } else {
            titleBar.setTitle(context.getString(R.string.tab_wallpaper));
        }

        titleBar.setLeftButtonEnable(true);
        titleBar.setLeftButtonBackground(R.drawable.vigour_btn_title_back_center_personal_light);
        titleBar.getLeftButton().setContentDescription(getString(R.string.back_text));
        titleBar.setLeftButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof WallpaperListActivity) {
                    /* 在WallpaperListActivity返回逻辑 */
                    ((WallpaperListActivity) context).onBackPressed();
                } else {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * The whole setup runs inside one try block. Any exception is logged at verbose level, and
     * every step after the failing one is skipped, so the entries or scroll listener can be left
     * unset.
     */
    public void setupViews() {
        try {
            previewRecyclerView = rootView.findViewById(R.id.preview_recyclerview);
            previewRecyclerView.setNestedScrollingEnabled(false);
            previewRecyclerView.setHasFixedSize(true);
            // A span count of 2 with horizontal orientation gives two rows that scroll sideways.
            // Five items fill column 0 with items 0 and 1, column 1 with items 2 and 3, and column
            // 2 with item 4.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            previewRecyclerView.setLayoutManager(layoutManager);
            previewAdapter = new BehaviorPaperAdapter(context, previewItems);
            previewRecyclerView.setAdapter(previewAdapter);
            // The decoration is created once and reused. If it already exists it is removed before
            // being added again, so repeated setup calls do not stack extra spacing.
            if (gridDecoration == null) {
                gridDecoration = new ResListGridDecoration(context, -1);
            } else {
                previewRecyclerView.removeItemDecoration(gridDecoration);
            }
            previewRecyclerView.addItemDecoration(gridDecoration);
            previewAdapter.notifyDataSetChanged();
            previewAdapter.setOnResItemClickListener(new LRecyclerViewAdapter.OnImageClickListener() {
                @Override
                public void onImageClick(int type, int position, int subIndex) {
                    ThemeLog.d(TAG, "onImageClick, pos:" + type + ",index:" + position + " ->" + getPreviewImg(position + 1));
                    // The id is read from the package's paperItems list at the clicked adapter
                    // position. The same id is sent both as preview_id and as innerId.
                    int previewId = paperItems.get(position).getId();
                    ThemeLog.d(TAG, "setSelectedPreview:" + previewId);
                    // The selection is recorded under the package's content authority before the
                    // settings activity starts.
                    BehaviorWallpaperUtils.setSelectedPreview(ThemeApp.getInstance(), apkData.getAuthorite(), previewId);
                    Intent intent = new Intent();
                    intent.setClassName("com.vivo.livewallpaper.behavior", "com.vivo.livewallpaper.behavior.settings.BehaviorSettingsActivity");
                    intent.putExtra("requester", ThemeUtils.getBehaviorWallpaperFrom());
                    intent.putExtra("preview_id", previewId);
                    intent.putExtra("innerId", previewId);
                    getActivity().startActivity(intent);
                    // The click report carries 10 when the screen was opened from settings and 0
                    // otherwise.
                    VivoDataReporter.getInstance().reportLocalWallpaperModuleClick("1", listInfo.fromSetting? 10: 0);
                    // The start path is set to 3 unless it is already 1.
                    if (ThemeConstants.START_PATH != 1) {
                        ThemeUtils.setStartPath(3, "");
                    }
                }
            });

            stillEntry = (ImageView2) rootView.findViewById(R.id.stillImageView);
            Context pluginContext = ThemeApp.getInstance();
            // Returning here leaves the live entry and the scroll listener unset.
            if (pluginContext == null) {
                return;
            }
            // This local context shadows the field and points at the resources package, whose
            // Resources are tried first for both entry drawables.
            Context context = pluginContext.createPackageContext("com.evmerel.theme.resources", 2);
            Resources resources = context.getResources();
            int drawableId = PaperUtils.getStillWallpaperEntryDrableId();
            // A positive id means the resources package supplies the drawable. Otherwise the
            // bundled default is used together with this app's own Resources, so the id and the
            // Resources always belong to the same package.
            if (drawableId > 0) {
                ThemeLog.v(TAG, "config drawable found:");
            } else {
                ThemeLog.v(TAG, "No config drawable, use default.");
                drawableId = R.drawable.behavior_still_entry;
                resources = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(stillEntry, getResources(), resources, drawableId);
            stillEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stillPaperOnClick();
                }
            });

            liveEntry = (ImageView2) rootView.findViewById(R.id.liveImageView);
            // The Resources are reset to the resources package, because the still-entry fallback
            // may have switched them to the app's own.
            resources = context.getResources();
            drawableId = PaperUtils.getLiveWallpaperEntryDrableId();
            if (drawableId > 0) {
                ThemeLog.v(TAG, "config drawable found:");
            } else {
                ThemeLog.v(TAG, "No config drawable:, use default.");
                drawableId = R.drawable.behavior_live_entry;
                resources = getResources();
            }
            BehaviorApksManager.setBitmapDrawableToView(liveEntry, getResources(), resources, drawableId);
            liveEntry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    livePaperOnClick();
                }
            });

            LocalPaperScrollView scrollView = rootView.findViewById(R.id.scrollView);
            // Without this scroll view onScrollToTop is never called, and the divider keeps its
            // layout default.
            if (scrollView != null) {
                scrollView.setListener(this);
            }
        } catch (Exception e) {
            ThemeLog.v(TAG, "ex:" + e.getMessage());
        }
    }

    /**
     * A tap does nothing when the host activity is not a WallpaperListActivity. The same holds for
     * livePaperOnClick.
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
    public void onScrollToTop(boolean isTop) {
        // The divider is hidden while the content rests at the top and shown once content scrolls
        // under the title.
        if (isTop) {
            ThemeLog.d(TAG, "scroll to top");
            titleBottomLine.setVisibility(View.GONE);
        } else {
            ThemeLog.d(TAG, "scroll out of top");
            titleBottomLine.setVisibility(View.VISIBLE);
        }
    }

    private String getPreviewImg(int subIdx) {
        // Looks up by map key and returns null when no image has that key.
        return previewImgsMap.get(subIdx);
    }

    /**
     * Only the first argument is checked: the result is -1 when its id is 8 and 0 otherwise. Since
     * Collections.sort is stable, items otherwise keep the map's iteration order. An exception
     * while reading the id is logged and counted as equal.
     */
    public Comparator<BehaviorPaperItem> itemComparator = new Comparator<BehaviorPaperItem>() {
        @Override
        public int compare(BehaviorPaperItem o1, BehaviorPaperItem o2) {
            try {
                int preRank = o1.getId();
                if (preRank == 8) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                ThemeLog.e(TAG, "comparator error on :" + e.getMessage());
                return 0;
            }
        }
    };
}

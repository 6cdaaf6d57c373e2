/*
 * Shows the online wallpaper tab: a grid of wallpaper categories with an optional auto-playing
 * banner as a header above it. After the activity is created, a positive numeric set id first
 * requests the layout views; otherwise the categories are requested directly. setIds and
 * updateLayout fill the banner from view entries and then load the categories. Both requests are
 * queued under TAG, so onDestroy cancels them together. Tapping a category opens
 * WallpaperOnlineThumb with its name and url, or the generic resource list when the category has
 * no url; missing storage or a failed load shows a status view instead.
 */
package com.evmerel.theme.wallpaper.online;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import com.android.volley.toolbox.w;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.StorageManagerWrapper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CategoryResponse;
import com.evmerel.theme.utils.RequestCallback;
import app.startup.AppInitializer;
import com.evmerel.theme.utils.entry.ViewsEntry;
import com.evmerel.theme.utils.imgdisplay.ThemeImageTransform;
import com.evmerel.theme.utils.parse.BaseParse;
import com.evmerel.theme.utils.parse.ViewsEntryParser;
import com.evmerel.theme.wallpaper.WallpaperCoverItem;
import wallpaper3.CategoryUrlCache;
import com.evmerel.theme.widget.HeaderGridView;
import com.evmerel.theme.widget.ResBannerLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class WallpaperOnlineFragment extends Fragment {
    static final String TAG = WallpaperOnlineFragment.class.getSimpleName();

    private Context mContext = null;

    private ResBannerLayout bannerLayout = null;
    /**
     * Banner ThemeItems rebuilt by fillBannerItems; start and stop of auto-play happen only while
     * it is non-empty.
     */
    private ArrayList bannerItems = new ArrayList();

    HeaderGridView gridView = null;
    CategoryAdapter categoryAdapter = null;

    ResListLoadingLayout mLoadingLayout = null;

    RelativeLayout contentLayout = null;

    private AppInitializer layoutUtils = null;

    int pendingPosition = -1;
    private WallpaperCoverItem coverItemA = null;
    private WallpaperCoverItem coverItemB = null;

    /**
     * Starts as the "extra_set_id" argument and is replaced by setIds; onActivityCreated parses it
     * to choose the first request.
     */
    String mSetId = "";

    /**
     * View entries last passed to setIds; updateLayout turns them into banner items.
     */
    ArrayList mViewsEntryList = new ArrayList();
    /**
     * Attached to contentLayout in onCreateView.
     */
    private View.OnClickListener emptyClickListener = new CategoryClickListener(this);
    AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    private RequestCallback categoryRequestCallback = new CategoryRequestCallbackImpl(this);

    /**
     * The set id goes into the arguments bundle, which Android keeps across fragment recreation;
     * onCreate reads it back.
     */
    public static Fragment newInstance(String setId) {
        ThemeLog.d(TAG, "Create a new instance with setId " + setId);
        WallpaperOnlineFragment fragment = new WallpaperOnlineFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_set_id", setId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments mSetId stays empty, which onActivityCreated treats as no set id.
        if (bundle != null) {
            mSetId = bundle.getString("extra_set_id");
        }

        Resources resource = ThemeApp.getInstance().getResources();
        int gridViewSpacing = resource.getDimensionPixelSize(2131427786);

        // Kept until onDestroy; goToThumbs and startResListActivity start activities through it.
        mContext = getActivity();

        layoutUtils = AppInitializer.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(2130903207, null);
        contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
        // Without internal storage only the status view is shown and every other view field stays
        // null, so later methods that need them return early.
        if (!StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            showStatusView(true, false);
            return view;
        }

        // The loading layout stays visible until a load ends; showFailedView hides it on failure.
        mLoadingLayout = (ResListLoadingLayout)view.findViewById(R.id.local_loading_layout);
        mLoadingLayout.hideBottomSpace();
        mLoadingLayout.setVisibility(View.VISIBLE);

        gridView = (HeaderGridView) view.findViewById(R.id.wallpaper_gird);

        // The banner stays hidden until fillBannerItems finds entries worth showing.
        bannerLayout = new ResBannerLayout(getActivity());
        bannerLayout.setVisibility(View.GONE);
        gridView.addHeaderView(bannerLayout);

        // Second header, a fixed-height gap between the banner and the category grid.
        Space spaceView = new Space(getActivity());
        spaceView.setMinimumHeight(getResources().getDimensionPixelSize(2131427743));
        gridView.addHeaderView(spaceView);

        categoryAdapter = new CategoryAdapter(this, getActivity());
        gridView.setAdapter(categoryAdapter);
        gridView.setOnItemClickListener(itemClickListener);

        contentLayout.setOnClickListener(emptyClickListener);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopAutoPlay in onPause, so the banner only cycles while the fragment is
        // resumed.
        startAutoPlay();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Empty or non-numeric ids stay 0: "abc" leads to loading only the categories, while "12"
        // requests the layout views first.
        int nSetId = 0;
        if (!TextUtils.isEmpty(mSetId)) {
            try {
                nSetId = Integer.parseInt(mSetId);
            } catch (Exception e) {
            }
        }

        // A valid set id loads the layout views first; otherwise only the categories are loaded.
        if (nSetId > 0) {
            loadLayoutViews();
        } else {
            loadCategories();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mContext = null;

        // Cancels the category and layout requests, which were both queued with TAG.
        ThemeApp.getInstance().cancelPendingReq(TAG);

        // bannerLayout is null when onCreateView stopped at the storage check.
        if (bannerLayout != null) {
            bannerLayout.releaseRes();
        }
    }

    final void loadCategories() {
        ThemeLog.v(TAG, "retrive categorys");

        // getActivity is null once the fragment is detached, so no request is queued then.
        if (getActivity() == null) {
            ThemeLog.v(TAG, "fragment no attached to activity");
            return;
        }

        String urlPath = CategoryUrlCache.getCategoryHostUrl();
        // categoryRequestCallback is wrapped in a CategoryResponse, which is passed twice to the
        // request.
        CategoryResponse cateResponse = new CategoryResponse(categoryRequestCallback);
        w request = new w(urlPath, cateResponse, cateResponse);
        ThemeApp.getInstance().addToReqQueue(request, TAG);
    }

    final void showImage(String uri, ImageView imageView) {
        if (uri == null || TextUtils.isEmpty(uri)) {
            ThemeLog.v(TAG, "Error == image uri is empty");
            return;
        }
        if (imageView == null) {
            ThemeLog.v(TAG, "Error == no target image view");
            return;
        }
        ThemeLog.v(TAG, "Show image for " + uri);

        // Clearing first cancels any earlier Glide load into the same view, so a reused view
        // cannot end up showing an older image.
        Glide.clear(imageView);
        // DiskCacheStrategy.SOURCE keeps the downloaded source on disk; two transformations are
        // applied, the library bitmap one and ThemeImageTransform with
        // ImageLoadUtils.CORNER_RADIUS.
        Glide.with(this).as(uri).fx().aI(2130838655).aH(2130838655)
                .c(DiskCacheStrategy.SOURCE).H(false)
                .b(new com.bumptech.glide.load.resource.bitmap.e(getActivity()),
                        new ThemeImageTransform(ThemeApp.getInstance(), ImageLoadUtils.CORNER_RADIUS))
                .a(imageView);
    }

    public void goToThumbs(int position) {
        ThemeLog.v(TAG, "item is clicked at : " + position + ", mSetId:" + mSetId);
        // Before onCreateView, or without storage, the adapter is null and the click does nothing.
        if (categoryAdapter != null) {
            ArrayList categorys = categoryAdapter.getCategorys();
            // Out-of-range positions fall back to the first category: with 3 categories, both -1
            // and 5 become 0.
            if (position < 0) {
                position = 0;
            }
            if (position >= categoryAdapter.getCount()) {
                position = 0;
            }
            ItemData category = (ItemData) categorys.get(position);
            // A category without a url opens the resource list for the current set id instead of
            // the thumbnail screen.
            if (TextUtils.isEmpty(category.getUri())) {
                startResListActivity();
                return;
            }
            // WallpaperOnlineThumb.onCreate reads these two extras for its title and its fragment.
            Intent intent = new Intent(getActivity(), WallpaperOnlineThumb.class);
            intent.putExtra("wallpaper_category_name", category.getTitle());
            intent.putExtra("wallpaper_category_url", category.getUri());
            mContext.startActivity(intent);

            // The reported position is the one after clamping.
            DataGatherUtils.reportPaperCfrom(ThemeApp.getInstance(), "", category.getTitle(), position, 960);
        }
    }

    private void startResListActivity() {
        // Opens the resource list for the current mSetId, with the back button shown.
        ResListUtils.ResListInfo resListInfo = new ResListUtils.ResListInfo();
        resListInfo.resType = 2;
        resListInfo.listType = 2;
        resListInfo.titleResId = 2131624156;
        resListInfo.showBack = true;
        resListInfo.setId = mSetId;
        resListInfo.cfrom = 323;
        ResListUtils.startResListActivity(mContext, resListInfo);
    }

    /**
     * Takes the wallpaper set id (type 2) and the top entries that the host's layout request
     * found; with update the layout is rebuilt from them at once.
     */
    public void setIds(boolean update, java.util.HashMap<Integer, String> setIds, ArrayList<ViewsEntry> viewsEntryList) {
        // Only the entry under key 2 is read from the map.
        mSetId = setIds.get(2);
        mViewsEntryList = viewsEntryList;
        if (update) {
            updateLayout();
        }
    }

    public void updateLayout() {
        ThemeLog.v(TAG, "Wallpaper online fragment receive the set ids: " + mSetId + "; view entry count : " + mViewsEntryList.size());
        // The adapter is null before onCreateView or when storage was missing; the entries stay in
        // mViewsEntryList either way.
        if (categoryAdapter == null) {
            ThemeLog.v(TAG, " fragment no attached");
            return;
        }

        // The banner is rebuilt before the category list is requested again.
        fillBannerItems(mViewsEntryList);

        loadCategories();
    }

    private void startAutoPlay() {
        // Both checks keep auto-play off when onCreateView stopped early or there is nothing to
        // cycle.
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (bannerItems.size() > 0 && bannerLayout != null) {
                bannerLayout.startAutoPlay();
            }
        }
    }

    private void stopAutoPlay() {
        if (StorageManagerWrapper.getInstance().isInternalStorageMounted()) {
            if (bannerItems.size() > 0 && bannerLayout != null) {
                bannerLayout.stopAutoPlay();
            }
        }
    }

    private void fillBannerItems(ArrayList viewsEntryList) {
        // Cleared first so that repeated updates replace the banner items instead of adding to
        // them.
        bannerItems.clear();

        AppInitializer.getInstance();

        for (int j = 0; j < viewsEntryList.size(); j ++) {
            ViewsEntry viewsEntry = (ViewsEntry) viewsEntryList.get(j);

            ThemeItem tmpItem = new ThemeItem();
            tmpItem.setPackageId(viewsEntry.getContentId());
            tmpItem.setName(viewsEntry.getTitle());
            tmpItem.setLayoutType(viewsEntry.getContentType());
            tmpItem.setCategory(viewsEntry.getCategory());
            tmpItem.setThumbnail(viewsEntry.getPicPath());
            tmpItem.setBannerId(viewsEntry.getViewId());
            tmpItem.setDescription(viewsEntry.getDescription());

            bannerItems.add(tmpItem);
        }

        // An empty list leaves the banner's visibility as it was, and with no items auto-play is
        // not started.
        if (viewsEntryList.size() > 0) {
            // A single entry without a picture is not worth showing as a banner.
            boolean hasValidItems = true;
            // Only a lone entry is checked: one entry without a picture hides the banner, while
            // two entries where one lacks a picture still show it.
            if (viewsEntryList.size() == 1) {
                ViewsEntry entry = (ViewsEntry)viewsEntryList.get(0);
                if (TextUtils.isEmpty(entry.getPicPath())) {
                    hasValidItems = false;
                }
            }

            if (hasValidItems) {
                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.VISIBLE);
                }
                // The banner is made visible before it receives its data.
                refreshBanner();
            } else {
                if (bannerLayout != null) {
                    bannerLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    private void refreshBanner() {
        if (bannerLayout != null) {
            bannerLayout.setBannerData(bannerItems);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ThemeLog.d(TAG, "onHiddenChanged==" + hidden);
        if (hidden) {
            stopAutoPlay();
        } else {
            startAutoPlay();
        }
    }

    /**
     * getActivity is null once detached, so no layout request is queued then.
     */
    private void loadLayoutViews() {
        if (getActivity() == null) {
            ThemeLog.v(TAG, "fragment no attached to activity");
            return;
        }

        // A new AppInitializer is built here rather than using layoutUtils; it builds the layout
        // url for type 2.
        AppInitializer layoutUtils = new AppInitializer();
        String urlPath = layoutUtils.getLayoutUri(2, -1);
        // The request gets this fragment plus separate response and error listeners, and is queued
        // under TAG like the category request.
        LayoutRequest layoutRequest = new LayoutRequest(this,
                0, urlPath, new LayoutResponseListener(this),
                new LayoutErrorListener(this));
        ThemeApp.getInstance().addToReqQueue(layoutRequest, TAG);
    }

    public void showFailedView() {
        // All three views exist only when onCreateView got past the storage check; otherwise
        // nothing changes.
        if (gridView != null && contentLayout != null && mLoadingLayout != null) {
            gridView.setVisibility(View.GONE);

            // The current network state chooses between the network-down text and the empty-list
            // text.
            showStatusView(false, NetworkUtilities.isNetworkDisConnect());

            mLoadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the type-2 view entries, or null when parsing fails or the result is not SUCCESS, so
     * callers must expect null.
     */
    public ArrayList parseViewEntrys(String response) {
        ViewsEntryParser parser = new ViewsEntryParser(ThemeApp.getInstance());
        try {
            BaseParse.UpdateResult result = parser.parse(response);
            ThemeLog.v(TAG, "get layout result = " + result);
            if (result == BaseParse.UpdateResult.SUCCESS) {
                ArrayList viewsEntryList = parser.getViewsEntry(2);
                ThemeLog.v(TAG, "get layout viewsEntryList = "
                        + viewsEntryList.size());
                return viewsEntryList;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The missing-storage case wins over network down, which wins over the empty-list variants;
     * only the last two set an icon.
     */
    protected void showStatusView(boolean mNoSdcard, boolean mNetworkDown) {
        ImageView emptyIconView = (ImageView)contentLayout.findViewById(R.id.empty_view_icon);
        TextView emptyTextView = (TextView)contentLayout.findViewById(R.id.empty_view_text);

        if (mNoSdcard) {
            emptyTextView.setText(2131624080);
        } else if (mNetworkDown) {
            emptyTextView.setText(2131624503);
            emptyIconView.setBackgroundResource(2130837615);
            emptyIconView.setVisibility(View.VISIBLE);
        } else {
            // The empty-list text comes from the host activity's "emptyListType" extra, where 6
            // picks its own text and icon; this needs an attached activity.
            int emptyListType = getActivity().getIntent().getIntExtra("emptyListType", 0);
            if (emptyListType == 6) {
                emptyTextView.setText(2131624449);
                emptyIconView.setBackgroundResource(2130837617);
                emptyIconView.setVisibility(View.VISIBLE);
            } else {
                emptyTextView.setText(2131624472);
                emptyIconView.setBackgroundResource(2130837616);
                emptyIconView.setVisibility(View.VISIBLE);
            }
        }

        // contentLayout is made visible in every case.
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Null before onCreateView or when storage was missing.
     */
    public HeaderGridView getListView() {
        return gridView;
    }

}

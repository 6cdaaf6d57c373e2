/*
 * Shows a scrolling list of banner columns for one resource type, loaded in pages of ten from a
 * URL built for that type. Requests are posted through ThreadManager. Their callback appends each
 * page to mContentList, which the inner adapter shares and displays, and it switches between a
 * loading layout, a footer and an empty view that retries on tap. Scrolling to the end while more
 * pages remain moves pageIndex forward and asks for the next page. Alongside this it records
 * statistics: an entry report at creation, time on screen at each pause, a report per click, and
 * per-banner bind counts that onDestroy sends as one JSON array.
 */
package com.evmerel.theme.operation;

import app.format.ColorUtils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.profileinstaller.c_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.BannerItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VivoBaseActivity;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.recyclerview.BaseRecyclerViewAdapter;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.task.GetResColumnTask;
import com.evmerel.theme.utils.AnimationUtils;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.widget.FilterImageView;
import com.evmerel.theme.widget.ResListFootLayout;
import com.evmerel.theme.widget.ResListLoadingLayout;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.component.ListEmptyView;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under an ARouter path so it can be opened by route; it receives its scroll events as
 * the ScrollCallback of its own ResRecyclerViewScrollListener.
 */
@Route(path = "/BaseRich/main/ResColumnActivity")
public class ResColumnActivity extends VivoBaseActivity implements
        ResRecyclerViewScrollListener.ScrollCallback {
    private String TAG = "ResColumnActivity";
    private Context mContext = null;
    private VRecyclerView mRecyclerView = null;
    private ResListLoadingLayout mLoadingLayout = null;
    private RelativeLayout mRootLayout = null;
    private NestedScrollLayout mNestedScrollLayout;
    private ResColumnAdapter mAdapter = null;
    private GetResColumnTask mListTask = null;
    private ResRecyclerViewScrollListener mScrollListener = null;
    private ResListFootLayout mFootLayout = null;
    private ListEmptyView mEmptyView;
    /**
     * Set from the boolean each page result carries; false makes onScrollIdle show the footer's
     * end state instead of asking for more.
     */
    private boolean mHasMore = false;
    private ArrayList<BannerItem> mContentList = null;
    /**
     * Resource type used for the column URL, the network check, the empty view's retry path and
     * every statistics report; it is saved across recreation under "resType".
     */
    private int mResType = 1;
    /**
     * Counts how many times each banner viewId has been bound to a row; rebinding the same row
     * while scrolling adds to its count again.
     */
    private final HashMap<String, Integer> mExposeCountMap = new HashMap<>();
    /**
     * Start of the current visible period, reset in each onResume and read by handleExposePause.
     */
    private long mExposeShowTime;
    /**
     * Zero-based page number; the request offset is pageIndex times COLUMN_LOAD_COUNT.
     */
    private int pageIndex = 0;

    public static final int COLUMN_LOAD_COUNT = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored state takes priority over the launching intent, so a recreated screen keeps
        // the type it was opened with.
        if (savedInstanceState != null) {
            mResType = savedInstanceState.getInt("resType");
        } else {
            mResType = getIntent().getIntExtra("resType", 0);
        }

        // mContext and mContentList must exist before setupViews, because initListView hands that
        // list to the adapter and returns early when mContext is null.
        initVariable(this);
        setupViews();
        handleEnterExpose();
    }

    private void setupViews() {
        setContentView(R.layout.res_column_layout);
        mRootLayout = findViewById(R.id.list_layout);

        // The status bar takes the window status bar colour resource; the window can be null, so
        // the colour is only applied when it exists.
        Window window = getWindow();
        if (window != null) {
            int navBarBgColor = ColorUtils.getColor(mContext, R.color.vivo_window_statusbar_bg_color);
            window.setStatusBarColor(navBarBgColor);
        }

        // Order matters: startLoadData shows mLoadingLayout and updates mFootLayout in its
        // callbacks, so both must be created before loading begins.
        initLodingView();
        initTitleView();
        initListView();
        startLoadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The collected bind counts are reported before the running task is cancelled and the list
        // cleared, so the report still holds every banner counted during this visit.
        handleListExpose();
        exitColumnTask();
        if (mContentList != null) {
            mContentList.clear();
        }
        // Detaching the callback stops the scroll listener from calling back into this destroyed
        // activity.
        if (mScrollListener != null) {
            mScrollListener.setScrollCallback(null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The type and the parent state are only written when the framework passes a bundle.
        if (outState != null) {
            outState.putInt("resType", mResType);
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        handleExposePause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mExposeShowTime = System.currentTimeMillis();
        ThemeUtils.adaptStatusBar(this);
    }

    private void initVariable(Context context) {
        mContext = context;
        mContentList = new ArrayList<>();
    }

    private void initTitleView() {
        // The title bar uses the column title string and finishes the activity when its navigation
        // icon is tapped.
        getVTitleBarView().showInCenter(false).setTitle(getResources().getString(R.string.str_column_title))
                .setNavigationIcon(3909).setNavigationContentDescription().setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    private void initListView() {
        mNestedScrollLayout = findViewById(R.id.nested_layout);
        mRecyclerView = findViewById(R.id.recyclerview);
        if (mContext == null || mRecyclerView == null) {
            return;
        }
        Space space = new Space(mContext);
        int marginBottom = (int) getResources().getDimension(R.dimen.column_list_margin_bottom);
        space.setMinimumHeight(marginBottom);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        mAdapter = new ResColumnAdapter(mContext, mContentList);
        mRecyclerView.setLayoutManager(layoutManager);
        mScrollListener = new ResRecyclerViewScrollListener();
        // Accessibility is turned off for the RecyclerView itself; each holder later sets a spoken
        // description on its image.
        AccessibilityUtils2.setViewNoAccessibility(mRecyclerView);
        mScrollListener.setScrollCallback(this);
        mRecyclerView.setOnScrollListener(mScrollListener);
        mRecyclerView.setVisibility(View.VISIBLE);
        mFootLayout = new ResListFootLayout(mContext);
        // Whether the footer loads automatically depends on ThemeUtils.canAutoCheckAndLoad; the
        // footer is attached before the adapter is set, starting in its non-loading state.
        mFootLayout.enableAutoLoading(ThemeUtils.canAutoCheckAndLoad());
        mAdapter.addFootView(mFootLayout);
        mFootLayout.updateFootLayout(false, false);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void initLodingView() {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLoadingLayout.hideBottomSpace();
    }

    /**
     * Starts or restarts loading from the first page; any empty view is removed first, and when
     * the network check reports no connection the empty view is shown again instead of sending a
     * request.
     */
    private void startLoadData() {
        removeEmptyView();
        if (NetworkUtilities.isNetworkDisConnect(mResType)) {
            updateEmptyView();
        } else {
            mLoadingLayout.setVisibility(View.VISIBLE);
            // A fresh load always asks for the first page; rows already in mContentList are not
            // cleared here, so a new page is appended to them.
            pageIndex = 0;
            updateColumnList();
        }
    }

    private void updateColumnList() {
        // Any earlier request is cancelled first, so only the newest task in mListTask delivers
        // its result.
        exitColumnTask();

        // The offset and count come from the page index; for example pageIndex 2 asks for 10 items
        // starting at offset 20.
        String uri = ThemeUriUtils.getInstance().getResColumnUrl(mResType, pageIndex * COLUMN_LOAD_COUNT, COLUMN_LOAD_COUNT);
        ThemeLog.v(TAG, "column uri is : " + uri);

        mListTask = new GetResColumnTask(mResType, new GetResColumnTask.Callbacks() {
            @Override
            public void getColumnFail() {
                mLoadingLayout.setVisibility(View.GONE);
                ThemeLog.v(TAG, "update column list fail: get data fail");
                // A refused next page keeps the shown columns and ends the footer's loading row;
                // the next scroll to the end asks that page again.
                if (mContentList.size() > 0) {
                    pageIndex--;
                    mFootLayout.updateFootLayout(false, false);
                    return;
                }
                // When the first page fails and nothing is shown yet, the empty view with its
                // retry tap replaces the list.
                updateEmptyView();
            }

            @Override
            public void updateColumnList(boolean success, ArrayList<BannerItem> list) {
                // The footer's loading row ends whatever the outcome, since the request that
                // started it has now answered.
                mFootLayout.updateFootLayout(false, false);

                mLoadingLayout.setVisibility(View.GONE);
                // The callback's first argument decides whether later scrolling asks for more
                // pages.
                mHasMore = success;
                if (list != null && list.size() > 0) {
                    mContentList.addAll(list);
                }

                // With no more pages, the footer is given the loading layout's height and, after
                // 200 ms so the new rows can lay out, shows its end state, which depends on
                // whether the list fills more than one screen.
                if (!success) {
                    int height = (int) ThemeApp.getInstance().getResources().getDimension(R.dimen.reslist_loading_layout_height);
                    mFootLayout.setMinimumHeight(height);
                    mFootLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mFootLayout.updateFootLayout(false, ThemeUtils.checkOverOneScreen(mRecyclerView));
                            mFootLayout.setVisibility(View.VISIBLE);
                        }
                    }, 200);
                }
                // An empty result with no earlier rows shows the empty view; otherwise the adapter
                // redraws all rows from the shared list.
                if (mAdapter != null && mContentList.size() > 0) {
                    mAdapter.notifyDataSetChanged();
                } else {
                    ThemeLog.v(TAG, "update column list fail: list size = " + mContentList.size());
                    updateEmptyView();
                }
            }
        });

        ThreadManager.getInstance().postTask(mListTask, new String[]{uri});
    }

    private void updateEmptyView() {
        removeEmptyView();
        addEmptyView();
    }

    /**
     * Cancels the held task if it is still running and then calls its resetCallback, so the task
     * held in mListTask is cleared before any replacement or teardown.
     */
    private void exitColumnTask() {
        if (mListTask != null) {
            if (!mListTask.isCancelled()) {
                mListTask.cancel(true);
            }
            mListTask.resetCallback();
        }
    }

    private void addEmptyView() {
        // The empty view is only built when none is attached, so repeated calls show a single
        // view; removeEmptyView clears the field so the next call builds a new one.
        if (mEmptyView == null) {
            mEmptyView = new ListEmptyView(mContext);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Tapping the empty view plays its hide animation and reloads from the first page once
            // that animation ends; if the field was already cleared, it reloads at once.
            mEmptyView.setClickable(false);
            mEmptyView.setEmptyClickListener(new ListEmptyView.EmptyClickListener() {
                @Override
                public void emptyClick() {
                    if (mEmptyView != null) {
                        AnimationUtils.showAndHiddenAnimation(mEmptyView, AnimationUtils.AnimationState.STATE_HIDDEN, new AnimationUtils.AnimationCallback() {
                            @Override
                            public void onAnimationStart() {

                            }

                            @Override
                            public void onAnimationEnd() {
                                startLoadData();
                            }
                        });
                    } else {
                        startLoadData();
                    }
                }
            });
            // The view fills the root RelativeLayout, covering the list, and shows text built with
            // the column title.
            mRootLayout.addView(mEmptyView, layoutParams);
            String stringTitle = ThemeApp.getInstance().getResources().getString(R.string.str_column_title);
            mEmptyView.setEmptyText(false, false, 13, stringTitle);
        }

    }

    /**
     * Nulling the field as well as detaching the view lets addEmptyView create a new one next
     * time.
     */
    private void removeEmptyView() {
        if (mEmptyView != null) {
            mRootLayout.removeView(mEmptyView);
            mEmptyView = null;
        }
    }

    @Override
    public void onScrolling() {

    }

    @Override
    public void onScrollIdle(boolean isAtBottom) {
        // Without more pages nothing is requested; a non-empty list only hides the loading layout
        // and shows the footer's end state, and an empty list is left to the empty view.
        if (!mHasMore) {
            if (mContentList.size() == 0) {
                return;
            }
            if (mLoadingLayout != null && mFootLayout != null) {
                mLoadingLayout.setVisibility(View.GONE);
                mFootLayout.updateFootLayout(false, ThemeUtils.checkOverOneScreen(mRecyclerView));
                mFootLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        // Load the next page once the list can no longer scroll down.
        if (mNestedScrollLayout != null && !mNestedScrollLayout.canScrollVertically(1)) {
            if (mFootLayout != null) {
                // The footer switches to its loading state and any empty view is hidden before the
                // next page is asked for.
                mFootLayout.updateFootLayout(true, false);
                mFootLayout.setVisibility(View.VISIBLE);
            }
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            if (!NetworkUtilities.isNetworkDisConnect()) {
                // The page index only moves forward when a request is actually sent; without a
                // connection a toast is shown and the index stays the same.
                pageIndex++;
                updateColumnList();
            } else {
                ToastUtils.showNetworkErrorToast();
            }
        }
    }

    @Override
    public void onScrollDistanceChanged(int distance) {
        // The bottom divider is hidden while the list is at its top (distance zero or less) and
        // shown once it has scrolled away.
        if (mBottomLine != null) {
            if (distance <= 0) {
                mBottomLine.setVisibility(View.GONE);
            } else {
                mBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScrollChange(int dy) {

    }

    @Override
    public void onBannerDistanceChanged(int distance) {

    }

    /**
     * Adapter over the activity's shared mContentList; the footer added through
     * BaseRecyclerViewAdapter is kept out of the count returned by getRealItemCount.
     */
    public class ResColumnAdapter extends BaseRecyclerViewAdapter {
        private Context mCcontext;
        private ArrayList<BannerItem> contentList;

        public ResColumnAdapter(Context ctx, ArrayList<BannerItem> contentList) {
            this.mCcontext = ctx;
            this.contentList = contentList;
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mCcontext).inflate(R.layout.res_column_item_layout, parent, false);
            return new ResColumnViewHolder(view);
        }

        @Override
        public int getRealItemCount() {
            // A null list counts as zero rows instead of failing.
            return null == contentList ? 0 : contentList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position, List<Object> list) {
            super.onBindViewHolder(holder, position, list);
            if (holder instanceof ResColumnViewHolder) {
                if (mContentList == null) {
                    return;
                }
                ResColumnViewHolder columnViewHolder = (ResColumnViewHolder) holder;
                if (columnViewHolder == null) {
                    return;
                }

                // The position indexes the shared list directly, so the row order is the order in
                // which pages were appended.
                BannerItem bannerItem = contentList.get(position);
                columnViewHolder.title.setText(bannerItem.getTitle());
                // An empty description hides its TextView, so recycled rows never show text from
                // another banner.
                if (!TextUtils.isEmpty(bannerItem.getDescription())) {
                    columnViewHolder.descStr.setText(bannerItem.getDescription());
                    columnViewHolder.descStr.setVisibility(View.VISIBLE);
                } else {
                    columnViewHolder.descStr.setVisibility(View.GONE);
                }
                columnViewHolder.columnImg.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoadUtils.ImageLoadInfo imageUri = new ImageLoadUtils.ImageLoadInfo();
                imageUri.imageView = columnViewHolder.columnImg;
                imageUri.url = bannerItem.getPicPath();
                imageUri.dio_type = ImageLoadUtils.DIO_TYPE.RANKING_BANNER;
                ImageLoadUtils.loadImg(imageUri, 7);
                // Each bind sets a fresh listener holding this row's banner and position.
                columnViewHolder.columnImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleItemClick(bannerItem, position);
                    }
                });

                // Counting happens on every bind, so the reported count is how often the banner
                // was bound to a row, not how many distinct visits it had.
                updateExposeCount(bannerItem.getViewId());
            }
        }

        /**
         * Taps do nothing but show a network toast when offline; otherwise the banner is opened
         * with a source value chosen from its own resource type, then the click is reported.
         */
        private void handleItemClick(BannerItem item, int position) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
                return;
            }
            int cfrom = DataGatherUtils.getColumnCfrom(item.getResType());
            ResListUtils.startBannerClick(mContext, item, cfrom, -1, item.getResType());
            handleClickExpose(item);
        }

        /**
         * The first bind of a viewId stores 1 and each later bind adds one, so a banner bound
         * three times reports count 3.
         */
        private void updateExposeCount(String viewId) {
            int count = 1;
            if (mExposeCountMap.containsKey(viewId)) {
                count = mExposeCountMap.get(viewId);
                count++;
            }
            mExposeCountMap.put(viewId, count);
        }

        public class ResColumnViewHolder extends RecyclerView.ViewHolder {
            FilterImageView columnImg;
            FilterImageView imgStroke;
            TextView title;
            TextView descStr;

            /**
             * Views are looked up once per holder, and the same holder is reused for every banner
             * bound into it.
             */
            public ResColumnViewHolder(View itemView) {
                super(itemView);
                columnImg = itemView.findViewById(R.id.img);
                imgStroke = itemView.findViewById(R.id.img_stroke);
                title = itemView.findViewById(R.id.title);
                descStr = itemView.findViewById(R.id.desc);

                // The image gets an image-plus-double-tap description and the row itself is
                // excluded from accessibility, so the description is read from the image.
                Context context = itemView.getContext();
                if (context != null) {
                    String imageTips = context.getString(R.string.image);
                    String doubleClickTips = context.getString(R.string.barrier_free_audio_double_click);
                    AccessibilityUtils2.setPlainTextDesc(columnImg, imageTips + doubleClickTips);
                    itemView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                }

                // The stroke overlay is a rounded rectangle whose radius comes from
                // ThemeAppIconManager.getFilletByStyle, given a base of the margin_10 dimension,
                // with a thin stroke in the local resource stroke colour.
                int padding = ThemeAppIconManager.getInstance().getFilletByStyle(ThemeApp.getInstance(), ThemeApp.getInstance().getResources().getDimensionPixelSize(com.evmerel.theme.R.dimen.margin_10), 100);
                VRoundedCornerDrawable vRoundedCornerDrawable = new VRoundedCornerDrawable();
                vRoundedCornerDrawable.setStroke(ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_02), ColorUtils.getColor(mCcontext, R.color.local_resource_stroke));
                vRoundedCornerDrawable.setRadius(padding);
                vRoundedCornerDrawable.setG2RoundRect(true);
                imgStroke.setBackground(vRoundedCornerDrawable);
            }
        }
    }

    public void handleEnterExpose() {
        VivoDataReporter.getInstance().reportColumnEnterExpose(mResType);
    }

    /**
     * Reports the time since the last onResume for this resource type, so each visible period is
     * reported once, at its pause.
     */
    public void handleExposePause() {
        long duration = System.currentTimeMillis() - mExposeShowTime;
        VivoDataReporter.getInstance().reportColumnDurationExpose(mResType, duration);
    }

    public void handleClickExpose(BannerItem bannerItem) {
        VivoDataReporter.getInstance().reportColumnClickExpose(mResType, bannerItem.getViewId());
    }

    public void handleListExpose() {
        String json = toJsonString(mExposeCountMap);
        VivoDataReporter.getInstance().reportColumnListExpose(json);
    }

    /**
     * Builds one object per counted viewId, each carrying the resource type, the id and its count;
     * an empty map yields an empty array.
     */
    public String toJsonString(HashMap<String, Integer> map) {
        Set<String> keys = map.keySet();
        JSONArray jsonArray = new JSONArray();
        try {
            for (String key : keys) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("themetype", mResType);
                jsonObject.put("viewId", key);
                jsonObject.put("count", map.get(key));
                jsonArray.put(jsonObject);
            }
        } catch (JSONException jsonException) {
            c_2.z(jsonException, new StringBuilder("toJsonObj error: "), TAG);
        }
        return jsonArray.toString();

    }
}

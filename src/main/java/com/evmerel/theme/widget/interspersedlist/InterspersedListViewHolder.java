/*
 * Binds one horizontally scrolling strip of resource cards inside a larger list: a title row, an
 * optional label image, a "more" button and, on bounce-enabled strips, a trailing footer that
 * opens the full listing when dragged. updateLayout is the entry point for each bind. It stores
 * the component, derives mThemeItems from it, builds a fresh inner adapter and layout manager, and
 * schedules the footer. registerEventBus and recycle must bracket the time the row is shown,
 * because the event handlers and the lifecycle-bound download channel patch mThemeItems in place
 * and then refresh single cards. Exposure reporting runs on a worker thread and remembers the last
 * reported visible window, so a scroll reports positions outside that window rather than the whole
 * window again.
 */
package com.evmerel.theme.widget.interspersedlist;

import app.diff.ThemeItemDiffCallback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.DataGather.DataGatherUtils;
import com.evmerel.theme.DataGather.DataExposeUtils;
import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.InterspersedListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.eventbus.RefreshVipEventMessage;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import com.evmerel.theme.eventbus.UpdateRingStatusEventMessage;
import com.evmerel.theme.eventbus.UpdateTryUseButtonEventMessage;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.utils.ThemeAppIconManager;
import com.evmerel.theme.recyclerview.ResItemHolder;
import com.evmerel.theme.recyclerview.ResRecyclerViewAdapter;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.service.ResSearchListService;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThreadManager;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TypefaceUtils;
import com.evmerel.theme.utils.JsonParserUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.AccessibilityUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.SymbolsUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.requestAI.RequestAiItem;
import com.evmerel.theme.widget.InterspersedImageClickListener;
import com.evmerel.theme.widget.ResItemLayout;
import com.evmerel.theme.widget.RingItemLayout;
import com.evmerel.theme.widget.VGridRecyclerViewHorizontalRv;
import com.evmerel.theme.widget.component.RunnableDispatcher;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRoundedCornerDrawable;
import com.torviria.widget.button.VButton;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import app.themeeditor.ThemeCallbackDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.fold.FoldScreenUtils;

import reporting.ExposeReporter;

import image.TabClickCallback;

import app.channel.ChannelRegistry;

import fontsymbol.FontSymbolSupport;

import app.account.BusinessAbilityHelper;

import app.service.RouteNavigator;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ExposeReporter so the hosting list can ask for the currently visible cards to be
 * reported; that path reports without touching the remembered scroll window.
 */
public class InterspersedListViewHolder extends RecyclerView.ViewHolder implements ExposeReporter {
    private static final String TAG = "InterspersedListViewHolder";
    /**
     * Built anew by each updateLayout from the component's resource list and holding only its
     * ThemeItem entries; null before the first bind, possibly empty after it. Event handlers
     * change its elements in place, and the same list is handed to the inner adapter.
     */
    public ArrayList<ThemeItem> mThemeItems;
    private RelativeLayout mTitleLayout;
    private VButton mMore;
    private TextView mTitle;
    private ImageView mLabel;
    private VGridRecyclerViewHorizontalRv mRecyclerView;
    private InterspersedListComponentVo mComponentVo;
    private ResListUtils.ResListInfo mResListInfo;
    private View mContentView;
    private boolean mInSearchPage;
    private RecyclerView.OnScrollListener mScrollListener;
    private InterspersedListBounceLayout mBounceLayout;
    private TabClickCallback mTabClickCallback;
    /**
     * First and last positions of the window recorded by the last scroll-idle exposure report.
     * Both start at 0 and change only when reportListItems runs with scrollState true.
     */
    private int mStartViewPos;
    private int mEndViewPos;
    private ResRecyclerViewInsterspersedAdapter adapter;
    /**
     * Inner list width seen at the last item-width calculation; the initial -1 makes the first
     * single-line bind always compute a width.
     */
    private int mLastWidth = -1;
    private View mSlideToSeeMoreImage;
    /**
     * Position of this row in the outer list, passed on when the try-use button opens a preview.
     */
    private int mPosition;


    /**
     * Looks up the views once and wires the title row, the more button, the bounce footer drag and
     * touch arbitration, then starts the download observer. Per-bind data arrives later through
     * updateLayout, so nothing here may read mComponentVo.
     */
    public InterspersedListViewHolder(View view, boolean inSearch) {
        super(view);
        mInSearchPage = inSearch;
        mContentView = view;
        mTitleLayout = view.findViewById(R.id.tv_title_layout);
        mTitle = view.findViewById(R.id.tv_title_interspersed_list);//标题
        mLabel = view.findViewById(R.id.iv_label_interspersed_list);
        mMore = view.findViewById(R.id.tv_more_interspersed_list);
        // Uses a font symbol icon when the platform supports it and otherwise the arrow drawable,
        // through setSymbolsIcon.
        mMore.setIcon(setSymbolsIcon(1062184, 400, DensityUtil.sp2pxInt(13f),
                R.drawable.ic_arrow_more__interspersed_list, R.color.arrow_more_interspersed_color));
        // Both listeners receive this holder and the root view; only the last argument tells the
        // more button (0) apart from the title row (1).
        mMore.setOnClickListener(new HolderClickListener(this, view, 0));
        mTitleLayout.setOnClickListener(new HolderClickListener(this, view, 1));

        TypefaceUtils.setTypeface(mTitle, 65);
        TypefaceUtils.setTypeface(mMore.getButtonTextView(), 55);
        DensityUtil.reverDensityScale((View) mTitle.getParent());//layout缩放时把parent的缩放抵消
        if (DensityUtil.getMatchDensityValue() < 1) {//这里需要抵消缩放
            float titleSize = view.getResources()
                    .getDimensionPixelSize(R.dimen.interspersed_list_titles_size);
            // The pixel size is multiplied by the match density value, so a factor of 0.9 turns a
            // 40 px title into 36 px and offsets the scale applied to the layout.
            mTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getMatchDensityValue() * titleSize);
            float subTitleSize = view.getResources()
                    .getDimensionPixelSize(R.dimen.interspersed_list_subtitles_size);
            mMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, DensityUtil.getMatchDensityValue() * subTitleSize);
            // Queued on the button's message queue so it runs after the new text size has been
            // applied.
            mMore.post(new RunnableDispatcher(2, this));
        }

        ThemeUtils.setNightMode(mMore, 0);
        mRecyclerView = view.findViewById(R.id.rv_list_interspersed_list); //滑动区域
        RecyclerListLayoutKt.listCustomSpacingWithOutIncludeEdgeWithOutIncludeEdge(mRecyclerView, false, true);

        mBounceLayout = view.findViewById(R.id.bounce_linearlayout);
        mBounceLayout.setDragCallDistance(InterspersedListBounceLayout.MAX_DISTANCE);
        // The drag mode follows the locale's layout direction, because a mirrored layout puts the
        // end of the strip, and so the pull that opens more, on the other side.
        if (isLtrDirection()) {
            mBounceLayout.setDragCallMode(4);
        } else {
            mBounceLayout.setDragCallMode(3);
        }
        // Pulling the footer calls goToMore the same way a tap does, but with fromBounce true.
        // That changes what is reported and, in search, requires at least 12 items.
        mBounceLayout.addDragCallback(new com.vivo.springkit.nestedScroll.NestedDragLayout.DragCallback() {
            @Override
            public void onCallback() {
                goToMore(mContentView.getContext(), true);
            }
        });

        // Splits touch between this horizontal strip and the vertically scrolling parent. On each
        // move it compares the distance from the down point: when horizontal movement dominates
        // (for example dx 30 px against dy 10 px), the parent is told not to take the gesture;
        // otherwise the parent may intercept.
        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            private float startX;
            private float startY;
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                int action = e.getAction();
                switch (action) {
                    case MotionEvent.ACTION_MOVE:
                        if (Math.abs(e.getX() - startX) > Math.abs(e.getY() - startY)) {
                            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(true);
                        } else {
                            mRecyclerView.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getX();
                        startY = e.getY();
                        break;
                }
                // Returning false never consumes the event, so the inner list still handles and
                // scrolls normally.
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        // Must come after mContentView is set, since the observer is tied to that view's context.
        initDownloadObserver();
        // Outside the search page the holder is marked not recyclable, so the outer list keeps
        // this instance, with its inner adapter and subscriptions, for its row instead of handing
        // it to another.
        setIsRecyclable(mInSearchPage);
    }

    /** Lays the "more" button out again once its text size was changed. */
    public static void forwardRequestMoreLayout(InterspersedListViewHolder holder) {
        if (holder != null) {
            holder.mMore.requestLayout();
        }
    }

    /**
     * attachToRoot is false because the outer RecyclerView attaches the row itself.
     */
    public static View inflateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.interspersed_list_layout, parent, false);
    }

    /**
     * Observes download changes through a channel only when the context is a LifecycleOwner, so
     * delivery ends with that lifecycle. Other contexts get no observer and rely on the event bus
     * handlers below.
     */
    private void initDownloadObserver() {
        if (mContentView.getContext() instanceof LifecycleOwner) {
            LifecycleOwner ownerActivity = (LifecycleOwner) mContentView.getContext();
            ChannelRegistry.get().getChannel("KEY_OBSERVER_DOWNLOAD_ INTERSPERSED_LIST", ResChangedEventMessage.class)
                    .observe(ownerActivity, new Observer<ResChangedEventMessage>() {
                @Override
                public void onChanged(ResChangedEventMessage resChangedEventMessage) {
                    // Events can arrive before the first bind, while mThemeItems and mComponentVo
                    // are still null.
                    if (resChangedEventMessage == null || resChangedEventMessage.getItem() == null || mThemeItems == null || mComponentVo == null) {
                        return;
                    }

                    int itemType = resChangedEventMessage.getItem().getCategory();
                    if (itemType != mComponentVo.getCategory()) {
                        ThemeLog.d(TAG, "update download info ,but type not match");
                        return;
                    }
                    if (mThemeItems.size() > 0) {
                        // syncListWithChanged updates matching items and calls back for changed
                        // ones. The adapter index comes from indexOf, so it depends on ThemeItem
                        // equality, and items no longer in the list are skipped.
                        ResChangedEventMessage.syncListWithChanged(resChangedEventMessage, mThemeItems, new ResChangedEventMessage.DailyDiscoveryListChangedCallback() {
                            @Override
                            public void onItemChanged(ThemeItem item) {
                                int index = mThemeItems.indexOf(item);
                                if (index >= 0 && adapter != null) {
                                    ThemeLog.d(TAG, "notify download progress");
                                    // Passing payload 1 lets the bind code refresh part of the
                                    // card instead of rebinding it whole; this runs on the
                                    // observer's thread without posting.
                                    adapter.notifyItemChanged(index, 1);
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * 是否是从左向右布局
     */
    private boolean isLtrDirection() {
        // Reads the direction from the app's stored locale, not from the view's resolved layout
        // direction.
        int textLayoutDirection = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale);
        return textLayoutDirection == View.LAYOUT_DIRECTION_LTR;
    }

    /**
     * Call when the row becomes visible. The isRegistered check makes repeated calls harmless, and
     * the subscriber methods below receive events only between this call and recycle.
     */
    public void registerEventBus() {
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
        if (mResListInfo != null) {
            ThemeLog.nof(TAG, "registerEventBus in " + System.identityHashCode(this) + ",resType is " + mResListInfo.resType);
        }
    }

    /**
     * Counterpart to registerEventBus; without it the holder stays subscribed and keeps reacting
     * to events after its row is gone.
     */
    public void recycle() {
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
        if (mResListInfo != null) {
            ThemeLog.nof(TAG, "recycleEventBus in " + System.identityHashCode(this) + ",resType is " + mResListInfo.resType);
        }
        if (mContentView != null) {
            mContentView.removeCallbacks(null);
        }
    }

    /**
     * Runs on the main thread, so it notifies the adapter directly. Only strips whose component
     * category is 6 react: the first item with a matching res id is rebound in full, and an id not
     * in this strip is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRingStatus(UpdateRingStatusEventMessage event) {
        if (event == null || event.getItem() == null) {
            return;
        }
        String ringId = event.getItem().getResId();
        if (TextUtils.isEmpty(ringId)) {
            ThemeLog.d(TAG, "ring id is null ,return");
            return;
        }
        if (mComponentVo != null && mComponentVo.getCategory() == 6) {
            ThemeLog.d(TAG, "update ring, match type.ringId=" + ringId);
            if (mThemeItems != null && mThemeItems.size() > 0) {
                int pos = -1;
                for (int i = 0; i < mThemeItems.size(); i++) {
                    if (TextUtils.equals(ringId, mThemeItems.get(i).getResId())) {
                        pos = i;
                        break;
                    }
                }
                if (pos < 0) { //本地不存在此铃声
                    return;
                }
                if (adapter != null) {
                    adapter.notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        reportListItems(false);
    }

    // 拿到数据后更新本地数据，然后刷新列表
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(final ResChangedEventMessage event) {
        if (event == null || mResListInfo == null) {
            return;
        }
        // Filters by change type against this strip's res type and list type, so unrelated lists
        // drop the event early.
        if (!ResChangedEventMessage.needHandleResChangedEvent(event.getChangedType(), mResListInfo.resType, mResListInfo.listType)) {
            return;
        }
        ThemeLog.d(TAG, "onHandleResChangedEvent. changeType=" + event.getChangedType());
        if (event.getChangedType() == 11) {
            updateTryUseButton(event.getItem());
            return;
        }

        if (event.getItem() == null || mThemeItems == null || mComponentVo == null) {
            return;
        }

        // The category check keeps a change for one resource type from touching a strip of another
        // type.
        if (event.getItem().getCategory() != mComponentVo.getCategory()) {
            ThemeLog.d(TAG, "update download info ,but type not match");
            return;
        }
        if (!mThemeItems.isEmpty()) {
            ResChangedEventMessage.syncListWithChanged(event, mThemeItems, new ResChangedEventMessage.DailyDiscoveryListChangedCallback() {
                @Override
                public void onItemChanged(ThemeItem item) {
                    boolean isDownLoadState = (event.getChangedType() != 10);
                    notifyItemStateChanged(item, isDownLoadState);
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void onHandleResChangedEvent(final UpdateTryUseButtonEventMessage event) {
        if (event == null) {
            return;
        }
        updateTryUseButton(event.getItem());
    }

    /**
     * 跳往更多页面
     */
    void onMoreClick(View parent, View view_more) {
        // Offline taps show a toast and open nothing; the footer drag path calls goToMore without
        // this check.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        goToMore(parent.getContext(), false);
    }

    /**
     * 跳往更多页面
     */
    void onTitleClick(View parent, View title) {
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        goToMore(parent.getContext(), false);
    }

    /**
     * Falls back to the application context when the view's context is null. In search the strip
     * switches the hosting tab instead of opening a page: a tap always does so, a footer drag only
     * with 12 or more items, matching the condition for adding the footer there. Elsewhere it
     * reports either the bounce or the tap and hands the component's content type and destination
     * to doClickWork.
     */
    private void goToMore(Context context, boolean fromBounce) {
        ThemeLog.d(TAG, "go to see more,is from bounce layout: " + fromBounce);
        if (context == null) {
            ThemeLog.d(TAG, "unfortunately context is null,just change to use app ctx");
            context = ThemeApp.getInstance();
        }
        if (mComponentVo != null) {
            if (mInSearchPage) {
                // The list must not be empty because the tab comes from the first item's category.
                if (!mThemeItems.isEmpty() && (mThemeItems.size() >= 12 || !fromBounce)) {
                    // The tab index from the helper is shifted by one, so an index of 2 selects
                    // tab 3.
                    int tabPos = BusinessAbilityHelper.getTabIndexByResType(mThemeItems.get(0).getCategory()) + 1;
                    triggerTabClick(tabPos);
                }
                return;
            }
            if (fromBounce) {
                if (mResListInfo != null) {
                    VivoDataReporter.getInstance().reportInterspersedListSlideToSeeMore(mComponentVo, mResListInfo.resType);
                }
            } else {
                if (mResListInfo != null) {
                    VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(false, mResListInfo,
                            mComponentVo.getContentDestination(), mComponentVo.getContentType(), mComponentVo.getTitle());
                }
            }
            // The map carries the component type and trial flag to the click handler.
            HashMap<String, Object> infoMap = new HashMap<>();
            infoMap.put("componentType", mComponentVo.getType());
            infoMap.put("trialExplicit", mComponentVo.getTrialExplicit());
            ResListUtils.doClickWork(context, mComponentVo.getContentType(), mComponentVo.getContentDestination(),
                    mComponentVo.getTitle(), mComponentVo.getCategory(), infoMap, false, -1,
                    mComponentVo.getIds(), 0);
        }
    }

    /**
     * Does nothing until setOnTabClickCallback has supplied a callback.
     */
    public void triggerTabClick(int tabPos) {
        if (mTabClickCallback != null) {
            mTabClickCallback.selectTab(tabPos);
        }
    }

    public void setOnTabClickCallback(TabClickCallback tabClickCallback) {
        mTabClickCallback = tabClickCallback;
    }

    /**
     * Rebinds the strip to a new component. Fields are assigned before the null check, so a null
     * component still leaves mThemeItems as an empty list and then hides the row. The adapter,
     * layout manager and scroll listener are rebuilt on every call; the footer is only scheduled,
     * so it attaches after the setAdapter call at the end.
     */
    public void updateLayout(InterspersedListComponentVo compVo, ResListUtils.ResListInfo resListInfo, int pos) {
        mComponentVo = compVo;
        mResListInfo = resListInfo;
        mPosition = pos;
        mThemeItems = getThemeItems(mComponentVo);
        if (compVo == null) {
            mContentView.setVisibility(View.GONE);
            ThemeLog.d(TAG, "data is null,hide layout");
            return;
        }
        ThemeLog.d(TAG, "data=" + compVo.toString());
        if (mResListInfo != null && !mInSearchPage) {
            VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, mResListInfo,
                    compVo.getContentDestination(), compVo.getContentType(), compVo.getTitle());
        }

        int line = compVo.getLineCount();
        // The flag from sub type and line count decides whether the strip gets the drag footer,
        // and the same flag is passed to addFootView.
        final boolean isDoubleLine = InterspersedListLayout.isOnBounce(compVo.getSubType(), line);
        mBounceLayout.setOnBounce(isDoubleLine);
        mTitle.setText(compVo.getTitle());

        // The label stays hidden when the URL is empty, is the literal text "null", or the device
        // is offline.
        if (TextUtils.isEmpty(compVo.getIconUrl()) || TextUtils.equals("null", compVo.getIconUrl()) || NetworkUtilities.isNetworkDisConnect()) {
            mLabel.setVisibility(View.GONE);
        } else {
            mLabel.setVisibility(View.VISIBLE);
            ImageLoadUtils.ImageLoadInfo loadInfo = new ImageLoadUtils.ImageLoadInfo();
            loadInfo.imageView = mLabel; //根据返回url加载图片
            loadInfo.url = compVo.getIconUrl();
            loadInfo.dio_type = ImageLoadUtils.DIO_TYPE.NORMAL;
            loadInfo.diskcache = false;
            loadInfo.componentId = compVo.getId();
            // Both callbacks return false, so the image loader still delivers the drawable to the
            // view; success only records the label's intrinsic width against the component id and
            // URL.
            loadInfo.listener = new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e,
                                            Object o, Target<Drawable> target, boolean b) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object o, Target<Drawable> target,
                                               DataSource dataSource, boolean b) {
                    int width = resource.getIntrinsicWidth();
                    SharedPrefUtils.saveInterspersedLabelWidth(compVo.getId(), compVo.getIconUrl(), width);
                    return false;
                }
            };
            ImageLoadUtils.loadImgRoundForNotExactly(loadInfo, mContentView.getContext().getResources().getDimensionPixelSize(R.dimen.interspersed_list_layout_label_radius));
        }

        //滑动停止时上报曝光
        if (mScrollListener != null) {
            // The previous listener is removed first; otherwise each rebind would add another one
            // and report the same exposure several times.
            mRecyclerView.removeOnScrollListener(mScrollListener);
        }
        mScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollStateChanged(recyclerView, newState);
            }
        };
        mRecyclerView.addOnScrollListener(mScrollListener);


        RecyclerView.LayoutManager layoutManager;
        // Search uses a fixed one-row horizontal grid; other pages let InterspersedListLayout
        // choose from category and sub type.
        if (mInSearchPage) {
            layoutManager = new GridLayoutManager(mContentView.getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        } else {
            layoutManager = InterspersedListLayout.getLayoutManager(mContentView.getContext(), compVo.getCategory(), compVo.getSubType());
        }
        mRecyclerView.setLayoutManager(layoutManager);

        InterspersedListLayout.rasterization(mRecyclerView, compVo.getCategory(), compVo.getSubType(), mInSearchPage);
        // A fresh adapter for every bind, with list type 3 in search and 14 elsewhere; list type 3
        // together with category 6 switches the adapter to grouped ring rows.
        adapter = new ResRecyclerViewInsterspersedAdapter(mRecyclerView, compVo.getCategory(), mInSearchPage ? 3 : 14, false);
        adapter.setOrientation(compVo.getSubType());

        adapter.setThemeList(mThemeItems);
        adapter.setInterspersedListLayoutItemCount(compVo.getFinalDisplayNum());
        adapter.setOnTryUseButtonClickListener(new ThemeCallbackDispatcher(20, this));
        adapter.setOnClickCallback(new InterspersedImageClickListener(this, 1)); //资源点击

        //设置rv卡片池缓存数量
        RecyclerView.RecycledViewPool pool = mRecyclerView.getRecycledViewPool();
        // View type 37 gets a pool size of 0, so views of that type are never kept for reuse and
        // are created anew.
        pool.setMaxRecycledViews(37, 0);
        // Item width is recalculated only for sub type 1 outside search, and only when the list
        // width changed. Because mLastWidth starts at -1, the first such bind always computes it,
        // even if the list is not laid out yet and reports 0.
        if (compVo.getSubType() == 1 && !mInSearchPage) {
            int expectSize = mRecyclerView.getWidth();
            if (mLastWidth != expectSize) {
                mLastWidth = expectSize;
                int width = mRecyclerView.calculateHorizontalColumnWidth();
                adapter.updateItemWidth(width);
            }
        }

        // In search the footer appears only with 12 or more items, the same threshold goToMore
        // uses for footer drags.
        if (mInSearchPage) {
            if (mThemeItems.size() >= 12) {
                addFootView(isDoubleLine);
            }
        } else {
            addFootView(isDoubleLine);
        }
        // setAdapter comes last so the adapter is fully configured when the list first binds; the
        // footer arrives later from the post in addFootView.
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Builds the trailing footer after the next layout pass, when the first visible card has a
     * height to copy; nothing is added when isBounce is false. A double-line strip gets a plain
     * ImageView. Otherwise a rounded panel is inflated and sized 101 dp wide, using full height
     * for category 6 or the first visible card's image height for other categories.
     */
    private void addFootView(final boolean isBounce) {
        if (adapter == null || mComponentVo == null || mRecyclerView == null) {
            return;
        }
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (isBounce) {
                    final boolean isDoubleLine = mComponentVo.getLineCount() > 1;
                    RelativeLayout.LayoutParams layoutParams = null;
                    if (isDoubleLine) {
                        mSlideToSeeMoreImage = new ImageView(mContentView.getContext());
                        layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    } else {
                        LayoutInflater inflater = LayoutInflater.from(mContentView.getContext());
                        mSlideToSeeMoreImage = inflater.inflate(R.layout.slide_to_see_layout, null);
                        int bgRadius = ThemeAppIconManager.getInstance().getFilletByStyle(mContentView.getContext(), mContentView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_10),
                                100);
                        int backgroundColor = VResUtils.getColor(mContentView.getContext(), R.color.view_bg_color_080_26f);
                        VRoundedCornerDrawable backgroundDrawable = new VRoundedCornerDrawable(bgRadius, backgroundColor);
                        backgroundDrawable.setDrawG2RoundRectRadii(true);
                        mSlideToSeeMoreImage.setBackground(backgroundDrawable);
                        ImageView backgroundCircleView = mSlideToSeeMoreImage.findViewById(R.id.img_back);

                        backgroundCircleView.setBackground(setSymbolIcon(mContentView.getContext(),
                                1061153, 400,
                                DensityUtil.dp2px(18f), R.color.slide_to_see,
                                Color.WHITE, false, R.drawable.left_slide_icon));

                        // The first item's category picks the footer height rule.
                        ThemeItem themeItem = mThemeItems.get(0);
                        if (themeItem != null) {
                            if (themeItem.getCategory() == 6) {
                                layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(101f), ViewGroup.LayoutParams.MATCH_PARENT);
                            } else {
                                RecyclerView.LayoutManager lm = mRecyclerView.getLayoutManager();
                                if (lm != null) {
                                    int firstVisibleItemPosition = 0;
                                    // GridLayoutManager is tested before LinearLayoutManager
                                    // because it extends it; the staggered case takes the largest
                                    // of the per-span first positions.
                                    if (lm instanceof GridLayoutManager) {
                                        GridLayoutManager linearLayoutManager = (GridLayoutManager) lm;
                                        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                    } else if (lm instanceof LinearLayoutManager) {
                                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) lm;
                                        firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                                    } else if (lm instanceof StaggeredGridLayoutManager) {
                                        StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) lm;
                                        int[] lastPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                                        if (lastPositions != null && lastPositions.length > 0) {
                                            firstVisibleItemPosition = ThemeUtils.findMax(lastPositions);
                                        }
                                    }
                                    View view = lm.findViewByPosition(firstVisibleItemPosition);
                                    View imageView = null;
                                    if (view instanceof ResItemLayout) {
                                        ResItemLayout resItemLayout = (ResItemLayout) view;
                                        if (themeItem.getCategory() == 4) {
                                            imageView = resItemLayout.getFontPreviewBg();
                                        } else {
                                            imageView = resItemLayout.getImageView();
                                        }
                                    }
                                    // When no card view or image is found, layoutParams stays null
                                    // and the footer keeps its default parameters with no margins
                                    // applied.
                                    if (imageView != null) {
                                        layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(101f), imageView.getHeight());
                                    }
                                }
                            }
                        }
                    }
                    ThemeUtils.setNightMode(mSlideToSeeMoreImage, 0);
                    if (layoutParams != null) {
                        if (!mInSearchPage) {
                            // The start margin applies outside search only; every margin is
                            // multiplied by the match density value, like the text sizes.
                            layoutParams.setMarginStart((int) (ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.interspersed_list_layout_item_7_5dp) * DensityUtil.getMatchDensityValue()));
                        }

                        float rightMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.interspersed_list_layout_slide_to_see_more_right_margin_par);
                        // The end margin takes the landscape value first, then the pad value, and
                        // the default otherwise.
                        if (FoldScreenUtils.isScreenLandscape(ThemeApp.getInstance())) {
                            rightMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.interspersed_list_layout_slide_to_see_more_right_margin_land);
                        } else if (CommonUtils2.getInstance().isPad()) {
                            rightMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.interspersed_list_layout_slide_to_see_more_right_margin_pad);
                        }
                        layoutParams.setMarginEnd((int) (rightMargin * DensityUtil.getMatchDensityValue()));

                        if (isDoubleLine) {
                            int topMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.interspersed_list_layout_slide_to_see_more_top_margin);
                            layoutParams.topMargin = (int) (topMargin * DensityUtil.getMatchDensityValue());
                        }
                        mSlideToSeeMoreImage.setLayoutParams(layoutParams);
                    }
                    ThemeUtils.setNightMode(mSlideToSeeMoreImage, 0);
                    // The double-line image is set in a further post, after the view has received
                    // its layout parameters.
                    mSlideToSeeMoreImage.post(new Runnable() {
                        @Override
                        public void run() {
                            if (isDoubleLine && (mSlideToSeeMoreImage instanceof ImageView)) {
                                ((ImageView) mSlideToSeeMoreImage).setImageResource(R.drawable.ic_slide_to_see_more_interspersed_list_two_line);
                            }
                        }
                    });
                    adapter.addFootView(mSlideToSeeMoreImage);
                    adapter.notifyItemChanged(adapter.getItemCount());
                    adapter.setHasFootView(true);
                }

            }
        });
    }

    /**
     * Can be called from the bus's background thread, so the adapter update is posted to the main
     * thread. Only the first item with a matching res id is marked paid, and payload 3 is sent
     * with the incoming item rather than the list's element.
     */
    public void updateTryUseButton(ThemeItem item) {
        if (item == null) {
            return;
        }
        if (mThemeItems == null || mThemeItems.isEmpty()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (mComponentVo == null) {
            return;
        }

        int type = item.getCategory();
        if (type != mComponentVo.getCategory()) {
            return;
        }

        for (final ThemeItem msgItem : mThemeItems) {
            if (!TextUtils.equals(item.getResId(), msgItem.getResId())) {
                continue;
            }
            msgItem.setHasPayed(true);
            if (mContentView != null) {
                mContentView.post(new Runnable() {
                    @Override
                    public void run() {
                        ThemeLog.d(TAG, "updateItemInfo with tryUseButton,resId=" + item.getResId());
                        adapter.updateItemInfo(item, 3);
                    }
                });
            }
            break;
        }
    }

    /**
     * Returns a new list and never null. Components that are not ThemeItem are dropped, so
     * positions here can differ from the component's resource list, and a null component gives an
     * empty list.
     */
    private ArrayList<ThemeItem> getThemeItems(InterspersedListComponentVo comp) {
        ArrayList<ThemeItem> items = new ArrayList<>();
        if (comp != null) {
            for (ComponentVo compVo : comp.getResList()) {
                if (compVo instanceof ThemeItem) {
                    items.add((ThemeItem) compVo);
                }
            }
        }
        ThemeLog.d(TAG, "convert to themeItem ,size = " + items.size());
        return items;
    }

    /**
     * Category 6 items go to RingItemLayout with whatever flag arrived and return early; any other
     * item opens a preview only when flag is 0. In search the item is marked as coming from page
     * 2, and when it has both a request id and a time, that pair is stored on the shared
     * mResListInfo so later reports carry it.
     */
    public void clickResItem(int position, int appearance, int flag) {
        if (!checkThemeItem(position)) {
            return;
        }
        ThemeItem item = mThemeItems.get(position);
        if (item.getCategory() == 6 && mResListInfo != null) {
            RingItemLayout.handleClick(mContentView.getContext(), flag, item, mResListInfo.listType,
                    new DataGatherUtils.DataGatherInfo(), false);
            return;
        }
        if (flag != 0) {
            ThemeLog.d(TAG, "click: flag not res item");
            return;
        }
        ThemeLog.d(TAG, "click res item，position" + position);
        if (!mInSearchPage) {
            VivoDataReporter.getInstance().reportInterspersedListResItemClick(mComponentVo, mResListInfo.resType,
                    position, item.getResId());
        } else {
            if (mThemeItems.get(position) != null && mResListInfo != null) {
                VivoDataReporter.reportSearchItemClick(mThemeItems.get(position).getCategory(), mThemeItems.get(position),
                        mResListInfo.searchWord, mResListInfo.cfrom, 1, mResListInfo.requestItem, "");
            }
        }
        if (mInSearchPage) {
            item.setPageFrom(2);
            if (!TextUtils.isEmpty(item.getRequestId()) && !TextUtils.isEmpty(item.getRequestTime())) {
                if (mResListInfo != null) {
                    mResListInfo.requestItem = new RequestAiItem(item.getRequestId(), item.getRequestTime());
                }
            }
        }
        ResListUtils.goToPreview(mContentView.getContext(), item, null, mResListInfo, null, position, mThemeItems);
    }

    /**
     * The button text picks the reported tab: "1" for the try text, "2" for the apply text and
     * empty otherwise, compared against the localized strings. The preview opens with gatherInfo
     * marked as a try-use click and with this row's outer position, not the card index.
     */
    public void clickTryUseButton(int position, String mConfirmBtnText) {
        ThemeLog.d(TAG, "click try use");
        if (!checkThemeItem(position)) {
            return;
        }
        ThemeLog.d(TAG, "goToPreview");
        ThemeItem item = mThemeItems.get(position);
        DataGatherUtils.DataGatherInfo gatherInfo = new DataGatherUtils.DataGatherInfo();
        gatherInfo.fromTryUseButtonClick = true;
        if (mComponentVo != null && mResListInfo != null) {
            String tab;
            if (mContentView.getResources().getString(R.string.try_to_use).equals(mConfirmBtnText)) {
                tab = "1";
            } else if (mContentView.getResources().getString(R.string.apply).equals(mConfirmBtnText)) {
                tab = "2";
            } else {
                tab = "";
            }
            VivoDataReporter.getInstance().reportInterspersedListTryUseBtnClick(mComponentVo, mResListInfo.resType,
                    position, item.getResId(), tab);
        }
        ResListUtils.goToPreview(mContentView.getContext(), item, gatherInfo, mResListInfo, mPosition);
    }

    /**
     * True only for an index inside the list whose element is not null. An out-of-range index,
     * negative ones included, is caught and logged instead of thrown.
     */
    private boolean checkThemeItem(int position) {
        if (mThemeItems == null || mThemeItems.isEmpty()) {
            ThemeLog.d(TAG, "mThemeItems is empty");
            return false;
        }
        ThemeItem item = null;
        try {
            item = mThemeItems.get(position);
        } catch (IndexOutOfBoundsException e) {
            ThemeLog.e(TAG, "IndexOutOfBoundsException:" + e.getMessage());
        }
        if (item == null) {
            ThemeLog.d(TAG, "themeItem is null");
            return false;
        }
        return true;
    }

    /**
     * Called from the async bus handler, so the adapter update is posted to the main thread. The
     * adapter field is read when the runnable runs, so a rebind in between updates the new
     * adapter.
     */
    private void notifyItemStateChanged(final ComponentVo comp, final boolean isDownloadState) {
        if (mContentView != null) {
            mContentView.post(new Runnable() {
                @Override
                public void run() {
                    if (adapter != null) {
                        if (isDownloadState) {
                            adapter.updateDownloadInfo(comp);
                        } else {
                            adapter.updateItemInfo(comp);
                        }
                    }
                }
            });
        }
    }

    /**
     * Main-thread handler that acts only on phone or flip devices and only on strips of category 1
     * or 4. It writes the current VIP status into every non-null item, then lets the adapter diff
     * its list against mThemeItems.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void vipRefreshEvent(RefreshVipEventMessage event) {
        ThemeLog.i(TAG, ": refreshType == " + event.refreshType);
        if (!CommonUtils2.getInstance().isPhoneOrFlip()) {
            return;
        }
        if (mComponentVo == null) {
            return;
        }
        if (!(mComponentVo.getCategory() == 4 || mComponentVo.getCategory() == 1)) {
            return;
        }
        if (adapter == null) {
            return;
        }
        if (mThemeItems == null || mThemeItems.isEmpty()) {
            return;
        }
        boolean hasVip = JsonParserUtils.getVipStatus();
        for (int index = 0; index < mThemeItems.size(); index++) {
            ThemeItem item = mThemeItems.get(index);
            if (item == null) {
                continue;
            }
            item.setVipStatus(hasVip);
        }
        adapter.updateThemeList(adapter.getThemeList(), mThemeItems);
    }

    private void scrollStateChanged(RecyclerView recyclerView, int state) {
        // State 0 is RecyclerView.SCROLL_STATE_IDLE, so exposure is reported once per scroll when
        // the strip settles.
        if (state == 0) {
            reportListItems(true);
        }
    }

    /**
     * Runs on a worker thread. It takes the visible range from the layout manager and trims it
     * until both ends are more than half visible. With scrollState true it also leaves out the
     * window reported last time before storing the new one. Each remaining index inside
     * mThemeItems becomes a JSON object with a 1-based pos, so index 0 is sent as "1".
     */
    private void reportListItems(final boolean scrollState) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView == null) {
                    ThemeLog.d(TAG, "recyclerView is null");
                    return;
                }
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager == null) {
                    ThemeLog.d(TAG, "layoutManager is null");
                    return;
                }
                int firstVisibleItemPosition = 0;
                int lastVisibleItemPosition = 0;
                if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    firstVisibleItemPosition = gridLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    int[] firstPositions = staggeredGridLayoutManager.findFirstVisibleItemPositions(null);
                    if (firstPositions != null && firstPositions.length > 0) {
                        firstVisibleItemPosition = ThemeUtils.findMin(firstPositions);
                    }
                    int[] lastPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                    if (lastPositions != null && lastPositions.length > 0) {
                        lastVisibleItemPosition = ThemeUtils.findMax(lastPositions);
                    }
                }
                // Narrows the range from whichever end is not over half visible: for 0..4 with
                // card 0 mostly hidden it becomes 1..4. It stops as soon as both ends qualify or
                // the two ends meet.
                while (firstVisibleItemPosition < lastVisibleItemPosition) {
                    View firstVisibleView = layoutManager.findViewByPosition(firstVisibleItemPosition);
                    View secondVisibleView = layoutManager.findViewByPosition(lastVisibleItemPosition);
                    if (!TextViewUtils.viewVisibleOverHalf(firstVisibleView)) {
                        firstVisibleItemPosition += 1;
                    } else if (!TextViewUtils.viewVisibleOverHalf(secondVisibleView)) {
                        lastVisibleItemPosition -= 1;
                    } else {
                        break;
                    }
                }
                int reportFirstViewPos = firstVisibleItemPosition;
                int reportLastViewPos = lastVisibleItemPosition;
                // Compares against the stored window. With stored 0..3, a new 2..5 falls to the
                // else branch, and since 2 is below 3 it reports 4..5. Scrolling back to 0..3 from
                // stored 2..5 reports 0..1. An unchanged window reports nothing (-1), except when
                // both ends are 0.
                if (scrollState) {
                    reportFirstViewPos = firstVisibleItemPosition;
                    reportLastViewPos = lastVisibleItemPosition;
                    if (firstVisibleItemPosition <= mStartViewPos && lastVisibleItemPosition <= mEndViewPos) {
                        if (firstVisibleItemPosition >= mStartViewPos && lastVisibleItemPosition >= mEndViewPos) {
                            if (lastVisibleItemPosition == firstVisibleItemPosition && lastVisibleItemPosition == 0) {
                                reportFirstViewPos = firstVisibleItemPosition;
                                reportLastViewPos = lastVisibleItemPosition;
                            } else {
                                reportFirstViewPos = -1;
                                reportLastViewPos = -1;
                            }
                        } else if (lastVisibleItemPosition > mStartViewPos) {
                            reportFirstViewPos = firstVisibleItemPosition;
                            reportLastViewPos = mStartViewPos - 1;
                        } else {
                            reportFirstViewPos = firstVisibleItemPosition;
                            reportLastViewPos = lastVisibleItemPosition;
                        }
                    } else {
                        reportFirstViewPos = firstVisibleItemPosition;
                        reportLastViewPos = lastVisibleItemPosition;
                        if (firstVisibleItemPosition < mEndViewPos) {
                            reportFirstViewPos = mEndViewPos + 1;
                            reportLastViewPos = lastVisibleItemPosition;
                        }
                    }
                    // The window is stored even when nothing is reported, so the next scroll
                    // compares against the latest view.
                    mStartViewPos = firstVisibleItemPosition;
                    mEndViewPos = lastVisibleItemPosition;
                }



                ThemeLog.d(TAG, "reportExposeData,reportFirstViewPos=" + reportFirstViewPos + ", reportLastViewPos=" + reportLastViewPos);
                // A negative start or an inverted range, including the -1 marker, ends the report
                // here.
                if (reportFirstViewPos > reportLastViewPos || reportFirstViewPos < 0) {
                    ThemeLog.d(TAG, "index error");
                    return;
                }
                if (mThemeItems == null || mThemeItems.isEmpty()) {
                    ThemeLog.d(TAG, "mThemeItems is empty");
                    return;
                }

                JSONArray itemArr = new JSONArray();
                try {
                    while (reportFirstViewPos <= reportLastViewPos) {
                        // Indexes past the item list, such as the footer's position, are skipped
                        // rather than reported.
                        if (reportFirstViewPos < 0 || reportFirstViewPos > mThemeItems.size() - 1) {
                            reportFirstViewPos++;
                            continue;
                        }
                        ThemeItem item = mThemeItems.get(reportFirstViewPos);
                        JSONObject itemInfo = new JSONObject();
                        itemInfo.put("pos", String.valueOf(reportFirstViewPos + 1));
                        itemInfo.put("themetype", String.valueOf(item.getCategory()));
                        itemInfo.put("resid", item.getResId());  //resid
                        // Search reports carry extra request and package fields, plus the ring
                        // status for category 6.
                        if (mInSearchPage) {
                            itemInfo.put("res_name", item.getName());
                            itemInfo.put("request_time", item.getRequestTime());
                            itemInfo.put("request_id", item.getRequestId());
                            itemInfo.put("package_id", item.getPackageId());
                            if (item.getCategory() == 6) {
                                itemInfo.put("ring_type", DataExposeUtils.getRingtoneStatusReportValue(item.getRingtoneStatus()));
                            }
                        }
                        itemArr.put(itemInfo);
                        reportFirstViewPos++;
                    }
                    //上报曝光数据
                    if (mComponentVo != null && mResListInfo != null) {
                        // Search uses the search exposure channel with the query and request item;
                        // other pages report under the component.
                        if (mInSearchPage) {
                            com.evmerel.theme.DataGather.DataGatherManager.getInstance().reportSearchListItemsExpose(mResListInfo.resType,
                                    itemArr.toString(), mResListInfo.cfrom, mResListInfo.requestItem, mResListInfo.searchWord, 1);
                        } else {
                            VivoDataReporter.getInstance().reportInterspersedListItemsExpose(mComponentVo, mResListInfo.resType,
                                    itemArr.toString());
                        }
                    } else {
                        ThemeLog.d(TAG, "param is null");
                    }
                } catch (IndexOutOfBoundsException e) {
                    ThemeLog.e(TAG, "IndexOutOfBoundsException:" + e.getMessage());
                } catch (JSONException e) {
                    ThemeLog.e(TAG, "JSONException:" + e.getMessage());
                }
            }
        };
        ThreadManager.getInstance().postRunnableToWorkThread(runnable);
    }

    /**
     * Extends the shared resource adapter for strips. In search with res type 6 and list type 3 it
     * shows rows of up to three rings, drawn by a looked-up service. In every other mode it defers
     * to the parent adapter and only adds width and label settings.
     */
    public static class ResRecyclerViewInsterspersedAdapter extends ResRecyclerViewAdapter {
        ResSearchListService service;
        private ArrayList<ArrayList<ThemeItem>> mRingItemList;


        public ResRecyclerViewInsterspersedAdapter(RecyclerView recyclerView, int resType, int listType, boolean isOnline) {
            super(recyclerView, resType, listType, isOnline);
            // The ring service is looked up only in ring mode; elsewhere it stays null.
            if (isRingInSearchAllTab()) {
                service = RouteNavigator.getService(ResSearchListService.class);
            }
        }

        @Override
        public void setThemeList(ArrayList<ThemeItem> themeItems) {
            if (isRingInSearchAllTab()) {
                mRingItemList = groupByThree(themeItems);
            } else {
                super.setThemeList(themeItems);
            }
        }

        /**
         * Splits the list into consecutive groups of three, with the last possibly shorter: 7
         * items give (7 + 2) / 3 = 3 groups, indexes 0-2, 3-5 and 6. Each group is copied out of
         * subList, so later changes to the input do not reach it; null or empty input gives an
         * empty list.
         */
        private ArrayList<ArrayList<ThemeItem>> groupByThree(ArrayList<ThemeItem> ringItems) {
            ArrayList<ArrayList<ThemeItem>> groupedRingItems = new ArrayList<>();
            if (ringItems == null || ringItems.isEmpty()) {
                return groupedRingItems;
            }
            int totalSize = ringItems.size();
            int groupCount = (totalSize + 2) / 3;
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                int startIndex = groupIndex * 3;
                int endIndex = Math.min(startIndex + 3, totalSize);
                groupedRingItems.add(new ArrayList<>(ringItems.subList(startIndex, endIndex)));
            }
            return groupedRingItems;
        }

        @Override
        public void updateThemeList(ArrayList<ThemeItem> oldThemeItems, ArrayList<ThemeItem> newThemeItems) {
            // The diff is computed before mItemList is cleared, since the old list passed in may
            // be that same list, and clearing first would lose the comparison.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new ThemeItemDiffCallback(oldThemeItems, newThemeItems));
            mItemList.clear();
            mItemList.addAll(newThemeItems);
            diffResult.dispatchUpdatesTo(this);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(ViewGroup viewGroup, int viewType) {
            if (isRingInSearchAllTab() && service != null) {
                return service.getSearchAllTabRingViewHolder(viewGroup.getContext());
            }
            RecyclerView.ViewHolder itemViewHolder = super.getItemViewHolder(viewGroup, viewType);
            // For list type 3, each card's width is forced to the column width of the horizontal
            // grid; a width of 0, or another list class, leaves the parent's layout parameters.
            if (mListType == 3) {
                int expectedItemWidth = 0;
                if (mRecyclerView instanceof VGridRecyclerViewHorizontalRv) {
                    expectedItemWidth = ((VGridRecyclerViewHorizontalRv) mRecyclerView).calculateHorizontalColumnWidth();
                }
                if (expectedItemWidth > 0) {
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = expectedItemWidth;
                    itemViewHolder.itemView.setLayoutParams(layoutParams);
                }
            }
            return itemViewHolder;
        }

        @Override
        public boolean bindItemViewHolder(
                RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

            // In ring mode the position indexes groups of three, not single items.
            if (isRingInSearchAllTab() && service != null) {
                service.bindSearchAllTabRingViewHolder(holder, mRingItemList.get(position));
                handleFooterView(holder);
                return true;
            }

            if (holder instanceof ResItemHolder) {
                ResItemHolder resItemHolder = (ResItemHolder) holder;
                // Orientation 1, set from the component's sub type through setOrientation, passes
                // the item count and the orientation flag to each card.
                if (orientation == 1) {
                    if (!CommonUtils2.getInstance().isListEmpty(mItemList)) {
                        resItemHolder.setDataCount(mItemList.size());
                    }
                    resItemHolder.setOrientation(true);
                }
                //穿插列表item都需要更新标签
                if (resItemHolder.isInterspersedList()) {
                    resItemHolder.setNeedUpdateVipFreeColor(true);
                    resItemHolder.setNeedUpdateVip7Zhe(true);
                }
            }
            return super.bindItemViewHolder(holder, position, payloads);
        }

        @Override
        public int getRealItemCount() {
            // Ring mode counts groups, so 7 rings give 3 rows.
            if (isRingInSearchAllTab()) {
                return mRingItemList.size();
            }
            return super.getRealItemCount();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id follows the slot rather than the item in it.
            return position;
        }

        @Override
        public int getRealItemViewType(int position) {
            return super.getRealItemViewType(position);
        }

        /**
         * Returns the group and the index within the group for the first ring with that id, or {0,
         * 0} when none matches, which then points at the first ring.
         */
        private int[] getRingPosByResId(String resId) {
            for (int groupIndex = 0; groupIndex < mRingItemList.size(); groupIndex++) {
                ArrayList<ThemeItem> ringGroup = mRingItemList.get(groupIndex);
                for (int ringIndex = 0; ringIndex < ringGroup.size(); ringIndex++) {
                    if (TextUtils.equals(ringGroup.get(ringIndex).getResId(), resId)) {
                        return new int[]{groupIndex, ringIndex};
                    }
                }
            }
            return new int[]{0, 0};
        }

        /**
         * 刷新铃声播放状态icon
         */
        public void setRingPlayView(String ringId) {
            // The group index is the adapter position; a bound row gets its play icon updated
            // directly through the service, using the ring's index inside the group.
            int[] ringPos = getRingPosByResId(ringId);
            if (ringPos.length < 2) {
                return;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.findViewHolderForAdapterPosition(ringPos[0]);
            if (holder == null) {
                // A row swiped out of view may wait in the list's cache: it is bound again on return.
                notifyItemChanged(ringPos[0]);
            } else if (service != null) {
                service.setSearchAllTabRingPlayView(holder, ringPos[1]);
            }
        }

        private boolean isRingInSearchAllTab() {
            // Ring mode needs both res type 6 and list type 3; the holder passes list type 3 only
            // in search.
            return mResType == 6 && mListType == 3;
        }

        /**
         * 获取折叠屏预览图宽度
         */
        private int getFontFoldOutScreenItemWidth() {
            float width = (float) (DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), false)
                    - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_40)
                    - ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_8)) / 2;
            return (int) width;
        }

        private int getWidgetItemWidth(int fontItemWidth) {
            int screenWidth = DensityUtil.getRealScreenWidth(ThemeApp.getInstance(), false);
            int spanCount = CommonUtils2.getInstance().isFold() && FoldScreenUtils.isInnerScreen() ? 4 : 3;
            return (int) ((float) (screenWidth - fontItemWidth - (spanCount - 1)
                    * ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.dimen_8)) / spanCount);
        }
    }

    /**
     * Sets accessibility descriptions only on visible views. The title row reads its title, and
     * the more button reads the more text, a category description and the button word, joined
     * without separators.
     */
    public void adaptTalkBack(int componentType) {
        if (AccessibilityUtils2.isViewVisible(mTitleLayout)) {
            if (AccessibilityUtils2.isTextNotEmpty(mTitle)) {
                String title = mTitle.getText().toString();
                AccessibilityUtils2.setPlainTextDesc(mTitleLayout, title);
            }
        }
        if (AccessibilityUtils2.isViewVisible(mMore)) {
            String more = mContentView.getContext().getString(R.string.str_more);
            String categoryDesc = AccessibilityUtils2.getCategoryDesc(componentType);
            String buttonTag = mContentView.getContext().getString(R.string.speech_text_button);
            AccessibilityUtils2.setDoubleTapDesc(mMore, more + categoryDesc + buttonTag);
        }
    }

    public ResRecyclerViewInsterspersedAdapter getAdapter() {
        return adapter;
    }

    /**
     * Returns the font symbol drawable when it is supported and created, and otherwise the plain
     * drawable resource.
     */
    private Drawable setSymbolsIcon(int symbol, int weight, int size, int resourceId, int colorId) {
        Drawable fontS = null;
        if (FontSymbolSupport.isSupported()) {
            fontS = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(symbol, weight, size,
                    resourceId, ThemeApp.getInstance(), colorId);
        }
        return fontS == null ? ThemeApp.getInstance().getResources().getDrawable(resourceId) : fontS;
    }
    /**
     * Same fallback as setSymbolsIcon, but resolved through the given context and with an explicit
     * color and stroke flag.
     */
    private Drawable setSymbolIcon(Context context, int symbol, int weight, int size, int colorId, int color, boolean needStroke, int resourceId) {
        Drawable fontS = null;
        if (FontSymbolSupport.isSupported()) {
            fontS = SymbolsUtils.getInstance().getFontSymbolDrawableHelper(context, symbol, weight, size,
                    colorId, color, needStroke, resourceId);
        }
        return fontS == null ? context.getResources().getDrawable(resourceId) : fontS;
    }

}

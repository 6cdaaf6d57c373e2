/*
 * Fragment base for online resource lists that adds fold-screen spacers, load-more routing,
 * network recovery and title-bar scroll effects to CuteThemeListFragmentBase. Loaded data arrives
 * in onDataLoadSucceed, which records the item count, inserts spacer headers on foldables, lets
 * the superclass bind the data, then posts true on a channel. onViewCreated creates the network
 * receiver holder and the CollectManager if they are absent. releaseRes, reached from onDestroy,
 * releases and clears the CollectManager.
 */
package com.evmerel.theme.waterfallpage.view;

import com.evmerel.theme.utils.CommonUtils2;
import app.blur.RecyclerViewScrollBlur;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Space;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.common.ComponentVo;
import com.evmerel.theme.common.DoubleArrayList;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.eventbus.ThemeOnlineBaseOrientationChangedMessage;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.utils.TorviRiaUtils;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.recyclerview.FastScrollStaggeredGridLayoutManager;
import com.evmerel.theme.utils.DeviceInfo;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.CollectManager;
import com.evmerel.theme.utils.ResListReceiverHolder;
import com.evmerel.theme.utils.ResListUtils.ResListInfo;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.widget.ResRecyclerViewScrollListener;
import com.evmerel.theme.widget.SlideParentRecycleView;
import com.evmerel.theme.widget.component.FeedVp2ViewHolder;
import com.evmerel.theme.widget.component.LoadMoreMsg;
import com.evmerel.theme.widget.component.NewPageRecyclerViewAdapter;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import app.fold.FoldScreenUtils;
import app.channel.ChannelRegistry;
import app.listener2.CuteCollectCallback;
import app.listener2.ListTopPaddingRunnable;
import app.listener2.TitleBarScrollListener;
import app.listener2.ToolbarAlphaScrollListener;

import org.greenrobot.eventbus.ThreadMode;

public class CuteThemeFragmentOnlineBase extends CuteThemeListFragmentBase {
    /**
     * Created lazily in onViewCreated, only when the title bar is visible.
     */
    public RecyclerViewScrollBlur scrollHelper;
    /**
     * Rebuilt each time onViewCreated finds a visible title bar, and bound to this fragment and
     * that bar.
     */
    public ToolbarAlphaScrollListener toolbarScrollHelper;
    /**
     * Last orientation seen on a foldable device. It is seeded in onViewCreated and compared in
     * onConfigurationChanged, so a change is reported only when the orientation really differs.
     */
    public int lastOrientation2 = Configuration.ORIENTATION_UNDEFINED;

    /**
     * Spacer header created once and reused across loads; the containView check keeps it from
     * being added twice.
     */
    public Space topSpace;
    /**
     * Spacer header with no minimum height, created lazily and reused on each fold load.
     */
    public Space bottomSpace;

    /**
     * Overload that treats the load as not an update, passing updateData as false.
     */
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> newData) {
        onDataLoadSucceed(newData,false);
    }

    @Override
    public void onDataLoadSucceed(DoubleArrayList<ComponentVo> newData, boolean updateData) {
        ThemeLog.d("ThemeFragmentOnlineBase", "onDataLoadSucceed: data.size = " + newData.size());

        // At this point scrollDistance still holds the previous item count, so the logged increase
        // is new size minus old. For example, going from 20 to 32 items logs 12 before the field
        // is overwritten.
        ThemeLog.d("ThemeFragmentOnlineBase", "onDataLoadSucceed, last data size is " + scrollDistance + ", data increaszement is " + (newData.size() - scrollDistance));
        scrollDistance = newData.size();

        if (CommonUtils2.getInstance().isFold()) {
            if (adapter != null) {
                // The top spacer is wanted only when the adapter asks for head space and does not
                // already contain topSpace.
                final boolean isNeedHead = adapter.isNeedAddHeadSpace() && !adapter.containView(topSpace);
                // Lists with resType 12 and listType 6 never get the top spacer.
                final boolean isFeedSpecialLayout = resListInfo.resType == 12 &&
                        resListInfo.listType == 6;

                if (isNeedHead && !isFeedSpecialLayout) {
                    if (topSpace == null) {
                        topSpace = new Space(context);
                        topSpace.setMinimumHeight(context.getResources().getDimensionPixelSize(R.dimen.margin_12));
                    }
                    adapter.addHeaderView(topSpace);
                }

                if (bottomSpace == null) {
                    bottomSpace = new Space(context);
                }
                adapter.addHeaderView(bottomSpace);
            }
        }
        // Headers are in place before the superclass handles the data, and the channel post
        // follows only after it returns.
        super.onDataLoadSucceed(newData,updateData);
        ChannelRegistry.get().getChannel(ThemeConstants.BEHAVIOR_WALLPAPER_ONLINE_MATE_ACTION).postValue(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cute_theme_list_base_layout;
    }

    /**
     * Skips while a load-more is running. Otherwise it runs the superclass loadMoreData, bypassing
     * this class's override and its event-bus path, hides the error footer and calls
     * startLoadData(false).
     */
    public void handleNetworkConnected() {
        if (loadingMore) {
            return;
        }
        super.loadMoreData();
        hideNetworkErrorFooter();
        startLoadData(false);
    }

    @Override
    public final void initData(Context mContext) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            ResListInfo mTmpResListInfo = (ResListInfo) arguments.getSerializable("mResListInfo");
            if (mTmpResListInfo != null) {
                resListInfo = mTmpResListInfo;
            }
        }
        super.initData(mContext);
    }

    /**
     * Load more data
     */
    @Override
    public void loadMoreData() {
        if (loadingMore) {
            return;
        }
        super.loadMoreData();

        // With no adapter, or with a list that has a feed, the request is broadcast on the event
        // bus as a LoadMoreMsg instead of loading here.
        if (adapter == null || ThemeUtils.isHasFeed(resListInfo)) {
            LoadMoreMsg loadMoreMsg = new LoadMoreMsg();
            loadMoreMsg.isLoadDate = true;

            if (recyclerView != null){
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof FastScrollStaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager sg = (FastScrollStaggeredGridLayoutManager) recyclerView.getLayoutManager();
                    // On a staggered grid each span reports its own last visible position, and
                    // findMax takes the largest; spans reporting [17, 19] give 19.
                    int[] lastPosition = new int[sg.getSpanCount()];
                    sg.findLastVisibleItemPositions(lastPosition);
                    int last = ThemeUtils.findMax(lastPosition);
                } else if (lm instanceof FastScrollGridLayoutManager) {
                    FastScrollGridLayoutManager sg = (FastScrollGridLayoutManager) recyclerView.getLayoutManager();
                    int last = sg.findLastVisibleItemPosition();
                }
            }

            // The message always carries position 0.
            loadMoreMsg.isLoadPos = 0;
            EventBusHelper.getDefault().post(loadMoreMsg);
        } else if (adapter.getRealItemCount() > 0) {
            ThemeLog.d("ThemeFragmentOnlineBase", "refresh");
        } else {
            // An empty adapter starts a fresh load.
            this.startLoadData(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (CommonUtils2.getInstance().isFold()) {
            if (resListInfo != null && resListInfo.listType == 6 &&
                    resListInfo.resType == 7) {
                if (FoldScreenUtils.isInnerScreen()) {
                    if (newConfig.orientation != lastOrientation2) {
                        lastOrientation2 = newConfig.orientation;
                    }
                }
                ThemeLog.d("ThemeFragmentOnlineBase", "onConfigurationChanged, fold class clock");
                EventBusHelper.getDefault().post(new ThemeOnlineBaseOrientationChangedMessage(true));
            } else if (FoldScreenUtils.isInnerScreen()) {
                if (newConfig.orientation != lastOrientation2) {
                    lastOrientation2 = newConfig.orientation;
                    ThemeLog.d("ThemeFragmentOnlineBase", "NEW FOLD IN MAIN SCREEN , ORIENTATION IS CHANGED");
                    EventBusHelper.getDefault().post(new ThemeOnlineBaseOrientationChangedMessage(true));
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseRes runs after the superclass teardown has finished.
        releaseRes();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        resetRefresh(false);
    }

    @Override
    public void onNetworkChange(int networkState) {
        super.onNetworkChange(networkState);

        // Triggers a reload only when the holder's previous state was 0 and the new state is
        // nonzero; listType 1 lists are excluded.
        if (resReceiver.getOldNetworkState() == 0
                && networkState != 0
                && resListInfo.listType != 1) {
            handleNetworkConnected();
        }

        if (recyclerView instanceof SlideParentRecycleView) {
            // A slide-parent list forwards both the old and new network states to its feed
            // view-pager holder, if it has one.
            FeedVp2ViewHolder feedVp2ViewHolder = ((SlideParentRecycleView) recyclerView).getFeedVp2ViewHolder();
            if(feedVp2ViewHolder != null) {
                feedVp2ViewHolder.onNetworkChange(resReceiver.getOldNetworkState(),networkState);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The scroll offset is saved under "scrolly" before the superclass writes its own state.
        if (scrollListener2 != null) {
            outState.putInt("scrolly", scrollListener2.getScrollY());
        }
        super.onSaveInstanceState(outState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRecyclerViewColorsOrFillet(SystemColorOrFilletEventMessage colorOrFilletEventMessage) {
        if (recyclerView != null && adapter != null && colorOrFilletEventMessage.isFilletChanged()) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (CommonUtils2.getInstance().isFold()) {
            // Seeding from the current configuration makes the first onConfigurationChanged
            // compare against the real orientation rather than undefined.
            lastOrientation2 = context.getResources().getConfiguration().orientation;
        }

        // resType 13 lists get a fixed top spacer. The adapter must already exist here, because it
        // is used without a null check.
        if (resListInfo.resType == 13) {
            Space space = new Space(context);
            space.setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.margin_12));
            adapter.addHeaderView(space);
        }

        if (resReceiver == null) {
            resReceiver = new ResListReceiverHolder(this);
            // The receiver is registered only once, with resType 0 mapped to 8.
            resReceiver.registerReceiver(context, resListInfo.resType == 0 ? 8 : resListInfo.resType);
        }

        if (shareHelper == null) {
            // Created once with a callback bound to this fragment, and cleared again in
            // releaseRes.
            shareHelper = new CollectManager(new CuteCollectCallback(this));
        }
        // Title-bar effects apply to listType 2, or when the fragment is hosted directly by
        // ResListActivity with no parent fragment.
        if (resListInfo.listType == 2 ||
                (getActivity() instanceof ResListActivity && getParentFragment() == null)) {
            // Turning off padding clipping lets items draw into the padding region while they
            // scroll.
            recyclerView.setClipToPadding(false);
            if (titleBarView != null && titleBarView.getVisibility() != View.GONE) {
                VTitleBarView titleBar = titleBarView;
                // Posted to the title bar so it runs on a later main-thread pass, after the
                // current layout work.
                titleBar.post(new ListTopPaddingRunnable(this, titleBar));
                if (scrollHelper == null) {
                    scrollHelper = new RecyclerViewScrollBlur();
                }

                toolbarScrollHelper = new ToolbarAlphaScrollListener(CuteThemeFragmentOnlineBase.this, titleBar);
                final TitleBarScrollListener titleBarScrollListener = new TitleBarScrollListener(this, titleBar);
                recyclerView.addOnScrollListener(titleBarScrollListener);

                // With blur enabled, the toolbar blur starts fully transparent. Otherwise the OS
                // toolbar background is turned off and replaced by a solid color chosen from
                // resListInfo.
                if (CommonUtils2.getInstance().isEnableBlur(this.getContext())) {
                    titleBar.setVToolbarBlureAlpha(0f);
                } else {
                    titleBar.setUseVToolbarOSBackground(false);
                    titleBar.setBackgroundColor(TorviRiaUtils.getLocalFragmentBgColor(context,resListInfo));
                }
            }
        }
    }


    @Override
    public void releaseRes() {
        super.releaseRes();
        if (shareHelper != null) {
            shareHelper.releaseRes();
            shareHelper = null;
        }
    }
}

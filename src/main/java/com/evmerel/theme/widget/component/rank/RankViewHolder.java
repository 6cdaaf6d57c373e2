/*
 * Holds a horizontal list of ranking cards inside a larger feed and connects it to click handling
 * and exposure reporting. updateComponent takes a RankListNewComponentVo and builds a new
 * RankRecyclerAdapter only when the ranking list differs from the current one. Card clicks reach
 * onItemClick, which checks the network and the switch-card flag before telling the component
 * click listener. reportExposeData reports the leading visible card and its first three items; it
 * runs when scrolling stops or when the owner calls it, and it needs mResListInfo and the adapter
 * to be set first.
 */
package com.evmerel.theme.widget.component.rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.RankListNewComponentVo;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.MemoryPosRecycleView;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.widget.component.RecycleItemDecoration;

import java.util.ArrayList;
import java.util.List;

import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;
import reporting.ExposeReporter;

public class RankViewHolder extends RecyclerView.ViewHolder implements ComponentUpdater, ExposeReporter, ClickListenable, RankRecyclerAdapter.OnItemClickListener {
    private RankItemAdapter mRankItemAdapter;
    private RankRecyclerAdapter mRecyclerAdapter;
    private RelativeLayout mRootLayout;
    private View mRootView;
    public MemoryPosRecycleView mRecycleView;
    private ResListUtils.ResListInfo mResListInfo;
    /**
     * Feed position of this component, -1 until updateComponent runs; passed to the click
     * listener.
     */
    private int mPos = -1;
    private ImageClickListener mCompClickListener;
    /**
     * When true, card clicks are not passed to mCompClickListener.
     */
    private boolean mCanClickSwitchCard = false;

    public void reportExposeData() {
        // Reports only when the root view is more than half visible. mResListInfo,
        // mRecyclerAdapter and each card's resource list are used without null checks, so they
        // must already be set.
        if (mRootView != null && TextViewUtils.viewVisibleOverHalf(mRootView) && mRecycleView != null) {
            RecyclerView.LayoutManager lm = mRecycleView.getLayoutManager();
            if (lm instanceof LinearLayoutManager) {
                LinearLayoutManager llm = (LinearLayoutManager) lm;
                int firstIndex = llm.findFirstCompletelyVisibleItemPosition();
                // Falls back to the first partly visible card when none is fully visible;
                // NO_POSITION from both makes getReportItem return null, and nothing is reported.
                if (firstIndex == RecyclerView.NO_POSITION) {
                    firstIndex = llm.findFirstVisibleItemPosition();
                }
                RankingListComponentVo rankVo = mRecyclerAdapter.getReportItem(firstIndex);
                if (rankVo != null) {
                    // List type 5 sends one recommend-page report for the card; other types send a
                    // card-level report, with an empty resource id and index -1, followed by one
                    // report per item.
                    if (mResListInfo.listType == 5) {
                        VivoDataReporter.getInstance().reportRecommendPageCardRankExposeOrClick(true, mResListInfo,
                                String.valueOf(rankVo.getRedirectId()), rankVo.getRedirectType(),
                                rankVo.getTitle(),rankVo.getCategory(), rankVo.getRealPos());
                    } else {
                        VivoDataReporter.getInstance().reportRankCompExpose(rankVo.getTitle(),
                                ResListUtils.getPageTitle(mResListInfo), mResListInfo.listType, rankVo.getId(), rankVo.getRealPos(),
                                rankVo.getCategory(), "", -1, rankVo.getRedirectType(),
                                String.valueOf(rankVo.getRedirectId()), mResListInfo.layoutId, mResListInfo.resType);
                    }
                    List<ThemeItem> themeItemList = rankVo.getResList();
                    // At most the first three items are reported, matching the three image slots;
                    // a card with two items sends two item reports.
                    int count = Math.min(3, themeItemList.size());

                    if (mResListInfo.listType != 5) {
                        for (int i = 0; i < count; i++) {
                            ThemeItem item = themeItemList.get(i);
                            VivoDataReporter.getInstance().reportRankCompExpose(rankVo.getTitle(),
                                    ResListUtils.getPageTitle(mResListInfo), mResListInfo.listType, rankVo.getId(),
                                    rankVo.getRealPos(), rankVo.getCategory(), item.getResId(), i,
                                    rankVo.getRedirectType(),String.valueOf(rankVo.getRedirectId()), mResListInfo.layoutId, mResListInfo.resType);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void reportExposeData(ResListUtils.ResListInfo resListInfo) {
        mResListInfo = resListInfo;
        reportExposeData();
    }

    public RankViewHolder(View itemView) {
        super(itemView);
        mRootView = itemView;
        mRootLayout = itemView.findViewById(R.id.rank_comp_layout_root);

        mRecycleView = itemView.findViewById(R.id.rank_comp_recycleView);
        mRecycleView.isRankComponent(true);


        // Keeps up to three off-screen cards cached without binding them again.
        mRecycleView.setItemViewCacheSize(3);
        mRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Exposure is reported each time a scroll comes to rest, for the card then
                // leading.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportExposeData();
                }
            }
        });

        mRecycleView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));

        int itemMargin = ThemeApp.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_8);
        // Card spacing is scaled by the density factor, and left as is at exactly 1.0.
        float widthDpChange = DensityUtil.getMatchDensityValue(ThemeApp.getInstance());
        if (widthDpChange != 1.0f) {
            itemMargin = (int) (itemMargin * widthDpChange);
        }
        RecycleItemDecoration decoration = new RecycleItemDecoration(itemMargin);
        decoration.setOrientation(RecyclerView.HORIZONTAL);
        mRecycleView.addItemDecoration(decoration);
    }

    public static View inflateView(ViewGroup parent) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.rank_comp_layout, parent, false);
        return view;
    }

    @Override
    public void onItemClick(int position) {
        // With no network, a toast is shown and the click goes no further.
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }
        if (null != mRecycleView) {
            if (!mCanClickSwitchCard) {
                if (null != mCompClickListener) {
                    final int count = mRecyclerAdapter.getItemCount();
                    if (count == 0) return;
                    // The position comes from a bound card, so it is already below count and the
                    // modulo leaves it unchanged, for example 2 % 3 = 2.
                    int selection = position % count;
                    mCompClickListener.onImageClick(mPos, selection, 3);
                }
            }
        }
    }

    /**
     * 设置是否能点击切换卡片
     */
    public void setCanClickSwitchCard(boolean canClick) {
        mCanClickSwitchCard = canClick;
    }

    @Override
    public void setClickListener(ImageClickListener listener) {
        mCompClickListener = listener;
    }

    @Override
    public void updateComponent(int pos, @Nullable Object component) {
        // Stored before the type check, so clicks report the newest position even when the
        // component has another type.
        mPos = pos;
        mRecycleView.memoryPosition(true, pos);

        if (component instanceof RankListNewComponentVo) {
            ArrayList<RankingListComponentVo> rankingLists = ((RankListNewComponentVo) component).getRankList();

            // A null list also fails equal, so the new adapter holds null and shows no cards.
            if (null == mRecyclerAdapter || !mRecyclerAdapter.equal(rankingLists)) {
                // Scroll state is reset only when a new adapter is installed; the same list keeps
                // the current scroll.
                mRecycleView.resetScrollStatus();
                mRecyclerAdapter = new RankRecyclerAdapter(rankingLists);
                mRecyclerAdapter.setOnClickListener(this);

                // Accessibility is turned off for the list itself when it holds one to three
                // cards.
                if (!CommonUtils2.getInstance().isListEmpty(rankingLists)
                        && rankingLists.size() <= 3) {
                    AccessibilityUtils2.setViewNoAccessibility(mRecycleView);
                }
                mRecycleView.setAdapter(mRecyclerAdapter);
            }
        }
    }

    /**
     * Sets the list info used by reportExposeData without starting a report.
     */
    public void updateResListInfo(ResListUtils.ResListInfo resListInfo) {
        mResListInfo = resListInfo;
    }
}

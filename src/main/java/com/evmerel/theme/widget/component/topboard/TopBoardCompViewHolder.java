/*
 * Binds one ranking-list component to a card made of a title row with a "more" button above a
 * nested, non-scrolling grid of resource items. updateComponent stores the component data, its
 * adapter position, category and list type. It shows or hides the title row, then builds a new
 * TopBoardCompRecyclerViewAdapter filled with the thumbnails, item list and subtitle, and finally
 * sets the accessibility text. Header clicks and item clicks both go out through one
 * ImageClickListener, with this holder's position put in front. reportExposeData sends exposure
 * events for the component and its items, but only once data is bound and the card is more than
 * half on screen.
 */
package com.evmerel.theme.widget.component.topboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.RankingListComponentVo;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.recyclerview.FastScrollGridLayoutManager;
import com.evmerel.theme.richui.R;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.RecyclerListLayoutKt;
import com.evmerel.theme.utils.AccessibilityUtils2;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.TextViewUtils;
import com.evmerel.theme.widget.component.NewPageRecyelerViewHelper;
import com.torviria.widget.recyclerview.VGridRecyclerView;

import java.util.ArrayList;
import java.util.List;

import image.ImageClickListener;
import reporting.ClickListenable;
import reporting.ComponentUpdater;
import reporting.ExposeReporter;

public class TopBoardCompViewHolder extends RecyclerView.ViewHolder
    implements ComponentUpdater, ClickListenable, ImageClickListener, View.OnClickListener, ExposeReporter {
    private final String TAG = "TopBoardCompLayout";
    private Context mContext;
    private View mTitleRl;
    private TextView mTitle;
    private TextView mSubTitle;
    private TextView mMore;
    private VGridRecyclerView mRecyclerView;
    private FastScrollGridLayoutManager mLayoutManager;
    private View mTitleLayout;
    private ImageClickListener mCompClickListener;
    private RankingListComponentVo mTopBoardComData;
    /**
     * The constructor works out the grid column count from these starting values (category 1, list
     * type 12). updateComponent then overwrites them with the bound component's category and list
     * type.
     */
    private int mResType = 1, mListType = 12, mPos;
    private TopBoardCompRecyclerViewAdapter mBoardRecyclerViewAdapter;
    private View mRootView;

    public TopBoardCompViewHolder(View rootView) {
        super(rootView);
        mRootView = rootView;
        mContext = mRootView.getContext();

        mTitleRl = mRootView.findViewById(R.id.rl_board_title);
        mTitle = (TextView)mRootView.findViewById(R.id.board_title);
        mSubTitle = (TextView)mRootView.findViewById(R.id.board_sub_title);
        mMore = (TextView)mRootView.findViewById(R.id.board_more);

        mRecyclerView = (VGridRecyclerView)mRootView.findViewById(R.id.rl_topboard_list);
        RecyclerListLayoutKt.listCustomSpacing(mRecyclerView, false);
        AccessibilityUtils2.setViewNoAccessibility(mRecyclerView);
        mRecyclerView.setNestedScrollingEnabled(false);
        initLayoutManager();
        mTitleLayout = mRootView.findViewById(R.id.board_title_layout);
        // Category 6 gets the margin_22 height, set on both the layout's minimum height and the
        // title's layout params. Every other category gets only a margin_30 minimum height.
        if (mResType == 6) {
            ViewGroup.LayoutParams layoutParams = mTitleLayout.getLayoutParams();
            layoutParams.height = mContext.getResources().getDimensionPixelSize(R.dimen.margin_22);
            mTitleLayout.setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.margin_22));
            mTitle.setLayoutParams(layoutParams);
        } else {
            mTitleLayout.setMinimumHeight(mContext.getResources().getDimensionPixelSize(R.dimen.margin_30));
        }
    }

    /**
     * Needs both the bound data and the adapter, so updateComponent calls it last. Title and
     * subtitle are taken out of separate accessibility focus, so the title row is read as one
     * plain label. The "more" button is read as its text followed by the double-tap hint.
     */
    private void adaptTalkBack() {
        if (mTopBoardComData == null) {
            return;
        }
        ArrayList<View> views = new ArrayList<>();
        views.add(mTitle);
        views.add(mSubTitle);
        AccessibilityUtils2.ignoreChildViewsAccessibility(mRootView, views);
        AccessibilityUtils2.setPlainTextDesc(mTitleRl, mTopBoardComData.getTitle());
        String strMore = mContext.getString(R.string.str_more);
        String strDoubleTapUse = mContext.getString(R.string.speech_text_button);
        AccessibilityUtils2.setDoubleTapDesc(mMore, strMore + strDoubleTapUse);

        mBoardRecyclerViewAdapter.setTypeTitle(mTopBoardComData.getTitle());
    }

    /**
     * Redirect type 17 uses the content destination string as the content id. Any other type uses
     * the numeric redirect id as text, so a redirect id of 305 gives "305".
     */
    private String getRankCompContentId(RankingListComponentVo rankingListComponentVo) {
        if (rankingListComponentVo.getRedirectType() == 17) {
            return rankingListComponentVo.getContentDestination();
        }
        return String.valueOf(rankingListComponentVo.getRedirectId());
    }

    /**
     * Inflating with a null root means the layout_* attributes of the layout's root element are
     * not applied here; the RecyclerView gives the view its layout params when it attaches it.
     */
    public static View inflaterHolderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.topboard_comp_layout, null);
    }

    /**
     * The column count comes from NewPageRecyelerViewHelper for the current list type and
     * category. The layout manager is attached to the RecyclerView before the RecyclerListLayoutKt
     * grid helpers run on it.
     */
    public void initLayoutManager() {
        mLayoutManager = new FastScrollGridLayoutManager(mContext, NewPageRecyelerViewHelper.getListColumnNum(mListType, mResType));
        mLayoutManager.setRecycleChildrenOnDetach(true);
        mLayoutManager.setScrollSpeed(1.0f);
        mRecyclerView.setLayoutManager(mLayoutManager);
        RecyclerListLayoutKt.listChangesInTheNumberOfGrids(mRecyclerView);
        RecyclerListLayoutKt.customRecyclerViewGridRule(mRecyclerView);
        RecyclerListLayoutKt.rasterizationCustomBasicsConfiguration(mLayoutManager, mRecyclerView);
    }

    /**
     * False when the layout is missing or is GONE or INVISIBLE. updateComponent hides it for
     * category 6.
     */
    public boolean isTitleLayoutShow() {
        return mTitleLayout != null && mTitleLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Shared by the title row and the "more" button. With no network connection only the error
     * toast appears and nothing is passed on. Otherwise the listener gets item index -1 and tag 3,
     * which mark a header click rather than an item click.
     */
    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (NetworkUtilities.isNetworkDisConnect()) {
            ToastUtils.showNetworkErrorToast();
            return;
        }

        if (mCompClickListener != null) {
            mCompClickListener.onImageClick(mPos, -1, 3);
        }
    }

    /**
     * The adapter calls back through here because updateComponent passes this holder to it. The
     * adapter's first argument is dropped and replaced by mPos, so the outer listener gets the
     * component position, the item position and the tag.
     */
    @Override
    public void onImageClick(int direction, int pos, int tag) {
        if (mCompClickListener != null) {
            mCompClickListener.onImageClick(mPos, pos, tag);
        }
    }

    /**
     * Nothing is sent for an unbound holder or a card that is half or more hidden.
     */
    @Override
    public void reportExposeData(ResListUtils.ResListInfo info) {
        if (mRootView == null || !TextViewUtils.viewVisibleOverHalf(mRootView)) {
            return;
        }
        if (mTopBoardComData == null) {
            return;
        }
        // List type 5 gets one "more" exposure event and one batched event carrying the whole item
        // list. Any other list type gets one component-level event, with an empty resource id and
        // index -1, plus one event per item. So three items give four calls in total.
        if (info.listType == 5) {
            VivoDataReporter.getInstance().reportRecommendPageMoreExposeOrClick(true, info,
                    String.valueOf(mTopBoardComData.getRedirectId()), mTopBoardComData.getRedirectType(), mTopBoardComData.getTitle());
        } else {
            VivoDataReporter.getInstance().reportRankCompExpose(mTopBoardComData.getTitle(), ResListUtils.getPageTitle(info),
                    info.listType, mTopBoardComData.getId(), mTopBoardComData.getRealPos(), mResType, "", -1,
                    mTopBoardComData.getRedirectType(), getRankCompContentId(mTopBoardComData), info.layoutId, info.resType);
        }
        List<ThemeItem> resList = mTopBoardComData.getResList();
        if (info.listType == 5) {
            VivoDataReporter.getInstance().reportRecommendPageRankCompExpose(info.resType, mTopBoardComData.getRealPos(), mTopBoardComData.getTitle(), mResType, resList);
        } else {
            ThemeItem item;
            for (int j = 0; j < resList.size(); j++) {
                item = resList.get(j);
                VivoDataReporter.getInstance().reportRankCompExpose(mTopBoardComData.getTitle(), ResListUtils.getPageTitle(info),
                        info.listType, mTopBoardComData.getId(), mTopBoardComData.getRealPos(), mResType, item.getResId(), j,
                        mTopBoardComData.getRedirectType(), getRankCompContentId(mTopBoardComData), info.layoutId, info.resType);
            }
        }
    }

    @Override
    public void setClickListener(ImageClickListener listener) {
        mCompClickListener = listener;
    }

    /**
     * Objects of any other type are ignored, and the previous binding stays as it is.
     */
    @Override
    public void updateComponent(int pos, Object obj) {
        if (obj instanceof RankingListComponentVo) {
            mPos = pos;
            mTopBoardComData = (RankingListComponentVo)obj;
            mResType = mTopBoardComData.getCategory();
            mListType = mTopBoardComData.getListType();
            mTitle.setText(mTopBoardComData.getTitle());
            if (mResType == 6) {  //不显示标题
                // The listeners are removed as well as the views hidden, so a hidden header can
                // never send a click.
                mMore.setVisibility(View.GONE);
                mMore.setOnClickListener(null);
                mTitleRl.setOnClickListener(null);
                mSubTitle.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
                mTitleLayout.setVisibility(View.GONE);
            } else {
                mTitle.setVisibility(View.VISIBLE);
                mMore.setVisibility(View.VISIBLE);
                mMore.setOnClickListener(this);
                mTitleRl.setOnClickListener(this);
                mSubTitle.setVisibility(View.GONE); //不展示子标题
                mSubTitle.setText(mTopBoardComData.getSubTitle());
            }

            // A new adapter is built on every bind, with this holder as its click callback, so
            // item clicks come back through onImageClick.
            mBoardRecyclerViewAdapter = new TopBoardCompRecyclerViewAdapter(mRecyclerView, mResType, this);
            mBoardRecyclerViewAdapter.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mBoardRecyclerViewAdapter);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mBoardRecyclerViewAdapter.setThumbUrl(mTopBoardComData.getThumbUrl());
            mBoardRecyclerViewAdapter.setThumbBgUrl(mTopBoardComData.getThumbBgUrl());
            mBoardRecyclerViewAdapter.setThemeList(mTopBoardComData.getResList());
            mBoardRecyclerViewAdapter.setSubTitle(mTopBoardComData.getSubTitle());
            // Called after every setter so the grid rebinds once with the full data.
            mBoardRecyclerViewAdapter.notifyDataSetChanged();
            adaptTalkBack();
        }
    }
}
